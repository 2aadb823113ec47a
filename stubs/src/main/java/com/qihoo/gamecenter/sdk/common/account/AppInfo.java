// Stand-in for the 360 SDK's account AppInfo (SDK-internal): the signed-in user and the login
// cookies ("Q=..", "T=.."). The sign-in stand-in leaves nobody signed in.
package com.qihoo.gamecenter.sdk.common.account;

public class AppInfo {
    public static String qid;
    public static String[] cookies = {"", ""};

    public static String getUserId() {
        return qid;
    }

    public static String getQid() {
        return qid;
    }

    public static String[] getCookies() {
        return cookies;
    }

    public static String[] getQtCookies() {
        return cookies;
    }
}
