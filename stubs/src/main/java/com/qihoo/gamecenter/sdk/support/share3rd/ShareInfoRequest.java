// Stand-in for the 360 SDK's ShareInfoRequest (SDK-internal): fetches a slot's share info on a
// worker thread and answers on the main thread ("" when the server is not reached).
package com.qihoo.gamecenter.sdk.support.share3rd;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.http.HttpHelper;

public class ShareInfoRequest {
    private final String slotType, id;

    public ShareInfoRequest(String slotType, String id) {
        this.slotType = slotType;
        this.id = id;
    }

    public void request(final Context context, Object extra, final IDispatcherCallback callback) {
        new Thread() {
            public void run() {
                final String answer = HttpHelper.getInstance(context).get("https://api.example/share/info.json?slot_type="
                        + Uri.encode(slotType) + "&id=" + Uri.encode(String.valueOf(id)));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        callback.onFinished(answer == null ? "" : answer);
                    }
                });
            }
        }.start();
    }
}
