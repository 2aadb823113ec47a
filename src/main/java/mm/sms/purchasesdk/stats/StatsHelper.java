/*
 * Collects device, app and timing fields into one "@@"-separated record and sends it as an
 * analytics event through DataReporter. Callers set the static operationType and call
 * markStartTime/markEndTime before reportToServer. reportToServer then uses operationType to
 * choose both the event suffix and the record layout. All state is static, so every caller reads
 * and overwrites the same type and timestamps.
 */
package mm.sms.purchasesdk.stats;

import android.os.Build;
import android.util.Log;

import com.analytics.agent.core.report.DataReporter;

import java.util.Calendar;

import mm.sms.purchasesdk.utils.PurchaseUtil;

public class StatsHelper
{
	/**
	 * Both timestamps are whole seconds and stay 0 until the matching mark method runs; 0 then
	 * goes into the record as is.
	 */
	private static long startTime ;
	private static long endTime ;
	private static long pendingTime ;
	/**
	 * The default -1 matches no case, so the suffix is "unknown" and buildLogMessage leaves the
	 * message as "unknown".
	 */
	public static int operationType = -1 ;
	
	
	public static long getEndTime() {
		return endTime;
	}
	
	/**
	 * Maps operationType 1–4 to an event-name suffix, for example 3 gives "_pay_pay"; any other
	 * value gives "unknown".
	 */
	private static String getOperationSuffix(){
		String suffix = "unknown";
		
		switch (operationType) {
		case 1:
			suffix = "_pay_init";
			break;
		case 2:
			suffix = "_pay_auth";
			break;
		case 3:
			suffix ="_pay_pay";
			break;
		case 4:
			suffix= "_pay_remain";
			break;
		default:
			break;
		}
		
		return suffix;
	}
	
	/**
	 * Field order is fixed per layout, and the "@@@@" in each layout leaves one empty field before
	 * CP_INFO. Type 2/3 adds app version, a constant "1", IMSI and SDK type, but drops model, OS
	 * and resolution. Type 4 drops the timestamps and adds order and product info. The request
	 * count is always last.
	 */
	public static String buildLogMessage() {
		String SDK_VERSION = PurchaseUtil.getSdkVersion();
		String APP_VERSION = PurchaseUtil.getAppVersion();
		String IMSI = PurchaseUtil.getImsi();
		String MSG_SDKTYPE = String.valueOf(PurchaseUtil.getSdkType());
		String APP_NAME = PurchaseUtil.getPackageName();
		String APP_ID = PurchaseUtil.getAppId();
		String CHANNEL_ID = PurchaseUtil.getChannelId();
		String MOBILENUM = PurchaseUtil.getMobileNumber();
		String IS_MULTISIM = PurchaseUtil.getMultiSim();
		String IS_ROAMING = PurchaseUtil.getRoaming();
		String MODEL = Build.MODEL;
		String OS_VERSION = Build.VERSION.RELEASE;
		String RESOLUTION = PurchaseUtil.getDisplayMetrics().widthPixels + "*"
				+ PurchaseUtil.getDisplayMetrics().heightPixels;
		String OPERATOR = PurchaseUtil.getOperator();
		String NETWORK_TYPE = PurchaseUtil.getNetworkType();
		String CP_INFO = PurchaseUtil.getCpInfo();
		long START_TIME = getStartTime();
		String END_TIME_ = String.valueOf(getEndTime());
		String ORDER_INFO = PurchaseUtil.getOrderInfo();
		String PRODUCT_INFO = PurchaseUtil.getProductInfo();
		String msg = "unknown";
		String log = "" + PurchaseUtil.getRequestCount();

		if (operationType == 1) {
			msg = SDK_VERSION + "@@" + APP_NAME + "@@" + APP_ID + "@@" + CHANNEL_ID
					+ "@@" + MOBILENUM + "@@" + IS_MULTISIM + "@@"
					+ IS_ROAMING + "@@" + MODEL + "@@" + OS_VERSION + "@@"
					+ RESOLUTION + "@@" + NETWORK_TYPE + "@@" + OPERATOR
					+ "@@@@" + CP_INFO + "@@" + String.valueOf(START_TIME)
					+ "@@" + END_TIME_ + "@@" + log;
		} else if (operationType == 2
				|| operationType == 3) {
			msg = SDK_VERSION + "@@" + APP_VERSION + "@@1@@" + IMSI
					+ "@@" + MSG_SDKTYPE + "@@" + APP_NAME + "@@" + APP_ID
					+ "@@" + CHANNEL_ID + "@@" + MOBILENUM + "@@"
					+ IS_MULTISIM + "@@" + IS_ROAMING + "@@" + NETWORK_TYPE
					+ "@@" + OPERATOR + "@@@@" + CP_INFO + "@@"
					+ String.valueOf(START_TIME) + "@@" + END_TIME_ + "@@"
					+ log;
		} else if (operationType == 4) {
			msg = SDK_VERSION + "@@" + APP_NAME + "@@" + APP_ID + "@@"
					+ CHANNEL_ID + "@@" + MOBILENUM + "@@" + IS_MULTISIM
					+ "@@" + IS_ROAMING + "@@" + CP_INFO + "@@"
					+ ORDER_INFO + "@@" + PRODUCT_INFO + "@@" + log;
		}
		// The built record is also written to logcat under the tag "DAHelper".
		Log.d("DAHelper", msg);
		return msg;
	}
	
	public static void markStartTime() {
		// Millis are cut to whole seconds by integer division, for example 12345678 ms becomes
		// 12345.
		startTime = Calendar.getInstance().getTimeInMillis() / 1000L;
	}

	public static void markEndTime() {
		endTime = Calendar.getInstance().getTimeInMillis() / 1000L;
	}

	/**
	 * Each call reads operationType and the timestamps as they are now, so they must be set first.
	 */
	public static void reportToServer() {
		DataReporter.reportEvent(PurchaseUtil.getContext(),
				getOperationSuffix(), buildLogMessage());
	}

	public static long getStartTime() {
		return startTime;
	}
	
	
}
