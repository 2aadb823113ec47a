// Stand-in for the 360 SDK's PayLoadingManager (SDK-internal): one progress dialog at a time.
package com.qihoo.gamecenter.sdk.pay.component;

import android.app.Activity;
import android.app.ProgressDialog;

public enum PayLoadingManager {
    INSTANCE;

    private ProgressDialog dialog;

    public void show(Activity activity, String message) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, message);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void hide() {
        dismiss();
    }
}
