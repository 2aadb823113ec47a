package com.sg.gardavio.gameLogic.scene;

import static com.sg.gardavio.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.CheckDay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Every place that offers a purchase sends it to the dialog, which answers unpaid: the failure shows and nothing is granted. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SupplyTest {
	static final List<Integer> asked = new ArrayList<>();

	@BeforeClass
	public static void toTheMenu() {
		boot(new DesktopDialog() {
			@Override
			public void sendMessage(int paycodeId) {
				asked.add(paycodeId);
				super.sendMessage(paycodeId);
			}
		});
		waitFor(MenuScreen.class, 20);
		for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++)
			GPlayData.setTeached(i, i != 36);
		GPlayData.setRank(5);
		CheckDay.setShowDaily(false);
		GPlayData.setShowedNotice(true);
		tap(waitFor(region("15"), 20));
		seconds(2);
	}

	static String granted() {
		return GPlayData.getCrystal() + " " + GPlayData.getBomb() + " " + GPlayData.getShield() + " "
				+ GPlayData.getRedPacketNum() + " " + GMessage.getCost() + " " + Arrays.toString(GMessage.isBuyed);
	}

	/** Taps the offer's confirm button (region "01", topmost once the supply dialog shows), checks the id sent, the failure toast, and that nothing came. */
	static void buyUnpaid(int expectedId) {
		refused("01", expectedId);
	}

	static void refused(String button, Integer... expectedIds) {
		String before = granted();
		asked.clear();
		tap(find(region(button).and(a -> a instanceof MyImage)));
		frames(2);
		assertEquals(List.of(expectedIds), asked);
		assertNotNull(find(a -> a instanceof Label && "购买失败！".contentEquals(((Label) a).getText())));
		assertEquals(before, granted());
		seconds(3);
	}

	@Test
	public void a_shopPurchasesAreRefusedUnpaid() {
		tap(find(region("04")));
		seconds(1);
		List<Actor> buttons = all(region("05"));
		int[] ids = { 6, 5, 4, 1, 2 };
		for (int i = 0; i < ids.length; i++) {
			tap(buttons.get(i));
			buyUnpaid(ids[i]);
		}
		tap(buttons.get(0));
		refused("02"); // given up in the dialog: nothing sent, the same failure
	}

	@Test
	public void b_theOtherOfferPlacesAreRefusedUnpaid() {
		tap(find(region("18"))); // out of the shop
		seconds(1);
		tap(find(region("27")));
		buyUnpaid(GMessage.PP_VIP);
		tap(find(region("29")));
		buyUnpaid(GMessage.PP_NEWCOMEGIFTS);
		tap(find(region("03")));
		waitFor(SelectRolesScreen.class, 3);
		seconds(1);
		String[] planes = { "30", "09", "08", "07" };
		int[] ids = { GMessage.PP_ROLES_GIFTS, GMessage.PP_JIDE, GMessage.PP_VIP, GMessage.PP_MONEY_GIFTS };
		for (int i = 0; i < planes.length; i++) {
			tap(find(region(planes[i])));
			tap(WIDTH - 48, HEIGHT - 20);
			buyUnpaid(ids[i]);
		}
		tap(find(region("18")));
		waitFor(MenuScreen.class, 3);
		seconds(1);
		tap(find(region("19")));
		waitFor(SelectRolesScreen.class, 3);
		seconds(1);
		tap(find(region("06")));
		tap(WIDTH - 48, HEIGHT - 20);
		waitFor(GoodsSupplyScreen.class, 3);
		seconds(1);
		List<Actor> shieldAndBomb = all(region("04"));
		for (int i = 0; i < 2; i++) {
			Vector2 uncovered = shieldAndBomb.get(i).localToStageCoordinates(new Vector2(10, 20)); // the placeholder rows are narrower than the art
			tap(uncovered.x, uncovered.y);
			buyUnpaid(i == 0 ? GMessage.PP_SHIERD : GMessage.PP_BOMB);
		}
	}

	static List<Actor> all(Predicate<Actor> match) {
		List<Actor> found = new ArrayList<>();
		find(a -> match.test(a) && found.add(a) && false);
		return found;
	}

	/** Events -> the phone-credit screen -> its entry offer, refused -> an endless game for credit -> quit -> the credit account. */
	@Test
	public void c_phoneCredit() {
		tap(find(region("18")));
		waitFor(SelectRolesScreen.class, 3);
		tap(find(region("18")));
		waitFor(MenuScreen.class, 3);
		seconds(1);
		tap(find(region("26")));
		waitFor(EventScreen.class, 3);
		seconds(1);
		waitFor(a -> a instanceof com.sg.gardavio.gameLogic.util.Teach && a.isTouchable(), 5);
		tap(find(region("05")));
		waitFor(TelChargeScreen.class, 3);
		seconds(1);
		tap(all(region("02")).get(0)); // start
		buyUnpaid(GMessage.PP_CHANLLENGE_GIFTS);
		waitFor(SelectRolesScreen.class, 3);
		assertTrue(GMap.isTelCharge());
		seconds(1);
		tap(find(region("06")));
		tap(WIDTH - 48, HEIGHT - 20);
		waitFor(GoodsSupplyScreen.class, 3);
		seconds(1);
		tap(find(region("19")));
		waitFor(GMainScene.class, 20);
		seconds(3);
		String[] pauseOffers = { "04", "02", "03" }; // the super gift, bombs, shields in the pause panel
		int[] ids = { GMessage.PP_SUPPY_SUPERGIFTS, GMessage.PP_BOMB, GMessage.PP_SHIERD };
		for (int i = 0; i < ids.length; i++) {
			tap(find(region("07"))); // pause
			seconds(1);
			tap(find(region(pauseOffers[i]).and(a -> a instanceof MyImage)));
			buyUnpaid(ids[i]);
			seconds(2);
		}
		tap(find(region("07"))); // pause
		seconds(1);
		tap(find(region("06"))); // quit
		seconds(1);
		tap(find(region("42")));
		waitFor(TelChargeAccountSceen.class, 3);
		assertFalse(GMap.isTelCharge());
		seconds(1);
		tap(find(region("13"))); // play for phone credit again
		waitFor(SelectRolesScreen.class, 3);
		assertTrue(GMap.isTelCharge() && GMap.isPKMode());
	}
}
