package com.sg.gardavio.core.transitions;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The old screen turns once about its centre while it shrinks away; mode 0 turns anticlockwise. */
public class GTransitionRotationScale extends GTransition {

	private static final GTransitionRotationScale instance = new GTransitionRotationScale();
	private int mode;

	public static GTransitionRotationScale init(float duration, int mode) {
		instance.mode = mode;
		return setNext(instance, duration);
	}

	@Override
	protected void draw(Batch batch, TextureRegion snapshot, float w, float h, float progress) {
		float scale = 1 - progress;
		float rotation = (mode == 0 ? 360 : -360) * progress;
		batch.draw(snapshot, 0, 0, w / 2, h / 2, w, h, scale, scale, rotation);
	}
}
