// Stand-in for the 360 SDK's PayInitializer (SDK-internal): nothing to set up here.
package com.qihoo.gamecenter.sdk.pay.util;

public class PayInitializer {
    public static void init() {
    }
}
