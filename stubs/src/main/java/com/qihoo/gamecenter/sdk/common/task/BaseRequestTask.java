// Stand-in for the 360 SDK's BaseRequestTask (SDK-internal): BaseHttpTask under the hook names
// that its subclasses use; a task that is not enabled sends nothing.
package com.qihoo.gamecenter.sdk.common.task;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.http.BaseHttpTask;

import java.util.Map;

public abstract class BaseRequestTask extends BaseHttpTask {
    public interface Callback extends BaseHttpTask.Callback {
    }

    protected String requestKey;

    public BaseRequestTask(Context context, Callback callback, boolean post) {
        super(context, callback, post);
    }

    protected abstract String buildEmptyParams(Context context, String... params);

    protected abstract Map buildRequestParams(Context context, String... params);

    protected abstract String getConfigUrl();

    protected abstract boolean isEnabled();

    protected String getUrl() {
        return getConfigUrl();
    }

    protected Map getParams(Context context, String... params) {
        return buildRequestParams(context, params);
    }

    protected String getExtraParams(Context context, String... params) {
        return buildEmptyParams(context, params);
    }

    public void execute(String... args) {
        if (isEnabled()) {
            super.execute(args);
        }
    }
}
