/*
 * Plays the startup splash sequence over a full-screen rectangle, then notifies a FinishListener.
 * The constructor prepares the splash image, two particle logos and a white backdrop, and calls
 * finishListener.start() at once. The owner then calls addAction to queue the timed steps. Static
 * flags from GMessage decide which steps run. The final step, disAppear, disposes the particles,
 * removes the group and calls finishListener.finish().
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSystem;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.Listener.FinishListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;

public class LogoGroup extends Group {
	byte status;
	float time;

	/**
	 * Computed once when the class loads, from GMessage's DX flag and channels 16, 8 and 17; it
	 * decides whether the splash image is shown.
	 */
	final static boolean showLogo = GMessage.is_Dx||GMessage.getChannel()==16||GMessage.getChannel()==8||
			GMessage.getChannel()==17;
	static final Color color = Color.WHITE;
	private final float SP_DURATION = 2.0f;
	private final float CP_DURATION = 4.0f;
	private static GParticleSystem logo1, logo2;
	static final float LOGO1_TIME = GMessage.IS_SP ? 4.0f : 0.1f;
	
	/**
	 * Cleared by LoadingGroup when loading finishes.
	 */
	public static boolean isLogo = true;
	
	MyImage sp;

	GShapeSprite shapeSprite;

	FinishListener finishListener;

	public LogoGroup(FinishListener finishListener) {
		// Sound silence follows the dialog's music setting before anything plays.
		GPlayData.setSilence(!GMain.dialog.isMusicEnable());
		GSound.setSilence(GPlayData.isSilence());
		sp = new MyImage(GAssetsManager.getTextureRegion("sp.jpg"));
		// Assigned to static fields, so each new LogoGroup replaces the previous systems.
		logo1 = new GParticleSystem("logo/ui_songge_logo1.p", 1, 1);
		logo2 = new GParticleSystem("logo/ui_songge_logo2.p", 1, 1);

		shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(),
				GMain.gameHeight());
		shapeSprite.setColor(color);
		addActor(shapeSprite);
		this.finishListener = finishListener;
		finishListener.start();
	}

	/**
	 * 播放粒子 logo，并把背景设为黑色
	 * 
	 * @return
	 */
	
	private Action initCp() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				logo1.create(LogoGroup.this, GMain.centerX() + 10, GMain.centerY());
				logo2.create(LogoGroup.this, GMain.centerX(), GMain.gameHeight() - 30);
				shapeSprite.setColor(Color.BLACK);
				return true;
			}
		});
	}

	/**
	 * 居中显示闪屏图片
	 * 
	 * @return
	 */
	private Action initSp() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				sp.setCenterPosition(GMain.centerX(), GMain.centerY());
				addActor(sp);
				return true;
			}
		});
	}
	private Action disAppear() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				logo1.dispose();
				logo2.dispose();
				// When showLogo is true, removeSp has already unloaded the texture, so on every
				// path sp.jpg is unloaded once.
				if (!showLogo)
					GAssetsManager.unloadTexture("sp.jpg");
				remove();
				finishListener.finish();
				return true;
			}
		});
	}
	private Action removeSp() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GAssetsManager.unloadTexture("sp.jpg");
				sp.remove();
				return true;
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public void setStatus(int status) {
		this.status = (byte) status;
	}

	/**
	 * Builds the sequence. With showLogo true and isTongChang false, the splash shows for 2 s,
	 * then the particles appear as the splash is removed, then 4 s pass before disAppear, about 6
	 * s in all. With showLogo false and isTongChang true, only disAppear runs, after a zero delay.
	 */
	public void addAction() {
		// With isTongChang the backdrop is black from the start, because initCp, which would
		// blacken it, is skipped.
		if (GMessage.isTongChang) {
			shapeSprite.setColor(Color.BLACK);
		}
		SequenceAction action = Actions.sequence();
		if(showLogo){
			action.addAction(initSp());
			action.addAction(Actions.delay(SP_DURATION));
		}
		if(!GMessage.isTongChang)
			action.addAction(initCp());
		if(showLogo){
			action.addAction(removeSp());
		}
		action.addAction(Actions.delay(GMessage.isTongChang?0:CP_DURATION));
		action.addAction(disAppear());
		addAction(action);
	}
	
}
