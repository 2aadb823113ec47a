// Stand-in for the 360 SDK's PayDialog (SDK-internal): a dialog with a body and two buttons;
// the one showing is the current one.
package com.qihoo.gamecenter.sdk.pay.component;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayDialog extends Dialog {
    private static PayDialog current;
    private final LinearLayout layout;
    private final LinearLayout buttons;

    public PayDialog(Activity activity) {
        super(activity);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        buttons = new LinearLayout(activity);
        layout.addView(buttons);
        setContentView(layout);
    }

    public static PayDialog getCurrent() {
        return current;
    }

    public void setStyle(int style) {
    }

    public void setShowCloseButton(boolean show) {
    }

    public void setTitleImage(int id) {
    }

    public View createMessageView(String message, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(message);
        view.setGravity(gravity);
        return view;
    }

    public void setBody(View body, int width, int height) {
        layout.addView(body, 0, new LinearLayout.LayoutParams(width, height));
    }

    public void setPositiveButton(String text, View.OnClickListener listener, int[] backgroundIds) {
        addButton(text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener, int... backgroundIds) {
        addButton(text, listener);
    }

    private void addButton(String text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        buttons.addView(button);
    }

    public void show() {
        current = this;
        super.show();
    }

    public void dismiss() {
        if (current == this) {
            current = null;
        }
        super.dismiss();
    }
}
