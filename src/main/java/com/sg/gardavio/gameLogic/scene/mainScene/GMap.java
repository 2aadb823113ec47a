/*
 * Runs one level's map as a singleton: initRank picks the map file for the current mode and queues
 * its data, atlases, decoration and music for loading, and init then fetches those loaded assets
 * and builds the scrolling background and decoration actors. Each frame, run first counts down the
 * intro, then spawns enemies from planeData as the map clock reaches their positions, and then
 * drives any active rush. checkRankPass detects a cleared map and runs a countdown that ends in a
 * screen change, or in PK mode in the next rank. destroy unloads what initRank queued. Nearly all
 * state is static and shared by these steps, so the order setGameMode, initRank, loading, init,
 * run, destroy matters.
 */
package com.sg.gardavio.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.animation.GAnimationManager;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSystem;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GRes;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.flyer.plane.Boss;
import com.sg.gardavio.gameLogic.flyer.plane.GroupPlane;
import com.sg.gardavio.gameLogic.flyer.plane.Plane;
import com.sg.gardavio.gameLogic.flyer.plane.PlaneEnum;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GEnemyData;
import com.sg.gardavio.gameLogic.game.GMapPlaneData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.TurnCardsScreen;
import com.sg.gardavio.gameLogic.util.GUITools;

public class GMap {

	/**
	 * Coin table built once: entry i is i*30+40, so it runs 40, 70, 100 and so on up to 730 at
	 * index 23.
	 */
	static final int[] replayCoin;
	static {
		replayCoin=new int[24];
		for (int i = 0; i < replayCoin.length; i++) {
			replayCoin[i]=i*30+40;
		}
	}
	
	/**
	 * Decoration loop height for each map id, handed to mapDec in init for every map id except 4.
	 */
	int[] mapLoop={1600,1600,1600,1600,1600,1600};
	
	public static final byte DIFF_EASY=0;
	public static final byte DIFF_NOMAL=1;
	public static final byte DIFF_HARD=2;
	
	private static GMap me = new GMap();
	/**
	 * Seconds per map position unit: mapPos is mapTime / (1/60), so 2.5 s of map time gives
	 * position 150.
	 */
	private static float POS_TIME=1/60f;
	/**
	 * Map clock in seconds; it does not advance during the intro countdown or while a wave waits
	 * for the previous enemies to die.
	 */
	private static float mapTime;
	/**
	 * Intro countdown set to 6 s in init; runMap spawns nothing until it drops to zero.
	 */
	public static float waitTime;
	/**
	 * Sum of the plane counts of every spawned entry; checkRankAchieve compares it with killNum.
	 */
	private static int maxNum;
	/**
	 * Lets beginEndRush start at most once per run; init clears it.
	 */
	private static boolean isendRushed;
	private static boolean isAddExp;
	private static String nextBoss = "";
	private static String tempBoss = "";
	
	private static byte gameMode;
	public static final byte MODE_RANK =0;
	public static final byte MODE_BOSS =1;
	public static final byte MODE_PK =2;
	/**
	 * Counts how often the PK rank sequence wrapped past 15; it raises PK enemy HP and switches
	 * the rank ids to the 10–15 set.
	 */
	private int pkPlayCount=0;
	private static int killNum;
	private int mapPos;

	public static boolean isAddExp() {
		return isAddExp;
	}

	public static void setAddExp(boolean isAddExp) {
		GMap.isAddExp = isAddExp;
	}

	static boolean isShowRankUpScreen()
	{
		GPlayData.getUserId();
		boolean isShow=false;
		if(GMessage.RANK_WDJ)
		{
		}
		return isShow;
	}
	public static int getMapPos(){
		return me.mapPos;
	}
	private static int rank;
	/**
	 * One decoration sprite: an atlas region id, an offset inside one loop tile, flip bits, a
	 * rotation in degrees, and an extra string.
	 */
	public static class DecData{
		TextureAtlas.AtlasRegion region;
		int id;
		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}
		public void setRegion(TextureAtlas atlas) {
			// The region name is the decimal id, so id 7 looks up region "7"; a missing region
			// leaves region null and only logs it.
			this.region =  atlas.findRegion(id+"");
			if (region==null) {
				System.out.println("can't find region "+id);
			}
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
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
		public int getTransMode() {
			return transMode;
		}
		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}
		public int getRotation() {
			return rotation;
		}
		public void setRotation(int rotation) {
			this.rotation = rotation;
		}
		public String getExData() {
			return exData;
		}
		public void setExData(String exData) {
			this.exData = exData;
		}
		int x,y;
		int transMode;
		int rotation;
		String exData;
	}
	/**
	 * Actor that repeats the decoration layout vertically every loopH pixels, scrolling it at
	 * speed pixels per second.
	 */
	public static class MapDec extends Actor{
		TextureAtlas atlas;
		int speed=200;
		public void setAtlas(TextureAtlas atlas) {
			this.atlas = atlas;
		}
		public void setSpeed(int speed) {
			this.speed = speed;
		}
		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		/**
		 * Needs loadDecData and setAtlas to have run first, since it resolves every entry's region
		 * from the atlas.
		 */
		public void initRegion() {
			for (DecData data : decData) {
				data.setRegion(atlas);
			}
		}

		int loopH=800;
		int decIndex;
		private float decPos;
		DecData[] decData;

		/**
		 * Expects a JSON object whose "data" array holds objects with id, x, y, transMode,
		 * rotation and exDat, and replaces decData with them.
		 */
		private void loadDecData(FileHandle file) {
			JsonReader reader = new JsonReader();
			JsonValue datas = reader.parse(file).get("data");
			decData = new DecData[datas.size];
			for (int i = 0; i < datas.size; i++) {
				decData[i] = new DecData();
				JsonValue data = datas.get(i);
				decData[i].setId(data.getInt("id"));
				decData[i].setX(data.getInt("x"));
				decData[i].setY(data.getInt("y"));
				decData[i].setTransMode(data.getInt("transMode"));
				decData[i].setRotation(data.getInt("rotation"));
				decData[i].setExData(data.getString("exDat"));
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Wraps the scroll offset at loopH: with speed 200, loopH 1600, decPos 1590 and delta
			// 0.1, the result is 1610 % 1600 = 10.
			decPos = (decPos + speed * delta) % loopH;
			decIndex = (int) decPos;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Starts one loop height below the offset so the tile partly scrolled off is still
			// drawn; with decIndex 10 and loopH 1600, tiles start at -1590, then 10, and continue
			// while below the screen top.
			for (int sy = decIndex-loopH; sy < GMain.screenHeight; sy += loopH) {
				for (int i = 0; i < decData.length; i++) {
					TextureRegion region = decData[i].getRegion();
					int x = decData[i].getX();
					int y = sy + decData[i].getY();
					int w = region.getRegionWidth();
					int h = region.getRegionHeight();
					int rotation = decData[i].getRotation();
					// bit 0 of the trans mode flips horizontally, bit 1 vertically
					int scaleX = (decData[i].getTransMode() & 1) != 0 ? -1 : 1;
					int scaleY = (decData[i].getTransMode() & 2) != 0 ? -1 : 1;
					// Draws a sprite only when its vertical span overlaps the screen.
					if (y+h>=0&&y<=GMain.screenHeight) {
						// The origin sits at the sprite centre, so flips and rotation happen in
						// place.
						batch.draw(region, x, y, w / 2, h / 2, w, h, scaleX, scaleY, rotation);
					}
				}
			}
			super.draw(batch, parentAlpha);
		}
	}

	/**
	 * Image that tiles its region vertically and scrolls it; rush sets the speed to 1500 and later
	 * back to 120.
	 */
	public class MapBg extends Image {
		public MapBg(TextureRegion region) {
			super(region);
			// By default the loop height is the region height, so the copies meet edge to edge.
			loopH = region.getRegionHeight(); 
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		int bgIndex;
		private float bgPos;
		int speed = 120;
		int loopH;

		@Override
		public void act(float delta) {
			super.act(delta);
			bgPos = (bgPos + speed * delta) % loopH;
			bgIndex = (int) bgPos;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float y = getY();
			float h = loopH;
			// Draws copies upward from one loop below the offset until y 848; with y 0, h 800 and
			// bgIndex 100, copies land at -700 and 100.
			for (float i = y - h + bgIndex; i < 848f; i += h) {
				setY(i);
				super.draw(batch, parentAlpha);
			}
			// Restores the real Y, since each copy was drawn by moving the image itself.
			setY(y);
		}
	}

	private Image bg_bonus;

	private static String mapName;
	private static String bonusMapName;
	/**
	 * Maps a PK rank id 1..15 to a 1-based index into GData.bossAnimation, read by getBossName.
	 */
	private static int[] pkBossIndex={3,9,6,1,3,5,4,2,10,7,8,10,9,12,11};
	private static byte difficult;
	private static byte bonusType;
	private static GMapPlaneData[] bonusPlaneData;
	/**
	 * Counts spawned entries flagged waitPrev; a rush ends once this exceeds piece.
	 */
	private static int boshu;
	public static boolean isShowPassCG=false;
	static boolean rankPass;
	/**
	 * Seconds left in the pass countdown: 22 in rank mode and 8 in boss mode, the latter set by
	 * checkRankAchieve; PK mode does not set it here.
	 */
	static float rankPassWait;
	/**
	 * Random map id 0..4, returned by getMap in PK mode.
	 */
	private static int mapIndex;

	public static void setDifficult(byte difficult) {
		GMap.difficult = difficult;
	}

	public static byte getDifficult() {
		return difficult;
	}

	private static GMapPlaneData[] planeData;
	private static GScreen screen;
	private static MapDec mapDec;
/**
 * These three arrays run in parallel and are indexed by map id 0..4: background region, background
 * pack, decoration pack. Ids 2 and 3 share the "bg2" pack.
 */
private	static	 String[] bgRegions = new String[] { "bg1", "bg2", "bg3matou","bg3youlun", "bg4" };
private	static	 String[] bgNames = new String[] { "bg0", "bg1", "bg2","bg2", "bg3" };
private	static	 String[] decRegions = new String[] { "dec0", "dec1", "dec2","dec2", "dec2" };

	private TextureAtlas bgAtlas;
	private TextureAtlas decAtlas;

	public static final int PLAY_WIDTH = 680;

	private GMap() {
	}

	/**
	 * Map id for ranks 1..12, read at rank-1: rank 3 gives index 2, which is map id 1.
	 */
	private static int[] rankMap = new int[] { 0, 2, 1, 3, 4, 0, 2, 1, 3, 4, 0,
			2 };

	/**
	 * In PK mode the rank is ignored; otherwise rank must be 1..12.
	 */
	public static int getMap(int rank) {
		if (gameMode==MODE_PK) {
			return mapIndex;
		}
		return rankMap[rank - 1];
	}

	private static MapBg bg;
	public static void toBonusBG() {
		// Uses the negated x of the map layer so the bonus image lines up with the screen's left
		// edge however far the layer is shifted, then fades it in over 0.6 s.
		float offx=-GLayer.map.getGroup().getX();
		me.bg_bonus.setPosition(offx, 0);
		me.bg_bonus.setVisible(true);
		me.bg_bonus.setColor(1, 1, 1, 0);
		me.bg_bonus.addAction(Actions.fadeIn(0.6f));
	}

	public static GMap getMap() {
		return me;
	}
	/**
	 * Needs initRank's queued loads to have finished, because it fetches the loaded assets; mapDec
	 * itself was created by decAssetLoad during that loading.
	 */
	public void init(GScreen screen) {
		GMap.screen = screen;
		GShooterData.initEnemyShooter();
		mapPos=0;
		mapTime=0;
		dataIndex=0;
		canRush=false;
		rankPass=false;
		maxNum=0;
		killNum=0;
		isBegin=false;
		piece=0;
		boshu=0;
		isendRushed=false;
		GPlayData.resetRankData();
		EndLessData.resetRankData();
		// Map id 4 has no decoration atlas; that map gets a particle effect in the foreground
		// instead of mapDec.
		int id = getMap(rank);
		bgAtlas = GAssetsManager.getTextureAtlas("scene/"+bgNames[id]+".pack");
		if (id!=4) {
			decAtlas = GAssetsManager.getTextureAtlas("scene/"+decRegions[id]+".pack");
		}
		bg = new MapBg(bgAtlas.findRegion(bgRegions[id]));
		String path = GRes.getMapPath(mapName);
		planeData = (GMapPlaneData[]) GAssetsManager.getGameData(path, GMapPlaneData.mapAssetLoad);
		if (bonusType==1) {
			path=GRes.getMapPath(bonusMapName);
			bonusPlaneData = (GMapPlaneData[]) GAssetsManager.getGameData(path, GMapPlaneData.mapAssetLoad);
		}
		if (id!=4) {
			mapDec.setAtlas(decAtlas);
			mapDec.setLoopH(mapLoop[id]);
			mapDec.initRegion();
		}else {
			GParticleTools.addParticle("ditu_huaban", GScene.getPEffectFG(), GMain.centerX(), GMain.centerY(), true);
		}
		GStage.addToLayer(GLayer.map, bg);
		if (id!=4) {
			GScene.getMapDec().addActor(mapDec);
		}
		waitTime=6;
		GSound.initMusic("guanqia.ogg");
		GSound.playMusic();
	}

	/**
	 * Picks the map file by mode: rank mode at rank 5 gives "05.map", boss rank 3 gives
	 * "03_1.map", and PK uses the first shuffled rank id, such as "7pk.map", with no zero padding.
	 * The bonus map is one of bonus0..bonus3.
	 */
	public static void initRank()
	{
		UserPlane.crystalCount=0;
		// A current plane index of 4 or more is reset to 0.
		if (GPlayData.getCurPlane() >= 4) {
			GPlayData.setCurPlane(0);
		}
		mapName="";
		me.getRandomPk();
		GPlayData.resetUserScore();
		bonusMapName="bonus"+MathUtils.random(3)+".map";
		if (gameMode==MODE_RANK) {
			rank = GPlayData.getRank();
			mapName = rank+".map";
			// Rank 12 also loads the boss animations of ranks 6 to 11 as well as its own.
			if (rank==12) {
				for (int i = 6; i <= 11; i++) {
					GData.loadAnimation(GData.bossAnimation[i - 1]);	
				}
			}
			GData.loadAnimation(GData.bossAnimation[rank-1]);
		}else if (gameMode==MODE_BOSS) {
			rank = GPlayData.getBossRank();
			String[] modeNames = new String[]{"easy","normal","hard"};
			mapName = rank+"_1"+".map";
			GData.loadAnimation(GData.bossAnimation[rank-1]);
		}else {
			rank = 1;
			mapIndex =MathUtils.random(4);
			int pkRankId=ranks[rank-1];
			mapName = pkRankId+"pk.map";
			GData.loadAnimation(GData.bossAnimation);
		}
		if (rank<10&&gameMode!=MODE_PK) {
			mapName="0"+mapName;
		}
		int id = getMap(rank);
		String path = GRes.getMapPath(mapName);
		GAssetsManager.loadGameData(path, GMapPlaneData.mapAssetLoad);
		GAssetsManager.loadTextureAtlas("scene/"+bgNames[id]+".pack");
		GAssetsManager.loadTextureAtlas("scene/"+decRegions[id]+".pack");
		path = GRes.getDecPath(id+"");
		System.out.println("load==========="+id);
		// Loading this entry parses the decoration file and, as a side effect, builds a new
		// mapDec.
		GAssetsManager.loadGameData(path,decAssetLoad);
		GAssetsManager.loadMusic("bgm_boss.ogg");
		GAssetsManager.loadMusic("guanqia.ogg");
		GShooterData.loadEnemyShooter();
	}
	public static void setGameMode(byte gameMode) {
		GMap.gameMode = gameMode;
	}
	public static byte getGameMode() {
		return gameMode;
	}
	/**
	 * Called each frame: spawning and the pass check first, then rush effects.
	 */
	public void run() {
		runMap();
		rush();
	}
/**
 * Returns true as the asset value; the parsed result lives in the static mapDec.
 */
private static GAssetsManager.GDataAssetLoad decAssetLoad=new GAssetsManager.GDataAssetLoad() {

	@Override
	public Object load(String fileName, FileHandle file) {
	  loadDecData(file);
		return true;
	}
};
	public static void resetRank() {
		me.mapPos=0;
		GMap.dataIndex=0;
		GScene.setBonusMode(false);
		if (me.bg_bonus != null) {
			me.bg_bonus.setVisible(false);
		}
		UserPlane user = GScene.getUserPlane();
		user.setCanShoot(true);
		user.startShoot();
		user.setRushEffect(false);
		rankPass=false;
		System.gc();
		// The logged figure is the heap before disposing particles minus the heap after, in KB,
		// which is the memory freed.
		long heap = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		heap -= Gdx.app.getJavaHeap();
		System.out.println("________________heap : "
				+ (heap / 1024));
		GParticleTools.initLoadingPartical();
		GParticleTools.initParticles();
	}

	/**
	 * Rank goes through the shuffled ranks to a PK rank id, then through pkBossIndex to a 1-based
	 * animation index; unshuffled, rank 2 gives id 2, pkBossIndex[1] = 9, and so bossAnimation[8].
	 */
	private String getBossName(int rank) {
		int pkRankId = ranks[rank - 1];
		return GData.bossAnimation[pkBossIndex[pkRankId-1]-1];
	}

	/**
	 * PK advance: past rank 15 the count wraps to 2 and pkPlayCount grows. The next map is read
	 * from the current rank order, and only after that is the order reshuffled for the later
	 * ranks.
	 */
	public void unloadBeforeRankRes() {
		GScene.clearAllEnemyPlane();
		GAssetsManager.finishLoading();
		rank++;
		if (rank>15) {
			
			pkPlayCount++;
			rank=2;
		}
		loadNextRankRes();
		getRandomPk();
	}
	/**
	 * Turns rank into "<id>pk.map" through ranks and fetches its plane data.
	 */
	private void loadNextRankRes()
	{
		getMap(rank);
		int pkRankId = ranks[rank - 1];
		mapName = pkRankId+"pk.map";
		String path = GRes.getMapPath(mapName);
		planeData = (GMapPlaneData[]) GAssetsManager.getGameData(path, GMapPlaneData.mapAssetLoad);
	}
	/**
	 * Undoes init and initRank: it disposes the rush particle, clears the map layer and resets its
	 * offset, then unloads the atlases, map and decoration data and the boss animations for this
	 * mode. The finishLoading calls let the queued unloads complete.
	 */
	public void destroy() {
		if(rushSprite!=null){rushSprite.dispose();rushSprite=null;}
		GStage.clearLayer(GLayer.map);
		GLayer.map.getGroup().setPosition(0, 0);
		int id = getMap(rank);
		GAssetsManager.unloadTextureAtlas("scene/"+bgNames[id]+".pack");
		GAssetsManager.unloadTextureAtlas("scene/"+decRegions[id]+".pack");
		String path = GRes.getMapPath(mapName);
		GAssetsManager.unload(path);
		System.out.println("destory================"+id);
		GAssetsManager.unload(GRes.getDecPath(id+""));
		if (gameMode==MODE_RANK&&rank==12) {
			for (int i = 6; i <= 12; i++) {
				GAnimationManager.unload(GData.bossAnimation[i-1]);				
			}
		}else {
			GAssetsManager.finishLoading();
			if (gameMode==MODE_PK) {
				GAssetsManager.finishLoading();
				
				for (int i = 0; i < GData.bossAnimation.length; i++) {
					GAnimationManager.unload(GData.bossAnimation[i]);	
				}
				EndLessData.setLuckyType(-1);
			}else{
				GAnimationManager.unload(GData.bossAnimation[rank-1]);
			}
		}
		GAssetsManager.finishLoading();
		bgAtlas=null;
		planeData=null;
		bonusPlaneData=null;
		Boss.bossNum=0;
		GScene.getMapDec().clearChildren();
	}

	public static void addKillNum() {
		killNum++;
	}

	public static int getKillNum() {
		return killNum;
	}

	/**
	 * Equals PLAY_WIDTH / BG_WIDTH, 680 / 520; runMap multiplies map x coordinates by it.
	 */
	public static final float RATE = 1.3076923f;
	public static final int BG_WIDTH = 520;

	/**
	 * Exchange sort by position, ascending. runMap needs this order because it stops at the first
	 * entry not yet due.
	 */
	public void sortData() {
		for (int i = 0; i < planeData.length; i++) {
			for (int j = i + 1; j < planeData.length; j++) {
				if (planeData[i].getPos() > planeData[j].getPos()) {
					GMapPlaneData temp = planeData[i];
					planeData[i] = planeData[j];
					planeData[j] = temp;
				}
			}
		}
		for (int i = 0; i < planeData.length; i++) {
			System.out.println(planeData[i].getPos());
		}
	}
	/**
	 * In PK mode the asset manager is pumped every frame so queued loads keep progressing.
	 */
	private void loadPkBossAnimation() {
		if (gameMode==MODE_PK) {
			GAssetsManager.update();
		}
	}

	public void runMap() {
		loadPkBossAnimation();
		if (waitTime > 0) {
			float  lastTime = waitTime;
			waitTime -= Gdx.graphics.getDeltaTime();
			// Fires once as the countdown crosses 3.5 s (story rank*3-3 in rank mode, so rank 2
			// gives story 3) and once as it crosses 3 s (mission start). If a single frame crosses
			// both, only the story fires.
			if (lastTime >= 3.5f & waitTime < 3.5f) {
				if (gameMode==MODE_RANK) {
					GPlayUI.getUI().addStory(rank*3-3);
				}
			} else if (lastTime >= 3 & waitTime < 3) {
				GPlayUI.getUI().missionStart();
			}
			return;
		}
		// Spawning and the map clock stop while the player has no HP.
		if (GScene.getUserPlane().getHp() > 0) {
			boolean isWait=false;
			mapPos=(int) (mapTime/POS_TIME);
			// Spawns every entry whose position has been reached; a waitPrev entry blocks while
			// any enemy is alive and sets isWait, which freezes mapTime.
			while (dataIndex < planeData.length&&planeData[dataIndex].getPos()<=mapPos) {
				GMapPlaneData data = planeData[dataIndex];
				if (data.isWaitPrev()&&GScene.getEnemyPlanes().getChildren().size>0) {
					isWait=true;
					break;
				}
				if (data.isWaitPrev()) {
					boshu++;
				}
				int model = data.getModel();
				GEnemyData eData = GEnemyData.getData(model);
				PlaneEnum type;
				if (eData.isBoss()) {
					type = PlaneEnum.boss;
				} else {
					type = PlaneEnum.enemy;
				}
				maxNum+=data.getNum();
				if (data.getNum() > 1) {
					GroupPlane groupPlane = new GroupPlane();
					groupPlane.init(type, data);
					if (gameMode==MODE_PK) {
						for (int i = 0; i < groupPlane.getNum(); i++) {
							Plane plane = groupPlane.get(i);
							if (plane.getHp()!=1) {
								// PK HP scaling adds max(0, pkPlayCount*15+rank-1)*25 percent and
								// then halves: at pkPlayCount 0, rank 3, max HP 100 becomes 100+50
								// = 150, then 75. Group planes with 1 HP are left alone.
								int temp=Math.max(0, pkPlayCount*15+rank-1 )*25;
								int hp=plane.getHpMax()+plane.getHpMax()*temp/100;
								hp/=2;
								plane.setHpMax(hp );
							}
						}
					}
				} else {
					Plane plane = (Plane) Flyer.createFlyer(type);
					plane.init(model);
					if (gameMode==MODE_PK) {
						int temp=Math.max(0, pkPlayCount*15+rank-1 )*25;
						int hp=plane.getHpMax()+plane.getHpMax()*temp/100;
						hp/=2;
						plane.setHpMax(hp );
					}
					if (rank==1&&gameMode==MODE_BOSS&&!GPlayData.isTeached(18)) {
						// On the first boss-mode rank before tutorial 18 is done, the boss HP is
						// cut to a sixth, with integer division.
						plane.setHpMax(plane.getHpMax()/6);
					}
					plane.setX(data.getX() * RATE);
					plane.setY(data.getY());
					Action delay = Actions.delay(data.getDelay());
					Action action = GData.getAction(data.getAction());
					plane.addAction(Actions.sequence(delay, action));
					GScene.addPlane(plane);
				}
				// After 1 s on the player plane, rank mode shows the warning effect, the sound and
				// the story (story is skipped on rank 12 until bossNum exceeds 6). Nothing plays
				// while rank is 1 and fewer than 3 bosses exist. The player stops shooting as soon
				// as any boss spawns.
				if (eData.isBoss()) {
					 SequenceAction action = Actions.sequence();
					 action.addAction(Actions.delay(1));
					 action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
							
							@Override
							public boolean act(float delta, Actor actor) {
								if (Boss.bossNum<3&&rank==1) {
									return true;
								}
								if (gameMode==MODE_RANK) {
									if (rank!=12||Boss.bossNum>6) {									
										GPlayUI.getUI().addStory(GPlayData.getRank()*3-2);
									}
									GParticleTools.addParticle("jinggao", GScene.getEffectFS(), GMain.centerX(), GMain.centerY(), false);
									GScene.getUserPlane().addAction(GUITools.addMusicAction(0.2f, "warning.ogg"));
								}
								return true;
							}
						}));
					 GScene.getUserPlane().addAction(
							 action
							 );
					if ((Boss.bossNum>=3||rank!=1)&&gameMode==MODE_RANK) {
						GSound.initMusic("bgm_boss.ogg");
						GSound.playMusic();
					}
					GScene.getUserPlane().setCanShoot(false);
				}
				dataIndex++;
			}
			// The pass check runs only on frames that are not waiting on a wave.
			if (!isWait) {				
				mapTime += Gdx.graphics.getDeltaTime();
				checkRankPass();	
			}
		}
	}

	/**
	 * Index of the next planeData entry to spawn.
	 */
	private static int dataIndex = 0;

	public static int emenyActorCount =0;

/**
 * PK order of rank ids, shuffled by getRandomPk; only the length of tempRanks is read.
 */
private static int[] ranks=new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
private static int[] tempRanks=new int[]{11,12,13,14,15,10,11,12,13,14,15,10,11,12,13 };

	
	/**
	 * Before a pass it waits until every entry is spawned and no enemy remains. After that it
	 * counts rankPassWait down and triggers each step as a threshold is crossed. In rank mode the
	 * count runs 22, then at 17 the story and achievements, at 13 a gift and a jump to 5, at 3 the
	 * move to the next rank, and at 0 the exit: about 14 s in all.
	 */
	public static void checkRankPass() {
		UserPlane user = GScene.getUserPlane();
		if (rankPass) {
			Group group=	GScene.getPEffectFS();
				float x, y;				
				x=240;
				y=GMain.screenHeight/2;
			float lastWait=rankPassWait;
			rankPassWait -= Gdx.graphics.getDeltaTime();
			if (rankPassWait<=0) {
				if (gameMode==MODE_BOSS) {
					GRecord.writeRecord(0);
					screen.setScreen(new EvaluationScreen(1));
				}else if(gameMode==MODE_RANK){
					// Only clearing the highest unlocked rank advances progress and opens the card
					// screen; replays just write the record.
					if (rank==GPlayData.getRank()) {						
						GPlayData.rankUp();
						if (rank==12&&GPlayData.getPlayCount()==2) {
							isShowPassCG=true;
						}else {
							
							isShowPassCG=false;
						}
						screen.setScreen(new TurnCardsScreen());
					}
					GRecord.writeRecord(0);
				}else {
					// PK mode resets the map clock and loads the next rank without leaving the
					// screen.
					dataIndex=0;
					me.mapPos=0;
					mapTime=0;
					dataIndex=0;
					rankPass=false;
					user.setCanShoot(true);
					user.startShoot();
					me.unloadBeforeRankRes();
				}
			} else if (lastWait > 3&& rankPassWait <= 3) {	
				if (gameMode!=MODE_PK) {
					user.moveToNextRank();
				}
			} else if (lastWait>13&& rankPassWait <= 13) {	
				if (gameMode==MODE_RANK) {
					GUITools.addDropGift(GMain.centerX(), GMain.centerY());
					rankPassWait = 5;
				}
			}else if (lastWait>14&& rankPassWait <= 14) {	
			}else if (lastWait>17&& rankPassWait <= 17) {	
				if (gameMode==MODE_RANK) {
					GPlayUI.getUI().addStory(rank*3-1);
					GParticleTools.addParticle("shijianwancheng", group, x, y, false);
					GScene.getUserPlane().addAction(
							GUITools.addMusicAction(0.1f, "over.ogg"));
				}
				checkRankAchieve();
			}else if (lastWait>17.5f&& rankPassWait <= 17.5f) {
			}

		} else {
			if (dataIndex >= planeData.length
					&& GScene.getEnemyPlanes().getChildren().size == 0) {
				rankPass = true;
				if (gameMode==MODE_RANK) {
					// Rank mode defers the achievement check to the crossing of 17; the other
					// modes check at once.
					rankPassWait = 22;
				}else {
					checkRankAchieve();
				}
				for (int i = 0; i < 3; i++) {
				}
				user.setCanShoot(false);
			}
		}
	}

	/**
	 * Rank mode: clearing every spawned plane gives achievement 30, rank 3 gives 10, and rank 11
	 * gives 15. Boss mode: boss ranks up to 6 give rank+22, ranks 7..11 give rank+16, and rank 12
	 * gives none. Each clear sets that boss's difficulty entry to 1.
	 */
	public static void checkRankAchieve() {
		if (gameMode==MODE_RANK) {			
			if (killNum==maxNum) {
				GAchieveData.complete(30);
			}
			switch (GPlayData.getRank()) {
			case 1:case 2:case 3:case 4:
				GAchieveData.complete(GPlayData.getRank()+7);
				break;
			case 10:case 11:case 12:
				GAchieveData.complete(GPlayData.getRank()+4);
				break;
			case 6:
				GAchieveData.complete(12);
				break;
			case 8:
				GAchieveData.complete(13);
				break;
			default:
				break;
			}
		}else if (gameMode==MODE_BOSS) {
			rankPassWait=8;
			if(GPlayData.getBossRank()<=6){
				GAchieveData.complete(GPlayData.getBossRank()+22);
			}else if (GPlayData.getBossRank()<12) {
				GAchieveData.complete(GPlayData.getBossRank()+16);
			}
			GPlayData.setBossDiff(GPlayData.getBossRank()-1, 1);
			int index=0;
			// Any boss entry below 1 returns early, so index reaches 11 only when all 12 are at
			// least 1.
			for (int i = 0; i < 12; i++) {
				if (GPlayData.getBossDiff(i)<1) {
					return;
				}
				index=i;
			}
			if (index==11) {
				GAchieveData.complete(29);
			}
		}
	}

	/**
	 * Needs init to have created bg and mapDec.
	 */
	public static void setMapVisible(boolean visible) {
		bg.setVisible(visible);
		mapDec.setVisible(visible);
	}

	/**
	 * Creates a fresh MapDec on every decoration load; called through decAssetLoad.
	 */
	private static void loadDecData(FileHandle file) {
		mapDec = new MapDec();
		mapDec.loadDecData(file);
		System.out.println("load dec============"+file.file().getName());
	}
	
	/**
	 * canRush marks an active rush; piece is how many waitPrev waves it lasts.
	 */
	public static boolean canRush;
	public static int piece;
	public static boolean isPKoddRank() {
		return rank%2==1&&gameMode==MODE_PK;
	}
	public static boolean isPKMode()
	{
		return gameMode==MODE_PK;
	}
	/**
	 * After a wrap, it refills ranks with ((i+1)%6)+10, giving 11,12,13,14,15,10 repeated. The
	 * first six slots then swap only with slots of the same parity in 0..5: random(4)/2*2 yields
	 * 0, 0, 2, 2 or 4, plus i%2. The later slots swap with same-parity slots in 0..13.
	 */
	private void getRandomPk()
	{
		if (pkPlayCount>0) {
			for (int i = 0; i < tempRanks.length; i++) {
				ranks[i]=((i+1)%6)+10;
			}
		}
		for (int i = 0; i < 6; i++) {
			int temp=ranks[i];
			int random=(MathUtils.random(4)/2)*2+i%2;
			ranks[i]=ranks[random];
			ranks[random]=temp;
		}
		for (int i = 6; i < ranks.length; i++) {
			int temp=ranks[i];
			int random=(MathUtils.random(ranks.length-2)/2)*2+i%2;
			ranks[i]=ranks[random];
			ranks[random]=temp;
		}
	}
	public static void beginRush(int piece) {
		canRush=true;
		GMap.piece=piece;
		boshu=0;
	}
	private boolean isBegin;
	private static boolean isEndRush;
	/**
	 * Unlike beginRush, it marks the rush as the final one, so ending it ends the run.
	 */
	public static void beginEndRush(int piece) {
		if (!isendRushed) {
			
			canRush=true;
			GMap.piece=piece;
			isEndRush=true;
			boshu=0;
			isendRushed=true;
		}
	}
	private GParticleSprite rushSprite;
	Group decGroup;
	/**
	 * On its first frame the rush stops shooting, shifts the plane by -200 in y and takes control
	 * away; the end undoes each of these. The plane stays invulnerable and the background scrolls
	 * at 1500. With piece 3, the rush ends once the fourth waitPrev wave has spawned.
	 */
	public void rush() {
		if (canRush&&piece>0) {
			if (!isBegin) {
				GScene.getUserPlane().stopShoot();
				GScene.getUserPlane().addAction(Actions.moveBy(0, -200, .3f));
				GScene.setUserCtrl(false);
				isBegin=true;
				if (rushSprite==null) {					
					rushSprite=GParticleTools.addParticle("fly", GScene.getPEffectBG(), GScene.getUserPlane().getX(), GScene.getUserPlane().getY(), true);
				}
				rushSprite.setVisible(true);
			}
			GScene.getUserPlane().setUnbeatbleTime(1);
			rushSprite.setPosition(GScene.getUserPlane().getX(), GScene.getUserPlane().getY());
			bg.setSpeed(1500);
			if (boshu>piece) {
				GScene.getUserPlane().setUnbeatbleTime(1);
				bg.setSpeed(120);
				GScene.setUserCtrl(true);
				canRush=false;
				isBegin=false;
				boshu=0;
				GScene.getUserPlane().startShoot();
				GScene.getUserPlane().addAction(Actions.moveBy(0, 200, .3f));
				rushSprite.setVisible(false);
				// In PK mode the run continues if isTelCharge is set and the player dies
				// otherwise; other modes go to the evaluation screen.
				if (isEndRush) {
					isEndRush=false;
					if (isPKMode()) {
						if (isTelCharge) {
							GPlayUI.getUI().endLessGoOn();
						}else {
							Bullet.userDead();
						}
						GScene.getUserPlane().stopShoot();
						GScene.getUserPlane().setVisible(false);
					}else {
						GPlayUI.screen.setScreen(new EvaluationScreen(1));
					}
				}
			}
			SnapshotArray<Actor> enemys=GScene.getEnemyPlanes().getChildren();
			// Each on-screen, hittable enemy loses 5% of its max HP every frame, using integer
			// math, so max HP 50 loses 2. Every child is cast to Plane.
			for (int i = enemys.size-1; i >=0 ; i--) {
				Plane enemy=(Plane) enemys.get(i);
				if (enemy.getHp()>0&&enemy.isCanHited()&&GScene.inScene(enemy)) {
					enemy.reduceHp(enemy.getHpMax()*5/100);
				}
			}
		}
	}
	public static boolean isTelCharge() {
		return isTelCharge;
	}
	
	public static void setTelCharge(boolean isTelCharge) {
		GMap.isTelCharge = isTelCharge;
	}
	private static boolean isTelCharge;
}
