package com.sg.gardavio.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose children show only inside its clip area (in the group's own coordinates). */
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
}
