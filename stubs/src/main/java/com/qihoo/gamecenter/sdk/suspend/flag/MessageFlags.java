// Stand-in for the 360 SDK's message flags (SDK-internal): per package, kept in the preferences
// "float_message_flags" as "<kind>_<package>".
package com.qihoo.gamecenter.sdk.suspend.flag;

import android.content.Context;

public class MessageFlags {
    private static void set(Context context, String kind, String pkg, boolean value) {
        context.getSharedPreferences("float_message_flags", 0).edit().putBoolean(kind + "_" + pkg, value).commit();
    }

    private static boolean get(Context context, String kind, String pkg) {
        return context.getSharedPreferences("float_message_flags", 0).getBoolean(kind + "_" + pkg, false);
    }

    public static void setServiceFlag(Context context, String pkg, boolean value) {
        set(context, "service", pkg, value);
    }

    public static void setBenefitFlag(Context context, String pkg, boolean value) {
        set(context, "benefit", pkg, value);
    }

    public static void setSystemFlag(Context context, String pkg, boolean value) {
        set(context, "system", pkg, value);
    }

    public static void setGlobalFlag(Context context, String pkg, boolean value) {
        set(context, "global", pkg, value);
    }

    public static boolean hasServiceFlag(Context context, String pkg) {
        return get(context, "service", pkg);
    }

    public static boolean hasBenefitFlag(Context context, String pkg) {
        return get(context, "benefit", pkg);
    }

    public static boolean hasSystemFlag(Context context, String pkg) {
        return get(context, "system", pkg);
    }

    public static boolean hasGuideFlag(Context context, String pkg) {
        return get(context, "guide", pkg);
    }
}
