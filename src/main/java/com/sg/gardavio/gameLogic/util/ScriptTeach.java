/*
 * Runs a short tutorial that ends with a highlighted bomb or shield button. The one-argument
 * constructor grants the item and shows the button at once. The full constructor first shows up to
 * three talks, advancing one every `eachduration` seconds from `act`, and then shows the button.
 * Clicking the button uses the item, hides the play mask, resumes the game, marks tutorial `id` as
 * done and removes this group.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.Talk;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class ScriptTeach extends Group{
	private Talk talk1, talk2;
	private int status = 0, num;
	private float runtime, eachduration = 2;
	private int id;
	
	
	TextureAtlas playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");	
	
	private String info1, info2, info3, icon1, icon2, icon3;
	boolean pause;

	private GShapeSprite shapeSprite;
	public ScriptTeach(int teach) {
		id = teach;
        initButton();
        // Set after `initButton`, so `runDialog` does nothing for a button-only tutorial.
        pause = true;
    }
	
	public ScriptTeach(int teach,String icon1,String info1,String icon2,String info2,String icon3,String info3){
		id = teach;
		this.info1=info1;
		this.info2=info2;
		this.icon1=icon1;
		this.icon2=icon2;
		this.icon3=icon3;
		this.info3=info3;
		init();
	}
	
	private void init(){
		// `info3` counts only if `icon3` is also present. With no texts at all `num` stays 0, so
		// the button appears on the first timer tick.
		if (info1!=null) {
			num=1;
		}
		if (info2!=null) {
			num=2;
		}
		if (info3!=null && icon3!=null) {
			num=3;
		}
		shapeSprite=GUITools.getShapeSprite(.5f);
		addActor(shapeSprite);
		showDialog1(true);
	}
	
	 public void initButton() {
	    	// Only `id` 4 means shield; every other id grants a bomb and uses the "08" region. The
	    	// click handler acts only for ids 4 and 5.
	    	boolean isHudun = id == 4;
	    	if (isHudun) {
				GPlayData.addShield();
			}else {
				GPlayData.addBomb();
			}
			String s = (isHudun ? "09" : "08");
			MyImage bombBG = new MyImage(playAtlas.findRegion(s));
	        // Shield sits at x 480 and bomb at x 0, both at the top of the game height.
	        bombBG.setPosition(isHudun ? 480 : 0, 
	       			GMain.gameHeight(), isHudun ? 4: 3);
	        addActor(bombBG);
	        
	        Actor arrow=GUITools.addArrow(bombBG.getCenterX(), bombBG.getCenterY(), ScriptTeach.this);
	        addActor(arrow);
	        
	        bombBG.addClickListener(new MyImage.MyClickListener() {
				
				@Override
				public void click() {
					if (id==5) {
						GPlayUI.getUI().bomb();
					}else if (id==4) {
						GPlayUI.getUI().shield();
					}
					GPlayUI.gShapeMask.setVisible(false);
					GScene.pauseGame(false);
					GPlayData.setTeached(id, true);
					ScriptTeach.this.remove();
				}
			});
	        
	        GParticleTools.addActorPaticle(bombBG, isHudun?"ui_zhandou_hudun":"ui_zhandou_bisha", 
					bombBG.getParent(), 1, 1, true);
	 }
	
	private void runDialog(float delta) {
		if (pause) {
			return;
		}
		runtime += delta;
		// Each tick of 2 seconds moves one step. Step 1 adds the right talk, step 2 replaces the
		// left talk with the third text, and step `num` shows the button. For example, with `num`
		// 2 the button appears at step 2, so the third text is skipped.
		if (runtime > eachduration) {
			status++;
			runtime = 0f;
			if (status >= num) {
				initButton();
				// Stops the timer so `initButton` runs only once.
				pause = true;
			} else if (status == 2) {
				showDialog1(false);
			} else {
				showDialog2();
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		runDialog(delta);
	}

	private void showDialog1(boolean isFirst) {
		if (talk1 != null) {
			talk1.remove();
		}
		talk1 = new Talk(isFirst ? icon1 : icon3, isFirst ? info1 : info3, false);
		addActor(talk1);
	}

	private void showDialog2() {
		// Created only once, so a later call does not change the second talk.
		if (talk2 == null) {
			talk2 = new Talk(icon2, info2, true);
			addActor(talk2);
		}
	}
	
}
