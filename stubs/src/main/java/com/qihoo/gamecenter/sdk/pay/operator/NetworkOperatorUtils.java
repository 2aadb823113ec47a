// Stand-in for the 360 SDK's operator helper (SDK-internal), on the project's
// pay.config.NetworkOperatorUtils: the operator flags and the hotlines ("com.qihoopay.sdk.hotline").
package com.qihoo.gamecenter.sdk.pay.operator;

import android.content.Context;

public class NetworkOperatorUtils {
    public static int getOperatorCode(Context context) {
        return com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.getOperatorFlags(context);
    }

    public static String getServiceTel(Context context, String channel) {
        return com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.getPrefString(context, "com.qihoopay.sdk.hotline", channel);
    }
}
