/*
 * Quit-button handler that forwards every click to SavingDialog.quit().
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

class SavingQuitListener implements View.OnClickListener {
	private final SavingDialog dialog;
	SavingQuitListener(SavingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.quit();
	}
}
