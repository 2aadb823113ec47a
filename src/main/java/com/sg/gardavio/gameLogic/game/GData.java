package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.core.action.GActionScript;
import com.sg.gardavio.core.animation.GAnimationManager;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GAssetsManager.GDataAssetLoad;
import com.sg.gardavio.core.util.GRes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/** 游戏数据: db 数据表、动作脚本、动画包、列表文件 */
public class GData {
	/** 各关 BOSS 的动画包, 包名 "boss" + 编号 */
	public static final String[] bossAnimation = { "boss1", "boss2", "boss3", "boss4", "boss5", "boss6", "boss7",
			"boss8", "boss9", "boss10", "boss11", "boss12" };
	/** 启动时载入的动画包: 主机、僚机、敌机、支援机、物品、子弹 */
	public static final String[] animation = { "kenan", "yuantai", "bumei", "jide", "goldenair", "No7", "liaoji1",
			"liaoji2", "liaoji3", "liaoji4", "dijiall", "zhiyuanji", "jinbi06", "jinbi07", "jinbi08", "huoli02",
			"huoli03", "zhuanhuan05", "jiaxie04", "baoxian01", "hongbao", "huafei", "zidan1", "zidan2" };
	/** 打包文件中各文件的名字 */
	public static String[] files;

	private static GActionScript actionScript;

	private static final GDataAssetLoad actionAssetLoad = new GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return new GActionScript(file);
		}
	};

	/** 按顺序读出 db 中的各张表 */
	public static void loadDB() {
		DataInputStream dis = new DataInputStream(GRes.openFileHandle(GRes.getDataPath("db")).read());
		try {
			GBulletData.loadData(dis);
			GPlaneAniData.loadEnemyData(dis);
			GPlaneAniData.loadBossData(dis);
			GEnemyData.loadData(dis);
			GUserData.loadData(dis);
			GUpgradeData.loadData(dis);
			GAchieveData.loadData(dis);
			StoryData.loadData(dis);
		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: db", ex);
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}

	public static void initActionScript(String name) {
		actionScript = (GActionScript) GAssetsManager.getGameData(GRes.getActionPath(name), actionAssetLoad);
	}

	public static Action getAction(String eventID) {
		return actionScript.getAction(eventID);
	}

	/** 列表文件: 每行一个文件名 */
	public static String[] loadList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		for (String line : GRes.readTextFile(path).split("\n")) {
			line = line.trim();
			if (line.length() > 0)
				list.add(line);
		}
		return list.toArray(new String[list.size()]);
	}

	/** 打包文件头: short 个数, 然后每个文件名(u16 长度 + UTF-8) */
	public static void openPack(DataInputStream dis) throws IOException {
		files = new String[dis.readShort()];
		for (int i = 0; i < files.length; i++) {
			byte[] buff = new byte[dis.readShort()];
			dis.readFully(buff);
			files[i] = new String(buff, "UTF-8");
		}
	}

	public static void loadAnimation(String pack) {
		GAssetsManager.loadTextureAtlas("anim/" + pack + ".pack");
	}

	public static void loadAnimation(String[] packs) {
		for (String pack : packs)
			loadAnimation(pack);
	}

	public static void unloadAnimation(String[] packs) {
		for (String pack : packs)
			GAnimationManager.unload(pack);
	}
}
