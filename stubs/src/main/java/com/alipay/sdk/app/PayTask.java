// Stand-in for the Alipay client SDK's PayTask (vendor jar, not served; billing is not rebuilt):
// every pay answers unpaid, as a user who cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={};result={}";
    }
}
