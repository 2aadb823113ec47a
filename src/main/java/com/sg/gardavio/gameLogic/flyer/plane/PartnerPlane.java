/*
 * Runs a temporary support plane, one at a time through the static partnerPlane and canNext. init
 * spawns it above the screen, starts shooting and sets a lifetime of 5 plus the burst time. Each
 * run frame runAI lowers it to OFFSET_Y and then sweeps it sideways, while defenseBullet removes
 * enemy bullets it touches. When the lifetime ends, addRemoveAction dives it away while a chain of
 * explosions damages every hittable enemy on screen by hurt, then removes it; free clears the
 * effects and sets canNext back to true.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.GUITools;

/**
 * 保险飞机
 */
public class PartnerPlane extends Plane {
	/** 横向移动速度 */
	private float speedX = 150;
	/** 纵向移动速度 */
	private float speedY = 200;
	/** 纵向移动的截止高度 */
	private final int OFFSET_Y = 598;
	/** 中间位置的横向坐标 */
	private int midPosX = 320;
	/** 延迟 */
	private float delay;
	/**
	 * Set once the lifetime ends, so movement stops and the removal sequence is queued only once.
	 */
	private boolean isFinished;
	/**
	 * Sweep direction; false at start, so from midPosX it first moves left.
	 */
	private boolean isRight;
	/** 爆炸对敌机的伤害 */
	private int hurt = 100;
	/** 命中特效 */
	private PEffectGroup hitEffect;
	private Group bombEffect;
	/**
	 * Counts explosions so bombHit adds at most bombEffectNum.
	 */
	private int bombEffectIndex;
	/** 爆炸数量 */
	private int bombEffectNum = 30;
	/** 运行时间 */
	private float runTime = 0;
	private static PartnerPlane partnerPlane;
	/**
	 * False from init until free, so callers can wait for the current partner to finish.
	 */
	private static boolean canNext = true;
	private int[][] bombEffectPos = { { 59, 673 }, { 241, 649 }, { 433, 604 }, { 482, 590 }, { 523, 550 },
			{ 580, 507 }, { 250, 432 }, { 100, 373 }, { 280, 300 }, { 330, 250 }, { 252, 200 } };

	public PartnerPlane() {
		hitArea = new int[][] { { -140, -100, 280, 150 } };
	}

	public static boolean canNext() {
		return canNext;
	}

	@Override
	public void init(int model) {
		super.init(model);
		setFriend(true);

		changeAnimation("zhiyuanji", "stand");

		// 出生位置
		setPosition(midPosX, GMain.gameHeight() + 50);

		GShooterData[] data = GShooterData.getShooters("baoxian");
		initShooter(data);

		setAttack(100);
		initPartical("zhiyuanji");
		partical.setLoop(false);
		startShoot();

		GSound.playSound("ali10.ogg");
		GScene.getUserPlane().setUnbeatbleTime(2);

		// Counted down in seconds by runAI: a burst time of 3 gives 8 seconds.
		runTime = 5 + GPlayData.getBurstTime();

		canNext = false;

		hitEffect = new PEffectGroup();
		bombEffect = new Group();
		GScene.getEffectFG().addActor(hitEffect);
		GScene.getEffectBG().addActor(bombEffect);

		// Explosions deal 666 instead of 100 on the first rank when tutorial step 4 is taught but
		// step 5 is not.
		if (GPlayData.isFirstRank() && !GPlayData.isTeached(5) && GPlayData.isTeached(4)) {
			hurt = 666;
		} else {
			this.hurt = 100;
		}
	}

	/**
	 * 飞机逻辑均在此控制
	 */
	public void runAI(float dt) {
		if (isFinished == false) {
			delay += dt * 1000;
			delay /= 1000;

			// 纵向移动到底部后再开始横向移动
			float y = getY() - speedY * dt;
			setY(y);
			if (y < OFFSET_Y) {
				setY(OFFSET_Y);
			}

			// Uses the unclamped y, so the frame that crosses 598 already moves sideways; the
			// direction flips past 100 from either edge.
			if (y <= OFFSET_Y) {
				// 横向移动
				if (getX() > GMain.gameWidth() - 100) {
					// 已经过了最右边
					isRight = false;
				} else if (getX() < 100) {
					// 已经过了最左边
					isRight = true;
				}

				float x = getX();
				x += isRight ? speedX * dt : -dt * speedX;
				setX(x);
			}

			runTime -= dt;
			if (runTime < 0) {
				runTime = 0;
				addRemoveAction();
				isFinished = true;
			}
		}
	}

	@Override
	public void run() {
		// Read before super.run so both use the same frame time.
		float dt = Gdx.graphics.getDeltaTime();
		super.run();

		runAI(dt);
		defenseBullet();
	}

	/**
	 * 防御子弹
	 */
	public void defenseBullet() {
		// 对子弹攻击
		SnapshotArray<Actor> bullets = GScene.getEnemyBullets().getChildren();
		// Each enemy bullet inside the hit area is removed, with a hit particle left at its
		// position.
		for (int j = 0; j < bullets.size; j++) {
			Bullet bullet = (Bullet) bullets.get(j);
			if (hit(bullet)) {
				// 碰撞到
				GParticleTools.addParticle("dixiaozidan", hitEffect, bullet.getX(), bullet.getY(), false, true);
				// 子弹消失
				bullet.removeFlyer();
			}
		}
	}

	/** 移除动作 */
	private void addRemoveAction() {
		// action and action2 run side by side: the plane centres over 1 second, waits 0.5, stops
		// shooting and dives 650 in 1.5, ending at 3 seconds, while the bombs finish at no less
		// than 1.5 + 0.2 + 30 × 0.05 = 3.2 seconds before removal.
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.moveTo(midPosX, getY(), 1));
		action.addAction(Actions.delay(0.5f)); // 延迟
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() { // 停止射击
			@Override
			public boolean act(float delta, Actor actor) {
				stopShoot();
				return true;
			}
		}));
		action.addAction(Actions.moveBy(0, -650, 1.5f, Interpolation.exp5In));

		SequenceAction action2 = Actions.sequence();
		action2.addAction(Actions.delay(1.5f));
		action2.addAction(GUITools.addMusicAction(0.0f, "hongzha.ogg"));
		action2.addAction(Actions.delay(0.2f));
		for (int i = 0; i < bombEffectNum; i++) {
			Action p = getBombAction(0.05f);
			action2.addAction(p);
		}
		action2.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() { // 移除
			public boolean act(float delta, Actor actor) {
				clearFireEffect();
				clearShooter();
				removeFlyer();
				return true;
			}
		}));
		addAction(action);
		addAction(action2);

	}

	private void bombHit() {
		if (bombEffectIndex < bombEffectNum) {
			// Explosions land at random, x 0 to 700 and y 100 to 800.
			float x = MathUtils.random(700);
			float y = MathUtils.random(100, 800);
			GParticleTools.addParticle("baozha5_BX", bombEffect, x, y, false);
			bombEffectIndex++;
		}
	}

	private Action getBombAction(final float delay) {
		// The first step fires one explosion, its damage and sound; later steps add delta until
		// time exceeds delay.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float time;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean result = false;
				if (time == 0) {
					bombHit();
					checkHit();// 判断命中
					GSound.playSound("boom_m.ogg");
				}
				if (time > delay) {
					result = true;
				} else {
					time += delta;
				}
				return result;
			}
		});
	}

	/**
	 * 判断爆炸是否命中敌人
	 */
	private void checkHit() {
		SnapshotArray<Actor> enemys = GScene.getEnemyPlanes().getChildren();
		// Walks from the end, so an enemy leaving the list during reduceHp does not shift ones not
		// yet visited; only live, hittable, on-screen enemies take damage.
		for (int i = enemys.size - 1; i >= 0; i--) {
			Plane enemy = (Plane) enemys.get(i);
			if (enemy.getHp() > 0 && enemy.isCanHited() && GScene.inScene(enemy)) {
				enemy.reduceHp(hurt);
			}
		}
	}

	public void free() {
		super.free();
		if (hitEffect != null) {
			GScene.freePartical(hitEffect);
			hitEffect.remove();
		}
		if (bombEffect != null) {
			// The explosion group stays until its particles are gone, then removes itself.
			final Group effect = bombEffect;
			effect.addAction(Actions.sequence(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() { // 爆炸放完后移除
				public boolean act(float delta, Actor actor) {
					return effect.getChildren().size == 0;
				}
			}), Actions.removeActor()));
		}
		runTime = 0;
		bombEffectIndex = 0;
		canNext = true;
	}

	@Override
	public void startShoot() {
		super.startShoot();
	}

	/**
	 * Removes any existing partner first, then builds, inits and adds a new one.
	 */
	public static void createOnePartner() {
		if (partnerPlane != null) {
			partnerPlane.removeFlyer();
		}

		partnerPlane = new PartnerPlane();
		partnerPlane.init(1);
		GScene.addPlane(partnerPlane);
	}

	public static void removePartner() {
		if (partnerPlane != null) {
			partnerPlane.removeFlyer();
		}
	}
}
