/*
 * Frames a selection screen with a top bar carrying the title, a bottom bar, two side panels and
 * an optional full-screen background on the stage's bottom layer, all sliding into place on
 * creation. It also adds a back button and an optional confirm button. Every constructor chains
 * into the eight-argument one, which calls loadRes before anything else because initBg,
 * initBottomButton and the arrow and money helpers all read regions from the two atlases it
 * fetches. Button clicks go to a ButtonListener and optional paging arrows go to an arrowListener.
 * Each frame, act refreshes the crystal counter, and dispose unloads both atlases and takes the
 * background off the stage.
 */
package com.sg.gardavio.exgroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GUI;
import com.sg.gardavio.gameLogic.game.GMissionData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.util.GUITools;

//初始化选择界面的基类
public class GBaseGroup extends Group {
	private Group topGroup;
	private Group bottomGroup;
	private GScreen screen;
	private TextureRegion titleRegion;
	private TextureRegion buttonRegion;
	private ButtonListener listener;
	private boolean isHaveSureBtn;
	private boolean isHaveBg;
	private TextureRegion backRegion;

	private TextureAtlas selectAtlas;
	private TextureAtlas selectBgAtlas;
	private GNumSprite energySprite;
	private GNumSprite energyRecoverSprite;
	private GNumSprite numSprite;
	private Group moneyGroup;
	private Image imgbgImage;
	private arrowListener moveListener;
	private Group leftArrow;
	private Group rightArrow;
	private boolean isButtonInvisible;
	private Group botButtonGroup;

	/**
	 * @param screen
	 * @param region
	 *            标题图片
	 * @param button
	 *            确定按钮的正常图片
	 * @param isSure
	 *            是否显示确定按钮
	 * @param listener
	 *            点击事件
	 */
	public GBaseGroup(GScreen screen, TextureRegion region,
			TextureRegion button, boolean isSure, ButtonListener listener) {
		// Defaults to showing the background image.
		this(screen, region, button, isSure, listener, true);
	}

	public GBaseGroup(GScreen screen, TextureRegion region,
			TextureRegion button, boolean isSure, ButtonListener listener,
			boolean isHaveBg) {
		// Defaults to keeping the bottom buttons.
		this(screen, region, button, isSure, listener, isHaveBg, false);
	}
	/**
	 * @param screen
	 * @param region 标题图片
	 * @param button 确定按钮的正常图片 
	 * @param isSure 是否显示确定按钮
	 * @param listener 点击事件
	 * @param isHaveBg 是否显示背景底图
	 * @param isButtonHide 是否隐藏按钮
	 */
	public GBaseGroup(GScreen screen, TextureRegion region,
			TextureRegion button, boolean isSure, ButtonListener listener,
			boolean isHaveBg, boolean isButtonHide) {
		// Passes null as the back-button region, so initBottomButton falls back to region "006".
		this(screen, region, button, isSure, null, listener, isHaveBg,
				isButtonHide);
	}

	public GBaseGroup(GScreen screen, TextureRegion titleRegion,
			TextureRegion rightRegion, TextureRegion lefTextureRegion,
			ButtonListener listener) {
		// Here rightRegion becomes the confirm button and lefTextureRegion the back button, and
		// the confirm button is always shown.
		this(screen, titleRegion, rightRegion, true, lefTextureRegion, listener,
				true, false);
	}

	public GBaseGroup(GScreen screen, TextureRegion region,
			TextureRegion button, boolean isSure, TextureRegion left,
			ButtonListener listener, boolean isHaveBg, boolean isButtonHide) {
		// Must come first: it creates topGroup and bottomGroup and fetches selectAtlas, which the
		// null fallback below and both init methods dereference.
		loadRes();
		this.screen = screen;
		this.titleRegion = region;
		if (button == null) {
			this.buttonRegion = selectAtlas.findRegion("005");
		} else {
			this.buttonRegion = button;
		}

		this.listener = listener;
		this.isHaveSureBtn = isSure;
		this.isHaveBg = isHaveBg;
		this.backRegion = left;
		this.isButtonInvisible = isButtonHide;
		initBg();
		// Runs after initBg so the button group is added last and is drawn above both bars.
		initBottomButton();
		// Attached to topGroup so it slides in together with the title bar.
		GUITools.addNewComerGifts(210f, -123f, topGroup,
				false);
	}

	public GBaseGroup(GScreen screen, TextureRegion titleRegion,
			ButtonListener listener, boolean isHaveBg) {
		// The confirm flag is false, so the default confirm region is looked up but never placed.
		this(screen, titleRegion, null, false, listener, isHaveBg,false);
	}
	
		public GBaseGroup(GScreen screen, TextureRegion titleRegion,
				ButtonListener listener, boolean isHaveBg,boolean isButtonHide) {
			this(screen, titleRegion, null, false, listener, isHaveBg,isButtonHide);
		}
	
	/**
	 * Also works after construction; the null check covers groups built with buttons hidden, where
	 * botButtonGroup was never created.
	 */
	public void hideButton(){
		this.isButtonInvisible = true;
		if (botButtonGroup != null)
			botButtonGroup.setVisible(false);
	}

	private void loadRes() {
		this.topGroup = new Group();
		this.bottomGroup = new Group();
		selectAtlas = GAssetsManager
				.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
	}

	private void initBg() {
		// The background goes on the stage's bottom layer rather than into this group, so dispose
		// has to remove it explicitly.
		if (isHaveBg) {
			imgbgImage = new Image(selectBgAtlas.findRegion("1"));
			imgbgImage.setPosition(0, 0);
			GStage.addToLayer(GLayer.bottom, imgbgImage);
		}
		 {
			Image leftImage = new Image(selectAtlas.findRegion("003"));
			// With the default origin of 0, a scale of -1 mirrors the image to the left of x = 0,
			// and moving it 17 px right over 0.9 s reveals a strip. The right panel moves 17 px
			// left to match.
			leftImage.setScaleX(-1);
			leftImage.setPosition(0, 0);
			leftImage.addAction(Actions.moveBy(17, 0, 0.9f));
			addActor(leftImage);

			Image rightImage = new Image(selectAtlas.findRegion("003"));
			rightImage.setPosition(480, 0);
			rightImage.addAction(Actions.moveBy(-17, 0, 0.9f));
			addActor(rightImage);
		}

		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		// Placed 168 px below the group, so the moveBy of 168 on topGroup brings it to y = 0, and
		// the title at -158 ends at y = 10.
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);
		topBgImage.setTouchable(Touchable.disabled);

		// Starts at the top edge and slides down 192 px, ending at screenHeight - 192.
		bottomGroup.setPosition(0, GMain.screenHeight);
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(bottomBgImage);
		bottomBgImage.setTouchable(Touchable.disabled);

		Image tiltleImage = new Image(titleRegion);
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);// 标题

		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		bottomGroup.addAction(Actions.moveBy(0, -192,
				0.9f));

		// Only children can be hit. The bar images are untouchable, so touches outside buttons
		// pass through the bars.
		topGroup.setTouchable(Touchable.childrenOnly);
		bottomGroup.setTouchable(Touchable.childrenOnly);
		addActor(bottomGroup);
		addActor(topGroup);
	}

	@SuppressWarnings("deprecation")
	private void initBottomButton() {
		if (!isButtonInvisible) {
			botButtonGroup = new Group();
			botButtonGroup.setTouchable(Touchable.childrenOnly);
			// Starts at screenHeight - 60 and then slides down 192. The back button's local y of
			// 192 therefore ends at world screenHeight - 60, for example 740 on an 800-high
			// screen.
			botButtonGroup.setPosition(0, GMain.screenHeight - 60);
			if (backRegion == null) {
				backRegion = selectAtlas.findRegion("006");
			}
			final Button backButton = GUI.creatButton(backRegion);
			backButton.setPosition(15, 192);
			backButton.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Tinted gray while pressed; touchUp restores white.
					backButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					backButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}

				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("back.ogg");
					// While the exploit flag is set, back only clears it and the listener is not
					// called. The listener must be non-null whenever buttons are shown.
					if (GMissionData.isExploit())
						GMissionData.setExploit(false);
					else
						listener.back();
					super.clicked(event, x, y);
				}
			});
			botButtonGroup.addActor(backButton);
			if (isHaveSureBtn) {
				final Button startButton = GUI.creatButton(buttonRegion);
				startButton.setPosition(320, 169);
				startButton.addListener(new ClickListener() {
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						startButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}

					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						startButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}

					public void clicked(InputEvent event, float x, float y) {
						// Confirm always clears the exploit flag before calling sure.
						GMissionData.setExploit(false);
						listener.sure();
						GSound.playSound("sure.ogg");
						super.clicked(event, x, y);
					}
				});
				botButtonGroup.addActor(startButton);
				GUITools.addBigButtonPaticle(startButton, botButtonGroup);
			} else {
				// A plain Actor is touchable by default, so this 300x300 placeholder takes touches
				// within its bounds where the confirm button would be.
				Actor actor = new Actor();
				actor.setBounds(320, 162, 300, 300);
				botButtonGroup.addActor(actor);
			}
			botButtonGroup
					.addAction(Actions.moveBy(0, -192, 0.5f));
			GUITools.addTuhaojin(230, 207, botButtonGroup);
			addActor(botButtonGroup);
		}
	}

	/**
	 * Both atlases back every image built here, so call this only once the group is no longer
	 * drawn.
	 */
	public void dispose() {
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		if (imgbgImage != null)
			GStage.removeActor(GLayer.bottom, imgbgImage);
	}

	/**
	 * back is fired by the back button and sure by the confirm button.
	 */
	public static abstract class ButtonListener {
		public abstract void back();

		public abstract void sure();
	}

	/**
	 * The arrow click handlers read this field at click time, so replacing it redirects arrows
	 * that already exist.
	 */
	public void setArrowListener(arrowListener moveListener) {
		this.moveListener = moveListener;
	}

	/**
	 * The right arrow is right-aligned to a width of 480 with a 10 px margin, and the left arrow
	 * sits 10 px from the left.
	 */
	public void addMovebutton(int y, arrowListener l) {
		this.moveListener = l;
		leftArrow = arrowGroup(true);
		leftArrow.setPosition(10, y);
		leftArrow.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				moveListener.left();
				GSound.playSound("select.ogg");
				super.clicked(event, x, y);
			}
		});
		this.addActor(leftArrow);

		rightArrow = arrowGroup(false);
		rightArrow.setPosition(480 - rightArrow.getWidth() - 10, y);
		rightArrow.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				moveListener.right();
				GSound.playSound("select.ogg");
				super.clicked(event, x, y);
			}
		});
		this.addActor(rightArrow);
	}

	/**
	 * Requires addMovebutton first, since both arrows are null until then. For example, page 0 of
	 * 3 hides left, page 2 of 3 hides right, and a maximum of 1 hides both.
	 */
	public void setArrowVisble(int pageNum, int maxNum) {
		leftArrow.setVisible(true);
		rightArrow.setVisible(true);
		if (pageNum <= 0) {
			leftArrow.setVisible(false);
		}
		if (pageNum >= maxNum - 1) {
			rightArrow.setVisible(false);
		}
	}
	
	private Group arrowGroup(boolean isLeft) {
		Group g = new Group();
		Image leftActor = new Image(selectAtlas.findRegion(isLeft ? "left"
				: "right"));
		GUITools.setGroupPropety(g, leftActor);
		g.addActor(leftActor);
		return g;
	}
	
	// 按钮监听
	public static abstract class arrowListener {
		public abstract void left();

		public abstract void right();
	}
	
	public void initHpEndMoney(float x, float y) {
		final Group group = new Group();
		Image bgImage = new Image(selectAtlas.findRegion("22"));
		GUITools.setGroupPropety(group, bgImage);
		// Centers the panel on (x, y) from the group's size; a 200x100 group at (240, 400) sits at
		// (140, 350).
		group.setPosition(x - group.getWidth() / 2, y - group.getHeight() / 2);
		group.addActor(bgImage);

		int currentLife = 100;
		int maxLife = 100;
		// The text "100/100" is built from the two fixed values above, with "/" passed as a
		// separate argument.
		energySprite = new GNumSprite(selectAtlas.findRegion("25"),
				currentLife + "/" + maxLife, "/", -6, 0);
		energyRecoverSprite = new GNumSprite(selectAtlas.findRegion("31"), "",
				":", -3, 0);

		energySprite.setPosition(35, 58);
		energyRecoverSprite.setPosition(35, 80);

		group.addActor(energySprite);
		group.addActor(energyRecoverSprite);

		Image addImage = new Image(selectAtlas.findRegion("28"));
		addImage.setPosition(group.getWidth() - addImage.getWidth() - 30, 57);
		group.addActor(addImage);
		addImage.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(final InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});

		Image addImage1 = new Image(selectAtlas.findRegion("28"));
		addImage1.setPosition(group.getWidth() - addImage1.getWidth() - 30,
				25);
		group.addActor(addImage1);
		addImage1.addListener(new ClickListener() {

			public void clicked(final InputEvent event, float x, float y) {
				// The second plus image opens the supply dialog, while the first only plays a
				// sound.
				ConfirmSupply.initSupply(4);
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		topGroup.addActor(group);
		// Passes zero delay and zero time, so the money row appears at once and without its icon.
		initMoney(0, 0, x - 88, y - 40,false);
	}

	/**
	 * The public variant always adds the icon image.
	 */
	public void initMoney(float delay, float time, float x, float y) {
		initMoney(delay, time, x, y, true);
	}
	private void initMoney(float delay, float time, float x, float y,boolean isShow){
		// Removes the previous row so repeated calls do not stack counters.
		if (moneyGroup != null) {
			moneyGroup.remove();
		}
		moneyGroup = new Group();
		int money =  GPlayData.getCrystal();
		numSprite = new GNumSprite(selectAtlas.findRegion("29"), money, -4,
				(byte) 0);
		moneyGroup.setPosition(x, y);
		numSprite.setOrigin(numSprite.getWidth() / 2, numSprite.getHeight() / 2);
		numSprite.setScale(1.5f);
		// Pops from 1.5x back to 1x with an elastic ease over time, centered by the origin set
		// above.
		numSprite.addAction(Actions.scaleTo(1, 1, time, Interpolation.elasticOut));
		moneyGroup.addActor(numSprite);
		Image imageNum = new Image(selectAtlas.findRegion("052"));
		imageNum.setPosition(0, 0);
		imageNum.setScale(0.8f);
		numSprite.setPosition(30, 8);
		// The icon is always built but only added when isShow is true.
		if (isShow) {
			moneyGroup.addActor(imageNum);
		}

		// Starts fully transparent, then waits delay seconds and fades to opaque over time.
		moneyGroup.setColor(1, 1, 1, 0);
		moneyGroup.addAction(Actions.sequence(Actions.delay(delay),
				Actions.alpha(1, time)));
		topGroup.addActor(moneyGroup);
	}
	
	@Override
	public void act(float delta) {
		// Polls the crystal count every frame so the counter follows changes made elsewhere. It
		// stays null until initMoney has run.
		if(numSprite != null){
			numSprite.setNum(GPlayData.getCrystal());
		}
		super.act(delta);
	}
}
