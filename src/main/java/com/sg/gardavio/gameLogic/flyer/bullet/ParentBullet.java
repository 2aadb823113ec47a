/*
 * A bullet that flies at a set speed and heading and can burst into child shooters loaded from its
 * shooter data, either after a burst time or as soon as another bullet hits it.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.core.action.exAction.GBulletBurstAction;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GSequenceAction;
import com.sg.gardavio.core.action.exAction.GSpeedMoveAction;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.game.GShooterData;

public class ParentBullet extends Bullet {
	private float burstTime;

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		
		setBurstTime(data.getBurstTime());

		//子shooter
		String child;
		if ((child = data.getShooterPath()) != null) {
			// Drops the last three characters of the child path before looking up the shooter set,
			// so a path of length 12 keeps its first 9.
			GShooterData[] childData = GShooterData.getShooters(child.substring(
					0, child.length() - 3));
			
			initShooter(childData);
		}
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}

	@Override
	public void addAction() {
		Action speedMove = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		Action remove = GRemoveFlyerAction.removeFlyer();
		addAction(GSequenceAction.sequence(speedMove, remove));
		
		// A burst time of zero or less means no timed burst, and the bullet only moves until its
		// duration ends.
		if (burstTime > 0) {
			Action bulletBurst = GBulletBurstAction.bulletBurst(burstTime);
			addAction(Actions.sequence(bulletBurst, remove));
		}
	}
	
	@Override
	public void hitByBullet() {
		// Marks the bullet as no longer hittable, then bursts at once with zero delay and removes
		// it.
		canHited = false;
		Action act = GBulletBurstAction.bulletBurst(0f);
		addAction(Actions.sequence(act, GRemoveFlyerAction.removeFlyer()));
	}
}
