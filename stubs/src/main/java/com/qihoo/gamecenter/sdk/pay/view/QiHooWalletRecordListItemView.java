// Stand-in for the 360 SDK's wallet (coupon) row view (SDK-internal): code, balance and validity.
package com.qihoo.gamecenter.sdk.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.pay.WalletRecord;

public class QiHooWalletRecordListItemView extends TextView {
    public QiHooWalletRecordListItemView(Context context) {
        super(context);
    }

    public void bindRecord(WalletRecord record, boolean clickable) {
        setText(record.code + " " + record.balance + " " + record.validBegin + "-" + record.validEnd + " " + record.status);
        setEnabled(clickable);
    }
}
