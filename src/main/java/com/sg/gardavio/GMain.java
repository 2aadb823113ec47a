/*
 * Game entry point. On create it registers a back-key handler that acts on the current screenId,
 * fits the viewport to the device aspect ratio, and sets up the stage with black border bars. It
 * then shows the map editor screen if one is set, or else the logo screen. State shared through
 * static fields (screenHeight, screenId, dialog) is read by the helpers at the bottom. gameHeight
 * and centerY depend on screenHeight, which init sets only in some cases. On dispose, pool
 * minimums are saved before the parent dispose runs.
 */
package com.sg.gardavio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.sg.gardavio.core.exSprite.particle.GParticleSystem;
import com.sg.gardavio.core.transitions.GTransitionSlice;
import com.sg.gardavio.core.util.GDevice;
import com.sg.gardavio.core.util.GDirectedGame;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GShapeTools;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.DialogIntereface;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GPool;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.GMainScene;
import com.sg.gardavio.gameLogic.scene.LogoScreen;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/**
 * @ clasName: GMain.java
 * @ describe: 游戏启动入口
 */
public class GMain extends GDirectedGame
{
	//初始 游戏宽高
	public static final int GAME_WIDTH = 480;
	public static final int GAME_HEIGHT = 848;
	private static final int STANDARD_HEIGHT = 848; 

	public static GMain me;
	public static int screenHeight;
	
	public static final boolean isTest = false;
	public static final int TEST_SHOOTER = 0; //测试 shooterTestScreen
	public static final int TEST_PARTICLE = 1; //粒子
	public static final int TEST_MAP = 2; //编辑器
	public static final int testType = TEST_MAP;
	public static DialogIntereface dialog;
	public static GScreen shooterTestScreen, mapEditorScreen;
	
	/**
	 * Screen ids stored in screenId; the back-key handler acts only on MENU_ID, PLAYUI_ID and
	 * EVALUATION_ID, and any other id makes a back press do nothing beyond the transition setup.
	 */
	public static final byte ACHIVEMENT_ID = 0;
	public static final byte MENU_ID = 1;
	public static final byte SELECT_PLANE_ID = 2;
	public static final byte SELECT_RANK_ID = 3;
	public static final byte SELECT_BOSS_ID = 4;
	public static final byte MAGIC_PALNE_ID = 5;
	public static final byte STRENGHTEN_PLANE_ID = 6;
	public static final byte PLAYUI_ID = 7;
	public static final byte EVALUATION_ID = 8;
	public static final byte RANK_UP = 9;
	public static final byte GAMEROOM_ID = 10;
	public static boolean test = false; 
	public static boolean isDebug = false;
	public static boolean isStageDebug = false;
	public static int screenId = -1;
	
	public static GScreen gameScreen(){
		return new GMainScene();
	}
	
	private void init(){
		float vpWidth = GAME_WIDTH;
		float vpHeight = GAME_HEIGHT;
		float horizontalOffset = 0; //水平偏移
		float verticalOffset = 0; //垂直偏移
		float desiredDisplayRatio = GAME_WIDTH / GAME_HEIGHT; //整数相除，结果为0
		// Because the ratio above is 0, displayPort is false, so only the !displayPort halves of
		// the branch tests below can ever match.
		boolean displayPort = desiredDisplayRatio>1;
		float realWidth = Gdx.graphics.getWidth(); 
		float realHeight = Gdx.graphics.getHeight(); 
		float realDisplayRatio = realWidth/realHeight;
		boolean optimizeGame = true; 
		// Only a zero real ratio equals the desired ratio of 0, so for any real screen the third
		// branch runs instead.
		if (!optimizeGame || realDisplayRatio == desiredDisplayRatio) {
			vpWidth = GAME_WIDTH;
			vpHeight = GAME_HEIGHT;
		} else if (displayPort && realDisplayRatio > desiredDisplayRatio
				|| !displayPort && realDisplayRatio < desiredDisplayRatio) {
			vpHeight = GAME_HEIGHT;
			vpWidth = (GAME_HEIGHT * realDisplayRatio); //优化后的长度
			horizontalOffset = (GAME_WIDTH - vpWidth) / 2; //多于的距离除两半
		} else if (displayPort && realDisplayRatio < desiredDisplayRatio
				|| !displayPort && realDisplayRatio > desiredDisplayRatio) {
			vpWidth = GAME_WIDTH;
			// Width stays fixed and height follows the screen shape, e.g. 1080x1920 gives ratio
			// 0.5625, so vpHeight = 480 / 0.5625 = 853.33 and screenHeight rounds to 853.
			vpHeight = (GAME_WIDTH / realDisplayRatio);
			verticalOffset = 0;
			screenHeight = (int) (vpHeight + 0.5f); //四舍五入
		}
		// Heights under 800 are raised to 800, e.g. 1200x1920 gives ratio 0.625 and vpHeight 768,
		// which becomes 800. screenHeight is set only here or in the branch above; the other
		// branches leave it unchanged.
		if (vpHeight < 800) {
			screenHeight = 800;
			vpHeight = 800;
		}
		final Color color = Color.BLACK;
		GStage.init(
				vpWidth, vpHeight,
				horizontalOffset, verticalOffset,
				new GStage.GStageBorder() {

					@Override
					public void drawVerticalBorder(Batch batch, float height,
							float x) {
						// Both vertical bars are given width -x, one drawn at x and one at
						// GAME_WIDTH, so the two sides match in size.
						GShapeTools.drawRectangle(batch, color, x, 0, -x,
								height, true);
						GShapeTools.drawRectangle(batch, color, GAME_WIDTH, 0, -x,
								height, true);
					}

					@Override
					public void drawHorizontalBorder(Batch batch, float width,
							float y) {
						// Like the vertical bars, both horizontal bars use height -y, one drawn at
						// y and one at GAME_HEIGHT.
						GShapeTools.drawRectangle(batch, color, 0, y, width,
								-y, true);
						GShapeTools.drawRectangle(batch, color, 0, GAME_HEIGHT, width,
								-y, true);
					}

				});
	}

	public static void setScreenId(int screenId){
		me.screenId = screenId;
	}
	@Override
	public void create()
	{
		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false, true) {
			
			@Override
			public void runMenuKey() {}
			
			@Override
			public void runBackKey() { 
				// The slice transition is set up on every back press, before the switch checks
				// which screen is active.
				GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				switch (screenId) {
				
				case MENU_ID:
					// The exit dialog opens only when GMessage.DIALOG_EXIT is set, and the supply
					// offer follows only when isCaseA is false.
					if(GMessage.DIALOG_EXIT){
						dialog.exit();
						if(!GMessage.isCaseA){
							ConfirmSupply.initSupply(5);
						}
					}
					break;
				case PLAYUI_ID:
					// Pause is opened only if the game is not already paused, so repeated back
					// presses do not reopen it.
					if (!GScene.isGamePause()) {
						GPlayUI.getUI().initPause();
					}
					break;
				case EVALUATION_ID:
					GPlayData.isTeached(7);
					break;
				}
			}
		});
		init();
		// A non-null mapEditorScreen takes precedence over the normal logo start.
		setScreen(mapEditorScreen != null ? mapEditorScreen : new LogoScreen());
	}
	
	@Override
	public void dispose(){
		System.out.println("############## gmain dispose");
		GPool.saveAllFreeMin();
		// Pool and particle minimums are saved before super.dispose tears down the game.
		GParticleSystem.saveAllFreeMin();
		super.dispose();
	}

	/* 游戏全局一些方法 */
	public static int gameWidth() {
		return GAME_WIDTH;
	}

	/**
	 * Returns the runtime screenHeight rather than GAME_HEIGHT, so it reflects the adjusted
	 * viewport (at least 800).
	 */
	public static int gameHeight() {
		return screenHeight;
	}

	public static int centerX() {
		return GAME_WIDTH / 2;
	}

	/**
	 * Fraction of the fixed width, truncated; for example, 0.25 gives 120.
	 */
	public static int percentX(float percent) {
		return (int) (GAME_WIDTH * percent);
	}

	public static int centerY() {
		return screenHeight / 2;
	}

}
