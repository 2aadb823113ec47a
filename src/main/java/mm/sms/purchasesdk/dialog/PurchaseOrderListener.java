/*
 * Confirm-button handler for PurchaseDialog: in order mode 0 it places the order, and in any other
 * mode it sends the pay result directly.
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

import mm.sms.purchasesdk.util.PurchaseUtil;

class PurchaseOrderListener implements View.OnClickListener {
	private final PurchaseDialog dialog;

	PurchaseOrderListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (PurchaseUtil.getOrderMode() == 0) {
			dialog.order();
		} else {
			dialog.sendPayResult();
		}
	}
}
