/*
 * Draws a texture region centered on the actor position and rotated to the angle of a line between
 * two points. The two-point constructor derives the line's length and angle. draw copies degree
 * into the actor rotation each frame, so setDegree takes effect at the next draw.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GLineActor extends Actor
{
	private float distance;
	private float degree;
	private float percent;
	private int MaxW;
	private TextureRegion region;
	
	
	public GLineActor(float x1,float y1,float x2,float y2,TextureRegion region)
	{
		distance = (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
		// acos gives 0..180 degrees from the x direction, which is negated, then the sign flips
		// for downward lines; e.g. (0,0) to (0,10) gives distance 10 and -90. Identical points
		// give distance 0 and a NaN angle.
		degree = (float) -Math.toDegrees(Math.acos((x2-x1)/distance));
		if (y2-y1<0)
		{
			degree = -degree;
		}
		this.region = region;
		MaxW = region.getRegionWidth();
		
	}
	public GLineActor(TextureRegion region)
	{
		this.region = region;
		MaxW = region.getRegionWidth();
	}
	
	public GLineActor() {}
	public float getDistance()
	{
		return distance;
	}

	public void setDistance(float distance)
	{
		this.distance = distance;
	}

	public float getDegree()
	{
		return degree;
	}

	public void setDegree(float degree)
	{
		this.degree = degree;
	}
	
	public float getPercent()
	{
		return percent;
	}

	public void setPercent(float percent)
	{
		this.percent = percent;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.setColor(getColor());
		// The region is centered on the actor position and rotates about its own middle.
		float x = getX()-region.getRegionWidth()/2;
		float y = getY()-region.getRegionHeight()/2;
		float rotation = degree;
		setRotation(rotation);
		batch.draw(region, x, y,region.getRegionWidth()/2,region.getRegionHeight()/2,region.getRegionWidth(), region.getRegionHeight(), getScaleX(),getScaleY(), getRotation());
		super.draw(batch, parentAlpha);
	}
}
