/*
 * Stand-in for the MM SMS purchase SDK's PurchaseCode (SDK internal, published by nobody): the
 * text shown in the result dialog for a result code of the SMS layer.
 */
package mm.sms.purchasesdk;

public class PurchaseCode {

	public static String getDescription(int code) {
		switch (code) {
		case 1000:
		case 1001:
			return "订购成功";
		case 1110:
		case 1213:
			return "短信发送失败";
		case 1114:
		case 1214:
			return "短信发送超时";
		case 1201:
			return "用户取消";
		default:
			return "订购失败(" + code + ")";
		}
	}
}
