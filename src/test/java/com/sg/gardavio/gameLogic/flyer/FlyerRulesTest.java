package com.sg.gardavio.gameLogic.flyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.HeadlessGdx;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.flyer.bullet.CommonBullet;
import com.sg.gardavio.gameLogic.flyer.plane.EnemyPlane;
import com.sg.gardavio.gameLogic.game.GBulletData;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GPool;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;

/** Hit areas, HP and destruction, and the shots of a shooter, on the game's own flyers. */
public class FlyerRulesTest {

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
		GData.loadDB();
	}

	private static CommonBullet flyer(float x, float y, int... area) {
		CommonBullet flyer = new CommonBullet();
		flyer.setHitArea(area[0], area[1], area[2], area[3]);
		flyer.setPosition(x, y);
		return flyer;
	}

	@Test
	public void hitAreasTurnWithTheirFlyerAndTheHitPointIsKept() {
		CommonBullet bar = flyer(0, 0, 0, -5, 100, 10);
		CommonBullet dot = flyer(50, 0, -2, -2, 4, 4);
		assertTrue(dot.hit(bar));
		assertEquals(50, bar.getHitedX(), 0);
		bar.setRotation(90);
		assertFalse(dot.hit(bar));
		dot.setPosition(0, 50);
		assertTrue(dot.hit(bar));
		assertTrue(bar.hit(0, 99, bar.getHitArea()[0]));
		assertFalse(bar.hit(50, 0, bar.getHitArea()[0]));
	}

	@Test
	public void aFlyerWhoseHpRunsOutIsDestroyedOnceAndGoesBackToItsPool() {
		GPool<CommonBullet> pool = GPool.get(CommonBullet.class, 1);
		Group layer = new Group();
		CommonBullet target = flyer(0, 0, -5, -5, 10, 10);
		layer.addActor(target);
		target.setHp(10);
		target.reduceHp(4);
		assertTrue(target.isAlive());
		int free = pool.getFree();
		target.reduceHp(6);
		assertFalse(target.isAlive());
		assertNull(target.getParent());
		assertEquals(free + 1, pool.getFree());
		target.reduceHp(5);
		assertEquals(free + 1, pool.getFree());
	}

	@Test
	public void aShotLeavesFromTheTurnedOffsetAtTheSteppedAngleWithDamageFromItsPower() throws IOException {
		GShooterData[] data = GShooterData.load(new BufferedReader(new StringReader("[s0]\nbulletType = 0\nmodel = 0\n"
				+ "offX = 0\noffY = 30\ngroup = 1\nnum = 1\nspeed = 300\ndegree = 270\nwaitTime = 1\nduration = 2\n- end -\n")));
		EnemyPlane plane = new EnemyPlane();
		plane.setPosition(100, 200);
		plane.setRotation(180);
		plane.setAttack(100);
		plane.initShooter(data);
		int before = GScene.getEnemyBullets().getChildren().size;
		plane.getShooter(0).shoot(10, 50);
		Group bullets = GScene.getEnemyBullets();
		assertEquals(before + 1, bullets.getChildren().size);
		Bullet bullet = (Bullet) bullets.getChildren().peek();
		assertFalse(bullet.isFriend());
		assertEquals(100, bullet.getX(), 1e-3f);
		assertEquals(170, bullet.getY(), 1e-3f);
		assertEquals(280, bullet.getDegree(), 0);
		assertEquals(100 * GBulletData.getData(0).getPower() / 100, bullet.getAttack());
	}
}
