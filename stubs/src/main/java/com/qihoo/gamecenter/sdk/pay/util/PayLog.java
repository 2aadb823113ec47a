// Stand-in for the 360 SDK's pay logger (SDK-internal): android.util.Log.
package com.qihoo.gamecenter.sdk.pay.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class PayLog {
    public static void debug(String tag, Object... parts) {
        Log.d(tag, TextUtils.join("", Arrays.asList(parts)));
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, TextUtils.join("", Arrays.asList(parts)));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
