// Stand-in for the 360 SDK's share request helper (SDK-internal): runs a request when the network
// is up, else answers null.
package com.qihoo.gamecenter.sdk.support.share3rd.common;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.NetworkUtils;

public class ShareRequestHelper {
    public interface ResultProvider {
        String provideResult();
    }

    public static String request(Context context, ResultProvider provider) {
        return NetworkUtils.isNetworkAvailable(context) ? provider.provideResult() : null;
    }
}
