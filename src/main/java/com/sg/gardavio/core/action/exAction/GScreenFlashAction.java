package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Shows its actor (the screen-flash rectangle) for flashTime, hides it for waitTime, loop times over. */
public class GScreenFlashAction extends Action {

	private float flashTime, waitTime, time;
	private int loop;

	public static Action screenFlash(float flashTime, float waitTime, int loop) {
		GScreenFlashAction action = new GScreenFlashAction();
		action.flashTime = flashTime;
		action.waitTime = waitTime;
		action.loop = loop;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		float period = flashTime + waitTime;
		boolean done = time >= period * loop;
		actor.setVisible(!done && time % period < flashTime);
		return done;
	}
}
