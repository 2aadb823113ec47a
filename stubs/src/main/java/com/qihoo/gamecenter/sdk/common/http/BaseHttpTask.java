// Stand-in for the 360 SDK's BaseHttpTask (SDK-internal): builds the request from the subclass's
// hooks, sends it on a worker thread through HttpHelper (POST, or GET when post is false), parses
// the JSON answer with parseResponse and reports on the main thread: code 0 with the result,
// 1 when the parameters are missing, -1 when the server is not reached, -2 for an answer that is
// not JSON.
package com.qihoo.gamecenter.sdk.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpTask {
    public interface Callback {
        void onResult(int code, String message, Object result);
    }

    protected final Context context;
    private final Callback callback;
    private final boolean post;
    protected String randomKey;

    public BaseHttpTask(Context context, Callback callback, boolean post) {
        this.context = context;
        this.callback = callback;
        this.post = post;
    }

    protected String getUrl() {
        return null;
    }

    protected Map getParams(Context context, String... params) {
        return null;
    }

    protected abstract Object parseResponse(JSONObject response);

    protected String getExtraParams(Context context, String... params) {
        return null;
    }

    protected boolean needsSecureChannel() {
        return false;
    }

    protected String getParam(int index, String[] params) {
        return params != null && index < params.length ? params[index] : null;
    }

    /** The address and the form body (null for a GET) of the request, or null when parameters are missing. */
    protected String[] buildRequest(String... args) {
        Map params = getParams(context, args);
        if (params == null) {
            return null;
        }
        String url = getUrl();
        String extra = getExtraParams(context, args);
        if (extra != null) {
            url += (url.contains("?") ? "&" : "?") + extra;
        }
        return post ? new String[] {url, HttpHelper.encode(params)}
                : new String[] {url + (url.contains("?") ? "&" : "?") + HttpHelper.encode(params), null};
    }

    public void execute(final String... args) {
        new Thread() {
            public void run() {
                int code = 1;
                String message = "missing parameters";
                Object result = null;
                String[] request = buildRequest(args);
                if (request != null) {
                    String body = HttpHelper.getInstance(context).request(request[0], request[1]);
                    code = -1;
                    message = "network error";
                    if (body != null) {
                        try {
                            result = parseResponse(new JSONObject(body));
                            code = 0;
                            message = body;
                        } catch (JSONException e) {
                            code = -2;
                            message = e.getMessage();
                        }
                    }
                }
                deliver(code, message, result);
            }
        }.start();
    }

    private void deliver(final int code, final String message, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(code, message, result);
            }
        });
    }
}
