/*
 * The player's plane: each frame it runs its timers, buffers its own movement so its wing planes
 * replay it a few frames later, and applies pickups touched by the player. Pickups raise the fire
 * level, and reaching level 4 starts a timed burst ("transform") with looping particles and
 * switched shooters, which ends when burstTime runs out. Several fields are static (the movement
 * ring buffer, wing offsets, isReborn, itemEffect), so they are shared by every instance. The
 * plane must already be inside a Group before init(), because changeModel() calls initWings(),
 * which adds the wings through getParent().
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.animation.GAnimationManager;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.gardavio.gameLogic.flyer.goods.Goods;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.game.GUserData;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class UserPlane extends Plane {
	/**
	 * Shooter ids taken from GUserData in changeModel(); element 0 also picks the fire effect in
	 * changeShooter(), so this must be set before changeShooter() runs.
	 */
	protected int[] curShooter;

	/**
	 * Seconds of burst left; runBurst() counts it down and, once it is no longer positive while
	 * the level is 4, drops the level to 3 and ends the transform.
	 */
	protected float burstTime;
	/**
	 * Seconds of invulnerability; isUnbeatble() is true while it is positive, and runUnbeatble()
	 * clamps it at 0 and drives the blink.
	 */
	protected float unbeatableTime;
	/**
	 * While positive, runChangeCrystal() converts bullets to crystals every frame; the map is
	 * shown again when it reaches zero.
	 */
	protected float changeCrystalTime;

	protected boolean transform;
	protected float moveX = 0;
	protected float moveY = 0;

	/**
	 * reborn() sets this to 3 s, matching its 1 s delay plus 2 s entry move, so shooting restarts
	 * once the plane has flown in.
	 */
	protected float rebornTime;// 重生时间
	/**
	 * Limits the coin sparkle and sound to once per 0.1 s when many coins are picked up in quick
	 * succession.
	 */
	private float hitCoinDelay = 0;
	/**
	 * Stops the transform sound from replaying within 4.5 s.
	 */
	private float transSoundDelay = 0;

	protected boolean canShoot = true;

	public static int crystalCount = 0;
	/**
	 * One group shared by all instances; it is added to userEffect, so its particles follow the
	 * plane.
	 */
	protected static PEffectGroup itemEffect = new PEffectGroup();

	protected GParticleSprite shieldEffect;
	protected GParticleSprite rushEffect;
	protected GParticleSprite transformEffect;
	protected GParticleSprite hitPointEffect;

	protected WingPlane[] wingPlane;

	protected Group userEffect;

	/**
	 * Indexed by model in changeModel() to select the animation pack.
	 */
	public static final String[] ANIMATION_PACK = { "kenan", "yuantai",
			"bumei", "jide", "kenan", "kenan", "goldenair", "No7" };

	public static final String A_STOP = "daiji";
	public static final String A_TURN_RIGHT = "you1";
	public static final String A_RIGHT = "you2";
	public static final String A_RIGHT2 = "you3";
	public static final String A_LEFT = "zuo2";
	public static final String A_TURN_LEFT = "zuo1";
	public static final String A_LEFT2 = "zuo3";
	public static final String A_TRANSFORM = "baozou1";
	public static final String A_TRANSFORM1 = "baozou3";
	public static final String A_STOP2 = "baozou2";

	/**
	 * Rows are indexed by plane id, columns by burst phase: 0 is played once when the transform
	 * starts, 1 loops during it, and 2 is used when it ends.
	 */
	protected String[][] burstEffectName = {
			{ "zhuji1baozou_p1", "zhuji1baozou_p2", "zhuji1baozou_p3" },
			{ "zhuji2baozou_p3", "zhuji2baozou_p3", "zhuji2baozou_p3" },
			{ "zhuji3baozou_p3", "zhuji3baozou_p3", "zhuji3baozou_p3" },
			{ "zhuji4baozou_p3", "zhuji4baozou_p3", "zhuji4baozou_p3" },
			{ "", "", ""},
			{ "", "", ""} };
	/**
	 * Fire particle per model, used by changeShooter().
	 */
	private String[] fireParticle = { "zhuji1KH", "zhuji2KH", "zhuji3KH",
			"zhuji4KH", "zhuji1KH", "zhuji1KH","zhuji1KH", "zhuji1KH",""};
	private String[] hitedParticle = { "zhuji1JZ", "zhuji2JZ", "zhuji3JZ",
			"zhuji4JZ", "zhuji1KH", "zhuji1KH","zhuji1KH", "zhuji1KH", "" };
	private String[] FWQ_PARTCLL = { "FWQ_zuqiu", "fuwuqi_daodan",
			"fuwuqi_genzongdan", "zhuji4JZ", "zhuji1KH", "zhuji1KH","zhuji1KH", "zhuji1KH", "" };
	private String[] fwq_JZPaticle={"fuwuqi_daodanJZ","fuwuqi_daodanJZ","fuwuqi_genzongdanJZ","fuwuqi_daodanJZ","","","",""};
	private final String[] LJJZPaticle = { "liaoji1JZ", "liaoji2JZ",
			"liaoji3JZ", "liaoji2JZ", "liaoji5JZ" };
	private final String[] LJfirePaticle = { "liaoji1KH", "liaoji2KH",
			"liaoji3KH", "liaoji2KH", "liaoji3KH" };

	private final String[] transSounds = { "chooseke.ogg", "guangyanbaozou.ogg",
			"baozoubu.ogg", "jidebaozou.ogg", "jidebaozou.ogg" };

	/**
	 * Per-wing offsets from the plane; initWings() and resetWings() read the first two entries of
	 * wingX and wingY, because they build at most two wings.
	 */
	private final static int[] wingX = { 80, -80, 80, -80 };
	private final static int[] wingOffX = { 0, 40, 40, 0 };
	private final static int[] wingY = { -15, -15, 25, 25, 55, 55 };

	/**
	 * Ring buffer of per-frame plane displacements that the wings replay with a delay.
	 */
	private static final int DATA_MAX = 10;

	private static float[] planeMoveX = new float[DATA_MAX];
	private static float[] planeMoveY = new float[DATA_MAX];

	/**
	 * Slot that the next moveWings() call writes to.
	 */
	private static int dataIndex;// 数据序列
	private static int dataCount;// 数据个数，随时间

	/**
	 * How many frames each wing lags behind the plane; a wing only starts moving once dataCount
	 * reaches its delay.
	 */
	private static final int[] wingDelay = { 2, 2, 4, 4, 3, 3 };
	/**
	 * Movement accumulated since the last moveWings() call, fed by moveBy() and setPosition().
	 */
	private static float wingMoveX;
	private static float wingMoveY;
	protected static boolean isReborn;

	public static PEffectGroup getItemEffect() {
		return itemEffect;
	}

	public UserPlane() {
		// One hit area, filled from GUserData in changeModel().
		hitArea = new int[1][];
	}

	@Override
	public void moveBy(float dX, float dY) {
		super.moveBy(dX, dY);
		// Records the delta so the wings replay it a few frames later instead of jumping with the
		// plane.
		moveWings(dX, dY);
	}

	@Override
	public void setPosition(float x, float y) {
		// The delta must be taken before super.setPosition(), because getX() and getY() return the
		// new values afterwards.
		float dX = x - getX();
		float dY = y - getY();
		super.setPosition(x, y);
		moveWings(dX, dY);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		for (WingPlane plane : wingPlane) {
			plane.setVisible(visible);
		}
	}

	public void setCanShoot(boolean value) {
		this.canShoot = value;
		// Stops fire even when enabling; shooting resumes only on a later startShoot().
		stopShoot();
	}

	public boolean canShoot() {
		return canShoot;
	}

	/**
	 * 初始化
	 */
	@Override
	public void init(int model) {
		isFriend = true;
		isReborn = false;
		transform = false;
		// setPosition() only adds to the wing delta here; changeModel() rebuilds the wings and
		// resets the buffer afterwards.
		setPosition(340, 600);
		initUserEffect();
		changeModel(model);
		setAttack(GPlayData.getAttack());
		setHp(100);
		hpMax = hp;

		// When the end-of-burst animation finishes, the normal shooter is restored. If a new burst
		// has already queued A_STOP2, a fresh looping phase-2 effect is attached to userEffect;
		// this lookup uses model, not the plane id.
		setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			@Override
			public void complete(Actor animation) {
				UserPlane user = (UserPlane) animation;

				if (user.getName().equals(A_TRANSFORM1)) {
					changeShooter();
					startShoot();
					if (nextAnimation.equals(A_STOP2)) {
						if (transformEffect != null) {
							transformEffect.free();
						}
						transformEffect = getTransformSprite(
								burstEffectName[user.model][2], userEffect);
						transformEffect.setLoop(true);
					}
				}
				toNextAnimation();
			}
		});

	}

	public boolean isTransform() {
		return transform;
	}

	public void setTransform(boolean transform) {
		this.transform = transform;
	}

	public void resetTransform() {
		this.transform = false;
		// Clears the timer as well, so the next runBurst() sees no burst time left.
		burstTime = 0;
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect = null;
		}
	}

	public float getMoveX() {
		return moveX;
	}

	public void setMoveX(float moveX) {
		this.moveX = moveX;
	}

	public float getMoveY() {
		return moveY;
	}

	public void setMoveY(float moveY) {
		this.moveY = moveY;
	}

	public int[] getCurShooter() {
		return curShooter;
	}

	public void setCurShooter(int[] curShooter) {
		this.curShooter = curShooter;
	}

	public void updateShieldEffect() {
		// Creates the shield particle once while a shield remains; a positive shield with an
		// existing effect does nothing, and a shield of zero or less frees it.
		if (GPlayData.getShield() > 0 && shieldEffect == null) {
			shieldEffect = GParticleTools.addParticle("hudun",
					GScene.getPEffectFG(), 0, 0, true);
		} else if (GPlayData.getShield() <= 0) {
			freeShieldEffect();
		}
	}

	public void freeShieldEffect() {
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
	}

	public void freeHitEffect() {
		if (hitPointEffect != null) {
			hitPointEffect.free();
			hitPointEffect = null;
		}
	}

	public void initUserEffect() {
		// The fire effect goes on the background layer; userEffect sits on the foreground layer
		// and is moved to the plane each frame by moveEffect().
		GScene.getEffectBG().addActor(fireEffect);

		userEffect = new Group();
		userEffect.setPosition(getX(), getY());
		userEffect.addActor(itemEffect);
		GScene.getEffectFG().addActor(userEffect);

		updateShieldEffect();
	}

	public void useShieldEffect() {
		GParticleTools.addParticle("hudunbaopo", itemEffect, 0, 0, false);
	}

	public void setRushEffect(boolean effect) {
		// Passing true does nothing; only false frees an existing rush effect.
		if (!effect && rushEffect != null) {
			rushEffect.free();
		}
	}

	public void initWings() {
		// The wing upgrade level only switches between no wings and two wings.
		int num = (GUpgradeData.getData(GUpgradeData.T_WING).getLevel() <= 0) ? 0 : 2;
		wingPlane = new WingPlane[num];
		for (int i = 0; i < num; i++) {
			wingPlane[i] = new WingPlane();
			int id = model;
			// Even-indexed wings get true and odd-indexed wings get false, pairing them left and
			// right with the wingX signs.
			boolean z = (i % 2 == 0);
			wingPlane[i].init(id, z);
			float x = getX() + wingX[i];
			float y = getY() + wingY[i];
			wingPlane[i].setPosition(x, y);
			getParent().addActor(wingPlane[i]);
		}

		// Empties the buffer so the new wings do not replay motion recorded before they existed.
		dataIndex = dataCount = 0;
		wingMoveX = wingMoveY = 0;
	}

	public void resetWings() {
		for (int i = 0; i < wingPlane.length; i++) {
			float x = getX() + wingX[i];
			float y = getY() + wingY[i];
			wingPlane[i].setPosition(x, y);
		}
		dataIndex = dataCount = 0;
		wingMoveX = wingMoveY = 0;
	}

	public void moveWings(float dX, float dY) {
		wingMoveX += dX;
		wingMoveY += dY;
	}

	public void moveWings() {
		// dataCount counts the filled slots, capped at DATA_MAX.
		if (dataCount < DATA_MAX) {
			dataCount++;
		}
		planeMoveX[dataIndex] = wingMoveX;
		planeMoveY[dataIndex] = wingMoveY;
		wingMoveX = wingMoveY = 0.0f;

		// Example: on the first call slot 0 is written, dataIndex becomes 1 and dataCount 1, so a
		// delay-2 wing waits. On the second call dataIndex becomes 2 and dataCount 2, so index =
		// (2+10-2)%10 = 0 and the wing replays the first frame's movement.
		dataIndex = (dataIndex + 1) % DATA_MAX;
		for (int i = 0; i < wingPlane.length; i++) {
			int delay = wingDelay[i];
			if (delay <= dataCount) {
				int index = (dataIndex + DATA_MAX - delay) % DATA_MAX;
				wingPlane[i].moveBy(planeMoveX[index], planeMoveY[index]);
			}

		}
	}

	/**
	 * 特殊动作例如变身和补给
	 */
	@Override
	public void run() {
		super.run();

		// These two delays use GStage's delta, while the other timers use
		// Gdx.graphics.getDeltaTime().
		hitCoinDelay -= GStage.getDelta();
		transSoundDelay -= GStage.getDelta();
		runBurst();
		moveWings();
		runUnbeatble();
		runChangeCrystal();
		// runs after moveWings() and the timers so effects sit at this frame's final plane
		// position.
		moveEffect();
		runReborn();
	}

	public void moveEffect() {
		userEffect.setPosition(getX(), getY());
		if (hitPointEffect != null) {
			hitPointEffect.setPosition(getX(), getY());
		}
		if (shieldEffect != null) {
			shieldEffect.setPosition(getX(), getY());
		}
	}

	private void checkHitGoods() {
		Group goods = GScene.getGoods();
		SnapshotArray<Actor> goodsArray = goods.getChildren();
		// Walks from the end so that an item leaving the group during the loop does not skip the
		// next one; 3600 is 60 squared, a 60-unit pickup radius.
		for (int i = goodsArray.size - 1; i >= 0; i--) {
			Goods good = (Goods) goodsArray.get(i);
			float dx = good.getX() - getX();
			float dy = good.getY() - getY();
			if (dx * dx + dy * dy <= 3600) {
				hitGoods(good);
				good.removeFlyer();
			}
		}
	}

	public void hitGoods(Goods goods) {
		// A dead or hidden plane ignores pickups.
		if (hp <= 0 || !isVisible()) {
			return;
		}
		int model = goods.getModel();

		Group group = GScene.getPEffectFG();
		switch (model) {
		// Fire-power pickup: at level 4 it only refills the burst; otherwise it levels up, and
		// reaching 4 starts the transform, while lower levels just upgrade the shooter.
		case 1: {
			if (GPlayData.getLevel() == 4) {
				burstTime = GPlayData.getBurstTime();
			} else {
				int level = GPlayData.levelUp();
				if (level == 4) {
					burstTime = GPlayData.getBurstTime();
					transform(true);
				} else {
					changeShooter();
					startShoot();
					GParticleTools.addParticle("huolitisheng", group, getX(),
							getY(), false);
					GSound.playSound("powerup.ogg");
				}
			}
			break;
		}
		// Jumps straight to level 3, or from level 3 into the level-4 burst; at level 4 it refills
		// the burst timer.
		case 2: {
			if (GPlayData.getLevel() < 3) {
				GPlayData.setLevel(3);
				changeShooter();
				startShoot();
			} else if (GPlayData.getLevel() == 3) {

				GPlayData.setLevel(4);
				burstTime = GPlayData.getBurstTime();
				group = GScene.getPEffectFS();
				GParticleTools.addParticle("huolitisheng", group, 240,
						GMain.screenHeight / 2, false);
				transform(true);

				GSound.playSound("powerup.ogg");
			} else if (GPlayData.getLevel() == 4) {
				burstTime = GPlayData.getBurstTime();
			}
			break;
		}
		case 3: {
			GParticleTools.addParticle("hudunjia1", group, getX(), getY(),
					false);
			GSound.playSound("shield.ogg");
			GPlayData.addShield();

			break;
		}
		case 4: {
			GParticleTools.addParticle("shengmingjia1", group, getX(), getY(),
					false);
			GSound.playSound("life.ogg");

			GPlayData.addLife();

			break;
		}
		case 5: {
			GParticleTools.addParticle("bishajia1", group, getX(), getY(), false);
			GSound.playSound("bomb.ogg");
			GPlayData.addBomb();

			break;
		}
		case 14:
			EndLessData.addTelCharge();
			break;
		case 6:
		// Crystal rate is model - 5: 1 for model 6, 2 for model 7; case 8 gives 3.
		case 7: {
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(10);
			} else {
				GPlayData.addCrystalWithRate(model - 5);
			}
			break;
		}
		case 8: {
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(20);
			} else {
				GPlayData.addCrystalWithRate(model - 5);
			}
			break;
		}
		// Gives score in PK mode and a crystal rate of 10 in rank mode; other modes only get the
		// shared sparkle below.
		case 12: {
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(20);
			}
			if (GMap.getGameMode() == GMap.MODE_RANK) {
				GPlayData.addCrystalWithRate(10);
			}
			break;
		}
		case 9:
		case 10:
		case 11: {
			GSound.playSound("jinbi1.ogg");
			// Rate is model - 8: 1, 2 or 3 for models 9 to 11.
			GPlayData.addCrystalWithRate(model - 8);
			break;
		}
		case 13: {
			GPlayData.addRedPacket();
			GPlayData.addCurRedNum(1);
			break;
		}
		}
		// Models 6 to 12 also share one sparkle and sound, throttled by hitCoinDelay.
		if (model >= 6 && model <= 12) {
			if (hitCoinDelay <= 0) {
				GParticleTools.addParticle("chibaoshi", itemEffect, 0, 0, false,
						true);
				GSound.playSound("jinbi1.ogg");
				hitCoinDelay = 0.1f;
			}
		}
	}

	private void changeShooter() {
		// Fire stops before the effect is swapped; callers restart it with startShoot() when
		// needed.
		stopShoot();
		clearFireEffect();
		setFireEffect(fireParticle[model], curShooter[0]);
	}

	/**
	 * 子弹射击
	 */
	@Override
	public void startShoot() {
		// Does nothing while shooting is disabled, while the plane is dead, during a map rush, or
		// before a shooter is set.
		if (canShoot && isAlive() && !GMap.canRush && curShooter != null) {
			super.startShoot(curShooter);

			for (WingPlane wing : wingPlane) {
				wing.startShoot();
			}
		}
	}

	@Override
	public void stopShoot() {
		super.stopShoot();
		// The null check lets this run after removeWing() has cleared the wings.
		if (wingPlane != null) {
			for (WingPlane wing : wingPlane) {
				wing.stopShoot();
			}
			return;
		}
	}

	private void runBurst() {
		// The burst timer pauses while shooting is disabled.
		if (!canShoot) {
			return;
		}
		if (burstTime > 0) {
			burstTime -= Gdx.graphics.getDeltaTime();
		} else if (GPlayData.getLevel() == 4) {
			GPlayData.setLevel(3);
			transform(false);
		}
	}

	private void runChangeCrystal() {
		if (changeCrystalTime <= 0) {
			return;
		}
		GScene.changeBulletToCrystal();
		changeCrystalTime -= Gdx.graphics.getDeltaTime();
		if (changeCrystalTime <= 0) {
			GMap.setMapVisible(true);
		}
	}

	public void setChangeCrystalTime(float time) {
		changeCrystalTime = time;
	}

	public float getBurstTime() {
		return burstTime;
	}

	/**
	 * 移动动画以及地图边界限制
	 *
	 * @param moveX
	 * @param moveY
	 */
	public void move(float moveX, float moveY) {
		String cur = getName();

		// Animation state machine: a burst keeps A_STOP2, idle turns toward the move direction, a
		// side pose turns back when moving stops or reverses, and any other pose settles to idle
		// once there is no movement.
		if (transform || cur.equals(A_STOP2)) {
			changeAnimation(A_STOP2, (byte) 2);
			setNextAnimation(A_STOP2);
		} else if (cur.equals(A_STOP)) {
			if (moveX > 0) {
				changeAnimation(A_TURN_RIGHT, (byte) 2);
				setNextAnimation(A_RIGHT);
			} else if (moveX < 0) {
				changeAnimation(A_TURN_LEFT, (byte) 2);
				setNextAnimation(A_LEFT);
			}
		} else if (cur.equals(A_LEFT)) {
			if (moveX >= 0) {
				changeAnimation(A_TURN_LEFT, (byte) 3);
				setNextAnimation(A_STOP);
			}
		} else if (cur.equals(A_RIGHT)) {
			if (moveX <= 0) {
				changeAnimation(A_TURN_RIGHT, (byte) 3);
				setNextAnimation(A_STOP);
			}
		} else if (moveX == 0 && moveY == 0 && !cur.equals(A_TRANSFORM)) {
			changeAnimation(cur, (byte) 3);
			setNextAnimation(A_STOP);
		}

		float x = getX();
		float y = getY();

		// During a map rush the next animation is always idle.
		if (GMap.canRush) {
			setNextAnimation(A_STOP);
		}

		float moveStep = 0;
		if (GScene.isBonusMode()) {// 彩金模式
			float offx = GLayer.sprite.getGroup().getX();
			// Keeps x within the visible strip of the scrolled bonus layer; otherwise within 0 to
			// 680. Example: x = 670, moveX = 30 gives min(30, 10) = 10, stopping at 680.
			moveStep = Math.max(-offx - x, Math.min(moveX, 480 - offx - x));
		} else {
			moveStep = Math.max(-x, Math.min(moveX, 680 - x));
		}

		// Vertical movement is clamped so y stays between 0 and the screen height.
		moveBy(moveStep, Math.max(-y, Math.min(moveY, GMain.screenHeight - y)));
	}

	public void transform(boolean trans) {
		for (int i = 0; i < wingPlane.length; i++) {
			// Wings switch shooters before the plane itself does.
			wingPlane[i].changeShooter(trans);
		}

		// Burst effects are chosen by the current plane id from GPlayData, not by model.
		int planeId = GPlayData.getCurPlane();
		if (trans) {
			if (transSoundDelay <= 0) {
				GSound.playSound(transSounds[model]);
				transSoundDelay = 4.5f;
			}
			

			GParticleTools.addParticle("baozoutishi",
					GScene.getPEffectFS(), 240, 424, false);
			changeAnimation(A_TRANSFORM, (byte) 0);
			setNextAnimation(A_STOP2);
			GParticleTools.addParticle(burstEffectName[planeId][0],
					itemEffect, 0, 0, false);
			String name1 = burstEffectName[planeId][1];
			// The looping phase-1 effect is stored so resetTransform() or the end of the burst can
			// free it.
			transformEffect = getTransformSprite(name1, itemEffect);
			transformEffect.setLoop(true);
			changeShooter();
			startShoot();
		} else {
			changeAnimation(A_TRANSFORM1, (byte) 0);
			setNextAnimation(A_STOP);
			if (transformEffect != null) {
				transformEffect.free();
				transformEffect = null;
			}
			// The phase-2 end effect is created without looping.
			transformEffect = getTransformSprite(
					burstEffectName[planeId][2], itemEffect);
		}
	}

	private GParticleSprite getTransformSprite(String name, Group group) {
		// Effects are placed 10 units below the group origin.
		GParticleSprite sprite = GParticleTools.getParticleSystem(name).create(
				group, 0, -10);
		return sprite;

	}

	/**
	 * 消除
	 */
	@Override
	public boolean removeFlyer() {
		// Particles and wings are released before the base class removes the plane.
		removePartical();
		removeWing();
		return super.removeFlyer();
	}

	@Override
	public void removePartical() {
		GScene.freePartical(userEffect);
		userEffect.remove();

		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
		if (hitPointEffect != null) {
			hitPointEffect.free();
			hitPointEffect = null;
		}
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect = null;
		}
		setRushEffect(false);
	}

	public void removeWing() {
		if (wingPlane != null) {
			for (WingPlane wing : wingPlane) {
				wing.removeFlyer();
			}
			wingPlane = null;
			return;
		}
	}

	/**
	 * 重生
	 */
	public void reborn() {
		// Respawn: restores health, resets fire level and burst, then flies the plane in from
		// below.
		isReborn = true;
		setVisible(true);
		setHp(100);
		System.out.println("UserPlane.reborn()");
		GPlayData.toStartLevel();
		changeShooter();
		changeAnimation(A_STOP);
		setNextAnimation(null);
		resetTransform();

		setPosition(340, 948);
		// lastX and lastY are read after moveToCamera(), so the move always ends at (340, 648);
		// from y 948 that is a move of -300 over 2 s after a 1 s delay.
		GScene.moveToCamera(this, 1);
		float lastY = 648 - getY();
		float lastX = 340 - getX();
		Action delay = Actions.delay(1.0f);
		Action move = Actions.moveBy(lastX, lastY, 2.0f, Interpolation.pow3Out);
		rebornTime = 3.0f;
		GSound.playSound("planecomein.ogg");
		addAction(Actions.sequence(delay, move));
		// Five seconds of invulnerability outlasts the 3 s entry.
		setUnbeatbleTime(5.0f);

		if (hitPointEffect == null) {
			// Created on the background layer and then re-added to the foreground layer;
			// addActor() detaches it from its first parent.
			hitPointEffect = GParticleTools.addParticle("hitPoint",
					GScene.getEffectBG(), getX(), getY(), true);
			GScene.getEffectFG().addActor(hitPointEffect);
		}

	}

	private void runReborn() {
		if (isReborn) {
			rebornTime -= Gdx.graphics.getDeltaTime();
			// Shooting resumes only after the entry time has passed.
			if (rebornTime <= 0) {
				isReborn = false;
				startShoot();
			}
		}
	}

	public void resetShield() {
		int level = GUpgradeData.getData(GUpgradeData.T_SHIELD).getLevel();
		GPlayData.setShield(level);
		updateShieldEffect();
	}

	public void setUnbeatbleTime(float time) {
		unbeatableTime = time;
	}

	public boolean isUnbeatble() {
		return unbeatableTime > 0;
	}

	public void runUnbeatble() {
		if (unbeatableTime > 0) {
			unbeatableTime -= Gdx.graphics.getDeltaTime();
			unbeatableTime = Math.max(0, unbeatableTime);

			// Blink: the time × 20 is taken mod 10 and folded around 5, giving alpha between 0.5
			// and 1.0 with a 0.5 s cycle. Example: 2.37 s gives 47, 47 % 10 = 7, |5 - 7| = 2, so
			// alpha is 0.7.
			int time = (int) (unbeatableTime * 20) % 10;
			int index = Math.abs(5 - time);

			if (unbeatableTime > 0) {
				this.setColor(1, 1, 1, 0.5f + index / 10.0f);
			} else {
				this.setColor(1, 1, 1, 1.0f);
			}
		}
	}

	public boolean isReborn() {
		return isReborn;
	}

	public void changeModel(int model) {
		// Order matters: the animation reads isTransform() before transform is cleared at the end.
		// The wings are rebuilt before the shooters, and curShooter must be set before
		// changeShooter().
		setModel(model);
		canShoot = true;
		if (hitPointEffect == null) {
			hitPointEffect = GParticleTools.addParticle("hitPoint",
					GScene.getEffectBG(), getX(), getY(), true);
			GScene.getEffectFG().addActor(hitPointEffect);
		}
		setAttack(GPlayData.getAttack());
		changeAnimation(ANIMATION_PACK[model],
				isTransform() ? A_STOP2 : A_STOP);
		hitArea[0] = GUserData.getCurHitArea();
		removeWing();
		initWings(); // 僚机
		resetWings(); // 跟随
		// Shooter set name is one-based, for example model 0 gives "user1".
		String name = "user" + (model + 1);
		initShooter(GShooterData.getShooters(name));
		curShooter = GUserData.getCurShooter();
		changeShooter();
		clearActions();
		transform = false;
		nextAnimation = null;
		setUnbeatbleTime(5.0f);
		setColor(Color.WHITE);
		setVisible(true);
	}

	public void moveToBonusRank() {
		// Horizontal target is 240 units into the currently scrolled bonus layer.
		int tx = (int) -GLayer.sprite.getGroup().getX() + 240;
		int ty = 282;
		// move(0, 0) settles the animation to idle before control is taken away.
		move(0, 0);
		GScene.setUserCtrl(false);
		clearActions();
		// Flies off to y -150, waits 2.5 s, reappears at y 948 and rises 382 units, ending at y
		// 566.
		Action move1 = Actions.moveTo(getX(), -150, 1.0f, Interpolation.pow2In);
		Action delay = Actions.delay(2.5f);
		Action move2 = Actions.moveTo(tx, 948);
		Action move3 = Actions.moveBy(0, -ty - 100, 1, Interpolation.pow3Out);
		addAction(Actions.sequence(move1, delay, move2, move3));
	}

	public void moveToNextRank() {
		GScene.setUserCtrl(false);
		clearActions();
		// Only flies the plane off toward y -500; control stays disabled.
		Action move = Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In);
		addAction(move);
	}

	/**
	 * These particle getters each index their table by the current model.
	 */
	public String getHitedParticle() {
		return hitedParticle[model];
	}
	
	public String getFWQParticle() {
		return FWQ_PARTCLL[model];
	}
	
	public String getFWQJZParticle() {
		return fwq_JZPaticle[model];
	}
	public String getLJKHParticle() {
		return LJfirePaticle[model];
	}
	
	public String getLJJZParticle() {
		return LJJZPaticle[model];
	}

}
