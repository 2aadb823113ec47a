package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.util.GLayer;

/** Shakes a whole layer for a time, then puts it back where it was. */
public class GScreenShakeAction extends Action {
	private static final float AMPLITUDE = 8;

	private GLayer layer;
	private float duration, time, x, y;

	public static Action screenShake(float duration, GLayer layer) {
		GScreenShakeAction action = new GScreenShakeAction();
		action.duration = duration;
		action.layer = layer;
		return action;
	}

	@Override
	public boolean act(float delta) {
		Group group = layer.getGroup();
		if (time == 0) {
			x = group.getX();
			y = group.getY();
		}
		time += delta;
		if (time >= duration) {
			group.setPosition(x, y);
			return true;
		}
		group.setPosition(x + MathUtils.random(-AMPLITUDE, AMPLITUDE), y + MathUtils.random(-AMPLITUDE, AMPLITUDE));
		return false;
	}
}
