/*
 * Shows a one-line banner across the whole game width and removes it after a few seconds. `init`
 * builds a translucent 30 px strip with a centred label. The text depends on the tip type: type 0
 * or 1 gets a congratulation message with a random four-digit number, and any other type gets a
 * random `tipsN` string resource. `act` counts down `runtime` and then starts the closing
 * animation. The static `addTip` replaces the current banner and picks the next interval, and
 * `runTip`, called once per frame, adds elapsed time and calls `addTip` when that interval is
 * exceeded.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.util.GUITools;

/**
 * 单独的提示类
 */
public class Tip extends Group{

	/**
	 * Seconds left before `act` starts the closing animation; it drops by `delta` every frame.
	 */
	private float runtime = 5;
	/**
	 * Banner currently shown through `addTip`; the previous one is removed before a new one
	 * replaces it.
	 */
	private static Tip tip;
	private String[] tips = new String[]{};
	
	private int tipType;
	private static int TipType = 0;
	
	private float duration;
	private String info;
	
	/**
	 * Seconds that `runTip` has accumulated since it last called `addTip`; reset to 0 after each
	 * call.
	 */
	private static float runTime = 0;
	/**
	 * Interval that `runTip` compares `runTime` against; `addTip` sets it, so the next wait
	 * depends on the type just shown.
	 */
	private static float random = 10;
	
	GShapeSprite mask;
	
	public void init(int tipType){
		mask = new GShapeSprite();
		mask.setColor(0, 0, 0, 0.3f);
		// Height 30 matches `setHeight`, and the label's y of 15 centres the text vertically in
		// the strip.
		mask.createRectangle(true, 0, 0, GMain.gameWidth(), 30);
		addActor(mask);
		setWidth(GMain.gameWidth());
		setHeight(30);
		String info;
		if(tipType==0){
			int id = MathUtils.random(1000, 9999);
			info = GStrRes.congratulation.get()+id+GStrRes.congratulation2.get();
		}else if(tipType==1){
			int id = MathUtils.random(1000, 9999);
			info = GStrRes.congratulation.get()+id+"获得100元话费卡奖励！";
		}else{
			// `MathUtils.random(12)` is inclusive, giving 0..12, so the key runs from `tips1` to
			// `tips13`.
			int id = MathUtils.random(12);
			info = GStrRes.valueOf("tips"+(id+1)).get();
		}
		Label label = GUITools.createLabel(info, Color.WHITE, 1);
		label.setWrap(true);
		label.setAlignment(Align.center);
		label.setPosition(GMain.centerX(), 15, Align.center);
		addActor(label);
		label.addAction(Actions.fadeIn(0.5f));
		setTouchable(Touchable.disabled);
		addActor(label);
		// Runs alongside the earlier `fadeIn`. The instant `fadeOut` hides the label, which
		// reappears at 0.8 s, holds for 3 s and is gone at 4.4 s, before the 5 s runtime closes
		// the strip.
		SequenceAction a=Actions.sequence();
		a.addAction(Actions.fadeOut(0));
		a.addAction(Actions.delay(0.8f));
		a.addAction(Actions.fadeIn(0.3f));
		a.addAction(Actions.delay(3.0f));
		a.addAction(Actions.fadeOut(0.3f));
		label.addAction(a);
		// With the origin at the centre and a y scale of 0, the strip unfolds from its middle line
		// over 0.5 s.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScaleY(0f);
		addAction(Actions.scaleTo(1f, 1f, 0.5f));
	}
	
	private void addTipMove(){
	}
	
	public void act(float delta) {
		super.act(delta);
		runtime-=delta;
		if(runtime<=0){
			disApear();
		}
	}
	
	private void disApear(){
		// Collapses the strip vertically in 0.2 s, then the simple action detaches the banner from
		// its parent.
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.scaleTo(1, 0, 0.2f));
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Tip.this.remove();
				return true;
			}
		}));
		addAction(action);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public static void addTip(int tipType){
		// Type 0 banners are held back until the turn count exceeds 1; the other types always
		// show.
		if(GPlayData.getTurnCount()>1||tipType!=0){
			if(tip!=null){
				tip.remove();
			}
			tip = new Tip();
			tip.init(tipType);
			if(tipType==0){
				tip.setY(150);
				// The next automatic banner comes after a random 5 to 20 seconds.
				random = MathUtils.random(5, 20);
			}else if(tipType==1){
				tip.setY(150);
				random = MathUtils.random(5, 20);
			}else{
				// Other types sit 100 px below the top and fix the next interval at 4 s.
				tip.setY(GMain.gameHeight()-100);
				random = 4;
			}
			
			GStage.addToLayer(GLayer.top, tip);
		}
	}
	public static void runTip(int tipType){
		// Expects one call per frame; the stage delta is the time since the last frame.
		runTime+=GStage.getDelta();
		if(runTime>random){
			Tip.addTip(tipType);
			runTime = 0;
		}
	}
}
