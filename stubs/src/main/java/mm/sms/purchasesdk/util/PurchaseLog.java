/* Stand-in for China Mobile MM's SMS purchase SDK log (not published): android.util.Log when debugFlag is set. */
package mm.sms.purchasesdk.util;

import android.util.Log;

public class PurchaseLog {
	public static int debugFlag = 0;

	public static void d(String tag, String msg) {
		if (debugFlag != 0) {
			Log.d(tag, msg);
		}
	}
}
