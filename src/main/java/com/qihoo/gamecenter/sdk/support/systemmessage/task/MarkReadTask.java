/*
 * Builds a signed GET request that reports a user's message ids to the message server, and turns
 * the JSON reply into a small result holding the error code and message. It overrides the base
 * task's hooks for URL, result parsing, headers and body, and returns null for headers and body.
 * The user id and message ids arrive as the first two positional arguments of buildRequestUrl.
 */
package com.qihoo.gamecenter.sdk.support.systemmessage.task;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class MarkReadTask
        extends BaseTask {
    private static final String tag = "SetSysMsgReaded2SvrTask";
    private static final String url_mark = "http://msg.mgame.example/msg/mark.json";

    public MarkReadTask(Context context, BaseTask.Listener listener) {
        super(context, listener, false);
    }

    @Override
    protected String buildRequestUrl(Context ctx, String... args) {
        String userId = getArg(0, args);
        String messageIds = getArg(1, args);

        String url = null;
        // If either argument is missing or empty, url stays null and no request URL is produced.
        if ((!(TextUtils.isEmpty(userId))) && (!(TextUtils.isEmpty(messageIds)))) {
            // A TreeMap keeps keys sorted, so buildSignedQuery receives app_key, msg_ids and then
            // user_id, whatever order they are put in.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("app_key", DensityUtils.getAppKey(ctx));
            params.put("user_id", userId);
            params.put("msg_ids", messageIds);

            String secret = DensityUtils.getSecret(ctx);
            String query = DensityUtils.buildSignedQuery(params, secret);
            url = url_mark + "?" + query;

            LogUtil.i(tag, "req url = " + url);
        }

        return url;
    }

    @Override
    protected Object parseResult(JSONObject object) {
        return parseResponse(object);
    }

    protected MarkResult parseResponse(JSONObject object) {
        // A null reply yields a null result, not a result carrying an error code.
        MarkResult result = null;
        if (object != null) {
            result = new MarkResult();
            // error_code falls back to -1 when absent, and optString gives an empty string when
            // error is absent.
            result.errorCode = object.optInt("error_code", -1);
            result.errorMessage = object.optString("error");
        }
        return result;
    }

    @Override
    protected Map getHeaders(Context ctx, String... args) {
        return null;
    }

    @Override
    protected String getPostData() {
        return null;
    }

    /**
     * Non-static inner class, so each MarkResult is tied to an enclosing MarkReadTask instance.
     */
    public class MarkResult {
        private String errorMessage;
        private int errorCode = -1;

        public int getErrorCode() {
            return this.errorCode;
        }

    }
}
