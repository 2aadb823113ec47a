package com.sg.gardavio.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.util.GShapeTools;

/**
 * An actor that is a plain rectangle (its bounds) or a line. setColor gives the shape's colour; the
 * actor's own colour, which fade and colour actions change, tints it (a fade in ends at the set alpha).
 */
public class GShapeSprite extends Actor {

	private boolean filled, line;
	private float x1, y1, x2, y2;
	private final Color shapeColor = new Color(Color.WHITE), drawColor = new Color();

	@Override
	public void setColor(Color color) {
		shapeColor.set(color);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		shapeColor.set(r, g, b, a);
	}

	public void createRectangle(boolean filled, float x, float y, float width, float height) {
		this.filled = filled;
		line = false;
		setBounds(x, y, width, height);
	}

	/** A line between two points relative to the actor's position. */
	public void createLine(float x1, float y1, float x2, float y2) {
		line = true;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawColor.set(shapeColor).mul(getColor()).a *= parentAlpha;
		if (line)
			GShapeTools.drawLine(batch, drawColor, getX() + x1, getY() + y1, getX() + x2, getY() + y2);
		else
			GShapeTools.drawRectangle(batch, drawColor, getX(), getY(), getWidth(), getHeight(), filled);
	}
}
