// Stand-in for the 360 SDK's user panel of a rank row (SDK-internal): the user's name.
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist;

import android.content.Context;
import android.content.Intent;

public class UserInfoView extends android.widget.TextView {
    public UserInfoView(Context context) {
        super(context);
    }

    public void bind(Intent intent, String userId, String name, RankActions.Listener listener) {
        setText(name);
    }

    public void clear() {
        setText("");
    }
}
