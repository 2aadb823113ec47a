/*
 * A bullet whose speed changes over time: shooter data supplies the speed delta, its bounds and a
 * change flag, and addAction turns them into a pooled move followed by removal.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GSequenceAction;
import com.sg.gardavio.core.action.exAction.GSpeedMoveAction;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.game.GPool;
import com.sg.gardavio.gameLogic.game.GShooterData;

public class SpeedBullet extends Bullet {
	/**
	 * Move actions come from this pool, so each firing reuses one instead of allocating it.
	 */
	GPool<GSpeedMoveAction> actions = GPool.get(GSpeedMoveAction.class, 400);
	
	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		
		
		setDeltaSpeed(data.getDeltaSpeed());
		setMinSpeed(data.getMinSpeed());
		setMaxSpeed(data.getMaxSpeed());
		setDeltaSpeedChange(data.isDeltaSpeedChange());
	}
	
	@Override
	public void addAction() {
		// initShoot must run before this, because it fills the speed fields read here.
		Action speedMove = GSpeedMoveAction.deltaSpeedMove(actions.obtain(),
				speed, deltaSpeed, minSpeed, maxSpeed, deltaSpeedChange,
				degree, duration, null);
		addAction(GSequenceAction.sequence(speedMove, GRemoveFlyerAction.removeFlyer()));
	}
}
