package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;

/**
 * A shooter's fire until it is removed: after delay, `group` volleys groupWaitTime apart, then waitTime
 * until the next round. A volley is `num` bullets at once; bullet k of volley g turns by
 * k * degreeDelta + g * groupDegreeDelta and goes k * speedDelta faster. At most one volley a frame.
 */
public class GShooterAction extends Action {

	private Shooter shooter;
	private int group, num, volley;
	private float groupWaitTime, groupDegreeDelta, waitTime, degreeDelta, speedDelta, time;

	public static GShooterAction groupShoot(Shooter shooter, int group, float groupWaitTime, float groupDegreeDelta,
			int num, float waitTime, float degreeDelta, float speedDelta, float delay) {
		GShooterAction action = new GShooterAction();
		action.shooter = shooter;
		action.group = group;
		action.groupWaitTime = groupWaitTime;
		action.groupDegreeDelta = groupDegreeDelta;
		action.num = num;
		action.waitTime = waitTime;
		action.degreeDelta = degreeDelta;
		action.speedDelta = speedDelta;
		action.time = -delay;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		if (time >= 0) {
			for (int k = 0; k < num; k++)
				shooter.shoot(k * degreeDelta + volley * groupDegreeDelta, k * speedDelta);
			if (++volley < group)
				time -= groupWaitTime;
			else {
				volley = 0;
				time -= waitTime;
			}
		}
		return false;
	}
}
