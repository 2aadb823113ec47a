package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;

/** Takes its flyer off the stage and back to its pool, at once. */
public class GRemoveFlyerAction extends Action {

	public static Action removeFlyer() {
		return new GRemoveFlyerAction();
	}

	@Override
	public boolean act(float delta) {
		((Flyer) actor).removeFlyer();
		return true;
	}
}
