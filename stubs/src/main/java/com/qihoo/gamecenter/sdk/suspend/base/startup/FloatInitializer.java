// Stand-in for the 360 SDK's float-window start-up (SDK-internal): the float window is not
// rebuilt, so there is nothing to start.
package com.qihoo.gamecenter.sdk.suspend.base.startup;

import android.content.Context;

public class FloatInitializer {
    public static void init(Context context) {
    }
}
