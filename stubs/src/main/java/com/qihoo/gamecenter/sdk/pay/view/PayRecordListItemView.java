// Stand-in for the 360 SDK's PayRecordListItemView (SDK-internal): a pay record row whose detail
// line shows only when expanded.
package com.qihoo.gamecenter.sdk.pay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.pay.PayRecord;

public class PayRecordListItemView extends LinearLayout {
    private final TextView title, detail;

    public PayRecordListItemView(Context context, Intent intent) {
        super(context);
        setOrientation(VERTICAL);
        addView(title = new TextView(context));
        addView(detail = new TextView(context));
        hideExpandView();
    }

    public void bindRecord(PayRecord record, long animDuration) {
        title.setText(String.valueOf(record));
    }

    public void showExpandView(PayRecord record) {
        detail.setText(String.valueOf(record));
        detail.setVisibility(View.VISIBLE);
    }

    public void hideExpandView() {
        detail.setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return detail.getVisibility() == View.VISIBLE;
    }
}
