/*
 * Holds one mission. The constructor rolls a random target value (conition) for the mission type,
 * and each add method raises the progress counter curNum only when the type matches, so a caller
 * can pass every game event to every mission. isCompleted compares curNum with getCompleteNum,
 * which returns conition for count-style types and 1 for types where conition names a particular
 * boss or rank. completeExploit pays getAward's fixed experience through GExploitData. The static
 * isExploit flag is shared by all instances and is not part of serialized state.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;

public class GMissionData implements Serializable {
	private static final long serialVersionUID = 2L;
	private int type;
	private int curNum = 0;
	private int conition;
	private int award;
	private static final int TOTAL_RANK = 24;
	private static final int TOTAL_BOSS = 18;

	public static final int MISSION_KILL_BOSS = 0;
	public static final int MISSION_PASS_RANK = 1;
	public static final int MISSION_GET_ENERGY = 2;
	public static final int MISSION_RESUME_SHIED_NUM = 3;
	public static final int MISSION_KILL_NUM = 4;
	public static final int MISSION_ENDLESS_NUM = 5;
	public static final int MISSION_PK_WIN_NUM = 6;
	public static final int MISSION_RESUME_BOMB_NUM = 7;
	public static final int MISSION_UP_PLANE = 8;
	public static final int MISSION_RESEARH_ITEM = 9;

	private boolean isCompleted;
	private int index;
	private boolean isGetAward;

	public int getType() {
		return type;
	}

	/**
	 * Example targets: MISSION_KILL_NUM rolls 10 to 30 and multiplies by 10, giving 100 to 300 in
	 * steps of 10; MISSION_KILL_BOSS picks a boss number from 1 to 18. An unknown type leaves
	 * conition at 0.
	 */
	public GMissionData(int type) {
		this.type = type;
		switch (type) {
		case MISSION_KILL_BOSS:
			conition = MathUtils.random(1, TOTAL_BOSS);
			break;
		case MISSION_PASS_RANK:
			conition = MathUtils.random(1, TOTAL_RANK);
			break;
		case MISSION_GET_ENERGY:
			conition = 1;
			break;
		case MISSION_RESUME_SHIED_NUM:
			conition = 1;
			break;
		case MISSION_KILL_NUM:
			conition = MathUtils.random(10, 30);
			conition *= 10;
			break;
		case MISSION_ENDLESS_NUM:
			conition = MathUtils.random(2, 5);
			break;
		case MISSION_PK_WIN_NUM:
			conition = MathUtils.random(1, 3);
			break;
		case MISSION_RESUME_BOMB_NUM:
			conition = 1;
			break;
		case MISSION_UP_PLANE:
			conition = 1;
			break;
		case MISSION_RESEARH_ITEM:
			conition = 1;
			break;
		default:
			break;
		}
	}

	public void setAward(int i) {
		award = i;
	}

	public void setType(int type) {
		this.type = type;
	}


	public int getCurNum() {
		return curNum;
	}

	/**
	 * For boss and rank missions, conition names which boss or rank to clear, so one hit is
	 * enough; for count types it is the required total. For example, MISSION_KILL_NUM with
	 * conition 250 needs 250 kills.
	 */
	public int getCompleteNum() {

		int num = 1;
		switch (type) {
		case MISSION_KILL_BOSS:
			break;
		case MISSION_PASS_RANK:
			break;
		case MISSION_GET_ENERGY:
			num = conition;
			break;
		case MISSION_RESUME_SHIED_NUM:
			break;
		case MISSION_KILL_NUM:
			num = conition;
			break;
		case MISSION_ENDLESS_NUM:
			num = conition;
			break;
		case MISSION_PK_WIN_NUM:
			num = conition;
			break;
		case MISSION_RESUME_BOMB_NUM:
			break;
		case MISSION_UP_PLANE:
			num = conition;
			break;
		case MISSION_RESEARH_ITEM:
			break;
		default:
			break;
		}
		return num;
	}

	public int getConition() {
		return conition;
	}

	/**
	 * Computed from curNum on every call; the isCompleted field that setCompleted writes is not
	 * read here.
	 */
	public boolean isCompleted() {
		return (curNum >= getCompleteNum());
	}

	/**
	 * This re-roll differs from the constructor: rank targets reach up to 48, and
	 * MISSION_GET_ENERGY becomes 100, so that mission then needs 100 increments. Types not listed
	 * keep their current conition.
	 */
	public void setConition() {
		switch (type) {
		case MISSION_KILL_BOSS:
			conition = MathUtils.random(1, TOTAL_BOSS);
			break;
		case MISSION_PASS_RANK:
			conition = MathUtils.random(1, TOTAL_RANK * 2);
			break;
		case MISSION_GET_ENERGY:
			conition = 1;
			conition *= 100;
			break;
		case MISSION_KILL_NUM:
			conition = MathUtils.random(10, 30);
			conition *= 10;
			break;
		case MISSION_ENDLESS_NUM:
			conition = MathUtils.random(2, 5);
			break;
		case MISSION_UP_PLANE:
			conition = 1;
			break;
		default:
			break;
		}
	}

	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}

	/**
	 * The text embeds conition, except for the plane-upgrade text, which is fixed; an unknown type
	 * gives an empty string.
	 */
	public String getMissionInfo() {
		String missionInfo = "";
		switch (type) {
		case MISSION_KILL_BOSS:
			missionInfo = "击杀第" + conition + "个Boss";
			break;
		case MISSION_PASS_RANK:
			missionInfo = "通关第" + conition + "关";
			break;
		case MISSION_GET_ENERGY:
			missionInfo = "购买" + conition + "次体力";
			break;
		case MISSION_RESUME_SHIED_NUM:
			missionInfo = "消耗" + conition + "护盾";
			break;
		case MISSION_KILL_NUM:
			missionInfo = "击杀敌机数量" + conition;
			break;
		case MISSION_ENDLESS_NUM:
			missionInfo = "完成" + conition + "次无尽模式";
			break;
		case MISSION_PK_WIN_NUM:
			missionInfo = "获得PK场" + conition + "次胜利";
			break;
		case MISSION_RESUME_BOMB_NUM:
			missionInfo = "消耗" + conition + "必杀";
			break;
		case MISSION_UP_PLANE:
			missionInfo = "升级1次战机";
			break;
		case MISSION_RESEARH_ITEM:
			missionInfo = "完成" + conition + "次强化";
			break;
		default:
			break;
		}
		return missionInfo;
	}

	/**
	 * Adds getAward's amount as experience and sets the stored flag; it does not read curNum
	 * itself.
	 */
	public void completeExploit() {
		int currentExp = getAward();
		GExploitData.addExp(currentExp);
		setCompleted(true);
	}

	/**
	 * The current rank and the boss rank are checked separately, so one call can add up to 2,
	 * while completion needs only 1.
	 */
	public void addKillBossNum() {
		if (type == MISSION_KILL_BOSS) {
			if (GPlayData.getCurrentRank() == conition) {
				curNum++;
			}
			if (GPlayData.getBossRank() == conition) {
				curNum++;
			}
		}
	}

	public void addPassRankNum() {
		if (type == MISSION_PASS_RANK) {
			if (GPlayData.getCurrentRank() == conition) {
				curNum++;
			}
		}
	}

	public void addGetCycalNum() {
		if (type == MISSION_GET_ENERGY) {
			curNum++;
		}
	}

	public void addEndLessNum() {
		if (type == MISSION_ENDLESS_NUM) {
			curNum++;
		}
	}

	public void addExploitNum() {
		if (type == MISSION_UP_PLANE) {
			curNum++;
		}
	}

	public void addKillNum() {
		if (type == MISSION_KILL_NUM) {
			curNum++;
		}
	}

	public void addRdUpNum() {
		if (type == MISSION_RESEARH_ITEM) {
			curNum++;
		}
	}

	public void addWinNum() {
		if (type == MISSION_PK_WIN_NUM) {
			curNum++;
		}
	}

	public void addBombNum() {
		if (type == MISSION_RESUME_BOMB_NUM) {
			curNum++;
		}
	}

	public void addShieldNum() {
		if (type == MISSION_RESUME_SHIED_NUM) {
			curNum++;
		}
	}

	public void addEnergyNum() {
		if (type == MISSION_GET_ENERGY) {
			curNum++;
		}
	}

	/**
	 * The reward depends only on the type: 40 for boss and energy missions, 20 for plane upgrades
	 * and item research, and 30 for every other type.
	 */
	public int getAward() {
		int rewardNum;
		switch (type) {
		case MISSION_KILL_BOSS:
			rewardNum = 40;
			break;
		case MISSION_PASS_RANK:
			rewardNum = 30;
			break;
		case MISSION_GET_ENERGY:
			rewardNum = 40;
			break;
		case MISSION_RESUME_SHIED_NUM:
			rewardNum = 30;
			break;
		case MISSION_KILL_NUM:
			rewardNum = 30;
			break;
		case MISSION_ENDLESS_NUM:
			rewardNum = 30;
			break;
		case MISSION_PK_WIN_NUM:
			rewardNum = 30;
			break;
		case MISSION_RESUME_BOMB_NUM:
			rewardNum = 30;
			break;
		case MISSION_UP_PLANE:
			rewardNum = 20;
			break;
		case MISSION_RESEARH_ITEM:
			rewardNum = 20;
			break;
		default:
			rewardNum = 30;
			break;
		}
		return rewardNum;
	}

	public static boolean isExploit() {
		return isExploit;
	}

	public static void setExploit(boolean isExploit) {
		GMissionData.isExploit = isExploit;
	}

	public boolean isGetAward() {
		return isGetAward;
	}

	public void setGetAward(boolean isGetAward) {
		this.isGetAward = isGetAward;
	}

	/**
	 * Because getCompleteNum returns conition for energy missions, each call here requires one
	 * more increment before the mission counts as complete.
	 */
	public void addEnergyContion() {
		if (type == MISSION_GET_ENERGY) {
			conition++;
		}
	}

	private static boolean isExploit;

}
