package com.sg.gardavio.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Draws plain shapes with the sprite batch, stretching one white pixel. */
public final class GShapeTools {

	private static TextureRegion pixel;

	private static TextureRegion pixel() {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new TextureRegion(new Texture(pixmap));
			pixmap.dispose();
		}
		return pixel;
	}

	/** Width and height may be negative; an outline is one unit wide. */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, boolean filled) {
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		if (w < 0) { x += w; w = -w; }
		if (h < 0) { y += h; h = -h; }
		if (filled)
			batch.draw(pixel(), x, y, w, h);
		else {
			batch.draw(pixel(), x, y, w, 1);
			batch.draw(pixel(), x, y + h - 1, w, 1);
			batch.draw(pixel(), x, y, 1, h);
			batch.draw(pixel(), x + w - 1, y, 1, h);
		}
		batch.setColor(old);
	}

	/** A line one unit wide from (x1, y1) to (x2, y2). */
	public static void drawLine(Batch batch, Color color, float x1, float y1, float x2, float y2) {
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		float dx = x2 - x1, dy = y2 - y1;
		float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
		batch.draw(pixel(), x1, y1, 0, 0.5f, (float) Math.sqrt(dx * dx + dy * dy), 1, 1, 1, degrees);
		batch.setColor(old);
	}
}
