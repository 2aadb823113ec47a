// Stand-in for the 360 statistics agent (SDK-internal, not published): events go to the log.
package com.qihoo.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class QHStatDo {
    public static void event(String name, Map params) {
        Log.i("QHStatDo", name + " " + params);
    }

    public static void event(Context context, String name, Map params) {
        event(name, params);
    }

    public static void pay(int amount, int count, String channel) {
        Log.i("QHStatDo", "pay " + amount + " x" + count + " " + channel);
    }
}
