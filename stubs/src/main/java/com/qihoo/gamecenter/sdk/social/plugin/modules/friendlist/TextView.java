// Stand-in for the 360 SDK's friend-list TextView (SDK-internal): sets its text only when it changes.
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist;

import android.content.Context;
import android.text.TextUtils;

public class TextView extends android.widget.TextView {
    public TextView(Context context) {
        super(context);
    }

    public void setTextOptimized(CharSequence text) {
        if (!TextUtils.equals(getText(), text)) {
            setText(text);
        }
    }
}
