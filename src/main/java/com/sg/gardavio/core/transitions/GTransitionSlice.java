package com.sg.gardavio.core.transitions;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

/** The old screen, cut into vertical slices, slides away one slice after another. */
public class GTransitionSlice extends GTransition {
	public static final int UP = 1, DOWN = 2, UP_DOWN = 3;

	private static final GTransitionSlice instance = new GTransitionSlice();
	private final TextureRegion slice = new TextureRegion();
	private int direction, slices;

	public static GTransitionSlice init(float duration, int direction, int slices, Interpolation easing) {
		instance.direction = direction;
		instance.slices = slices;
		instance.easing = easing;
		return setNext(instance, duration);
	}

	@Override
	protected void draw(Batch batch, TextureRegion snapshot, float w, float h, float progress) {
		float sliceWidth = w / slices;
		float u = snapshot.getU(), du = (snapshot.getU2() - u) / slices;
		slice.setTexture(snapshot.getTexture());
		for (int i = 0; i < slices; i++) {
			// slice i starts later the further right it is, and all are gone at progress 1
			float t = MathUtils.clamp(progress * 2 - (float) i / slices, 0, 1);
			boolean up = direction == UP || direction == UP_DOWN && i % 2 == 0;
			slice.setRegion(u + du * i, snapshot.getV(), u + du * (i + 1), snapshot.getV2());
			batch.draw(slice, i * sliceWidth, (up ? h : -h) * t, sliceWidth, h);
		}
	}
}
