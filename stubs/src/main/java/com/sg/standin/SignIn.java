/*
 * Stand-in for the 360 game SDK's sign-in. No sign-in service can be had here: every sign-in
 * ends as if the player cancelled it, with no access token.
 */
package com.sg.standin;

import android.app.Activity;
import android.util.Log;

public class SignIn {
	public interface Listener {
		void onResult(String accessToken);
	}

	public static void login(Activity activity, Listener listener) {
		Log.i("SignIn", "login cancelled");
		listener.onResult(null);
	}
}
