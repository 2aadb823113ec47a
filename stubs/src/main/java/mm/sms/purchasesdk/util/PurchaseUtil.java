/* Stand-in for China Mobile MM's SMS purchase SDK state (not published): the app context that the SDK's start-up was given. */
package mm.sms.purchasesdk.util;

import android.content.Context;

public class PurchaseUtil {
	private static Context context;

	public static Context getContext() {
		return context;
	}
}
