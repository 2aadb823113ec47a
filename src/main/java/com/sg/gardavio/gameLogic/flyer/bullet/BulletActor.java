/*
 * Scene2d image for a bullet that accumulates elapsed time in delay and reports the angle from its
 * centre to an aim point set through setAim.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.gameLogic.game.GMath;

public class BulletActor extends Image {
	private float rotate;
	private float aimX;
	private float aimY;

	public BulletActor(TextureRegion texture) {
		super(texture);
	}

	public void setCenterPosition(float x, float y) {
		setPosition(x, y, Align.center);
	}

	float delay;
	
	@Override
	public void act(float delta) {
		super.act(delta);
		delay += delta;
	}
	
	public void setAim(float x,float y){
		aimX = x;
		aimY = y;
	}
	
	public float getRotate(){
		// An aim of (0, 0) counts as unset, and the method returns 360 for it.
		if(aimX == 0 && aimY == 0){
			return 360;
		}
		return GMath.getRotateDegree(getX() + getWidth() / 2, getY() + getHeight() / 2, aimX, aimY);
	}
	public void setRotate(float rotate){
		this.rotate = rotate;
	}
}
