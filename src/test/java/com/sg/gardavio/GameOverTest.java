package com.sg.gardavio;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.GMainScene;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

import org.junit.Test;

/** Losing every life on level 1, with the free revive already used: a revive is offered, bought unpaid, and the game is over. */
public class GameOverTest {

	@Test
	public void losingEveryLifeLeadsToTheReviveOfferAndGameOver() {
		GamePlayTest.startLevelOne();
		GPlayData.setFirstRebon(true);
		int offers = 0;
		for (int i = 0; i < 600 && screen() instanceof GMainScene; i++) {
			seconds(0.5f);
			GamePlayTest.answerOverlays();
			SnapshotArray<Actor> fire = GScene.getEnemyBullets().getChildren();
			if (fire.size > 0) // the player flies into enemy fire
				GScene.getUserPlane().setPosition(fire.first().getX(), fire.first().getY());
			if (find(region("34")) != null) { // a revive offer with its price
				offers++;
				tap(find(region("01"))); // buy: the desktop's billing answers unpaid
			}
		}
		assertEquals(0, GPlayData.getLife());
		assertEquals("the revive was offered once", 1, offers);
		waitFor(EvaluationScreen.class, 2);
	}
}
