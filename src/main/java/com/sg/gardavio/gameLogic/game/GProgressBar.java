/*
 * Draws a horizontal fill bar centred on the actor's position by cropping the fill region to a
 * percentage of its full width, with an optional marker at the fill edge and an optional count
 * text built by GNumSprite.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.exSprite.GNumSprite;

public class GProgressBar extends Actor{
	private AtlasRegion area;
	private int maxW;
	private int percent;
	private GNumSprite numSprite;
	public void init(AtlasRegion area,AtlasRegion line) {
		this.area=area;
		areaLine=line;
		// maxW is kept here because draw narrows the region's width while drawing.
		maxW=area.getRegionWidth();
		percent=0;
	}
	public void init(AtlasRegion area) {init(area,null);}
	private AtlasRegion areaLine;
	private AtlasRegion numRegion;
	private int curNum;
	private int maxNum;
	public void addNum(int maxNum,int cureNum,AtlasRegion numArea) {
		this.numRegion=numArea;
		this.curNum=cureNum;
		this.maxNum=maxNum;
		initNum();
	}
	public int getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
	public int getCureNum() {
		return curNum;
	}
	public void setCureNum(int cureNum) {
		this.curNum = cureNum;
	}
	public int getPercent() {
		return percent;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public void setDis(float dis) {
		// dis is a filled width in region pixels: 50 on a 200-wide region gives 25.
		percent=(int)((dis)*100/maxW);
	}
	/**
	 * setCureNum and setMaxNum do not rebuild the text; this must be called again to show new
	 * numbers.
	 */
	public void initNum() {
		numSprite=new GNumSprite(numRegion, curNum+"/"+maxNum,"/", 0, 4);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor());
		float ax=getX()-maxW/2;
		// Example: maxW 200 and percent 35 give 70 pixels; values above 100 are capped at maxW.
		int aw=maxW*percent/100;
		aw=Math.min(maxW, aw);
		area.setRegionWidth(aw);
		batch.draw(area, ax,getY()-area.getRegionHeight()/2);
		// Restores the full width so the region is not left cropped after drawing.
		area.setRegionWidth(maxW);
		if(areaLine!=null){
			batch.draw(areaLine,ax+aw-areaLine.getRegionWidth()/2,getY()-areaLine.getRegionHeight()/2);
		}
		if(numSprite!=null){
			numSprite.setPosition(getX(),getY());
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
