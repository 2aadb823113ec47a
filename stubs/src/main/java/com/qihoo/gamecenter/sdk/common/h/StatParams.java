// Stand-in for the 360 SDK's StatParams under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.h;

import android.app.Activity;

import java.util.Map;

public class StatParams extends com.qihoo.gamecenter.sdk.common.stat.StatParams {
    public static Map<String, String> ofMessage(String message) {
        return fromMessage(message);
    }

    public static Map<String, String> ofContext(Activity activity) {
        return fromContext(activity);
    }
}
