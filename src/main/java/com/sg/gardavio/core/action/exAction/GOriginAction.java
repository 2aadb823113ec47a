package com.sg.gardavio.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.core.util.GTools;

/** Sets its actor's origin at once: to a point, or to an anchor code (GTools.ANCHORS) of its size. */
public class GOriginAction extends Action {

	private float x, y;
	private int anchor = -1;

	public static Action originAtPoint(float x, float y) {
		GOriginAction action = new GOriginAction();
		action.x = x;
		action.y = y;
		return action;
	}

	public static Action originAtAnchor(int anchor) {
		GOriginAction action = new GOriginAction();
		action.anchor = anchor;
		return action;
	}

	@Override
	public boolean act(float delta) {
		if (anchor >= 0)
			actor.setOrigin(GTools.ANCHORS[anchor][0] * actor.getWidth(), GTools.ANCHORS[anchor][1] * actor.getHeight());
		else
			actor.setOrigin(x, y);
		return true;
	}
}
