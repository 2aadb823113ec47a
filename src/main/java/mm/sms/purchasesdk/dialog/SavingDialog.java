/*
 * Dialog that lets the user either quit the purchase or continue paying. quit reports user action
 * 2, answers the callback with result code 1201 and a null result, and closes all dialogs.
 * continuePayment reports action 3 and restarts payment through DialogManager2 with the request
 * from PurchaseCallbacks, then closes itself and the confirm dialog. Both the label and the action
 * of the confirm button depend on PurchaseUtil.hasOtherPayment.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import mm.sms.purchasesdk.PurchaseCallbacks;
import mm.sms.purchasesdk.stats.StatsHelper;
import mm.sms.purchasesdk.util.PurchaseLog;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class SavingDialog extends IapDialog {

	private final String TAG = "SavingDialog";

	private Button confirmButton;

	/**
	 * Dismisses everything before reporting. StatsHelper.operationType is reset from PurchaseUtil
	 * only after the report, so the report carries the type in effect before quitting.
	 */
	final void quit() {
		dialogManager.dismissAll();
		PurchaseUtil.setUserAction("2");
		StatsHelper.reportToServer();
		StatsHelper.operationType = PurchaseUtil.getOperationType();
		payCallback.setResultCode(1201);
		payCallback.setResult(null);
		Message msg = callbackHandler.obtainMessage();
		msg.what = 5;
		msg.obj = payCallback;
		msg.sendToTarget();
	}

	final void continuePayment() {
		// Leaves this dialog open and sends nothing when the Activity is finishing.
		if (((Activity) PurchaseUtil.getContext()).isFinishing()) {
			PurchaseLog.e(TAG, "Activity is finished!");
			return;
		}
		PurchaseUtil.setUserAction("3");
		StatsHelper.reportToServer();
		StatsHelper.operationType = PurchaseUtil.getOperationType();
		DialogManager2.getInstance().startPayment(handler, callbackHandler, payCallback, PurchaseCallbacks.getPaymentRequest());
		dismiss();
		dialogManager.dismissConfirmDialog();
	}

	private void initListeners() {
		confirmListener = new SavingConfirmListener(this);
		backListener = new SavingQuitListener(this);
	}

	public SavingDialog(Context context, ElementStyle config, DialogManager manager) {
		super(context, config, manager);
		initListeners();
	}

	public SavingDialog(Context context, ElementStyle config, int bgResId, DialogManager manager) {
		super(context, config, bgResId, manager);
		initListeners();
	}

	@Override
	protected View createContentView() {
		ElementStyle child = (ElementStyle) viewConfig.getChildren().get(viewConfig.getChildIds().get(0));
		this.dialogWidth = viewConfig.getWidth();
		this.dialogHeight = viewConfig.getHeight();
		return createView(child);
	}

	@Override
	public void onViewBound(View target, String id) {
		// Keeps only the view bound as confirmButton. Its label reads "other payment methods" when
		// another payment exists, and "continue payment" otherwise.
		if (id == null || id.compareTo("confirmButton") != 0) return;
		confirmButton = (Button) target;
		if (PurchaseUtil.hasOtherPayment()) {
			confirmButton.setText("其他支付方式");
		} else {
			confirmButton.setText("继续支付");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key continues payment instead of quitting.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			continuePayment();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
