/*
 * Builds and sends a request that sets a user's limit switch and limit amount, then turns the JSON
 * reply into a LimitResult. getParams hands the caller's positional strings to buildParams, which
 * checks them, adds the app key and the q and t cookies, and signs the sorted set. Because
 * needsSecureChannel returns true, buildParams then replaces that set with an encrypted pair, k
 * and d. parseResponse maps the reply to a LimitResult whose isSuccess is true only for error_code
 * 0.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.crypto.RequestSigner;
import com.qihoo.gamecenter.sdk.common.http.BaseHttpTask;
import com.qihoo.gamecenter.sdk.common.info.AppInfo;
import com.qihoo.gamecenter.sdk.common.utils.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SetRiskLimitTask extends BaseHttpTask {

    public SetRiskLimitTask(Context context, BaseHttpTask.Callback aTaskCallback) {
        super(context, aTaskCallback, true);
    }

    /**
     * Expects params in this order: 0 user id, 1 access token, 2 limit amount, 3 limit switch, 4
     * token; the first one that comes back empty is logged and makes the method return null, so no
     * request map is built.
     */
    private Map buildParams(Context context, String... params) {
        Map reqestParams = null;

        String qihooId = getParam(0, params);
        if (TextUtils.isEmpty(qihooId)) {
            PayLog.error("SetMobilePayPwdLimitTask",
                    "SetRiskLimitTask: qihooId is null!");
            return null;
        }

        String accessToken = getParam(1, params);
        if (TextUtils.isEmpty(accessToken)) {
            PayLog.error("SetMobilePayPwdLimitTask",
                    "SetRiskLimitTask: access token is null!");
            return null;
        }

        String limitVal = getParam(2, params);
        if (TextUtils.isEmpty(limitVal)) {
            PayLog.error("SetMobilePayPwdLimitTask",
                    "SetRiskLimitTask: pin amount is null!");
            return null;
        }

        String isOpen = getParam(3, params);
        if (TextUtils.isEmpty(isOpen)) {
            PayLog.error("SetMobilePayPwdLimitTask",
                    "SetRiskLimitTask: isopen is null!");
            return null;
        }

        String qihooToken = getParam(4, params);
        if (TextUtils.isEmpty(qihooToken)) {
            PayLog.error("SetMobilePayPwdLimitTask",
                    "SetRiskLimitTask: pwdToken is null!");
            return null;
        }

        // Entries 0 and 1 are read as the q and t cookies; a non-empty entry loses its
        // two-character prefix, so "q=abc" is sent as "abc", and an empty entry is sent as an
        // empty string.
        String[] cookies = AppInfo.getCookies();
        String qCookie = "";
        String tCookie = "";
        if (!TextUtils.isEmpty(cookies[0])) {
            qCookie = cookies[0].substring("q=".length());
        }
        if (!TextUtils.isEmpty(cookies[1])) {
            tCookie = cookies[1].substring("t=".length());
        }

        // A TreeMap iterates keys in sorted order (access_token first, user_id last), independent
        // of the order of the puts below.
        reqestParams = new TreeMap();
        reqestParams.put("user_id", qihooId);
        reqestParams.put("app_key", DensityUtils.getAppKey(context));
        reqestParams.put("access_token", accessToken);

        reqestParams.put("token", qihooToken);
        reqestParams.put("qcookie", qCookie);
        reqestParams.put("tcookie", tCookie);

        reqestParams.put("limit_switch", isOpen);
        reqestParams.put("pin_amount", limitVal);

        // sign is the query text built from every entry above with the app's sign key; in the
        // secure branch it becomes the plaintext that is encrypted.
        String sign = DensityUtils.buildSignedQuery(reqestParams, DensityUtils.getSignKey(context));

        PayLog.debug("SetMobilePayPwdLimitTask", "params=", reqestParams.keySet().toString());

        if (needsSecureChannel()) {
            // The query is encrypted with a fresh random key, which is sent encrypted as "k"
            randomKey = DensityUtils.generateRandomKey();
            String d = CryptoUtils.encrypt(sign, randomKey);
            String k = RequestSigner.getInstance().encryptKey(randomKey);

            // A fresh map is used so none of the plain parameters are sent; the request carries
            // only k and d.
            reqestParams = new TreeMap();
            reqestParams.put("k", k);
            reqestParams.put("d", d);

            PayLog.debug("SetMobilePayPwdLimitTask", getUrl(), "?k=", k, "&d=", d);
        }

        return reqestParams;
    }

    @Override
    protected String getUrl() {
        return "https://mgame.360.cn/bankpay/set_limit_v2.json";
    }

    @Override
    protected String getExtraParams(Context context, String... params) {
        return null;
    }

    @Override
    protected boolean needsSecureChannel() {
        return true;
    }

    /**
     * errorCode starts at -1, so a result whose code was never set reports failure.
     */
    public static class LimitResult {

        private int errorCode = -1;
        private String errorMessage;

        public LimitResult() {
        }

        public boolean isSuccess() {
            return (errorCode == 0);
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * A null reply gives a null result. A missing error_code becomes -1. The message comes from
     * "error" and, when that is empty or absent, from "error_msg"; optString yields an empty
     * string if both are missing.
     */
    protected LimitResult parseResult(JSONObject response) {
        LimitResult result = null;
        if (response != null) {
            result = new LimitResult();
            result.errorCode = response.optInt("error_code", -1);
            result.errorMessage = response.optString("error");
            if (TextUtils.isEmpty(result.errorMessage))
                result.errorMessage = response.optString("error_msg");
        }
        return result;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        return parseResult(response);
    }

    @Override
    protected Map getParams(Context context, String... params) {
        return buildParams(context, params);
    }
}
