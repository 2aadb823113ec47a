/*
 * Builds the game's main menu on the scene2d stage and routes taps to the other screens. On a
 * launch where GPlayData says the game was entered before, init builds the menu at once: mode
 * buttons, the daily entry, the bottom bar with its settings panel, help, award panel, teach
 * overlays and the daily login popup. On the first launch it instead plays a logo skeleton
 * animation under a LoadingGroup, and optionally the intro cg, then shows a touch, login or gift
 * group; changeToMenu later swaps that group for the same menu parts. Fields shared across methods
 * carry state between steps: player, im, helpGroup, teachX/teachY and isShowDx. initBottom must
 * run before exceptionTeach, because it sets teachX/teachY.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.transitions.GTransitionRotationScale;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.FinishListener;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GActiveGiftsData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.scene.LoadingGroup.finishLoading;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.ChangeSomething;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.MyClickListener;
import com.sg.gardavio.gameLogic.scene.exActor.Notice;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CheckDay;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.ShopGroup;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Teach.TeachListener;
import com.sg.gardavio.gameLogic.util.Toast;
import com.jallara.Player;
import com.jallara.Player.BoneEventListner;
import com.jallara.SkeletonModel.CompleteListner;
import com.jallara.State;

public class MenuScreen extends BaseScreen {
	/**
	 * Static handle to the live screen. It is set in init and cleared in dispose, so it is
	 * non-null only between those two calls.
	 */
	public static MenuScreen me;
	/**
	 * Created by initGetAward. The bottom bar's award button calls setVisible on it, so
	 * initGetAward must have run before that button can be tapped.
	 */
	AwardGroup award;
	CGGroup cg;
	private TextureAtlas menuAtlas, menuBgAtlas;
	/**
	 * Logo skeleton animation. init creates it only in the first-launch branch, and
	 * initTitlePlayer also creates it. changeToMenu frees it without a null check, so it must
	 * exist before changeToMenu runs.
	 */
	private Player player;
	/**
	 * Touch, login or gift group returned by initTouchContinue in the first-launch path. It is
	 * passed to changeToMenu by runChangeToMenu and by the gift panel's button.
	 */
	public Group im;
	/**
	 * Only initLoadingGroup assigns this field. The first-launch branch of init uses a local
	 * variable of the same name, so the field stays null on that path. initTitlePlayer's
	 * completion listener reads this field.
	 */
	LoadingGroup loadingGroup;
	/**
	 * Set only by the boolean constructor. It gates the teach overlays in initTeach and
	 * initDaliyTeach.
	 */
	private boolean isFromEva = false;
	/**
	 * Help panel built by initHelp with scale 0. A scaleX of 0 is how settings items 4 and 5
	 * decide whether to show it or hide it.
	 */
	private Group helpGroup;
	/**
	 * Stage position of the upgrade button, computed in initBottom. A copy of the button is placed
	 * here during the upgrade teach in exceptionTeach.
	 */
	private float teachX, teachY;
/**
 * 当使用360sdk进行登录的时候,在登录后将isHave360Sdk设置为true,然后通过run调用changeToMenu进行界面显示
 */
	private boolean isHave360Sdk;
	boolean isshowCg = true;

	public MenuScreen() {
	}

	/**
	 * Passing true turns on the teach steps that check isFromEva.
	 */
	public MenuScreen(boolean isEv) {
		isFromEva = isEv;
	}

	/**
	 * Loads record slot 1 before any GPlayData query in init, and clears the GMap tel-charge flag.
	 */
	private void initData() {
		GRecord.readRecord(1);
		GMap.setTelCharge(false);
	}

	@Override
	public void init() {
		me = this;
		super.init();
		initData();
		menuAtlas = getTextureAtlas("menu");
		menuBgAtlas = getTextureAtlas("menubg");
		final MyImage bgImage = new MyImage(menuBgAtlas.findRegion("bg"));
		GStage.addToLayer(GLayer.ui, bgImage);
		// Branches on whether the game has been entered before. The first launch sets the flag
		// right away, so every later launch takes the menu path.
		if (GPlayData.isGoGamed()) { // 不是第一次进入游戏
			GSound.initMusic("bgm.ogg");
			GSound.playMusic();
			initCenterButton();
			initDailyEnter();
			initBottom();
			// initHelp creates helpGroup. Settings items 4 and 5, built earlier in initBottom,
			// read helpGroup only when tapped, so this order is enough.
			initHelp();
			initEndTeach();
			initDaliyTeach();
			initGetAward();
			// isFirst false means claiming the daily gift also calls GPlayData.restDailyDraw.
			addToLayer(new DailyGroup(false));
			initNotice();
		} else { // 第一次进入游戏
			GPlayData.setGoGamed(true);
			// This local shadows the loadingGroup field, which stays unset on this path.
			final LoadingGroup loadingGroup = new LoadingGroup();
			cg = new CGGroup();
			cg.initRes();
			// The logo and cg are created paused while the font is queued, then unpaused before
			// GAssetsManager.finishLoading.
			player = Player.createPlayer("logo1", false, State.animation, true);
			player.setPause(true);
			cg.setPause(true);
			GSound.pauseMusic();
			GAssetsManager.loadBitmapFont("zx.fnt");
			// If the cg was already seen, music starts now. Otherwise it starts in the cg's finish
			// callback.
			if (GPlayData.isShowedCg()) { // 已经放过cg
				GSound.initMusic("bgm.ogg"); // 初始化游戏声音
				GSound.playMusic();
			}
			GUITools.initLabelStyle();
			cg.setPause(false);
			player.setPause(false);
			GAssetsManager.finishLoading();
			final GShapeSprite shapeSprite = GUITools.getShapeSprite();
			// Dark blue backdrop. The channel values (2, 22, 55) are divided by 255, giving about
			// (0.008, 0.086, 0.216). It is made non-touchable so taps pass through it.
			shapeSprite.setColor(2 / 255f, 22 / 255f,
					55 / 255f, 1);
			addToLayer(shapeSprite);
			shapeSprite.setTouchable(Touchable.disabled);
			player.setPosition(GMain.centerX(), GMain.centerY());
			// The loading group may only finish after the logo animation completes.
			player.setcListner(new CompleteListner() {

				@Override
				public void complete() {
					loadingGroup.setCanFinished(true);
				}
			});
			// Bone event id 1 plays the title impact sound and id 2 plays the shine sound. Any
			// other id is ignored.
			player.setBoneEventListner(new BoneEventListner() {
				@Override
				public void soundEvent(int id) {
					switch (id) {
					case 1:
						GSound.playSound("zimuzhuangji.ogg");
						break;
					case 2:
						GSound.playSound("shangguang.ogg");
						break;
					}
				}
			});
			addToLayer(player);
			// Built now but added to the layer only in changeUI, once loading has finished.
			im = initTouchContinue();
			loadingGroup.setFinishLoading(new finishLoading() {

				@Override
				public void changeUI() {
					// changeUI is where UI-layer touch is turned back on after loading. It also
					// creates the achievement toast group and reveals im.
					GLayer.ui.getGroup().setTouchable(Touchable.enabled);
					Toast.initAchGroup();
					addToLayer(im);
					im.setVisible(true);
					bgImage.addClickListener(new MyClickListener() {

						@Override
						public void click() {
						}
					});
				}
			});
			addToLayer(loadingGroup);
			// When the cg has not been seen yet, it runs over the logo. start pauses the logo.
			// finish marks the cg as shown, writes record slot 1, resumes the logo and starts
			// music.
			if (!GPlayData.isShowedCg()) {
				cg.init(new FinishListener() {

					@Override
					public void finish() {
						GPlayData.setShowedCg(true);
						GRecord.writeRecord(1);
						player.setPause(false);
						GSound.initMusic("bgm.ogg"); // 初始化游戏声音
						GSound.playMusic();
					}

					@Override
					public void start() {
						player.setPause(true);
					}
				});
				loadingGroup
						.init(getTextureAtlas("loading").findRegion("06"),
								getTextureAtlas("loading").findRegion("07"));
				addToLayer(cg);
				// Keeps the logo held until the cg's finish callback resumes it.
				player.setPause(true);
			} else {
				loadingGroup
						.init(getTextureAtlas("loading").findRegion("06"),
								getTextureAtlas("loading").findRegion("07"));
			}
		}
	}

	/**
	 * Builds the intro cg only if it has not been shown. Its callbacks touch player, so player
	 * must already exist when the cg starts or finishes.
	 */
	private void initCg() {
		if (!GPlayData.isShowedCg()) {
			cg = new CGGroup();
			cg.initRes();
			cg.init(new FinishListener() {

				@Override
				public void finish() {
					GPlayData.setShowedCg(true);
					GRecord.writeRecord(1);
					player.setPause(false);
					GSound.initMusic("bgm.ogg"); // 初始化游戏声音
					GSound.playMusic();
				}

				@Override
				public void start() {
					player.setPause(true);
				}
			});
			addToLayer(cg);
		}
	}

	/**
	 * Daily entry button. It opens DailyScreen only once rank 4 has been passed; otherwise it
	 * shows the rank4 toast.
	 */
	private void initDailyEnter() {
		MyImage day = new MyImage(menuAtlas.findRegion("35"));
		day.setPosition(0, 170);
		addToLayer(day);
		day.standOut(1.15f);
		day.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				if (!GPlayData.checkPassRank(4)) {
					Toast.toastInfo(GStrRes.rank4.get());
				} else {
					setScreen(new DailyScreen());
				}
			}
		});
	}

	/**
	 * Same logo setup as init's first-launch branch, but the completion listener reads the
	 * loadingGroup field. initLoadingGroup must therefore run before the animation completes.
	 */
	private void initTitlePlayer() {
		player = Player.createPlayer("logo1", false, State.animation, true);
		player.setPosition(GMain.centerX(), GMain.centerY());
		player.setcListner(new CompleteListner() {

			@Override
			public void complete() {
				loadingGroup.setCanFinished(true);
			}
		});
		player.setBoneEventListner(new BoneEventListner() {
			@Override
			public void soundEvent(int id) {
				switch (id) {
				case 1:
					GSound.playSound("zimuzhuangji.ogg");
					break;
				case 2:
					GSound.playSound("shangguang.ogg");
					break;
				}
			}
		});
		addToLayer(player);
	}

	/**
	 * changeUI adds im to the layer, so im must be assigned before loading finishes.
	 */
	private void initLoadingGroup() {
		loadingGroup = new LoadingGroup();
		loadingGroup.init(getTextureAtlas("loading").findRegion("06"),
				getTextureAtlas("loading").findRegion("07"));
		loadingGroup.setFinishLoading(new finishLoading() {

			@Override
			public void changeUI() {
				GLayer.ui.getGroup().setTouchable(Touchable.enabled);
				Toast.initAchGroup();
				addToLayer(im);
				im.setVisible(true);
			}
		});
		addToLayer(loadingGroup);
	}

	/**
	 * Builds one of three entry layouts. A non-zero channel with isSanXing and the MM gift not yet
	 * claimed gets the gift panel. Any other non-zero channel gets a prompt that continues on a
	 * tap anywhere. Channel 0 gets a login bar with login and guest buttons. Every layout also
	 * gets the "xin" image near the top-right.
	 */
	private Group initTouchContinue() {
		Group group = new Group();
		if (GMessage.getChannel() != 0) {
			if (GMessage.isSanXing && !GPlayData.isGotMMGift()) { // 开启三星专享功能
				group.addActor(getDenglu());
			} else {
				final MyImage im = new MyImage(menuAtlas.findRegion("15"));
				im.setCenterPosition(GMain.centerX(), GMain.centerY() + 200);
				// The prompt image ignores touches. The group is sized to the whole screen, so a
				// tap anywhere lands on the group's own ClickListener.
				im.setTouchable(Touchable.disabled);
				group.addActor(im);
				group.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
				group.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						changeToMenu(group);
					}
				});
			}
		} else { // 有登录界面的处理方式
			MyImage bg = new MyImage(menuAtlas.findRegion("di"));
			bg.setCenterPosition(GMain.centerX(), GMain.centerY() + 200);
			group.addActor(bg);

			final MyImage denglu = new MyImage(menuAtlas.findRegion("denglu"));
			// Puts denglu's left edge on bg's left edge, since its centre is bg.getX() plus half
			// of denglu's width.
			denglu.setCenterPosition(bg.getX() + denglu.getWidth() / 2,
					bg.getCenterY());
			group.addActor(denglu);
			final MyImage libao = new MyImage(menuAtlas.findRegion("xiaozi"));
			libao.setCenterPosition(denglu.getCenterX(), denglu.getCenterY()
					+ 50);
			// The gift badge sits 50 above the login button and is attached only while the 360
			// gifts are unclaimed.
			if (!GPlayData.isGot360Gifts()) { // 还没有获得礼包
				group.addActor(libao);
			} else { // 不显示礼包
				libao.setVisible(false);
			}
			denglu.addClickListener(new MyClickListener() {

				@Override
				public void click() {
					// Only asks the platform dialog to log in. Success returns through
					// setHave360Sdk(true) and is picked up in run.
					GMain.dialog.log360(); // 请求登录
				}
			});

			final MyImage youke = new MyImage(menuAtlas.findRegion("youkemoshi"));
			// Guest button, centred half a login-button width to the right of bg's centre. Tapping
			// it goes straight to the menu.
			youke.setCenterPosition(bg.getCenterX()+denglu.getWidth()/2,
					bg.getCenterY());
			group.addActor(youke);
			youke.addClickListener(new MyClickListener() {

				@Override
				public void click() {
					changeToMenu(group);
				}
			});

		}
		MyImage image = new MyImage(menuAtlas.findRegion("xin"));
		// Places the image's centre one image-width from the right edge and one image-height plus
		// 50 below the top.
		image.setCenterPosition(GMain.gameWidth() - image.getWidth(),
				GMain.gameHeight() - image.getHeight() - 50);
		group.addActor(image);
		return group;
	}

	/**
	 * Gift panel over a full-screen shape sprite. The claim button reads im at tap time; by then
	 * init has stored the returned group in im, so changeToMenu hides it.
	 */
	private Group getDenglu() {
		final Group group = new Group();
		group.addActor(GUITools.getShapeSprite());
		TextureAtlas atlas = getTextureAtlas("sanxing");
		MyImage bg = new MyImage(atlas.findRegion("sanxingzhuanxiang"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		group.addActor(bg);
		MyImage pp = new MyImage(atlas.findRegion("lingqu"));
		pp.setCenterPosition(bg.getCenterX(), bg.getY() + 250);
		group.addActor(pp);
		pp.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				// Grants 2 bombs, 2 shields, 10000 crystal, 1 life and 20 red packets, then marks
				// the gift as claimed and saves record slot 1.
				getGiftsNum(2, 2, 10000, 1, 20);
				changeToMenu(im);
				GPlayData.setGotMMGift(true);
				GRecord.writeRecord(1);
			}
		});
		return group;
	}

	/**
	 * Adds each amount to GPlayData and builds a toast that leaves out zero amounts. For (2, 2,
	 * 10000, 1, 20) the text is "获得必杀X2护盾X2金币X10000生命X1红包X20"; for (0, 1, 0, 0, 0) it is "获得护盾X1".
	 */
	private void getGiftsNum(int bomb, int shield, int crystal, int life,
			int redPackege) {
		GPlayData.setLife(GPlayData.getLife() + life);
		GPlayData.setBomb(GPlayData.getBomb() + bomb);
		GPlayData.setShield(GPlayData.getShield() + shield);
		GPlayData.addCrystal(crystal);
		GPlayData.addRedPacket(redPackege);
		String info = "获得"
				+ (bomb == 0 ? "" : "必杀X" + bomb);
		info += shield == 0 ? "" : "护盾X" + shield;
		info += crystal == 0 ? ""
				: "金币X" + crystal;
		info += life == 0 ? "" : "生命X" + life;
		info += redPackege == 0 ? "" : "红包X"
				+ redPackege;
		Toast.ToastInfo(info, 2);
	}

	/**
	 * 将登录界面置换成mainScreen界面
	 * 
	 * @param im
	 */
	public void changeToMenu(final Actor im) {
		// Needs player to be non-null, which only the first-launch path or initTitlePlayer
		// guarantees.
		player.free();
		// Clears the flag so that run does not call changeToMenu again on its next pass.
		isHave360Sdk = false;
		final MyImage bgImage = new MyImage(menuBgAtlas.findRegion("bg"));
		GStage.addToLayer(GLayer.ui, bgImage);
		initCenterButton();
		initDailyEnter();
		initBottom();
		initGetAward();
		initHelp();
		bgImage.setTouchable(Touchable.disabled);
		// The entry group is hidden, not removed, so it stays in its layer.
		im.setVisible(false);
		// Must come after initBottom, because the upgrade teach places its button copy at
		// teachX/teachY.
		exceptionTeach();
		// While teach 14 is pending, UI touch is blocked for just over a second. The action adds
		// delta each frame until time passes 1, then re-enables touch, starts the teach and
		// returns true so the action ends. At delta 0.016 that takes about 63 frames.
		if (!GPlayData.isTeached(14)) {
			GLayer.ui.getGroup().setTouchable(Touchable.disabled);
			GLayer.ui.getGroup().addAction(
					GSimpleAction.simpleAction(new ActInterface() {
						float time;
						@Override
						public boolean act(float delta, Actor actor) {
							boolean isOver = false;
							if (time > 1) {
								GLayer.ui.getGroup().setTouchable(
										Touchable.enabled);
								iniFirstInTeach();
								isOver = true;
							} else
								time += delta;
							return isOver;
						}
					}));
		}
		addToLayer(new DailyGroup());
		initNotice();
	}

	/**
	 * Teach 14 dialog. Touching it highlights a copy of the story button; tapping that copy opens
	 * SelectRolesScreen and ends the teach.
	 */
	private void iniFirstInTeach() {

		if (!GPlayData.isTeached(14)) {
			final Teach teach = new Teach();
			teach.init(14, 1);
			final MyImage storyImage = new MyImage(
					menuAtlas.findRegion("03"));
			// The y matches the story button's resting y: the centre group's offset of
			// gameHeight/2 - 230, plus the 30 the button moves up.
			storyImage.setPosition(
					GMain.centerX() - storyImage.getWidth() / 2,
					GMain.gameHeight() / 2 - 230 + 30);
			teach.showDialog(GStrRes.teach_menu_1.get(),
					new TeachListener() {

						@Override
						public void touch(int id) {
							teach.setTouchActor(storyImage, 0, 10,
									new TeachListener() {

										@Override
										public void touch(int id) {
											setScreen(new SelectRolesScreen());
											teach.endTeach();
										}

										@Override
										public void start() {

										}
									});
							GUITools.addActorPaticle(
									storyImage, "juqingmoshi",
									teach, 1, 1);
						}

						@Override
						public void start() {
							teach.setSoundName("ali1.ogg");
						}
					});
			addToLayer(teach);
		}
	}

	// 第二关且游戏次数不超过1次时，修正强化教学的状态
	private void exceptionTeach() {

		if (GPlayData.getRank() == 2 && GPlayData.getPlayCount() <= 1) {
			// The teach state is only corrected when the wing upgrade is still at level 0 or
			// below. In that case teach 8 is cleared so it replays.
			if (GUpgradeData.getData(GUpgradeData.T_WING).getLevel() <= 0) {
				GPlayData.setTeached(8, false);
			}
			boolean isTeached = GPlayData.isTeached(8);
			if (!isTeached) { // 如果这个教学已经显示了，则不再继续显示
				// Marks teach 20 as done when teach 8 is about to run, so the two are not shown
				// together.
				GPlayData.setTeached(20, true);
				final Teach teach = new Teach();
				teach.init(8, 1);
				teach.showDialog(GStrRes.teach_eva_1.get(),
						new TeachListener() {
							@Override
							public void touch(int id) {
								teach.showDialog(
										GStrRes.teach_eva_1_1.get(), 2,
										new TeachListener() {
											@Override
											public void touch(int id) {
												// A copy of the upgrade button at the stage position
												// initBottom recorded. Tapping it ends the teach and
												// opens UpgradeScreen.
												final MyImage backImage = new MyImage(
														menuAtlas
																.findRegion("28"));
												backImage
														.setPosition(
																teachX,
																teachY);
												teach.setTouchActor(
														backImage,
														new TeachListener() {

															@Override
															public void touch(
																	int touchid) {
																teach.endTeach();
																setScreen(new UpgradeScreen(false, 0));
															}

															@Override
															public void start() {
															}
														});
												GUITools.addCornerMark(
														backImage,
														5, 0, 0, teach);
												GParticleTools
														.addActorPaticle(
																backImage,
																"ui_all_fanhui",
																teach, 1,
																1, true);
											}

											@Override
											public void start() {
												teach.setSoundName("qianghuajiao.ogg");
											}
										});
							}

							@Override
							public void start() {
								teach.setSoundName("ali5.ogg");
							}
						});
				GStage.addToLayer(GLayer.top, teach);
			}
		}

	}

	/**
	 * Runs only when built with isEv true and teach 19 is pending. The copy sits at x = centerX -
	 * width/2 - 13 and y = gameHeight/2 + 30, which is the event button's resting spot (260 inside
	 * a group offset by gameHeight/2 - 230).
	 */
	private void initTeach() {
		if (isFromEva) {
			if (!GPlayData.isTeached(19)) {
				final Teach teach = new Teach();
				teach.init(19, 1);
				MyImage event = new MyImage(menuAtlas.findRegion("26"));
				event.setPosition(GMain.centerX() - event.getWidth() / 2 - 13,
						GMain.gameHeight() / 2 + 260 - 230);
				addToLayer(event);
				teach.setTouchActor(event, new TeachListener() {

					@Override
					public void touch(int id) {
						setScreen(new EventScreen());
						teach.endTeach();
					}

					@Override
					public void start() {

					}
				});
				addToLayer(teach);
			}
		}
	}

	private void initEndTeach() {
		// Teach 33 runs after teach 30 is done. It points at the same event button position as
		// initTeach.
		if (GPlayData.isTeached(30) && !GPlayData.isTeached(33)) {
			final Teach teach = new Teach();
			teach.init(33, 1);
			MyImage event = new MyImage(menuAtlas.findRegion("26"));
			event.setPosition(GMain.centerX() - event.getWidth() / 2 - 13,
					GMain.gameHeight() / 2 + 260 - 230);
			addToLayer(event);
			teach.setTouchActor(event, new TeachListener() {

				@Override
				public void touch(int id) {
					setScreen(new EventScreen());
					teach.endTeach();
				}

				@Override
				public void start() {

				}
			});
			addToLayer(teach);
		}
	}

	private void initDaliyTeach() {
		// Teach 38 needs teach 33 done, isFromEva set and teach 38 still pending.
		if (GPlayData.isTeached(33) && isFromEva && !GPlayData.isTeached(38)) {
			final Teach teach = new Teach();
			teach.init(38, 1);
			MyImage event = new MyImage(menuAtlas.findRegion("26"));
			event.setPosition(GMain.centerX() - event.getWidth() / 2 - 13,
					GMain.gameHeight() / 2 + 260 - 230);
			addToLayer(event);
			teach.setTouchActor(event, new TeachListener() {

				@Override
				public void touch(int id) {
					setScreen(new EventScreen());
					teach.endTeach();
				}

				@Override
				public void start() {

				}
			});
			addToLayer(teach);
		}
	}

	public boolean isHave360Sdk() {
		return isHave360Sdk;
	}

	public void setHave360Sdk(boolean isHave360Sdk) {
		this.isHave360Sdk = isHave360Sdk;
	}

	/**
	 * 如果已通过360sdk登录,则进入界面
	 */
	public void runChangeToMenu() {
		if (isHave360Sdk)
			changeToMenu(im);
	}

	@Override
	public void run() {
		super.run();
		runChangeToMenu();
	}

	@Override
	public void dispose() {

		super.dispose();
		me = null;
	}

	private void initTitle() {
		MyImage image = new MyImage(menuAtlas.findRegion("01"));
		image.setCenterPosition(GMain.centerX(), 100);
		addToLayer(image);
	}

	/**
	 * Four mode buttons spring in over 0.8s with elasticOut inside a group placed at y =
	 * gameHeight/2 - 230. Story starts at x = -width and moves by (width + 25, 30), resting at
	 * (25, 30). Endless starts at x = gameWidth, y = 140 and moves left by width + 25. VIP and
	 * event move to the centre line. Endless and event get locks until rank 3 is passed.
	 */
	private void initCenterButton() {
		Group group = new Group();
		int x = 25, y = 30;
		MyImage storyImage = new MyImage(menuAtlas.findRegion("03"));
		storyImage.setPosition(-storyImage.getWidth(), 0);
		SequenceAction seq = Actions.sequence();
		seq.addAction(Actions.moveBy(storyImage.getWidth() + x, y, 0.8f,
				Interpolation.elasticOut));
		storyImage.addAction(seq);
		storyImage.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				GMap.setGameMode(GMap.MODE_RANK);
				GTransitionRotationScale.init(0.5f, 0);
				setScreen(new SelectRolesScreen());

			}
		});
		group.addActor(storyImage);
		final GParticleSprite p = GParticleTools.addActorPaticle(storyImage,
				"juqingmoshi", group, 1, 1, true);
		// The story button is still moving in, so its particle is recentred on it every frame.
		storyImage.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				p.setPosition(storyImage.getCenterX(), storyImage.getCenterY());
			}
		});

		MyImage endLess = new MyImage(menuAtlas.findRegion("19"));
		endLess.setPosition(GMain.gameWidth(), 140);
		endLess.addAction(Actions.moveBy(-endLess.getWidth() - x, 0, 0.8f,
				Interpolation.elasticOut));
		endLess.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				if (!GPlayData.checkPassRank(3)) {
					Toast.ToastInfo(GStrRes.rank3.get(), 2);
				} else {
					GMap.setGameMode(GMap.MODE_PK);
					setScreen(new SelectRolesScreen());
				}
			}
		});
		group.addActor(endLess);
		if (!GPlayData.checkPassRank(3)) {
			group.addActor(addLock(endLess));
		}
		// Colour is re-checked each frame, so endless turns white as soon as rank 3 is passed.
		endLess.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				if (!GPlayData.checkPassRank(3)) {
					endLess.setColor(Color.GRAY);
				} else {
					endLess.setColor(Color.WHITE);
				}
			}
		});
		MyImage vip = new MyImage(menuAtlas.findRegion("27"));
		vip.setPosition(GMain.gameWidth(), 360);
		vip.addAction(Actions.moveTo(GMain.centerX() - vip.getWidth() / 2 - 15,
				vip.getY(), 0.8f, Interpolation.elasticOut));
		vip.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				ConfirmSupply.initSupply(17);
			}
		});
		group.addActor(vip);
		// The particle is created against storyImage, but vip's change hook moves it to vip's
		// centre each frame.
		final GParticleSprite p1 = GParticleTools.addActorPaticle(storyImage,
				"VIPflash", group, 1, 1, true);
		vip.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				p1.setPosition(vip.getCenterX(), vip.getCenterY());
			}
		});
		MyImage event = new MyImage(menuAtlas.findRegion("26"));
		event.setPosition(-event.getWidth(), 260);
		event.addAction(Actions.moveTo(GMain.centerX() - event.getWidth() / 2
				- 13, event.getY(), 0.8f, Interpolation.elasticOut));
		event.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				if (!GPlayData.checkPassRank(3)) {
					Toast.ToastInfo(GStrRes.rank3.get(), 2);
				} else {
					setScreen(new EventScreen());
				}
			}
		});
		group.addActor(event);
		if (!GPlayData.checkPassRank(3)) {
			group.addActor(addLock(event));
		}
		group.setPosition(0, GMain.gameHeight() / 2 - 230);
		GStage.addToLayer(GLayer.ui, group);
	}

	/**
	 * Returns a non-touchable lock icon that re-aligns to actor and sets actor grey every frame.
	 * The caller adds it to a parent.
	 */
	private Actor addLock(final Actor actor) {
		MyImage image = new MyImage(menuAtlas.findRegion("17"));
		image.setTouchable(Touchable.disabled);
		image.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				image.alignActor(actor, 4, 0);
				actor.setColor(Color.GRAY);
			}
		});
		return image;
	}

	/**
	 * Returns a non-touchable image from region "32" that tracks actor every frame at (x - 20, y +
	 * 5). The caller adds it to a parent.
	 */
	private Actor addImage(String region, final Actor actor) {
		MyImage image = new MyImage(menuAtlas.findRegion("32"));
		image.setTouchable(Touchable.disabled);
		image.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				image.setPosition(actor.getX() - 20, actor.getY() + 5);
			}
		});
		return image;
	}

	private void initEndLessTeach() {
		// Runs when rank is at least 3, teach 19 is done and teach 30 is pending.
		if (GPlayData.getRank() >= 3 && !GPlayData.isTeached(30)
				&& GPlayData.isTeached(19)) {
			final Teach teach = new Teach();
			teach.init(30, 2);
			teach.showDialog(GStrRes.teach_menu_2.get(), new TeachListener() {

				@Override
				public void touch(int id) {
					int x = 25, y = GMain.gameHeight() / 2 - 230 + 30;
					MyImage endLess = new MyImage(
							menuAtlas.findRegion("19"));
					// The copy lands at y = gameHeight/2 - 90, the same as the real endless
					// button: 140 inside a group at gameHeight/2 - 230. Its x also matches
					// endless's resting x of gameWidth - width - 25.
					endLess.setPosition(GMain.gameWidth() - endLess.getWidth()
							- x, y + 110);
					teach.setTouchActor(endLess, new TeachListener() {

						@Override
						public void touch(int id) {
							GMap.setGameMode(GMap.MODE_PK);
							setScreen(new SelectRolesScreen());
							teach.endTeach();
						}

						@Override
						public void start() {

						}
					});
				}

				@Override
				public void start() {

				}
			});
			GStage.addToLayer(GLayer.top, teach);
		}
	}

	private void initBottom() {
		Group group = new Group();
		float movetDistance = 50;
		// The bar starts 50 above gameHeight and bounces down by 50 over 0.5s, so it rests at y =
		// gameHeight. teachX/teachY are computed against that resting offset.
		group.setPosition(0, GMain.gameHeight() + movetDistance);
		MyImage serviceImage = new MyImage(menuAtlas.findRegion("04"));
		serviceImage.setPosition(95, 0, 3);
		serviceImage.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				// Opens the shop. Outside case A it also opens supply offer 5.
				addToLayer(new ShopGroup());
				if (!GMessage.isCaseA)
					ConfirmSupply.initSupply(5);
			}
		});
		group.addActor(serviceImage);
		MyImage upgrade = new MyImage(menuAtlas.findRegion("28"));
		upgrade.alignActor(serviceImage, 1, 0);
		teachX = upgrade.getX();
		// upgrade's y is relative to the bar, so the bar's resting y of gameHeight is added. x
		// needs nothing added, because the bar's x is 0.
		teachY = GMain.gameHeight() + upgrade.getY();
		upgrade.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				if (!GPlayData.checkPassRank(2)) {
					Toast.ToastInfo(GStrRes.rank2.get(), 2);
				} else {
					setScreen(new UpgradeScreen(false, 0));
				}
			}
		});
		group.addActor(upgrade);
		// Corner mark stays on the upgrade button while achievement 42 is incomplete.
		if (!GAchieveData.getData(42).isCompleted()) {
			GUITools.addCornerMark(upgrade, 5, -5, 5);
		}

		MyImage achieve = new MyImage(menuAtlas.findRegion("24"));
		achieve.alignActor(upgrade, 1, 0);
		achieve.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				setScreen(new AchievementScreen());
			}
		});
		group.addActor(achieve);
		// The achievement mark is shown each frame when at least one achievement is completed.
		final Actor cornerMark = GUITools.addCornerMark(achieve, 0, 5, 10);
		achieve.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				if (GAchieveData.getCompletedCount() > 0) {
					cornerMark.setVisible(true);
				} else {
					cornerMark.setVisible(false);
				}
			}
		});
		MyImage getward = new MyImage(menuAtlas.findRegion("33"));
		getward.setPosition(0, 0, 3);
		group.addActor(getward);
		getward.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				award.setVisible(true);
			}
		});

		final MyImage newComer = new MyImage(menuAtlas.findRegion("29"));
		newComer.setPosition(0, -newComer.getHeight(), 3);
		// Only attached if item 7 is unbought. Its visibility is re-checked every frame
		// afterwards.
		if(!GMessage.isBuyed(7))
		group.addActor(newComer);
		newComer.standOut(1.15f);
		newComer.setChangething(new ChangeSomething() {
			
			@Override
			public void doSomething(float delta) {
				if (!GMessage.isBuyed(7)) {
					newComer.setVisible(true);
				} else {
					newComer.setVisible(false);
				}
			}
		});
		newComer.addClickListener(new MyClickListener() {
			
			@Override
			public void click() {
				ConfirmSupply.initSupply(7);
			}
		});
		final Group settingGroup = initSetting();
		group.addAction(Actions.moveBy(0, -movetDistance, 0.5f,
				Interpolation.bounceIn));
		GStage.addToLayer(GLayer.ui, group);
		// Added after the bottom bar, so the settings panel draws above it.
		GStage.addToLayer(GLayer.ui, settingGroup);
	}

	/**
	 * Settings panel, scaled to 0 (hidden) around origin (280, 210). Items sit in a four-column
	 * grid at x = i%4*76+10 and y = i/4*86+30. For i = 5 that is (86, 116). Item 7 is raised by 10
	 * and attached only when IS_MOREGAME is set. The toggle button is added to the UI layer here;
	 * the panel is returned.
	 */
	private Group initSetting() {
		final Group group = new Group();
		MyImage bgImage = new MyImage(menuAtlas.findRegion("08"));
		group.setBounds(0, 0, bgImage.getWidth(), bgImage.getHeight());
		group.setOrigin(280, 210);
		group.setScale(0);
		group.addActor(bgImage);
		for (int i = 0; i < settingRegions.length; i++) {
			final MyImage image = new MyImage(
					menuAtlas.findRegion(settingRegions[i]));
			// Item 3 starts with the muted icon "14" if silence is already on.
			if (i == 3 && GPlayData.isSilence()) { // 静音模式的图片
				image.setDrawable(new TextureRegionDrawable(menuAtlas
						.findRegion("14")));
			}
			final int index = i;
			image.addClickListener(new MyClickListener() {
				@Override
				public void click() {
					switch (index) {
					case 0:
						GPlayData.setShowedNotice(false);
						addToLayer(new Notice());
						break;
					case 1:
						setScreen(new RankListScreen());
						break;
					case 2:
						getActiveSecret();
						break;
					case 3: // 是否开启静音模式
						// Flips silence, pushes it to GSound and swaps the icon: "14" when muted,
						// "12" (the item's own region) otherwise.
						GPlayData.setSilence(!GPlayData.isSilence() ? true
								: false);
						GSound.setSilence(GPlayData.isSilence());
						if (GPlayData.isSilence()) {
							image.setDrawable(new TextureRegionDrawable(
									menuAtlas.findRegion("14")));
						} else {
							image.setDrawable(new TextureRegionDrawable(
									menuAtlas.findRegion("12")));
						}
						break;
					case 4:
						// In test mode this also opens TurnCardsScreen. It then snaps the settings
						// panel shut and toggles help.
						if (GMain.test) {
							setScreen(new TurnCardsScreen());
						}
						group.setScale(0);
						if (helpGroup.getScaleX() == 0) {
							showHelp();
						} else {
							hideHelp();
						}
						break;
					case 5:
						if (GMain.test) {
							setRank();
						} else {
							// Outside test mode, sets isShowDx before showing help. The help
							// label's per-frame update reads that flag.
							if (helpGroup.getScaleX() == 0) {
								isShowDx = true;
								showHelp();
							} else {
								hideHelp();
							}
						}
						break;
					case 6:
						GMain.dialog.exit();
						if (!GMessage.isCaseA)
							ConfirmSupply.initSupply(5);
						break;
					case 7:
						GMain.dialog.moreGame();
						break;
					}
				}
			});
			image.setPosition(i % 4 * 76 + 10, i / 4 * 86 + 30);
			if (i == 7) {
				image.setY(image.getY() + 10);
				if (GMessage.IS_MOREGAME) {
					group.addActor(image);
				}
			} else {
				group.addActor(image);
			}
		}
		MyImage setImage = new MyImage(menuAtlas.findRegion("07"));
		setImage.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				// scaleX of 0 or below counts as closed. A tap while the panel is growing
				// therefore starts a collapse.
				if (group.getScaleX() <= 0) {
					group.addAction(Actions.scaleTo(1, 1, 0.2f,
							Interpolation.bounceIn));
				} else {
					group.addAction(Actions.scaleTo(0, 0, 0.2f,
							Interpolation.bounceOut));
				}
			}
		});

		setImage.setPosition(GMain.gameWidth(), GMain.gameHeight(),
				4);
		// The panel is right-aligned and placed directly below the toggle button's y.
		group.setPosition(GMain.gameWidth() - group.getWidth(),
				setImage.getY() - group.getHeight());
		GStage.addToLayer(GLayer.ui, setImage);
		return group;
	}

	private void initAboutLabel() {
	}

	private void getActiveSecret() {
		// Passes the typed code to GActiveGiftsData. Cancelling does nothing.
		Gdx.input.getTextInput(new Input.TextInputListener() {

			public void input(String text) {
				GActiveGiftsData.getActiveGifts(text);
			}

			public void canceled() {
			}
		}, "请输入激活码", "", "");
	}

	/**
	 * Set by settings item 5 and cleared by hideHelp. The help label's per-frame update reads it.
	 */
	boolean isShowDx;

	private void initHelp() {
		helpGroup = new Group();
		TextureAtlas heAtlas = getTextureAtlas("help");
		MyImage bgImage = new MyImage(heAtlas.findRegion("02"));
		GUITools.setGroupPropety(helpGroup, bgImage);
		MyImage backImage = new MyImage(heAtlas.findRegion("01"));
		backImage.setPosition(helpGroup.getWidth() / 2, helpGroup.getHeight()
				- 20, 7);
		backImage.addClickListener(new MyClickListener() {
			@Override
			public void click() {
				hideHelp();
			}
		});
		helpGroup.addActor(bgImage);
		Label helpLabel = GUITools.getLabel(GStrRes.help.get(), Color.WHITE,
				0.90f, 260);
		helpLabel.setPosition(54, 130);
		helpGroup.addActor(helpLabel);
		final Label aboutLabel = GUITools.getLabelNew(
				isShowDx && GMessage.is_Dx ? GStrRes.aboutDx.get() : GStrRes.about.get(),
						Color.WHITE, 0.55f, 280);
		aboutLabel.setPosition(50, 365);
		helpGroup.addActor(aboutLabel);
		helpGroup.addActor(backImage);
		GParticleTools.addActorPaticle(backImage, "ui_bangzhu_fanhui",
				helpGroup, 1, 1, true);
		bgImage.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				// The first matching channel flag decides the about text: IS_BDDK, then channel 0,
				// then isWaLi, then isTongChang (empty text), then the default.
				if (GMessage.IS_BDDK)
					aboutLabel.setText(!isShowDx ? GStrRes.aboutbddk.get() : GStrRes.about.get());
				else if (GMessage.getChannel() == 0)
					aboutLabel.setText(GStrRes.about360.get());
				else if (GMessage.isWaLi)
					aboutLabel.setText(GStrRes.aboutXm.get());
				else if (GMessage.isTongChang){
					aboutLabel.setText("");
					}else
					aboutLabel.setText(!isShowDx && GMessage.is_Dx ? GStrRes.aboutDx
							.get() : GStrRes.about.get());
			}
		});
		helpGroup.setScale(0);
		addToLayer(helpGroup);
	}

	private void initNotice() {
		// The notice pops up automatically only if it has not been shown and teaches 19 and 30 are
		// both done.
		if (!GPlayData.isShowedNotice() && GPlayData.isTeached(19)
				&& GPlayData.isTeached(30))
			addToLayer(new Notice());
	}

	private void showHelp() {
		helpGroup.addAction(Actions.scaleTo(1, 1, 0.2f));
	}

	private void hideHelp() {
		isShowDx = false;
		helpGroup.addAction(Actions.scaleTo(0, 0, 0.2f));
	}

	private void setRank() {
		Gdx.input.getTextInput(new Input.TextInputListener() {

			public void input(String text) {
				// Integer.parseInt throws NumberFormatException on text that is not an integer.
				GPlayData.setRank(Integer.parseInt(text));
			}

			public void canceled() {
			}
		}, "设置关卡", "", "");
	}

	private void initGetAward() {
		award = new AwardGroup();
		award.init();
	}

	/**
	 * Number-entry panel. Its dim sprite is added to the layer apart from the group, so setVisible
	 * is overridden to show or hide both together. btt switches status between 0 and 1. A
	 * per-frame hook then shows either the typed number in white or the findno text in red.
	 */
	class AwardGroup extends Group {

		private TextureAtlas awardAtlas;
		String number = "";
		private int status;
		private Label label;
		GShapeSprite sp;

		public void init() {
			sp = GUITools.getShapeSprite();
			addToLayer(sp);
			awardAtlas = getTextureAtlas("getaward");
			MyImage bg = new MyImage(awardAtlas.findRegion("04"));
			GUITools.setGroupPropety(this, bg);
			addActor(bg);
			final MyImage btt = new MyImage(awardAtlas.findRegion("01"));
			btt.setCenterPosition(bg.getCenterX(),
					bg.getHeight() - btt.getHeight() / 2 - 20);
			addActor(btt);
			final MyImage text = new MyImage(awardAtlas.findRegion("06"));
			text.setCenterPosition(bg.getCenterX(), bg.getCenterY());
			addActor(text);
			btt.addClickListener(new MyClickListener() {

				@Override
				public void click() {
					status++;
					// Keeps status in {0, 1}: 0 becomes 1, and 1 becomes 2 % 2 = 0.
					status = status % 2;
				}
			});
			text.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					addInput();
				};
			});
			label = GUITools.createLabel("", Color.WHITE, 1);
			label.setAlignment(1);
			label.setPosition(text.getX(Align.center), text.getY(Align.center) + 10, Align.center);
			addActor(label);
			MyImage cancel = new MyImage(awardAtlas.findRegion("03"));
			cancel.setPosition(bg.getWidth(), bg.getY() + 10, 1);
			addActor(cancel);
			cancel.addClickListener(new MyClickListener() {

				@Override
				public void click() {
					setVisible(false);
				}
			});
			btt.setChangething(new ChangeSomething() {

				@Override
				public void doSomething(float delta) {
					switch (status) {
					case 0:
						btt.setRegion(awardAtlas.findRegion("01"));
						text.setVisible(true);
						label.setColor(Color.WHITE);
						label.setText(number);
						break;
					case 1:
						btt.setRegion(awardAtlas.findRegion("02"));
						text.setVisible(false);
						label.setColor(Color.RED);
						label.setText(GStrRes.findno.get());
						break;
					}
				}
			});
			// Starts hidden. The override needs sp, which is assigned at the top of init, before
			// this call.
			setVisible(false);
			addToLayer(this);
		}

		private void addInput() {
			Gdx.input.getTextInput(new Input.TextInputListener() {

				public void input(String text) {
					number = text;
					label.setText(text);
				}

				public void canceled() {
				}
			}, "输入号码", "", "");
		}

		public void disappear() {

		}

		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			sp.setVisible(visible);
		}
	}

	private String[] bottomRegions = { "05", "21", "22", "23", "24", "25" };
	/**
	 * Eight setting icons; the array index is the case number in initSetting's click switch.
	 */
	private String[] settingRegions = { "09", "36", "11", "12", "13", "30",
			"20", "34", };

	/**
	 * Daily login popup. Both constructors compute today first. If CheckDay says not to show, it
	 * starts the endless teach instead. Otherwise it builds the popup only once teach 19 is done,
	 * leaving an empty group if not.
	 */
	class DailyGroup extends Group {
		private MyImage bgImage;
		private MyImage selectKuang;
		private int today = 2;
		int continuousDay; // 已经连续登录的天数
		private boolean isF;
		private String[] day = new String[] { "08", "09", "10", "11", "12",
				"13", "07" };
		private TextureAtlas dailyAtlas;

		public DailyGroup() {
			getToday();
			if (!CheckDay.isShowDaily()) {
				initEndLessTeach();
			} else if (GPlayData.isTeached(19)) {
				dailyAtlas = getTextureAtlas("daily");
				setOrigin(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
				init();
				initEachDays();
			}
		}

		/**
		 * 
		 * @param isFirst:是否为每日第一次进入游戏
		 */
		public DailyGroup(boolean isFirst) {
			getToday();
			isF = isFirst;
			if (!CheckDay.isShowDaily()) {
				initEndLessTeach();
			} else if (GPlayData.isTeached(19)) {
				dailyAtlas = getTextureAtlas("daily");
				setOrigin(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
				init();
				initEachDays();
			}
		}

		/**
		 * If today's gift is unclaimed, today is the stored streak plus one, capped at 6. For
		 * example, a streak of 3 gives 4 and a streak of 6 gives 6. If it is already claimed,
		 * today is 0.
		 */
		private void getToday() {
			continuousDay = CheckDay.getContinuedDays();
			if (CheckDay.checkLoginGift()) { // 今天还没有签到
				continuousDay++;
				if (continuousDay >= 6) {
					continuousDay = 6;
				}
				today = continuousDay;
			} else {
				today = 0;
			}
		}

		public void init() {
			GShapeSprite shapeSprite = new GShapeSprite();
			shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(),
					GMain.gameHeight());
			shapeSprite.setColor(0, 0, 0, 0.8f);
			addActor(shapeSprite);
			bgImage = new MyImage(dailyAtlas.findRegion("01"));
			bgImage.setX(GMain.gameWidth() / 2 - bgImage.getWidth() / 2);
			addActor(bgImage);
			MyImage getImage = new MyImage(dailyAtlas.findRegion("03"));
			getImage.setPosition(GMain.gameWidth() / 2, bgImage.getHeight() - 20,
					7);
			addActor(getImage);
			GParticleTools.addActorPaticle(getImage, "ui_meiridenglu_lingqv",
					this, 1, 1, true);
			getImage.addClickListener(new MyClickListener() {

				@Override
				public void click() {
					addGoods();
					// Saves the new streak and today's date before the popup shrinks, so getToday
					// reports it as claimed from then on.
					CheckDay.setContinuedDays(today);
					CheckDay.saveToday();
					if (!isF)
						GPlayData.restDailyDraw();// 每日物品领取完毕
					disappear();
					initEndLessTeach();
				}
			});
			setScale(0);
			addAction(Actions.scaleTo(1, 1, 0.2f));
			// Day 6 uses frame "27". The frame goes to x = today%3*126 + 27 (+60 for day 6) and y
			// = today/3*165 + 236. Today = 4 gives (153, 401); today = 6 gives (60, 566).
			selectKuang = new MyImage(dailyAtlas.findRegion(today == 6 ? "27"
					: "24"));
			if (today >= 6) {
				selectKuang.setPosition(today % 3 * 126 + 60, today / 3 * 165
						+ 236);
			} else {
				selectKuang.setPosition(today % 3 * 126 + 27, today / 3 * 165
						+ 236);
			}
			addActor(selectKuang);
		}

		private void initEachDays() {
			for (int i = 0; i < 7; i++) {
				addOneGroup(i);
			}
		}

		private void addGoods() {
			String[] secretGet = { GStrRes.shield1.get(), GStrRes.bomb1.get(),
					GStrRes.life1.get() };
			String info = "";
			// Indexes 0 to 6 map to the seven day slots. Crystal amounts rise from 500 to 2000.
			// Day 1 unlocks role 1 if it is still locked, and gives a bomb and shield otherwise.
			switch (today) {
			case 0:
				GPlayData.addCrystal(500);
				info = GStrRes.gift1.get() + "X500";
				break;
			case 1:
				if (GPlayData.isLocked(1)) {
					info = GStrRes.yuantai.get();
					GPlayData.setLocked(1, false);
				} else {
					info = GStrRes.gift2.get() + GStrRes.gift3.get();
					GPlayData.addBomb();
					GPlayData.addShield();
				}
				break;
			case 2:
				GPlayData.addCrystal(1000);
				info = GStrRes.gift1.get() + "X1000";
				break;
			case 3:
				info = GStrRes.gift4.get() + GStrRes.gift3.get()
						+ GStrRes.life1.get();
				GPlayData.addBomb();
				GPlayData.addShield();
				GPlayData.addLife();
				break;
			case 4:
				GPlayData.addCrystal(1500);
				info = GStrRes.gift1.get() + "X1500";
				break;
			case 5:
				GPlayData.addCrystal(2000);
				info = GStrRes.gift1.get() + "X2000";
				break;
			case 6:
				// MathUtils.random(0, 2) includes both ends and picks shield, bomb or life, in
				// secretGet order.
				int infoID = MathUtils.random(0, 2);
				info = GStrRes.gift5.get() + secretGet[infoID];
				switch (infoID) {
				case 0:
					GPlayData.addShield();
					break;
				case 1:
					GPlayData.addBomb();
					break;
				case 2:
					GPlayData.addLife();
					break;
				case 4:
					int money = MathUtils.random(500, 1000);
					info = GStrRes.gift1.get() + "X" + money;
					GPlayData.addCrystal(money);
					break;
				}
				break;
			}
			Toast.ToastInfo(info, 1.5f);
		}

		/**
		 * Lays out one day cell at x = id%3*126 + 50 and y = id/3*165 + 250. Day 6 is centred
		 * horizontally and its background is used only for sizing. The content region is id + 15;
		 * for example, id 2 uses "17". Day 1 shows "22" while role 1 is locked. Today's cell gets
		 * a particle; earlier days are greyed and overlaid with "25".
		 */
		private void addOneGroup(int id) {
			int x = 50, y = 250;
			Group group = new Group();
			String reString = "05"; // 第7天的背景是单独的
			if (id == 6)
				reString = "21";
			MyImage bImage = new MyImage(dailyAtlas.findRegion(reString));
			group.setBounds(id % 3 * 126 + x, id / 3 * 165 + y,
					bImage.getWidth(), bImage.getHeight());
			if (id < 6)
				group.addActor(bImage);
			if (id == 6)
				group.setX(GMain.gameWidth() / 2 - bImage.getWidth() / 2);
			MyImage content = new MyImage(
					dailyAtlas.findRegion("" + (id + 15)));
			content.setCenterPosition(bImage.getCenterX(),
					bImage.getCenterY() - 30);
			if (id == 1 && GPlayData.isLocked(1)) {
				content.setRegion(dailyAtlas.findRegion("22"));
			}
			if (id == 1 || id == 3) {
				content.setCenterPosition(bImage.getCenterX(),
						bImage.getCenterY());
			}
			if (id >= 6)
				content.setCenterPosition(bImage.getCenterX(),
						bImage.getCenterY() - 10);
			if (id == today) {
				if (id >= 6) {
					GParticleTools.addActorPaticle(content,
							"ui_meiridenglu_libao", group, 1, 1, true);
				} else {
					GParticleTools.addActorPaticle(bImage,
							"ui_meiridenglu_libao", group, 1, 1, true);
				}
			}
			group.addActor(content);

			MyImage state = new MyImage(dailyAtlas.findRegion(day[id]));
			state.setCenterPosition(bImage.getCenterX(),
					bImage.getHeight() - state.getHeight() - 10);
			if (id != 1 && id != 3 && id < 6) {
				group.addActor(state);
			}
			final MyImage image = new MyImage(dailyAtlas.findRegion("25"));
			// The overlay is aligned to the cell before the cell is attached, and is added only
			// for past days.
			image.alignActor(group, 4, 0);
			addActor(group);
			if (id < today) {
				bImage.setColor(Color.GRAY);
				state.setColor(Color.GRAY);
				content.setColor(Color.GRAY);
				addActor(image);
			}

		}

		private void disappear() {
			// Shrinks to 0 over 0.1s. The group stays in the layer.
			addAction(Actions.scaleTo(0, 0, 0.1f));
		}
	}

}
