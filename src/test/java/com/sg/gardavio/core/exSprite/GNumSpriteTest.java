package com.sg.gardavio.core.exSprite;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GNumSpriteTest {

	/** Each glyph drawn as "cell@x,y", the cell read back from the glyph's texture coordinates. */
	private static List<String> draw(GNumSprite sprite, final int cells) {
		final List<String> glyphs = new ArrayList<String>();
		Batch batch = mock(Batch.class);
		doAnswer(call -> {
			TextureRegion glyph = call.getArgument(0);
			glyphs.add(Math.round(glyph.getU() * cells) + "@" + call.getArgument(1) + "," + call.getArgument(2));
			return null;
		}).when(batch).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
				anyFloat(), anyFloat(), anyFloat(), anyFloat());
		sprite.draw(batch, 1);
		return glyphs;
	}

	private static TextureRegion strip(int cells) {
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(cells * 10);
		when(texture.getHeight()).thenReturn(20);
		return new TextureRegion(texture);
	}

	@Test
	public void digitsAndExtraCharactersComeFromTheirCellsAroundTheAnchor() {
		// cells 0..9, then "/" (10) and ":" (11); 10 wide, 2 apart; anchor 4 = bottom-right at (100, 50)
		GNumSprite sprite = new GNumSprite(strip(12), "3/12", "/:", 2, 4);
		sprite.setPosition(100, 50);
		assertEquals(4 * 10 + 3 * 2, sprite.getWidth(), 0);
		assertEquals(20, sprite.getHeight(), 0);
		assertEquals(List.of("3@54.0,30.0", "10@66.0,30.0", "1@78.0,30.0", "2@90.0,30.0"), draw(sprite, 12));
	}

	@Test
	public void aNewNumberKeepsTheAnchorPointAndDropsUnknownCharacters() {
		GNumSprite sprite = new GNumSprite(strip(10), 7, -2, (byte) 2); // anchor 2 = centre
		sprite.setPosition(50, 50);
		sprite.setNum("X45");
		assertEquals(18, sprite.getWidth(), 0);
		assertEquals(List.of("4@41.0,40.0", "5@49.0,40.0"), draw(sprite, 10));
		sprite.setNum(0);
		assertEquals(List.of("0@45.0,40.0"), draw(sprite, 10));
	}
}
