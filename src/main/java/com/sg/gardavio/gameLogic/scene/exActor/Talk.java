/*
 * Shows one dialogue line as an animated panel. The constructor loads a portrait, a name image and
 * a label, and init places the group on its side, unfolds the background, slides in the portrait
 * and name, and after 0.6 s starts the GUITools.getWoAction text action. changeInfo swaps the text
 * and portrait in place, finishAction and isFinish let a caller skip or wait for the text, and
 * disAapear animates the panel out and removes it. A voice clip is picked by matching the start of
 * the line.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.util.GUITools;

public class Talk  extends Group{
	TextureAtlas juqingAtlas = GAssetsManager
			.getTextureAtlas("ui/juqing.pack");
	TextureAtlas juqingbgAtlas = GAssetsManager
			.getTextureAtlas("ui/juqingbg.pack");

	private boolean isRight;
	MyImage icon;
	MyImage name;
	String info;
	Label infoLabel;
	
	public Talk(String ic,String info,boolean isRight) {
		this.isRight = isRight;
		icon = new MyImage(juqingAtlas.findRegion(ic));
		// The name region is the portrait name minus its last character, so ic must be non-empty
		// or substring throws.
		name = new MyImage(juqingAtlas.findRegion(ic.substring(0, ic.length()-1)));
		this.info = info;
		// The text width is 420 minus the portrait width minus 20; for example, a 120 px portrait
		// leaves 280 px.
		infoLabel = GUITools.getLabel(info,Color.WHITE,0.85f,420- icon.getWidth() -20);
		init();
	}
	
	public void init() {
		// Right-side panels sit at x 65 and 160 below mid-height; left-side panels sit at x 0 and
		// 40 above it.
		setPosition(isRight?65:0, isRight? GMain.gameHeight()/2-160 :GMain.gameHeight()/2+40);
		
		MyImage bg = new MyImage(juqingbgAtlas.findRegion("1"));
		bg.setPosition(0, -10);
		bg.setOrigin(bg.getWidth()/2, bg.getHeight()/2);
		// Starts flat and is grown by scaleBy(0, 1) to full height in 0.3 s; a negative scaleX
		// mirrors it for the left side.
		bg.setScaleY(0);
		bg.setScaleX(isRight?1:-1);
		addActor(bg);
		
		GUITools.setLabelBG(infoLabel, bg, 10, -15);
		
		infoLabel.setX(20);
		addActor(infoLabel);
		
		int moveX = 50;
		// Code 4 puts the portrait's top-right corner at this point, moveX to the right of the
		// background, and it slides back by moveX from there.
		icon.setPosition(bg.getWidth()+moveX, bg.getY() + bg.getHeight() - 10,4);
		icon.setOriginY(icon.getHeight());
		icon.setScaleX(isRight?1:-1);
		icon.setColor(1, 1, 1, 0);
		addActor(icon);
		
		MyImage nameBg = new MyImage(juqingAtlas.findRegion("2"));
		nameBg.setPosition(bg.getWidth()+moveX, bg.getHeight() -20,4);
		nameBg.setScaleX(isRight?1:-1);
		setHeight(nameBg.getHeight());
		setWidth(nameBg.getWidth());
		setOrigin(nameBg.getWidth()/2, nameBg.getHeight() /2);
		addActor(nameBg);
		
		name.setOrigin(name.getWidth()/2, name.getHeight()/2);
		name.setCenterPosition(nameBg.getX()+nameBg.getWidth()/2 + 20 , nameBg.getY()+nameBg.getHeight()/2);
		
		addActor(name);
		
		SequenceAction bgAction = Actions.sequence();
		bgAction.addAction(Actions.scaleBy(0, 1,0.3f));
		bg.addAction(bgAction);
		
		SequenceAction iconAction = Actions.sequence();
		iconAction.addAction(Actions.delay(0.1f));
		iconAction.addAction(Actions.parallel(Actions.alpha(1, 0.5f),Actions.moveBy(isRight?-moveX : moveX, 0, 0.3f)));
		icon.addAction(iconAction);
		
		SequenceAction nameBgAction = Actions.sequence();
		nameBgAction.addAction(Actions.delay(0.2f));
		nameBgAction.addAction(Actions.moveBy(isRight?-moveX : moveX, 0, 0.3f));
		nameBg.addAction(nameBgAction);
		
		SequenceAction nameAction = Actions.sequence();
		nameAction.addAction(Actions.delay(0.2f));
		nameAction.addAction(Actions.moveBy(isRight?-moveX : moveX, 0, 0.3f));
		name.addAction(nameAction);
		
		SequenceAction infoAction = Actions.sequence();
		// Emptied so that only the delayed GUITools action fills the label.
		infoLabel.setText("");
		infoAction.addAction(Actions.delay(0.6f));
		infoAction.addAction(GUITools.getWoAction(info, 1, infoLabel));
		infoLabel.addAction(infoAction);
		
		
		// Runs after the actions are queued, and moveBy is relative, so the left-side pieces still
		// slide 50 px right from these new x values; the portrait, for example, goes from -50 to
		// 0.
		if (!isRight) {
			icon.setX(-50);
			nameBg.setX(-50);
			name.setX(nameBg.getX() + 20);
			name.setCenterPosition(nameBg.getX()+nameBg.getWidth()/2 - 20 , nameBg.getY()+nameBg.getHeight()/2);
			infoLabel.setX(icon.getX()+moveX + icon.getWidth() - 5);
		} 
		
		
		
		playSound(info);
	}
	
	public void changeInfo(String info,String ic) {
		this.info = info;
		infoLabel.setText("");
	
		TextureRegion region = juqingAtlas.findRegion(ic);
		// setRegion resizes only while the icon's scale is exactly 1, so a mirrored left-side icon
		// keeps its old size; the new text action also starts at once, without the 0.6 s delay.
		icon.setRegion(region,true);
		icon.setScaleX(!isRight?-1:1);
		infoLabel.setWidth(420 - region.getRegionWidth() -10);
		
		infoLabel.addAction(GUITools.getWoAction(info, 1, infoLabel));
		
		playSound(info);
	}
	
	private void playSound(String info){
		// The prefix checks are independent, so a line matching several prefixes requests the
		// sound for each match.
		if(info.startsWith("终于赶上")){
			GSound.playOggSound("kenan3");
		}
		if(info.startsWith("要是我推理的")){
			GSound.playOggSound("kenan8");
		}
		if(info.startsWith("这张")){
			GSound.playOggSound("kenan7");
		}
		if(info.startsWith("居然被他逃")){
			GSound.playOggSound("kenan6");
		}
		if(info.startsWith("太好了，终于追上了")){
			GSound.playOggSound("kenan3");
		}
		if(info.startsWith("兰！等着我")){
			GSound.playOggSound("kenan1");
		}
		if(info.startsWith("我叫江户川")){
			GSound.playOggSound("kenan5");
		}
		if(info.startsWith("糟糕")){
			GSound.playOggSound("kenan2");
		}
		if(info.startsWith("滑板已经被")){
			GSound.playOggSound("ali3");
		}
		if(info.startsWith("太棒了")){
			GSound.playOggSound("guangyan1");
		}
		if(info.startsWith("可恶小鬼")){
			GSound.playOggSound("futejia1");
		}
		if(info.startsWith("什么？我竟然被小鬼打败")){
			GSound.playOggSound("futejia2");
		}
		if(info.startsWith("第二次见面了")){
			GSound.playOggSound("futejia3");
		}
		if(info.startsWith("什么？我竟然被")){
			GSound.playOggSound("futejia2");
		}
		if(info.startsWith("居然被抵挡")){
			GSound.playOggSound("futejia4");
		}
		if(info.startsWith("哈哈！我又回来了")){
			GSound.playOggSound("futejia5");
		}
		if(info.startsWith("臭老头")){
			GSound.playOggSound("futejia6");
		}
		if(info.startsWith("点此强化僚机")){
			GSound.playOggSound("ali6");
		}
		
		if(info.startsWith("没办法了，只好")){
			GSound.playVoice("ali7.ogg");
		}
		
		if(info.startsWith("别担心")){
			GSound.playVoice("ali4.ogg");
		}
		
		if(info.startsWith("这就是")){
			GSound.playVoice("ali9.ogg");
		}
		
	}

	public void finishAction() {
		// Acts only while a label action is still queued: it shows the full text at once and drops
		// every label action, including any pending delay, which makes isFinish true.
		if (infoLabel.getActions().size>0) {
			infoLabel.setText(info);
			infoLabel.clearActions();
		}
	}
	
	public boolean isFinish() {
		return infoLabel.getActions().size<=0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	public void disAapear() {
		// The portrait fades and slides 200 px outward while the group waits 0.3 s and then
		// flattens vertically about the origin set in init over 0.1 s; only after that is the
		// group removed and GSound.stopSound called.
		icon.addAction(Actions.parallel(Actions.alpha(0, 0.5f),Actions.moveBy(isRight?200 : -200, 0, 0.3f)));
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.3f));
		action.addAction(Actions.scaleTo(1, 0, 0.1f));
		Action action2 = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor object) {
				Talk.this.remove();
				GSound.stopSound();
				return true;
			}
		});
		action.addAction(action2);
		addAction(action);
	}
}
