/*
 * Lazily created singleton facade over one DialogManager, which is built with the context
 * PurchaseUtil returns at first use. Each entry point first returns silently when that context,
 * cast to Activity, is finishing. It then passes the handlers, callback and payment info to the
 * shared manager before asking it to show a dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.PayCallback;
import mm.sms.purchasesdk.payment.PaymentRequest;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class DialogManager2 {
	private static DialogManager2 instance = null;
	private DialogManager worker;

	private DialogManager2() {
		worker = new DialogManager(PurchaseUtil.getContext());
	}

	/**
	 * Shows the pay result dialog for the given pay code.
	 */
	public void startPurchase(int payCode, PayCallback payCallback,
							  Handler handler, Handler callbackReceiver, HashMap requestData) {

		// The context must be an Activity, or this cast throws ClassCastException.
		if (((Activity) PurchaseUtil.getContext()).isFinishing()) return;

		// Closes any open pay dialog before the result is shown. It also records payCode on the
		// callback, so later reads of getResultCode return it.
		worker.dismissPayDialog();

		payCallback.setResultCode(payCode);
		worker.setHandler(handler);
		worker.setCallbackHandler(callbackReceiver);
		worker.setPayCallback(payCallback);

		worker.showPayResult(payCode);
	}

	public void startQuery(Handler handler, Handler callbackReceiver, PayCallback payCallback) {
	    // Activity finished
		if (((Activity) PurchaseUtil.getContext()).isFinishing()) return;
		worker.setHandler(handler);
		worker.setCallbackHandler(callbackReceiver);
		worker.setPayCallback(payCallback);
		worker.showProgressDialog();
	}

	public void startPayment(Handler handler, Handler callbackReceiver,
							 PayCallback payCallback, PaymentRequest paymentInfo) {

		if (((Activity) PurchaseUtil.getContext()).isFinishing()) return;

		worker.setHandler(handler);
		worker.setCallbackHandler(callbackReceiver);
		worker.setPayCallback(payCallback);
		worker.setPaymentInfo(paymentInfo);
		worker.showLoadingDialog();
	}

	public void submitOrder(PaymentRequest paymentInfo) {
		// Activity finished
		if (((Activity) PurchaseUtil.getContext()).isFinishing()) return;
		worker.setPaymentInfo(paymentInfo);
		worker.showPayDialog();
	}

	public void hideDialog() {
		worker.dismissPayDialog();
	}

	public void release() {
		worker.dismissAll();
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static DialogManager2 getInstance() {
		if (instance == null) {
			instance = new DialogManager2();
		}
		return instance;
	}
}
