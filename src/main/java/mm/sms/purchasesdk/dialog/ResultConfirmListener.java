/*
 * Confirm-button handler that makes ResultDialog send its pay result on each click.
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

class ResultConfirmListener implements View.OnClickListener {
	private final ResultDialog dialog;

	ResultConfirmListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.sendPayResult();
	}
}
