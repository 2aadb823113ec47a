// Stand-in for the 360 SDK's order task (SDK-internal): posts the order data ("data") to the
// order address and hands the JSON answer on: code 0, or -1 when the server is not reached and
// -2 when the answer is not JSON.
package com.qihoo.gamecenter.sdk.pay.b;

import android.app.Activity;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.http.HttpHelper;
import com.qihoo.gamecenter.sdk.common.i.ResponseListener;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

class OrderTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final ResponseListener listener;

    OrderTask(Activity activity, ResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    protected String doInBackground(String... data) {
        return HttpHelper.getInstance(activity).post("https://pay.example/internal/order.json",
                Collections.singletonMap("data", data[0]));
    }

    protected void onPostExecute(String answer) {
        if (answer == null) {
            listener.onResponse(-1, "network error", null);
            return;
        }
        try {
            listener.onResponse(0, "", new JSONObject(answer));
        } catch (JSONException e) {
            listener.onResponse(-2, e.getMessage(), null);
        }
    }
}
