package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Two actions one after the other. */
public class GSequenceAction {

	public static Action sequence(Action first, Action second) {
		return Actions.sequence(first, second);
	}
}
