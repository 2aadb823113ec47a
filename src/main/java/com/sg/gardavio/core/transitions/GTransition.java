package com.sg.gardavio.core.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;

/**
 * A screen transition: draws the last frame of the old screen (a snapshot in screen pixels) over the
 * new one while it goes away. A subclass's init(...) sets it up and makes it the one the next screen
 * change uses.
 */
public abstract class GTransition {

	private static GTransition next;

	protected float duration;
	protected Interpolation easing = Interpolation.linear;

	protected static <T extends GTransition> T setNext(T transition, float duration) {
		transition.duration = duration;
		next = transition;
		return transition;
	}

	/** The transition set up for the next screen change, if any; it is used once. */
	public static GTransition takeNext() {
		GTransition transition = next;
		next = null;
		return transition;
	}

	public float getDuration() {
		return duration;
	}

	/** @param alpha the time passed, 0 to 1 */
	public void render(Batch batch, TextureRegion snapshot, float alpha) {
		float w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.setProjectionMatrix(batch.getProjectionMatrix());
		batch.begin();
		draw(batch, snapshot, w, h, easing.apply(alpha));
		batch.end();
	}

	protected abstract void draw(Batch batch, TextureRegion snapshot, float w, float h, float progress);
}
