package com.sg.gardavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GPayData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.server.ReadServer;
import com.sg.garrobex.ChannelServer;
import com.sg.standin.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	private MainActivity start(String simOperator) {
		MainActivity activity = controller.setup().get();
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		GMessage.isSending = false;
		return activity;
	}

	@After
	public void unpaid() {
		Billing.paid = false;
	}

	private static String title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static String lastLog(String tag) {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void onCreateHandsGMainToLibgdxAndStartsTheSdk() {
		start("");
		assertTrue(Gdx.app.getApplicationListener() instanceof GMain);
		assertTrue(GMain.dialog instanceof NoticeDilog);
		assertEquals(13, GMessage.getChannel()); // config.ini
		assertNotNull(GPayData.getPayName(0)); // payInfo.dat
		assertTrue(ShadowLog.getLogsForTag("TalkingDataGA").get(0).msg.startsWith("init"));
	}

	@Test
	public void backKeyOpensTheExitDialog() {
		MainActivity activity = start("");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("退出游戏", title());
	}

	@Test
	public void theGamesDialogsShow() {
		start("");
		GMain.dialog.about();
		assertEquals("关于", title());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("v1.1"));
		GMain.dialog.help();
		assertEquals("帮助", title());
		GMain.dialog.getToast("已保存", 0);
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		GMain.dialog.getActiveGift();
		assertEquals("请输入兑换码", title());
		GMain.dialog.setUserName();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入名称", title());
		((EditText) shadowOf(name).getView()).setText("ace");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Runnable r : ((AndroidApplication) Gdx.app).getRunnables())
			r.run(); // the game's thread takes the name
		assertEquals("ace", GPlayData.getUserName());
	}

	@Test
	public void aPurchaseComesBackUnpaidWithTheOperatorsCode() {
		start("46001"); // China Unicom
		GMessage.send(GMessage.PP_BOMB);
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
		assertEquals("pay " + GPayData.getPayCode(GMessage.PP_BOMB, GPayData.CUCC) + " " + GPayData.getPayName(GMessage.PP_BOMB) + " "
				+ GPayData.getPrice(GMessage.PP_BOMB) + " unpaid", lastLog("Billing"));

		GMessage.isSending = false;
		Billing.paid = true;
		GMessage.send(GMessage.PP_BOMB);
		assertEquals(GMessage.SEED_ST_SUCCESS, GMessage.sendST);

		GMessage.isSending = false;
		GMessage.send(99); // no pay data: the purchase fails, and the game is not left waiting
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
	}

	@Test
	public void theSimOperatorIsReadFromTheSim() {
		MainActivity activity = start("46000");
		assertEquals(0, GMain.dialog.getSimId()); // China Mobile
		String[] others = { "46001", "46003", "" };
		for (int i = 0; i < others.length; i++) {
			shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(others[i]);
			assertEquals(i < 2 ? i + 1 : -1, GMain.dialog.getSimId());
		}
	}

	@Test
	public void pauseAndResumeReachAnalyticsAndTheSdk() {
		start("");
		controller.pause();
		assertTrue(lastLog("TalkingDataGA").startsWith("onPause"));
		assertEquals("onPause", lastLog("Billing"));
		controller.resume();
		assertTrue(lastLog("TalkingDataGA").startsWith("onResume"));
		assertEquals("onResume", lastLog("Billing"));
	}

	@Test
	public void theChannelQueryReachesTheServerAndItsAnswerIsKept() throws Exception {
		String named = System.getProperty("gardavio.channelServer");
		try (ChannelServer server = new ChannelServer(200, "0")) {
			System.setProperty("gardavio.channelServer", server.address());
			ReadServer.setMM(false);
			start("");
			for (int i = 0; i < 100 && !ReadServer.isMM(); i++)
				Thread.sleep(100);
			assertEquals("GetChannel|13", server.request); // songgeChannel.txt
			assertTrue(ReadServer.isMM());
		} finally {
			System.setProperty("gardavio.channelServer", named);
		}
	}
}
