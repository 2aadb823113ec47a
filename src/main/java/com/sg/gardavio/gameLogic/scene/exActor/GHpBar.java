/*
 * Draws a centered bar from a back texture plus a front layer and an optional middle layer, each
 * cropped to a percentage of its full width. init stores the regions and their full widths, and
 * setFrontPercent and setMidPercent update percentages that draw converts to pixel widths each
 * frame. draw changes region widths in place; at a width of zero it restores the full width and
 * skips drawing that layer.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class GHpBar extends Actor
{
	private int maxfW;
	private int maxmW;
	private AtlasRegion front;
	private AtlasRegion back;
	private AtlasRegion mid;
	private int frontPercent;
	private int midPercent;
	private int offSetX;
	private int offsetY;

	public void setCenterPosition(float x, float y) {
		setPosition(x, y, Align.center);
	}

	public float getCenterY() {
		return getY(Align.center);
	}
	
	public void init(AtlasRegion backAtlas, AtlasRegion frontAtlas,AtlasRegion midAtlas)
	{
		if (front==null) 
		{
			front = frontAtlas;
		}else {
			front.setRegion(frontAtlas);
		}
		if (midAtlas!=null)
		{
			if (mid==null) 
			{
				// The middle layer gets its own AtlasRegion, so width changes stay off midAtlas.
				mid = new AtlasRegion(midAtlas);
			}else {
				mid.setRegion(midAtlas);
			}
			maxmW = mid.getRegionWidth();
			mid.setRegionWidth(maxmW);
		}
		back = backAtlas;
		
		maxfW = front.getRegionWidth();
		front.setRegionWidth(maxfW);
		
		frontPercent = 100;
	}
	
	
	public void setFrontPercent(int f)
	{
		frontPercent = f;
		// Clamped to 0..100; the full width is restored here only when the requested value is 100
		// or more.
		frontPercent = Math.max(0, Math.min(100, frontPercent));
		if (f>=100) 
		{
			front.setRegionWidth(maxfW);
		}
	}
	
	public void setMidPercent(int percent)
	{
		this.midPercent = percent;
		// Clamped below at 0 only.
		midPercent = Math.max(0, midPercent);
		if (midPercent>=100) 
		{
			mid.setRegionWidth(maxmW);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		float x = getX();
		float y = getY();
		// The back region is centered on the actor's position rather than placed from its
		// lower-left corner.
		batch.draw(back, x-back.getRegionWidth()/2,y-back.getRegionHeight()/2);
		// Integer math; e.g. midPercent 45 with maxmW 200 gives 90 pixels.
		int midW = midPercent*maxmW/100;
		if (mid!=null) 
		{
			if (midW==0) 
			{
				mid.setRegionWidth(maxmW);
			}else {
				mid.setRegionWidth(midW);
				
				// Left-aligned to the front layer's left edge plus 3 pixels and the offsets.
				batch.draw(mid, x-maxfW/2+3+offSetX,y-mid.getRegionHeight()/2+offsetY);
			}
		}
		int w = frontPercent*maxfW/100;
		if (w==0) 
		{
			front.setRegionWidth(maxfW);
		}else {
			front.setRegionWidth(w);
			batch.draw(front, x-maxfW/2+offSetX,y-front.getRegionHeight()/2+offsetY);
		}
	}
	
	public void disAppear()
	{
		// Full widths are restored before the references are dropped.
		front.setRegionWidth(maxfW);
		front = null;
		back = null;
		if (mid!=null) 
		{
			mid.setRegionWidth(maxmW);
		mid = null;
		}
	}


	public int getOffSetX()
	{
		return offSetX;
	}


	public void setOffSetX(int offSetX)
	{
		this.offSetX = offSetX;
	}


	public int getOffsetY()
	{
		return offsetY;
	}


	public void setOffsetY(int offsetY)
	{
		this.offsetY = offsetY;
	}
	
	
	
	
	
}
