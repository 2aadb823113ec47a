// Stand-in for the 360 SDK's StParamUtils (SDK-internal): the "st" parameter of an order, the
// given source flag and the time in seconds.
package com.qihoo.gamecenter.sdk.pay.util;

public class StParamUtils {
    public static String build(String source) {
        return source + "_" + System.currentTimeMillis() / 1000L;
    }
}
