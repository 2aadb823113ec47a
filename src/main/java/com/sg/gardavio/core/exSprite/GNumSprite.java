package com.sg.gardavio.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.util.GTools;

/**
 * A number, or a short text, drawn from one strip of equal glyph cells: the digits 0 to 9, then the
 * extra characters. Glyphs stand `spacing` apart (negative overlaps); characters not in the strip are
 * left out. The position is the text's anchor point (GTools.ANCHORS: 0 top-left, 2 centre, 4
 * bottom-right, ...), so it stays put when the text changes; the origin is relative to the text's
 * top-left corner.
 */
public class GNumSprite extends Actor {

	private static final String DIGITS = "0123456789";

	private final TextureRegion strip, glyph = new TextureRegion();
	private final String chars;
	private final int spacing, anchor;
	private final float cellWidth;
	private String text;

	public GNumSprite(TextureRegion strip, int num, int spacing) {
		this(strip, num, spacing, (byte) 0);
	}

	public GNumSprite(TextureRegion strip, int num, int spacing, byte anchor) {
		this(strip, String.valueOf(num), "", spacing, anchor);
	}

	public GNumSprite(TextureRegion strip, String text, String extraChars, int spacing, int anchor) {
		this.strip = strip;
		this.chars = DIGITS + extraChars;
		this.spacing = spacing;
		this.anchor = anchor;
		cellWidth = (float) strip.getRegionWidth() / chars.length();
		setNum(text);
	}

	/** Puts the text's centre at (x, y), whatever its anchor. */
	public void setCenterPosition(float x, float y) {
		setPosition(x + (GTools.ANCHORS[anchor][0] - 0.5f) * getWidth(), y + (GTools.ANCHORS[anchor][1] - 0.5f) * getHeight());
	}

	public void setNum(int num) {
		setNum(String.valueOf(num));
	}

	public void setNum(String text) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
			if (chars.indexOf(text.charAt(i)) >= 0)
				shown.append(text.charAt(i));
		this.text = shown.toString();
		int n = this.text.length();
		setSize(n == 0 ? 0 : n * cellWidth + (n - 1) * spacing, strip.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float u = strip.getU(), du = (strip.getU2() - u) / chars.length();
		float x = getX() - GTools.ANCHORS[anchor][0] * getWidth(), y = getY() - GTools.ANCHORS[anchor][1] * getHeight();
		for (int i = 0; i < text.length(); i++) {
			int cell = chars.indexOf(text.charAt(i));
			glyph.setTexture(strip.getTexture());
			glyph.setRegion(u + du * cell, strip.getV(), u + du * (cell + 1), strip.getV2());
			float offset = i * (cellWidth + spacing);
			batch.draw(glyph, x + offset, y, getOriginX() - offset, getOriginY(), cellWidth, getHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
		batch.setColor(Color.WHITE);
	}
}
