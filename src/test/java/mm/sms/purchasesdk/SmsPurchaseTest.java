package mm.sms.purchasesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import mm.sms.purchasesdk.dialog.DialogManager2;
import mm.sms.purchasesdk.dialog.PurchaseDialog;
import mm.sms.purchasesdk.dialog.ResultDialog;
import mm.sms.purchasesdk.dialog.SavingDialog;
import mm.sms.purchasesdk.dialog.SimpleDialog;
import mm.sms.purchasesdk.dialog.TextStyle;
import mm.sms.purchasesdk.payment.PaymentRequest;
import mm.sms.purchasesdk.payment.PaymentResponse;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.util.PurchaseUtil;

/** The MM SMS purchase layer in an Activity: dialogs from the asset layouts, the pay SMS, its result. */
@RunWith(RobolectricTestRunner.class)
public class SmsPurchaseTest {
	private Activity activity;
	private final List<Integer> answers = new ArrayList<>();
	private Handler host;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		PurchaseUtil.context = activity;
		PurchaseUtil.smsAddress = "10000";
		PurchaseUtil.smsTimeout = 30;
		PurchaseUtil.billingMode = 0;
		PurchaseUtil.otherPayment = false;
		host = new Handler(Looper.getMainLooper(), m -> answers.add(((PayCallback) m.obj).getResultCode()));
	}

	@After
	public void tearDown() {
		DialogManager2.getInstance().release();
	}

	private static TextStyle value(String label, String value) {
		TextStyle s = new TextStyle();
		s.label = label;
		s.mValue = value;
		return s;
	}

	private void order() {
		HashMap content = new HashMap();
		content.put("product", value("道具：", "金币"));
		content.put("totalprice", value("价格：", "2.00元"));
		new PurchaseCallbacks(host).order(new PaymentRequest(new PaymentResponse(content), 1, "ORDER-5665"));
	}

	private static Dialog shown(Class<?> type) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(type.getSimpleName() + " expected, got " + d, type.isInstance(d) && d.isShowing());
		return d;
	}

	private static TextView find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static void click(Dialog d, String text) {
		TextView button = find(d.getWindow().getDecorView(), text);
		assertNotNull(text, button);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowSmsManager.TextSmsParams confirm() {
		order();
		Dialog purchase = shown(PurchaseDialog.class);
		assertNotNull(find(purchase.getWindow().getDecorView(), "道具：金币"));
		assertNotNull(find(purchase.getWindow().getDecorView(), "价格：2.00元"));
		click(purchase, "确认支付");
		shown(SimpleDialog.class);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void confirmSendsThePaySmsAndTheTimerAnswersUnpaid() throws Exception {
		PurchaseUtil.smsTimeout = 1;
		ShadowSmsManager.TextSmsParams sms = confirm();
		assertEquals("10000", sms.getDestinationAddress());
		assertEquals("ORDER-5665", sms.getText());
		for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof ResultDialog); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Dialog result = shown(ResultDialog.class);
		assertNotNull(find(result.getWindow().getDecorView(), "支 付 失 败"));
		assertNotNull(find(result.getWindow().getDecorView(), PurchaseCode.getDescription(1114)));
		click(result, "确定");
		assertEquals(List.of(1114), answers);
		assertFalse(result.isShowing());
	}

	/** The system's answer to the sent PendingIntent: a test alone sets it to paid. */
	private void smsSent() throws InterruptedException {
		confirm();
		Thread.sleep(200);
		activity.sendOrderedBroadcast(new Intent(SMSReceiver.sendActionName), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSentSmsReportedByTheSystemIsPaid() throws Exception {
		smsSent();
		Dialog result = shown(ResultDialog.class);
		assertNotNull(find(result.getWindow().getDecorView(), "支 付 成 功"));
		click(result, "确定");
		assertEquals(List.of(1000), answers);
	}

	@Test
	public void inBillingMode2APaidOrderIsAToastWithThePrice() throws Exception {
		PurchaseUtil.billingMode = 2;
		smsSent();
		assertEquals(List.of(1001), answers);
		assertNotNull(find(ShadowToast.getLatestToast().getView(), "2.00元"));
	}

	@Test
	public void backingOutOffersToQuitOrGoOnPaying() {
		order();
		click(shown(PurchaseDialog.class), "返回");
		Dialog saving = shown(SavingDialog.class);
		click(saving, "继续支付");
		assertFalse(saving.isShowing());
		click(shown(PurchaseDialog.class), "返回");
		click(shown(SavingDialog.class), "退出");
		assertEquals(List.of(1201), answers);
		assertTrue(ShadowLog.getLogsForTag("DataReporter").get(0).msg.startsWith("_pay_remain"));
	}

	@Test
	public void withAnotherPaymentTheSavingDialogOffersIt() {
		PurchaseUtil.otherPayment = true;
		order();
		click(shown(PurchaseDialog.class), "返回");
		click(shown(SavingDialog.class), "其他支付方式");
		assertEquals(List.of(10000), answers);
	}

	@Test
	public void theSplashDialogHidesAfterThreeSeconds() {
		DialogManager2.getInstance().startQuery(host, host, new PayCallback());
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertFalse(splash.isShowing());
	}
}
