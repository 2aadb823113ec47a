/*
 * Holds the whole battle scene as static state: actor groups for planes, bullets, goods, map
 * decorations and effects, a full-screen flash rectangle, and pause, control, bomb and bonus
 * flags. createRoles must run before init, because init places and resets the user plane that
 * createRoles builds. init then hangs the groups on the stage layers in drawing order. run is the
 * per-frame tick for planes, bullets, goods and bomb planes; runBomb is a separate tick for bomb
 * damage. free releases flyers and particles and resets the layer offsets that moveCamera and
 * moveToCamera set for parallax.
 */
package com.sg.gardavio.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GScreenFlashAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.gardavio.gameLogic.flyer.goods.Goods;
import com.sg.gardavio.gameLogic.flyer.goods.GoodsEnum;
import com.sg.gardavio.gameLogic.flyer.plane.BombPlane;
import com.sg.gardavio.gameLogic.flyer.plane.EnemyPlane;
import com.sg.gardavio.gameLogic.flyer.plane.PartnerPlane;
import com.sg.gardavio.gameLogic.flyer.plane.Plane;
import com.sg.gardavio.gameLogic.flyer.plane.PlaneEnum;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.game.GBonusData;
import com.sg.gardavio.gameLogic.game.GPlayData;

public class GScene {
	private static GScreen screen;

	private static Group effectBG = new Group();	// 背景特效
	private static Group effectFG = new Group();	// 前景特效
	private static Group hpBarGroup = new Group(); // 血条组

	private static PEffectGroup pEffectBG = new PEffectGroup();
	private static PEffectGroup pEffectFG = new PEffectGroup();	// 前景粒子特效
	private static PEffectGroup pEffectFS = new PEffectGroup(); // 全屏粒子特效
	/**
	 * Plain actors for full-screen effects; init adds it to the effect layer after pEffectFS, so
	 * it draws above those particles.
	 */
	private static Group EffectFS = new Group();

	private static Group roles = new Group();		// 角色飞机组
	private static Group goods = new Group();		// 物品组
	private static Group enemys = new Group();		// 敌机组
	private static Group eBullets = new Group();	// 敌方子弹组
	private static Group uBullets = new Group();	// 我方子弹组
	/**
	 * Drawn in the sprite layer, but unlike uBullets and eBullets it is not ticked by runBullets
	 * or emptied by free.
	 */
	private static Group iBullets = new Group(); // 图像子弹组
	private static Group mapDec = new Group();		// 地图装饰组

	/**
	 * Sized to 480x848 in init and hidden until a flash action runs on it.
	 */
	private static GShapeSprite flashRect = new GShapeSprite();	// 屏幕闪光的矩形

	private static boolean gamePause;	// 游戏是否暂停

	private static UserPlane userPlane;	// 我方自机
	private static boolean userCtrl;	// 自机是否可控制
	/**
	 * Seconds of bomb damage left; addBomb sets it and runBomb counts it down to zero, where
	 * runBomb stops doing anything.
	 */
	private static float bombTime;
	/**
	 * Set to true by initBonus and reset to false by init.
	 */
	private static boolean bonusMode;

	private GScene() {}

	public static PEffectGroup getPEffectBG() {
		return pEffectBG;
	}

	public static PEffectGroup getPEffectFG() {
		return pEffectFG;
	}

	public static PEffectGroup getPEffectFS() {
		return pEffectFS;
	}

	public static Group getEffectFS() {
		return EffectFS;
	}

	public static Group getEffectBG() {
		return effectBG;
	}

	public static Group getEffectFG() {
		return effectFG;
	}

	public static Group getUserBullets() {
		return uBullets;
	}

	public static Group getImageBullets() {
		return iBullets;
	}

	public static Group getEnemyBullets() {
		return eBullets;
	}

	public static Group getRolePlanes() {
		return roles;
	}

	public static UserPlane getUserPlane() {
		return userPlane;
	}

	public static Group getEnemyPlanes() {
		return enemys;
	}

	public static Group getMapDec() {
		return mapDec;
	}

	public static Group getPlane(boolean isFriend) {
		return isFriend?roles:enemys;
	}

	public static Group getGoods() {
		return goods;
	}

	/** isFriend = 为将要创建的子弹添加追踪目标 */
	public static Flyer getTrackTarget(boolean isFriend) {
		Plane plane=null;

		// Relies on the user plane being child 0 of roles; with an empty roles group get(0)
		// throws, and any other plane type there fails the cast.
		if(isFriend)
			plane = (UserPlane) roles.getChildren().get(0);	// 返回玩家
		else {// 返回敌机
			SnapshotArray<Actor> enemyArray = enemys.getChildren();
			if(enemyArray.size>0) {			// 有敌机
				// random(n) is inclusive, so with 3 enemies the index is 0, 1 or 2; with no
				// enemies the method returns null.
				int rnd=MathUtils.random(enemyArray.size-1);
				plane = (Plane) enemyArray.get(rnd);
			}
		}
		return plane;
	}

	/** 游戏初始化 */
	public static void init(GScreen screen) {
		GScene.screen = screen;
		bonusMode=false;
		setUserCtrl(true);
		GSound.playMusic();

		// Within a layer, actors added later draw on top, so this order stacks enemies under user
		// bullets, roles above background effects, and enemy bullets above goods.
		GStage.addToLayer(GLayer.sprite, enemys);
		GStage.addToLayer(GLayer.sprite, hpBarGroup);
		GStage.addToLayer(GLayer.sprite, uBullets);
		GStage.addToLayer(GLayer.sprite, iBullets);
		GStage.addToLayer(GLayer.sprite, pEffectBG);
		GStage.addToLayer(GLayer.sprite, effectBG);
		GStage.addToLayer(GLayer.sprite, roles);
		GStage.addToLayer(GLayer.effect, mapDec);
		GStage.addToLayer(GLayer.sprite, goods);
		GStage.addToLayer(GLayer.sprite, eBullets);
		GStage.addToLayer(GLayer.sprite, pEffectFG);
		GStage.addToLayer(GLayer.sprite, effectFG);
		GStage.addToLayer(GLayer.effect, pEffectFS);
		GStage.addToLayer(GLayer.effect, EffectFS);

		flashRect.setColor(Color.WHITE);
		flashRect.createRectangle(true, 0, 0, 480, 848);
		flashRect.setVisible(false);
		GStage.addToLayer(GLayer.effect, flashRect);

		// userPlane must already exist here. At x = 340, moveCamera gives a sprite-layer offset of
		// 200*340/680 = 100 and a map offset of 20.
		userPlane.setPosition(340, 948);
		GPlayData.updateWing();
		userPlane.changeModel(GPlayData.getCurPlane());	// 载入角色
		GScene.moveCamera(userPlane);	// 调整镜头位置
		userPlane.reborn();

		// Drops user bullets left over from an earlier run before play starts.
		clearUserBullet();	// 清除玩家子弹
		userPlane.setChangeCrystalTime(0);
		userPlane.updateShieldEffect();

		GSound.playSound("entry.ogg");
	}

	public static boolean isBonusMode() {
		return bonusMode;
	}

	public static void setBonusMode(boolean bonusMode) {
		GScene.bonusMode = bonusMode;
	}

	public static void initBonus(){
		bonusMode=true;

		UserPlane plane = GScene.getUserPlane();
		plane.setRushEffect(true);
		plane.setCanShoot(false);

		GBonusData[] datas = GBonusData.getData();
		// The sprite layer is shifted left by the camera, so subtracting its x turns bonus data x
		// into layer coordinates: with the layer at -100, data x 50 and a type offset of 20, the
		// good sits at 170.
		float sx= GLayer.sprite.getGroup().getX();
		// Arrays are indexed by data type 0..4 and offx/offy by [curId][type], so curId must be 0
		// or 1 or the lookup throws.
		int[] model = {6,7,8,5,3 };	// 物品类型
		int[][] offx = {{20,46,45,38,38},{58,62,78,78,78}};
		int[][] offy = {{19,38,43,38,38},{22,29,37,38,38}};
		int id=GBonusData.getCurId();

		for(GBonusData data:datas){
			int type=data.getType();
			Goods good =(Goods) Flyer.createFlyer(GoodsEnum.goods);
			good.init(model[type]);
			good.setX(-sx+data.getX()+offx[id][type]);
			// Goods start 5500 below their data y and rise 6000 over 8 seconds, so they pass
			// through the screen and are then removed by the sequence.
			good.setY(data.getY()+offy[id][type]-5500);

			good.addAbsorbAction(0, 100, 1200);
			Action move = Actions.moveBy(0, 6000, 8);
			Action remove = GRemoveFlyerAction.removeFlyer();
			good.addMoveAction(Actions.sequence(move, remove));
			goods.addActor(good);
		}
	}

	/** 释放飞行物组 */
	public static void freeFlyer(Group group) {
		// begin/end gives a snapshot, so removeFlyer can change the group while the loop runs;
		// every child must be a Flyer or the cast throws.
		SnapshotArray<Actor> children = group.getChildren();
		Actor[] actors = children.begin();
		for (int i = children.size - 1; i >= 0; i--) {
			Flyer flyer = (Flyer) actors[i];
			flyer.removeFlyer();
		}
		children.end();
	}
	/** 释放粒子特效组 */
	public static void freePartical(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Actor[] actors = children.begin();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor child = actors[i];
			// Recurses into nested groups, so particle sprites at any depth under the given group
			// are freed.
			if (child instanceof GParticleSprite) {
				((GParticleSprite) child).free();
			} else if (child instanceof Group) {
				freePartical((Group) child);
			}
		}
		children.end();
	}

	public static Group getHpBarGroup() {
		return hpBarGroup;
	}

	/**
	 * Frees goods, enemies and both bullet groups, but not roles, so the user plane stays for
	 * reuse. Layer offsets are zeroed so the next init starts from an unshifted camera.
	 */
	public static void free() {
		freeFlyer(goods);
		freeFlyer(enemys);
		freeFlyer(eBullets);
		freeFlyer(uBullets);

		userPlane.freeShieldEffect();	// 释放护盾效果
		userPlane.freeHitEffect();	// 释放被击效果
		userPlane.stopShoot();	// 停止射击

		freePartical(GLayer.sprite.getGroup());
		freePartical(GLayer.effect.getGroup());

		GLayer.sprite.getGroup().setPosition(0,0);
		GLayer.effect.getGroup().setPosition(0,0);
		PartnerPlane.removePartner();
	}

	/** 屏幕闪烁
	 *
	 * @param flashTime 闪烁时间
	 * @param waitTime 每次闪烁间隔
	 * @param loop 闪烁次数
	 */
	public static void flash(float flashTime, float waitTime, int loop){
		Action action = GScreenFlashAction.screenFlash(flashTime, waitTime, loop);
		flashRect.addAction(action);
	}
	/** 屏幕闪烁
	 *
	 * @param delayTime 延迟闪烁时间
	 * @param flashTime 闪烁时间
	 * @param waitTime 每次闪烁间隔
	 * @param loop 闪烁次数
	 */
	public static void flash(float delayTime,float flashTime, float waitTime, int loop){
		// The delay runs first and the flash starts only after delayTime seconds.
		Action delay = Actions.delay(delayTime);
		Action flash = GScreenFlashAction.screenFlash(flashTime, waitTime, loop);
		Action action = Actions.sequence(delay, flash);
		flashRect.addAction(action);
	}
	public static void setFlashColor(float r,float g,float b,float a){
		flashRect.setColor(r, g, b, a);
	}
	public static void setFlashColor(Color color){
		flashRect.setColor(color);
	}
	/**
	 * Returns the flash rectangle actor itself, not a Color.
	 */
	public static Actor getFlashColor(){
		return flashRect;
	}

	/**
	 * Pauses the map, sprite and effect layers together; gamePause only records the state for
	 * isGamePause.
	 */
	public static void pauseGame(boolean pause) {
		gamePause = pause;
		GLayer.map.getGroup().setPause(pause);
		GLayer.sprite.getGroup().setPause(pause);
		GLayer.effect.getGroup().setPause(pause);
	}

	public static boolean isGamePause() {
		return gamePause;
	}

	// -----------------------角色飞机addPlane输入组
	/** 创建可控自机 */
	public static void createRoles() {
		// 创建玩家飞机
		userPlane = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		// Added before init; if roles is empty at this point, the user plane becomes child 0,
		// which getTrackTarget depends on.
		addRolePlane(userPlane);
		userPlane.init(GPlayData.getCurPlane());
	}

	/** 添加飞机
	 */
	public static void addPlane(Plane plane) {
		if(plane.isFriend())
			addRolePlane(plane);
		else
			addEnemyPlane(plane);
	}

	/** 友方
	 */
	private static void addRolePlane(Plane plane) {
		roles.addActor(plane);
	}

	/** 敌机
	 */
	private static void addEnemyPlane(Plane plane) {
		enemys.addActor(plane);
	}

	// ----------------------添加子弹
	/** 添加子弹 */
	public static void addBullet(Bullet bullet) {
		// The bullet's own side decides the group, and so which loop in runBullets ticks it.
		if (bullet.isFriend())
			uBullets.addActor(bullet);
		else
			eBullets.addActor(bullet);
	}

	// ----------------------添加物品
	/** 添加物品 */
	public static void addGoods(Goods good) {
		goods.addActor(good);
	}

	/** 遍历组的所有成员并运行 */
	public static void run() {
		// Order per frame: planes move and fire first, then bullets, then goods, then bomb planes;
		// runBomb is not part of this tick.
		runPlane();
		runBullets();
		runGoods();
		BombPlane.runBomb();	// 运行炸弹飞机
	}

	/** 子弹的运行控制 */
	public static void runBullets() {
		Bullet bullet;
		SnapshotArray<Actor> bulletArray = eBullets.getChildren();
		// Walks backwards so a bullet that removes itself during run only shifts entries that have
		// already been ticked.
		for (int i = bulletArray.size - 1; i >= 0; i--) {
			bullet = (Bullet) bulletArray.get(i);
			bullet.run();
		}

		bulletArray = uBullets.getChildren();
		for (int i = bulletArray.size - 1; i >= 0; i--) {
			bullet = (Bullet) bulletArray.get(i);
			bullet.run();
		}
	}

	public static void runPlane() {
		Plane role;
		SnapshotArray<Actor> planeArray = roles.getChildren();
		for (int i = planeArray.size - 1; i >= 0; i--) {
			role = (Plane) planeArray.get(i);
			role.run();
		}

		Plane enemy;
		planeArray = enemys.getChildren();
		for (int i = planeArray.size - 1; i >= 0; i--) {
			enemy = (Plane) planeArray.get(i);
			enemy.run();
		}
	}

	private static void runGoods() {
		Goods good;
		SnapshotArray<Actor> goodsArray = goods.getChildren();
		for (int i = goodsArray.size - 1; i >= 0; i--) {
			good = (Goods) goodsArray.get(i);
			good.run();

		}
	}
	// --------------------

	/** 检测该飞行物是否在场景内 */
	public static boolean inScene(Flyer flyer) {
		// Bounds are sprite-layer coordinates: x from 0 up to but not including 680, y from 0 up
		// to but not including screen height; x = 680 counts as outside.
		return (flyer.getX() >= 0 && flyer.getX() < 680
				&& flyer.getY() >= 0 && flyer.getY() < GMain.screenHeight);
	}

	/** 将所有屏幕上的敌方子弹化为水晶的动作 */
	public static void changeBulletToCrystal() {
		SnapshotArray<Actor> array = eBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			Bullet bullet = (Bullet) array.get(i);
			// Only bullets inside the scene become crystals; bullets outside it are left as they
			// are.
			if (inScene(bullet)) {
				Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
				goods.init(6);
				goods.addMoveAction(0.5f, 30);
				goods.addAbsorbAction(1.5f, -1, 1200);
				goods.setPosition(bullet.getX(), bullet.getY());
				GScene.addGoods(goods);
				GParticleTools.addParticle("bianbaoshi",
						pEffectFG, bullet.getX(), bullet.getY(), false, true);
				bullet.removeFlyer();
			}
		}
	}

	/** 清除所有屏幕上的敌方子弹 */
	public static void clearEnemyBullet() {
		SnapshotArray<Actor> array = eBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			Bullet bullet = (Bullet) array.get(i);
			bullet.removeFlyer();
		}
	}

	/** 清除所有屏幕上的敌机 */
	public static void clearAllEnemyPlane() {
		SnapshotArray<Actor> array = enemys.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			EnemyPlane enemy = (EnemyPlane) array.get(i);
			enemy.removeFlyer();
		}
	}

	/** 清空屏幕上的友方子弹 */
	public static void clearUserBullet() {
		SnapshotArray<Actor> array = uBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			Bullet bullet = (Bullet) array.get(i);
			bullet.removeFlyer();
		}
	}

	public static void addBomb() {
		bombTime = GPlayData.BOMB_TIME;	// 炸弹伤害持续时间
		float x = 340;
		// The bomb particle is placed at x 340, half the 680 scene width, and y 424, half the 848
		// flash height.
		float y = 424;
		GParticleTools.addParticle("bomb", pEffectFG, x, y, false);
		GSound.playSound("bomb.ogg");
	}

	public static void runBomb() {
		if (bombTime <= 0)	// 关闭
			return;

		int att = GPlayData.getBombAttack();
		// Damage this frame is the drop in bombTime*att. With att 100, bombTime 2.0 and a 0.016 s
		// frame: 200 - 198 = 2. Summed over all frames this comes to about (int)(BOMB_TIME*att).
		int value1 = (int) (bombTime * att);

		// Runs every frame while the bomb is active, so enemy bullets fired during it are cleared
		// as well.
		clearEnemyBullet();
		// Clamped at zero, so the last frame deals the remaining damage and bombTime never goes
		// negative.
		bombTime = Math.max(0, bombTime - Gdx.graphics.getDeltaTime());

		int value2 = (int) (bombTime * att);
		int hurt = value1 - value2;

		SnapshotArray<Actor> array = enemys.getChildren();
		for(int i=0;i<array.size;i++){
			Plane plane= (Plane) array.get(i);
			plane.hited();
			plane.reduceHp(hurt);
		}
	}

	public static boolean isUserCtrl() {
		return userCtrl;
	}

	public static void setUserCtrl(boolean ctrl) {
		userCtrl = ctrl;
	}

	// --------------------角色位置
	public static void moveCamera(Actor actor) {
		// Parallax: across x from 0 to 680 the sprite layer shifts up to 200 and the map up to 40.
		// For example, x = 680 gives -200 and -40, so the map moves one fifth as far.
		float offx = 200f * actor.getX() / 680f;
		float map_offx = 40f * actor.getX() / 680f;

		GLayer.map.getGroup().setX(-map_offx);
		GLayer.sprite.getGroup().setX(-offx);
	}

	public static void moveToCamera(Actor actor, float time) {
		float offx = 200f * actor.getX() / 680f;
		float map_offx = 40f * actor.getX() / 680f;

		Group gMap = GLayer.map.getGroup();
		Group gSprite = GLayer.sprite.getGroup();

		// moveBy uses the gap to the current x, so after time seconds both layers end where
		// moveCamera would put them at once.
		gMap.addAction(Actions.moveBy(-map_offx - gMap.getX(), 0, time));
		gSprite.addAction(Actions.moveBy(-offx - gSprite.getX(), 0, time));
	}
}
