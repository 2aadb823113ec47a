/*
 * Sets up and drives a friendly wing plane that flies beside the player on one side, chosen by a
 * model index and the isLeft flag. init picks the body and frame animations from the model and the
 * wing upgrade level, loads a shooter set through changeShooter, and for models 0 and 1 creates a
 * flame particle. startShoot and stopShoot show or hide that particle, run keeps it on the plane
 * each frame, and free releases it.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class WingPlane extends Plane {
	private final static String A_BURST1 = "baozou1";
	private final static String A_BURST2 = "baozou2";
	private final static String A_BURST3 = "baozou3";
	private final static String A_STOP = "daiji";
	/**
	 * Indexed by model, so models 4 to 6 reuse the fourth name.
	 */
	public final static String[] ANIMATION_WINGS = { "liaoji1", "liaoji2",
			"liaoji3", "liaoji4", "liaoji4", "liaoji4", "liaoji4" };
	private final static String[] ANIMATION_FRAME = { "gaosupao", "daodanpao",
			"jiguangpao", "baige", "gaosupao", "gaosupao", "gaosupao" };
	private final static int[][] offPos = { {}, {}, {}, {}, {} };
	private boolean isLeft;

	public WingPlane() {
		// A single hit rectangle of four ints.
		hitArea = new int[1][4];
	}

	public void init(int model, boolean left) {
		init(model);

		this.isLeft = left;
		this.isFriend = true;
		setAttack(GPlayData.getWingAttack());
		int level = GUpgradeData.getData(GUpgradeData.T_WING).getLevel();
		// Halve the upgrade level, add one and cap at five: level 0 gives 1, level 7 gives 4, and
		// level 9 or more gives 5.
		level /= 2;
		level += 1;
		level = Math.min(5, level);
		String frameP = ANIMATION_FRAME[model] + level;
		// Model 3 uses its frame name with no level suffix.
		if (model == 3) {
			frameP = ANIMATION_FRAME[model];
		}
		changeAnimation(ANIMATION_WINGS[model], frameP);
		changeShooter(false);
		flip(left, false);
		// Only models 0 and 1 get a flame effect, which starts hidden and shows once startShoot
		// runs.
		if (model <= 1) {
			wingFireEffect = GParticleTools.addParticle(GScene.getUserPlane().getLJKHParticle(), GScene.getEffectBG(), getX(), getY(), true);
			wingFireEffect.setVisible(false);
			GScene.getPEffectFG().addActor(wingFireEffect);
		}
	}

	private float offsetX;
	private GParticleSprite wingFireEffect;

	public void burstOver() {
	}

	public void burst() {
	}

	public void changeShooter(boolean busrst) {
		// Shooter keys are "liaoji" plus model+1 plus "_2" in burst or "_1" otherwise; model 1 (id
		// 2) also carries a side letter, "z" when not left and "y" when left.
		int id = model + 1;
		String shoot = "";
		if (id != 2) {
			shoot = "liaoji" + id + (busrst ? "_2" : "_1");
		} else {
			shoot = "liaoji" + (!isLeft ? "z" : "y") + id
					+ (busrst ? "_2" : "_1");
		}
		// The current shooters are stopped, which also hides the flame, before the new set is
		// installed and started again.
		stopShoot();
		GShooterData[] data = GShooterData.getShooters(shoot);
		initShooter(data);
		// Left-side planes of models 0 and 2 move their shooters to x -15.
		if ((model == 2 || model == 0) && isLeft) {
			for (int i = 0; i < shooters.size; i++) {
				shooters.get(i).setX(-15);
			}
		}
		// Model 2 shooters sit at y -15, every other model at -20.
		for (int i = 0; i < shooters.size; i++) {
			if (model == 2) {
				shooters.get(i).setY(-15);
			} else {
				shooters.get(i).setY(-20);
			}
		}
		startShoot();
	}

	@Override
	public void initShooter(GShooterData[] data) {
		super.initShooter(data);
	}

	@Override
	public void startShoot() {
		super.startShoot();
		// The null check covers models 2 and up, which never create a flame, and planes after
		// free.
		if (wingFireEffect != null) {
			wingFireEffect.setVisible(true);
		}
	}

	@Override
	public void stopShoot() {
		super.stopShoot();
		if (wingFireEffect != null) {
			wingFireEffect.setVisible(false);
		}
	}

	public void addburstEffect() {
	}

	@Override
	public void run() {
		super.run();
		if (wingFireEffect != null) {
			// Model 0 puts the flame 3 units right of the plane, or 22 left (3 - 25) on the left
			// side; model 1 puts it 10 units left.
			if (model == 0) {
				wingFireEffect.setPosition(getX()+3 + (isLeft ? -25 : 0), getY());
			}else if (model == 1) {
				wingFireEffect.setPosition(getX()-10, getY());
			}
		}
	}

	@Override
	public void free() {
		super.free();
		if (wingFireEffect != null) {
			wingFireEffect.free();
			// Clearing the reference makes later run, startShoot and stopShoot calls skip the
			// freed particle.
			wingFireEffect = null;
		}
	}

	public void resetWings() {

	}

	public void loadWingsData(DataInputStream dis) {
		try {
			int len = dis.readShort();
			for (int j = 0; j < len; j++) {
			}
		} catch (Exception e) {
		}
	}
}
