/*
 * Lays out a dialog from regions in atlas: a centered background and a content image centered
 * slightly below its middle. The sure image is centered horizontally 5 pixels below the
 * background's top edge, and the canel image sits 70 pixels right of center just above that edge.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GMain;

public class MyDialog extends Group
{
	
	
	
	
	public void MyDialog(TextureRegion bg,TextureRegion sure,TextureRegion back)
	{
		
	}
	
	
	private TextureAtlas atlas;
	/**
	 * Reads atlas, which must be set before this runs.
	 */
	public void init()
	{
		MyImage bg = new MyImage(atlas.findRegion("07"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		addActor(bg);
		
		MyImage content = new MyImage(atlas.findRegion("19"));
		content.alignActor(bg, 4, 0);
		content.setCenterPosition(bg.getCenterX(), bg.getCenterY()-10);
		addActor(content);
		
		MyImage sure = new MyImage(atlas.findRegion("39"));
		sure.setPosition(bg.getCenterX()-sure.getWidth()/2, bg.getY()+bg.getHeight()-sure.getHeight()-5);
		addActor(sure);
		
		MyImage canel = new MyImage(atlas.findRegion("02"));
		canel.setPosition(bg.getCenterX()+70, bg.getY()+bg.getHeight());
		
		addActor(canel);
		
	}
	
	
}
