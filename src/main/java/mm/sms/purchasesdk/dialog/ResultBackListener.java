/*
 * Back-button handler that routes every click to ResultDialog.back().
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

class ResultBackListener implements View.OnClickListener {
	private final ResultDialog dialog;

	ResultBackListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.back();
	}
}
