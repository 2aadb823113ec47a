package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;

/** After a delay, sets the child shooters of its (parent) bullet firing from where it is. */
public class GBulletBurstAction extends Action {

	private float delay, time;

	public static Action bulletBurst(float delay) {
		GBulletBurstAction action = new GBulletBurstAction();
		action.delay = delay;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		if (time < delay)
			return false;
		((Flyer) actor).startShoot();
		return true;
	}
}
