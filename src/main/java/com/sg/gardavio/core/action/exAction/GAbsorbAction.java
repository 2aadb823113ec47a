package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Flies its actor at a speed per second to a (moving) target's position plus an offset; ends there. */
public class GAbsorbAction extends Action {

	private Actor target;
	private float offsetX, offsetY, speed;

	public static Action absorb(Actor target, float offsetX, float offsetY, int speed) {
		GAbsorbAction action = new GAbsorbAction();
		action.target = target;
		action.offsetX = offsetX;
		action.offsetY = offsetY;
		action.speed = speed;
		return action;
	}

	@Override
	public boolean act(float delta) {
		float dx = target.getX() + offsetX - actor.getX(), dy = target.getY() + offsetY - actor.getY();
		float distance = (float) Math.sqrt(dx * dx + dy * dy), step = speed * delta;
		if (distance <= step) {
			actor.moveBy(dx, dy);
			return true;
		}
		actor.moveBy(dx * step / distance, dy * step / distance);
		return false;
	}
}
