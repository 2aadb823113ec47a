// Stand-in for the 360 SDK's packed pay resources (SDK-internal). The packed ids stay hidden:
// every id gives the same plain grey placeholder.
package com.qihoo.gamecenter.sdk.pay.res;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PayResources {
    private static PayResources instance;

    public static synchronized PayResources getInstance(Context context) {
        if (instance == null) {
            instance = new PayResources();
        }
        return instance;
    }

    public Drawable getDrawable(int id) {
        return new ColorDrawable(0xFFDDDDDD);
    }

    public void applyDrawable(View view, int id) {
        view.setBackground(getDrawable(id));
    }

    public void applyBackground(View view, int normalId, int pressedId, int disabledId) {
        applyDrawable(view, normalId);
    }
}
