/*
 * Stand-in for the MM SMS purchase SDK's PurchaseUtil (SDK internal, published by nobody): the
 * SDK's shared state. The real SDK fills it from the device, its config and its server; here the
 * host sets the context, the SMS port number and the order fields; the package, version and screen
 * come from the context, and the fields that need the phone permission stay empty.
 */
package mm.sms.purchasesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class PurchaseUtil {
	public static int billingMode = 0;
	/** Set by the host: the Activity that shows the dialogs. */
	public static Context context;
	/** Set by the host: the port number that takes the pay SMS (the SDK's server gives it). */
	public static String smsAddress;
	public static int smsTimeout = 30;
	public static int orderMode = 0;
	public static boolean otherPayment = false;
	public static String appId = "";
	public static String channelId = "";
	public static String cpInfo = "";
	public static String orderInfo = "";
	public static String productInfo = "";
	private static int operationType = -1;
	private static String userAction;
	private static int dialogState;
	private static int requestCount;

	public static Context getContext() {
		return context;
	}

	public static void recordOperation(int type) {
		operationType = type;
	}

	public static int getOperationType() {
		return operationType;
	}

	public static void setUserAction(String action) {
		userAction = action;
	}

	public static void setDialogState(int state) {
		dialogState = state;
	}

	public static int getOrderMode() {
		return orderMode;
	}

	public static boolean hasOtherPayment() {
		return otherPayment;
	}

	public static String getSmsAddress() {
		return smsAddress;
	}

	public static int getSmsTimeout() {
		return smsTimeout;
	}

	public static String getAppInfoFilePath() {
		return context.getFilesDir() + "/appinfo";
	}

	public static boolean isShowContactInfo() {
		return false;
	}

	public static boolean isSelfTest() {
		return false;
	}

	public static String getSdkVersion() {
		return "1.0";
	}

	public static String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi() {
		return "";
	}

	public static String getPackageName() {
		return context.getPackageName();
	}

	public static String getAppId() {
		return appId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getMobileNumber() {
		return "";
	}

	public static String getMultiSim() {
		return "0";
	}

	public static String getRoaming() {
		return "0";
	}

	public static String getOperator() {
		return "";
	}

	public static String getNetworkType() {
		return "";
	}

	public static String getCpInfo() {
		return cpInfo;
	}

	public static String getOrderInfo() {
		return orderInfo;
	}

	public static String getProductInfo() {
		return productInfo;
	}

	public static int getSdkType() {
		return billingMode;
	}

	public static int getRequestCount() {
		return ++requestCount;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}
}
