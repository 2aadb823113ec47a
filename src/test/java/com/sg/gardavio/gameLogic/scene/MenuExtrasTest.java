package com.sg.gardavio.gameLogic.scene;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.scene.exActor.Notice;
import com.sg.gardavio.gameLogic.util.CalculateRank;
import com.sg.gardavio.gameLogic.util.CheckDay;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.AdditionalAnswers;

/** The menu's side screens: upgrades, achievements, daily sign-in, events and gifts, the rank list. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuExtrasTest {
	/** A player past the tutorials and level 5 (the side screens open from rank 2 to 4), at the main menu. */
	@BeforeClass
	public static void toMenu() {
		boot(new DesktopDialog());
		waitFor(MenuScreen.class, 30);
		for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++)
			GPlayData.setTeached(i, true);
		tap(waitFor(region("15"), 20)); // "touch to continue" (every channel but 360)
		GPlayData.setRank(5);
		CheckDay.setShowDaily(false);
		menu();
		tap(find(actor -> actor.getParent() instanceof Notice && region("02").test(actor))); // the notice's OK
		assertTrue(GPlayData.isShowedNotice());
	}

	static void menu() {
		game.setScreen(new MenuScreen());
		waitFor(MenuScreen.class, 5);
		seconds(1);
	}

	@Test
	public void a_upgradeTakesItsPriceAndChangesThePlane() {
		tap(find(region("28")));
		waitFor(UpgradeScreen.class, 5);
		seconds(1);
		GUpgradeData power = GUpgradeData.getData(GUpgradeData.T_POWER);
		int price = power.getPrice(0) + power.getPrice(1), attack = GPlayData.getAttack();
		GPlayData.addCrystal(price + 10);
		int before = GPlayData.getCrystal();
		tap(find(region("63")));
		seconds(2);
		tap(find(region("63")));
		seconds(2);
		assertEquals(before - price, GPlayData.getCrystal());
		assertEquals(2, power.getLevel());
		assertTrue(GPlayData.getAttack() > attack);

		GPlayData.reduceCrystal(GPlayData.getCrystal());
		tap(find(region("63")));
		seconds(2);
		assertEquals(0, GPlayData.getCrystal());
		assertEquals(2, power.getLevel());
		tap(48, HEIGHT - 20); // back
		waitFor(MenuScreen.class, 5);
		seconds(1);
	}

	@Test
	public void b_achievementCountsUpAndPaysItsAwardOnce() {
		GAchieveData gold = GAchieveData.getData(0);
		int unpaid = GAchieveData.getAwardCount();
		GPlayData.addCrystal(5000);
		assertEquals(1, gold.getAchieveState());
		assertEquals(unpaid + 1, GAchieveData.getAwardCount());
		tap(find(region("24")));
		waitFor(AchievementScreen.class, 5);
		tap(find(region("" + new int[] { 14, 15, 13, 16, 17 }[gold.getAchieveType()])));
		seconds(1);
		int crystal = GPlayData.getCrystal(), award = gold.getAwardType() == 0 ? gold.getAwardNum() : 0;
		tap(waitFor(region("06"), 2));
		assertEquals(2, gold.getAchieveState());
		assertEquals(crystal + award, GPlayData.getCrystal());
		gold.addAward();
		assertEquals(crystal + award, GPlayData.getCrystal());
		tap(48, HEIGHT - 20); // back
		waitFor(MenuScreen.class, 5);
	}

	/** Yesterday was the third day running: today's panel gives the fourth day's reward, once. */
	@Test
	public void c_dailySignInGivesOneRewardADayAndCountsTheStreak() {
		signedIn(-1, 2);
		CheckDay.setShowDaily(true);
		menu();
		int bombs = GPlayData.getBomb(), lives = GPlayData.getLife();
		tap(waitFor(region("03"), 2));
		assertEquals(3, CheckDay.getContinuedDays());
		assertEquals(bombs + 1, GPlayData.getBomb());
		assertEquals(lives + 1, GPlayData.getLife());
		menu();
		assertFalse(CheckDay.checkLoginGift());
		assertEquals(bombs + 1, GPlayData.getBomb());
	}

	@Test
	public void c_streakRule() {
		signedIn(-1, 0);
		assertTrue(CheckDay.checkLoginGift());
		signedIn(-2, 0);
		assertFalse(CheckDay.checkLoginGift());
		signedIn(0, 0);
		CheckDay.setShowDaily(true);
		assertFalse(CheckDay.checkLoginGift());
		assertFalse(CheckDay.isShowDaily());
	}

	/** DailyScreen's gold draw: refused without two yuan paid today (purchases stay unpaid), then once a day. */
	@Test
	public void c_dailyDrawOnceADay() {
		GPlayData.restDailyDraw();
		GPlayData.setCost(0);
		menu();
		tap(find(region("35")));
		waitFor(DailyScreen.class, 5);
		seconds(1);
		tap(find(region("04")));
		assertFalse(GPlayData.isGoldDraw());
		GPlayData.setCost(2);
		tap(find(region("04")));
		assertTrue(GPlayData.isGoldDraw());
		tap(waitFor(region("03"), 10));
		// a gold tap while the diamond draw runs leaves the gold draw for later
		GPlayData.restDailyDraw();
		GPlayData.setCost(6);
		tap(find(region("05")));
		tap(find(region("04")));
		assertFalse(GPlayData.isGoldDraw());
		tap(waitFor(region("03"), 10));
		tap(48, HEIGHT - 20); // back
		waitFor(MenuScreen.class, 5);
	}

	/** The last sign-in days away from today (within this year), with that streak. */
	private static void signedIn(int days, int streak) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, days);
		CheckDay.setLastYear(day.get(Calendar.YEAR));
		CheckDay.setLastDayOfYear(day.get(Calendar.DAY_OF_YEAR));
		CheckDay.setLastDate(day.get(Calendar.DATE));
		CheckDay.setContinuedDays(streak);
	}

	@Test
	public void d_eventScreenOpensItsEvents() {
		menu();
		tap(find(region("26")));
		waitFor(EventScreen.class, 5);
		seconds(1);
		tap(48, HEIGHT - 20); // back
		waitFor(MenuScreen.class, 5);
		seconds(1);
		tap(find(region("26")));
		waitFor(EventScreen.class, 5);
		seconds(1);
		tap(find(region("03"))); // the daily draw, open without VIP
		waitFor(DailyScreen.class, 5);
	}

	@Test
	public void f_rankListOpensFromSettings() {
		GPlayData.setUserName("pilot");
		GPlayData.setScore(16000000);
		GPlayData.setHighScore(16000000);
		menu();
		tap(find(region("07")));
		seconds(1);
		tap(find(region("36")));
		waitFor(RankListScreen.class, 5);
		seconds(1);
		assertNotNull(find(actor -> actor instanceof Label && ((Label) actor).getText().toString().contains("pilot")));
		tap(48, HEIGHT - 20); // back
		waitFor(MenuScreen.class, 5);
	}

	/** Settings, exchange code: GSecretUtil knows no code, so every one is refused and nothing is granted. */
	@Test
	public void e_exchangeCodeIsRefused() {
		Input input = Gdx.input;
		Gdx.input = mock(Input.class, AdditionalAnswers.delegatesTo(input));
		doAnswer(call -> {
			((Input.TextInputListener) call.getArgument(0)).input("20261218");
			return null;
		}).when(Gdx.input).getTextInput(any(), anyString(), anyString(), anyString());
		menu();
		int crystal = GPlayData.getCrystal(), bombs = GPlayData.getBomb();
		tap(find(region("07")));
		seconds(1);
		tap(find(region("11")));
		verify(Gdx.input).getTextInput(any(), anyString(), anyString(), anyString());
		Gdx.input = input;
		assertEquals(crystal, GPlayData.getCrystal());
		assertEquals(bombs, GPlayData.getBomb());
	}

	@Test
	public void f_rankFromScore() {
		GPlayData.setScore(16000000);
		assertEquals(2, CalculateRank.getRankID());
		GPlayData.setScore(9999);
		assertEquals(5000, CalculateRank.getRankID());
		GPlayData.setScore(300000);
		assertEquals(1500, CalculateRank.getRankID());
		GPlayData.setScore(1000000); // past the formula's 450000, below the table
		assertEquals(11, CalculateRank.getRankID());
		GPlayData.setHighScore(460000);
		assertEquals(16, CalculateRank.getendLessRank());
		assertEquals(800, CalculateRank.getListScore(4999));
		assertTrue(CalculateRank.getListScore(0) > CalculateRank.getListScore(100));
	}
}
