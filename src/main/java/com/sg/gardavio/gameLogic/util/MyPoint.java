/*
 * Moves a point in fixed steps and keeps a trail of its recent positions for drawing. run steers
 * toward the track target through runAI_track, moves one step and appends the new position,
 * dropping the oldest once more than PMAX are held; drawPoint then turns the trail into vertex
 * data. Types 1 to 3 set speed, turn rate, trail length, width and target in initValue; other
 * types keep the field defaults and have zero speed.
 */
package com.sg.gardavio.gameLogic.util;

import com.sg.gardavio.GMain;

import java.util.Vector;

/** @类型名称: MyPoint */
public class MyPoint {

	static final byte AI_LINE = 0;
	static final byte AI_TRACK = 1;
	static final byte AI_ROUND = 2;
	static final byte ST_MOVE = 0;
	static final byte ST_SPE1 = 1;
	static final byte ST_SPE2 = 2;
	static final byte ST_DEAD = 3;
	static final byte ST_BLACK = 4;
	static final byte ST_FREEZE = 5;
	static final byte ST_BITE = 6;
	static final byte ST_BITEREADY = 7;

	float[] vert;
	/**
	 * Trail positions, oldest first, each stored as {x, y}.
	 */
	Vector<float[]> vPoint = new Vector<float[]>();
	byte PMAX = 15;
	/**
	 * Half-width of the drawn trail, used as the offset on each side of every trail point.
	 */
	byte PW = 8;
	int type;
	float x;
	float y;
	float angle;// 外部，角度
	float tempAngle;
	float angleSpeed;// 内部，角速度
	float speed;
	int times;
	boolean isCW; // 是否顺时针飞行
	boolean isAround; // 是否环绕状态
	int index;
	int imageIndex;
	float dis;
	float bx;
	float by;
	float trackX;
	float trackY;
	
	float roundAngle;
	float rndAngle;

	public MyPoint(float x, float y, int type, float angle, boolean cw) {
		this.type = type;
		this.x = x;
		this.y = y;
		resetBaseXY();

		tempAngle = angle;
		this.angle = angle;

		// initValue reaches getCW through setTrackXY, but the next line overwrites isCW with the
		// cw argument.
		initValue();
		isCW = cw;
		// One alignment: runAI_track decrements times once the heading snaps to the target, and
		// after that the point flies straight.
		times = 1;
	}

	void initValue() {
		switch (type) {
		case 1:
			imageIndex = 5;
			PMAX = 15;
			PW = 12;
			speed = 35f;
			angleSpeed = 15f;
			setTrackXY(GMain.centerX(), -400);
			break;
		case 2:
			imageIndex = 6;
			PMAX = 15;
			PW = 8;
			speed = 40f;
			angleSpeed = 20f;
			setTrackXY(GMain.centerX(), -400);
			break;
		case 3:
			imageIndex = 4;
			PMAX = 10;
			PW = 32;
			speed = 20f;
			angleSpeed = 15f;
			setTrackXY(GMain.centerX(), 150);
			break;

		}
	}

	void paint(int lev) {
		drawPoint(lev);
	}

	void drawPoint(int lev) {
		if (vPoint.size() < 2)
			return;
		float[] p1;
		float[] p2;
		int len = vPoint.size();
		// Holds three blocks of len x/y pairs: one edge offset at angle minus 90 degrees, the
		// centre line, and the other edge offset at angle plus 90.
		vert = new float[len * 6];
		for (int i = 0; i < vPoint.size(); i++) {
			p1 = vPoint.elementAt(i);
			// The last point has no successor, so its heading is taken from the previous point
			// toward it.
			if (i != vPoint.size() - 1)
				p2 = vPoint.elementAt(i + 1);
			else
				p2 = vPoint.elementAt(i - 1);
			double angle = (i != vPoint.size() - 1)
					? GameMath.getLineAngle(p1[0], p1[1], p2[0], p2[1])
					: GameMath.getLineAngle(p2[0], p2[1], p1[0], p1[1]);
			vert[i * 2] = (float) (p1[0] + PW * Math.cos(Math.toRadians(angle - 90)));
			vert[i * 2 + 1] = (float) (p1[1] + PW * Math.sin(Math.toRadians(angle - 90)));
			vert[len * 2 + i * 2] = p1[0];
			vert[len * 2 + i * 2 + 1] = p1[1];
			vert[len * 4 + i * 2] = (float) (p1[0] + PW* Math.cos(Math.toRadians(90 + angle)));
			vert[len * 4 + i * 2 + 1] = (float) (p1[1] + PW *Math.sin(Math.toRadians(90 + angle)));
		}

	    if (type == 3)
			imageIndex = 4;
		index++;
	}

	void run() {
		runAI();
		vPoint.addElement(new float[] { x, y });
		if (vPoint.size() > PMAX)
			vPoint.remove(0);
	}

	void setRunAI() {
		getCW();
	}

	void runAI() {
		runAI_track();
	}

	float getAngleSpeed(float d, float baseAs) {
		// Turns at a quarter of the base rate once the gap is within baseAs degrees; a base of 15
		// gives 3.75 per step.
		return (d <= baseAs ? baseAs / 4f : baseAs);
	}

	float getAngleDifference(float a, float b) {
		// Adding 3600 maps angles above -3600 into [0, 360), and the result is the shorter way
		// round, so 350 and 10 give 20.
		float d = Math.abs(Math.abs((a + 3600) % 360)
				- Math.abs((b + 3600) % 360));
		return Math.min(d, 360 - d);
	}

	void move() {
		dis += speed;
		x = (float) (bx + dis * Math.cos(Math.toRadians(angle)));
		// Because resetBaseXY runs after every move in the AI methods, dis equals speed here, and
		// each call is one step of length speed.
		y = (float) (by + dis * Math.sin(Math.toRadians(angle)));
	}

	void resetBaseXY() {
		bx = x;
		by = y;
		dis = 0f;
	}

	void runAI_line() {
		move();
	}

	void runAI_track() {
		if (times == 0) {
			move();
			resetBaseXY();
			return;
		}

		float fa = GameMath.getLineAngle(x, y, trackX, trackY);
		float difference = getAngleDifference(angle, fa);
		float as = getAngleSpeed(difference, angleSpeed);
		angle += (isCW ? as : -as);

		// With angleSpeed 15, a gap of 7.5 degrees or less snaps the heading to the target bearing
		// and uses up one of times.
		if (difference <= angleSpeed / 2f) {
			angle = fa;
			times--;
		}
		move();
		resetBaseXY();
	}

	void runAI_round() {
		float angleSpeed = 2;
		angle += (isCW ? angleSpeed : -angleSpeed);
		roundAngle += angleSpeed;
		if (roundAngle >= 360)
			roundAngle = 0;

		move();
		resetBaseXY();
	}

	void getCW() {
		float a = GameMath.getLineAngle(x, y, trackX, trackY);
		// Compares the raw angles, not normalised ones.
		isCW = Math.abs(angle - a) >= 180;
	}

	void setTrackXY(float tx, float ty) {
		trackX = tx;
		trackY = ty;
		getCW();
	}

}
