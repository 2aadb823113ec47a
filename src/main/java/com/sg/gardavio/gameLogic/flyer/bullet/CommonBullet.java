/*
 * Bullet that moves at its speed and degree for its duration through a speed-move action, and
 * removes itself in sequence once that move ends.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GSequenceAction;
import com.sg.gardavio.core.action.exAction.GSpeedMoveAction;

public class CommonBullet extends Bullet {

	@Override
	public void addAction() {
		Action action = GSpeedMoveAction.speedMove(this.speed, this.degree, this.duration,null);
		addAction(GSequenceAction.sequence(action,GRemoveFlyerAction.removeFlyer()));
	}

}
