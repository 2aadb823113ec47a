/* Stand-in for China Mobile MM's YP purchase SDK environment check (not published): whether the SIM is ready. */
package mm.yp.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class EnvironmentChecker {
	public static boolean check(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
