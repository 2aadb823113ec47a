/*
 * Geometry helpers for scene2d actors. They map a local rectangle or point through an actor's
 * origin, scale, rotation and position into its parent's coordinates, measure the angle between
 * two points, and intersect two line segments; a few overloads also parse string arrays into
 * numbers. The overloads without a buffer argument share static arrays (point, rect and the four
 * per-corner scratch arrays), so a result stays valid only until the next call into this class,
 * and calls must not overlap across threads. setPoint must run before getPoint, which reads its
 * offset from the same buffer it then overwrites.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;

public class GMath {

	/**
	 * Two-float buffer: holds the local offset for getPoint, then its result, and receives the
	 * crossing point from the eight-argument isCross.
	 */
	private static final float point[] = new float[2];
	/**
	 * Four corners as x,y pairs in the order (left,bottom), (right,bottom), (right,top),
	 * (left,top); the one-argument getRect and two-argument getHitRect return this same array.
	 */
	private static final float rect[] = new float[8];
	
	/**
	 * Per-corner scratch arrays used only inside toParentRect.
	 */
	private static float[] localX = new float[4];
	private static float[] localY = new float[4];
	private static float[] worldOriginX = new float[4];
	private static float[] worldOriginY = new float[4];

	public static float[] getRect(Actor actor) {
		return getRect(actor, rect);
	}

	/**
	 * Fills the corners (0,0), (w,0), (w,h), (0,h) of the actor's own bounds and converts them in
	 * place.
	 */
	public static float[] getRect(Actor actor, float rect[]) {
		rect[0] = 0;
		rect[6] = 0;
		rect[1] = 0;
		rect[3] = 0;
		rect[4] = rect[2] = rect[0] + actor.getWidth();
		rect[7] = rect[5] = rect[1] + actor.getHeight();
		return toParentRect(actor, rect);
	}

	public static float[] getHitRect(Flyer role, int[] hitRect) {
		return getHitRect(role, hitRect, rect);
	}

	/**
	 * hitRect is read as {x, y, width, height}; for example {2,3,10,4} gives the corners (2,3),
	 * (12,3), (12,7), (2,7) before the transform.
	 */
	public static float[] getHitRect(Flyer role, int[] hitRect, float rect[]) {
		rect[6] = rect[0] = hitRect[0];
		rect[3] = rect[1] = hitRect[1];
		rect[4] = rect[2] = rect[0] + hitRect[2];
		rect[7] = rect[5] = rect[1] + hitRect[3];

		float ox = role.getOriginX();
		float oy = role.getOriginY();
		// A zero origin makes the scale and rotation pivot on the actor's x,y corner; the old
		// origin is restored afterwards so the actor is left as it was.
		role.setOrigin(0, 0);
		toParentRect(role, rect);
		role.setOrigin(ox, oy);

		return rect;
	}

	public static float getRect(int index) {
		return rect[index];
	}

	public static void setPoint(float x, float y) {
		point[0] = x;
		point[1] = y;
	}

	public static float getPointX() {
		return point[0];
	}

	public static float getPointY() {
		return point[1];
	}

	/**
	 * Converts each corner in place: subtract the origin, apply scale, rotate by the actor's
	 * rotation in degrees, then add the actor's position plus its origin.
	 */
	public static float[] toParentRect(Actor actor, float rect[]) {
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();

		int t = 4;
		int i;

		for (i = 0; i < t; i++) {
			float x = rect[i * 2];
			float y = rect[i * 2 + 1];

			localX[i] = x - actor.getOriginX();
			localY[i] = y - actor.getOriginY();

			// This equals actor.getX() + originX, the pivot in parent space; the same holds for y.
			worldOriginX[i] = actor.getX() + x - localX[i];
			worldOriginY[i] = actor.getY() + y - localY[i];

			if (scaleX != 1 || scaleY != 1) {
				localX[i] *= scaleX;
				localY[i] *= scaleY;
			}
		}

		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);

			for (i = 0; i < t; i++) {
				rect[i * 2] = localX[i] * cos - localY[i] * sin
						+ worldOriginX[i];
				rect[i * 2 + 1] = localY[i] * cos + localX[i] * sin
						+ worldOriginY[i];
			}
		} else {
			for (i = 0; i < t; i++) {
				rect[i * 2] = localX[i] + worldOriginX[i];
				rect[i * 2 + 1] = localY[i] + worldOriginY[i];
			}
		}

		return rect;
	}

	/**
	 * Example with no scale or rotation: actor at (10,20), origin (5,5), point (2,3) gives local
	 * (-3,-2), pivot (15,25) and result (12,23).
	 */
	public static float[] getPoint(Actor actor) {
		float x = actor.getX() + point[0];
		float y = actor.getY() + point[1];
		float originX = actor.getOriginX() - point[0];
		float originY = actor.getOriginY() - point[1];
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();

		float localX = -originX;
		float localY = -originY;
		float worldOriginX = x - localX;
		float worldOriginY = y - localY;

		if (scaleX != 1 || scaleY != 1) {
			localX *= scaleX;
			localY *= scaleY;
		}
		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);
			float localXCos = localX * cos;
			float localXSin = localX * sin;
			float localYCos = localY * cos;
			float localYSin = localY * sin;

			point[0] = localXCos - localYSin + worldOriginX;
			point[1] = localYCos + localXSin + worldOriginY;
		} else {
			point[0] = localX + worldOriginX;
			point[1] = localY + worldOriginY;
		}

		return point;
	}

	/**
	 * Returns 0 for identical points; otherwise the result lies in [0, 360]. Examples from (0,0):
	 * target (10,0) gives 0, (0,-10) gives 90, (0,10) gives 270.
	 */
	public static float getDegree(float sx, float sy, float tx, float ty) {
		float degree = 0;
		float disX;
		float disY;
		float distance;
		float cos;

		if (sx == tx && sy == ty)
			return 0;

		disX = tx - sx;
		disY = ty - sy;

		distance = (float) Math.sqrt(disX * disX + disY * disY);
		cos = disX / distance;

		// 57.295776 is degrees per radian; acos alone yields only 0 to 180.
		degree = (float) Math.acos(cos) * 57.295776F;
		if (disY > 0)
			degree = 360 - degree;
		return degree;
	}

	public static boolean isCross(float srcX, float srcY, float dstX,
			float dstY, float testSrcX, float testSrcY, float testDstX,
			float testDstY) {
		return isCross(point, srcX, srcY, dstX, dstY, testSrcX, testSrcY,
				testDstX, testDstY);
	}

	/**
	 * Each segment is first reordered so that its src end has the smaller x; this lets the later
	 * range checks use src as the left bound and dst as the right bound.
	 */
	public static boolean isCross(float[] point, float srcX, float srcY,
			float dstX, float dstY, float testSrcX, float testSrcY,
			float testDstX, float testDstY) {
		if (srcX > dstX) {
			float x = srcX;
			srcX = dstX;
			dstX = x;
			float y = srcY;
			srcY = dstY;
			dstY = y;
		}
		float srcMinY = Math.min(srcY, dstY);
		float srcMaxY = Math.max(srcY, dstY);
		if (testSrcX > testDstX) {
			float x = testSrcX;
			testSrcX = testDstX;
			testDstX = x;
			float y = testSrcY;
			testSrcY = testDstY;
			testDstY = y;
		}
		float testMinY = Math.min(testSrcY, testDstY);
		float testMaxY = Math.max(testSrcY, testDstY);

		float x12 = srcX - dstX;
		float x34 = testSrcX - testDstX;
		float y12 = srcY - dstY;
		float y34 = testSrcY - testDstY;

		// Zero means the segments are parallel or collinear, and that case is reported as no
		// crossing.
		float devisor = y12 * x34 - y34 * x12;
		float x;
		float y;

		if (devisor == 0)
			return false;
		else {
			// Example: (0,0)-(10,10) against (0,10)-(10,0) gives devisor 200, x = 1000/200 = 5 and
			// y = 5.
			x = (y12 * x34 * srcX + (testSrcY - srcY) * x12 * x34 - y34 * x12
					* testSrcX)
					/ devisor;

			// If x12 is zero, then x34 cannot be zero, because devisor would then be zero; so the
			// second division is defined.
			if (x12 != 0)
				y = (x - srcX) * y12 / x12 + srcY;
			else
				y = (x - testSrcX) * y34 / x34 + testSrcY;
		}

		// The crossing must lie inside both segments' x and y ranges, with a tolerance of one unit
		// on each side.
		if (srcX - x > 1
				|| x - dstX > 1
				|| srcMinY - y > 1
				|| y - srcMaxY > 1
				|| testSrcX - x > 1 || x - testDstX > 1 || testMinY - y > 1
				|| y - testMaxY > 1)
			return false;

		point[0] = x;
		point[1] = y;

		return true;
	}

	/**
	 * Parses array[from] up to, but not including, array[to]; if to is less than from, the array
	 * size is negative, and a non-numeric entry throws NumberFormatException.
	 */
	public static int[] toIntArray(String[] array, int from, int to) {
		int[] value = new int[to - from];
		for (int i = 0; i < value.length; i++) {
			value[i] = Integer.parseInt(array[i + from]);
		}

		return value;
	}

	public static int[] toIntArray(String[] array) {
		return toIntArray(array, 0, array.length);
	}

	public static int[] toIntArray(String[] array, int from) {
		return toIntArray(array, from, array.length);
	}

	public static float[] toFloatArray(String[] array, int from, int to) {
		float[] value = new float[to - from];
		for (int i = 0; i < value.length; i++) {
			value[i] = Float.parseFloat(array[i + from]);
		}

		return value;
	}

	public static float[] toFloatArray(String[] array) {
		return toFloatArray(array, 0, array.length);
	}

	public static float[] toFloatArray(String[] array, int from) {
		return toFloatArray(array, from, array.length);
	}
	
	/**
	 * Examples from (0,0): end (10,-10) gives 45, (10,10) gives 135, (-10,10) gives 225 and
	 * (-10,-10) gives -45.
	 */
	public static float getRotateDegree(float startX, float startY, float endX,
			float endY) {
		float dx = Math.abs(endX - startX);
		float dy = Math.abs(endY - startY);
		double degree = 0;
		degree = (float) Math.atan(dy / dx);
		if (endX < startX && endY <= startY) {
			degree = -Math.toDegrees((float) Math.atan(dy / dx));
		}
		// A vertical line gives 90 when the end has the larger y; otherwise it gives 360, and that
		// includes identical points.
		if (dx == 0) {
			if (startY < endY) {
				degree = 90;
			} else {
				degree = 360;
			}
		}
		if (endX > startX && endY <= startY) {
			degree = 90 - Math.toDegrees((float) Math.atan(dy / dx));
		}
		if (endX > startX && endY > startY) {
			degree = 90 + Math.toDegrees((float) Math.atan(dy / dx));
		}
		if (endX < startX && endY > startY) {
			degree = 180 + Math.toDegrees((float) Math.atan(dy / dx));
		}
		return (float) degree;
	}

}
