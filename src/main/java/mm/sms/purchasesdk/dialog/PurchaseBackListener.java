/*
 * Back-button handler that forwards every click to PurchaseDialog.back(), which cancels the
 * purchase.
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

class PurchaseBackListener implements View.OnClickListener {
	private final PurchaseDialog dialog;

	PurchaseBackListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.back();
	}
}
