// Stand-in for the 360 SDK's support helper (SDK-internal): the network check with its toast, and
// the app id from the manifest's meta-data.
package com.qihoo.gamecenter.sdk.support.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.common.utils.NetworkUtils;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;

public class LocationHelper {
    public static boolean checkNetwork(Context context, String message) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        ToastUtils.show(context, message);
        return false;
    }

    public static String getAppId(Context context) {
        return DensityUtils.getAppId(context);
    }
}
