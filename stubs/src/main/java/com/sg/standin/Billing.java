/*
 * Stand-in for the phone's payment SDKs (the carriers' SMS billing and the channels' pay SDKs that
 * HandleSendSDK hands purchases to). No billing service can be had here, so every purchase answers
 * unpaid; only the tests may set paid. Each call is written to the Android log under "Billing".
 */
package com.sg.standin;

import android.app.Activity;
import android.util.Log;

public class Billing {
	private static final String TAG = "Billing";

	public interface Listener {
		void onResult(boolean paid);
	}

	/** The answer to every purchase: false (unpaid); set to true by test code alone. */
	public static boolean paid;

	public static void init(Activity activity, String appId, String appKey) {
		Log.i(TAG, "init " + appId);
	}

	public static void pay(Activity activity, String payCode, String name, int price, Listener listener) {
		Log.i(TAG, "pay " + payCode + " " + name + " " + price + (paid ? " paid" : " unpaid"));
		listener.onResult(paid);
	}

	public static void moreGames(Activity activity) {
		Log.i(TAG, "moreGames");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}
}
