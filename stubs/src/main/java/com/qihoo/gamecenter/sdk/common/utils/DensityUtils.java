// Stand-in for the 360 SDK's DensityUtils (SDK-internal): app settings from the manifest's
// meta-data (app_key, app_secret, app_id), signed queries, random request keys, sizes.
package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class DensityUtils {
    private static String metaData(Context context, String name) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data == null ? "" : String.valueOf(data.get(name) == null ? "" : data.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppKey(Context context) {
        return metaData(context, "app_key");
    }

    public static String getAppSecret(Context context) {
        return metaData(context, "app_secret");
    }

    public static String getSignKey(Context context) {
        return getAppSecret(context);
    }

    public static String getAppId(Context context) {
        return metaData(context, "app_id");
    }

    /** Puts "sign" (MD5 of the query and the secret) into the map and returns the signed query. */
    public static String buildSignedQuery(Map params, String secret) {
        params.remove("sign");
        StringBuilder query = new StringBuilder();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            if (value != null && value.toString().length() > 0) {
                try {
                    query.append(query.length() == 0 ? "" : "&").append(key).append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String sign = CryptoUtils.md5(query + "#" + secret);
        params.put("sign", sign);
        return query + "&sign=" + sign;
    }

    public static String signParams(Map params, String secret) {
        return buildSignedQuery(params, secret);
    }

    public static String createRandomKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static String generateRandomKey() {
        return createRandomKey();
    }

    public static boolean isAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isAirplaneModeOn(Context context) {
        return isAirplaneMode(context);
    }

    public static boolean isStatEnabled(Context context) {
        return true;
    }

    public static long parseAmount(String amount) {
        try {
            return Long.parseLong(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScaledSize(Context context, float size) {
        return size;
    }

    public static float scaleTextSize(Context context, float size) {
        return size;
    }
}
