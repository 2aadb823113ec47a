package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.animation.GSimpleAnimation;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/**
 * Shows a modal introduction panel for one item id: init pauses the game and builds a dimming
 * sprite, a background from the "ui/teach.pack" atlas, a clickable "07" image and animations. Id
 * 23 gets background "05", a sound, a 50-pixel downward shift and one animation with a particle;
 * every other id gets "06" and the six animations named in anim. Clicking "07" runs disAppear,
 * which shrinks the group, then removes it, records the id as teached and unpauses the game.
 */
public class IntroduceGoods extends Group {

	private TextureAtlas atlas;
	private String[] anim = { "jinbi06", "zhuanhuan05", "baoxian01", "jiaxie04", "huoli03", "huoli02" };
	private int id;
	GShapeSprite sprite;
	
	/**
	 * Only stores id; init must be called to build the children.
	 */
	public IntroduceGoods(int id) {
		this.id = id;
	}

	public void init() {
		GScene.pauseGame(true);
		sprite = GUITools.getShapeSprite();
		addActor(sprite);
		boolean isRole = id==23;
		atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");
		MyImage bg1 = new MyImage(atlas.findRegion(isRole?"05":"06"));
        bg1.setCenterPosition(GMain.centerX(), GMain.centerY());
        addActor(bg1);
        
	    if(isRole){
	    	GSound.playOggSound("ali3");
	    		// The shift happens before know is positioned and before addAnim runs, so both
	    		// follow the moved background.
	    		bg1.setY(bg1.getY()-50);
	    } 
	    
        MyImage know = new MyImage(atlas.findRegion("07"));
        // Centring know at the background's top minus half its own height minus 15 puts its top
        // edge 15 pixels inside the background's top; id 23 also moves it 20 pixels right.
        know.setCenterPosition(GMain.centerX() + (id == 23 ? 20 : 0), bg1.getY() + bg1.getHeight() - know.getHeight() / 2 - 15);
        addActor(know);
        know.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				disAppear();
			}
		});
        addAnim(bg1);
	}
	
	private void addAnim(Actor actor){
		if (id == 23) {
			GSimpleAnimation animation = new GSimpleAnimation("kenan", "daiji");
			animation.setPosition(actor.getX() + 70, actor.getY(Align.center) + 75);
			addActor(animation);

			GParticleTools.addParticle("hitPoint", this, actor.getX() + 70,actor.getY(Align.center) + 75, true);
		} else {
			float x = actor.getX() + 60;
			float y = actor.getY() + 60;
			for (int i = 0; i < anim.length; i++) {
				GSimpleAnimation animation = new GSimpleAnimation(anim[i], "g_0");
				// Stacks the six animations 60 pixels apart, from bg1's y plus 60 up to bg1's y
				// plus 360.
				animation.setPosition(x, i * 60 + y);
				addActor(animation);
			}
		}
	}
	
	public void disAppear(){
		// Scaling to zero collapses the group toward this origin, which is given in the group's
		// local coordinates.
		this.setOrigin(GMain.centerX(), GMain.centerY());
		sprite.remove();
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.scaleTo(0, 0, 0.2f));
		Action action1 = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				IntroduceGoods.this.remove();
				// Runs only after the 0.2-second scale finishes, because it is the second step of
				// the sequence.
				GPlayData.setTeached(id, true);
				GScene.pauseGame(false);
				return true;
			}
		});
		action.addAction(action1);
		this.addAction(action);
	}
}
