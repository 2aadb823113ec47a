// Stand-in for the 360 SDK's BaseFloatContent (SDK-internal): a pay panel shown floating in a
// dialog over the host activity; the subclass builds its view. hide closes the panel and leaves
// the action to the caller (false); the close button reports 65285 asking for the quit dialog.
package com.qihoo.gamecenter.sdk.pay.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.gamecenter.sdk.pay.res.PayResources;
import com.qihoo.gamecenter.sdk.pay.utils.PayActionListener;

public abstract class BaseFloatContent {
    protected final Activity context;
    protected final Intent intent;
    protected PayActionListener listener;
    protected final PayResources skinUtils;
    private int style;
    private Dialog dialog;

    public BaseFloatContent(Activity context, Intent intent) {
        this.context = context;
        this.intent = intent;
        this.skinUtils = PayResources.getInstance(context);
    }

    protected abstract View createContentView(int uiStyle);

    protected abstract View.OnClickListener getContentClickListener();

    protected abstract void release();

    public abstract void refresh();

    public void setStyle(int style) {
        this.style = style;
    }

    public void setShowCloseButton(boolean show) {
    }

    public void setShowHeader(boolean show) {
    }

    public void setShowFooter(boolean show) {
    }

    public void setShowTitleBar(boolean show) {
    }

    public void setShowBackButton(boolean show) {
    }

    public void setActionListener(PayActionListener listener) {
        this.listener = listener;
    }

    /** The amount of the pay in the Intent ("amount", in fen). */
    public String getPayAmount() {
        return intent.getStringExtra("amount");
    }

    public void close() {
        if (listener != null) {
            listener.onAction(65285, null, Boolean.TRUE);
        }
    }

    public void show(int width, int height) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(createContentView(style), new ViewGroup.LayoutParams(width, height));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public boolean hide(int action) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return false;
    }
}
