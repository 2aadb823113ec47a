// Stand-in for the 360 SDK's WeChat bridge (SDK-internal, over the WeChat vendor SDK, not served):
// sharing needs the WeChat client, which is not rebuilt; without it every share call fails.
package com.qihoo.gamecenter.sdk.support.share3rd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WeixinApi {
    public interface WeixinCallback {
        void onReq(BaseReq req);

        void onResp(BaseResp resp);
    }

    private static WeixinApi instance;
    private final boolean installed;

    private WeixinApi(boolean installed) {
        this.installed = installed;
    }

    static boolean isClientInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void register(Context context, String appId, WeixinCallback callback) {
        instance = new WeixinApi(isClientInstalled(context));
    }

    public static WeixinApi getInstance() {
        return instance;
    }

    /** The app must declare the activity that receives WeChat's answers: <package>.wxapi.WXEntryActivity. */
    public static boolean checkAccess(Context context) {
        Intent entry = new Intent().setComponent(new ComponentName(context, context.getPackageName() + ".wxapi.WXEntryActivity"));
        return entry.resolveActivity(context.getPackageManager()) != null;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isShareSupported() {
        return installed;
    }

    public boolean isTimelineSupported() {
        return installed;
    }

    public boolean isFriendsSupported() {
        return installed;
    }

    public boolean shareToTimeline(String url, String title, String desc, String iconUrl) {
        return false;
    }

    public boolean shareToFriends(String url, String title, String desc, String iconUrl) {
        return false;
    }
}
