// Stand-in for the 360 SDK's ShareInfoHelper (SDK-internal): the app's name as default title and text.
package com.qihoo.gamecenter.sdk.support.share3rd;

import android.content.Context;

public class ShareInfoHelper {
    public static String getDefaultTitle(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getDefaultDesc(Context context) {
        return getDefaultTitle(context);
    }
}
