package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.game.GMath;

/**
 * Homing: a speed move whose heading turns each frame towards the live target by at most
 * maxDeltaDegree; without a live target it flies straight on.
 */
public class GTrackMoveAction extends GSpeedMoveAction {

	private Flyer target;
	private float maxDeltaDegree;

	public static GTrackMoveAction trackMove(Flyer target, float speed, float degree, float maxDeltaDegree,
			float duration, Interpolation interpolation) {
		GTrackMoveAction action = new GTrackMoveAction();
		deltaSpeedMove(action, speed, 0, speed, speed, false, degree, duration, interpolation);
		action.target = target;
		action.maxDeltaDegree = maxDeltaDegree;
		return action;
	}

	public Flyer getTarget() {
		return target;
	}

	public float getTargetX() {
		return target.getX();
	}

	public float getTargetY() {
		return target.getY();
	}

	@Override
	public boolean act(float delta) {
		if (target != null && target.isAlive()) {
			float wanted = GMath.getDegree(actor.getX(), actor.getY(), target.getX(), target.getY());
			float turn = ((wanted - degree) % 360 + 540) % 360 - 180;
			degree += MathUtils.clamp(turn, -maxDeltaDegree, maxDeltaDegree);
			((Flyer) actor).setDegree(degree);
		}
		return super.act(delta);
	}
}
