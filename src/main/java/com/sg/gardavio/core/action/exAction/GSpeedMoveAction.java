package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Moves its actor along a heading (degrees, 90 = up on the y-down stage) at a speed in units per
 * second, for a time. The speed may change by deltaSpeed per second between minSpeed and maxSpeed;
 * with deltaSpeedChange the change turns round at each bound, else the speed stays there.
 */
public class GSpeedMoveAction extends Action {

	protected float speed, degree, duration, time;
	private float deltaSpeed, minSpeed, maxSpeed;
	private boolean deltaSpeedChange;
	private Interpolation interpolation;

	public static Action speedMove(float speed, float degree, float duration, Interpolation interpolation) {
		return deltaSpeedMove(new GSpeedMoveAction(), speed, 0, speed, speed, false, degree, duration, interpolation);
	}

	public static Action deltaSpeedMove(GSpeedMoveAction action, float speed, float deltaSpeed, float minSpeed,
			float maxSpeed, boolean deltaSpeedChange, float degree, float duration, Interpolation interpolation) {
		action.speed = speed;
		action.deltaSpeed = deltaSpeed;
		action.minSpeed = minSpeed;
		action.maxSpeed = maxSpeed;
		action.deltaSpeedChange = deltaSpeedChange;
		action.degree = degree;
		action.duration = duration;
		action.interpolation = interpolation;
		action.time = 0;
		return action;
	}

	/** Counts the frame's time and returns how far the actor goes in it (never past the duration). */
	protected float advance(float delta) {
		float step = Math.min(delta, duration - time);
		time += delta;
		float v = interpolation == null ? speed : speed * interpolation.apply(Math.min(time / duration, 1));
		if (deltaSpeed != 0) {
			speed += deltaSpeed * delta;
			if (speed > maxSpeed || speed < minSpeed) {
				speed = MathUtils.clamp(speed, minSpeed, maxSpeed);
				if (deltaSpeedChange)
					deltaSpeed = -deltaSpeed;
			}
		}
		return v * step;
	}

	@Override
	public boolean act(float delta) {
		float distance = advance(delta);
		actor.moveBy(MathUtils.cosDeg(degree) * distance, -MathUtils.sinDeg(degree) * distance);
		return time >= duration;
	}
}
