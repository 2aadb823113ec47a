package com.sg.gardavio.core.exSprite.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

public class GParticleSystemTest {

	private static final String EFFECT = "p0/baozha4_BX.px";

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
	}

	private static void play(Group group, float seconds) {
		for (float t = 0; t < seconds; t += 0.1f)
			group.act(0.1f);
	}

	@Test
	public void spritesComeFromTheRegisteredSystemAndAFinishedOneGoesBackUnlessItLoops() {
		GParticleSystem system = new GParticleSystem(EFFECT, "particleAtlas0.pack", 1, 2);
		assertSame(system, GParticleSystem.getGParticleSystem(EFFECT));
		Group group = new Group();
		GParticleSprite once = system.create(group, 10, 20);
		GParticleSprite looping = system.create(group, 30, 40);
		looping.setLoop(true);
		assertEquals(30, looping.getX(), 0);
		assertEquals(2, group.getChildren().size);
		assertEquals(2, system.peak);

		looping.setTransform(false);
		group.act(0);
		assertEquals("transformed: the effect moves with the sprite", 0, once.effect.getEmitters().first().getX(), 0);
		assertEquals("untransformed: the emitters follow the position", 30, looping.effect.getEmitters().first().getX(), 0);

		play(group, 3); // the effect lasts half a second
		assertFalse(group.getChildren().contains(once, true));
		assertTrue(group.getChildren().contains(looping, true));
		assertSame("the freed sprite is handed out again", once, system.create(group, 0, 0));
		assertEquals(2, system.peak);

		looping.free();
		looping.free(); // a second free changes nothing
		assertEquals(1, group.getChildren().size);
		assertSame(looping, system.create(group, 0, 0));
		assertNotSame("freed once, handed out once", looping, system.create(group, 0, 0));
		assertEquals(3, system.peak);

		GParticleSystem.disposeAll();
		assertNull(GParticleSystem.getGParticleSystem(EFFECT));
	}
}
