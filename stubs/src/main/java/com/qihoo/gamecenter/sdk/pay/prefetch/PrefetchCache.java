// Stand-in for the 360 SDK's prefetch cache (SDK-internal): the last prefetched pay data.
package com.qihoo.gamecenter.sdk.pay.prefetch;

import org.json.JSONObject;

public class PrefetchCache {
    public static JSONObject data;

    public static void clear() {
        data = null;
    }
}
