// Stand-in for the 360 coin-pay SDK (vendor SDK, not published; billing is not rebuilt). The
// password check asks the pay address (HttpHelper) on a worker thread; the password screen is
// not rebuilt: it reports at once that nothing was set (set_state 0) to "<package><action>".
package com.qihoopp.qcoinpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.http.HttpHelper;

import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QcoinUtil {
    public static String resFullPath;

    public static void setResFullPath(String path) {
        resFullPath = path;
    }

    public static void setMobilePwd(Activity activity, String qid, String pcCookie, String ucCookie, boolean reset,
            String action, String extra) {
        Intent result = new Intent(activity.getPackageName() + action).setPackage(activity.getPackageName());
        result.putExtra("set_state", 0).putExtra("man_state", 0);
        activity.sendBroadcast(result);
    }

    public static void verifyQCoinMobilePwdAsync(final Context context, final QcoinBaseResponseHandler handler,
            String password, String qid, String pcCookie, String ucCookie) {
        final TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("pwd", password);
        params.put("qid", qid);
        params.put("pc", pcCookie);
        params.put("uc", ucCookie);
        new Thread() {
            public void run() {
                final String answer = HttpHelper.getInstance(context).post("https://pay.example/qcoin/verify_mobile_pwd.json", params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            if (answer == null) {
                                handler.onNetWorkError(-1, "network error");
                            } else {
                                handler.onSuccess(new Header[0], (Object) new JSONObject(answer));
                            }
                        } catch (JSONException e) {
                            handler.onNetWorkError(-2, e.getMessage());
                        }
                    }
                });
            }
        }.start();
    }
}
