/*
 * Plays a scripted conversation, one line per click, over a shape sprite added to the UI layer
 * while the game is paused. The constructor splits "##"-separated text, head-icon and side strings
 * into parallel arrays, and the first line is shown at once on the left. Each click first
 * completes a line that is still animating and only then advances `status`. Input stays disabled
 * after every click until `act` has accumulated more than `eachduration` seconds. After the last
 * line, `endDialog` hides both talks, then half a second later resumes the game and removes this
 * group and the sprite.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.Talk;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class ScriptDialog extends Group {
	private Talk dialog1;
	private Talk dialog2;
	private int status = 0, num;
	private String[] infos, heads, dirction;
	private float runtime, eachduration = 0.7f;
	private int id;
	private GShapeSprite shapeSprite;
	private boolean isRemoveClue;
	
	private String[] lastRole=new String[5];
	private  boolean pause;
	
	public ScriptDialog(String info,String head,String isLeft){
		infos=info.split("##");
		heads=head.split("##");
		dirction=isLeft.split("##");
		num=infos.length;
		init();	
	}
	
	public void init() {
		
		shapeSprite = GUITools.getShapeSprite(.5f);
		GStage.addToLayer(GLayer.ui, shapeSprite);
		GScene.pauseGame(true);
		setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		String info=infos[status];
		String headIcon=heads[status];
		dialog1 = new Talk(headIcon, info, false);
		// Records the first speaker as the head icon minus its last character, for example "abc1"
		// becomes "abc"; an empty head entry would make `substring` throw.
		lastRole[0]=headIcon.substring(0, headIcon.length()-1);
		addActor(dialog1);
		// Clicks are blocked from the start, so the first one is accepted only after 0.7 seconds
		// have run in `runDialog`.
		setTouchable(Touchable.disabled);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				goNext();
			}
		});
	}

	/**
	 * Touch is disabled before anything else so one click cannot advance two lines. Right-hand
	 * text is completed before left-hand text, and `status` moves on only once both have finished.
	 */
	private void goNext() {
		setTouchable(Touchable.disabled);
		if (status == -1) {
			return;
		}
		if (dialog2 != null && !dialog2.isFinish()) {
			dialog2.finishAction();
		} else if (!dialog1.isFinish()) {
			dialog1.finishAction();
		} else {
			status++;
			// Lines after the first unlock 0.6 seconds after the click instead of 0.7.
			eachduration=0.6f;
			runtime = 0f;
			GSound.stopSound();
			if (status >= num) {
				endDialog();
			} else {
				addAnother();
			}
		}
	}

	private void endDialog() {
		// A `status` of -1 turns `goNext` and `runDialog` into no-ops while the fade-out runs.
		status = -1;
		dialog1.disAapear();
		if (dialog2 != null) {
			dialog2.disAapear();
		}
		
		// Lets the last polling action of any clue or red-packet image remove that image.
		isRemoveClue = true;
		// The half-second delay leaves time for the talks' disappear animation before the group is
		// removed.
		addAction(Actions.sequence(Actions.delay(.5f),
				GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

					@Override
					public boolean act(float delta, Actor actor) {
						GScene.pauseGame(false);
						remove();
						shapeSprite.remove();
						return true;
					}
				})));
	}
	
	
	@Override
	public void act(float delta) {
		// While `pause` is set, child actions and the unlock timer both stop, so clicks cannot be
		// re-enabled mid-animation.
		if (pause) {
			return;
		}
		super.act(delta);
		runDialog(delta);
	}
	
	
	private void runDialog(float delta) {
		if (status == -1) {
			return;
		}
		runtime += delta;
		if (runtime > eachduration) {
			setTouchable(Touchable.enabled);
		}
	}

	private void addAnother() {
		String info=infos[status];
		String headIcon=heads[status];
		// Any value other than exactly "right" puts the line on the left.
		boolean isRight=dirction[status].equals("right");

		if (isRight) {
			if (dialog2 == null) {
				dialog2 = new Talk(headIcon, info, true);
				addActor(dialog2);
			} else {
				// The right-hand talk is created once and then reused; a left-hand line instead
				// replaces `dialog1` with a new `Talk`.
				dialog2.changeInfo(info,headIcon);
			}
		} else {
			dialog1.remove();
			dialog1 = new Talk(headIcon, info, false);
			addActor(dialog1);	
		}

	}
	
	/**
	 * Builds a two-digit region suffix: clue 7 becomes "xiansuo07" and 12 becomes "xiansuo12". The
	 * image scales in over 0.5s and holds for 1s. The dialog is then frozen during the 0.5s shrink
	 * to the corner, and the image stays there until `endDialog` sets `isRemoveClue`.
	 */
	private void addClue(int clue) {
		isRemoveClue = false;
		String s = "xiansuo";
		if (clue<10) {
			s=s+"0"+clue;
		}else {
			s=s+clue;
		}
		GSound.playSound("clue.ogg");
		TextureAtlas atlas=GAssetsManager.getTextureAtlas("ui/juqing.pack");
		MyImage image = new MyImage(atlas.findRegion(s));
		image.setCenterPosition(GMain.centerX(),GMain.centerY());
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setScale(0);
		GStage.addToLayer(GLayer.ui, image);
		SequenceAction action=Actions.sequence();
		action.addAction(Actions.scaleTo(1, 1, .5f));
		action.addAction(Actions.delay(1));
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				pause = true;
				return true;
			}
		}));
		action.addAction(Actions.parallel(Actions.scaleTo(.5f, .5f, .5f), Actions.moveTo(0, 0, .5f)));
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				pause = false;
				return true;
			}
		}));
		// keeps the clue on screen until the dialog ends
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {			
			@Override
			public boolean act(float delta, Actor actor) {
				boolean isOver=false;
				// Returning false keeps this action running, so the check repeats every frame
				// until the dialog ends.
				if (isRemoveClue) {
					image.remove();
					isOver=true;
				}
				return isOver;
			}
		}));
		image.addAction(action);
	}

	private void addRedPacket() {
		// Unlike `addClue`, this freezes the dialog at once and releases it after the hold, before
		// the image moves to the corner.
		pause = true;
		isRemoveClue = false;
		String s = "hongbao";
		GSound.playSound("clue.ogg");
		TextureAtlas atlas=GAssetsManager.getTextureAtlas("ui/juqing.pack");
		MyImage image = new MyImage(atlas.findRegion(s));
		image.setCenterPosition(GMain.centerX(),GMain.centerY());
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setScale(0);
		GStage.addToLayer(GLayer.ui, image);
		SequenceAction action=Actions.sequence();
		action.addAction(Actions.scaleTo(1, 1, .5f));
		action.addAction(Actions.delay(1));
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				pause = false;
				return true;
			}
		}));
		action.addAction(Actions.parallel(Actions.scaleTo(.5f, .5f, .5f), Actions.moveTo(0, 0, .5f)));
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {			
			@Override
			public boolean act(float delta, Actor actor) {
				boolean isOver=false;
				if (isRemoveClue) {
					image.remove();
					isOver=true;
				}
				return isOver;
			}
		}));
		image.addAction(action);
	}
	
	// index of the role among the recorded roles, or -1
	private  int justRole(String role){
		// The scan stops at the first empty slot, so roles are expected to fill `lastRole` from
		// index 0 with no gaps.
		int ii=-1;
		for (int i = 0; i < lastRole.length; i++) {
			if (lastRole[i]==null) {
				break;
			}
			if (lastRole[i].equals(role)) {
				ii=i;
				break;
			}	
		}
		return ii;
	}
}
