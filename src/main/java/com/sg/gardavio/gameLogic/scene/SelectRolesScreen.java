/*
 * Builds the character-selection screen: a background, a preview panel where the chosen plane
 * fires and levels up inside a clipped area beside an animated character, a row of six portraits,
 * arrows, a back button and a select-or-buy button. The current plane index in GPlayData is the
 * shared state: flings, portrait clicks and changePlane write it, and per-frame ChangeSomething
 * callbacks read it to swap regions, visibility and colour. run() drives each frame, moving
 * bullets, cycling the demo plane's level, greying a locked character and possibly opening a
 * supply prompt through the jumpPoint flag. init must build showGroup and roles before changePlane
 * runs, because changePlane uses both.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.gardavio.core.util.GClipGroup;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GMessage.DoUIThings;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.LoadScreen.LoadAssetsInterface;
import com.sg.gardavio.gameLogic.scene.exActor.LeftAndRightArrows;
import com.sg.gardavio.gameLogic.scene.exActor.LoopBG;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.ChangeSomething;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.MyClickListener;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Teach.TeachListener;
import com.jallara.Player;
import com.jallara.State;

/**
 * 选择角色的页面
 */
public class SelectRolesScreen extends BaseScreen {
	/**
	 * Animated character shown in showGroup; replaced by initShowRole(int) and initTeachPlayer,
	 * and freed by changePlane for indices 4 and 5.
	 */
	private Player player;
	/**
	 * Optional caption for characters whose ads entry is non-empty; removed and set to null
	 * whenever the shown character changes.
	 */
	private Image adsImage;
	private int preID;
	private TextureAtlas rolesAtlas, bgAtlas;
	/**
	 * Preview panel holding the clip area, the per-plane background, the image from addImage, the
	 * character and its caption.
	 */
	private Group showGroup;
	/**
	 * 用于显示 展示角色 bg
	 */
	private final String[] showBg = { "13", "14", "15", "16", "28", "26" };
	/**
	 * Parallel to rolesImageBig and indexed by plane 0..5: the small region is drawn for
	 * unselected portraits and the big one for the selected portrait; rolesImageBig.length - 1 = 5
	 * bounds flings and arrows.
	 */
	private final String[] rolesImageSmall = { "06", "07", "08", "09", "30",
			"10" };
	private final String[] rolesImageBig = { "01", "02", "03", "04", "29", "05" };

	/**
	 * Region names for the select button while a plane is locked, indexed by plane; entries 4 and
	 * 5 depend on GMessage.isWaLi.
	 */
	private final String[] button = { "32", "19", "18", "32",
			GMessage.isWaLi ? "m20" : "20", GMessage.isWaLi ? "m20" : "20" };
	/**
	 * Indexed by character id; an empty string means no caption image is created.
	 */
	private final String[] ads = { "", "ads_yuantai", "ads_bumei", "ads_jide",
			"", "", "" };
	/**
	 * Animation names passed to Player.createPlayer by character id; initTeachPlayer always uses
	 * index 3.
	 */
	private String[] aninimation = { "conan", "yuantai", "bumei", "jide",
			"jide", "yuantai", "conan", "yuantai" };
	/**
	 * Seconds since the demo plane's last level step; reset to 0 whenever the plane changes.
	 */
	private float lvTime = 0;
	Group roles;
	/**
	 * Voice line per index; an empty string plays nothing and leaves the current sound running.
	 */
	private String[] sound = { "chooseke.ogg", "guangyanxuan.ogg",
			"choosebu.ogg", "jidexuan.ogg", "", "", "", "" };
	LeftAndRightArrows arrows;
	/**
	 * Seconds accumulated while jumpPoint is true; jumpPoint() zeroes it on every frame the flag
	 * is false.
	 */
	float runtime;

	@Override
	public void init() {
		super.init();
		// Music starts only when bgm.ogg is not already playing, so coming back from another
		// screen does not restart it.
		if (!GSound.isPlaying("bgm.ogg")) {
			GSound.initMusic("bgm.ogg");
			GSound.playMusic();
		}
		GSound.playMusic();
		// Above rank 1 without isBuyed(0) the current plane is forced to 3 before anything below
		// reads it.
		if (GPlayData.getRank() > 1 && !GMessage.isBuyed(0))
			GPlayData.setCurPlane(3);
		preID = GPlayData.getCurPlane();

		this.rolesAtlas = this.getTextureAtlas("select_roles");
		bgAtlas = getTextureAtlas("select_bg");
		initBg();
		// 显示所建的角色
		initShowRole(10, 200);
		// 显示所有可选的角色
		initSelectRoles();
		// 构建底部 button
		initBottomButton();
		// tench 第一个
		if (!GPlayData.isTeached(2)) {
			// While teach 2 is pending, UI touch is disabled and a one-shot action adds up frame
			// deltas; once more than 1 s has passed it re-enables touch, starts the first teach
			// and returns true to finish.
			GLayer.ui.getGroup().setTouchable(Touchable.disabled);
			GLayer.ui.getGroup().addAction(
					GSimpleAction.simpleAction(new ActInterface() {
						float time = 0;

						public boolean act(float delta, Actor actor) {

							if (time > 1) {
								GLayer.ui.getGroup()
										.setTouchable(Touchable.enabled);
								initFirstInTeach();

								return true;
							} else {
								time += delta;
							}
							return false;
						}
					}));
		}

		// 初始化左右箭头
		initArrow();
		initEndLessTeach();
		// initEndLessTeach may already have switched to plane 0; this call brings the voice line,
		// portrait offset, preview and jumpPoint into line with the stored plane.
		changePlane(GPlayData.getCurPlane(), roles);
		System.out.println("init role!");

	}

	/**
	 * Runs only while teach 31 is pending and the mode is MODE_PK; it forces plane 0 and puts a
	 * teach overlay on the top layer whose touch target sits where the select button does.
	 */
	private void initEndLessTeach() {
		/**
		 * 无尽模式角色引导 ,31号引导,本引导在选择角色结束后,自动返回到商店界面.
		 */
		if (GPlayData.isTeached(31))
			return;
		if (GMap.getGameMode() != GMap.MODE_PK)
			return;
		changePlane(0, roles);
		final Teach teach = new Teach();
		teach.init(31, 1);
		final MyImage image = new MyImage(
				getTextureAtlas("tools").findRegion("19"));
		image.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
		teach.setTouchActor(image, new TeachListener() {

			@Override
			public void touch(int id) {
				// Touching the target goes to GoodsSupplyScreen and ends the teach.
				setScreen(new GoodsSupplyScreen());
				teach.endTeach();
			}

			@Override
			public void start() {
			}
		});
		GStage.addToLayer(GLayer.top, teach);
	}

	/**
	 * 检测是否全部机体都已经解锁,<br>
	 * 如果是,则解锁s机体
	 */
	private void checkAllrole() {
		// Returns at the first locked plane among 0..3, so over reaches 3 only when all four are
		// unlocked; then isBuyed[16] is set, which makes isLocked report every plane unlocked.
		// Called every frame from run.
		int over = 0;
		for (int i = 0; i < 4; i++) {
			if (GPlayData.isLocked(i)) {
				return;
			} else {
				over = i;
			}
		}
		if (over == 3)
			GMessage.isBuyed[16] = true;
	}

	/**
	 * Two-step teach: a dialog first, and once it is touched a particle is added to a target
	 * button that must be touched next.
	 */
	private void initFirstInTeach() {
		if (!GPlayData.isTeached(0)) {
			final Teach teach = new Teach();
			teach.init(0, 1);
			final MyImage image = new MyImage(getTextureAtlas("tools")
					.findRegion("19"));
			image.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
			teach.showDialog(GStrRes.teach_JIDE_1.get(), new TeachListener() {
				@Override
				public void start() {
					teach.setMusicName("ali8.ogg");
				}

				@Override
				public void touch(int id) {
					GUITools.addActorPaticle(image, "ui_all_chudong1", teach,
							1, 1);
					teach.setTouchActor(image, new TeachListener() {

						@Override
						public void touch(int id) {
							// Touching the armed target goes to StoryScreen and disables UI touch
							// before the teach ends.
							setScreen(new StoryScreen());
							GLayer.ui.getGroup().setTouchable(Touchable.disabled);
							teach.endTeach();
							

						}

						@Override
						public void start() {

						}
					});

				}
			});
			GStage.addToLayer(GLayer.top, teach);
		}

	}

	/**
	 * The back action returns to MenuScreen and resets the game mode to MODE_RANK; sure() does
	 * nothing.
	 */
	private void initBottomButton() {
		// 添卡退出按钮
		this.addToLayer(new CommonBgGroup(rolesAtlas.findRegion("22"), null,
				null, new CommonBgGroup.BgClickListener() {
					@Override
					public void sure() {
					}

					@Override
					public void back() {

						SelectRolesScreen.this.setScreen(new MenuScreen());
						GMap.setGameMode(GMap.MODE_RANK);

					}
				}, false));

		// 添加 选择 button
		final MyImage image = new MyImage(getTextureAtlas("tools").findRegion(
				"19"));
		image.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
		image.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				// A locked plane triggers a purchase path; an unlocked plane starts play according
				// to the game mode.
				if (SelectRolesScreen.this.isLocked(GPlayData.getCurPlane())) {
					// Clearing the flag keeps the timed prompt in jumpPoint() from opening on top
					// of this one.
					jumpPoint = false;
					switch (GPlayData.getCurPlane()) {
					case 1: {
						// The check is strictly greater: with exactly 20000 crystals the supply
						// prompt opens instead, while 20001 pays 20000, leaves 1, unlocks plane 1
						// and writes record 0.
						if (GPlayData.getCrystal() > 20000) {
							GPlayData.reduceCrystal(20000);
							GPlayData.setLocked(1, false);
							GRecord.writeRecord(0);
						} else {
							if (GMessage.isCaseA)
								ConfirmSupply.initSupply(18);
							else {
								ConfirmSupply.initSupply(5);
								System.out.println("元太");
							}
						}
					}
						break;
					// Opens supply 17; if it fails, the selection falls back to plane 0.
					case 2:
						ConfirmSupply.initSupply(17);
						 GMessage.setdThings(new DoUIThings() {
							
						 @Override
						 public void sendSuccess() {
						 }
						
						 @Override
						 public void sendFail() {
						 changePlane(0, roles);
						 }
						 });
						break;
					// Without isCaseA, supply 5 is tried first: success marks isBuyed[0], unlocks
					// plane 3 and completes achievement 33, while failure opens supply 0.
					case 3:
						if (GMessage.isCaseA) {
							ConfirmSupply.initSupply(0);
						} else {
							ConfirmSupply.initSupply(5);
							GMessage.setdThings(new DoUIThings() {

								@Override
								public void sendSuccess() {

									GMessage.isBuyed[0] = true;
									GPlayData.setLocked(3, false);
									GAchieveData.complete(33);
								}

								@Override
								public void sendFail() {
									ConfirmSupply.initSupply(0);
								}
							});
						}
						break;
					case 4:
						ConfirmSupply.initSupply(16);
						break;
					case 5:
						break;
					}
				} else {
					// Mode 0 goes to StoryScreen, mode 1 loads GMainScene after the rank and
					// play-UI resources, and mode 2 goes to GoodsSupplyScreen; other modes do
					// nothing.
					switch (GMap.getGameMode()) {
					case 0:
						setScreen(new StoryScreen());
						break;
					case 1:
						setScreen(new LoadScreen(new GMainScene(),
								new LoadAssetsInterface() {

									@Override
									public void loadAssets() {
										GMap.initRank();
										GPlayUI.loadRes();
									}
								}));
						break;
					case 2:
						setScreen(new GoodsSupplyScreen());
						break;
					}
				}

			}
		});
		this.addToLayer(image);
		// 设置显示按钮状态
		image.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				// Evaluated every frame: the button hides for plane 5 and for plane 4 once
				// isBuyed(16); a locked plane shows its button entry, except that without isCaseA
				// planes above 1 show the tools "19" region; an unlocked plane shows tools "19".
				if (GPlayData.getCurPlane() == 4 && GMessage.isBuyed(16)) {
					image.setVisible(false);

				} else if (!(GPlayData.getCurPlane() == 5))
					if (SelectRolesScreen.this.isLocked(GPlayData
							.getCurPlane())) {
						if (GMessage.isCaseA == true) {
							image.setVisible(true);
							image.setRegion(rolesAtlas
									.findRegion(button[GPlayData.getCurPlane()]));
						} else {
							if (GPlayData.getCurPlane() > 1) {
								image.setVisible(true);
								image.setRegion(getTextureAtlas("tools")
										.findRegion("19"));
							} else {
								image.setVisible(true);
								image.setRegion(rolesAtlas.findRegion(button[GPlayData
										.getCurPlane()]));
							}
						}
					} else {
						image.setVisible(true);
						image.setRegion(getTextureAtlas("tools").findRegion(
								"19"));

					}
				else {
					image.setVisible(false);
				}
			}
		});
	}

	private void initTeach() {

	}

	private void initAnimation(int id) {
		if (checkShowAnimation()) {

			GPlayData.setCurPlane(3);
			this.setPlanePro();
			lvTime = 0;
			GPlayData.setLevel(0);

			initTeachPlayer();
			GLayer.ui.getGroup().setTouchable(Touchable.disabled);
			completeAnim(id);
		}

	}
	/**
	 * 
	 * @return 是否显示引导动画
	 */
	private boolean checkShowAnimation() {
		return (GPlayData.getRank() >= 2 && !GPlayData.isTeached(1))
				|| (GPlayData.getRank() >= 6 && !GPlayData.isTeached(2))
				|| (GPlayData.getRank() >= 11 && !GPlayData.isTeached(3));
	}
	/**
	 * 获取teach id
	 */
	private int getTeachId(){
		int id=0;
		if (GPlayData.getRank() >= 11) {
			id= 3;
		} else if (GPlayData.getRank() >= 6) {
			id= 2;
		} else if (GPlayData.getRank() >= 2) {
			id = 1;
		}
		return id;
	}

	private void completeAnim(int id) {
	}

	/**
	 * Per-frame update; checkAllrole runs first, so an unlock found this frame already counts in
	 * the isLocked checks below.
	 */
	public void run() {
		super.run();
		checkAllrole();

		GScene.runBullets();
		UserPlane uP = GScene.getUserPlane();
		// Keeps the fire effect attached to the demo plane as it moves.
		uP.getFireEffect().setPosition(uP.getX(), uP.getY());
		this.runPlaneLvUp();
		this.checkAchieve();
		if (this.isLocked(GPlayData.getCurPlane())) {
			if (player != null) {
				player.setColor(Color.GRAY);
			}
		} else {
			if (player != null) {
				player.setColor(Color.WHITE);
			}
		}

		arrows.setArrowVisble(GPlayData.getCurPlane());

		this.jumpPoint();

	}

	private boolean jumpPoint;

	/**
	 * For example, choosing plane 4 without isBuyed(16) arms the flag; after more than 3 s the
	 * flag clears and, without isCaseA, supply 16 opens. Plane 2 needs more than 1 s and the extra
	 * flag checks. Because the flag clears, each prompt fires at most once per arming.
	 */
	private void jumpPoint() {
		float delta = GStage.getDelta();
		runtime += delta;

		if (!jumpPoint)
			runtime = 0;
		/**
		 * 跳点
		 */
		if (this.runtime > 1 && GPlayData.getCurPlane() == 2
				&& !GMessage.isXiaoMi && !GMessage.is_Dx
				&& !GMessage.isBuyed(17)) {

			jumpPoint = false;
			if (!GMessage.isCaseA) {
				System.out.println("掉步美");
				ConfirmSupply.initSupply(17);
			}
		}

		if (this.runtime > 3 && GPlayData.getCurPlane() == 4) {

			jumpPoint = false;
			if (GMessage.isCaseA == false) {
				ConfirmSupply.initSupply(16);
			}
		}

	}

	public void dispose() {
		super.dispose();
	}

	private void initBg() {
		MyImage img = new MyImage(bgAtlas.findRegion("bg"));
		img.setPosition(0, 0);
		this.addToLayer(img);
	}

	/**
	 * Replaces the preview character: the old player is freed, the caption removed, and a new idle
	 * Player created and greyed if locked.
	 */
	private void initShowRole(int id) {
		if (player != null)
			player.free();
		if (adsImage != null) {
			adsImage.remove();
			adsImage = null;
		}
		if (!ads[id].equals("")) {
			adsImage = new MyImage(rolesAtlas.findRegion(ads[id]));
		}
		player = Player.createPlayer(aninimation[id], true, State.idel);
		if (this.isLocked(id))
			player.setColor(Color.GRAY);
		// The y offset uses the stored current plane, not id: 230 for plane 1, otherwise 200.
		player.setPosition(340, GPlayData.getCurPlane() == 1 ? 230 : 200);
		showGroup.addActor(player);

		if (adsImage != null) {
			adsImage.setPosition(
					GMain.gameWidth() - adsImage.getWidth() / 2, 390, Align.center);
			showGroup.addActor(adsImage);
		}

	}

	/**
	 * Picks the transition state from the first pending teach among 0, 1 and 2, always with
	 * animation entry 3.
	 */
	private void initTeachPlayer() {
		if (player != null)
			player.remove();
		if (!GPlayData.isTeached(0))
			player = Player.createPlayer(aninimation[3], false, State.idel1to2,
					true);

		else if (!GPlayData.isTeached(1))
			player = Player.createPlayer(aninimation[3], false, State.idel2to3,
					true);

		else if (!GPlayData.isTeached(2))
			player = Player.createPlayer(aninimation[3], false, State.idel3to4,
					true);

		player.setPosition(340, 200);
		showGroup.addActor(player);
	}

	private GClipGroup clipGroup;

	/**
	 * 初始化主要role的显示
	 */
	private void initShowRole(float x, float y) {
		// Children are added in order, so the background draws above the clip area, and the image
		// from addImage, the character and its caption draw above the background.
		showGroup = new Group();

		initDemoRole(7, 70);
		final MyImage showRoleBg = new MyImage(
				rolesAtlas.findRegion(showBg[GPlayData.getCurPlane()]));
		{
			showRoleBg.setChangething(new ChangeSomething() {

				@Override
				public void doSomething(float delta) {
					showRoleBg.setRegion(rolesAtlas
							.findRegion(showBg[GPlayData.getCurPlane()]));
					// Planes 4 and 5 have no demo plane, so the clip area hides; plane 4's
					// background is offset to (-20, -70).
					if (GPlayData.getCurPlane() > 3) {
						if (GPlayData.getCurPlane() == 4)
							showRoleBg.setPosition(-20, -70);
						else
							showRoleBg.setPosition(0, 0);
						clipGroup.setVisible(false);
					} else {

						showRoleBg.setPosition(0, 0);
						clipGroup.setVisible(true);
					}

				}

			});
		}
		GUITools.setGroupPropety(showGroup, showRoleBg);
		showGroup.addActor(showRoleBg);
		showGroup.setPosition(0, 60);
		GStage.addToLayer(GLayer.ui, showGroup);
		this.addImage();
		this.initShowRole(GPlayData.getCurPlane());

		this.addListner();

	}

	private void addListner() {
		// A fling only stores the new index; touchUp applies it through changePlane, so any touch
		// released on the panel reapplies the current plane and replays its voice line.
		showGroup.addListener(new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button2) {
				super.fling(event, velocityX, velocityY, button2);

				// Negative velocityX (a leftward swipe) advances, capped at 5; any other velocity
				// goes back, stopping at 0. For example plane 2 swiped left becomes 3.
				if (velocityX < 0) {
					if (GPlayData.getCurPlane() < rolesImageBig.length - 1) {
						GPlayData.setCurPlane(GPlayData.getCurPlane() + 1);
					}
				} else {
					if (GPlayData.getCurPlane() > 0) {
						GPlayData.setCurPlane(GPlayData.getCurPlane() - 1);
					}
				}
			}

			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button2) {
				changePlane(GPlayData.getCurPlane(), roles);

				super.touchUp(event, x, y, pointer, button2);
			}
		});
	}

	/**
	 * The clip area, width of region "25" and 350 high from y = 10, holds a scrolling background
	 * and the shared GScene bullet, effect and plane layers, so the demo plane's shots stay inside
	 * the panel.
	 */
	private void initDemoRole(int x, int y) {
		clipGroup = new GClipGroup();
		clipGroup.setPosition(x, y);

		LoopBG loopBG = new LoopBG(rolesAtlas.findRegion("25"));
		loopBG.setPosition(x, y - 30);
		clipGroup.addActor(loopBG);

		final MyImage bgImage = new MyImage(rolesAtlas.findRegion("25"));
		clipGroup.setClipArea(0, 10, bgImage.getWidth(), 350);
		clipGroup.addActor(GScene.getUserBullets());
		clipGroup.addActor(GScene.getImageBullets());
		clipGroup.addActor(GScene.getEffectBG());
		clipGroup.addActor(GScene.getPEffectBG());
		clipGroup.addActor(GScene.getPEffectFG());
		clipGroup.addActor(GScene.getEffectFG());
		clipGroup.addActor(GScene.getRolePlanes());
		GScene.getUserPlane().setPosition(100, 230);
		this.setPlanePro();
		showGroup.addActor(clipGroup);
	}

	/**
	 * Only planes 0..3 have a demo model: level resets to 0, the model switches, hp returns to
	 * 100, shooting restarts and old bullets are cleared so the previous plane's shots vanish.
	 */
	private void setPlanePro() {
		if (GPlayData.getCurPlane() < 4) {
			UserPlane uP = GScene.getUserPlane();
			GPlayData.setLevel(0);
			uP.changeModel(GPlayData.getCurPlane());
			uP.setCanShoot(true);
			uP.setHp(100);
			uP.startShoot();
			uP.setNextAnimation(null);
			GScene.clearUserBullet();
		}
	}

	/**
	 * Each step needs at least 0.8 s since the last; when the level read back reaches 4 the
	 * baozou1 then baozou2 animations play, and after more than 2 s at level 4 the level returns
	 * to 0 with baozou3 then daiji. Shooting restarts after each change.
	 */
	public void runPlaneLvUp() {
		if (GPlayData.getCurPlane() < 4) {
			float delta = Gdx.graphics.getDeltaTime();
			lvTime += delta;
			if (lvTime < 0.8f)
				return;
			int lv = GPlayData.getLevel();

			UserPlane uP = GScene.getUserPlane();
			if (lv != 4) {
				lv = GPlayData.levelUp();
				if (lv == 4) {
					uP.changeAnimation("baozou1", (byte) 2);
					uP.setNextAnimation("baozou2");
				}
				lvTime = 0;
				uP.stopShoot();
				uP.startShoot();
			} else {
				if (lvTime > 2) {
					GPlayData.setLevel(0);
					uP.changeAnimation("baozou3", (byte) 0);
					uP.setNextAnimation("daiji");
					lvTime = 0;
					uP.stopShoot();
					uP.startShoot();
				}
			}

		}
	}

	/**
	 * Six portraits spaced 94 px from x = -30: index 0 at -30, index 5 at 440; the touch area is
	 * narrowed to the 90 px band starting 40 px in.
	 */
	private void initSelectRoles() {
		roles = new Group();
		roles.setPosition(0, 500);

		this.addToLayer(roles);

		for (int i = 0; i < rolesImageSmall.length; i++) {
			final MyImage image = new MyImage(rolesAtlas.findRegion(rolesImageSmall[i]));
			float x = i * 94 - 30;
			final int index = i;
			image.setPosition(x, 0);
			image.setTouchArea(40, 0, 90, image.getHeight());
			image.setChangething(new ChangeSomething() {

				@Override
				public void doSomething(float delta) {

					// The selected portrait shows its big region and ignores touches, so clicking
					// it again does nothing; locked portraits are greyed every frame.
					if (index != GPlayData.getCurPlane()) {
						image.setDrawable(new TextureRegionDrawable(rolesAtlas
								.findRegion(rolesImageSmall[index])));

						image.setTouchable(Touchable.enabled);

					} else {
						image.setDrawable(new TextureRegionDrawable(rolesAtlas
								.findRegion(rolesImageBig[index])));
						image.setTouchable(Touchable.disabled);
					}
					if (SelectRolesScreen.this.isLocked(index)) {
						image.setColor(Color.GRAY);
					} else {
						image.setColor(Color.WHITE);
					}

				}
			});

			image.addClickListener("select.ogg", new MyClickListener() {

				@Override
				public void click() {

					changePlane(index, roles);

				}
			});

			roles.addActor(image);
		}

	}

	/**
	 * Arms jumpPoint for plane 4 without isBuyed(16) and for plane 2 without isXiaoMi or
	 * isBuyed(17); other indices clear it, while 4 or 2 with those conditions unmet leave it as it
	 * was.
	 */
	private void changePlane(int index, Group roles2) {
		GPlayData.setCurPlane(index);
		if (index == 4) {
			if (!GMessage.isBuyed(16))
				jumpPoint = true;
		} else if (index == 2) {
			if (!GMessage.isXiaoMi && !GMessage.isBuyed(17)) {
				jumpPoint = true;

			}
		} else
			jumpPoint = false;
		if (!sound[index].equals("")) {
			// Stopping first keeps the new voice line from overlapping the previous one.
			GSound.stopSound();
			GSound.playSound(sound[index]);
		}

		// Indices 4 and 5 have no preview character, so the player is freed and the caption
		// removed; 0..3 reset the demo plane and level timer and rebuild the character.
		if (index >= 4) {
			player.free();
			if (adsImage != null) {
				adsImage.remove();
				adsImage = null;
			}
		} else {
			this.setPlanePro();
			lvTime = 0;
			GPlayData.setLevel(0);
			initShowRole(GPlayData.getCurPlane());
		}

		// Slides the row one slot (94 px) left for planes 4 and 5 over 0.3 s, and back to 0
		// otherwise.
		if (index > 3)
			roles2.addAction(Actions.moveTo(-94, roles2.getY(), 0.3f));
		else
			roles2.addAction(Actions.moveTo(0, roles2.getY(), 0.3f));

	}

	/**
	 * Region "27" is shown only while plane 5 is selected.
	 */
	private void addImage() {
		final MyImage image = new MyImage(rolesAtlas.findRegion("27"));
		image.setCenterPosition(GMain.centerX(), 200);
		showGroup.addActor(image);
		image.setChangething(new ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				if (GPlayData.getCurPlane() > 4)
					image.setVisible(true);
				else
					image.setVisible(false);
			}
		});
	}

	private void initArrow() {
		// The arrows get 5 as the highest index and sit 170 px above the screen centre.
		arrows = new LeftAndRightArrows(rolesAtlas.findRegion("11"),
				rolesAtlas.findRegion("12"), rolesImageBig.length - 1);
		arrows.setY(GMain.centerY()+170);
		arrows.init();
		this.addToLayer(arrows);
	}

	/**
	 * Once isBuyed(16) is set every plane reports unlocked, whatever GPlayData stores.
	 */
	private boolean isLocked(int slect) {
	  return	GMessage.isBuyed(16) ? false : GPlayData.isLocked(slect);
	}

	/**
	 * Runs every frame: achievement 33 completes while plane 3 is unlocked and 34 when planes 0..3
	 * are all unlocked, so complete is called again on later frames.
	 */
	private void checkAchieve() {
		if (GPlayData.isLocked(3) == false)
			GAchieveData.complete(33);
		for (int i = 0; i < 4; i++) {
			if (GPlayData.isLocked(i)) {
				break;
			} else if (i == 3) {
				GAchieveData.complete(34);
			}
		}

	}

}
