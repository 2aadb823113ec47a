package com.lannolix.minismspay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/** The Sshell pay steps: product check on a local server, the pay SMS, its result, timeouts, MM. */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE, shadows = ShadowPurSecurityIF.class, instrumentedPackages = "com.unicom.smspurchase")
public class SshellPaymentTest {

	private static final String GRANTED = "{resultCode:0,purAuth:0,payLimit:1000,payList:'list',purAuthDesc:'',"
			+ "unicomSMSNum:0,teleSMSNum:0,mobileSMSNum:0,checkPeriod:0}";

	private HttpServer server;
	private String answer = GRANTED;
	private String request;
	private Activity activity;
	private final List<Integer> codes = new ArrayList<Integer>();
	private final List<String> messages = new ArrayList<String>();
	private final SshellPayListener listener = (code, msg) -> {
		codes.add(code);
		messages.add(msg);
	};

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/setPayConfOffline", exchange -> {
			request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/getNetUnicomNum", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(" 13900000000 ".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		System.setProperty("sshell.server", "http://127.0.0.1:" + server.getAddress().getPort());
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", "7");
		params.put("channelId", "100001");
		params.put("appKey", "key");
		params.put("money", "2");
		params.put("customorderno", "");
		params.put("gameName", "game");
		SshellPayment.orderParams = params;
		SshellPayment.payActivity = activity;
		SshellPayment.payListener = listener;
		SshellPayment.topActivityName = "Main";
		SshellPayment.phoneNum = "13800000000";
		SshellPayment.simType = 0;
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("sshell.server");
	}

	private static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private void answerOk(AlertDialog dialog, String text) {
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void sendResult(TextSmsParams sms, int resultCode) {
		activity.sendOrderedBroadcast(shadowOf(sms.getSentIntent()).getSavedIntent(), null, null, null, resultCode, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payAsksTheNumberChecksTheProductSendsTheSmsAndHearsItSent() throws Exception {
		SshellPayment.phoneNum = "";
		SshellPayment.messageHandler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog phoneDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(phoneDialog instanceof EnterPhoneNumberDialog);
		answerOk(phoneDialog, "13800000000");
		assertEquals("13800000000", SshellPayment.phoneNum);
		answerOk(ShadowAlertDialog.getLatestAlertDialog(), "1234");

		runUntil(() -> lastSms() != null);
		assertTrue(request, request.contains("\"phoneNumber\":\"13800000000\""));
		assertEquals("list", ResourceTool.getShareData(activity, "pay_list"));
		TextSmsParams sms = lastSms();
		assertEquals("10690000", sms.getDestinationAddress());
		assertTrue(sms.getText(), sms.getText().startsWith("PAY7V100001*") && sms.getText().endsWith("*ORDER7"));

		sendResult(sms, Activity.RESULT_OK);
		assertEquals(List.of(0), codes);
		assertEquals(2, ResourceTool.getIntShareData(activity, "linkpay_money"));
		// a second pay within 10 seconds is refused
		new SMSInfo().sendSMS(activity, SshellPayment.orderParams, listener);
		assertEquals(List.of(0, 118), codes);
	}

	@Test
	public void timeoutAndWatchdogTasksReportTheTimeout() {
		ResourceTool.setShareData(activity, "pay_list", "list");
		for (int simType = 0; simType < 2; simType++) {
			SshellPayment.simType = simType;
			SMSInfo sms = new SMSInfo();
			sms.sendSMS(activity, SshellPayment.orderParams, listener);
			sms.timer.cancel();
			assertEquals(simType == 0 ? SmsTimeoutTask.class : SmsWatchdogTask.class, sms.timerTask.getClass());
			sms.timerTask.run();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(sms.timedOut);
			// a result after the timeout is no longer heard
			sendResult(lastSms(), Activity.RESULT_OK);
			ResourceTool.setLongShareData(activity, SMSInfo.PAY_TIME_LONG, 0);
		}
		assertEquals("10690000", lastSms().getDestinationAddress());
		assertEquals("PAY17100001*", lastSms().getText());
		assertEquals(List.of(104, 104), codes);
	}

	@Test
	public void aFailedSendIsReportedAndAForeignTokenIgnored() {
		ResourceTool.setShareData(activity, "pay_list", "list");
		SshellPayment.simType = 1;
		SMSInfo sms = new SMSInfo();
		sms.sendSMS(activity, SshellPayment.orderParams, listener);
		sms.sendToken = "other";
		sendResult(lastSms(), Activity.RESULT_OK);
		assertTrue(codes.isEmpty());
		sms.sendToken = shadowOf(lastSms().getSentIntent()).getSavedIntent().getStringExtra(SMSInfo.ACTION_SMS_SEND);
		sendResult(lastSms(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(List.of(105), codes);
		assertNull(sms.timer);
	}

	@Test
	public void productCheckRefusesOverTheMonthlyLimitAndOnAuthorisationTwo() throws Exception {
		Calendar now = Calendar.getInstance();
		ResourceTool.setShareData(activity, "pay_month", now.get(Calendar.YEAR) + "" + now.get(Calendar.MONTH));
		answer = GRANTED.replace("payLimit:1000", "payLimit:1");
		SshellPayment.messageHandler.sendEmptyMessage(1);
		runUntil(() -> !codes.isEmpty());
		answer = GRANTED.replace("purAuth:0", "purAuth:2").replace("purAuthDesc:''", "purAuthDesc:'closed'");
		SshellPayment.messageHandler.sendEmptyMessage(1);
		runUntil(() -> codes.size() > 1);
		assertEquals(List.of(103, 111), codes);
		assertEquals("closed", messages.get(1));
		assertNull(lastSms());
	}

	@Test
	public void anMmOrderIsAnsweredUnpaid() throws Exception {
		SshellPayment.simType = 2;
		SshellPayment.messageHandler.sendEmptyMessage(1);
		runUntil(() -> !codes.isEmpty());
		assertEquals(List.of(mm.yp.purchasesdk.YPPurchase.UNPAID), codes);
		assertEquals(mm.yp.purchasesdk.YPPurchase.getReason(mm.yp.purchasesdk.YPPurchase.UNPAID), messages.get(0));
	}

	@Test
	public void theFetchedPhoneNumberIsKept() {
		new PhoneNumberFetcher().run();
		assertEquals("13900000000", SshellPayment.phoneNum);
		assertEquals("13900000000", ResourceTool.getShareData(activity, "phone_num"));
		assertTrue(ResourceTool.getLongShareData(activity, "get_phonenum_time") > 0);
	}
}
