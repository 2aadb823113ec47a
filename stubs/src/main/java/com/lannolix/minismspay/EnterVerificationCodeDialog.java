/*
 * Stand-in for the Sshell mini-SMS pay SDK's verification-code dialog (not published): one input
 * and OK, which moves the pay steps on to the product check (4); cancelling it ends the payment as
 * the number dialog does.
 */
package com.lannolix.minismspay;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public class EnterVerificationCodeDialog extends EnterPhoneNumberDialog {

	public EnterVerificationCodeDialog(Context context, Map params, Handler handler) {
		super(context, handler, 4);
	}

	@Override
	void onInput(String text) {
	}
}
