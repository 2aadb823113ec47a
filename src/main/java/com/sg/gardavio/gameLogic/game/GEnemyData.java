package com.sg.gardavio.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

/** 敌机表(db 第4张表): 血量、动画、子弹组、掉落、水晶、分数、是否BOSS */
public class GEnemyData {
	private static GEnemyData[] enemyData;

	private int hp;
	private int model;
	private String shooters;
	private int dropItem;
	private int crytical;
	private int score;
	private boolean isBoss;

	public static GEnemyData getData(int model) {
		return enemyData[model];
	}

	public static void loadData(DataInputStream dis) throws IOException {
		try {
			int len = dis.readShort();
			enemyData = new GEnemyData[len];
			for (int i = 0; i < len; i++) {
				GEnemyData data = new GEnemyData();
				data.hp = dis.readInt();
				data.model = dis.readShort();
				byte strBuff[] = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str = new String(strBuff, "UTF-8");
				data.shooters = str.equals("Null") ? null : str;
				data.dropItem = dis.readShort();
				data.crytical = dis.readShort();
				data.score = dis.readInt();
				data.isBoss = dis.readBoolean();
				enemyData[i] = data;
			}
		} catch (Exception e) {
			System.err.println("read enemy error!");
			e.printStackTrace();
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			throw new IOException("read enemy error!", e);
		}
	}

	public int getHp() {
		return hp;
	}

	public int getModel() {
		return model;
	}

	public String getShooters() {
		return shooters;
	}

	public int getDropItem() {
		return dropItem;
	}

	public int getCrytical() {
		return crytical;
	}

	public int getScore() {
		return score;
	}

	public boolean isBoss() {
		return isBoss;
	}
}
