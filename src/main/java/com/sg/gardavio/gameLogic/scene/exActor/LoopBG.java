/*
 * Scrolls an image vertically without end by drawing it repeatedly, loopH apart, with an offset
 * that advances speed pixels per second and wraps at loopH.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LoopBG extends Image
{
	int bgIndex ;
	private float bgPos;
	int speed = 100;
	int loopH;

	public LoopBG(TextureRegion region)
	{
		super(region);
		loopH = region.getRegionHeight();
	}
	
	
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}

	public void setLoopH(int loopH)
	{
		this.loopH = loopH;
	}


	@Override
	public void act(float delta)
	{
		super.act(delta);
		bgPos = (bgPos +speed*delta)%loopH;
		bgIndex = (int) bgPos;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		float y = getY();
		// Copies stop at the fixed bound of 848, whatever the screen size; the actor's y is
		// restored after drawing.
		for (float i = y-loopH+bgIndex; i < 800+48; i+=loopH)
		{
			setY(i);
			super.draw(batch, parentAlpha);
		}
		setY(y);
	}
}
