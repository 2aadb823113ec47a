package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.core.util.GAssetsManager.GDataAssetLoad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Vector;

/** 地图(.map)中的一条出兵数据 */
public class GMapPlaneData implements Cloneable {
	private String name;
	private int pos;
	private int model;
	private int num;
	private int x, y;
	private int offX, offY;
	private float delay;
	private float waitTime;
	private String action;
	private boolean waitPrev;

	public static final GDataAssetLoad mapAssetLoad = new GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(file.read(), "UTF-8"), 512);
				return loadAll(reader);
			} catch (IOException ex) {
				throw new GdxRuntimeException("读取文件错误: " + file, ex);
			} finally {
				StreamUtils.closeQuietly(reader);
			}
		}
	};

	/** 跳过文件头(key=value), 读出所有 [name] 节点 */
	static GMapPlaneData[] loadAll(BufferedReader reader) throws IOException {
		Vector<GMapPlaneData> vector = new Vector<GMapPlaneData>();
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() > 1 && line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
				GMapPlaneData data = new GMapPlaneData();
				data.setName(line.substring(1, line.length() - 1));
				data.load(reader);
				vector.add(data);
			}
		}
		return vector.toArray(new GMapPlaneData[vector.size()]);
	}

	public void load(BufferedReader dis) throws IOException {
		while (true) {
			String data = dis.readLine();
			if (data == null)
				return;
			data = data.trim();
			if (data.equals("- end -"))
				return;
			int index = data.indexOf("=");
			if (data.equals("") || data.charAt(0) == '-' || index < 0)
				continue;
			String key = data.substring(0, index).trim();
			data = data.substring(index + 1).trim();
			try {
				if (key.equals("pos")) pos = Integer.parseInt(data);
				else if (key.equals("model")) model = Integer.parseInt(data);
				else if (key.equals("num")) num = Integer.parseInt(data);
				else if (key.equals("x")) x = Integer.parseInt(data);
				else if (key.equals("y")) y = Integer.parseInt(data);
				else if (key.equals("offX")) offX = Integer.parseInt(data);
				else if (key.equals("offY")) offY = Integer.parseInt(data);
				else if (key.equals("delay")) delay = Float.parseFloat(data);
				else if (key.equals("waitTime")) waitTime = Float.parseFloat(data);
				else if (key.equals("action")) action = data.equals("null") ? null : data;
				else if (key.equals("waitPrev")) waitPrev = Boolean.parseBoolean(data);
			} catch (NumberFormatException ex) {
				throw new IOException("Error parsing data: " + name + " " + key, ex);
			}
		}
	}

	public void save(Writer out) throws IOException {
		out.write("[" + name + "]\n");
		out.write("pos = " + pos + "\nmodel = " + model + "\nnum = " + num + "\n");
		out.write("x = " + x + "\ny = " + y + "\noffX = " + offX + "\noffY = " + offY + "\n");
		out.write("delay = " + delay + "\nwaitTime = " + waitTime + "\n");
		out.write("action = " + action + "\nwaitPrev = " + waitPrev + "\n");
		out.write("- end -\n");
	}

	public GMapPlaneData copy() {
		try {
			return (GMapPlaneData) clone();
		} catch (CloneNotSupportedException ex) {
			throw new GdxRuntimeException(ex);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPos() {
		return pos;
	}

	public int getModel() {
		return model;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getOffX() {
		return offX;
	}

	public int getOffY() {
		return offY;
	}

	public float getDelay() {
		return delay;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public String getAction() {
		return action;
	}

	public boolean isWaitPrev() {
		return waitPrev;
	}
}
