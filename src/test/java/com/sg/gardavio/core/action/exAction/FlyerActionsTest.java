package com.sg.gardavio.core.action.exAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.game.GShooterData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The actions that drive flyers: when a shooter fires and how, and where homing takes a bullet. */
public class FlyerActionsTest {

	private static Flyer flyerAt(float x, float y, int hp) {
		Flyer flyer = new Flyer() {};
		flyer.setPosition(x, y);
		flyer.setHp(hp);
		return flyer;
	}

	@Test
	public void aShooterFiresItsVolleysInGroupsAfterTheDelayAndGoesOnUntilStopped() {
		final List<String> shots = new ArrayList<String>();
		Shooter shooter = new Shooter(null, new GShooterData()) {
			@Override
			public void shoot(float degreeOffset, float speedOffset) {
				shots.add((int) degreeOffset + "/" + (int) speedOffset);
			}
		};
		// 2 volleys a quarter second apart, then a second's wait; 3 bullets a volley, 5 degrees and 20 faster apart
		Actor actor = new Actor();
		actor.addAction(GShooterAction.groupShoot(shooter, 2, 0.25f, 10, 3, 1, 5, 20, 0.5f));
		actor.act(0.25f);
		assertTrue(shots.isEmpty());
		actor.act(0.25f);
		assertEquals(List.of("0/0", "5/20", "10/40"), shots);
		actor.act(0.25f);
		assertEquals(List.of("0/0", "5/20", "10/40", "10/0", "15/20", "20/40"), shots);
		actor.act(0.5f);
		assertEquals(6, shots.size());
		actor.act(0.5f);
		assertEquals(9, shots.size());
		assertEquals(1, actor.getActions().size);
	}

	@Test
	public void homingTurnsAtMostItsStepTowardsALiveTargetAndFliesStraightWithoutOne() {
		Flyer target = flyerAt(100, 0, 1), bullet = flyerAt(0, 0, 1);
		// heading up (90); the target is due right (0): it turns 30 a frame
		GTrackMoveAction track = GTrackMoveAction.trackMove(target, 10, 90, 30, 1, null);
		bullet.addAction(track);
		bullet.act(0.1f);
		assertEquals(60, bullet.getDegree(), 1e-3f);
		bullet.act(0.1f);
		assertEquals(30, bullet.getDegree(), 1e-3f);
		target.setHp(0);
		bullet.act(0.1f);
		assertEquals(30, bullet.getDegree(), 1e-3f);
		assertEquals(100, track.getTargetX(), 0);
	}
}
