// Stand-in for the 360 SDK's PayResultUtil (SDK-internal): the pay result as JSON, handed to
// the callback registered under the Intent's "callback_id".
package com.qihoo.gamecenter.sdk.pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.CallbackRegistry;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.utils.JsonResults;

public class PayResultUtil extends com.qihoo.gamecenter.sdk.pay.util.PayResultUtil {
    public static String buildResult(int resultCode, String payType) {
        return JsonResults.create(resultCode, payType, null).toString();
    }

    public static void reportResult(Activity activity, Intent intent, String result) {
        IDispatcherCallback callback = CallbackRegistry.getCallback(intent.getLongExtra("callback_id", 0));
        if (callback != null) {
            callback.onFinished(result);
        }
    }
}
