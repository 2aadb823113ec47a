package com.sg.gardavio.gameLogic.scene;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.flyer.plane.Plane;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.StoryData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.IntroduceGoods;
import com.sg.gardavio.gameLogic.util.ScriptTeach;
import com.sg.gardavio.gameLogic.util.StoryDialog;
import com.sg.gardavio.gameLogic.util.Teach;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The story and the tutorial from the first launch on, in one game played in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest {
	/** The first line of each story dialog shown while a level ran. */
	static List<String> storyLines = new ArrayList<>();
	/** The lessons answered while a level ran. */
	static int lessons;

	@BeforeClass
	public static void start() {
		boot(new DesktopDialog());
	}

	@Test
	public void a_firstLaunchPlaysTheIntroCutSceneOnce() {
		waitFor(MenuScreen.class, 20);
		assertNotNull(waitFor(a -> a instanceof CGGroup, 1));
		for (int part = 0; part < 4; part++)
			tap(find(region("cg_button")));
		assertNull(find(a -> a instanceof CGGroup));
		assertTrue(GPlayData.isShowedCg());
	}

	@Test
	public void b_firstPlayTutorialLeadsIntoLevelOne() {
		tap(waitFor(region("15"), 30)); // "touch to continue" (every channel but 360)
		teach("03");
		assertTrue(screen() instanceof SelectRolesScreen);
		teach("19");
		assertTrue(screen() instanceof StoryScreen);
		teach("19");
		waitFor(GMainScene.class, 5);
		assertTrue(GPlayData.isTeached(14) && GPlayData.isTeached(0) && GPlayData.isTeached(2));
	}

	@Test
	public void c_levelStartsWithItsStoryLinesThenIntroducesThePlane() {
		StoryDialog dialog = (StoryDialog) waitFor(a -> a instanceof StoryDialog, 10);
		assertTrue(GScene.isGamePause());
		assertEquals(StoryData.getData(StoryData.getInfoId(0)).getInfo(), firstLine(dialog));
		readThrough(dialog);
		assertFalse(GScene.isGamePause());
		waitFor(a -> a instanceof IntroduceGoods, 10);
		tap(find(region("07")));
		seconds(1);
		assertTrue(GPlayData.isTeached(23));
		assertNull(find(a -> a instanceof IntroduceGoods));
	}

	@Test
	public void ca_enemyScriptsTeachTheGoodsTheBombAndTheShieldOnce() {
		clearLevel(() -> GPlayData.isTeached(4)); // the shield's lesson comes with the boss
		assertTrue(GPlayData.isTeached(21) && GPlayData.isTeached(5));
		assertEquals(3, lessons);
	}

	@Test
	public void d_clearedLevelEndsWithItsStoryAndGoesToTheCards() {
		storyLines.clear();
		clearLevel(() -> false);
		waitFor(TurnCardsScreen.class, 1);
		assertEquals(2, GPlayData.getRank());
		assertTrue(storyLines.contains(StoryData.getData(StoryData.getInfoId(2)).getInfo()));
		assertTrue(storyLines.contains("clue 1")); // the end story of level 1 shows its clue
	}

	@Test
	public void e_progressIsSavedAndReadBackAtTheNextStart() {
		int crystal = GPlayData.getCrystal();
		GPlayData.setRank(1); // the state of a fresh start, before LoadingGroup and MenuScreen read the records
		GPlayData.setCrystal(0);
		GPlayData.setTeached(14, false);
		GPlayData.setShowedCg(false);
		GRecord.readRecord(0);
		GRecord.readRecord(1);
		assertEquals(2, GPlayData.getRank());
		assertEquals(crystal, GPlayData.getCrystal());
		assertTrue(GPlayData.isTeached(14) && GPlayData.isTeached(23));
		assertTrue(GPlayData.isShowedCg());
	}

	@Test
	public void f_storyScreenOffersTheUnlockedLevelsAndPlaysTheCurrentOne() {
		screen().setScreen(new StoryScreen()); // back to the level choice; the cards and the evaluation are GamePlayTest's
		waitFor(StoryScreen.class, 3);
		seconds(1);
		assertEquals(Touchable.enabled, find(region("guanqia-2")).getTouchable());
		assertEquals(Touchable.disabled, find(region("guanqia-3")).getTouchable());
		teach("20"); // the free gift on the second visit
		tap(waitFor(region("39"), 3));
		seconds(1);
		tap(find(region("19"))); // then the start button the tutorial points at
		waitFor(GMainScene.class, 5);
		assertTrue(GPlayData.isTeached(22));
		assertEquals(2, GPlayData.getRank());
		StoryDialog dialog = (StoryDialog) waitFor(a -> a instanceof StoryDialog, 10);
		assertEquals(StoryData.getData(StoryData.getInfoId(3)).getInfo(), firstLine(dialog)); // level 2's start
		readThrough(dialog);
		storyLines.clear();
		clearLevel(() -> false);
		waitFor(TurnCardsScreen.class, 1); // the gift box's offer, declined, let the play go on
		assertTrue(storyLines.contains(StoryData.getData(StoryData.getInfoId(5)).getInfo()));
		assertTrue(storyLines.contains(StoryData.getData(StoryData.getInfoId(4)).getInfo())); // the boss's story
		assertTrue(storyLines.contains("clue 2"));
	}

	@Test
	public void g_clearingTheLastLevelPlaysThePassCutSceneThenThePlaneChoice() {
		GPlayData.setRank(12);
		GPlayData.setUserName("Conan7"); // named at an earlier rank-up
		for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++) // the tutorials long done
			GPlayData.setTeached(i, true);
		screen().setScreen(new StoryScreen());
		tap(waitFor(region("19"), 3));
		waitFor(GMainScene.class, 5);
		clearLevel(() -> false);
		waitFor(TurnCardsScreen.class, 1);
		assertEquals("the second round begins at level 1", 1, GPlayData.getRank());
		seconds(2); // the cards are dealt
		tap(find(region("07")));
		tap(waitFor(region("16"), 5)); // give up the rest
		waitFor(EvaluationScreen.class, 5);
		tap(waitFor(region("01").and(a -> a.getParent() instanceof RankUpGroup), 3)); // the new rank shown
		tap(find(region("01").and(a -> a instanceof MyImage))); // next
		waitFor(PassCgScreen.class, 3);
		for (int part = 0; part < 4; part++)
			tap(waitFor(region("cg_button"), 3));
		waitFor(SelectRolesScreen.class, 3);
	}

	/**
	 * Plays the level in GMainScene to its end, or until done: the player is kept alive, each enemy shown is shot
	 * down, the lessons that pause the play are answered by their control.
	 */
	static void clearLevel(BooleanSupplier done) {
		for (int i = 0; i < 600 && screen() instanceof GMainScene && !done.getAsBoolean(); i++) {
			seconds(0.5f);
			Actor lesson = find(a -> a instanceof IntroduceGoods || a instanceof ScriptTeach);
			if (lesson != null) {
				assertTrue(GScene.isGamePause());
				lessons++;
				int kept = GPlayData.getBomb() + GPlayData.getShield();
				tap(find(region("07").or(region("08")).or(region("09")).and(a -> a.isDescendantOf(lesson))));
				if (lesson instanceof ScriptTeach) // the bomb or shield it gave is the one its tap uses
					assertEquals(kept - 1, GPlayData.getBomb() + GPlayData.getShield());
				seconds(1);
				assertFalse(GScene.isGamePause());
			}
			Actor dialog = find(a -> a instanceof StoryDialog);
			if (dialog != null) {
				storyLines.add(firstLine((StoryDialog) dialog));
				for (int clue = 1; clue <= 11; clue++)
					if (find(region(String.format("xiansuo%02d", clue))) != null)
						storyLines.add("clue " + clue);
				readThrough((StoryDialog) dialog);
			}
			Actor gift = find(region("26"));
			if (gift != null && GScene.isGamePause()) { // the free gift box dropped after the first level
				seconds(1);
				tap(gift);
				seconds(1);
				Actor take = find(region("39")); // free after the first level, later a purchase offer, declined
				tap(take != null ? take : find(region("X").or(region("dq")).or(region("02")).and(a -> a instanceof MyImage))); // not a toast's 02
				seconds(1);
				assertFalse("the play goes on once the box's offer is declined", GScene.isGamePause());
			}
			if (GScene.getUserPlane() != null)
				GScene.getUserPlane().setHp(100);
			for (Actor enemy : GScene.getEnemyPlanes().getChildren().toArray())
				if (enemy instanceof Plane && ((Plane) enemy).getHp() > 0 && enemy.getY() > 0 && enemy.getY() < HEIGHT)
					((Plane) enemy).reduceHp(((Plane) enemy).getHp());
		}
	}

	static String firstLine(StoryDialog dialog) {
		Label label = (Label) find(a -> a instanceof Label && a.isDescendantOf(dialog));
		seconds(3);
		return label.getText().toString();
	}

	/** Taps the dialog on, line after line, until it is gone. */
	static void readThrough(StoryDialog dialog) {
		for (int i = 0; i < 40 && dialog.getStage() != null; i++) {
			seconds(0.5f);
			tap(dialog);
		}
		seconds(1);
		assertNull(dialog.getStage());
	}

	/** Taps a tutorial's speech away, then the control it points at. */
	static void teach(String control) {
		Actor teach = waitFor(a -> a instanceof Teach, 5);
		seconds(2);
		tap(teach);
		seconds(0.5f);
		tap(find(region(control)));
		seconds(0.5f);
	}
}
