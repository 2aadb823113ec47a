// Stand-in for the 360 SDK's prefetch task (SDK-internal): fetches the pay data on a worker
// thread and hands the answer ("" when the server is not reached) to the callback.
package com.qihoo.gamecenter.sdk.support.task;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.http.HttpHelper;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;

public class PrefetchTask {
    public void start(final Context context, Object extra, final IDispatcherCallback callback) {
        new Thread() {
            public void run() {
                String answer = HttpHelper.getInstance(context).get("https://api.example/pay/prefetch.json?app_key="
                        + DensityUtils.getAppKey(context));
                callback.onFinished(answer == null ? "" : answer);
            }
        }.start();
    }
}
