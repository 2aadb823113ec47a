// Stand-in for the 360 SDK's CreditUtil (SDK-internal): the device line of the risk control.
package com.qihoo.gamecenter.sdk.pay.credit;

import android.content.Context;
import android.os.Build;

public class CreditUtil {
    public static String getBaseInfo(Context context) {
        return "";
    }

    public static String getDeviceInfo(Context context) {
        return Build.MODEL + ";" + Build.VERSION.SDK_INT;
    }
}
