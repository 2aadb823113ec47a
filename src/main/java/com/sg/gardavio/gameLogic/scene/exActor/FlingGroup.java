/*
 * Pages a group of equal-sized pages by touch: dragging moves the group directly, a fling steps a
 * page index, and releasing the touch animates the group to the page at that index. The gesture
 * listener installed by setMoveListener drives all of this, so nothing responds to input until it
 * is called. In landscape mode the group moves on x and a companion actor is kept aligned with it;
 * otherwise it moves on y alone. index is the state shared by fling, touch-up and the public
 * setIndex.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.gardavio.core.util.GClipGroup;

public class FlingGroup extends Group
{
	/**
	 * Page size in pixels along the paging axis; target positions are index times this.
	 */
	private int eachW;
	private int pageNum;
	private int index;
	private float speed;
	private boolean isLandscope;
	private Actor actor;	
	private GClipGroup clipGroup = new GClipGroup();
	
	public FlingGroup(boolean isLandscope,int eachW,int pageNum)
	{
		this.isLandscope = isLandscope;
		this.eachW = eachW;
		this.pageNum = pageNum;
		this.actor = new Actor();
		
	}
	public FlingGroup(boolean isLandscope,int eachW,int pageNum,Actor actor)
	{
		this.isLandscope = isLandscope;
		this.eachW = eachW;
		this.pageNum = pageNum;
		this.actor = actor;
	}
	
	
	public void setClipArea(float x,float y, float w, float h)
	{
		clipGroup.setClipArea(x, y, w, h);
	}

	public void addToGroup(Group group)
	{
	}
	
	public void setMoveListener()
	{
		addListener(new ActorGestureListener()
		{
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button)
			{
				super.fling(event, velocityX, velocityY, button);
				// Portrait passes the negated vertical velocity, so a negative velocityY
				// decrements index and a positive one increments it.
				setIndex(isLandscope ? velocityX : -velocityY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				// Snaps to the page for the current index; the detector inside the listener has
				// already handled this release, so a fling from it has updated index by now.
				touchUpAction();
				
			}
			
			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY)
			{
				super.pan(event, x, y, deltaX, deltaY);
				if (isLandscope)
				{
					moveRight(deltaX);
				}else {
					moveUp(deltaY);
				}
			}
		});
	}
	
	private void moveRight(float deltaX)
	{
		setX(getX()+deltaX);
		// In landscape the companion actor follows the group's x during a drag.
		actor.setX(getX());
	}
	
	
	private void moveUp(float deltaY)
	{
		setY(getY()+deltaY);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
	public void setClipGroupPosition(float x, float y)
	{
		clipGroup.setPosition(x, y);
	}
	
	
	private void touchUpAction()
	{
		if (!isLandscope)
		{
			// Portrait targets a positive y of min(index, pageNum)*eachW, whereas landscape
			// targets a negative x.
			addAction(Actions.moveTo(getX(), Math.min(index, pageNum)*eachW, 0.3f));
		}else if (index<=pageNum) 
		{
			addAction(Actions.moveTo(-index*eachW, getY(), 0.3f));
			actor.addAction(Actions.moveTo(-index*eachW, getY(), 0.3f));
		}else {
			addAction(Actions.moveTo(-pageNum*eachW, getY(), 0.3f));
			actor.addAction(Actions.moveTo(-pageNum*eachW, getY(), 0.3f));
		}
	}
	
	private void setIndex(float velocityX)
	{
		// Flings keep index within 0..pageNum-1, so pageNum 3 gives at most 2; only setIndex(int)
		// can place it outside that range.
		if (velocityX>0) 
		{
			index--;
			if (index<=0) 
			{
				index = 0;
			}
		}else {
			index++;
			if (index>=pageNum) 
			{
				index = pageNum-1;
			}
		}
	}
	/**
	 * Takes index with no range check and animates there at once.
	 */
	public void setIndex(int index)
	{
		this.index = index;
		touchUpAction();
	}
	public int getIndex()
	{
		return index;
	}
}
