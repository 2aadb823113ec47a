package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.util.GSound;

public class MyImage extends Image {

	private boolean isClip;
	private float drawX;
	private float drawY;
	
	private float drawWidth;
	private float drawHeight;
	
	
	public MyImage(TextureRegion region) {
		super(region);	
	}

	private boolean canScale = true;
	
	public void setParentCenterXAlign() {
		setX(getParent().getWidth() / 2 - getWidth() / 2);
	}
	
	public void setCenterXAlign() {
		setX(GMain.gameWidth() / 2 - getWidth() / 2);
	}
	
	public void standOut(float scaleValue) {
		setOrigin(getWidth() / 2, getHeight() / 2);
		SequenceAction sequenceAction = Actions.sequence();
		sequenceAction.addAction(Actions.scaleTo(scaleValue, scaleValue, 0.5f));
		sequenceAction.addAction(Actions.scaleTo(1, 1, 0.5f));
		Action repeat = Actions.repeat(-1, sequenceAction);
		addAction(repeat);
		canScale = false;
	}
	
	public void moveOut(boolean isLeft) {
		setOrigin(getWidth() / 2, getHeight() / 2);
		SequenceAction sequenceAction = Actions.sequence();
		if (isLeft) {
			sequenceAction.addAction(Actions.moveBy(5, 0, 0.5f));
			sequenceAction.addAction(Actions.moveBy(-5, 0, 0.5f));
		}
		else {
			sequenceAction.addAction(Actions.moveBy(-5, 0, 0.5f));
			sequenceAction.addAction(Actions.moveBy(5, 0, 0.5f));
		}
		
		Action repeat = Actions.repeat(-1, sequenceAction);
		addAction(repeat);
	}
	
	public void setParentCenterYAlign() {
		setY(getParent().getHeight() / 2 - getHeight() / 2);
	}
	
	public void setParentCenterAlign() {
		setPosition(getParent().getWidth() / 2 - getWidth() / 2, getParent().getHeight() / 2 - getHeight() / 2);
	}
	
	/**
	 * 根据坐标点的标记位置设定位置 0-8表示位置
	 * @param x
	 * @param y
	 * @param alignMent
	 */
	public void setPosition(float x, float y, int alignMent) {
		setOrigin(getWidth() / 2, getHeight() / 2);
		switch (alignMent) {
		case 0:{
			setPosition(x, y);
			break;
		}
		case 1:{
			setPosition(x - getWidth(), y);
			break;
		}
		case 2:{
			setPosition(x - getWidth() / 2, y - getHeight() / 2);
			break;
		}
		case 3:{
			setPosition(x, y - getHeight());
			break;
		}
		case 4:{
			setPosition(x - getWidth(), y - getHeight());
			break;
		}
		case 5:{
			setPosition(x, y - getHeight() / 2);
			break;
		}
		case 6:{
			setPosition(x - getWidth(), y - getHeight() / 2);
			break;
		}
		case 7:{
			setPosition(x - getWidth() / 2, y - getHeight());
			break;
		}
		case 8:{
			setPosition(x - getWidth() / 2, y);
			break;
		}
		default:
			super.setPosition(x, y, alignMent);
		}
	}

	/**
	 * 根据object 的点对齐
	 * @param object
	 * @param alignMent
	 * @param offsetD
	 */
	public void alignActor(Actor object, int alignMent, float offsetD) {
		switch (alignMent) {
		case 0:{
			setPosition(object.getX() - getWidth() - offsetD, object.getY());
			break;
		}
		case 1:{
			setPosition(object.getX() + object.getWidth() + offsetD, object.getY());
			break;
		}
		case 2:{
			setPosition(object.getX(), object.getY() + object.getHeight() + offsetD);
			break;
		}
		case 3:{
			setPosition(object.getX(), object.getY() - getHeight() - offsetD);
			break;
		}
		case 4:{
			setPosition(object.getX() + object.getWidth() / 2 - getWidth() / 2, object.getY() + object.getHeight() / 2 - getHeight() / 2);
			break;
		}
		case 5:{
			setPosition(object.getX() - getWidth() - offsetD, object.getY() + object.getHeight() - getHeight());
			break;
		}
		case 6:{
			setPosition(object.getX() + object.getWidth() + offsetD, object.getY() + object.getHeight() - getHeight());
			break;
		}
		case 7:{
			setPosition(object.getX() + object.getWidth() -  getWidth(), object.getY() + object.getHeight() + offsetD);
			break;
		}
		case 8:{
			setPosition(object.getX() + object.getWidth() - getWidth(), object.getY() - getHeight() - offsetD);
			break;
		}
		default:
			break;
		}
	}
	
	public void addClickListener(final String sound, final MyClickListener clickListener) {
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setColor(Color.GRAY);
				if (sound != null && !sound.equals("")) {
					GSound.playSound(sound);
				} else {
					GSound.playSound("anjian.ogg");
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				setColor(Color.WHITE);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				clickListener.click();
			}
		});
	}
	
	public interface MyClickListener {
		public void click();
	}
	
	public void addClickListener(MyClickListener clickListener) {
		addClickListener("sure.ogg",clickListener);
	}
	
	public void setRegion(TextureRegion region, boolean isCanScale) {
		super.setDrawable(new TextureRegionDrawable(region));
		if (getScaleX() == 1 && getScaleY() == 1 && canScale) {
			if (isCanScale) {
				setScaleX(region.getRegionWidth() / getWidth());
				setScaleY(region.getRegionHeight() / getHeight());
			}
			else {
				setWidth(region.getRegionWidth());
				setHeight(region.getRegionHeight());
			}
		}
	}
	
	public void setRegion(TextureRegion region) {
		setRegion(region,false);
	}
	
	
	public interface ChangeSomething {
		public void doSomething(float delta);
	}
	
	private ChangeSomething changeSomething;
	
	public void setChangething(ChangeSomething chanImage) {
		changeSomething = chanImage;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (changeSomething != null)
			changeSomething.doSomething(delta);
	}
	
	private float touchX,touchY,touchWidth,touchHeight;
	
	public void setTouchArea(float x,float y,float width,float height) {
		touchX = x;
		touchY = y;
		touchWidth = width;
		touchHeight = height;
	}
	
	public void setDrawArea(float x,float y,float width,float height) {
		isClip = true;
		drawX = x;
		drawY = y;
		drawWidth = width;
		drawHeight = height;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// a zero-sized touch area leaves the whole image touchable
		if (x < touchX || x > touchWidth + touchX || y < touchY || y > touchY + touchHeight)
			if (touchWidth != 0 || touchHeight != 0)
			return null;
		return super.hit(x, y, touchable);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isClip) {
			clipDraw(batch, parentAlpha);
		}
		else 
		super.draw(batch, parentAlpha);
	}
	
	public void clipDraw(Batch batch, float parentAlpha) {
		Drawable drawable = getDrawable();
		drawable.draw(batch, getX() + drawX, getY() + drawY, drawWidth, drawHeight);
	}
	@Override
	public boolean remove() {
		return super.remove();
	}

	public float getCenterX() {
		return getX(Align.center);
	}

	public float getCenterY() {
		return getY(Align.center);
	}

	public void setCenterPosition(float x, float y) {
		setPosition(x, y, Align.center);
	}
}
