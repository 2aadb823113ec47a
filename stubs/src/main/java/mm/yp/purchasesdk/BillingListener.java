/* Stand-in for China Mobile MM's YP purchase SDK billing listener (the SDK is not published). */
package mm.yp.purchasesdk;

import java.util.HashMap;

public interface BillingListener {
	void onBillingFinish(int code, HashMap data);
}
