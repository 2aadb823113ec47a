/*
 * Stand-in for China Mobile MM's YP purchase SDK entry (not published). Billing is not rebuilt:
 * every order is answered unpaid (UNPAID) through PurchaseInternal.notifyBillingResult.
 */
package mm.yp.purchasesdk;

import android.content.Context;

public class YPPurchase {
	/** The stand-in's answer to every order; only 1001 means paid. */
	public static final int UNPAID = 1002;
	private static final YPPurchase instance = new YPPurchase();

	public static YPPurchase getInstance() {
		return instance;
	}

	public void order(Context context, String paycode, OnSMSPurchaseListener listener, String channelId, String orderNo) {
		PurchaseInternal.notifyBillingResult(null, null, listener, UNPAID);
	}

	public static String getReason(int code) {
		return code == 1001 ? "订购成功" : "订购失败(" + code + ")";
	}
}
