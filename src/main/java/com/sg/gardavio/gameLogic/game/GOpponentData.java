/*
 * Describes one PK opponent. The no-argument constructor rolls a head index, a generated name and
 * a plane, and takes the room award from GPlayData; the other constructor takes its values
 * directly. startTime and spacingTime define the wait checked by getIsWaiting, and setIsWin
 * decides whether getEnemyScore reports above or below the stored score.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.sg.gardavio.gameLogic.scene.GetName;

import java.io.Serializable;

public class GOpponentData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int headIndex;
	private byte planeId;
	private int score;
	private String name;
	private int award;
	private long startTime;
	private long spacingTime;
	private int enemyScore;
	private boolean isCompleted = false;
	private boolean isEnemyWin;

	public GOpponentData() {
		getOpponetData();
	}

	public GOpponentData(int headIndex, int score, String name, int award, long startTime, long spaceTime) {
		this.headIndex = headIndex;
		this.score = score;
		this.name = name;
		this.award = award;
		this.startTime = startTime;
		this.spacingTime = spaceTime;
	}

	public int getHeadIndex() {
		return headIndex;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public int getEnemyScore() {
		int enemyScore = 0;
		if (isEnemyWin) {
			// A win adds a random amount from 0 up to spacingTime (at least 1000); otherwise at
			// least 10 is subtracted. Either result is clamped to no less than 0.
			int s = (int) MathUtils.random(Math.max(1000L, spacingTime));
			enemyScore = score + s;
		} else {
			int s = MathUtils.random(10, Math.max(10, enemyScore));
			enemyScore = score - s;
		}
		return Math.max(0, enemyScore);
	}

	public int getAward() {
		return award;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getSpacingTime() {
		return spacingTime;
	}

	public boolean getIsWaiting() {
		boolean isWaiting = true;
		// Waiting lasts until spacingTime milliseconds of wall-clock time have passed since
		// startTime.
		if (System.currentTimeMillis() - startTime >= spacingTime) {
			isWaiting = false;
		}
		return isWaiting;
	}

	public void setIsComplete(boolean isComplete) {
		isCompleted = isComplete;
	}

	public boolean getIsCompleted() {
		return isCompleted;
	}

	public void setScore(int score) {
		this.score = score;
		// Negative scores are stored as 0.
		this.score = Math.max(0, score);
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSpacingTime(long spacingTime) {
		this.spacingTime = spacingTime;
	}

	public byte getPlaneId() {
		return planeId;
	}

	private void getOpponetData() {
		headIndex = MathUtils.random(8);
		name = GetName.generateName();
		planeId = (byte) MathUtils.random(4);

		award = GPlayData.getRoomAward();
		// random(4) returns 0 to 4, so three times in five the plane becomes one next to the
		// player's current plane; a value outside 0 to 4 falls back to the current plane.
		if (MathUtils.random(4) < 3) {
			planeId = (byte) (MathUtils.random(2) == 1 ? GPlayData.getCurPlane() + 1 : GPlayData.getCurPlane() - 1);
			if (planeId < 0 || planeId > 4) {
				planeId = (byte) GPlayData.getCurPlane();
			}
		}

	}

	public void setIsWin(boolean isWin) {
		isEnemyWin = isWin;

	}

	public boolean isGetWin() {

		return isEnemyWin;
	}

}
