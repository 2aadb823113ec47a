package com.sg.gardavio.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose children show, and take touches, only inside its clip area (in the group's own coordinates). */
public class GClipGroup extends Group {

	private float clipX, clipY, clipWidth, clipHeight;

	public void setClipArea(float x, float y, float width, float height) {
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.flush();
		if (clipBegin(getX() + clipX, getY() + clipY, clipWidth, clipHeight)) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (x < clipX || y < clipY || x >= clipX + clipWidth || y >= clipY + clipHeight)
			return null;
		return super.hit(x, y, touchable);
	}
}
