// Stand-in for the 360 SDK's AppUtils (SDK-internal, not published): the app key.
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;

public class AppUtils {
    public static String getAppKey(Context context) {
        return DensityUtils.getAppKey(context);
    }
}
