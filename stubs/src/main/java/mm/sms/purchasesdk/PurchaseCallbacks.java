/*
 * Stand-in for the MM SMS purchase SDK's purchase core (PurchaseCallbacks and the handler it runs;
 * SDK internal, published by nobody). order() shows the purchase dialog for a request. Its
 * message 2 (the user confirmed) sends the request's order text as the pay SMS through SmsSender,
 * with SMSReceiver registered for the send result and SmsTimer watching the time; their code comes
 * back as message 3, is reported to the stats (the pay time that PurchaseDialog.order started) and
 * is shown in the result dialog. The answer reaches the host's callback handler as message 5 with
 * the PayCallback. The real SDK first checks the app and the order on
 * its server and makes the order text in its native library; neither is rebuilt.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.dialog.DialogManager2;
import mm.sms.purchasesdk.payment.PaymentRequest;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsSender;
import mm.sms.purchasesdk.stats.StatsHelper;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class PurchaseCallbacks implements Handler.Callback {
	private static final int SMS_RESULT = 3;
	private static PaymentRequest paymentRequest;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private final Handler callbackHandler;
	private final PayCallback payCallback = new PayCallback();
	private SMSReceiver receiver;

	public PurchaseCallbacks(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	public static PaymentRequest getPaymentRequest() {
		return paymentRequest;
	}

	public void order(PaymentRequest request) {
		paymentRequest = request;
		DialogManager2.getInstance().startPayment(handler, callbackHandler, payCallback, request);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Context app = PurchaseUtil.getContext().getApplicationContext();
		if (msg.what == 2) {
			receiver = new SMSReceiver();
			app.registerReceiver(receiver, new IntentFilter(SMSReceiver.sendActionName), Context.RECEIVER_NOT_EXPORTED);
			Message result = handler.obtainMessage(SMS_RESULT);
			SMSReceiver.setHandler(result);
			if (PurchaseUtil.getSmsAddress() == null) { // no SMS port from MM's server: the send fails
				result.arg1 = 1110;
				result.sendToTarget();
				return true;
			}
			new SmsSender().sendSms(paymentRequest.getOrderContent(), result);
		} else if (msg.what == SMS_RESULT) {
			app.unregisterReceiver(receiver);
			StatsHelper.markEndTime();
			StatsHelper.reportToServer();
			DialogManager2.getInstance().startPurchase(msg.arg1, payCallback, handler, callbackHandler, null);
		}
		return true;
	}
}
