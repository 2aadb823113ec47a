// Stand-in for the 360 SDK's JsonResults (SDK-internal): result objects and maps as JSON.
package com.qihoo.gamecenter.sdk.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResults {
    public static JSONObject create(int errorCode, String errorMessage, Object data) {
        try {
            return new JSONObject().put("error_code", errorCode).put("error_msg", errorMessage).putOpt("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
