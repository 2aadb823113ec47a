// Stand-in for the 360 login plugin's tokens (SDK-internal; sign-in is not rebuilt): nobody is
// signed in unless the tokens are set.
package com.qihoo.gamecenter.sdk.login.plugin.util;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;

public class PluginTokenUtils {
    public static String token, accessToken;

    public static String getToken() {
        return token;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getQihooId() {
        return AppInfo.getQid();
    }
}
