/*
 * Runs a tutorial overlay: one shared GameTeach group, created by initTeach on the UI layer, dims
 * the screen with a shape sprite and pauses the game while talk bubbles are shown. showDialog1 and
 * showDialog2 work on the static teach instance, so initTeach must come first; each swaps in a new
 * Talk, replaces the group's click listener and, one second later, sets the group's own pause
 * flag. A click clears that flag and hides the bubble, and when isFinish is true it calls
 * endDialog, which resumes the game and sound after half a second.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.scene.exActor.Talk;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/** 剧情对话框
 */
/** @类型名称: GameTeach */
public class GameTeach extends Group {

	private int id;
	private int num;
	public static int index;
	private float runtime;
	private static GameTeach teach;
	private static Talk talk1;
	private static Talk talk2;
	private GShapeSprite shapeSprite;
	TextureAtlas playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
	
	/**
	 * Shared sequence that addActions fills and addActionToGroup starts on the group; endDialog
	 * resets it.
	 */
	private static SequenceAction UIAction = Actions.sequence();
	
	public GameTeach() {
		init();
	}

	/**
	 * Only stops runtime counting in act and runDialog; it does not pause the game, which
	 * GScene.pauseGame handles.
	 */
	boolean pause;
	
	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	private void init() {
		shapeSprite = GUITools.getShapeSprite(0.5f);
		addActor(shapeSprite);
		// Touch stays off until runDialog has counted eachduration seconds of unpaused time, so a
		// click cannot land the moment the overlay appears.
		this.setTouchable(Touchable.disabled);
	}
	
	private void runDialog(float delta) {
		if(pause)return;
		runtime += delta;
		// With eachduration at 2, this fires on the first frame after 2 seconds of unpaused act
		// calls; nothing in this class disables touch again.
		if (runtime > eachduration) {
			runtime = 0;
			this.setTouchable(Touchable.enabled);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(pause) return;
		runDialog(delta);
	}
	
	/**
	 * Set to -1 by endDialog; nothing in this class reads it.
	 */
	private int status = 0; // -1-场景终结; 0-初始状态

	private float eachduration = 2f;

	public void endDialog() {
		status = -1;
		if(talk1!= null){
			talk1.disAapear();
		}
		if(talk2!= null){
			talk2.disAapear();
		}
		UIAction.reset();
		shapeSprite.remove();
		// The game and sound resume only after a half-second delay.
		this.addAction(Actions.sequence(Actions.delay(0.5f),GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				GScene.pauseGame(false);
				GSound.resumeSound();
				return true;
			}
		})));
	}
	
	public static void initTeach(){
		// A second call while teach exists does nothing, so the game is paused once per instance.
		if(teach == null){
		teach = new GameTeach();
		GStage.addToLayer(GLayer.ui, teach);
		GScene.pauseGame(true);
		}
	}

	public static void showDialog1(String icon, String info,final boolean isFinish) {
		// Counts showDialog1 calls for the whole class; showDialog2 leaves it unchanged.
		index++;
		if(talk1 != null){
			talk1.remove();
		}
		talk1 = new Talk(icon, info, false);
		teach.addActor(talk1);
		if(teach.getListeners().size>0){
			for(int i=0;i<teach.getListeners().size;i++){
				teach.removeListener(teach.getListeners().get(i));
			}
		}
		// One second after the bubble is added, the pause flag is set, which halts runtime
		// counting until a click clears it.
		teach.addAction(Actions.sequence(Actions.delay(1),GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				teach.setPause(true);
				return true;
			}
		})));
		// The listener captures isFinish: a click resumes counting and hides talk1, and a final
		// dialog also ends the whole overlay.
		teach.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				teach.setPause(false);
				talk1.disAapear();
				if(isFinish){
					teach.endDialog();
				}
				super.clicked(event, x, y);
			};
		});
	}
	
	/**
	 * Same flow as showDialog1, but for talk2, with true as the Talk's third argument and without
	 * touching index.
	 */
	public static void showDialog2(String icon, String info,final boolean isFinish) {
		if(talk2 != null){
			talk2.remove();
			talk2 = null;
		}
		if(talk2 == null){
		talk2 = new Talk(icon, info, true);
		teach.addActor(talk2);
		teach.addAction(Actions.sequence(Actions.delay(1),GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				teach.setPause(true);
				return true;
			}
		})));
		if(teach.getListeners().size>0){
			for(int i=0;i<teach.getListeners().size;i++){
				teach.removeListener(teach.getListeners().get(i));
			}
		}
		teach.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				teach.setPause(false);
				talk2.disAapear();
				if(isFinish){
					teach.endDialog();
				}
				super.clicked(event, x, y);
			};
		});
		}
	}
	
	public static void addActions(Action action){
		UIAction.addAction(action);
	}
	
	public static void addActionToGroup(){
		teach.addAction(UIAction);
	}
}
