package com.sg.gardavio.core.animation;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

/** kenan's animations are one frame each, so each plays through in 1/12 s. */
public class GSimpleAnimationTest {

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
	}

	@Test
	public void theListenerHearsEachPassAndTheDefaultOneGoesOnToTheNextAnimation() {
		final int[] passes = new int[1];
		GSimpleAnimation animation = new GSimpleAnimation("kenan", "you1");
		assertEquals(56, animation.getWidth(), 0);
		assertEquals(64, animation.getHeight(), 0);
		animation.setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			@Override
			public void complete(Actor actor) {
				passes[0]++;
			}
		});
		animation.act(0.1f);
		animation.act(0.1f);
		assertEquals("looping: every pass", 2, passes[0]);

		animation.changeAnimation("kenan", "you1", (byte) 0, null); // once
		animation.act(0.1f);
		animation.act(0.1f);
		assertEquals("once: one pass", 3, passes[0]);

		animation.setDefaultCompleteListener();
		animation.setNextAnimation("daiji");
		animation.changeAnimation("kenan", "baozou1", (byte) 0, null);
		animation.act(0.05f);
		animation.changeAnimation("kenan", "baozou1", (byte) 0, null); // already playing: goes on
		animation.act(0.05f);
		assertEquals("daiji", animation.getName());
	}
}
