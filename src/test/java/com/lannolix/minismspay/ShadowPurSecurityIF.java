package com.lannolix.minismspay;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's libunicompurcore for tests (it is native and not rebuilt): no library is loaded, and
 * the pay data of every amount is "money#10690000#PAY#1"; codes are plain joins of their inputs.
 */
@Implements(className = "com.unicom.smspurchase.PurSecurityIF", isInAndroidSdk = false)
public class ShadowPurSecurityIF {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static String TeleComxmlStringLoad(Context context, String money, String payList, String operator) {
		return money + "#10690000#PAY#1";
	}

	@Implementation
	protected static String GetCustomOrderNumber(String productId) {
		return "ORDER" + productId;
	}

	@Implementation
	protected static String getMiniSmsVerCode(String appKey, String smsNum, String channelId, String orderNo, String productId) {
		return "V";
	}

	@Implementation
	protected static String miniTelSmsContextEncry(String appKey, String productId, String orderNo) {
		return "*" + orderNo;
	}
}
