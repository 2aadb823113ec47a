// Stand-in for the 360 SDK's PreferenceUtils (SDK-internal): the SDK's settings file.
package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;

public class PreferenceUtils {
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
