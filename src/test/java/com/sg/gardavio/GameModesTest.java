package com.sg.gardavio;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ChanllegeScreen;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.EventScreen;
import com.sg.gardavio.gameLogic.scene.GMainScene;
import com.sg.gardavio.gameLogic.scene.GoodsSupplyScreen;
import com.sg.gardavio.gameLogic.scene.MenuScreen;
import com.sg.gardavio.gameLogic.scene.SelectRolesScreen;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.CheckDay;
import com.sg.gardavio.gameLogic.util.Teach;

import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The boss challenge from the menu, and pause, resume, the back key and quit during its play. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameModesTest {

	/** Boots to the menu as a player who has cleared three levels, signed in today and seen the notice. */
	@BeforeClass
	public static void toTheMenu() {
		MathUtils.random.setSeed(6);
		boot(new DesktopDialog());
		Actor guest = waitFor(region("15"), 30); // "touch to continue" (every channel but 360)
		GPlayData.setRank(4);
		for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++)
			GPlayData.setTeached(i, i < 15 || i == 16 || i > 18);
		CheckDay.saveToday();
		GPlayData.setShowedNotice(true);
		tap(guest);
		seconds(2);
	}

	static Predicate<Actor> in(Class<?> owner) {
		return actor -> {
			for (Actor a = actor.getParent(); a != null; a = a.getParent())
				if (owner.isInstance(a))
					return true;
			return false;
		};
	}

	/** One step of a tutorial: taps the actor it points at, or its dialog. */
	static void teach() {
		Actor teach = waitFor(actor -> actor instanceof Teach && actor.isTouchable(), 10);
		Actor target = find(in(Teach.class).and(actor -> actor.getListeners().size > 0));
		if (target == null)
			tap(WIDTH / 2, HEIGHT / 2);
		else
			tap(target instanceof Group ? ((Group) target).getChildren().first() : target);
		assertNotNull(teach);
	}

	static void back() {
		GStage.getStage().keyDown(Keys.BACK);
		frames(1);
	}

	/** Pauses with the pause button, resumes; the back key pauses too. */
	static void pauseAndResume() {
		tap(find(region("07")));
		assertTrue(GScene.isGamePause());
		tap(find(region("05")));
		seconds(4);
		assertFalse(GScene.isGamePause());
		back();
		assertTrue(GScene.isGamePause());
		tap(find(region("05")));
		seconds(4);
		assertFalse(GScene.isGamePause());
	}

	@Test
	public void a_bossChallengeFromTheEventsToItsEvaluation() {
		tap(find(region("26")));
		waitFor(EventScreen.class, 2);
		teach();
		waitFor(ChanllegeScreen.class, 3);
		while (screen() instanceof ChanllegeScreen)
			teach();
		waitFor(GMainScene.class, 10);
		assertEquals(1, GMap.getGameMode());
		seconds(5);
		pauseAndResume();
		waitFor(EvaluationScreen.class, 120);
		assertEquals(1, GPlayData.getBossDiff(0));
	}

	@Test
	public void b_quitDuringPlayBackToTheMenu() {
		tap(waitFor(region("xiayibu"), 5));
		waitFor(ChanllegeScreen.class, 3);
		tap(waitFor(region("xiayibu"), 3));
		int crystals = GPlayData.getCrystal();
		tap(waitFor(region("19"), 3));
		seconds(1);
		tap(find(region("01")));
		waitFor(SelectRolesScreen.class, 5);
		assertEquals(crystals, GPlayData.getCrystal());
		assertEquals(1, GMap.getGameMode());
		tap(waitFor(region("06"), 3));
		assertEquals(0, GPlayData.getCurPlane());
		tap(find(region("19")));
		waitFor(GMainScene.class, 10);
		seconds(5);
		back();
		tap(find(region("06")));
		tap(waitFor(region("42"), 2));
		waitFor(MenuScreen.class, 3);
	}

	@Test
	public void c_endlessFromTheMenuThroughTheGoodsSupplyIntoPlay() {
		seconds(2);
		tap(find(region("19")));
		waitFor(SelectRolesScreen.class, 3);
		assertEquals(2, GMap.getGameMode());
		tap(waitFor(region("06"), 3));
		tap(find(region("19")));
		waitFor(GoodsSupplyScreen.class, 3);
		tap(waitFor(region("19"), 3));
		waitFor(GMainScene.class, 10);
		seconds(20);
		assertTrue(GMap.isPKMode());
		assertTrue(GScene.getUserPlane().isAlive());
	}
}
