/*
 * Holds endless-mode state in static fields shared by the whole game: a high score, a lucky type,
 * reborn counts, a spurt count, a temporary life value and a charge counter. writePlayData and
 * readPlayData save and restore five of these as ints in one fixed order. telCharge and
 * leaveReborn are not saved, and resetRankData sets them back to 0 and 5.
 */
package com.sg.gardavio.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EndLessData {
	/**
	 * luckyType starts at -1, which getScorePer and getCyrecalPer both turn into 0.
	 */
	private static int highScore, luckyType = -1, rebornNum, spurt, tempLife, telCharge;
	private static int leaveReborn;

	public static int getTempLife() {
		return tempLife;
	}

	public static void setTempLife(int tempLife) {
		EndLessData.tempLife = tempLife;
	}

	public static int getSpurt() {
		return spurt;
	}

	public static void setSpurt(int spurt) {
		EndLessData.spurt = spurt;
	}

	public static void reduceSpurt() {
		EndLessData.spurt--;
	}

	public static void addSpurt(int spurt) {
		EndLessData.spurt += spurt;
	}

	public static int getRebornNum() {
		return rebornNum;
	}

	public static void setRebornNum(int rebornNum) {
		EndLessData.rebornNum = rebornNum;
	}

	public static void addRebornNum(int rebornNum) {
		EndLessData.rebornNum += rebornNum;
	}

	public static void reduceRebornNum(int rebornNum) {
		EndLessData.rebornNum -= rebornNum;
	}

	public static int getLuckyType() {
		return luckyType;
	}

	public static void setLuckyType(int luckyType) {
		EndLessData.luckyType = luckyType;
	}

	public static int getHighScore() {
		return highScore;
	}

	public static void setHighScore(int highScore) {
		EndLessData.highScore = highScore;
	}

	/**
	 * Lucky types of 14 and above select a plane: 14 selects plane 1, 15 plane 2.
	 */
	public static void checkLuckyType() {
		if (luckyType >= 14) {
			GPlayData.setCurPlane(luckyType - 13);
		}
	}

	public static int getTelCharge() {
		return telCharge;
	}

	public static void setTelCharge(int telCharge) {
		EndLessData.telCharge = telCharge;
	}

	public static void addTelCharge() {
		EndLessData.telCharge++;
	}

	public static void resetRankData() {
		telCharge = 0;
		leaveReborn = 5;
	}

	/**
	 * Lucky types 0 to 3 give 5, 10, 15 or 20; -1 or anything above 3 gives 0.
	 */
	public static int getScorePer() {
		return luckyType > 3 ? 0 : (luckyType + 1) * 5;
	}

	/**
	 * Only lucky type 6 (100) and 7 (200) give a nonzero value.
	 */
	public static int getCyrecalPer() {
		return luckyType == 6 ? 100 : luckyType == 7 ? 200 : 0;
	}

	/**
	 * Field order must match readPlayData: highScore, luckyType, rebornNum, spurt, tempLife, each
	 * four bytes.
	 */
	public static void writePlayData(DataOutputStream dos) throws IOException {
		dos.writeInt(highScore);
		dos.writeInt(luckyType);
		dos.writeInt(rebornNum);
		dos.writeInt(spurt);
		dos.writeInt(tempLife);

	}

	public static void readPlayData(DataInputStream dis) throws IOException {
		highScore = dis.readInt();
		luckyType = dis.readInt();
		rebornNum = dis.readInt();
		spurt = dis.readInt();
		tempLife = dis.readInt();
	}

	public static int getLeaveReborn() {
		return leaveReborn;
	}

	public static void setLeaveReborn(int leaveReborn) {
		EndLessData.leaveReborn = leaveReborn;
	}

	public static void reduceLeaveReborn() {
		leaveReborn--;
	}
}
