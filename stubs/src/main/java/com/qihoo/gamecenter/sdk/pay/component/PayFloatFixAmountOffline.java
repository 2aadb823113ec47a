// Stand-in for the 360 SDK's fixed-amount row (SDK-internal): the amount to pay.
package com.qihoo.gamecenter.sdk.pay.component;

import android.content.Context;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.pay.utils.PayActionListener;

public class PayFloatFixAmountOffline extends TextView {
    public PayFloatFixAmountOffline(Context context) {
        super(context);
    }

    public void setUiStyle(int style) {
    }

    public void setAmount(String amount) {
        setText(amount);
    }

    public void setActionListener(PayActionListener listener) {
    }
}
