/*
 * Loads animation descriptors for enemy and boss planes and serves them from two static arrays
 * indexed by id. Each loader reads a short record count, then reads each string as a short byte
 * length followed by UTF-8 bytes; the literal "Null" marks an absent value. getEnemy and getBoss
 * need the matching load to have run first. Any read or parse error is printed and swallowed,
 * which leaves the entries after the failure null.
 */
package com.sg.gardavio.gameLogic.game;

import com.sg.gardavio.core.util.GTools;

import java.io.DataInputStream;
import java.io.IOException;

public class GPlaneAniData {
	private static GPlaneAniData[] bossData;
	private static GPlaneAniData[] enemyData;

	private String name;
	private String pack;
	private int[][] hitArea;
	private int[][] hitArea2;
	private String boomEffect;
	private String[] deathAnimation;

	public static GPlaneAniData getEnemy(int id) {
		return enemyData[id];
	}

	public static GPlaneAniData getBoss(int id) {
		return bossData[id];
	}

	public static void loadEnemyData(DataInputStream dis) throws IOException {
		try {
			int len = dis.readShort();
			int[][] area;
			enemyData = new GPlaneAniData[len];
			for (int i = 0; i < len; i++) {
				enemyData[i] = new GPlaneAniData();
				// Every enemy record uses the same pack name; only bosses read theirs from the
				// stream.
				enemyData[i].pack = "dijiall";
				byte strBuff[] = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str = new String(strBuff, "UTF-8");
				enemyData[i].name = str.equals("Null") ? null : str;

				// An enemy has a single hit rectangle of four shorts read directly, unlike the
				// boss text format below.
				area = new int[1][4];
				area[0][0] = dis.readShort();
				area[0][1] = dis.readShort();
				area[0][2] = dis.readShort();
				area[0][3] = dis.readShort();
				enemyData[i].hitArea = area;

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				enemyData[i].boomEffect = new String(strBuff, "UTF-8");
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str1 = new String(strBuff, "UTF-8");
				// The comma-separated list is split into names; "Null" leaves deathAnimation null.
				if (!str1.equals("Null")) {
					String[] array = GTools.splitString(str1, ",");
					enemyData[i].deathAnimation = array;
				}
			}
		} catch (Exception e) {
			System.err.println("read enemyAni error!");
			e.printStackTrace();
		}
	}

	public static void loadBossData(DataInputStream dis) throws IOException {
		try {
			int len = dis.readShort();
			bossData = new GPlaneAniData[len];
			for (int i = 0; i < len; i++) {
				bossData[i] = new GPlaneAniData();
				byte strBuff[] = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str = new String(strBuff, "UTF-8");
				bossData[i].pack = str.equals("Null") ? null : str;

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				str = new String(strBuff, "UTF-8");
				bossData[i].name = str.equals("Null") ? null : str;

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str1 = new String(strBuff, "UTF-8");
				int[][] area;
				// Rectangles are separated by "/" and values by ","; for example
				// "0,0,40,60/10,60,20,20" gives two int arrays of four. A non-numeric value
				// throws, and the catch below handles it.
				if (!str1.equals("Null")) {
					String[] value = GTools.splitString(str1, "/");

					area = new int[value.length][];

					for (int j = 0; j < value.length; j++) {
						String[] array = GTools.splitString(value[j], ",");
						area[j] = GMath.toIntArray(array);
					}
					bossData[i].hitArea = area;
				}

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				str1 = new String(strBuff, "UTF-8");
				if (!str1.equals("Null")) {
					String[] value = GTools.splitString(str1, "/");
					area = new int[value.length][];

					for (int j = 0; j < value.length; j++) {
						String[] array = GTools.splitString(value[j], ",");
						area[j] = GMath.toIntArray(array);
					}
					// The second hit-area set uses the same text format and stays null when the
					// value is "Null".
					bossData[i].hitArea2 = area;
				}

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				bossData[i].boomEffect = new String(strBuff, "UTF-8");
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				str1 = new String(strBuff, "UTF-8");
				if (!str1.equals("Null")) {
					String[] array = GTools.splitString(str1, ",");
					bossData[i].deathAnimation = array;
				}
			}
		} catch (Exception e) {
			System.err.println("read bossAni error!");
			e.printStackTrace();
		}
	}

	public String getPack() {
		return pack;
	}

	public String getName() {
		return name;
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public int[][] getHitArea2() {
		return hitArea2;
	}

	public String getBoomEffect() {
		return boomEffect;
	}

	public void setBoomEffect(String boomEffect) {
		this.boomEffect = boomEffect;
	}

	public String[] getDeathAnimation() {
		return deathAnimation;
	}

}
