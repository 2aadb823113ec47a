/*
 * Stand-in for the MM SMS purchase SDK's PaymentRequest (SDK internal, published by nobody): one
 * order, its response for the dialogs and the order text that goes out as the pay SMS. The real
 * SDK makes that text in its native library (IdentifyApp.SMSOrderContent); here the host hands it in.
 */
package mm.sms.purchasesdk.payment;

public class PaymentRequest {
	private final PaymentResponse paymentResponse;
	private final int orderCount;
	private final String orderContent;

	public PaymentRequest(PaymentResponse paymentResponse, int orderCount, String orderContent) {
		this.paymentResponse = paymentResponse;
		this.orderCount = orderCount;
		this.orderContent = orderContent;
	}

	public PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public boolean isMultiSubs() {
		return orderCount > 1;
	}

	public String getOrderContent() {
		return orderContent;
	}
}
