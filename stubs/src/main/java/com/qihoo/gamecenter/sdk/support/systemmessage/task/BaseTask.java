// Stand-in for the 360 SDK's system-message BaseTask (SDK-internal): BaseHttpTask whose subclass
// builds the whole address (null when arguments are missing) and posts getPostData, if any.
package com.qihoo.gamecenter.sdk.support.systemmessage.task;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.http.BaseHttpTask;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseTask extends BaseHttpTask {
    public interface Listener extends BaseHttpTask.Callback {
    }

    public BaseTask(Context context, Listener listener, boolean post) {
        super(context, listener, post);
    }

    protected abstract String buildRequestUrl(Context context, String... args);

    protected abstract Object parseResult(JSONObject result);

    protected abstract Map getHeaders(Context context, String... args);

    protected abstract String getPostData();

    protected String getArg(int index, String[] args) {
        return getParam(index, args);
    }

    protected String[] buildRequest(String... args) {
        String url = buildRequestUrl(context, args);
        return url == null ? null : new String[] {url, getPostData()};
    }

    protected Object parseResponse(JSONObject response) {
        return parseResult(response);
    }
}
