// Stand-in for the 360 SDK's Sina Weibo client (SDK-internal; it shares through the login plugin,
// which is not rebuilt): a share ends at once with no answer, as one the user cancelled.
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class SinaWeiboClient {
    public SinaWeiboClient(Context context) {
    }

    public void send(Context context, Intent intent, IDispatcherCallback callback) {
        callback.onFinished("");
    }

    public int getStatus() {
        return 0;
    }
}
