// Stand-in for the 360 SDK's pay logger (SDK-internal): the support logger, android.util.Log.
package com.qihoo.gamecenter.sdk.pay.util;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import java.util.Arrays;

public class PayLog extends LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, TextUtils.join("", Arrays.asList(parts)));
    }
}
