/*
 * Plays four skeletal animation clips one after another over a black backdrop, with a skip button.
 * initRes must run before init, since init starts player[index]. Each clip's completion or a skip
 * click calls changePlayer, which hides the current clip and starts the next. After the fourth
 * clip, freeAll frees the players, unloads their atlases, removes the group and calls finish on
 * the listener. Sound events from the bones map to sound files by clip number.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.Listener.FinishListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.jallara.Player;
import com.jallara.SkeletonModel;
import com.jallara.State;

public class CGGroup extends Group{
	private Player[]player=new Player[4];
	private float[]durtion={7,9,7.5f,9};
	private float time;
	private int index=0;
	private GShapeSprite shapeSprite;
	private MyImage skip;
	/**
	 * While pause is true, act skips super.act, so the clips and their actions stop advancing.
	 */
	public boolean isPause() {
		return pause;
	}
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	private boolean pause;
	private FinishListener cgListener;
	
	public CGGroup(){
		if (GPlayData.isShowedCg()) {
		}
	}
	public void initRes(){
		shapeSprite = new GShapeSprite();
		// The black rectangle is 10 px taller than the screen.
		shapeSprite.createRectangle(true, 0f, 0f, GMain.gameWidth(),GMain.gameHeight()+10);
		shapeSprite.setColor(0,0,0, 1);
		addActor(shapeSprite);
		
		for(int i=0;i<player.length;i++){
			// Clips conanCG1 to conanCG4 are all created paused and hidden; only the clip at index
			// is later shown and unpaused.
			player[i]=Player.createPlayer("conanCG"+(i+1), false, State.animation,true);
			player[i].setPause(true);
			player[i].setPosition(GMain.centerX(), GMain.centerY());
			player[i].setVisible(false);
			player[i].setBoneEventListner(new Player.BoneEventListner(){
				@Override
				public void soundEvent(int id) {
					playSound(id);
				}});
			addActor(player[i]);
		}
	}
	
	public void init(final FinishListener cg){
		cgListener=cg;
		GSound.loadStartMusic();
		skip=new MyImage(GAssetsManager.getTextureAtlas("ui/cg_button.pack").findRegion("cg_button"));
		skip.setPosition(GMain.gameWidth()-5, GMain.gameHeight()-10,4);
		addActor(skip);
		player[index].setVisible(true);
		player[index].setPause(false);
		// This action on the first clip calls cgListener.start and starts the background music.
		player[index].addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
			@Override
			public boolean act(float delta, Actor actor) {
				cgListener.start();
				GSound.initMusic("cgbg.ogg");
				GSound.playMusic();
				return true;
			}}));
		player[index].setcListner(new SkeletonModel.CompleteListner(){
			@Override
			public void complete() {
				changePlayer();
			}});
		skip.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Any playing sound is stopped before advancing, so a skipped clip's effect does
				// not carry over into the next clip.
				GSound.stopSound();
				changePlayer();
				super.clicked(event, x, y);
			}});
	}
	
	/**
	 * index is raised first. Reaching 4 frees everything; otherwise the previous clip is paused
	 * and hidden and the new one gets its own completion listener. For example, index 1 becomes 2,
	 * hiding conanCG2 and starting conanCG3.
	 */
	public void changePlayer(){
		index++;
		if(index>=4){
			freeAll();
		}
		else{
			player[index-1].setPause(true);
			player[index-1].setVisible(false);
			player[index].setVisible(true);
			player[index].setPause(false);
			player[index].setcListner(new SkeletonModel.CompleteListner(){
				@Override
				public void complete() {
					changePlayer();
				}});
		}
		
	}
	
	private void freeAll(){
		for(int i=0;i<player.length;i++){
			player[i].free();
			GAssetsManager.unloadSpineTexturleAtlas("conanCG"+(i+1));
		}
		remove();
		cgListener.finish();
	}

	/**
	 * Switches on index+1, the clip number, after stopping the current sound. Clip 1 plays a sound
	 * only for type 1, while clip 4 uses its default sound for any type other than 1 or 2.
	 */
	private void playSound(int type){
		GSound.stopSound();
		switch(index+1){
		case 1:
			if(type==1){
				GSound.playSound("kakaka.ogg");
			}break;
		case 2:
			if(type==1){
				GSound.playSound("laugh.ogg");
			}else{
				GSound.playSound("dududu.ogg");
			}
			break;
		case 3:
			if(type==1){
				GSound.playSound("aaa.ogg");
			}else{
				GSound.playSound("helicopter.ogg");
			}
			break;
		case 4:
			switch(type){
			case 1:
				GSound.playSound("flash.ogg");
				break;
			case 2:
				GSound.playSound("star.ogg");
				break;
			default:
				GSound.playSound("shua.ogg");
			}
		}
	}
	
	@Override
	public void act(float delta) {
		if(!pause){
			super.act(delta);
		}
	}
}
