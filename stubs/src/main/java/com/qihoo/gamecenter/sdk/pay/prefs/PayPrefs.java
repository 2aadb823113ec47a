// Stand-in for the 360 SDK's PayPrefs (SDK-internal): the pay-password switch of this run.
package com.qihoo.gamecenter.sdk.pay.prefs;

public class PayPrefs {
    public static int payPwdSwitch;

    public static void setPayPwdSwitch(int value) {
        payPwdSwitch = value;
    }
}
