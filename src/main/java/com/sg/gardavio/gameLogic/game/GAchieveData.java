/*
 * Keeps the achievement table: loadData reads definitions from a binary stream into a fixed array
 * of 100 entries, and each entry tracks whether it is completed and whether its award was taken.
 * complete marks an entry done with a toast, and addAward later grants the reward once and saves
 * the record. getAchieveState folds the two flags into 0, 1 or 2, and the count helpers tally
 * entries in state 1, completed but not yet rewarded, overall or by type. readAchieveData and
 * writeAchieveData persist both flags for all 100 entries, so loadData must run first.
 */
package com.sg.gardavio.gameLogic.game;

import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.gameLogic.util.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GAchieveData {

	private static GAchieveData[] data;

	private String name;
	private String info;
	private byte quality;
	private boolean completed;
	private boolean award;
	private int awardType;
	private int awardNum;
	private static int lenth;

	/**
	 * Stream format: a short count, then per entry a short-length UTF-8 name, a short-length UTF-8
	 * info, a byte award type, a short award amount and an int achievement type.
	 */
	public static void loadData(DataInputStream dis) {
		byte[] strBuff;
		try {
			int len = dis.readShort();
			lenth = len;

			// All 100 slots are created even for a smaller count, so loops over data.length and
			// the saved flags cover 100 entries; slots past the count keep null text and zero
			// values.
			data = new GAchieveData[100];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GAchieveData();
				if (i < len) {
					strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].name = new String(strBuff, "UTF-8");

					strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].info = new String(strBuff, "UTF-8");

					data[i].awardType = dis.readByte();
					data[i].awardNum = dis.readShort();
					data[i].achieveType = dis.readInt();
				}
			}
		} catch (Exception e) {
			System.err.println("read achieve error!");
		}

	}

	public static GAchieveData getData(int id) {

		return data[id];
	}

	/**
	 * Returns the count read from the stream, not the array size of 100.
	 */
	public static int getDataLength() {

		return lenth;
	}

	public String getName() {
		return name;
	}

	/**
	 * Counts only state 1, entries completed whose award is not yet taken.
	 */
	public static int getCompletedCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].getAchieveState() == 1)
				num++;
		}
		return num;
	}

	private static int getBeatCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].getAchieveState() == 1 && (data[i].getAchieveType() == TYPE_KILL))
				num++;
		}
		return num;
	}

	private static int getStoryCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].getAchieveState() == 1 && (data[i].getAchieveType() == TYPE_STORY))
				num++;
		}
		return num;
	}

	private static int getCoinCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].getAchieveState() == 1 && (data[i].getAchieveType() == TYPE_GOLD))
				num++;
		}
		return num;
	}

	private static int getScoreCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].getAchieveState() == 1 && (data[i].getAchieveType() == TYPE_SCORE))
				num++;
		}
		return num;
	}

	private static int getSpecialCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].getAchieveState() == 1 && (data[i].getAchieveType() == TYPE_SPECIAL))
				num++;
		}
		return num;
	}

	/**
	 * Tells whether any entry of the given type is waiting for its award; unknown types return
	 * false.
	 */
	public static boolean isHaveComplete(int type) {
		switch (type) {
		case TYPE_STORY:
			return getStoryCount() > 0;
		case TYPE_KILL:
			return getBeatCount() > 0;
		case TYPE_GOLD:
			return getCoinCount() > 0;

		case TYPE_SCORE:
			return getScoreCount() > 0;
		case TYPE_SPECIAL:
			return getSpecialCount() > 0;
		default:
			break;
		}
		return false;
	}

	public String getInfo() {
		return info;
	}

	public byte getQuality() {
		return quality;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setIsCompleted(boolean completed) {
		this.completed = completed;
	}

	public boolean isAward() {
		return award;
	}

	/**
	 * Runs once per entry: award type 0 adds awardNum crystals, 3 a shield, 4 a life, 5 a bomb;
	 * other types grant nothing but still show the toast and save record 0.
	 */
	public void addAward() {
		if (!award) {
			award = true;

			switch (awardType) {
			case 0:
				GPlayData.addCrystal(awardNum);
				break;

			case 3:
				GPlayData.addShield();
				break;
			case 4:
				GPlayData.addLife();
				break;
			case 5:
				GPlayData.addBomb();
				break;
			}
			Toast.ToastInfo(getAwardInfo(), 1.5f);
			GRecord.writeRecord(0);
		}
	}

	/**
	 * Maps award type to an index: 0 to 0, 3 to 1, 5 to 2, 4 to 3, and any other to 0.
	 */
	public int regionType() {
		int type = 0;
		switch (awardType) {
		case 0:
			type = 0;
			break;
		case 3:
			type = 1;
			break;
		case 5:
			type = 2;
			break;
		case 4:
			type = 3;
			break;
		}
		return type;
	}

	/**
	 * Crystal rewards append the amount, so 500 gives the crystal label followed by 500; other
	 * known types use a fixed label and unknown ones an empty string.
	 */
	public String getAwardInfo() {

		String info = "";
		switch (awardType) {
		case 0:
			info = GStrRes.crystal.get() + (awardNum);
			break;
		case 3:
			info = GStrRes.shield1.get();
			break;
		case 5:
			info = GStrRes.bomb1.get();
			break;
		case 4:
			info = GStrRes.life1.get();
			break;
		}
		return info;
	}

	/**
	 * Only the first call for an id marks it and shows the toast; repeats do nothing.
	 */
	public static void complete(int id) {
		if (!data[id].isCompleted()) {
			data[id].completed = true;
			Toast.showAch(id);
		}
	}

	public int getAwardType() {
		return awardType;
	}

	public int getAchieveType() {
		return achieveType;
	}

	/**
	 * 2 once the award is taken, which wins over completion, 1 when only completed, else 0.
	 */
	public int getAchieveState() {
		return award ? 2 : completed ? 1 : 0;
	}

	public void setAchieveType(int achieveType) {
		this.achieveType = achieveType;
	}

	public int getAwardNum() {
		return awardNum;
	}

	/**
	 * Counts the same entries as getCompletedCount, checked from the two flags directly.
	 */
	public static int getAwardCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].isCompleted() && !data[i].isAward())
				num++;
		}
		return num;
	}

	private int achieveType;
	public static final int TYPE_STORY = 0;
	public static final int TYPE_KILL = 1;
	public static final int TYPE_GOLD = 2;
	public static final int TYPE_SCORE = 3;
	public static final int TYPE_SPECIAL = 4;

	/**
	 * Reads two booleans per entry, completed then award, in the order writeAchieveData writes
	 * them.
	 */
	public static void readAchieveData(DataInputStream dis) throws IOException {
		for (int i = 0; i < data.length; i++) {
			GAchieveData dat = data[i];
			dat.completed = dis.readBoolean();
			dat.award = dis.readBoolean();

		}
	}

	public static void writeAchieveData(DataOutputStream dos) throws IOException {
		for (int i = 0; i < data.length; i++) {
			GAchieveData dat = data[i];
			dos.writeBoolean(dat.completed);
			dos.writeBoolean(dat.award);

		}
	}
}
