/*
 * Installs an account-settings screen into a host activity. run casts the control to an Activity
 * and, through reflection, calls the activity's setActivityControl with an AccountActivityControl
 * that wraps the original control. From then on the wrapper builds AccountSettingMainContentView
 * on create, refreshes it on resume and lets it handle back presses first. On either of two action
 * codes in a new intent, it closes loading and dialog UI and restarts the activity with that
 * intent. If the reflective call fails, the error is only logged and no wrapper is installed.
 */
package com.qihoo.gamecenter.sdk.pay.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.common.IActivityControl;
import com.qihoo.gamecenter.sdk.common.ModuleDispatcher;
import com.qihoo.gamecenter.sdk.pay.accountsetting.view.AccountSettingMainContentView;
import com.qihoo.gamecenter.sdk.pay.component.PayDialog;
import com.qihoo.gamecenter.sdk.pay.component.PayLoadingManager;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AccountModule implements ModuleDispatcher.ActivityModule {

    /**
     * activity and intent are set by run and read by the inner control; accountView exists only
     * after onCreateControl, which the resume and back handlers rely on.
     */
    private Activity activity;
    private Intent intent;
    private AccountSettingMainContentView accountView;

    @Override
    public void run(IActivityControl control, Intent intent) {
        activity = (Activity) control;
        this.intent = intent;
        try {
            // getDeclaredMethod looks only at methods declared on the activity's own class, so an
            // inherited setActivityControl is not found and ends in the NoSuchMethodException
            // branch.
            Method method = activity.getClass().getDeclaredMethod("setActivityControl", new Class[] { IActivityControl.class });
            method.invoke(activity, new AccountActivityControl(control));
        } catch (SecurityException e) {
            PayLog.warn("Account", e.toString());
        } catch (NoSuchMethodException e) {
            PayLog.warn("Account", e.toString());
        } catch (IllegalArgumentException e) {
            PayLog.warn("Account", e.toString());
        } catch (IllegalAccessException e) {
            PayLog.warn("Account", e.toString());
        } catch (InvocationTargetException e) {
            PayLog.warn("Account", e.toString());
        }
    }

    private class AccountActivityControl extends BaseActivityControl {

        public AccountActivityControl(IActivityControl control) {
            super(control);
        }

        @Override
        public void onCreateControl(Bundle savedInstanceState) {
            super.onCreateControl(savedInstanceState);
            if (savedInstanceState != null) {
                // Restored state is merged into the launch intent, so the view is built from the
                // original extras plus the saved values.
                intent.putExtras(savedInstanceState);
            }
            accountView = new AccountSettingMainContentView(activity, intent);
            activity.setContentView(accountView);
        }

        @Override
        public void onDestroyControl() {
            super.onDestroyControl();

        }

        @Override
        public void onPauseControl() {
            super.onPauseControl();

        }

        @Override
        public void onResumeControl() {
            accountView.refresh();
            super.onResumeControl();
        }

        @Override
        public void onBackPressedControl() {
            // The view gets the first chance; default back handling runs only when it returns
            // false.
            if (!accountView.handleBackPressed()) {
                super.onBackPressedControl();
            }
        }

        @Override
        public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
            super.onActivityResultControl(requestCode, resultCode, data);
            PayLog.debug("Account", "onActivityResult");
        }

        @Override
        public void onNewIntentControl(Intent intent) {
            super.onNewIntentControl(intent);
            if (intent != null) {
                // A missing action_code reads as -1, which matches neither branch, so such an
                // intent changes nothing here.
                int code = intent.getIntExtra("action_code", -1);
                if (code == 4010201) {
                    // Both codes are handled the same way: the loading indicator and any current
                    // dialog are closed before finishing so neither stays on screen, then the
                    // received intent is started as a new launch.
                    PayLoadingManager.INSTANCE.hide();
                    if (PayDialog.getCurrent() != null) {
                        PayDialog.getCurrent().dismiss();
                    }
                    activity.finish();
                    activity.startActivity(intent);
                } else if (code == 4009911) {

                    PayLoadingManager.INSTANCE.hide();
                    if (PayDialog.getCurrent() != null) {
                        PayDialog.getCurrent().dismiss();
                    }
                    activity.finish();
                    activity.startActivity(intent);
                }
            }
        }

    }

}
