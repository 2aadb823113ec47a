// Stand-in for the 360 SDK's billing core (SDK-internal; billing is not rebuilt). Its channel info
// holds only the order's amount (the "amount" that the container activity was started with), and
// every pay answers unpaid (FAILURE) on the main thread.
package com.qihoo.gamecenter.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public enum PayProcessor {
    INSTANCE;

    public enum PayStatus {
        SUCCESS, FAILURE, ONGOING, LOCERROR, ORDER_FAILURE, TOKEN_INVALID, QT_INVALID, NO_MOBILE_PAY_PWD,
        MOBILE_PAY_PWD_ERROR, MOBILE_PAY_PWD_ERROR_LOCK, VERIFY_MOBILE_PAY_PWD_SUCCESS
    }

    public static abstract class PayCallback {
        public void onPayResult(boolean done, String message) {
        }

        public void onPayStatus(PayStatus status, String order, String message) {
        }

        public void onResult(PayStatus status, String order, String message) {
        }

        public void onStart() {
        }

        public void onPrePay() {
        }

        public void onPostPay(PayStatus status, String order, String message) {
        }

        public void onOtherPay() {
        }
    }

    public PayChannelInfo getPayChannelInfo(Context context, String productId, String channel) {
        String amount = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("amount") : null;
        return new PayChannelInfo(amount == null ? "" : amount, "", "", "", "");
    }

    public PayChannelInfo getChannelInfo(Context context, String productId, String channel) {
        return getPayChannelInfo(context, productId, channel);
    }

    public void pay(Activity activity, Intent intent, PayRequest request, Object extra, final PayCallback callback) {
        callback.onPrePay();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onPostPay(PayStatus.FAILURE, "", "unpaid");
            }
        });
    }
}
