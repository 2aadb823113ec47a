// Stand-in for the 360 SDK's account-settings view (SDK-internal; sign-in is not rebuilt): shows
// the signed-in user, and leaves the back key to the activity.
package com.qihoo.gamecenter.sdk.pay.accountsetting.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;

public class AccountSettingMainContentView extends TextView {
    public AccountSettingMainContentView(Activity activity, Intent intent) {
        super(activity);
        refresh();
    }

    public void refresh() {
        setText(String.valueOf(AppInfo.getQid()));
    }

    public boolean handleBackPressed() {
        return false;
    }
}
