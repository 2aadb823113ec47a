// Stand-in for the 360 login plugin (SDK-internal; sign-in is not rebuilt): it is not installed,
// and a dispatched login ends at once with no answer ("").
package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class PluginUtils {
    public static void dispatch(Context context, Intent intent, IDispatcherCallback callback) {
        callback.onFinished("");
    }

    public static boolean isAvailable(Context context) {
        return false;
    }
}
