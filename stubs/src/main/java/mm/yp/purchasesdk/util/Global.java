/* Stand-in for China Mobile MM's YP purchase SDK global state (not published): the values start-up and ordering share. */
package mm.yp.purchasesdk.util;

public class Global {
	private static boolean appInfoState;
	private static boolean environmentState;
	private static String programId, channelCode, appId, aliasPaycode, paycode, putChannel, orderPaycode, tradeId;

	public static boolean getAppInfoState() {
		return appInfoState;
	}

	public static void setAppInfoState(boolean state) {
		appInfoState = state;
	}

	public static void setEnvironmentState(boolean state) {
		environmentState = state;
	}

	public static void setProgramId(String value) {
		programId = value;
	}

	public static void setChannelCode(String value) {
		channelCode = value;
	}

	public static void setAppId(String value) {
		appId = value;
	}

	public static void setAliasPaycode(String value) {
		aliasPaycode = value;
	}

	public static String getPaycode() {
		return paycode;
	}

	public static String getPutChannel() {
		return putChannel;
	}

	/** A put channel is a number from 0 to 1295. */
	public static void setPutChannel(String value) {
		int channel = Integer.parseInt(value.trim());
		if (channel < 0 || channel > 1295) {
			throw new IllegalArgumentException("put channel " + value);
		}
		putChannel = value;
	}

	public static String getOrderPaycode() {
		return orderPaycode;
	}

	public static String getTradeId() {
		return tradeId;
	}
}
