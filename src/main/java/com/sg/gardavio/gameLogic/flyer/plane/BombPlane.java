/*
 * Launches a timed formation of support planes that fly in, shoot, then dive at enemies to deal
 * area damage and vanish. initBomb starts the run once, creating planes from planeList and
 * position and recording them in the shared bombPlane list. runBomb advances the shared runTime
 * that each plane's runAI compares against to switch from shooting to crashing. Each frame run
 * moves a plane through its AI, crash damage and bullet interception in that order. freeBomb or
 * removeFlyer takes planes out of the shared list.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.game.GMath;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/**
 * 支援飞机（炸弹）
 */
public class BombPlane extends Plane {
	// 对应停靠位置
	private static int[][] position = {
		{ 0,0 }, { -85,60 }, { 85,60 }, { -170,120 }, { 0,120 }, { 170,120 }, { -85,180 },
		{ 85,180 }
	};
	// 对应自爆后转向角
	private static int[] crashDegree = {
		0,30,-30,30,0,-30,30,-30
	};
	// 停靠位置的横向、纵向间距
	private static final int SPACING_W = 85, SPACING_H = 60;
	// 爆炸等级飞机列表
	private static int[][][] planeList = {
		{ {0,1,2} },// 基础
		{ {0,1,2},{4} },// 一号
		{ {0,1,2,3,5} },// 二号
		{ {0,1,2,3,5},{4} },//
		{ {0,1,2,3,5},{6,7} },// 四号
		{ {0,1,2,3,5},{4,6,7} }// 五号
	};
	// 开始停靠时间
	private static final int INIT_TIME = 4;
	// 每级延时
	private static final float LEVEL_TIME = 0.7f;
	// 飞机对应列表
	private static Array<BombPlane> bombPlane = new Array<BombPlane>(8);
	// 是否进入爆炸
	private static boolean isBomb = false;
	// 运行时间
	private static float runTime = 0;

	/**
	 * 与用户飞机相对的坐标
	 */
	private int px, py;
	/**
	 * 运动
	 */
	private static final int ST_MOVE = 0;
	/**
	 * 射击中
	 */
	private static final int ST_SHOOT = 1;
	/**
	 * 撞击中，自爆
	 */
	private static final int ST_CRASH = 2;
	/**
	 * 当前状态
	 */
	private int curST = ST_MOVE;

	@Override
	public void init(int model) {
		super.init(model);
		changeAnimation("zhiyuanji", "stand");
		// 初始化用户对应子弹
		GShooterData[] shooters = GShooterData.getShooters("user1");
		// Support planes reuse the user's shooter set, with a fixed attack of 100.
		initShooter(shooters);
		setAttack(100);
		initPartical("zhiyuanji");
		partical.setLoop(false);
	}

	/**
	 * 获取当前是否爆炸中
	 * 
	 * @return
	 */
	public static boolean isBomb() {
		return isBomb;
	}

	/**
	 * 进行爆炸
	 */
	public static void initBomb() {
		// A second call during an active run is ignored, so at most one formation exists at a
		// time.
		if (isBomb) {
			return;
		}

		isBomb = true;
		runTime = 0;
		GScene.getUserPlane().setUnbeatbleTime(3f);
		GSound.playSound("boom_user.ogg");
		// 产生多架飞机
		float x = 240f - GLayer.sprite.getGroup().getX();
		int dx = 508;
		// 编队固定使用最高等级
		int level = GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel();
		// The upgrade level read above is replaced, so the layout always comes from
		// planeList[MAX_LEVEL].
		level = GUpgradeData.MAX_LEVEL;
		int[][] planeInfo = planeList[level];
		int y = 908;
		for (int i = 0; i < planeInfo.length; i++) {
			for (int j = 0; j < planeInfo[i].length; j++) {
				BombPlane plane = (BombPlane) Flyer.createFlyer(PlaneEnum.bomb);
				int model = planeInfo[i][j];
				plane.px = position[model][0];
				plane.py = position[model][1];
				float px = x + plane.px;
				plane.init(model);
				plane.setPosition(px, y);
				plane.setFriend(true);
				// Example: first row group (y 908), model 1 (py 60) gives dsy = 508+60-908 = -340
				// and time 340/300 ≈ 1.13 s; the next group starts at y 1028, so model 4 gives
				// -400 over ≈ 1.33 s.
				int dsy = dx + plane.py - y;
				float time = -dsy / 300f;
				Action action = Actions.moveBy(0, dsy, time, Interpolation.pow2Out);
				plane.addAction(action);
				plane.startShoot();
				plane.curST = ST_SHOOT;
				bombPlane.add(plane);
				GScene.addPlane(plane);
			}
			y += SPACING_H * 2;
		}
	}

	/**
	 * 更新爆炸计时
	 */
	public static void runBomb() {
		// 持续时间延时
		int level = GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel();
		// Example: level 2 ends the run at 5 + 1.4 = 6.4 s, one second after runAI's crash time of
		// 5.4 s. runTime is advanced after the check.
		if (runTime >= 5f + level * LEVEL_TIME) {
			isBomb = false;
		}
		runTime += GStage.getDelta();
	}

	public void runAI() {
		// 到达停泊点准备自动爆炸
		int level = GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel();
		switch (curST) {
			case ST_MOVE :
				// 停靠
			break;
			case ST_SHOOT :
				// 判断是否要撞击
				boolean crash = runTime >= INIT_TIME + level * LEVEL_TIME;
				float x = 240f - GLayer.sprite.getGroup().getX();
				setX(px + x);
				if (crash) {
					curST = ST_CRASH;
					stopShoot();
					crash();
				}
			break;
			case ST_CRASH :
				// 什么都不需要干
			break;
		}
	}

	/**
	 * 撞击敌机，并对周围敌机造成伤害
	 */
	public void checkCrash() {
		if (curST != ST_CRASH) {
			return;
		}
		UserPlane user = GScene.getUserPlane();
		if (!user.canShoot()) {
			return;
		}
		SnapshotArray<Actor> enemys = GScene.getEnemyPlanes().getChildren();
		// Iteration runs from the end, and the method returns after the first hit, so each plane
		// damages at most one direct target.
		for (int i = enemys.size - 1; i >= 0; i--) {
			Plane enemy = (Plane) enemys.get(i);
			if (hit(enemy)) {
				GSound.playSound("boom_m.ogg");
				enemy.reduceHp(500);
				if (enemy.isAlive()) {
					Group group = GScene.getPEffectFG();
					GParticleTools.addParticle("boom_m", group, enemy.getHitedX(), enemy.getHitedY(), false);
				}
				// 半径300以内的其他敌机受到波及
				for (int j = enemys.size - 1; j >= 0; j--) {
					Plane other = (Plane) enemys.get(j);
					if (other != enemy) {
						// Splash distance is measured from this plane, not from the hit enemy;
						// 90000 is 300 squared.
						int disX = (int) (other.getX() - getX());
						int disY = (int) (other.getY() - getY());
						if (disX * disX + disY * disY <= 90000) {
							other.reduceHp(500);
						}
					}
				}
				removeFlyer();
				return;
			}
		}
	}

	/**
	 * 拦截敌机子弹
	 */
	public void absorbBullet() {
		SnapshotArray<Actor> bullets = GScene.getEnemyBullets().getChildren();
		for (int j = 0; j < bullets.size; j++) {
			Bullet b = (Bullet) bullets.get(j);
			// Any enemy bullet touching the plane is removed, so the formation shields the player.
			if (hit(b)) {
				b.removeFlyer();
			}
		}
	}

	/**
	 * 寻找地方开始撞击
	 */
	public void crash() {
		// 随机选一个敌机作为撞击目标
		Group enemys = GScene.getEnemyPlanes();
		int count = enemys.getChildren().size;
		float degree;
		if (count > 0) {
			// 这里尝试随机个敌军
			int selected = MathUtils.random(count - 1);
			EnemyPlane enemy = (EnemyPlane) enemys.getChildren().get(selected);
			degree = GMath.getDegree(getX(), getY(), enemy.getX(), enemy.getY());
		} else {
			// With no enemies, the fixed per-model angle plus 90 is used; model 0 gets 90, which
			// moves by (0, -1000), the same vertical direction as the entry flight.
			degree = crashDegree[model] + 90;
		}
		// 角度偏移90度
		setRotation(degree - 90);
		// 朝角度进行离去
		float x = 1000f * MathUtils.cosDeg(degree);
		float y = 1000f * MathUtils.sinDeg(degree);
		// The y component is negated to match the screen direction used by the entry move; the
		// plane is removed after one second if checkCrash has not already removed it.
		Action move = Actions.moveBy(x, -y, 1f);
		Action remove = GRemoveFlyerAction.removeFlyer();
		Action action = Actions.sequence(move, remove);
		addAction(action);
	}

	@Override
	public boolean removeFlyer() {
		// The plane is dropped from the shared list first, so freeBomb can iterate backwards while
		// removing.
		bombPlane.removeValue(this, true);
		return super.removeFlyer();
	}

	// 清理爆炸状态
	public static void freeBomb() {
		if (isBomb) {
			isBomb = false;
			for (int i = bombPlane.size - 1; i >= 0; i--) {
				BombPlane plane = bombPlane.get(i);
				plane.removeFlyer();
			}
		}
	}

	@Override
	public void run() {
		// AI runs first so that a plane switched to ST_CRASH can deal damage in the same frame.
		runAI();
		// 检测攻击
		checkCrash();
		absorbBullet();
		super.run();
	}

}
