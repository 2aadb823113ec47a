/*
 * Holds a left and a right arrow at opposite screen edges and shows each only when a page index
 * can move that way. init positions and adds them, and setArrowListener routes their clicks to an
 * ArrowListener. setArrowVisble hides the left arrow at index 0 or below and the right arrow at
 * maxNum or above.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GMain;

public class LeftAndRightArrows extends Group
{
	private int maxNum;
	
	public LeftAndRightArrows(TextureRegion leftRegion,TextureRegion rightRegion,int num)
	{
		left = new MyImage(leftRegion);
		right = new MyImage(rightRegion);
		maxNum = num;
	}
	
	public void init()
	{
		left.setPosition(-10, 0);
		// Placed 10 pixels past the right screen edge, mirroring the left arrow's -10.
		right.setPosition(GMain.gameWidth()-right.getWidth()+10, 0);
		left.moveOut(true);
		right.moveOut(false);
		
		addActor(left);
		addActor(right);
		
	}
	
	MyImage left;
	MyImage right;
	
	
	public ArrowListener listener;
	public void setArrowListener(ArrowListener arrowListener)
	{
		this.listener = arrowListener;
		
		left.addClickListener(new MyImage.MyClickListener()
		{
			@Override
			public void click()
			{
				LeftAndRightArrows.this.listener.left();
			}
		});
		right.addClickListener(new MyImage.MyClickListener()
		{
			@Override
			public void click()
			{
				LeftAndRightArrows.this.listener.right();
			}
		});
	}
	
	public void setArrowVisble(int index)
	{
		if (index<=0) 
		{
			left.setVisible(false);
		}else {
			left.setVisible(true);
		}
		if (index>=maxNum) 
		{
			right.setVisible(false);
		}else {
			right.setVisible(true);
		}
	}
	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
	
	public interface ArrowListener
	{
		public void left();
		public void right();
	}
	
}
