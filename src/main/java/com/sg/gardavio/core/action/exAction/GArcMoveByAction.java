package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/** An arc move whose end (x, y) and control point (px, py) are relative to where the actor starts. */
public class GArcMoveByAction {

	public static Action arcMoveBy(float x, float y, float px, float py, float duration, Interpolation interpolation) {
		return GArcMoveToAction.create(true, x, y, px, py, duration, interpolation);
	}
}
