/*
 * Holds bullet definitions read from a binary stream into a static table indexed by bullet id.
 * Each entry carries a type, an animation name, hit box offsets and size, rotation and hit flags,
 * and a power value.
 */
package com.sg.gardavio.gameLogic.game;

import java.io.DataInputStream;

public class GBulletData {

	private int type, hitX, hitY, hitW, hitH, power;
	private String animation;
	private static GBulletData[] data;
	private boolean rotate, canHit;


	/**
	 * The id must be below the count read in loadData, or array indexing throws.
	 */
	public static GBulletData getData(int i) {
		return data[i];
	}

	/**
	 * Per entry: a byte type, a short-length UTF-8 animation name, four shorts for hit x, y, width
	 * and height, booleans rotate then canHit, and a short power.
	 */
	public static void loadData(DataInputStream dis) {
		int len;
		try {
			len = dis.readShort();
			data = new GBulletData[len];
			for (int i = 0; i < len; i++) {
				data[i] = new GBulletData();
				data[i].type = dis.readByte();
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].animation = new String(strBuff, "UTF-8");
				data[i].hitX = dis.readShort();
				data[i].hitY = dis.readShort();
				data[i].hitW = dis.readShort();
				data[i].hitH = dis.readShort();

				data[i].rotate = dis.readBoolean();
				data[i].canHit = dis.readBoolean();
				data[i].power = dis.readShort();
			}
		} catch (Exception e) {
			// A read failure is only printed; entries from that point on stay null.
			System.out.println("read bullet error!");
		}
	}

	public int getType() {
		return type;
	}

	public int getHitX() {
		return hitX;
	}

	public int getHitY() {
		return hitY;
	}

	public int getHitW() {
		return hitW;
	}

	public int getHitH() {
		return hitH;
	}

	public String getAnimation() {
		return animation;
	}

	public boolean isRotate() {
		return rotate;
	}

	public boolean isCanHit() {
		return canHit;
	}

	public int getPower() {
		return power;
	}

}
