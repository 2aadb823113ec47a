/*
 * Stand-in for the MM SMS purchase SDK's PayCallback (SDK internal, published by nobody): the
 * result that the dialogs hand back, as message 5, to the caller's callback handler.
 */
package mm.sms.purchasesdk;

public class PayCallback {
	private int resultCode;
	private Object result;
	private Object resultData;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public void setResultData(Object resultData) {
		this.resultData = resultData;
	}
}
