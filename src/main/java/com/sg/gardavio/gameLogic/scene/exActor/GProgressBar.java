/*
 * Draws a horizontal bar centered on the actor position whose filled width is percent of the
 * region's full width. A flag marker can sit at the fill's end, and a GNumSprite can show
 * curNum/maxNum. init must run before draw, since draw reads region and maxW.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.exSprite.GNumSprite;

public class GProgressBar extends Actor
{
	private int maxNum;
	private int curNum;
	private int maxW;
	private int percent;
	private TextureAtlas.AtlasRegion region;
	private TextureAtlas.AtlasRegion flagRegion;
	private GNumSprite numSprite;
	private TextureAtlas.AtlasRegion numRegion;
	
	public void init(TextureAtlas.AtlasRegion region,TextureAtlas.AtlasRegion flag)
	{
		this.region = region;
		this.flagRegion = flag;
		maxW = region.getRegionWidth();
		percent = 0;
	}
	public void init(TextureAtlas.AtlasRegion region)
	{
		init(region,null);
	}
	public  void addNum(int maxNum,int curNum,TextureAtlas.AtlasRegion numRegion)
	{
		this.numRegion = numRegion;
		this.curNum = curNum;
		this.maxNum = maxNum;
		initNum();
		
	}
	
	public int getMaxNum()
	{
		return maxNum;
	}

	public void setMaxNum(int maxNum)
	{
		this.maxNum = maxNum;
	}

	public int getCureNum()
	{
		return curNum;
	}

	public void setCureNum(int cureNum)
	{
		this.curNum = cureNum;
	}

	public int getPercent()
	{
		return percent;
	}

	public void setPercent(int percent)
	{
		this.percent = percent;
	}
	
	public void setDis(float dis)
	{
		// Converts a pixel distance to a percent, truncating fractions; e.g. dis 150 with maxW 300
		// gives 50.
		percent = (int) (dis * 100 / maxW);
	}

	public void initNum()
	{
		// The text is built from the current values, so later setCureNum or setMaxNum calls show
		// only after initNum runs again.
		numSprite = new GNumSprite(numRegion, curNum+"/"+maxNum, "/", 0, 4);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.setColor(getColor());
		float x = getX()-maxW/2;
		int w = percent*maxW/100;
		// Capped at full width, so a percent over 100 draws a full bar.
		w =  Math.min(maxW, w);
		region.setRegionWidth(w);
		batch.draw(region,x,getY()-region.getRegionHeight()/2 );
		// The width is restored right after drawing, so the region keeps its full size outside
		// draw.
		region.setRegionWidth(maxW);
		if (flagRegion!=null)
		{
			// The flag is centered on the fill's right end.
			batch.draw(flagRegion, w + x -flagRegion.getRegionWidth()/2, getY() - flagRegion.getRegionHeight()/2);
		}
		if (numSprite!=null)
		{
			numSprite.setPosition(getX(), getY());
			numSprite.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public boolean remove() {
		return super.remove();
	}
	
	@Override
	public void clear() {
		super.clear();
	}
}
