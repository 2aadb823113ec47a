// Stand-in for the 360 SDK's ContainerActivity (SDK-internal; the SDK's tasks start it by this name):
// it runs the offline pay module on its intent, forwards its start and resume to the control that
// the module hands it, and when it closes hands the module's result ("null" when there is none) to
// the callback registered under the intent's "callback_id". The online pay (function_code 1025)
// is not rebuilt: it closes at once.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.common.CallbackActivity;
import com.qihoo.gamecenter.sdk.common.IActivityControl;
import com.qihoo.gamecenter.sdk.pay.modules.OfflinePayTask;
import com.qihoo.gamecenter.sdk.pay.utils.PayResultUtil;

public class ContainerActivity extends Activity implements IActivityControl, CallbackActivity {
    private BaseActivityControl control;
    private String result;

    public void setActivityControl(IActivityControl control) {
        this.control = (BaseActivityControl) control;
    }

    public void execCallback(String result) {
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("function_code", 0) == 1025)
            finish();
        else
            new OfflinePayTask().run(this, getIntent());
        if (control != null)
            control.onCreateControl(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (control != null)
            control.onResumeControl();
    }

    @Override
    protected void onDestroy() {
        PayResultUtil.reportResult(this, getIntent(), String.valueOf(result));
        super.onDestroy();
    }
}
