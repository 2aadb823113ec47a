/*
 * Drives a boss enemy through an intro, a second phase at half health, and a death sequence, with
 * a health bar and portrait on the UI layer. On init it registers itself as the current boss,
 * builds the stand particles inside fogEffect and the bar, then plays an action that fills the
 * bar. checkHp triggers the transformation (effects, a drop, a particle swap, and removal of the
 * AI and bullets); run keeps the fog and bar in sync each frame. The static bossNum, the rank and
 * the game mode decide through isHaveTransform whether the bar shows two phases. destroy,
 * removeFlyer and free release the AI action, the particles and the UI actors.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GScreenShakeAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GEnemyData;
import com.sg.gardavio.gameLogic.game.GPlaneAniData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.exActor.GHpBar;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/**
 * Boss敌机
 */
public class Boss extends EnemyPlane {
	/**
	 * Number of fog thresholds checked in reduceHp, each at a seventh of hpMax.
	 */
	static final int FOG_NUM = 5;
	/**
	 * 是否变身
	 */
	private boolean isTransfrom;
	/**
	 * 准备表演的黑雾
	 */
	PEffectGroup fogEffect = new PEffectGroup();
	GParticleSprite effects;
	GParticleSprite standEffect;
	GParticleSprite stand2Effect;
	/**
	 * 变身后的碰撞区域
	 */
	int[][] hitArea2;
	/**
	 * 当前boss id
	 */
	private int id = 1;
	/**
	 * 降落物品等待
	 */
	private static final int GOODS_WAIT = 20;
	/***
	 * 随机下落的物品下落等待时间
	 */
	float goodsWait;

	@Override
	public void init(int model) {
		super.init(model);
		// The parent's AI is discarded; the boss only gets an AI through changeAI.
		ai = null;
		GPlayData.setBoss(this);
		String aniPack = getAnimationPack();
		// The boss id is parsed from the animation pack name starting at index 4; it selects the
		// particle names and indexes bossHead as id-1, so it must be between 1 and 12.
		id = Integer.parseInt(aniPack.substring(4));
		goodsWait = GOODS_WAIT;
		hitArea2 = getAniData().getHitArea2();
		// Stand particles live in fogEffect, which run moves with the boss each frame.
		GScene.getEffectBG().addActor(fogEffect);
		tranformHp = 0;
		tempTest();
		standEffect = GParticleTools.addParticle("boss" + id + "_stand1",
				                                 fogEffect,
				                                 this.getX(),
				                                 this.getY(),
				                                 true);
		stand2Effect = GParticleTools.addParticle("boss" + id + "_stand2",
				                                  fogEffect,
				                                  this.getX(),
				                                  this.getY(),
				                                  true);
		fogEffect.addActor(standEffect);
		fogEffect.addActor(stand2Effect);
		// The second stand effect stays hidden until checkHp triggers the transformation.
		stand2Effect.setVisible(false);
		standEffect.setVisible(true);
		//初始一个hpbar
		initBossHp();
		
		// After a one-second delay, the bar fill animation runs over two seconds.
		addAction(Actions.sequence(Actions.delay(1f),getBossHpAction(2f)));
	}

	/**
	 * 测试专用
	 */
	private void tempTest() {
		// bossNum only increases when the play UI reports isUI, on ranks 1 and 12.
		if(!GPlayUI.getUI().isUI())
			return;
		if(GPlayData.getRank() == 1)
			bossNum++;
		if(GPlayData.getRank() == 12)
			bossNum++;//测试专用
	}

	int tranformHp;

	/**
	 * 返回换阶段点的血量，需要图示显示
	 * 
	 * @return
	 */
	public int getTranformHp() {
		return tranformHp;
	}

	/**
	 * 是否有boss血量图示
	 * 
	 * @return
	 */
	private boolean isHaveTransform() {
		// Two-phase display is off in PK odd ranks; otherwise only the first rank in mode 0 shows
		// a single bar while fewer than three bosses have been counted.
		return !GMap.isPKoddRank()
				&& (bossNum >= 3
				|| GPlayData.getRank() != 1
				|| GMap.getGameMode() != 0
				);
	}

	/**
	 * Static and shared by all bosses, so the count persists across boss instances.
	 */
	public static int bossNum;

	@Override
	public boolean checkHp(int value) {
		// 多次游玩时伤害加倍
		int count = GPlayData.getPlayCount();
		if (count == 2) {
			value = value * 3 / 2;
		} else if (count > 2) {
			value *= 2;
		}
		boolean back = false;
		if (value > 0) {
			// The parent check is passed half of hpMax, which is also stored as the phase point
			// for the bar; e.g. hpMax 1000 gives 500.
			int rate = this.hpMax / 2;
			tranformHp = rate;
			back = super.checkHp(rate);
			if (back) {
				// 进行变身动作
				Group pFG = GScene.getPEffectFG();
				Group flight = GScene.getEffectFG();
				// For bosses 1 and 7, the first effect is kept in effects so setPosition keeps it
				// following the boss.
				if (id == 1 || id == 7) {
					// id为1和7的boss的特效放在前景特效层
					effects = GParticleTools.addParticle("boss" + id + "ef01",
					                                     flight,
					                                     getX(),
					                                     getY(),
					                                     false);
					flight.addActor(effects);
				} else {
					GParticleTools.addParticle("boss" + id + "ef01",
					                           pFG,
					                           getX(),
					                           getY(),
					                           false);
				}
				GParticleTools.addParticle("boss" + id + "ef02",
				                           pFG,
				                           getX(),
				                           getY(),
				                           false);
				GParticleTools.addParticle("boss" + id + "ef03",
				                           pFG,
				                           getX(),
				                           getY(),
				                           false);
				GParticleTools.addParticle("boss" + id + "ef04",
				                           pFG,
				                           getX(),
				                           getY(),
				                           false);
				GSound.playSound("boom_m.ogg");
				// 进行下落物品
				dropGoods(1);
				standEffect.setVisible(false);
				stand2Effect.setVisible(true);
				// 取消所有ai
				if(ai!=null){
					removeAction(ai);
					ai = null;
				}
				stopShoot();
				GScene.clearEnemyBullet();
			}
		}
		return back;
	}

	@Override
	public void dropCrystal() {
		// 进行随机掉落水晶，要有大有小
		int big = dropCrystal / 12;
		int mid = dropCrystal / 8;
		int smal = dropCrystal - mid * 2 - big * 3;
		dropCrystal(GPlayData.isReplay(), smal, mid, big);
	}

	@Override
	public GPlaneAniData getAniData() {
		// boss动画来源不同
		GEnemyData data = GEnemyData.getData(model);
		// The boss animation is looked up through the enemy data's model id instead of the plane
		// model.
		return GPlaneAniData.getBoss(data.getModel());
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (effects != null)
			effects.setPosition(getX(), getY());
	}

	@Override
	public void run() {
		super.run();
		// Keeps the stand particles on the boss and refreshes the bar every frame.
		fogEffect.setPosition(getX(), getY());
		setBossHp();
	}

	/**
	 * 随机降下物品
	 */
	private void runGoodsWait() {
		// 仅在普通模式的前两关定时掉落
		if (GPlayData.getRank() <= 2 && GMap.getGameMode() == GMap.MODE_RANK) {
			// Counts down by frame time and drops one type-1 item each time the 20 s timer passes
			// zero, then restarts the timer.
			if (goodsWait >= 0) {
				goodsWait -= Gdx.graphics.getDeltaTime();
			} else {
				dropGoods(1);
				goodsWait = GOODS_WAIT;
			}
		}

	}

	Action ai;

	public void changeAI(String string) {
		// The first call keeps the original hit area; each later call switches to hitArea2 before
		// replacing the running action.
		if (ai != null) {
			hitArea = hitArea2;
			removeAction(ai);
		}
		this.stopShoot();
		ai = GData.getAction(string);
		addAction(ai);
	}

	@Override
	public void reduceHp(int value) {
		for (int i = 1; i <= FOG_NUM; i++) {
			int fog = this.hpMax * i / 7;
			if (hp < fog) {
				break;
			}
			if (hp >= fog && hp - value < fog) {
				MathUtils.random(-50, 50);
				MathUtils.random(-50, 50);
			}
		}
		super.reduceHp(value);
	}

	@Override
	public void destroy() {
		// 大爆炸不允许boss向前飞行
		GScene.clearEnemyBullet();
		if (ai != null)
			ai = null;
		// Clears every action, including any bar animation, before queuing the death sequence.
		clearActions();
		destroyIndex = 0;
		// 进行boss爆炸
		addBoomEffect();
		addBoomSound();
		GPlayData.setBoss(null);
		// 添加边闪便缩小的效果
		float color1 = 0.5f;
		// Death sequence: darken to half gray, rotate 10° and shrink to 0.8 over 2.6 s, shake the
		// screen for 0.5 s, run destroyInterface, then remove the boss; a screen flash runs over
		// the same 2.6 s.
		setColor(color1, color1, color1, 1);
		float time = 2.6f;
		Action rotate = Actions.rotateBy(10, time);
		Action scale = Actions.scaleTo(0.8f, 0.8f, time);
		Action action = Actions.parallel(rotate, scale);
		Action shake = GScreenShakeAction.screenShake(0.5f,
		                                              GLayer.sprite);
		Action destroyInterface = GSimpleAction.simpleAction(this.destroyInterface);
		Action remove = GRemoveFlyerAction.removeFlyer();
		addAction(Actions.sequence(action, shake, destroyInterface, remove));
		GScene.flash(time, 0.05f, 0.1f, 2);
	}

	@Override
	public void addBoomEffect() {
		Group group = GScene.getEffectBG();
		GParticleTools.addParticle("baozha3", group, getX(), getY(), false);
	}

	/**
	 * boss死亡
	 */
	@Override
	public void destroyOver() {
		super.destroyOver();
		// The large explosion sound plays again when the destruction finishes.
		addBoomSound();
	}

	@Override
	public void addBoomSound() {
		GSound.playSound("boom_l.ogg");
	}

	@Override
	public boolean removeFlyer() {
		if (ai != null) {
			removeAction(ai);
			ai = null;
		}
		SnapshotArray<Actor> array = fogEffect.getChildren();
		// Frees every particle in the fog group, iterating from the end, before detaching the
		// group itself.
		for (int i = array.size - 1; i >= 0; i--) {
			GParticleSprite effect = (GParticleSprite) array.get(i);
			effect.free();
		}
		fogEffect.remove();
		return super.removeFlyer();
	}

	@Override
	public void dropGoods() {
		// boss被击毁后掉落物品
		if (GMap.getGameMode() == GMap.MODE_BOSS) {
			// 进行下落哦魔晶石
			int bossRank = GPlayData.getBossRank() * 2 + 5;
			int count = bossRank + MathUtils.random(2);
			for (int i = 0; i < count; i++) {
				dropGoods(13);
			}
			return;
		}
		// 第二关会掉落多个原料魔晶石
		if (GPlayData.getRank() == 2 && GPlayData.getPlayCount() <= 1) {
			for (int i = 0; i < 5; i++) {
				dropGoods(13);
			}
		}
		// 电量不足时进行下落电池
		if (GMap.isTelCharge()) {
			int tel = EndLessData.getTelCharge();
			if (tel < 85) {
				// MathUtils.random(5) is inclusive, so 5 to 10 type-14 items drop when the charge
				// is below 85.
				int random = MathUtils.random(5) + 5;
				for (int i = 0; i < random; i++) {
					dropGoods(14);
				}
			}
		}
	}

	@Override
	public void initPlaneEffect(GEnemyData data) {
		//boss不需要背景效果
	}

	@Override
	public void free() {
		super.free();
		if (effects != null) {
			effects.free();
			effects = null;
		}
		if (standEffect != null) {
			standEffect.free();
			standEffect = null;
		}
		if (stand2Effect != null) {
			stand2Effect.free();
			stand2Effect = null;
		}
		// The bar and portrait are added to the UI layer rather than to the boss, so they must be
		// removed here explicitly.
		hpBar.disAppear();
		headImage.remove();
		hpBar.remove();
	}
	/**************bosshp********************/
	
	/**
	 * boss头像
	 */
	private MyImage headImage;
	/**
	 * boss血量
	 */
	private GHpBar hpBar;
	/**
	 * boss头像id
	 */
	private String[] bossHead ={
			"23",
			"28",
			"27",
			"26",
			"24",
			"25",
	
			"23",
			"28",
			"27",
			"26",
			"24",
			"25",
	 };
	private void inithead(){
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		headImage = new MyImage(atlas.findRegion(bossHead[id-1]));
		// Placed 150 to the left of the bar, so initBossHp must position the bar before calling
		// this.
		headImage.setCenterPosition(hpBar.getX()-150f, hpBar.getY());
		GStage.addToLayer(GLayer.ui, headImage);
	}
	
	private void initBossHp(){
		hpBar = new GHpBar();
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		hpBar.init(atlas.findRegion("20"),
		atlas.findRegion("21"),atlas.findRegion("22"));//20为底图
		
		hpBar.setPosition(260f,90f);
		// The bar starts empty and hidden; the animation from getBossHpAction reveals and fills
		// it.
		hpBar.setFrontPercent(0);
		hpBar.setMidPercent(0);
		hpBar.setOffSetX(-8);
		hpBar.setOffsetY(-1);
		GStage.addToLayer(GLayer.ui, hpBar);
	
		hpBar.setVisible(false);
		inithead();
		headImage.setVisible(false);
	}
	
	
	private Action getBossHpAction(final float time){
		
		
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				boolean back = true;
				// Visibility is checked before delta is added, so the bar appears on the first
				// frame after 0.1 s has passed.
				if(repeat >= 0.1f){
					hpBar.setVisible(true);
					headImage.setVisible(true);
				}
				repeat += delta;
				if(repeat < time/2f){
					// Example with time 2: at 0.5 s the middle layer is 50%, and at 1.5 s the
					// front layer is 50% in two-phase mode.
					hpBar.setMidPercent((int)(repeat * 100/ (time/2f)) );
					hpBar.setFrontPercent(0);
				}else{
					if(isHaveTransform())
					hpBar.setFrontPercent((int) ((repeat - (time / 2f))   * 100 / (time / 2f)));
					else
					hpBar.setFrontPercent(0);
				}
				if(repeat >= time){
					// 普通模式第10关以后，血条显示完毕时暂停并弹出补给确认
					repeat = 0f;
					// In mode 0, from rank 10 on, the game pauses and opens the supply prompt with
					// 5; either callback resumes the game. Returning true ends the action.
					if(isHaveTransform() && GMap.getGameMode() == 0 && GPlayData.getRank() >= 10 && !ConfirmSupply.isDXLTMMParent()){
						GScene.pauseGame(true);
						ConfirmSupply.initSupply(5);
						GMessage.setdThings(new GMessage.DoUIThings() {
							@Override
							public void sendSuccess() {
								GScene.pauseGame(false);
							}
							@Override
							public void sendFail() {
								GScene.pauseGame(false);
							}
						});
					}
					back = true;
				}else{
					back = false;
				}
				return back;
			}
		});
	}
	/**
	 * 按当前血量刷新boss血条
	 */
	private void setBossHp(){
		
		if(!isHaveTransform()){
			// Single-phase display: the middle layer is the percentage of hpMax, e.g. 300 of 1000
			// gives 30.
			hpBar.setMidPercent((this.getHp() * 100) / this.getHpMax());
		}else{
			if(this.getHp() > this.getTranformHp()){
				// Above the phase point, the front layer shows the share of the upper half; e.g.
				// hpMax 1000, phase point 500 and hp 750 give 50. Below it, the middle layer shows
				// hp over the phase point, so hp 250 gives 50.
				int value = this.hpMax - this.getTranformHp();
				// Guards against division by zero; while tranformHp is still 0 before the first
				// checkHp, the front layer is simply hp over hpMax.
				if(value == 0 )value = 1;
				hpBar.setFrontPercent(100
						* (this.getHp() - this.getTranformHp())/ value);
			}else{
				int value = this.getTranformHp();
				if(value == 0)value = 1;
				hpBar.setMidPercent(100 * this.getHp()
						/ value);
			}
		}
	}
	/****************************************/
}
