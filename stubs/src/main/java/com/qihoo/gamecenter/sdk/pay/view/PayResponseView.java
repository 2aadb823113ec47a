// Stand-in for the 360 SDK's PayResponseView (SDK-internal): a floating panel with the result
// of a pay.
package com.qihoo.gamecenter.sdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.pay.component.BaseFloatContent;

public class PayResponseView extends BaseFloatContent {
    private final TextView text;

    public PayResponseView(Activity context, Intent intent, String response) {
        super(context, intent);
        text = new TextView(context);
        text.setText(response);
    }

    public void showResult(int code, String title, String message) {
        text.setText(title + "\n" + message);
    }

    protected View createContentView(int uiStyle) {
        return text;
    }

    protected View.OnClickListener getContentClickListener() {
        return null;
    }

    protected void release() {
    }

    public void refresh() {
    }
}
