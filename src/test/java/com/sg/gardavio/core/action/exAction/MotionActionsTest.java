package com.sg.gardavio.core.action.exAction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** Where the motion actions take an actor on the y-down stage (90 degrees = up), and when they end. */
public class MotionActionsTest {

	private static Actor actorAt(float x, float y, Action action) {
		Actor actor = new Actor();
		actor.setPosition(x, y);
		actor.addAction(action);
		return actor;
	}

	@Test
	public void aSpeedMoveStopsWhereItsTimeRunsOut() {
		Actor actor = actorAt(10, 100, GSpeedMoveAction.speedMove(100, 90, 0.5f, null));
		actor.act(0.3f);
		assertEquals(1, actor.getActions().size);
		actor.act(0.3f); // only 0.2 s of it moves
		assertEquals(0, actor.getActions().size);
		assertEquals(10, actor.getX(), 1e-4f);
		assertEquals(50, actor.getY(), 1e-4f);
	}

	@Test
	public void aChangingSpeedStaysWithinItsBoundsAndTurnsRoundAtThem() {
		GSpeedMoveAction action = new GSpeedMoveAction();
		Actor actor = actorAt(0, 0, GSpeedMoveAction.deltaSpeedMove(action, 100, 100, 50, 150, true, 0, 10, null));
		float[] steps = new float[6];
		for (int i = 0; i < steps.length; i++) {
			float x = actor.getX();
			actor.act(0.5f);
			steps[i] = actor.getX() - x;
		}
		// 100 a second, up 100 a second to 150, held there as the change turns down, to 50, held, up again
		assertArrayEquals(new float[] { 50, 75, 75, 50, 25, 25 }, steps, 1e-3f);
	}

	@Test
	public void anArcMoveEndsAtItsTargetBentTowardsTheControlPoint() {
		Actor by = actorAt(100, 100, GArcMoveByAction.arcMoveBy(-90, -220, 40, -120, 1, Interpolation.linear));
		by.act(0.5f);
		// halfway: a quarter of the start, half of the control point, a quarter of the end
		assertEquals(100 + 0.5f * 40 + 0.25f * -90, by.getX(), 1e-3f);
		assertEquals(100 + 0.5f * -120 + 0.25f * -220, by.getY(), 1e-3f);
		by.act(0.5f);
		assertEquals(10, by.getX(), 1e-3f);
		assertEquals(-120, by.getY(), 1e-3f);
		assertEquals(0, by.getActions().size);

		Actor to = actorAt(100, 100, GArcMoveToAction.arcMoveTo(300, 20, 0, 0, 2, null));
		to.act(2);
		assertEquals(300, to.getX(), 1e-3f);
		assertEquals(20, to.getY(), 1e-3f);
	}

	@Test
	public void aReflectMoveBouncesOffTheBoxSides() {
		Actor actor = actorAt(50, 780, GReflectMoveAction.reflectMove(100, 45, 1, 0, 0, 100, 800, null));
		actor.act(0.5f);
		float dx = 50 * MathUtils.cosDeg(45), dy = 50 * MathUtils.sinDeg(45);
		assertEquals(50 + dx, actor.getX(), 1e-3f);
		actor.act(0.5f); // passes x = 100: comes back by as much, still going up
		assertEquals(200 - (50 + 2 * dx), actor.getX(), 1e-3f);
		assertEquals(780 - 2 * dy, actor.getY(), 1e-3f);
		assertEquals(0, actor.getActions().size);

		Actor down = actorAt(50, 790, GReflectMoveAction.reflectMove(100, 270, 1, 0, 0, 100, 800, null));
		down.act(0.2f); // 20 down from 790 meets the bottom at 800 and comes back to 790, heading up
		assertEquals(790, down.getY(), 1e-3f);
		down.act(0.1f);
		assertEquals(780, down.getY(), 1e-3f);
	}

	@Test
	public void aSimpleActionRunsUntilItsBodyReturnsTrue() {
		final int[] calls = new int[1];
		final Actor[] seen = new Actor[1];
		Actor actor = actorAt(0, 0, GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor target) {
				seen[0] = target;
				return ++calls[0] == 3;
			}
		}));
		actor.act(0.1f);
		actor.act(0.1f);
		assertFalse(actor.getActions().isEmpty());
		actor.act(0.1f);
		assertTrue(actor.getActions().isEmpty());
		actor.act(0.1f);
		assertEquals(3, calls[0]);
		assertEquals(actor, seen[0]);
	}

	@Test
	public void aScreenFlashShowsForItsFlashTimeAndEndsHidden() {
		Actor rect = actorAt(0, 0, GScreenFlashAction.screenFlash(0.1f, 0.2f, 2));
		rect.act(0.05f);
		assertTrue(rect.isVisible());
		rect.act(0.1f);
		assertFalse(rect.isVisible());
		rect.act(0.2f); // 0.35: into the second flash
		assertTrue(rect.isVisible());
		rect.act(0.3f);
		assertFalse(rect.isVisible());
		assertTrue(rect.getActions().isEmpty());
	}
}
