/*
 * Builds and drives the in-game heads-up display through one shared instance returned by getUI():
 * init() fetches the play and pause atlases, clears the pause flag and builds the score, life,
 * bomb and shield widgets, and run() refreshes their numbers from GPlayData on each call. The bomb
 * and shield buttons either spend a stored charge or, once tutorial 5 is done, open a supply offer
 * and pause the game. Pausing shows a dim mask or a pause menu, and every resume goes through
 * getCountAction, a timed countdown that clears GScene's pause flag only when it ends. The
 * endless-mode continue panel and the tel-charge progress bar read their values from EndLessData.
 * destroy() clears the UI layer, unloads atlases and turns off isUI, so later pauseGame and
 * resumeGame calls do nothing.
 */
package com.sg.gardavio.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GScreenShakeAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.flyer.plane.BombPlane;
import com.sg.gardavio.gameLogic.flyer.plane.PartnerPlane;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GInitTreeMission;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.TelChargeAccountSceen;
import com.sg.gardavio.gameLogic.scene.exActor.GHpBar;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.Tip;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.IntroduceGoods;
import com.sg.gardavio.gameLogic.util.StoryDialog;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Toast;

public class GPlayUI {
	//是否处于游戏UI中，为true时才允许暂停和恢复
	private boolean isUI;
	private TextureAtlas playAtlas;
	private TextureAtlas pauseAtlas;
	public static GScreen screen;
	/**
	 * The single instance handed out by getUI(); the button listeners and supply callbacks reach
	 * the UI through it.
	 */
	private static GPlayUI ui = new GPlayUI();
	/**
	 * Indexed by GPlayData.getCurPlane() in initUI, so the current plane index must be below 7
	 * here.
	 */
	private String[] headRegion = { "02", "12", "13", "14", "15", "16", "17" };
	/**
	 * Also indexed by the current plane, so that index must be below 5, a tighter bound than
	 * headRegion.
	 */
	private String[] lifeRegions = { "05", "15", "16", "17", "17" };
	private GNumSprite scoreNum;
	private GNumSprite lifeNum;
	private GNumSprite bombNum;
	private GNumSprite shieldNum;
	private GHpBar hpBar;
	public boolean isShowEndLess;
	/**
	 * Must equal the lengths of pauseRegions and particles, because initPause indexes both with
	 * the loop counter.
	 */
	private final int PAUSEBUTTON_NUM = 6;
	private String[] pauseRegions = new String[] { "04", "05", "06", "07",
			"02", "03" };
	private Group pauseGroup;
	/**
	 * Indexed by pause button index; entries 1 to 3 go to GUITools.addActorPaticle and 4 to 5 to
	 * GParticleTools.addActorPaticle in initPause.
	 */
	private String[] particles = new String[] { "ui_zanting_chaozhi",
			"ui_zanting_jixv", "ui_zanting_huizhu", "ui_zanting_huizhu",
			"ui_zanting_bisha", "ui_zanting_hudun" };
	/**
	 * Static so that the static getCountAction can hide it when a countdown starts; pauseGame
	 * shows it at alpha 0.8.
	 */
	public static GShapeSprite gShapeMask;

	public GPlayUI() {
	}

	public static GPlayUI getUI() {
		return ui;
	}

	/**
	 * 初始化
	 * 
	 * @param screen
	 */
	public void init(GScreen screen) {
		this.playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		this.pauseAtlas = GAssetsManager.getTextureAtlas("ui/pause.pack");
		GPlayUI.screen = screen;
		setUI(true);
		GMain.setScreenId(GMain.PLAYUI_ID);
		GScene.pauseGame(false);
		initUI();
		initProcess();
	}

	/**
	 * 初始化游戏ui
	 */
	private void initUI() {
		// 添加头像
		MyImage headBG = new MyImage(playAtlas.findRegion("01"));
		// Each background must be on the layer before setNumSprivtePos or addActorPaticle runs,
		// because both use image.getParent().
		addToLayer(headBG);
		MyImage head = new MyImage(playAtlas.findRegion(headRegion[GPlayData
				.getCurPlane()]));
		addToLayer(head);
		GParticleTools.addActorPaticle(headBG, "ui_zhandou_touxiang",
				headBG.getParent(), 1f, 1f, true);
		// 初始化数字精灵
		initNumSprite();
		// 添加分数框
		MyImage scoreBG = new MyImage(playAtlas.findRegion("03"));
		scoreBG.setPosition(90, 0);
		addToLayer(scoreBG);
		// The score digits sit 170 px right of and 15 px above the frame's origin; with scoreBG at
		// (90, 0) they land at (260, 15).
		setNumSprivtePos(scoreBG, scoreNum, 170, 15);
		// 添加生命框
		MyImage lifeBG = new MyImage(playAtlas
				.findRegion(lifeRegions[GPlayData.getCurPlane()]));
		lifeBG.alignActor(scoreBG, 1, 0);
		addToLayer(lifeBG);
		setNumSprivtePos(lifeBG, lifeNum, 60, 15);
		// 添加大炮框
		MyImage bombBG = new MyImage(playAtlas.findRegion("08"));
		bombBG.setPosition(0, GMain.gameHeight(), 3);
		addToLayer(bombBG);
		bombBG.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				bomb();
			}
		});

		GParticleTools.addActorPaticle(bombBG, "ui_zhandou_bisha",
				bombBG.getParent(), 1f, 1f, true);
		setNumSprivtePos(bombBG, bombNum, 90, 55);
		// 添加护盾框
		MyImage shieldBG = new MyImage(playAtlas.findRegion("09"));
		shieldBG.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
		addToLayer(shieldBG);
		shieldBG.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				shield();
			}
		});
		GParticleTools.addActorPaticle(shieldBG, "ui_zhandou_hudun",
				shieldBG.getParent(), 1f, 1f, true);
		setNumSprivtePos(shieldBG, shieldNum, 20, 55);
		// 添加暂停按钮
		MyImage pause = new MyImage(playAtlas.findRegion("07"));
		pause.setPosition(GMain.gameWidth(), 0, 1);
		pause.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				// Opens the pause menu first; the extra supply offer depends on GMessage flags
				// that this class only reads and sets.
				initPause();
				if (!GMessage.isCaseA) {
					GMessage.isLiJilibao = true;
					ConfirmSupply.initSupply(5);
				}
			}
		});
		addToLayer(pause);
		GParticleTools.addActorPaticle(pause, "ui_zhandou_zanting",
				pause.getParent(), 1f, 1f, true);
		// 暂停遮罩
		gShapeMask = GUITools.getShapeSprite(0.5f);
		gShapeMask.setVisible(false);
		addToLayer(gShapeMask);
	}

	/**
	 * Places the digits at the frame's current position plus the offset and gives them the frame's
	 * parent, so the frame must already be positioned and on a layer.
	 */
	private void setNumSprivtePos(MyImage image, GNumSprite numSprite,
			float offsetX, float offsetY) {
		numSprite.setPosition(image.getX() + offsetX, image.getY() + offsetY);
		image.getParent().addActor(numSprite);
	}

	private void addToLayer(Actor actor) {
		GStage.addToLayer(GLayer.ui, actor);
	}

	/**
	 * These start values are only placeholders; setNum, called from run(), overwrites all four
	 * from GPlayData.
	 */
	private void initNumSprite() {
		scoreNum = new GNumSprite(playAtlas.findRegion("04"),
				GPlayData.getScore(), -3, (byte) 6);
		lifeNum = new GNumSprite(playAtlas.findRegion("06"), ""
				+ GPlayData.getScore(), "X", -3, 0);
		bombNum = new GNumSprite(playAtlas.findRegion("10"),
				GPlayData.getScore(), -3, (byte) 6);
		shieldNum = new GNumSprite(playAtlas.findRegion("11"),
				GPlayData.getScore(), -3, (byte) 0);
	}

	private void setNum() {
		scoreNum.setNum(GPlayData.getUserScore());
		// The life counter is set from a string, so the "X" prefix is part of the text it shows.
		lifeNum.setNum("X" + GPlayData.getLife());
		bombNum.setNum(GPlayData.getBomb());
		shieldNum.setNum(GPlayData.getShield());
	}

	/**
	 * 加载游戏资源
	 */
	public static void loadRes() {
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");
		GAssetsManager.loadTextureAtlas("ui/juqing.pack");
		GAssetsManager.loadTextureAtlas("ui/juqingbg.pack");
	}

	/**
	 * 大招
	 */
	public void bomb() {
		if (BombPlane.isBomb() || GMap.canRush){
			return;
		}
		if (GPlayData.getBomb() > 0) {
			if (PartnerPlane.canNext()) {
				GPlayData.setBomb(GPlayData.getBomb() - 1);
				for (int i = 0; i < GInitTreeMission.exploitDatas.size(); i++) {
					GInitTreeMission.exploitDatas.get(i).addBombNum();
				}
				PartnerPlane.createOnePartner();
				GPlayData.addBombUse();
			}
		} else {
			if (GPlayData.isTeached(5)) {
				GMessage.setdThings(new GMessage.DoUIThings() {

					@Override
					public void sendSuccess() {
						GPlayUI.getUI().resumeGame();
					}

					@Override
					public void sendFail() {
						GPlayUI.getUI().resumeGame();
					}
				});
				// The offer id depends on the game mode and on ConfirmSupply.isDXLTMMParent(): 1
				// or 5 in mode 0, and 15 in every other mode.
				if (GMap.getGameMode() == 0) {
					if (ConfirmSupply.isDXLTMMParent()){
						ConfirmSupply.initSupply(1);
					}else {
						ConfirmSupply.initSupply(5);
					}
				} else {
					ConfirmSupply.initSupply(15);
				}
				// pauseGame acts only if isUI is set and the game is not already paused, so this
				// call can have no effect.
				ui.pauseGame();
			}
		}
	}

	/**
	 * 护盾
	 */
	public void shield() {
		if (GMap.canRush){
			return;
		}
		if (GPlayData.getShield() > 0) {
			GPlayData.reduceShield();
			// The shake targets the sprite layer, but the action is added to the player plane, so
			// it runs on that actor's update.
			Action action = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
			UserPlane user = GScene.getUserPlane();
			GMap.setMapVisible(false);
			user.addAction(action);
			user.setChangeCrystalTime(1);
			user.updateShieldEffect();
			GSound.playSound("shield.ogg");
			// The burst effect starts at the plane's position at the moment the shield is used and
			// does not follow the plane afterwards.
			GParticleTools.addParticle("hudunbaopo", GScene.getPEffectFG(),
					user.getX(), user.getY(), false);
		} else {
			if (GPlayData.isTeached(5)) {
				GMessage.setdThings(new GMessage.DoUIThings() {

					@Override
					public void sendSuccess() {
						GPlayUI.getUI().resumeGame();
					}

					@Override
					public void sendFail() {
						GPlayUI.getUI().resumeGame();
					}
				});
				if (GMap.getGameMode() == 0) {
					if (ConfirmSupply.isDXLTMMParent()){
						ConfirmSupply.initSupply(2);
					}else {
						ConfirmSupply.initSupply(5);
					}
				} else {
					ConfirmSupply.initSupply(15);
				}
				ui.pauseGame();
			}
		}
	}

	/**
	 * Plays the start sound and effect at (240, screenHeight / 2 - 50), then uses an invisible
	 * helper actor as a timer. Its sequence lasts 0.1 + 0.5 + 1.1 + 0.5 + 1 = 3.2 seconds before
	 * the one-shot callback, and then the actor removes itself.
	 */
	public void missionStart() {
		GSound.playSound("start.ogg");
		int x = 240;
		int y = GMain.screenHeight / 2 - 50;
		Group group = GScene.getPEffectFS();
		GParticleTools.addParticle("kaishi", group, x, y, false);

		if (GMap.getGameMode() == GMap.MODE_RANK) {
			GPlayData.getRank();
		} else {
			GPlayData.getBossRank();
		}
		// A plain Actor draws nothing, so the move, fade and scale steps only add time to the
		// sequence.
		Actor actor = new Actor();
		group.addActor(actor);
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.1f));
		action.addAction(Actions.parallel(
				Actions.moveBy(0, 150, 0.5f, Interpolation.pow3Out),
				Actions.fadeIn(0.5f), Actions.scaleTo(1, 1, 0.5f)));
		action.addAction(Actions.delay(1.1f));
		action.addAction(Actions.moveBy(300, 0, 0.5f));
		action.addAction(Actions.visible(false));
		action.addAction(Actions.delay(1));
		action.addAction(GSimpleAction
				.simpleAction(new GSimpleAction.ActInterface() {
					@Override
					public boolean act(float delta, Actor actor) {
						System.out.println("模式：" + (int) GMap.getGameMode());
						if (GMap.getGameMode() == GMap.MODE_PK) {
							int type = EndLessData.getLuckyType();
							System.out.println("冲刺：" + type);
							// Lucky types 10 to 12 start a rush of (type - 7) * 2, for example 10
							// gives 6 and 12 gives 10, and type 13 gives 20. Any other type falls
							// back to one stored spurt of 6, spending it.
							if (type >= 10 && type <= 13) {
								switch (type) {
									case 10:
									case 11:
									case 12:
										GMap.beginRush((type - 7) * 2);
										break;
									case 13:
										GMap.beginRush(20);
										break;
								}
							} else {
								if (EndLessData.getSpurt() > 0) {
									GMap.beginRush(6);
									EndLessData.reduceSpurt();
								}
							}
						} else {
							if (!GPlayData.isTeached(23)) {
								IntroduceGoods in = new IntroduceGoods(23);
								in.init();
								GStage.addToLayer(GLayer.ui, in);
							}
						}
						// Returning true ends this step after its first call, so removeActor runs
						// on the next one.
						return true;
					}
				}));
		action.addAction(Actions.removeActor());
		actor.addAction(action);
	}

	/**
	 * Called repeatedly by the scene; every call copies the four counters from GPlayData and runs
	 * a Tip in every mode except MODE_RANK.
	 */
	public void run() {
		setNum();
		if (GMap.getGameMode() != GMap.MODE_RANK) {
			if (GMap.isTelCharge()) {
				Tip.runTip(1);
			} else {
				if (GMap.getGameMode() == GMap.MODE_BOSS) {
					Tip.runTip(0);
				}
			}
		}
	}

	/**
	 * 倒数效果
	 * 
	 * @param time
	 *            总时间
	 * @param group
	 *            stop界面用
	 * @return 倒数结束后恢复游戏的动作
	 */
	public static GSimpleAction getCountAction(final float time,
			final Group group) {
		return GSimpleAction
				.simpleAction(new GSimpleAction.ActInterface() {
					// These fields keep their values between calls because the same anonymous
					// object receives every act() call for the life of the action.
					GParticleSprite p;
					GShapeSprite mask;
					boolean isMusic;
					boolean isMusic2;
					float repeat;

					@Override
					public boolean act(float delta, Actor actor) {
						boolean isOver = false;
						if (repeat == 0) {
							p = GParticleTools.addParticle("daoshu", GLayer.ui
									.getGroup(), 240, GMain.screenHeight / 2,
									false);
							GSound.playSound("count.ogg");
							mask = new GShapeSprite();
							mask.createRectangle(true, 0, 0, GMain.gameWidth(),
									GMain.gameHeight());
							mask.setColor(0, 0, 0, 0.6f);

							gShapeMask.setVisible(false);
							GStage.addToLayer(GLayer.ui, mask);
						}
						if (repeat > 1 && !isMusic) {
							GSound.playSound("count.ogg");
							isMusic = true;
						}
						if (repeat > 2 && !isMusic2) {
							GSound.playSound("count.ogg");
							isMusic2 = true;
						}
						repeat += delta;
						// If something else unpauses the game during the countdown, the elapsed
						// time jumps to the end, so cleanup runs at once.
						if (!GScene.isGamePause()) {
							repeat = time;
						}
						mask.setColor(0, 0, 0, 1 - repeat / time);
						if (repeat >= time) {
							GScene.pauseGame(false);
							GSound.resume();
							p.setVisible(false);
							if (group != null) {
								group.remove();
							}
							mask.remove();
							isOver = true;
						}
						return isOver;
					}
				});
	}

	/**
	 * Shows the dim mask and freezes play and sound; it does nothing before initUI creates the
	 * mask, after destroy() turns off isUI, or when the game is already paused.
	 */
	public void pauseGame() {
		if (gShapeMask != null) {
			if (isUI && !GScene.isGamePause()) {
				gShapeMask.setColor(0, 0, 0, 0.8f);
				gShapeMask.setVisible(true);
				GScene.pauseGame(true);
				GSound.pause();
			}
		}
	}

	public void resumeGame() {
		if (isUI && GScene.isGamePause()) {
			// The countdown is attached to the UI layer's group with a null group, so no menu is
			// removed when it finishes.
			GLayer.ui.getGroup().addAction(getCountAction(3, null));
		}
	}

	/**
	 * Clears the UI layer and unloads four of the five atlases that loadRes loads. finishLoading
	 * waits for the asset manager's queue to finish before the screen id and isUI are reset.
	 */
	public void destroy() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/pause.pack");
		GAssetsManager.unloadTextureAtlas("ui/play.pack");
		GAssetsManager.unloadTextureAtlas("ui/juqingbg.pack");
		GAssetsManager.unloadTextureAtlas("ui/juqing.pack");
		GAssetsManager.finishLoading();
		GPlayData.setBoss(null);
		this.playAtlas = null;
		GMain.setScreenId(-1);
		setUI(false);
	}

	/**
	 * Does nothing while paused, after the player dies or while the endless panel is shown. A menu
	 * left over from an earlier pause is removed first, so at most one exists.
	 */
	public void initPause() {
		if (GScene.isGamePause() || !GScene.getUserPlane().isAlive() || isShowEndLess) {
			return;
		}
		if (pauseGroup != null){
			pauseGroup.remove();
		}
		if (GMessage.IS_BDDK){
			GMain.dialog.getNotice();
		}
		if (GMessage.getChannel() == 7){
			GMain.dialog.getRankList();
		}
		GScene.pauseGame(true);
		pauseGroup = new Group();
		final MyImage bgImage = new MyImage(pauseAtlas.findRegion("01"));
		GUITools.setGroupPropety(pauseGroup, bgImage);
		GShapeSprite shapeSprite = new GShapeSprite();
		// This dims the area behind the buttons; its rectangle is placed from the group's size,
		// which setGroupPropety sets from the background image.
		shapeSprite.createRectangle(true, pauseGroup.getWidth() / 2
				- GMain.gameWidth() / 2, pauseGroup.getHeight() / 2 - 424,
				GMain.gameHeight(), GMain.gameHeight() + 100);
		shapeSprite.setColor(0.0627451f, 0.121568628f, 0.235294118f, 0.7f);
		pauseGroup.addActor(shapeSprite);
		for (int i = 0; i < PAUSEBUTTON_NUM; i++) {
			final MyImage mImage = new MyImage(pauseAtlas
					.findRegion(pauseRegions[i]));
			if (i == 0) {
				// Button 0 sits at y 40. Buttons 1 to 5 sit at i * 75 + 100, which is 175, 250,
				// 325, 400 and 475.
				mImage.setPosition(pauseGroup.getWidth() / 2, 40, 2);
				//电信购买界面去掉继续
				if (GMessage.is_Dx){
					mImage.setVisible(false);
				}
			} else if (i == 3) {
				mImage.setPosition(pauseGroup.getWidth() / 2, i * 75 + 100,
						2);
				// The icon is changed every frame from GPlayData's silence flag, so it matches the
				// flag after case 3 in clickButton changes it.
				mImage.setChangething(new MyImage.ChangeSomething() {
					@Override
					public void doSomething(float delta) {
						if (!GPlayData.isSilence()) {
							mImage.setRegion(pauseAtlas.findRegion("07"));
						} else {
							mImage.setRegion(pauseAtlas.findRegion("08"));
						}
					}
				});
			} else if (i < PAUSEBUTTON_NUM) {
				mImage.setPosition(pauseGroup.getWidth() / 2, i * 75 + 100,
						2);
				if (i > 3) {
					if (!GMessage.is_Dx){
						GParticleTools.addActorPaticle(mImage, particles[i],
								pauseGroup, 1f, 1f, true);
					}
					//电信去掉技能
					if (GMessage.is_Dx){
						mImage.setVisible(false);
					}
				}

			}
			// A final copy of the loop counter, so each listener passes its own button index to
			// clickButton.
			final int index = i;
			mImage.addClickListener(new MyImage.MyClickListener() {

				@Override
				public void click() {
					clickButton(index);
				}
			});
			pauseGroup.addActor(mImage);
			if (i <= 3 && !GMessage.is_Dx) {
				if (i != 0) {
					GUITools.addActorPaticle(mImage, particles[i], pauseGroup,
							1f, 1f);
				}
			}
			// On the first rank, until tutorial 27 is done, every button except 1 is greyed out
			// and made untouchable. The arrow below points at y 175, where button 1 sits.
			if (GPlayData.isFirstRank() && !GPlayData.isTeached(27) && i != 1) {
				mImage.setTouchable(Touchable.disabled);
				mImage.setColor(Color.GRAY);
			}
		}
		// 箭头
		if (GPlayData.isFirstRank() && !GPlayData.isTeached(27)) {
			GUITools.addArrow(pauseGroup.getWidth() / 2, 175, pauseGroup);
		}

		GStage.addToLayer(GLayer.ui, pauseGroup);
	}

	/**
	 * Hides the menu at once. Most cases end in getCountAction with pauseGroup, which removes the
	 * menu when the countdown ends. Offer cases register their callbacks before calling
	 * initSupply, so the countdown starts on success and on failure.
	 */
	private void clickButton(int index) {
		pauseGroup.setVisible(false);
		switch (index) {
		case 0:
			GMessage.setdThings(new GMessage.DoUIThings() {

				@Override
				public void sendSuccess() {
					pauseGroup.addAction(getCountAction(3, pauseGroup));
				}

				@Override
				public void sendFail() {
					pauseGroup.addAction(getCountAction(3, pauseGroup));
				}
			});
			if (!GMessage.isXiaoMi){
				ConfirmSupply.isNoConfirm = true;
			}
			ConfirmSupply.initSupply(5);
			break;
		case 1:
			// Marks tutorial 27 as done, so the next pause menu no longer has the first-rank
			// restriction.
			GPlayData.setTeached(27, true);
			pauseGroup.addAction(getCountAction(3, pauseGroup));
			break;
		// 退出
		case 2:
			GUITools.backToMenu(screen, new GTouchListener() {

				@Override
				public void touch() {
					// Runs only through the listener given to backToMenu, which clears the pause
					// flag.
					GScene.pauseGame(false);
				}
			});
			break;
		// 静音
		case 3:
			// Flips the stored silence setting and then applies the new value to the sound player.
			GPlayData.setSilence(!GPlayData.isSilence());
			GSound.setSilence(GPlayData.isSilence());
			pauseGroup.addAction(getCountAction(3, pauseGroup));
			break;
		case 4:
			GMessage.setdThings(new GMessage.DoUIThings() {

				@Override
				public void sendSuccess() {
					pauseGroup.addAction(getCountAction(3, pauseGroup));
				}

				@Override
				public void sendFail() {
					pauseGroup.addAction(getCountAction(3, pauseGroup));
				}
			});
			ConfirmSupply.initSupply(1);
			break;
		case 5:
			GMessage.setdThings(new GMessage.DoUIThings() {

				@Override
				public void sendSuccess() {
					pauseGroup.addAction(getCountAction(3, pauseGroup));
				}

				@Override
				public void sendFail() {
					pauseGroup.addAction(getCountAction(3, pauseGroup));
				}
			});
			ConfirmSupply.initSupply(2);
			break;
		}
	}

	public boolean isUI() {
		return isUI;
	}

	public void setUI(boolean isUI) {
		this.isUI = isUI;
	}

	/**
	 * 故事对话框
	 */
	public void addStory(int storyId) {
		// Shows the story only while the play count is at most 1, and pauses the game first so
		// play stops under the dialog.
		if (GPlayData.getPlayCount() <= 1) {
			GScene.pauseGame(true);
			StoryDialog dialog = new StoryDialog(storyId);
			GStage.addToLayer(GLayer.ui, dialog);
		}
	}

	/**
	 * Sets isShowEndLess, which blocks another call here and blocks initPause until the panel
	 * closes. The progress bar shows width * charge / 100 of its image, so a 300 px bar at 25
	 * shows 75 px.
	 */
	public void endLessGoOn() {
		if (GMap.canRush || isShowEndLess){
			return;
		}
		GScene.pauseGame(true);
		this.isShowEndLess = true;
		final TextureAtlas accoutAtlas = GAssetsManager
				.getTextureAtlas("ui/account.pack");
		final Group group = new Group();
		group.addActor(GUITools.getShapeSprite());
		MyImage bg = new MyImage(accoutAtlas.findRegion("03"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		group.addActor(bg);
		final MyImage process = new MyImage(accoutAtlas.findRegion("04"));
		process.setCenterPosition(bg.getCenterX(), bg.getY() + 320);
		group.addActor(process);
		process.setDrawArea(0, 0, process.getWidth()
				* EndLessData.getTelCharge() / 100, process.getHeight());
		Label label = GUITools.createLabel(EndLessData.getTelCharge() + "",
				Color.YELLOW, 1.1f);
		label.setPosition(bg.getX() + 245, bg.getY() + 380);
		group.addActor(label);
		MyImage cancel = new MyImage(accoutAtlas.findRegion("02"));
		cancel.setPosition(bg.getX() + bg.getWidth() - 20, bg.getY());
		group.addActor(cancel);
		cancel.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				group.remove();
				isShowEndLess = false;
				screen.setScreen(new TelChargeAccountSceen());
				GScene.pauseGame(false);
			}
		});
		final MyImage go = new MyImage(accoutAtlas.findRegion("07"));
		go.setCenterPosition(bg.getCenterX(), bg.getY() + bg.getHeight()
				+ 80);
		group.addActor(go);
		go.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				// With no revivals left, Continue only shows a toast. Otherwise it revives only
				// when lackCrystal(5000) is false, and then it uses up one revival and resets the
				// shield before unpausing.
				if (EndLessData.getLeaveReborn() <= 0) {
					Toast.toastInfo("");
				} else {
					if (!GPlayData.lackCrystal(5000)) {
						group.remove();
						EndLessData.reduceLeaveReborn();
						GScene.getUserPlane().reborn();
						GScene.getUserPlane().resetShield();
						isShowEndLess = false;
						GScene.pauseGame(false);
					}
				}
			}
		});
		// The disabled look and state are set once, from the revival count at the moment the panel
		// opens.
		if (EndLessData.getLeaveReborn() <= 0) {
			go.setColor(Color.GRAY);
			go.setTouchable(Touchable.disabled);
		}
		addCorner(go, group);
		GStage.addToLayer(GLayer.ui, group);
		initTeach(go, group);
	}

	/**
	 * Places a badge 30 px in from the actor's right edge and shows the number of revivals left,
	 * read when the panel is built.
	 */
	private void addCorner(Actor actor, Group group) {
		TextureAtlas accoutAtlas = GAssetsManager
				.getTextureAtlas("ui/account.pack");
		MyImage bg = new MyImage(accoutAtlas.findRegion("08"));
		bg.setPosition(actor.getX() + actor.getWidth() - 30, actor.getY());
		group.addActor(bg);
		Label num = GUITools.createLabel(
				EndLessData.getLeaveReborn() + "", Color.WHITE, 1f);
		num.setPosition(bg.getX() + 50, bg.getY() + 5);
		group.addActor(num);
	}

	/**
	 * 教学
	 * 
	 * @param actor
	 * @param group
	 */
	private void initTeach(final Actor actor, final Group group) {
		final Teach teach = new Teach();
		teach.init(34, 2);
		teach.showDialog(GStrRes.teach_GOONHUAFEI_1.get(),
				new Teach.TeachListener() {
					@Override
					public void start() {
					}

					@Override
					public void touch(int id) {
						teach.setTouchActor(actor, new Teach.TeachListener() {
							@Override
							public void start() {

							}

							@Override
							public void touch(int id) {
								group.remove();
								GScene.getUserPlane().reborn();
								GScene.getUserPlane().resetShield();
								teach.endTeach();
								isShowEndLess = false;
								GScene.pauseGame(false);
							}
						});
					}
				});
		GStage.addToLayer(GLayer.top, teach);
	}

	/**
	 * Used only in tel-charge maps. Every frame the bar shows a vertical strip perW = height *
	 * charge / 100 tall starting at y height - perW, so a 200 px bar at 40 draws 80 px starting at
	 * y 120, and the label shows the same charge.
	 */
	private void initProcess() {
		if (GMap.isTelCharge()) {
			MyImage tilte = new MyImage(playAtlas.findRegion("29"));
			tilte.setPosition(0, 190);
			MyImage bg = new MyImage(playAtlas.findRegion("31"));
			bg.setCenterPosition(tilte.getCenterX(), GMain.centerY());
			addToLayer(bg);
			final Label num = GUITools.createLabel("", Color.ORANGE, 1f);
			num.setPosition(tilte.getX() + 45, tilte.getY() + 18);
			addToLayer(num);
			final MyImage process = new MyImage(playAtlas.findRegion("32"));
			process.setCenterPosition(bg.getCenterX(), bg.getCenterY());
			addToLayer(process);
			process.setChangething(new MyImage.ChangeSomething() {
				@Override
				public void doSomething(float delta) {
					float perW = (process.getHeight()
							* EndLessData.getTelCharge() / 100);
					float showY = process.getHeight() - perW;
					process.setDrawArea(0, showY, process.getWidth(), perW);
					num.setText(EndLessData.getTelCharge() + "");
				}
			});
			// The title is added last, so it is drawn above the bar and the label.
			addToLayer(tilte);
		}
	}


}
