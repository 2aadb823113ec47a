// Stand-in for the 360 SDK's AppInfo under its second package name (SDK-internal): the signed-in
// user, and this device's id and channel (none here).
package com.qihoo.gamecenter.sdk.common.info;

public class AppInfo extends com.qihoo.gamecenter.sdk.common.account.AppInfo {
    public static String getQihooUserId() {
        return getQid();
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }
}
