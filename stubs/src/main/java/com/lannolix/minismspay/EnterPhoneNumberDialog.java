/*
 * Stand-in for the Sshell mini-SMS pay SDK's phone-number dialog (not published): one input and OK.
 * OK keeps the number in SshellPayment.phoneNum and moves the pay steps on to the code dialog (3);
 * cancelling it (back) ends the payment with CANCELLED through the steps' result message (5).
 */
package com.lannolix.minismspay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;

import java.util.Map;

public class EnterPhoneNumberDialog extends AlertDialog {
	/** The payment's answer when the player cancels a dialog. */
	static final int CANCELLED = 120;

	public EnterPhoneNumberDialog(Context context, Map params, Handler handler) {
		this(context, handler, 3);
	}

	EnterPhoneNumberDialog(Context context, final Handler handler, final int nextStep) {
		super(context);
		final EditText input = new EditText(context);
		setView(input);
		setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
			onInput(input.getText().toString().trim());
			handler.sendEmptyMessage(nextStep);
		});
		setOnCancelListener(dialog -> handler.obtainMessage(5, CANCELLED, 0, "cancelled").sendToTarget());
	}

	void onInput(String text) {
		SshellPayment.phoneNum = text;
	}
}
