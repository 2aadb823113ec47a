/*
 * Builds a reusable scene2d entrance animation that fades an actor in while sliding it onto the
 * spot where it already stands.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class CommonActions
{
	public static void moveInAction(Actor act,float x,float y,float delay)
	{
		SequenceAction action = Actions.sequence();
		// Offsetting first makes moveBy(x, y) end on the original position; e.g. an actor at (100,
		// 50) with x=20 starts at 80.
		act.setPosition(act.getX()-x, act.getY()-y);
		act.setColor(1, 1, 1, 0);
		action.addAction(Actions.delay(delay));
		action.addAction(Actions.parallel(
				Actions.fadeIn(0.3f),
				Actions.moveBy(x, y, 0.3f)
				));
		act.addAction(action);
	}
	
	
	
	
	
	
	
}
