/*
 * Builds a drawer of clickable images stacked at one spot that fan out along negative y and fold
 * back with staggered timing. init must be called with the regions before upOut, upIn or
 * isActionFinish, since those walk the images array it creates. Clicking an image reports its
 * position in the regions list to the TouchListener. The one image chosen by setSpecialImage
 * switches texture on each release, depending on GPlayData.isSilence().
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.gameLogic.game.GPlayData;

public class GDrawerGroup extends Group
{
	public static final int DIR_UP = 0;
	public static final int DIR_DOWN = 1;
	public static final int DIR_LEFT = 2;
	public static final int DIR_RIGHT = 3;
	
	/**
	 * Vertical spacing between images; image i slides to y = -(i+1)*eachH.
	 */
	private final int eachH;
	private int direction;
	private Image[] images;
	private TextureRegion specialRegion1;
	private TextureRegion specialRegion2;
	
	private int specialId = -1;
	
	private int num;
	private TouchListener touchListener;
	
	public GDrawerGroup(int eachH,int dir,TouchListener touchListener)
	{
		this.eachH = eachH;
		this.direction = dir;
		this.touchListener = touchListener;
	}
	
	public void init(TextureRegion...regions)
	{
		num = regions.length;
		images = new Image[num];
		for (int i = 0; i < regions.length; i++)
		{
			images[i] = new Image(regions[i]);
			// Starts fully transparent, so nothing shows until upOut fades it in.
			images[i].setColor(1,1,1,0);
			// Final copy of i captured by the listeners so each reports its own index.
			final int index = i;
			images[i].addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{
					images[index].setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					images[index].setColor(Color.WHITE);
					boolean isChange = GPlayData.isSilence();
					// specialId starts at -1, which matches no index, so no image swaps until
					// setSpecialImage is called.
					if (specialId==index)
					{
						// specialRegion1 when silence is reported, specialRegion2 otherwise.
						if (isChange) 
						{
							images[index].setDrawable(new TextureRegionDrawable(specialRegion1));
						}else {
							images[index].setDrawable(new TextureRegionDrawable(specialRegion2));
						}
					}
					super.touchUp(event, x, y, pointer, button);
				}
				
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					touchListener.touch(index);
					super.clicked(event, x, y);
				}
			});
			addActor(images[i]);
		}
	}
	
	public void setSpecialImage(int id,TextureRegion region1,TextureRegion region2)
	{
		specialId = id;
		specialRegion1 = region1;
		specialRegion2 = region2;
	}
	
	
	public void upOut()
	{
		for (int i = 0; i < num; i++)
		{
			// Later images travel farther and take longer; e.g. with eachH 60, image 2 goes to
			// -180 over 0.18s.
			images[i].addAction(Actions.moveTo(0, -(i+1)*eachH, 0.1f+i*0.04f));
			images[i].addAction(Actions.fadeIn(0.3f+i*0.04f));
		}
		
	}
	
	public boolean isActionFinish()
	{
		// Checks only the last image, whose fade is the longest in both upOut and upIn; needs num
		// of at least 1.
		return images[num-1].getActions().size<=0;
	}
	
	public void upIn()
	{
		for (int i = 0; i < num; i++)
		{
			// Return durations grow toward the first image; e.g. with num 3, image 0 takes 0.22s
			// and image 2 takes 0.14s.
			images[i].addAction(Actions.moveTo(0, 0, 0.1f+(num-i)*0.04f));
			images[i].addAction(Actions.fadeOut(0.3f+i*0.04f));
		}
	}
	
	public interface TouchListener
	{
		public void touch(int index);
		
	}
	
}
