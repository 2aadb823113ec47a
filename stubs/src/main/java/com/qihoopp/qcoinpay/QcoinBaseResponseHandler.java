// Stand-in for the 360 coin-pay SDK's response handler (vendor SDK, not published): an answer
// with error_code 0 is a success, any other is a failure with its code and message.
package com.qihoopp.qcoinpay;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class QcoinBaseResponseHandler {
    public abstract void onFailed(String errorCode, String errorType, String errorMessage);

    public abstract void onNetWorkError(int flag, String message);

    public abstract void onSuccessed(JSONObject result);

    public void onSuccess(Header[] headers, Object payload) {
        onSuccess(headers, (JSONObject) payload);
    }

    public void onSuccess(Header[] headers, JSONObject result) {
        String code = result.optString("error_code", "-1");
        if ("0".equals(code)) {
            onSuccessed(result);
        } else {
            onFailed(code, result.optString("error_type"), result.optString("error_msg"));
        }
    }
}
