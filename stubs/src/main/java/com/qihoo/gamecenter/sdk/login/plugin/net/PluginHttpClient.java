// Stand-in for the 360 login plugin's HTTP client (SDK-internal): a GET through HttpHelper.
package com.qihoo.gamecenter.sdk.login.plugin.net;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.http.HttpHelper;

public class PluginHttpClient {
    public static String request(Context context, String url, String desKey) {
        return HttpHelper.getInstance(context).get(url);
    }
}
