package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An action made of a callback: it runs every frame on its actor until the callback returns true. */
public class GSimpleAction extends Action {

	public interface ActInterface {
		boolean act(float delta, Actor actor);
	}

	private ActInterface body;

	public static GSimpleAction simpleAction(ActInterface body) {
		GSimpleAction action = new GSimpleAction();
		action.body = body;
		return action;
	}

	@Override
	public boolean act(float delta) {
		return body.act(delta, actor);
	}
}
