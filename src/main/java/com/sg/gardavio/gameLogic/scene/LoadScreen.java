/*
 * A transition screen that loads assets and then switches to a target screen. init pauses music,
 * queues the loading atlas, builds the character and the delayed-visible loading group with its
 * progress bar, and runs the caller's callback to queue the target's assets. It then registers an
 * update service that polls the asset manager. After a one-second delay the service shows
 * progress; at 100% it calls finishLoad and returns true. finishLoad plays the closing animation
 * and, one second later, finishes loading and calls setScreen with the target. dispose drops the
 * bar and the callback and resumes sound.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.particle.GParticleSystem;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GUI;
import com.sg.gardavio.gameLogic.flyer.goods.GoodsEnum;
import com.sg.gardavio.gameLogic.scene.exActor.GHpBar;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.jallara.Player;
import com.jallara.SkeletonTools;
import com.jallara.State;

/**
 * 读取场景
 */
public class LoadScreen extends BaseScreen{
	public static final int MENU_RANK = 0;
	public static final int BOSS_PLAY = 1;
	public static final int RANK_PLAY = 2;
	public static final int MENU_BOSS = 3;
	
	/**
	 * The screen passed to setScreen once loading completes.
	 */
	private GScreen screen;
	private Group loadGroup;
	private Player player;
	private GHpBar pBar;
	private TextureAtlas loadAtlas;
	private Label processLabel;
	private LoadAssetsInterface loadinInterface;
	private boolean pause;
	
	public LoadScreen(GScreen toScreen, LoadAssetsInterface loadinInterface) {
		screen = toScreen;
		this.loadinInterface = loadinInterface;
	}
	
	@Override
	public void init() {
		super.init();
		// Music stays paused for the whole load; dispose calls GSound.resume.
		GSound.pauseMusic();
		loadAtlas = this.getTextureAtlas("loading");
		processLabel = GUI.creatLabel("", Color.WHITE);
		GSound.playSound("guanmen.ogg");
		loadLoadingAssets();
		initPlayer();
		initBg();
		//加载其他资源
		this.loadinInterface.loadAssets();
		
		GStage.registerUpdateService("load", new GStage.GUpdateService() {
			private float delay;
			@Override
			public boolean update(float delta) {
				int progress = 0;
				// For the first second progress stays 0 and the bar stays empty; after that, for
				// example, progress 45 shows "45%" and a bar at 45.
				if(delay > 1){
					progress = (int)GAssetsManager.getProgress();
					processLabel.setText(progress + "%");
					// Progress is read before update is called, so the label shows the value from
					// the previous step.
					GAssetsManager.update();
				}
				pBar.setFrontPercent(progress);
				if(progress >= 100){
					//加载完成
					GSound.playSound("kaimen.ogg");
					finishLoad();
					return true;
				}
				// delay grows after the check, so polling starts on the frame after it passes 1 s.
				delay += delta;
				return false;
			}
		});
	}
	//初始化进度条
	private void initBar(){
		pBar = new GHpBar();
		pBar.init(loadAtlas.findRegion("06"), loadAtlas.findRegion("07"), null);
		pBar.setCenterPosition(GMain.centerX(), GMain.centerY() + 100);
		loadGroup.addActor(pBar);
		// The percentage label is centred on the bar's bottom edge.
		processLabel.setPosition(GMain.centerX(), pBar.getY(), Align.center);
		loadGroup.addActor(processLabel);
	}
	// 加载读取图片
	private void loadLoadingAssets() {                                        
		GAssetsManager.loadTextureAtlas("ui/loading.pack");
	}
	//设置背景
	private void initBg(){
		loadGroup = new Group();
		GParticleSystem pSystem = GParticleTools.getParticleSystem("ui_jiazai_huoba");
		pSystem.setToAdditiveGroup(false);
		GParticleSystem pSystem2 = GParticleTools.getParticleSystem("ui_jiazai_huoba");
		MyImage load = new MyImage(loadAtlas.findRegion("01"));
		load.setPosition(320, GMain.gameHeight() - 50, 3);
		// Two torch particle effects at x 100 and 395, both at y 335.
		pSystem.create(loadGroup, 100, 335);
		pSystem2.create(loadGroup, 395, 335);
		loadGroup.addActor(load);
		// Six dots 10 px apart follow the title image; dot i shows once its timer passes 0.5·i s,
		// and after 3 s the timer resets to −1, so all dots hide and the cycle restarts.
		for (int i = 0; i < 6; i++) {
			final MyImage image = new MyImage(loadAtlas.findRegion("05"));
			image.setPosition(load.getX() + load.getWidth() + i * 10, load.getY() + load.getHeight() - 10);
			final int index = i;
			image.setChangething(new MyImage.ChangeSomething() {
				float delay;
				@Override
				public void doSomething(float delta) {
					delay += delta;
					if(delay > 0.5f * index){
						image.setVisible(true);
					}else {
						image.setVisible(false);
					}
					if(delay > 3){
						delay = -1;
					}
				}
			});
			loadGroup.addActor(image);
		}
		// initBar adds to loadGroup, so it must run after the group is created.
		initBar();
		addToLayer(loadGroup);
		loadGroup.setVisible(false);
		// The group stays hidden for the first second, matching the service's one-second wait
		// before it shows progress.
		loadGroup.addAction(Actions.sequence(Actions.delay(1f), Actions.visible(true)));
	}
	
	//设置人物
	private void initPlayer(){
		SkeletonData playerSkeletonData = SkeletonTools.createSkeletonData("loading", 1f);
		AnimationStateData playerAnimationData = SkeletonTools.createAnimationStateData(playerSkeletonData);
		player = new Player(playerSkeletonData, playerAnimationData);
		player.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
		player.setAnimation(State.loading1, false);
		addToLayer(player);
	}
	// 切换界面 
	private void finishLoad() {
		loadGroup.setVisible(false);
		player.setAnimation(State.loading3, false);
		// Forces the bar full, since the last polled value may have been below 100.
		pBar.setFrontPercent(100);
		Action act = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GAssetsManager.finishLoading();
				setScreen(screen);
				return true;
			}
		});
		// After 1 s the action finishes any pending loads and switches screens; returning true
		// makes it run only once.
		player.addAction(Actions.sequence(Actions.delay(1f), act));
		//提前初始化商品枚举
		GoodsEnum goods = GoodsEnum.goods;
		
	}
	@Override
	public void run() {
		
	}
	@Override
	public void dispose() {
		super.dispose();
		pBar.clear();
		pBar = null;
		loadinInterface = null;
		GSound.resume();
	}
	
	//加载资源
	public static interface LoadAssetsInterface{
		public void loadAssets();
	}
}
