// Stand-in for the 360 SDK's prefetch parser (SDK-internal): keeps a JSON answer in the cache.
package com.qihoo.gamecenter.sdk.pay.prefetch;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchParser {
    public static void parse(String text) {
        try {
            PrefetchCache.data = new JSONObject(text);
        } catch (JSONException e) {
            PrefetchCache.data = null;
        }
    }
}
