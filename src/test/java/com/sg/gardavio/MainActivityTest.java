package com.sg.gardavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lannolix.minismspay.ResourceTool;
import com.lannolix.minismspay.ShadowPurSecurityIF;
import com.lannolix.minismspay.SshellPayment;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GPayData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.server.ReadServer;
import com.sg.garrobex.ChannelServer;

import mm.sms.purchasesdk.dialog.PurchaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowAndroidGraphics.class, ShadowPurSecurityIF.class, MainActivityTest.ShadowPluginUtils.class },
		instrumentedPackages = { "com.badlogic.gdx.backends.android", "com.unicom.smspurchase", "com.qihoo.gamecenter.sdk.login.plugin.util" })
public class MainActivityTest {
	/** The 360 login plugin, recorded; the sign-in ends without a token. */
	@Implements(className = "com.qihoo.gamecenter.sdk.login.plugin.util.PluginUtils", isInAndroidSdk = false)
	public static class ShadowPluginUtils {
		static Intent login;

		@Implementation
		protected static void dispatch(Context context, Intent intent, IDispatcherCallback callback) {
			login = intent;
			callback.onFinished("");
		}
	}

	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	private MainActivity start(String simOperator) {
		MainActivity activity = controller.setup().get();
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		GMessage.isSending = false;
		GMessage.sendST = GMessage.SEED_ST_EMPTY;
		return activity;
	}

	/** Waits for the purchase's answer: unpaid. */
	private static void answeredUnpaid() throws InterruptedException {
		for (int i = 0; i < 500 && GMessage.sendST == GMessage.SEED_ST_EMPTY; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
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
	public void anUnknownPayIdFails() {
		start("46001");
		GMessage.send(99); // no pay data: the purchase fails, and the game is not left waiting
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
	}

	@Test
	public void unicomPaysBySshellSmsAndAFailedSendIsUnpaid() throws Exception {
		MainActivity activity = start("46001");
		GMessage.initMessageInfo(GMessage.CHANNEL_LT);
		SshellPayment.phoneNum = "13800000000";
		ResourceTool.setShareData(activity, "pay_list", "list"); // kept from an earlier product check
		GMessage.send(GMessage.PP_BOMB);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		for (int i = 0; i < 500 && sms.getLastSentTextMessageParams() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String text = sms.getLastSentTextMessageParams().getText(); // pay code, then ParamBuilder's channel id
		assertTrue(text, text.contains(GPayData.getPayCode(GMessage.PP_BOMB, GPayData.CUCC) + "V100003"));
		activity.sendOrderedBroadcast(shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent(), null, null,
				null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		answeredUnpaid();
	}

	@Test
	public void cancellingTheSshellNumberDialogIsUnpaidAndTheNextPurchaseAsksAgain() {
		start(""); // no SIM, channel 13: Sshell pay asks for the phone number
		SshellPayment.phoneNum = "";
		GMessage.send(GMessage.PP_BOMB);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog number = ShadowAlertDialog.getLatestAlertDialog();
		number.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
		GMessage.isSending = false; // the game's next frame (GMessage.sendFail)
		GMessage.send(GMessage.PP_BOMB);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != number && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void chinaMobileOffTheMmChannelsOrdersThroughMmYp() throws Exception {
		start("46000"); // channel 13
		SshellPayment.phoneNum = "13800000000";
		GMessage.send(GMessage.PP_BOMB);
		answeredUnpaid();
		assertEquals(2, SshellPayment.simType);
	}

	private static void click(String text) {
		View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), text) != null)
				return find(((ViewGroup) v).getChildAt(i), text);
		return null;
	}

	@Test
	public void theMmChannelsBuyThroughMmSmsAndQuittingIsUnpaid() {
		start("46000");
		GMessage.initMessageInfo(GMessage.CHANNEL_MM);
		GMessage.send(GMessage.PP_BOMB);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		click("返回");
		click("退出");
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
	}

	@Test
	public void anMmPurchaseConfirmedWithoutMmsSmsPortFails() {
		start("46000");
		GMessage.initMessageInfo(GMessage.CHANNEL_MM);
		GMessage.send(GMessage.PP_BOMB);
		click("确认支付");
		click("确定");
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
	}

	@Test
	public void the360ChannelsPayIn360sContainerAndItsEndIsUnpaid() {
		MainActivity activity = start("46000");
		GMessage.initMessageInfo(GMessage.CHANNEL_360);
		GMessage.send(GMessage.PP_BOMB);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(String.valueOf(GPayData.getPrice(GMessage.PP_BOMB)), pay.getStringExtra("amount"));
		ActivityController<ContainerActivity> container = Robolectric.buildActivity(ContainerActivity.class, pay).setup();
		assertTrue(container.get().isFinishing()); // 360's SMS pay for China Mobile ends at once
		assertEquals(GMessage.SEED_ST_EMPTY, GMessage.sendST);
		container.destroy();
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
	}

	@Test
	public void the360LoginGoesTo360sLogin() {
		start("");
		GMain.dialog.log360();
		assertEquals(257, ShadowPluginUtils.login.getIntExtra("function_code", 0));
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
	public void pauseAndResumeReachAnalytics() {
		start("");
		controller.pause();
		assertTrue(lastLog("TalkingDataGA").startsWith("onPause"));
		controller.resume();
		assertTrue(lastLog("TalkingDataGA").startsWith("onResume"));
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
