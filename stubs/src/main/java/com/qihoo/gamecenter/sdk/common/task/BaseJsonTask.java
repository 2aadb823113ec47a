// Stand-in for the 360 SDK's BaseJsonTask (SDK-internal): BaseHttpTask under the hook names
// that its subclasses use.
package com.qihoo.gamecenter.sdk.common.task;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.http.BaseHttpTask;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseJsonTask extends BaseHttpTask {
    public interface Callback extends BaseHttpTask.Callback {
    }

    protected String encryptKey;

    public BaseJsonTask(Context context, Callback callback, boolean post) {
        super(context, callback, post);
    }

    protected abstract Map<String, Object> getParamMap(Context context, String... params);

    protected abstract String getQueryString(Context context, String... params);

    protected abstract Object handleResponse(JSONObject response);

    protected boolean needEncrypt() {
        return false;
    }

    protected String getArg(int index, String[] params) {
        return getParam(index, params);
    }

    protected Map getParams(Context context, String... params) {
        return getParamMap(context, params);
    }

    protected String getExtraParams(Context context, String... params) {
        return getQueryString(context, params);
    }

    protected boolean needsSecureChannel() {
        return needEncrypt();
    }

    protected Object parseResponse(JSONObject response) {
        return handleResponse(response);
    }
}
