// Stand-in for the 360 SDK's StatParams (SDK-internal): the pay amount kept for the statistics
// (preferences "pay_start_time", key "pay_amount") and the parameter maps of stat events.
package com.qihoo.gamecenter.sdk.common.stat;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatParams {
    public static void recordAmount(Context context, Long amount) {
        context.getSharedPreferences("pay_start_time", 0).edit().putLong("pay_amount", amount).commit();
    }

    public static void setPayAmount(Context context, Long amount) {
        recordAmount(context, amount);
    }

    public static Map<String, String> fromMessage(String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("message", message);
        return params;
    }

    public static Map<String, String> fromContext(Activity activity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pay_amount", String.valueOf(activity.getSharedPreferences("pay_start_time", 0).getLong("pay_amount", 0)));
        return params;
    }
}
