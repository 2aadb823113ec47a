/*
 * Stand-in for the Sshell mini-SMS pay SDK's resource tool (not published): the phone's ids from
 * TelephonyManager ("" when unknown or not permitted) and the SDK's cached values in
 * SharedPreferences.
 */
package com.lannolix.minismspay;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class ResourceTool {

	public static String getDeviceId(Context context) {
		return phoneId(context, true);
	}

	public static String getSubscriberId(Context context) {
		return phoneId(context, false);
	}

	private static String phoneId(Context context, boolean device) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String id = device ? manager.getDeviceId() : manager.getSubscriberId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("sshell", Context.MODE_PRIVATE);
	}

	public static String getShareData(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void setShareData(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static int getIntShareData(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	public static void setIntShareData(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static long getLongShareData(Context context, String key) {
		return preferences(context).getLong(key, 0);
	}

	public static void setLongShareData(Context context, String key, long value) {
		preferences(context).edit().putLong(key, value).commit();
	}
}
