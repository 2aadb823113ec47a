/*
 * Runs the upgrade screen, where six parts are raised one level at a time with crystals or raised
 * to the top through a supply offer. init builds the screen in this order: a grayed backdrop, the
 * back bar, six selectable cards, the animated character, the info panel for the chosen part, and
 * last the tutorial overlay. Every view shares selectID, a card index into parallel region arrays
 * that dataId turns into the T_ key passed to GUpgradeData. Each card and panel image re-reads
 * selectID in its ChangeSomething hook, so a click only has to change selectID. Normal upgrades
 * play the character's touch animation, and an action raises the level one second later.
 */
package com.sg.gardavio.gameLogic.scene;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.sg.gardavio.core.action.exAction.GSimpleAction.simpleAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GMessage.DoUIThings;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GUI;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.ChangeSomething;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.MyClickListener;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Toast;
import com.jallara.Player;
import com.jallara.SkeletonTools;
import com.jallara.State;

public class UpgradeScreen extends BaseScreen{
	/**
	 * Keys passed to GUpgradeData.getData; cards are ordered by index instead, and dataId maps
	 * each card index to one of these keys.
	 */
	public static final int T_CRYSTAL = 0, T_WING = 1, T_POWER = 2, T_BURST = 3, T_SHIELD = 4, T_BOMB = 5;
	
	private TextureAtlas upgradeAtlas;
	/**
	 * Parallel arrays indexed by card index 0..5 hold the title art, the unselected and selected
	 * backgrounds and the name art; position holds each card's anchor point.
	 */
	private String[] titleRegions = {"04", "05", "06", "07", "08", "09"};
	private String[] BgSmallRegions = {"12", "11", "10", "13", "14", "15"};
	private String[] BgBigRegions = {"21", "20", "19", "16", "17", "18"};
	private String[] nameRegions = {"27", "22", "23", "24", "25", "26"};
	private int[][] position = {{410, 120}, {285, 120}, {160, 150}, {65, 240}, {60, 350}, {85, 450}};
	
	/**
	 * Index 0..5 of the current card, read by every card, the info panel and all click handlers;
	 * it starts at 0, and the tutorial sets it to 5.
	 */
	private int selectID;
	private Player player;
	
	/**
	 * When true, leaving goes back to EvaluationScreen with result instead of the menu or role
	 * selection.
	 */
	private boolean isEvaluation;
	/**
	 * Card index to part key: card 0 is T_POWER and card 5 is T_WING.
	 */
	private int[] dataId = {T_POWER, T_CRYSTAL, T_BURST, T_BOMB, T_SHIELD, T_WING};
	private String[] particleName = {"ui_keyan_gongji", "ui_keyan_baoshi", "ui_keyan_baozou", "ui_keyan_bisha", "ui_keyan_hudun", "ui_keyan_liaoji"};
	private int result;
	
	/**
	 * Info panel art per card; infoRegions is picked by level parity and infoNum by the level
	 * itself, so each infoNum row needs an entry for every level up to MAX_LEVEL.
	 */
	private String[] infoName = {"67", "66", "65", "70", "69", "68"};
	private String[][] infoRegions = {{"83","84"}, {"90","90"}, {"85","85"}, {"86","86"}, {"87","87"}, {"88", "89"}, {""}};
	private String[][] infoNum = {{"91","97","92","102","93","102"}, {"98","99","100","101","97","101"}, {"98","99","100","101","97","97"}, 
									{"98","99","100","101","97","101"}, {"98","99","100","101","97","101"}, {"94","97","95","102","96","102"},};
	/**
	 * X offsets of the number art, picked per card by level % 2; only rows 0..5 are read.
	 */
	private int[][] numOffsetX = {{125,60},{215,215},{80,80},{80,80},{80,80},{70,100},{125,60},{125,60},{}};

	/**
	 * Corner of the info panel, stored by initInfo so that the tutorial's button places its
	 * effects on the same stars.
	 */
	private float teachX, teachY;
	private Teach teach;
	
	
	public UpgradeScreen(boolean isEva, int result) {
		isEvaluation = isEva;
		this.result = result;
	}
	
	@Override
	public void init() {
		super.init();
		GSound.initMusic("shangdian.ogg");
		GSound.playMusic();
		
		upgradeAtlas = getTextureAtlas("upgrade");
		MyImage image = new MyImage(getTextureAtlas("select_bg").findRegion("bg"));
		image.setPosition(0, 0);
		image.setColor(Color.GRAY);
		addToLayer(image);
		
		// initInfo reads selectID while it is still 0, and initTeach runs last so that its overlay
		// goes to the top layer.
		initBg();
		initSelections();
		initAliDoctor();
		initInfo();
		
		initTeach();
	}
	
	private void initTeach(){
		teach = new Teach();
		// Tutorial id 10 is the same id that initInfo checks with GPlayData.isTeached to choose
		// the button art and to show the price label.
		teach.init(10, 1);
		
		teach.showDialog(GStrRes.teach_upg_1.get(), new Teach.TeachListener() {
			@Override
			public void touch(int id) {
				// Step two: a newly built card for index 5 becomes Teach's target at that card's
				// position; it is separate from the card already on screen.
				int px = position[5][0], py = position[5][1];
				teach.setTouchActor(initOneSelection(5), px, py, new Teach.TeachListener() {
					@Override
					public void touch(int id) {
						setTeachTouch();
					}
					
					@Override
					public void start() {
					}
				});
			}
			
			@Override
			public void start() {
				// Selects card 5 before the dialog shows, so the info panel matches the card the
				// tutorial points at.
				selectID = 5;
				teach.setSoundName("ali6.ogg");
			}
		});
		
		GStage.addToLayer(GLayer.top, teach);
	}
	
	/**
	 * Step three targets the copy of the level-up button from getLevel; once it is tapped,
	 * addAction shows the final dialog after one second.
	 */
	private void setTeachTouch(){
		teach.setTouchActor(getLevel(), new Teach.TeachListener() {
			@Override
			public void touch(int id) {
				teach.addAction(sequence(delay(1), addAction()));
			}
			
			@Override
			public void start() {
			}
		});
	}
	
	/**
	 * Builds an action whose act returns true, so it runs once: it shows the second dialog and
	 * then points at a back arrow placed at x 0, y gameHeight.
	 */
	private Action addAction(){
		return simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				teach.showDialog(GStrRes.teach_upg_2.get(), 4, new Teach.TeachListener() {
					@Override
					public void touch(int id) {
						MyImage backImage = new MyImage(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("18")); 
						backImage.setPosition(0, GMain.gameHeight(), 3);
						teach.setTouchActor(backImage, new Teach.TeachListener() {
							@Override
							public void touch(int id) {
								// Turns touch back on for the ui layer before the tutorial ends,
								// then leaves for role selection, or for the evaluation screen
								// when opened from there.
								GLayer.ui.getGroup().setTouchable(Touchable.enabled);
								teach.endTeach();
								if(!isEvaluation) {
									setScreen(new SelectRolesScreen());								
								} else {
									setScreen(new EvaluationScreen(true, result));
								}
							}
							
							@Override
							public void start() {
							}
						});
					}
					
					@Override
					public void start() {
						teach.setSoundName("liaojijiao.ogg");
					}
				});
				return true;
			}
		});
	}
	
	/**
	 * Builds the tutorial's own level-up button at the spot of the real one: the info panel sits
	 * at gameHeight - 310 and the button 140 above it. Its click skips the crystal check, so the
	 * tutorial upgrade costs nothing.
	 */
	private Group getLevel(){
		Group group = new Group();
		group.setPosition(20, GMain.gameHeight() - 310 + 140);
		
		final MyImage levelUpImage = new MyImage(upgradeAtlas.findRegion("103"));
		group.addActor(levelUpImage);
		// setBounds gives the group the image's size, so the group's bounds cover the button.
		group.setBounds(20, GMain.gameHeight() - 310 + 140, levelUpImage.getWidth(), levelUpImage.getHeight());
		
		levelUpImage.addClickListener("xinxin.ogg", new MyClickListener() {
			@Override
			public void click() {
				// An upgrade that is still animating leaves actions on the player, so taps are
				// ignored until the previous sequence ends.
				if(player.getActions().size <= 0) {
					if(GUpgradeData.getData(dataId[selectID]).getLevel() < GUpgradeData.MAX_LEVEL) {
						player.setAnimation(State.touch, false);
						Action act1 = delay(1);
						
						Action act2 = simpleAction(new ActInterface() {
							@Override
							public boolean act(float delta, Actor actor) {
								player.setAnimation(State.idel, true);
								// The level rises only after the one-second touch animation, and
								// play data is then recomputed.
								GUpgradeData.getData(dataId[selectID]).levelUp();
								GPlayData.updatePlayData();								
								return true;
							}
						});
						player.addAction(sequence(act1, act2));
						
						// Effects use the same offsets from the panel corner as the real button
						// does at level 0: x + 56 for the first star and y + 120.
						GParticleTools.addParticle("ui_keyan_xingji", GLayer.ui.getGroup(), teachX + 56, teachY + 120, false);
						GParticleTools.addParticle("UI_shengjiy", GLayer.ui.getGroup(), GMain.centerX(), teachY - 10, false);
					}
				}
			}
		});
		return group;
	}
	
	@Override
	public void run() {
		super.run();
		// Checked on every run call, so maxing the last part completes achievement 42 without a
		// separate trigger.
		checkAchieve();
	}
	
	private void checkAchieve(){
		// Comparing the minimum part level means every part must be at MAX_LEVEL.
		if(GUpgradeData.getMinPartsLevel() >= GUpgradeData.MAX_LEVEL) {
			GAchieveData.complete(42);
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	private void initBg(){
		addToLayer(new CommonBgGroup(upgradeAtlas.findRegion("01"), false, false, new CommonBgGroup.BgClickListener() {
			@Override
			public void sure() {
			}
			
			@Override
			public void back() {
				// Back goes to the screen that opened this one: the evaluation screen with the
				// same result, otherwise the menu.
				if(isEvaluation) {
					setScreen(new EvaluationScreen(true, result));
				} else {					
					setScreen(new MenuScreen());
				}
			}
		}));
	}
	
	private void initAliDoctor(){
		SkeletonData playerSkeletonData = SkeletonTools.createSkeletonData("aliboshi", 1);
		AnimationStateData playerAnimationData = SkeletonTools.createAnimationStateData(playerSkeletonData);
		player = new Player(playerSkeletonData, playerAnimationData);
		// The character stands 360 below the top edge; its actions list also works as the busy
		// flag for both upgrade buttons.
		player.setPosition(335, GMain.gameHeight() - 360);
		player.setAnimation(State.idel, true);
		addToLayer(player);
	}
	
	/**
	 * Builds one card; clicking its background selects it, and the hook on its level image
	 * restyles the card each time it runs.
	 */
	private Group initOneSelection(int i){
		Group itemGroup = new Group();
		
		int px = position[i][0];
		int py = position[i][1];
		final int index = i;
		final MyImage bg = new MyImage(upgradeAtlas.findRegion(BgBigRegions[i]));
		bg.setPosition(px, py, 2);
		bg.addClickListener(new MyClickListener() {
			@Override
			public void click() {
				selectID = index;
			}
		});
		// A centered origin makes the 0.8 scale of an unselected card shrink it in place.
		bg.setOrigin(bg.getWidth() / 2, bg.getHeight() / 2);
		itemGroup.addActor(bg);
		
		final MyImage title = new MyImage(upgradeAtlas.findRegion(titleRegions[i]));
		title.setPosition(px, py, 2);
		title.setTouchable(Touchable.disabled);
		itemGroup.addActor(title);
		
		final MyImage name = new MyImage(upgradeAtlas.findRegion(nameRegions[i]));
		name.setPosition(px, py + 20, 2);
		name.setTouchable(Touchable.disabled);
		itemGroup.addActor(name);
		
		final MyImage corn = new MyImage(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("point0"));
		corn.alignActor(bg, 1, -10);
		corn.setPosition(bg.getX() + bg.getWidth() - 20, bg.getY() + 20, 1);
		itemGroup.addActor(corn);
		
		// This card's particle effect is visible only while the card is selected.
		final GParticleSprite sprite = GParticleTools.addParticle(particleName[i], itemGroup, bg.getCenterX(), bg.getCenterY(), true);
		
		final MyImage level = new MyImage(upgradeAtlas.findRegion((28 + 5 * i + GUpgradeData.getData(i).getLevel()) + ""));
		level.setPosition(px, py + 40, 2);
		level.setTouchable(Touchable.disabled);
		level.setChangething(new ChangeSomething() {
			@Override
			public void doSomething(float delta) {
				if(selectID == index) {
					bg.setDrawable(new TextureRegionDrawable(upgradeAtlas.findRegion(BgBigRegions[index])));
					bg.setScale(1);
					sprite.setVisible(true);
				} else {
					bg.setDrawable(new TextureRegionDrawable(upgradeAtlas.findRegion(BgSmallRegions[index])));
					bg.setScale(0.8f);
					sprite.setVisible(false);
				}
				int l = GUpgradeData.getData(dataId[index]).getLevel();
				// The corner badge shows the levels left as point(MAX_LEVEL - l), so three levels
				// left gives point3; at max the badge is hidden.
				corn.setRegion(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("point"+(GUpgradeData.MAX_LEVEL-l)));
				if(l >= GUpgradeData.MAX_LEVEL) {
					corn.setVisible(false);
				}
				if (l < 1) {
					level.setVisible(false);
				} else {					
					level.setVisible(true);
				}
				// Level art is numbered 27 + 5 * index + l, five regions per card: card 1 at level
				// 2 uses region 34; at level 0 the image is hidden.
				level.setRegion(upgradeAtlas.findRegion((27 + index * 5 + l) + ""));
			}
		});
	
		itemGroup.addActor(level);
		itemGroup.addActor(sprite);
		
		return itemGroup;
	}
	
	private void initSelections(){
		MyImage image = new MyImage(upgradeAtlas.findRegion("03"));
		image.setPosition(0, 100);
		addToLayer(image);
		
		Group itemGroup = new Group();
		for(int i = 0; i < titleRegions.length; i++) {
			itemGroup.addActor(initOneSelection(i));
		}
		
		// The cards grow from nothing around the screen center with a 0.2-second bounce.
		itemGroup.setOrigin(GMain.centerX(), GMain.centerY());
		itemGroup.setScale(0);
		itemGroup.addAction(scaleTo(1, 1, 0.2f, Interpolation.bounceOut));
		addToLayer(itemGroup);
	}
	
	/**
	 * Builds the info panel once with the starting selectID; the hook on bg then switches its art,
	 * price and colors to follow selectID.
	 */
	private void initInfo(){
		final MyImage bg = new MyImage(upgradeAtlas.findRegion(infoName[selectID]));
		bg.setPosition(0, GMain.gameHeight() - 310);
		teachX = bg.getX();
		teachY = bg.getY();
		addToLayer(bg);
		
		final MyImage image = new MyImage(upgradeAtlas.findRegion(infoRegions[selectID][0]));
		image.setPosition(bg.getX() + 35, bg.getY() + 60);
		addToLayer(image);
		
		final MyImage num = new MyImage(upgradeAtlas.findRegion(infoNum[selectID][0]));
		num.setPosition(image.getX() + numOffsetX[selectID][0], image.getY() + numOffsetX[selectID][1]);
		addToLayer(num);
		
		final Label label = GUI.creatLabel("", Color.WHITE);
		
		for(int i = 0; i < GUpgradeData.MAX_LEVEL; i++) {
			String region = "72";
			if(i > GUpgradeData.getData(dataId[selectID]).getLevel()) region = "71";

			final MyImage starImage = new MyImage(upgradeAtlas.findRegion(region));
			// Star i sits 42 px to the right of star i - 1, starting 35 px into the panel.
			starImage.setPosition(bg.getX() + 35 + i * 42, bg.getY() + 100);
			final int index = i;
			starImage.setChangething(new ChangeSomething() {
				@Override
				public void doSomething(float delta) {
					String region = "72";
					// Stars below the level use 72 and the rest use 71: at level 2, stars 0 and 1
					// are 72 and the others are 71.
					if(index >= GUpgradeData.getData(dataId[selectID]).getLevel()) region = "71";
					starImage.setRegion(upgradeAtlas.findRegion(region));
				}
			});
			addToLayer(starImage);
		}

		// Until tutorial 10 is marked done, the button uses the tutorial art 103; the click path
		// sets 63 once it is.
		final MyImage levelUpImage = new MyImage(upgradeAtlas.findRegion(GPlayData.isTeached(10) ? "63" : "103"));
		levelUpImage.setPosition(20, bg.getY() + 140);
		addToLayer(levelUpImage);
		
		label.setPosition(levelUpImage.getX() + 75, levelUpImage.getY() + 45);
		addToLayer(label);
		
		GParticleTools.addActorPaticle(levelUpImage, "ui_keyan_shengji", levelUpImage.getParent(), 1, 1, true);
		levelUpImage.addClickListener("xinxin.ogg", new MyClickListener() {
			@Override
			public void click() {
				// Same busy check as the tutorial button, followed by the price lookup for the
				// current level.
				if(player.getActions().size <= 0) {
					final int level = GUpgradeData.getData(dataId[selectID]).getLevel();
					if(level < GUpgradeData.MAX_LEVEL) {
						int crystal = GUpgradeData.getData(dataId[selectID]).getPrice(level);
						
						// When lackCrystal returns true the upgrade stops before anything is
						// spent.
						if(GPlayData.lackCrystal(crystal)) return;
	
						// The whole ui layer ignores touches until act2 ends, so selectID cannot
						// change between paying and levelUp, which reads selectID again.
						GLayer.ui.getGroup().setTouchable(Touchable.disabled);
						
						if(dataId[selectID] == T_SHIELD) {
							// A shield upgrade also grants a shield at once and shows a toast.
							GPlayData.addShield();
							Toast.ToastInfo(GStrRes.getShield1.get(), 1.5f);
						}
						
						if(GPlayData.isTeached(10)) levelUpImage.setRegion(upgradeAtlas.findRegion("63"));
						
						GParticleTools.addParticle("UI_shengjiy", GLayer.ui.getGroup(), bg.getCenterX(), bg.getY() - 10, false);
						// Crystals are taken now, but the level rises and the record is written
						// only when act2 runs one second later.
						GPlayData.reduceCrystal(crystal);
	
						player.setAnimation(State.touch, false);
						Action act1 = delay(1);
						
						Action act2 = simpleAction(new ActInterface() {
							@Override
							public boolean act(float delta, Actor actor) {
								player.setAnimation(State.idel, true);
								GUpgradeData.getData(dataId[selectID]).levelUp();
								GPlayData.updatePlayData();	
								GRecord.writeRecord(0);
								GLayer.ui.getGroup().setTouchable(Touchable.enabled);
								
								return true;
							}
						});
						player.addAction(sequence(act1, act2));
						
						// The sparkle lands on the star being filled at bg.x + 56 + level * 42, so
						// an upgrade from level 2 lands at bg.x + 140.
						GParticleTools.addParticle("ui_keyan_xingji", levelUpImage.getParent(), bg.getX() + 56 + level * 42, bg.getY() + 120, false);
					}
				}
			}
		});
		
		final MyImage levelMax = new MyImage(upgradeAtlas.findRegion("64"));
		// The max button sits beside the level-up button, and its cost badge sits at the max
		// button's right edge.
		levelMax.alignActor(levelUpImage, 1, -10);
		
		final MyImage corn = new MyImage(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("point0"));
		corn.setPosition(levelMax.getX() + levelMax.getWidth(), levelMax.getY(), 1);
		addToLayer(levelMax);
		addToLayer(corn);
		
		levelMax.standOut(1.2f);
		levelMax.addClickListener(new MyClickListener() {
			@Override
			public void click() {
				final int level = GUpgradeData.getData(dataId[selectID]).getLevel();
				// Uses the literal 5 as the top level; at 5 or above only a toast is shown.
				if(level >= 5) {
					Toast.ToastInfo(GStrRes.upgrade_unuse.get(), 2f);
				} else {
					// The success handler is registered before supply offer 8 + selectID opens
					// (selectID 2 opens offer 10); sendFail does nothing.
					GMessage.setdThings(new DoUIThings() {
						@Override
						public void sendSuccess() {
							if(dataId[selectID] == T_SHIELD) {
								// A shield part grants one shield for each level skipped: from
								// level 1 that is 4.
								GPlayData.addShield(5 - level);
								Toast.ToastInfo(GStrRes.shield.get() + (5 - level), 1.5f);
							}
							GParticleTools.addParticle("UI_shengjiy", GLayer.ui.getGroup(), bg.getCenterX(), bg.getY() - 10, false);
							
							// Reads the level again before levelMax; the star sparkles then run
							// from level + 1 up to 4, so from level 2 they land on stars 3 and 4.
							int level = GUpgradeData.getData(dataId[selectID]).getLevel();
							GUpgradeData.getData(dataId[selectID]).levelMax();
							
							for(int i = level + 1; i < 5; i++){
								GParticleTools.addParticle("ui_keyan_xingji", levelUpImage.getParent(), bg.getX() + 56 + i * 42, bg.getY() + 120, false);
							}
							
							// Only the animation is played here; the level was already raised by
							// levelMax, so act2 just returns the character to idle.
							player.setAnimation(State.touch, false);
							Action act1 = delay(1);
							
							Action act2 = simpleAction(new ActInterface() {
								@Override
								public boolean act(float delta, Actor actor) {
									player.setAnimation(State.idel, true);
									return true;
								}
							});
							
							player.addAction(sequence(act1, act2));	
						}
						
						@Override
						public void sendFail() {
							
						}
					});
					ConfirmSupply.initSupply(8 + selectID);
				}
			}
		});
		
		// The price label is shown only once tutorial 10 is done.
		if(GPlayData.isTeached(10)) label.setVisible(true);
		else label.setVisible(false);

		// The panel hook keeps the art, the price text and the enabled look in step with selectID
		// and the current level.
		bg.setChangething(new ChangeSomething() {
			@Override
			public void doSomething(float delta) {
				bg.setRegion(upgradeAtlas.findRegion(infoName[selectID]));

				int level = GUpgradeData.getData(dataId[selectID]).getLevel();
				// At max, both buttons turn gray, the label reads MAX and the cost badge is
				// hidden; otherwise the label shows the price for the next level.
				if(level >= GUpgradeData.MAX_LEVEL) {
					levelMax.setColor(Color.GRAY);
					levelUpImage.setColor(Color.GRAY);
					label.setText("MAX");
					corn.setVisible(false);
				} else {
					label.setText(GUpgradeData.getData(dataId[selectID]).getPrice(level) + "");
					levelMax.setColor(Color.WHITE);
					levelUpImage.setColor(Color.WHITE);
					corn.setVisible(true);
				}

				// The picture alternates with level parity, while infoNum is indexed by the level
				// itself, which is why its rows hold six entries.
				image.setRegion(upgradeAtlas.findRegion(infoRegions[selectID][level % 2]));

				num.setRegion(upgradeAtlas.findRegion(infoNum[selectID][level]));
				num.setPosition(image.getX() + numOffsetX[selectID][level % 2], image.getY() - 3);
				// Number art shows only on cards 0, 1 and 5, which are the T_POWER, T_CRYSTAL and
				// T_WING parts.
				if(selectID == 0 || selectID == 1 || selectID == 5) {
					num.setVisible(true);
				} else {
					num.setVisible(false);
				}
			}
		});
	}
}
