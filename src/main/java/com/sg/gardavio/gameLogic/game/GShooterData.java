/*
 * Describes one shooting pattern (bullet type, offset, counts, speeds, angles and timings), reads
 * lists of such patterns from a bracketed "key = value" text format, writes the same format back,
 * and keeps parsed lists by name in the static shootersMap. Per-file lists load in two steps:
 * loadUserShooter or loadEnemyShooter queues each listed file with GAssetsManager through
 * shooterAssetLoad, and the matching init method then stores the parsed arrays. loadAllShooter
 * instead queues pack files whose loader puts four lists into the map directly. getAction turns a
 * pattern into a GShooterAction for a Shooter.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.core.action.exAction.GShooterAction;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GAssetsManager.GDataAssetLoad;
import com.sg.gardavio.core.util.GRes;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.flyer.bullet.BulletEnum;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

public class GShooterData {
		/**
		 * Set by the load methods and read by the init methods, so calling an init method before
		 * its load method iterates null.
		 */
		private static String[] userShooter;
		private static String[] enemyShooter;
		public static GShooterData[] getShooters(String name){
			// Returns null for a name that no load has stored.
			return shootersMap.get(name);
		}
		public static void loadUserShooter(){
			String path="user/";
			userShooter=GData.loadList(GRes.getShootersPath(path+"list.txt"));
			for(String f:userShooter){
				String file=GRes.getShootersPath(path+f);
				GAssetsManager.loadGameData(file, shooterAssetLoad);
			}
		}
		/**
		 * Expects the files queued by loadUserShooter to be available from GAssetsManager; each
		 * key is the file name less its last three characters, e.g. "ring.ab" becomes "ring".
		 */
		public static void initUserShooter() {
			String path="user/";
			for(String f:userShooter){
				String file=GRes.getShootersPath(path+f);
				GShooterData[] shooterDatas=(GShooterData[])GAssetsManager.getGameData(file,shooterAssetLoad);
				shootersMap.put(f.substring(0,f.length()-3), shooterDatas);
			}
		}
		public static void loadAllShooter(){
			String path=GRes.getDataPath("userShooter.pak");
			GAssetsManager.loadGameData(path, shooterPakAssetLoad);
			path=GRes.getDataPath("shooter.pak");
			GAssetsManager.loadGameData(path, shooterPakAssetLoad);
		}
		public static void loadEnemyShooter(){
			enemyShooter=GData.loadList(GRes.getShootersPath("list.txt"));
			for(String f:enemyShooter){
				String file=GRes.getShootersPath(f);
				GAssetsManager.loadGameData(file, shooterAssetLoad);
			}
		}
		/**
		 * Same as initUserShooter, but for files listed without the user/ prefix.
		 */
		public static void initEnemyShooter() {
			for(String f:enemyShooter){
				String file=GRes.getShootersPath(f);
				GShooterData[] shooterDatas=(GShooterData[])GAssetsManager.getGameData(file,shooterAssetLoad);
				shootersMap.put(f.substring(0,f.length()-3), shooterDatas);
			}
		}
		
	/**
	 * Shared by every loading path; a later put under the same name replaces the earlier array.
	 */
	static HashMap<String, GShooterData[]> shootersMap = new HashMap<String, GShooterData[]>();
	/**
	 * The stream is closed in finally whether parsing succeeds or not; read errors are rethrown
	 * unchecked with the file named.
	 */
	public static GShooterData[] load(FileHandle file){
		DataInputStream in = null;
		try {
			in = new DataInputStream(file.read());
			BufferedReader br=new BufferedReader(new InputStreamReader(in),512);
			return load(br);
		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: " + file, ex);
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	static final GDataAssetLoad shooterAssetLoad=new GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			return GShooterData.load(file);
		}
	};
	/**
	 * loadPak fills shootersMap itself, so the value handed back to GAssetsManager is only true.
	 */
	static final GDataAssetLoad shooterPakAssetLoad=new GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			GShooterData.loadPak(file);
			return true;
		}
	};
	
	public static void loadPak(FileHandle file){
		DataInputStream in = null;
		try {
			in = new DataInputStream(file.read());
			GData.openPack(in);
			BufferedReader br=new BufferedReader(new InputStreamReader(in),512);
			// Reads four pattern lists in a row from one reader: each load call stops at a partImg
			// line, and the next skips ahead to the following [name] line, so GData.files must
			// supply at least four names.
			for(int i=0;i<4;i++){
				GShooterData[] load=load(br);
				shootersMap.put(GData.files[i], load);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new GdxRuntimeException("读取文件错误: " + file, ex);
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}
	public static GShooterData[] load (BufferedReader dis) throws IOException {
		String dataType =null;
		// Skips every line, not only blank ones, until one starts with '['; input without such a
		// line leaves dataType null and yields an empty array.
		while(true){ 
			dataType=dis.readLine();
			if(dataType==null)
				break;
			dataType=dataType.trim();
			if(dataType.equals(""))
				continue;
			if(dataType.charAt(0)=='[')
				break;
		}
		Vector vector=new Vector();
		while(dataType!=null){
			dataType=dataType.trim();
			if(dataType.equals(""))
				;
			else if(dataType.charAt(0) =='['&& dataType.charAt(dataType.length()-1) ==']'){
				GShooterData shooterData=new GShooterData();
				shooterData.setName(dataType.substring(1,dataType.length()-1));
				// loadData consumes lines up to and including "- end -", so the next readLine sees
				// what follows the block.
				shooterData.loadData(dis);
				vector.add(shooterData);
			}
			dataType=dis.readLine();
			// At end of input, continue reaches the loop test with null and ends parsing.
			if(dataType==null)continue;
			dataType=dataType.trim();
			// A line starting with partImg ends this list and is consumed, leaving the reader
			// placed for the next call.
			if(dataType.startsWith("partImg"))//partImgInfo
				break;
			else if(dataType.equals(""))
				continue;
		}
		GShooterData[] datas=new GShooterData[vector.size()];
		vector.toArray(datas);
		return datas;
	}
	
	public GShooterData() {
		// Parsed patterns start with deltaSpeedChange true, while the BulletEnum constructor
		// leaves it false.
		deltaSpeedChange=true;
	}
	public GShooterData(BulletEnum bulletEnum) {
		bulletType=bulletEnum;
	}
	protected String name;
	protected BulletEnum bulletType;
	protected int model;
	protected String shooterPath;
	protected GShooterData[] childShooter;
	protected int group;
	protected int num;
	protected float x,y;
	protected float speed;
	protected float speedDelta;
	protected float minSpeed;
	protected float maxSpeed;
	protected float deltaSpeed;
	protected float degree;
	protected float degreeDelta;
	protected float groupDegreeDelta;
	protected float maxDeltaDegree;
	protected float waitTime;
	protected float groupWaitTime;
	protected float delay;
	protected float duration;
	protected boolean canThrough;
	protected float burstTime;
	protected boolean deltaSpeedChange;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getX() {return x;	}
	public void setX(float x) {	this.x = x;}
	public float getY() {return y;}
	public void setY(float y) {this.y = y;}
	public void setPosition(float x,float y) {this.x=x;this.y=y;}
	public BulletEnum getBulletType() {
		return bulletType;
	}
	public void setBulletType(BulletEnum bulletType) {
		this.bulletType = bulletType;
	}
	public int getModel() {
		return model;
	}
	public void setModel(int model) {
		this.model = model;
	}
	public String getShooterPath() {
		return shooterPath;
	}
	public void setShooterPath(String shooterPath) {
		this.shooterPath = shooterPath;
	}
	public GShooterData[] getChildShooter() {
		return childShooter;
	}
	public void setChildShooter(GShooterData[] childShooter) {
		this.childShooter = childShooter;
	}
	public int getGroup() {
		return group;
	}
	public void setGroup(int group) {
		this.group = group;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public float getSpeed() {
		return speed;
	}
	public float getSpeedDelta() {
		return speedDelta;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public void setSpeedDelta(float speedDelta) {
		this.speedDelta = speedDelta;
	}
	public float getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public float getMinSpeed() {
		return minSpeed;
	}
	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}
	public float getDeltaSpeed() {
		return deltaSpeed;
	}
	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}
	public float getDegree() {
		return degree;
	}
	public void setDegree(float degree) {
		this.degree = degree;
	}
	public float getDegreeDelta() {
		return degreeDelta;
	}
	public void setDegreeDelta(float degreeDelta) {
		this.degreeDelta = degreeDelta;
	}
	public float getGroupDegreeDelta() {
		return groupDegreeDelta;
	}
	public void setGroupDegreeDelta(float groupDegreeDelta) {
		this.groupDegreeDelta = groupDegreeDelta;
	}
	public float getMaxDeltaDegree() {
		return maxDeltaDegree;
	}
	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}
	public void setDuration(float time) {
		this.duration=time;
	}
	public float getDuration() {
		return duration;
	}
	public float getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(float wait) {
		this.waitTime = wait;
	}
	public float getGroupWaitTime() {
		return groupWaitTime;
	}
	public void setGroupWaitTime(float groupWaitTime) {
		this.groupWaitTime = groupWaitTime;
	}
	public float getDelay() {
		return delay;
	}
	public void setDelay(float delay) {
		this.delay = delay;
	}
	public void setCanThroguh(boolean h) { canThrough=h;}
	public boolean canThrough() { return canThrough;}
	public boolean isCanThrough() {
		return canThrough;
	}
	public void setCanThrough(boolean canThrough) {
		this.canThrough = canThrough;
	}
	public float getBurstTime() {
		return burstTime;
	}
	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}
	public boolean isDeltaSpeedChange() {
		return deltaSpeedChange;
	}
	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}
	/**
	 * Only group, num, the two wait times, the two degree deltas, speedDelta and delay are passed;
	 * offset, speed, degree and bulletType are not.
	 */
	public GShooterAction getAction(Shooter shooter) {
		return GShooterAction.groupShoot(shooter, group,groupWaitTime,groupDegreeDelta, num, waitTime, degreeDelta, speedDelta,delay);
	}
	public void setBullet(BulletEnum bullet) {
		this.bulletType=bullet;
	}
	/**
	 * bulletType must be set, since its subtype is written first. The "- bullet -" style headers
	 * are skipped by loadData because they start with '-', and "- end -" closes the block so load
	 * can find the next [name].
	 */
	public void save(Writer dis) throws IOException {
		String name=getName();
		dis.write("["+name+"]\n");
		dis.write("- bullet -"+"\n");
		write(dis, "bulletType", bulletType.getSubType());
		write(dis, "model", model);
		dis.write("- base -"+"\n");
		write(dis, "offX", getX());
		write(dis, "offY", getY());
		write(dis, "group", group);
		write(dis, "num", num);
		write(dis, "speed", speed);
		write(dis, "speedDelta", speedDelta);
		write(dis, "degree", degree);
		write(dis, "degreeDelta",degreeDelta);
		write(dis, "groupDegreeDelta", groupDegreeDelta);
		write(dis, "waitTime", waitTime);
		write(dis, "groupWaitTime", groupWaitTime);
		write(dis, "delay", delay);
		write(dis, "duration", duration);
		// Extra keys depend on the subtype: 1 writes maxDeltaDegree, 2 the speed range fields, 3
		// burstTime and shooterPath, and 4 canThrough. Other subtypes and common write none, so
		// those fields keep their constructor defaults when read back.
		if(bulletType!=BulletEnum.common){
			dis.write("- extra -"+"\n");
			switch(bulletType.getSubType()){
				case 1:
					write(dis, "maxDeltaDegree", maxDeltaDegree);
					break;	
				case 2:
					write(dis, "minSpeed", minSpeed);
					write(dis, "maxSpeed", maxSpeed);
					write(dis, "deltaSpeed", deltaSpeed);
					write(dis, "deltaSpeedChange", deltaSpeedChange);
					break;
				case 3:
					write(dis, "burstTime", burstTime);
					// A null path is written as the text null, which loadData turns back into
					// null.
					write(dis, "shooterPath", shooterPath);
					break;
				case 4:
					write(dis, "canThrough", canThrough);
					break;
				default:
					break;
			}
		}
		dis.write("- end -\n");
	}
	/**
	 * Every value goes out as "key = value", e.g. speed 2 as "speed = 2.0", the form loadData
	 * splits at the first '='.
	 */
	private void write(Writer dis, String string, int model2) throws IOException {
		dis.write(string+" = "+model2+"\n");	}
	private void write(Writer dis, String string, float model2) throws IOException {
		dis.write(string+" = "+model2+"\n");	}
	private void write(Writer dis, String string, boolean model2) throws IOException {
		dis.write(string+" = "+model2+"\n");	}
	private void write(Writer dis, String string, String model2) throws IOException {
		dis.write(string+" = "+model2+"\n");	}
	
	/**
	 * Reads "key = value" lines into this object until "- end -" or end of input; blank lines and
	 * section lines starting with '-' are skipped, and unknown keys are ignored.
	 */
	public void loadData(BufferedReader dis) throws IOException {
		try {
			while(true){
				String data=dis.readLine();
				if(data==null)
					return;
				data=data.trim();
				if(data.equals(""))
					continue;
				if(data.equals("- end -"))
					return;
				if(data.charAt(0)=='-')
					continue;
				int index=data.indexOf("=");
				// A line without '=' makes indexOf return -1 and substring throw, which the catch
				// below reports with the pattern name.
				String dataName=data.substring(0, index).trim();
				data=data.substring(index+1).trim();
				if(dataName.equals("bulletType")) {
					// The number is used as an index into BulletEnum.values(), so it must lie
					// between 0 and the constant count minus one.
					bulletType=BulletEnum.values()[Integer.parseInt(data)];
				} else if(dataName.equals("model")) {
					model=Integer.parseInt(data);
				} else if(dataName.equals("offX")) {
					setX(Float.parseFloat(data));
				} else if(dataName.equals("offY")) {
					setY(Float.parseFloat(data));
				}  else if(dataName.equals("group")) {
					group=Integer.parseInt(data);
				} else if(dataName.equals("num")) {
					num=Integer.parseInt(data);
				} else if(dataName.equals("speed")) {
					speed=Float.parseFloat(data);
				} else if(dataName.equals("speedDelta")) {
					speedDelta=Float.parseFloat(data);
				} else if(dataName.equals("degree")) {
					degree=Float.parseFloat(data);
				} else if(dataName.equals("degreeDelta")) {
					degreeDelta=Float.parseFloat(data);
				} else if(dataName.equals("groupDegreeDelta")) {
					groupDegreeDelta=Float.parseFloat(data);
				} else if(dataName.equals("waitTime")) {
					waitTime=Float.parseFloat(data);
				} else if(dataName.equals("groupWaitTime")) {
					groupWaitTime=Float.parseFloat(data);
				} else if(dataName.equals("delay")) {
					delay=Float.parseFloat(data);
				} else if(dataName.equals("duration")) {
					duration=Float.parseFloat(data);
				} else if(dataName.equals("maxDeltaDegree")) {
					maxDeltaDegree=Float.parseFloat(data);
				} else if(dataName.equals("minSpeed")) {
					minSpeed=Float.parseFloat(data);
				} else if(dataName.equals("maxSpeed")) {
					maxSpeed=Float.parseFloat(data);
				} else if(dataName.equals("deltaSpeed")) {
					deltaSpeed=Float.parseFloat(data);
				} else if(dataName.equals("deltaSpeedChange")) {
					deltaSpeedChange=Boolean.parseBoolean(data);
				} else if(dataName.equals("burstTime")) {
					burstTime=Float.parseFloat(data);
				} else if(dataName.equals("canThrough")) {
					canThrough=Boolean.parseBoolean(data);
				} else if(dataName.equals("shooterPath")) {
					if(data.equals("null"))
						data=null;
					shooterPath=data;
				}
				
			}
		} catch (RuntimeException ex) {
			// Without a name the original exception goes out unchanged; otherwise it is wrapped
			// with the name.
			if (getName() == null) throw ex;
			throw new RuntimeException("Error parsing data: " + getName(), ex);
		}	
	}
	/**
	 * Returns the text after the first ':', trimmed, e.g. "speed: 3" gives "3"; a line without ':'
	 * comes back whole, and missing input is an IOException naming the value.
	 */
	static String readString (BufferedReader dis, String name) throws IOException {
		String line=dis.readLine();
		if(line==null) throw new IOException("Missing value: " + name);
		return line.substring(line.indexOf(":") + 1).trim();
	}
}
