// Stand-in for the 360 SDK's BaseActivityControl (SDK-internal): the life-cycle hooks that the
// host activity, given the control through its setActivityControl, forwards to a module; the
// base does nothing but end the activity on the back key.
package com.qihoo.gamecenter.sdk.common;

import android.content.Intent;
import android.os.Bundle;

public abstract class BaseActivityControl implements IActivityControl {
    protected final IActivityControl control;

    public BaseActivityControl(IActivityControl control) {
        this.control = control;
    }

    public void onCreateControl(Bundle savedInstanceState) {
    }

    public void onDestroyControl() {
    }

    public void onPauseControl() {
    }

    public void onResumeControl() {
    }

    public void onBackPressedControl() {
        ((android.app.Activity) control).finish();
    }

    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntentControl(Intent intent) {
    }
}
