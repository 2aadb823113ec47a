package com.sg.gardavio;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.GMainScene;
import com.sg.gardavio.gameLogic.scene.GoodsSupplyScreen;
import com.sg.gardavio.gameLogic.scene.MenuScreen;
import com.sg.gardavio.gameLogic.scene.SelectRolesScreen;
import com.sg.gardavio.gameLogic.scene.TelChargeAccountSceen;
import com.sg.gardavio.gameLogic.scene.TurnCardsScreen;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.CheckDay;

import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Endless mode played to its death and evaluation; the turn cards after a level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndlessAndCardsTest {

	private static GMain game;

	@BeforeClass
	public static void toTheMenu() {
		MathUtils.random.setSeed(6);
		game = boot(new DesktopDialog());
		Actor guest = waitFor(region("15"), 30);
		GPlayData.setRank(4);
		for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++)
			GPlayData.setTeached(i, true);
		CheckDay.saveToday();
		GPlayData.setShowedNotice(true);
		tap(guest);
		seconds(2);
	}

	/** The buy button of a purchase offer (ConfirmSupply): "01", or "huoqu" where isCaseA is false. */
	static final Predicate<Actor> BUY = actor -> actor instanceof Image
			&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion(GMessage.isCaseA ? "01" : "huoqu");

	/** Buys the offer shown; the desktop's billing answers unpaid and the offer closes. */
	static int refuseOffer() {
		tap(waitFor(BUY, 2));
		seconds(1);
		assertNull("the offer is gone", find(BUY));
		return 1;
	}

	/** A region of the account atlas: the phone-credit run's go-on dialog. */
	static Predicate<Actor> account(String name) {
		return actor -> actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == GAssetsManager.getTextureAtlas("ui/account.pack").findRegion(name);
	}

	/** Endless from the menu until the plane dies; each purchase offer (the revive first) is answered unpaid. */
	static void endlessToItsEvaluation(int offersUntilTheEnd) {
		startEndless(false);
		int offers = 0;
		for (int i = 0; i < 600 && screen() instanceof GMainScene; i++) {
			seconds(0.5f);
			for (; find(BUY) != null; offers++) {
				tap(find(BUY));
				seconds(1);
			}
		}
		assertEquals(offersUntilTheEnd, offers);
		assertTrue(GScene.getUserPlane().getHp() <= 0);
		waitFor(EvaluationScreen.class, 2);
	}

	/** From the menu into an endless game, for phone credit or not, with no life or shield left. */
	static void startEndless(boolean forCredit) {
		tap(waitFor(region("19"), 3));
		waitFor(SelectRolesScreen.class, 3);
		GMap.setTelCharge(forCredit); // as TelChargeScreen's start sets it
		tap(waitFor(region("06"), 3));
		tap(find(region("19")));
		waitFor(GoodsSupplyScreen.class, 3);
		tap(waitFor(region("19"), 3));
		waitFor(GMainScene.class, 10);
		assertTrue(GMap.isPKMode());
		GPlayData.setLife(0);
		GPlayData.setShield(0);
		GPlayData.setFirstRebon(true);
		EndLessData.setRebornNum(0);
	}

	@Test
	public void a_endlessUntilDeathThenTheUnpaidReviveEndsTheRun() {
		endlessToItsEvaluation(1);
	}

	/** The other channels (isCaseA false): the unpaid revive brings the supply offer, whose unpaid answer ends the run. */
	@Test
	public void c_elsewhereTheUnpaidReviveAndSupplyEndTheRun() {
		game.setScreen(new MenuScreen());
		seconds(2);
		GMessage.isCaseA = false;
		try {
			endlessToItsEvaluation(2);
		} finally {
			GMessage.isCaseA = true;
		}
	}

	/** A run for phone credit: at its death 5000 crystals let it go on, too few don't; leaving ends at the credit account. */
	@Test
	public void d_aRunForPhoneCreditGoesOnForCrystalsThenEndsAtTheCreditAccount() {
		game.setScreen(new MenuScreen());
		seconds(2);
		startEndless(true);
		GPlayData.setCrystal(0);
		int goes = EndLessData.getLeaveReborn();
		tap(waitFor(account("07"), 300)); // go on
		seconds(1);
		assertTrue("refused for too few crystals", GScene.isGamePause() && find(account("07")) != null);
		GPlayData.setCrystal(5000);
		tap(find(account("07")));
		seconds(1);
		assertFalse(GScene.isGamePause());
		assertEquals(goes - 1, EndLessData.getLeaveReborn());
		tap(waitFor(account("02"), 300)); // leave at the next death
		waitFor(TelChargeAccountSceen.class, 2);
	}

	@Test
	public void b_oneCardIsGrantedAndTheUnpaidOffersGrantNothing() {
		game.setScreen(new TurnCardsScreen());
		frames(2);
		int crystal = GPlayData.getCrystal();
		tap(find(region("07"))); // a plain card: the crystal card is turned
		seconds(2);
		int won = GPlayData.getCrystal() - crystal;
		assertTrue("one crystal card's 100..600 was granted: " + won, won >= 100 && won <= 600);
		crystal = GPlayData.getCrystal();
		int bomb = GPlayData.getBomb(), shield = GPlayData.getShield(), life = GPlayData.getLife();
		tap(find(region("09"))); // the VIP card
		refuseOffer();
		tap(find(region("11"))); // get all
		refuseOffer();
		assertFalse(GMessage.isBuyed(17));
		assertEquals(crystal, GPlayData.getCrystal());
		assertEquals(bomb, GPlayData.getBomb());
		assertEquals(shield, GPlayData.getShield());
		assertEquals(life, GPlayData.getLife());
		tap(find(region("16"))); // give up
		waitFor(EvaluationScreen.class, 3);
	}
}
