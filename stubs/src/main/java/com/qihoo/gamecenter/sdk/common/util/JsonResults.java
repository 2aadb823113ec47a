// Stand-in for the 360 SDK's JsonResults under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.util;

import java.util.Map;

import org.json.JSONObject;

public class JsonResults extends com.qihoo.gamecenter.sdk.common.utils.JsonResults {
    public static String toJson(Map map) {
        return new JSONObject(map).toString();
    }
}
