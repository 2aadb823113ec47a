package com.sg.gardavio.gameLogic.flyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sg.gardavio.core.HeadlessGdx;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.goods.Goods;
import com.sg.gardavio.gameLogic.flyer.plane.EnemyPlane;
import com.sg.gardavio.gameLogic.flyer.plane.PlaneEnum;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GEnemyData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

import org.junit.BeforeClass;
import org.junit.Test;

/** What a shot-down enemy pays in a story level, and what its crystals are worth when picked up. */
public class ScoreAndCrystalsTest {

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
		GData.loadDB();
		GParticleTools.loadPartclesAtlas();
		GParticleTools.loadParticles();
		GShooterData.loadUserShooter();
		GAssetsManager.finishLoading();
		GParticleTools.initParticles();
		GShooterData.initUserShooter();
		GScene.createRoles();
	}

	@Test
	public void aShotDownEnemyPaysItsScoreAndItsCrystalsCountWhenPickedUp() {
		GMap.setGameMode((byte) 0);
		EnemyPlane enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
		GScene.addPlane(enemy);
		enemy.init(0);
		GEnemyData data = GEnemyData.getData(0);
		int score = GPlayData.getUserScore(), goods = GScene.getGoods().getChildren().size;

		enemy.reduceHp(enemy.getHp() - 1);
		assertEquals(score, GPlayData.getUserScore());
		enemy.reduceHp(1);
		assertNull(enemy.getParent());
		assertEquals(score + data.getScore(), GPlayData.getUserScore()); // no score bonus bought or drawn
		assertTrue(data.getCrytical() > 0);
		assertTrue(GScene.getGoods().getChildren().size > goods);

		int crystal = GPlayData.getCrystal();
		Goods crystalGoods = (Goods) GScene.getGoods().getChildren().peek();
		GScene.getUserPlane().hitGoods(crystalGoods);
		assertTrue(GPlayData.getCrystal() > crystal);
	}
}
