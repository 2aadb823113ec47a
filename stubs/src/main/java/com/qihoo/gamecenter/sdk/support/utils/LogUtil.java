// Stand-in for the 360 SDK's support logger (SDK-internal): android.util.Log.
package com.qihoo.gamecenter.sdk.support.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class LogUtil {
    public static void debug(String tag, Object... parts) {
        Log.d(tag, TextUtils.join("", Arrays.asList(parts)));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, TextUtils.join("", Arrays.asList(parts)));
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
