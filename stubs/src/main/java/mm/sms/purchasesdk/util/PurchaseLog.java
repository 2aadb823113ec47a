/*
 * Stand-in for the MM SMS purchase SDK's PurchaseLog (SDK internal, published by nobody): logcat
 * output, and the debug flag handed to the native library.
 */
package mm.sms.purchasesdk.util;

import android.util.Log;

public class PurchaseLog {
	public static int debugFlag = 0;

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
