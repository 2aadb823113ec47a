// Stand-in for the 360 SDK's LogUtils (SDK-internal).
package com.qihoo.gamecenter.sdk.common.utils;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug = false;

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
