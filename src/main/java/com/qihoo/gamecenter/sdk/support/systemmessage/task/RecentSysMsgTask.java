/*
 * Fetches the latest system messages for one user and turns the JSON reply into a RecentResult.
 * buildRequestUrl signs a sorted app_key and user_id query against the fixed get_latest endpoint.
 * parseResponse reads four optional parts of the reply in a fixed order: the msgs array, the
 * new_cnts counters, pkg_conf and app_conf. Each filled part sets its own field on the result.
 */
package com.qihoo.gamecenter.sdk.support.systemmessage.task;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.support.systemmessage.SystemMessage;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentSysMsgTask
        extends BaseTask {
    private static final String tag = "GetRecentSysMsgTask";
    private static final String url_recentmsg = "http://msg.mgame.example/msg/get_latest.json";

    public RecentSysMsgTask(Context context, BaseTask.Listener listener) {
        super(context, listener, false);
    }

    @Override
    protected String buildRequestUrl(Context ctx, String... args) {
        String userId = getArg(0, args);
        // An empty or missing user id yields no URL at all, so the request is not built.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        // TreeMap sorting fixes the parameter order passed to buildSignedQuery as app_key then
        // user_id.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("app_key", DensityUtils.getAppKey(ctx));
        params.put("user_id", userId);

        String secret = DensityUtils.getSecret(ctx);
        String query = DensityUtils.buildSignedQuery(params, secret);
        String url = url_recentmsg + "?" + query;

        LogUtil.i(tag, "req url = " + url);

        return url;
    }

    @Override
    protected Object parseResult(JSONObject object) {
        return parseResponse(object);
    }

    protected RecentResult parseResponse(JSONObject object) {
        // Stays null for a null reply; a non-null reply always yields a result, even when parsing
        // fails partway.
        RecentResult result = null;

        LogUtil.i(tag, "get http res entry!, content: ", object);
        if (object != null) {
            result = new RecentResult();
            result.errorCode = object.optInt("error_code", -1);
            result.errorMessage = object.optString("error");

            // One try covers all four sections, so an exception on one message ends the loop and
            // skips new_cnts, pkg_conf and app_conf. Messages already added stay in the returned
            // result.
            try {
                JSONArray messages = object.optJSONArray("msgs");
                if (messages != null) {
                    int total = messages.length();
                    for (int i = 0; i < total; i++) {
                        SystemMessage sm = new SystemMessage();
                        // getJSONObject throws when an element is not an object, which lands in
                        // the catch below.
                        sm.parse(messages.getJSONObject(i));
                        result.messages.add(sm);
                    }
                }

                JSONObject newCounts = object.optJSONObject("new_cnts");
                // Only an exact value of 1 marks new customer-service messages; 0, 2 or a missing
                // key all give false.
                if (newCounts != null)
                    result.customerServiceNew = (1 == newCounts.optInt("customer_service"));

                JSONObject pkgConf = object.optJSONObject("pkg_conf");
                if (pkgConf != null) {
                    // guideVersion stays null when pkg_conf is absent, and becomes "" when only
                    // guide_ver is missing.
                    result.guideVersion = pkgConf.optString("guide_ver", "");
                    // The literal text "null" is treated as an empty version.
                    if ("null".equals(result.guideVersion)) {
                        result.guideVersion = "";
                    }
                }

                JSONObject appConf = object.optJSONObject("app_conf");
                if (appConf != null) {
                    // Same rule as guide_ver: null without app_conf, and "" for a missing key or
                    // the text "null".
                    result.welfare = appConf.optString("welfare", "");
                    if ("null".equals(result.welfare)) {
                        result.welfare = "";
                    }
                }

            } catch (Exception ex) {
                LogUtil.e(tag, ex.toString());
            }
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
     * Static nested holder whose fields are set directly by parseResponse; errorCode stays -1
     * unless the reply supplies one.
     */
    public static class RecentResult {
        private String errorMessage;
        private String guideVersion;
        private String welfare;

        private int errorCode = -1;
        private ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
        private boolean customerServiceNew = false;

        /**
         * Returns the live list, so changes made by callers show in this result.
         */
        public ArrayList<SystemMessage> getMessages() {
            return messages;
        }

        public boolean hasCustomerServiceNew() {
            return customerServiceNew;
        }

        public String getWelfare() {
            return this.welfare;
        }
    }
}
