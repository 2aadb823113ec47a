/*
 * Stand-in for the MM SMS purchase SDK's PaymentResponse (SDK internal, published by nobody): the
 * values that the dialogs show, keyed by the layouts' content names (TextStyle values, for
 * instance "product" and "totalprice").
 */
package mm.sms.purchasesdk.payment;

import java.util.HashMap;

public class PaymentResponse {
	private final HashMap contentMap;

	public PaymentResponse(HashMap contentMap) {
		this.contentMap = contentMap;
	}

	public HashMap getContentMap() {
		return contentMap;
	}
}
