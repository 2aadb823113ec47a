package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves its actor to (x, y) along the quadratic curve bent towards the control point (px, py); when
 * relative, both are taken from where the actor starts.
 */
public class GArcMoveToAction extends TemporalAction {

	private float x, y, px, py, startX, startY, endX, endY, controlX, controlY;
	private boolean relative;

	public static Action arcMoveTo(float x, float y, float px, float py, float duration, Interpolation interpolation) {
		return create(false, x, y, px, py, duration, interpolation);
	}

	static Action create(boolean relative, float x, float y, float px, float py, float duration,
			Interpolation interpolation) {
		GArcMoveToAction action = new GArcMoveToAction();
		action.relative = relative;
		action.x = x;
		action.y = y;
		action.px = px;
		action.py = py;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
		float offsetX = relative ? startX : 0, offsetY = relative ? startY : 0;
		endX = x + offsetX;
		endY = y + offsetY;
		controlX = px + offsetX;
		controlY = py + offsetY;
	}

	@Override
	protected void update(float t) {
		float a = (1 - t) * (1 - t), b = 2 * (1 - t) * t, c = t * t;
		actor.setPosition(a * startX + b * controlX + c * endX, a * startY + b * controlY + c * endY);
	}
}
