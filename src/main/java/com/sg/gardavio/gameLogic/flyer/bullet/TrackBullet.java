/*
 * A homing bullet: addAction picks the track target for the other side and steers toward it, with
 * the turn capped by maxDeltaDegree. Each run call first updates the lock marker, then places the
 * sprite for model 49, then runs the base behaviour. Model 18 shows a lock particle on its target
 * while that target is alive, and removal frees that particle and the model 49 sprite.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GSequenceAction;
import com.sg.gardavio.core.action.exAction.GTrackMoveAction;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class TrackBullet extends Bullet {
	GTrackMoveAction action;

	protected GParticleSprite targetFlag;
	
	@Override
	public void init(int model) {
		super.init(model);
		
		// Only model 49 gets a separate image actor, added to the scene's image bullet layer, and
		// the other methods check for model 49 before they touch it.
		if (model == 49) {
			bulletActor = new BulletActor(GAssetsManager.getAtlasRegion("daodan.pack",
					"ZJ_zd12"));
			GScene.getImageBullets().addActor(bulletActor);
		}
	}
	
	@Override
	public void initPartical(String name) {
		// The given name is ignored, and the particle always comes from the user plane.
		super.initPartical(GScene.getUserPlane().getFWQParticle());
	}
	
	
	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		
		setMaxDeltaDegree(data.getMaxDeltaDegree());
	}
	
	@Override
	public void addAction() {
		Flyer target = GScene.getTrackTarget(!isFriend);
		action = GTrackMoveAction.trackMove(target, speed, degree,
				maxDeltaDegree, duration, null);
		addAction(GSequenceAction.sequence(action,
				GRemoveFlyerAction.removeFlyer()));
	}

	@Override
	public void setDegree(float degree) {
		super.setDegree(degree);
		if (bulletActor != null) {
			// Turns the bullet heading into actor rotation, so a heading of 90 gives a rotation of
			// 0.
			bulletActor.setRotation(90f - degree);
		}
	}

	@Override
	public void rotate() {
		super.rotate();

	}

	public void runFlag() {
		if (model == 18) {
			Flyer target = action.getTarget();

			// The marker follows the target only while the bullet has not hit and the target is
			// alive; otherwise it is freed once and the field is cleared.
			if (target != null && !isHit && target.isAlive()) {
				float targetX = action.getTargetX();
				float targetY = action.getTargetY();

				if (targetFlag == null) {
					Group pEffectBottom = GScene.getPEffectBG();
					targetFlag = GParticleTools.addParticle("lock",
							pEffectBottom, targetX, targetY, false);
				}else {
					targetFlag.setPosition(targetX, targetY);
				}
			}else {
				if (targetFlag != null) {
					targetFlag.free();
					targetFlag = null;
				}
			}
		}
	}

	@Override
	public void cleanBullet() {
		float x = getX();
		float y = getY();

		Group pEffectFront = GScene.getPEffectFG();

		GParticleTools.addParticle(GScene.getUserPlane().getFWQJZParticle(),
				pEffectFront, x, y, false);

		removeFlyer();
	}

	@Override
	public boolean removeFlyer() {
		if (targetFlag != null) {
			targetFlag.free();
			targetFlag = null;
		}
		
		if (model == 49) {
			bulletActor.remove();
		}
		return super.removeFlyer();
	}
	
	@Override
	public void run() {
		runFlag();
		runBullet();
		super.run();
	}
	
	private void runBullet() {
		if (model == 49) {
			bulletActor.setCenterPosition(getX(), getY());
			bulletActor.setOrigin(bulletActor.getWidth() / 2,
					bulletActor.getHeight());
		}
	}

	
	BulletActor bulletActor;
	
}
