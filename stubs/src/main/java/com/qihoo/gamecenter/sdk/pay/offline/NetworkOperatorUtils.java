// Stand-in for the 360 SDK's offline-pay settings helper (SDK-internal), on the preference files
// of the project's pay.config.NetworkOperatorUtils.
package com.qihoo.gamecenter.sdk.pay.offline;

import android.content.Context;

public class NetworkOperatorUtils {
    public static void clearPaymentConfig(Context context) {
        for (String file : new String[] {"com.qihoopay.sdk.chanelpriority", "com.qihoopay.sdk.daylimit",
                "com.qihoopay.sdk.monthlimit", "com.qihoopay.sdk.paymentswitch"}) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public static void saveOfflineSwitch(Context context, String offlineSwitch) {
        com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.putSdkPref(context, "offline_switch", offlineSwitch);
    }

    public static void putString(Context context, String file, String key, String value) {
        com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.putPrefString(context, file, key, value);
    }

    public static void putPaymentSwitch(Context context, String key, String value) {
        putString(context, "com.qihoopay.sdk.paymentswitch", key, value);
    }

    public static void markConfigUpdated(Context context) {
        com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.setLastSyncTime(context);
    }

    public static boolean hasDefaultConfig(Context context) {
        return com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.isDefaultSet(context);
    }

    public static void markDefaultConfig(Context context) {
        com.qihoo.gamecenter.sdk.pay.config.NetworkOperatorUtils.setDefaultSet(context);
    }
}
