package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;

/** A speed move that bounces off the sides of the box left, top, right, bottom (y down). */
public class GReflectMoveAction extends GSpeedMoveAction {

	private float left, top, right, bottom;

	public static Action reflectMove(float speed, float degree, float duration, float left, float top, float right,
			float bottom, Interpolation interpolation) {
		GReflectMoveAction action = new GReflectMoveAction();
		deltaSpeedMove(action, speed, 0, speed, speed, false, degree, duration, interpolation);
		action.left = left;
		action.top = top;
		action.right = right;
		action.bottom = bottom;
		return action;
	}

	@Override
	public boolean act(float delta) {
		float distance = advance(delta);
		float x = actor.getX() + MathUtils.cosDeg(degree) * distance;
		float y = actor.getY() - MathUtils.sinDeg(degree) * distance;
		if (x < left || x > right) {
			x = x < left ? 2 * left - x : 2 * right - x;
			degree = 180 - degree;
		}
		if (y < top || y > bottom) {
			y = y < top ? 2 * top - y : 2 * bottom - y;
			degree = -degree;
		}
		actor.setPosition(x, y);
		return time >= duration;
	}
}
