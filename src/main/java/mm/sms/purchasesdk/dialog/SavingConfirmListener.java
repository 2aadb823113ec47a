/*
 * Confirm-button handler matching the button's label: with another payment method available it
 * sends the pay result, and otherwise it continues payment.
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

import mm.sms.purchasesdk.util.PurchaseUtil;

class SavingConfirmListener implements View.OnClickListener {
	private final SavingDialog dialog;

	SavingConfirmListener(SavingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (PurchaseUtil.hasOtherPayment()) {
			dialog.sendPayResult();
		} else {
			dialog.continuePayment();
		}
	}
}
