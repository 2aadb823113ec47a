// Stand-in for the 360 SDK's pay-way row (SDK-internal): the current pay way and a button for
// the others, which reports 65295 with the index after the listed ways.
package com.qihoo.gamecenter.sdk.pay.component;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.pay.utils.PayActionListener;

import java.util.List;

public class PayPopupCreditInfo extends LinearLayout {
    private final TextView current;
    private final Button others;
    private PayActionListener listener;

    public PayPopupCreditInfo(Context context) {
        super(context);
        addView(current = new TextView(context));
        addView(others = new Button(context));
    }

    public void setUiStyle(int style) {
    }

    public void setTipsLabel(String label) {
    }

    public void setCurrentInfo(Pair<Integer, String> info) {
        current.setText(info.second);
    }

    public void setInfoList(final List<Pair<Integer, String>> infoList, String otherLabel) {
        others.setText(otherLabel);
        others.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(65295, v, infoList.size());
                }
            }
        });
    }

    public void setActionListener(PayActionListener listener) {
        this.listener = listener;
    }
}
