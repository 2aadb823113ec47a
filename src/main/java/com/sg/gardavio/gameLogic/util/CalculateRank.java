/*
 * Turns the player's score into a leaderboard rank by comparing it with a fixed table, and turns a
 * rank into a displayed score through a quadratic in 5000 minus the rank.
 */
package com.sg.gardavio.gameLogic.util;

import com.sg.gardavio.gameLogic.game.GPlayData;

public class CalculateRank {
	final static float A = 0.057764653f, B = -47.764652f, C = 0;

	final static int SCORE1 = 400000;
	final static int SCORE2 = 1200000;
	final static int SCORE3 = 10000;

	final static int tenRankUser[] = { 20142038, 15142038, 13149031, 11249031,
			11142011, 10002034, 9002034, 7002034, 6002088, 5002034, 4987766,
			4678443, 4544327, 4494327, 486976, 472983 };

	/**
	 * 获取十名分数
	 * 
	 * @param id
	 * @return
	 */
	public static int getTenScore(int id) {
		return tenRankUser[id];
	}

	public static int getRankID() {
		// Only the first ten entries are checked; 16000000 beats 15142038 at index 1 and returns
		// rank 2.
		for (int i = 0; i < 10; i++) {
			if (GPlayData.getScore() > tenRankUser[i]) {
				return i + 1;
			}
		}
		return GPlayData.getScore() < 10000 ? 5000 : Math.max(11, -(GPlayData.getScore() - 450000) / 100);

	}

	/** 无尽模式的最高分排名 */
	public static int getendLessRank() {

		// Unlike getRankID, this scans the whole table and returns the zero-based index.
		for (int i = 0; i < tenRankUser.length; i++) {
			if (GPlayData.getHighScore() > tenRankUser[i]) {
				return i;
			}
		}
		return GPlayData.getHighScore() < 10000 ? 5000
				: Math.max(tenRankUser.length, -(GPlayData.getHighScore() - 450000) / 100);
	}

	/**
	 * 根据排名计算排行榜分数，结果不大于0时取800
	 * 
	 * @param id
	 *            排名
	 * @return
	 */
	public static int getListScore(int id) {
		int _id = 5000 - id;
		// For id 0, _id is 5000 and the result is about 1205293; from id 4174 up the quadratic
		// drops to zero or below, so 800 is returned.
		int temp = (int) (_id * _id * A + _id * B + C);
		return temp > 0 ? temp : 800;

	}

}
