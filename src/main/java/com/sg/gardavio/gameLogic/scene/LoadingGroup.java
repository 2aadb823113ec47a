/*
 * Shows a progress bar and percentage label while game assets load in the background, then runs
 * one-time game setup and hands control back through a callback. init builds the bar, finishes
 * loading bgm.ogg synchronously and calls startLoading. startLoading queues the remaining assets
 * through loadAssets and adds a per-frame action that polls the asset manager. That action
 * completes only when progress reaches 100, canFinished has been set and GPlayData.isShowedCg() is
 * true. It then runs finishLoad, calls the finishLoading callback and removes the group. The pause
 * flag and canFinished are set from outside and read by the action every frame.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.GActionScript;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayerGroup;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GRes;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.flyer.goods.GoodsEnum;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.game.StoryData;
import com.sg.gardavio.gameLogic.scene.exActor.GHpBar;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.CalculateRank;
import com.sg.gardavio.gameLogic.util.GUITools;

public class LoadingGroup extends GLayerGroup {
	
	private Label label;
	private GHpBar bar;
	private boolean canFinished;
	
	@Override
	public boolean isPause() {
		return pause;
	}
	@Override
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	/**
	 * When true, the loading action returns at the start of each frame, so the asset manager is
	 * not updated and loading stalls.
	 */
	private boolean pause;
	
	public void init(TextureAtlas.AtlasRegion back, TextureAtlas.AtlasRegion front){
		bar = new GHpBar();
		bar.init(back, front, null);
		bar.setCenterPosition(GMain.centerX(), GMain.centerY()+200);
		addActor(bar);
		
		// bgm.ogg is fully loaded here, before the bar starts, so it is available at once;
		// loadAssets queues it again.
		GAssetsManager.loadMusic("bgm.ogg");
		GAssetsManager.finishLoading();
		startLoading();
	}
	
	public void startLoading(){
		Label info = GUITools.createLabel("线索收集中", Color.WHITE, 1.0f);
		addActor(info);
		info.setPosition(bar.getX() - 60 , bar.getCenterY()+13);
		label = GUITools.createLabel("", Color.WHITE, 1.0f);
		label.setPosition(GMain.centerX()-20, GMain.centerY()+197, Align.center);
		addActor(label);
		
		loadAssets();
		// Returning false keeps the action running on the next frame; returning true ends it,
		// after the group has removed itself.
		addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				if(pause) return false;
				GAssetsManager.update();
				int process = (int)GAssetsManager.getProgress();
				process = Math.min(100, process);
				// Holds the display at 99 until canFinished is set, so the completion branch below
				// cannot run early. For example, progress 100 with canFinished false shows 99%.
				if(!canFinished&&process >= 100) process=99;
				label.setText(process + "%");
				bar.setFrontPercent(process);
				if(process >=100 ){
					// At 100%, waits for the CG flag and polls again every frame.
					if(!GPlayData.isShowedCg())
						return false;
					if(canFinished == true){
						finishLoad();
						// fomLoading must have been set through setFinishLoading before this
						// point.
						fomLoading.changeUI();
						setVisible(false);
						remove();
						return true;
					}
				}
				return false;
			}
		}));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public interface finishLoading{
		public void changeUI();
	}
	
	private finishLoading fomLoading;
	public void setFinishLoading(finishLoading f){
		fomLoading = f;
	}
	
	/**
	 * Queues assets without blocking; the two GDataAssetLoad callbacks below turn eScript.json and
	 * the db entry into loaded values.
	 */
	private void loadAssets(){
		GAssetsManager.loadMusic("shangdian.ogg");
		GAssetsManager.loadMusic("bgm.ogg");
		GAssetsManager.loadSound("shangguang.ogg");
		GAssetsManager.loadSound("zimuzhuangji.ogg");
		GAssetsManager.loadTextureAtlas("ui/tip.pack");
		GAssetsManager.loadGameData(GRes.getActionPath("eScript.json"), actionAssetLoad);
		GParticleTools.loadPartclesAtlas();
		GParticleTools.loadParticles();
		GShooterData.loadUserShooter();
		GAssetsManager.loadGameData(GRes.getDataPath("db"), dbAssetLoad);
		GData.loadAnimation(GData.animation);
		GSound.loadAllSound(); 
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/supply_bg.pack");
	}
	/**
	 * Blocks until every queued asset is loaded, so the init calls below run on fully loaded data.
	 */
	private void finishLoad(){
		LogoGroup.isLogo = false;
		GAssetsManager.finishLoading();
		StoryData.sortData();
		GShooterData.initUserShooter();
		GParticleTools.initParticles();
		GData.initActionScript("eScript.json");
		GScene.createRoles();
		GRecord.readRecord(0);
		GPlayData.updatePlayData();
		// forces the goods table to be initialized
		GoodsEnum.goods.getClass();
		// The launch count is incremented before setPlaneId reads it, so the current launch counts
		// toward its threshold of 2.
		GPlayData.addLaunchCount();
		setPlaneId();
		GPlayData.setPkUserRank(CalculateRank.getendLessRank());
		GPlayData.setGuanqiaUserRank(CalculateRank.getRankID());
	}
	/**
	 * Picks the current plane only from the second launch on and only when rank is above 1: plane
	 * 4 if purchase 17 is bought without 16, otherwise plane 2. checkAllrole runs first because it
	 * may set purchase 16, which changes this choice.
	 */
	private void setPlaneId(){
		checkAllrole();
		if(GMessage.isBuyed(17) && !GMessage.isBuyed(16)){
			if(GPlayData.getLuanchCount()>=2 && GPlayData.getRank()>1)
			GPlayData.setCurPlane(4);
		}else
			if(GPlayData.getLuanchCount()>=2 && GPlayData.getRank()>1)
				GPlayData.setCurPlane(2);
	}
	/**
	 * Returns as soon as any of roles 0 to 3 is locked; if none is, the loop ends with index 3 and
	 * purchase 16 is marked as bought.
	 */
	private void checkAllrole(){
		int index = 0;
		for (int i = 0; i < 4; i++) {
			index = i;
			if (GPlayData.isLocked(i))
				return;
		}
		if(index == 3)
			GMessage.isBuyed[16]=true;
	}
	
	
	/**
	 * Ignores the file handle, loads the database through GData and returns true as the loaded
	 * value.
	 */
	GAssetsManager.GDataAssetLoad dbAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GData.loadDB();
			return true;
		}
	};
	
	/**
	 * Wraps the loaded file handle in a GActionScript.
	 */
	GAssetsManager.GDataAssetLoad actionAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return new GActionScript(file);
		}
	};
	
	public boolean isCanFinished() {
		return canFinished;
	}
	public void setCanFinished(boolean canFinished) {
		this.canFinished = canFinished;
	}
}
