// Stand-in for the 360 SDK's ShareAvailability (SDK-internal): WeChat ways when its client is
// installed, SMS when an app takes "smsto:", the clipboard always, Weibo through the login
// plugin (not installed here).
package com.qihoo.gamecenter.sdk.support.share3rd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.login.plugin.util.PluginUtils;

public class ShareAvailability {
    public static boolean isTimelineAvailable(Context context) {
        return WeixinApi.isClientInstalled(context);
    }

    public static boolean isFriendsAvailable(Context context) {
        return WeixinApi.isClientInstalled(context);
    }

    public static boolean isSmsAvailable(Context context) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isClipboardAvailable(Context context) {
        return true;
    }

    public static boolean isWeiboAvailable(Context context) {
        return PluginUtils.isAvailable(context);
    }
}
