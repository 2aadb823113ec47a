// Stand-in for the 360 login plugin's tokens under their second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.login.plugin.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;

public class PluginTokenUtils extends com.qihoo.gamecenter.sdk.login.plugin.util.PluginTokenUtils {
    public static String getUserId(Context context) {
        return getQihooId();
    }

    public static String[] getLoginCookies() {
        return AppInfo.getCookies();
    }
}
