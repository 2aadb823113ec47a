package com.sg.gardavio;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.flyer.plane.Boss;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.GMainScene;
import com.sg.gardavio.gameLogic.scene.MenuScreen;
import com.sg.gardavio.gameLogic.scene.SelectRolesScreen;
import com.sg.gardavio.gameLogic.scene.StoryScreen;
import com.sg.gardavio.gameLogic.scene.TurnCardsScreen;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.util.IntroduceGoods;
import com.sg.gardavio.gameLogic.util.ScriptTeach;
import com.sg.gardavio.gameLogic.util.StoryDialog;
import com.sg.gardavio.gameLogic.util.Teach;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

/** The game as a new player meets it, from the logo through level 1 to the evaluation screen. */
public class GamePlayTest {

	/** Waits for a tutorial's dialog to take touches and taps it away. */
	private static void tutorial() {
		waitFor(actor -> actor instanceof Teach && actor.isTouchable(), 10);
		tap(WIDTH / 2, HEIGHT / 2);
	}

	/**
	 * Answers what stops the play: story lines, the goods introductions, the bomb and shield lessons, the gift box
	 * after the clear and its free gift.
	 */
	static void answerOverlays() {
		Actor lesson = find(actor -> actor instanceof ScriptTeach);
		if (lesson != null)
			tap(find(actor -> actor instanceof MyImage && actor.isDescendantOf(lesson)));
		if (find(actor -> actor instanceof StoryDialog) != null)
			tap(WIDTH / 2, HEIGHT / 2);
		if (find(actor -> actor instanceof IntroduceGoods) != null)
			tap(find(region("07").and(actor -> actor.getParent() instanceof IntroduceGoods)));
		if (GScene.isGamePause() && find(region("26")) != null)
			tap(find(region("26")));
		if (find(region("39")) != null)
			tap(find(region("39")));
	}

	/** The alpha that a shape sprite draws with. */
	private static float drawnAlpha(Actor shape) {
		Batch batch = mock(Batch.class);
		when(batch.getColor()).thenReturn(new Color());
		shape.draw(batch, 1);
		ArgumentCaptor<Color> color = ArgumentCaptor.forClass(Color.class);
		verify(batch, atLeastOnce()).setColor(color.capture());
		return color.getAllValues().get(0).a;
	}

	/** Boots the game and goes the way a new player goes, from the logo to level 1. */
	static void startLevelOne() {
		boot(new DesktopDialog());
		waitFor(MenuScreen.class, 20);
		tap(waitFor(region("15"), 20)); // tap to continue
		waitFor(actor -> actor instanceof Teach && actor.isTouchable(), 10);
		assertEquals("the menu shows dimmed under the tutorial", 0.5f, drawnAlpha(find(actor -> actor instanceof GShapeSprite)), 0.01f);
		tutorial();
		tap(find(region("03"))); // story mode
		waitFor(SelectRolesScreen.class, 5);
		tutorial();
		tap(find(region("19"))); // this plane
		waitFor(StoryScreen.class, 5);
		tutorial();
		tap(find(region("19"))); // level 1
		waitFor(GMainScene.class, 20);
	}

	@Test
	public void fromTheLogoThroughLevelOneToTheEvaluation() {
		startLevelOne();
		int enemies = 0, enemyBullets = 0, crystal = GPlayData.getCrystal();
		boolean boss = false;
		for (int i = 0; i < 600 && screen() instanceof GMainScene; i++) {
			GScene.getUserPlane().setUnbeatbleTime(1000); // a new model or a revive sets it anew
			seconds(0.5f);
			answerOverlays();
			enemies = Math.max(enemies, GScene.getEnemyPlanes().getChildren().size);
			enemyBullets = Math.max(enemyBullets, GScene.getEnemyBullets().getChildren().size);
			boss |= find(actor -> actor instanceof Boss) != null;
		}
		assertTrue("enemies came", enemies > 0);
		assertTrue("and fired", enemyBullets > 0);
		assertTrue("the boss came", boss);
		assertTrue("enemies died", GMap.getKillNum() > 1 && GPlayData.getUserScore() > 0);
		assertTrue("crystals were caught", GPlayData.getCrystal() > crystal);

		waitFor(TurnCardsScreen.class, 1);
		tutorial();
		tap(find(region("07"))); // a card
		tap(waitFor(region("16"), 5)); // give up the rest
		waitFor(EvaluationScreen.class, 5);
	}
}
