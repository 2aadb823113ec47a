// Stand-in for the 360 SDK's float-window logger (SDK-internal).
package com.qihoo.gamecenter.sdk.suspend.base;

import android.util.Log;

public class SuspendLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, Throwable error) {
        Log.w(tag, error);
    }
}
