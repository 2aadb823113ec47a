// Stand-in for the 360 SDK's SmsChannelUtils (SDK-internal): the SMS channels of a pay type in
// the order of the stored priorities ("com.qihoopay.sdk.chanelpriority"); a channel whose stored
// day or month limit is 0 is limited.
package com.qihoo.gamecenter.sdk.pay.channel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SmsChannelUtils {
    public static List<String> getChannels(Context context, String payType) {
        String key = "CMCC_SMS".equals(payType) ? "ydpriority" : "CTCC_SMS".equals(payType) ? "dxpriority" : "ltpriority";
        List<String> channels = new ArrayList<String>();
        for (String channel : context.getSharedPreferences("com.qihoopay.sdk.chanelpriority", 0).getString(key, "").split(":")) {
            if (channel.length() > 0) {
                channels.add(channel);
            }
        }
        return channels;
    }

    public static List<String> getPriorityChannels(Context context, String payType) {
        return getChannels(context, payType);
    }

    public static boolean isChannelLimited(Context context, String channel) {
        return "0".equals(context.getSharedPreferences("com.qihoopay.sdk.daylimit", 0).getString(channel, null))
                || "0".equals(context.getSharedPreferences("com.qihoopay.sdk.monthlimit", 0).getString(channel, null));
    }

    public static String getDefaultServiceTel(String channel) {
        return "";
    }
}
