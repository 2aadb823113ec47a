/*
 * Runs one tutorial step as a screen-sized group over a hidden half-alpha black rectangle on the
 * UI layer. init has to be called first: it stores the tutorial id and character type and loads
 * the atlas, and it ends at once if GPlayData already marks that id as taught. showDialog builds a
 * character, a speech bubble and a delayed label, and a click on this group clears them and
 * reports to TeachListener.touch. The setTouchActor variants put an actor with an arrow into the
 * group and report when that actor is clicked. act counts runTime down to gate clicks on the
 * group. endTeach records the id as taught, writes the record and removes both layers.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;

public class Teach extends Group {
	
	/**
	 * Character types; each value is also the index into teachRoles.
	 */
	public static final int TEACH_JIDE=0;
	public static final int TEACH_ALI=1;
	public static final int TEACH_BUMEI1=2;
	public static final int TEACH_BUMEI2=3;
	public static final int TEACH_CONAN=4;

	private int id;

	private int type;
	
	private TeachListener teachListener;
	
	private TextureAtlas teachAtlas;

	private GShapeSprite shapeSprite;

	private int status = 0;

	private final String[] teachBg = { "02", "03" };
	private final String[] teachDialog = { "01", "01", "01" };

	/**
	 * Atlas region per character type, e.g. TEACH_CONAN (4) uses "10".
	 */
	private final String[] teachRoles = { "02", "03", "08", "09", "10" };

	/**
	 * Countdown in seconds; this group takes touches only while it is at or below zero, and
	 * showDialog sets it to 1.5.
	 */
	private float runTime = 0;
	
	/**
	 * One-shot sound and music names; the next showDialog plays each one if it is non-empty and
	 * then resets it to "".
	 */
	private String soundName="";
	private String musicName="";
	
	public Teach() {
		setWidth(GMain.gameWidth());
		setHeight(GMain.gameHeight());
	}
	
	public String getMusicName() {
		return musicName;
	}
	
	public String getSoundName() {
		return soundName;
	}
	
	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}
	
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void init(int id, int type) {
		this.id = id;
		this.type = type;
		teachAtlas = GAssetsManager.getTextureAtlas("ui/teach.pack");
		shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(),
				GMain.gameHeight());
		shapeSprite.setColor(0, 0, 0, 0.5f);
		shapeSprite.setVisible(false);
		GStage.addToLayer(GLayer.ui, shapeSprite);
		
		// An id that is already taught skips the whole tutorial: the group is hidden and
		// untouchable and removed with its overlay.
		if (GPlayData.isTeached(id)) {
			this.setTouchable(Touchable.disabled);
			this.setVisible(false);
			endTeach();
		}

	}
	
	/**
	 * Uses the character type stored by init.
	 */
	public void showDialog(String info,final TeachListener teachListener){
		if(!GPlayData.isTeached(id)){
			showDialog(info, type, teachListener);
		}
	}
	
	public void showDialog(String info, final int type,
			final TeachListener teachListener) {
		System.out.println("教学的内容：：：："+info);
		if (!GPlayData.isTeached(id)) {
			this.setTouchable(Touchable.disabled);
			// start runs even when info is empty, and in that case no dialog is built.
			teachListener.start();
			if (info == null||info.equals("")) {
				return;
			}
			runTime = 1.5f;
			// TEACH_JIDE, TEACH_BUMEI1 and TEACH_BUMEI2 use the left layout; the other types enter
			// from the right.
			final boolean isRight = (type == TEACH_JIDE) || (type ==TEACH_BUMEI1)
					||(type==TEACH_BUMEI2);
			final Group group = new Group();
			shapeSprite.setVisible(true);
			shapeSprite.addAction(Actions.fadeOut(0));
			shapeSprite.addAction(Actions.fadeIn(0.5f));

			MyImage role = new MyImage(teachAtlas.findRegion(teachRoles[type]));
			// Non-left characters start 280 px further right and slide back by 280 over 0.3 s
			// after 0.2 s.
			int moveX = 280;
			if (isRight) {
				role.setPosition(0, GMain.gameHeight(), 3);
				role.setColor(1, 1, 1, 0);
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.2f));
				action.addAction(Actions.fadeIn(0.3f));
				role.addAction(action);
			} else {
				role.setPosition(GMain.gameWidth(), GMain.gameHeight(),
						4);
				role.setX(role.getX() + moveX);
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.2f));
				action.addAction(Actions.moveBy(-moveX, 0, 0.3f));
				role.addAction(action);
			}
			group.addActor(role);

			MyImage dialog = new MyImage(teachAtlas
					.findRegion("01"));
			if (isRight) {
				dialog.setPosition(200, role.getY() + 50);
				dialog.setOrigin(dialog.getWidth() / 2, dialog.getCenterY());
				dialog.setScaleX(-1);
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.7f));
				action.addAction(Actions.moveBy(-200, 0, 0.001f));
				action.addAction(Actions.scaleBy(-1, 1, 0.0011f));
				action.addAction(Actions.moveBy(200, 0, 0.2f));
				dialog.addAction(action);
			} else {
				dialog.setPosition(20, role.getY() + 50);
				dialog.setOrigin(dialog.getWidth(), dialog.getHeight() / 2);
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.7f));
				action.addAction(Actions.scaleBy(1, 1, 0.2f));
				dialog.addAction(action);
			}
			// setScale(0) replaces the -1 x scale set above, so both bubbles start invisible. In
			// the left layout scaleBy(-1, 1) takes it to (-1, 1), a mirrored bubble that slides in
			// from 200 px left; the other bubble grows to 1 from its right-middle origin.
			dialog.setScale(0);

			group.addActor(dialog);
			// Adding the role again moves it to the end of the child list, so it is drawn over the
			// bubble.
			if(isRight){
				group.addActor(role);
			}
			if (this.getListeners().size > 0) {
				for (int i = 0; i < this.getListeners().size; i++) {
					this.removeListener(this.getListeners().get(i));
				}
			}
			// Once runTime has run out, a click anywhere on the group removes this step's visuals,
			// hides the overlay, stops sound and passes the id to the listener.
			this.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					group.remove();
					shapeSprite.setVisible(false);
					teachListener.touch(id);
					GSound.stopSound();
					super.clicked(event, x, y);
				}
			});

			// The label wraps at the bubble width minus 55; the mirrored bubble needs different
			// text offsets.
			label = GUITools.getLabel(info, Color.WHITE, 1, dialog.getWidth()
					- 55);
			if (isRight) {
				GUITools.setLabelBG(label, dialog, 45, -10);
			} else {
				GUITools.setLabelBG(label, dialog, 10, -15);
			}
			label.setVisible(false);
			SequenceAction action=Actions.sequence();
			// The label appears after the sum of the delays: 1.2 s with no sound or music, 0.7 +
			// 0.5 = 1.2 s with one of them, and 0.7 + 0.7 + 0.5 = 1.9 s with both.
			boolean isHaveSound=!soundName.equals("");
			boolean isMusic=!musicName.equals("");
			if(isHaveSound){
				action.addAction(Actions.delay(0.7f));
				action.addAction(GUITools.addMusicAction(0, soundName));
				soundName="";
			}
			if(isMusic){
				action.addAction(Actions.delay(0.7f));
				action.addAction(GUITools.addMusic1Action(0, musicName));
				musicName="";
			}
			action.addAction(Actions.delay(isHaveSound||isMusic?0.5f:1.2f));
			action.addAction(Actions.visible(true));
			label.addAction(action);
			group.addActor(label);
			addActor(group);
			
		}
	}
	
	/**
	 * Removes the actor on click by default.
	 */
	public void setTouchActor(Actor touch,final TeachListener teachListener){
		setTouchActor(touch, true, teachListener);
	}
	

	/**
	 * Moves the actor into this group with an arrow at its centre and detaches existing listeners,
	 * so its click only runs the tutorial handler. With canRemove false the actor stays after the
	 * click.
	 */
	public void setTouchActor(final Actor touch,final boolean canRemove, final TeachListener teachListener) {
		if (!GPlayData.isTeached(id)) {
			addActor(touch);

			final Actor actor2 = GUITools.addArrow(touch.getX(Align.center),
					touch.getY(Align.center), this);
			addActor(actor2);
			if (this.getListeners().size > 0) {
				for (int i = 0; i < this.getListeners().size; i++) {
					this.removeListener(this.getListeners().get(i));
				}
			}
			if (actor2.getListeners().size > 0) {
				for (int i = 0; i < actor2.getListeners().size; i++) {
					actor2.removeListener(actor2.getListeners().get(i));
				}
			}
			if (touch.getListeners().size > 0) {
				for (int i = 0; i < touch.getListeners().size; i++) {
					touch.removeListener(touch.getListeners().get(i));
				}
			}
			shapeSprite.setVisible(true);
			touch.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GSound.playSound("sure.ogg");
					if(canRemove){
						touch.setVisible(false);
						touch.remove();
						touch.clear();
					}
					actor2.setVisible(false);
					actor2.remove();
					shapeSprite.setVisible(false);
					if(teachListener!=null)teachListener.touch(id);
				}
			});
		}
	}
	
	/**
	 * The arrow is offset by addX and addY from the actor's centre. The actor's own listeners are
	 * kept, and it is always removed and cleared on click.
	 */
	public void setTouchActor(final Actor actor,float addX,float addY,final TeachListener teachListener){
		if (!GPlayData.isTeached(id)) {
			addActor(actor);

			final Actor actor2 = GUITools.addArrow(actor.getX(Align.center)+addX,
					actor.getY(Align.center)+addY, this);
			addActor(actor2);
			if (this.getListeners().size > 0) {
				for (int i = 0; i < this.getListeners().size; i++) {
					this.removeListener(this.getListeners().get(i));
				}
			}
			shapeSprite.setVisible(true);
			actor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					actor.remove();
					actor2.remove();
					GSound.playSound("sure.ogg");
					shapeSprite.setVisible(false);
					actor.clear();
					if(teachListener!=null)teachListener.touch(id);
				}
			});
		}
	}

	public void setTouch() {

	}

	private Label label;

	@Override
	public void act(float delta) {
		super.act(delta);

		runTime(delta);
	}

	/**
	 * Rearms the lock every frame while time remains, so touches on the group stay disabled for
	 * 1.5 s after each showDialog.
	 */
	private void runTime(float delta) {
		runTime -= delta;
		if (runTime <= 0) {
			this.setTouchable(Touchable.enabled);
		} else {
			this.setTouchable(Touchable.disabled);
		}
	}

	public static interface TouchLister {
		public void first();

		public void second();

		public void end();

	}

	/**
	 * start fires when a dialog step begins, and touch(id) fires after the player's click finishes
	 * a step.
	 */
	public static interface TeachListener {
		public void touch(int id);
		public void start();
	}

	/**
	 * Static per-process flags; ids have to be in 0..49.
	 */
	private static boolean[] isTeached = new boolean[50];

	public static boolean isTeached(int id) {
		return isTeached[id];
	}

	public static void setTeached(int id) {
		isTeached[id] = true;
	}

	public void setTouchArea(String paticle) {

	}

	/**
	 * Marks the id as taught before writing the record, so later init calls for the same id end at
	 * once.
	 */
	public void endTeach() {
		GPlayData.setTeached(id, true);
		GRecord.writeRecord(0);
		shapeSprite.remove();
		remove();
	}

}
