// Stand-in for the 360 SDK's DensityUtils under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.util;

import android.content.Context;

public class DensityUtils extends com.qihoo.gamecenter.sdk.common.utils.DensityUtils {
    public static String getSecret(Context context) {
        return getAppSecret(context);
    }

    public static String getSrc(Context context) {
        return context.getPackageName();
    }

    public static String generateKey() {
        return createRandomKey();
    }
}
