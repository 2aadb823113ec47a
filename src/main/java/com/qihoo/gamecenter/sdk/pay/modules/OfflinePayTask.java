/*
 * Decides how an offline payment request is paid. run stores the intent, activity and callback id,
 * seeds default channel priorities and limits once, asks the server for fresh ones, and stops in
 * airplane mode. It then checks the unicom, CMCC and telecom SMS paths in turn. The first path
 * whose check passes picks a channel that SmsChannelUtils does not report as limited, and
 * OfflinePayControl is installed to show an SmsPayFloater for it. When no SMS path passes, or the
 * checked channels are all limited, checkLoginAndPay logs the user in if needed, and
 * launchPayActivity restarts the intent with function code 1025; the floater's action 65286 leads
 * there too.
 */
package com.qihoo.gamecenter.sdk.pay.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.common.CallbackRegistry;
import com.qihoo.gamecenter.sdk.common.IActivityControl;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleDispatcher;
import com.qihoo.gamecenter.sdk.common.http.BaseHttpTask;
import com.qihoo.gamecenter.sdk.common.info.AppInfo;
import com.qihoo.gamecenter.sdk.common.stat.StatParams;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.common.utils.JsonResults;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;
import com.qihoo.gamecenter.sdk.common.utils.NetworkUtils;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginUtils;
import com.qihoo.gamecenter.sdk.pay.channel.SmsChannelUtils;
import com.qihoo.gamecenter.sdk.pay.offline.ChannelConfigTask;
import com.qihoo.gamecenter.sdk.pay.offline.NetworkOperatorUtils;
import com.qihoo.gamecenter.sdk.pay.sms.MobileSMSPayUtil;
import com.qihoo.gamecenter.sdk.pay.sms.SmsPayFloater;
import com.qihoo.gamecenter.sdk.pay.sms.TelecomSmsPayUtil;
import com.qihoo.gamecenter.sdk.pay.sms.XmlConfigUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayActionListener;
import com.qihoo.gamecenter.sdk.pay.util.PayInitializer;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoo.stat.QHStatDo;
import com.qihoopp.qcoinpay.QcoinUtil;
import com.unicom.dcLoader.Utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OfflinePayTask implements ModuleDispatcher.ActivityModule {

    private Intent intent = null;
    private Activity activity = null;
    private String payType = "";
    /**
     * Blocks a second login dispatch while one is pending; the login callback clears it.
     */
    private boolean loginInProgress = false;
    private long callbackId;
    private String channel = "";
    /**
     * uRet is true when every checked channel of the chosen SMS path is limited; channel then
     * holds the last one checked, otherwise the first free one.
     */
    private boolean uRet = false;
    private boolean offlineReady = false;
    private boolean operatorGo = false;

    /**
     * Fetches channel config only when the network is available. A reply with code 0 and a valid
     * config first clears the stored payment config. It then writes the offline switch, the
     * per-carrier priority strings, the day and month limits per channel key and the payment
     * switches, and marks the config updated last. Any other reply leaves the stored defaults or
     * earlier values in place.
     */
    private void getChannelPriority() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
            new ChannelConfigTask(activityRef.get(), new BaseHttpTask.Callback() {

                public void handleResult(int code, String resultString, ChannelConfigTask.ChannelConfig msg) {
                    if (code == 0) {
                        if (msg != null && msg.isValid()) {

                            NetworkOperatorUtils.clearPaymentConfig(activityRef.get());

                            NetworkOperatorUtils.saveOfflineSwitch(activityRef.get(),
                                    msg.getOfflineSwitch());
                            PayLog.debug("OfflineGoPayTask", "ydp = "
                                    + msg.getYdPriority());
                            PayLog.debug("OfflineGoPayTask", "ltp = "
                                    + msg.getLtPriority());
                            PayLog.debug("OfflineGoPayTask", "dxp = "
                                    + msg.getDxPriority());
                            PayLog.debug("OfflineGoPayTask",
                                    "servertime = " + msg.getServerTime());

                            NetworkOperatorUtils.putString(activityRef.get(),
                                    "com.qihoopay.sdk.chanelpriority",
                                    "ydpriority",
                                    msg.getYdPriority());

                            NetworkOperatorUtils.putString(activityRef.get(),
                                    "com.qihoopay.sdk.chanelpriority",
                                    "ltpriority",
                                    msg.getLtPriority());

                            NetworkOperatorUtils.putString(activityRef.get(),
                                    "com.qihoopay.sdk.chanelpriority",
                                    "dxpriority",
                                    msg.getDxPriority());

                            HashMap<String, String> dayLimit = msg.getDayLimits();

                            PayLog.debug("OfflineGoPayTask", "daylimit = "
                                    + dayLimit.toString());

                            for (Map.Entry<String, String> entry : dayLimit
                                    .entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();

                                NetworkOperatorUtils.putString(activityRef.get(),
                                        "com.qihoopay.sdk.daylimit", key,
                                        value);
                            }

                            HashMap<String, String> monthLimit = msg.getMonthLimits();

                            PayLog.debug("OfflineGoPayTask", "monthlimit = "
                                    + monthLimit.toString());

                            for (Map.Entry<String, String> entry : monthLimit
                                    .entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();

                                NetworkOperatorUtils.putString(activityRef.get(),
                                        "com.qihoopay.sdk.monthlimit",
                                        key,
                                        value);
                            }

                            HashMap<String, String> pmentList = msg.getPaymentSwitches();

                            for (Map.Entry<String, String> entry : pmentList
                                    .entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();

                                NetworkOperatorUtils.putPaymentSwitch(activityRef.get(), key,
                                        value);
                            }
                            // Reached only on the success path, after every value above has been
                            // written.
                            NetworkOperatorUtils.markConfigUpdated(activityRef.get());
                        }
                    }
                }

                @Override
                public void onResult(int code, String resultString, Object obj) {
                    // The untyped result is cast to ChannelConfig; a null result fails the msg
                    // check, so nothing is stored.
                    handleResult(code, resultString, (ChannelConfigTask.ChannelConfig) obj);
                }
            }).execute(new String[0]);
        }
    }

    /**
     * Without a network, the user is told and the activity finishes. If the token, access token or
     * user id is empty, a login is dispatched on the same intent with function_code 257; otherwise
     * the pay screen is launched at once.
     */
    private void checkLoginAndPay(final Context context) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, "请检查您的网络是否可用");
            activity.finish();
        } else {
            final String token = PluginTokenUtils.getToken();
            String at = PluginTokenUtils.getAccessToken();
            String qid = PluginTokenUtils.getQihooId();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(at)
                    || TextUtils.isEmpty(qid)) {
                boolean needSetScreenOrintation = intent
                        .getBooleanExtra("screen_orientation", false);
                // A call made while a login is still pending does nothing.
                if (!this.loginInProgress) {
                    this.loginInProgress = true;
                    intent.putExtra("function_code", 257);
                    intent.putExtra("screen_orientation", needSetScreenOrintation);
                    intent.putExtra("is_in_sdk_call", true);
                    PluginUtils.dispatch(context,
                            intent, new IDispatcherCallback() {

                                @Override
                                public void onFinished(String data) {
                                    // Empty data ends the activity without reporting to the
                                    // caller. Non-empty data still needs all three credentials
                                    // afterwards; if any is missing, a failure result with code 1
                                    // goes to the callback registered under callbackId and the
                                    // activity finishes.
                                    if (!TextUtils.isEmpty(data)) {
                                        PayLog.debug("OfflineGoPayTask",
                                                "mLoginCallback, data is "
                                                        + data);
                                        String token = PluginTokenUtils.getToken();
                                        String at = PluginTokenUtils.getAccessToken();
                                        String qid = PluginTokenUtils.getQihooId();
                                        if (!TextUtils.isEmpty(token)
                                                && !TextUtils.isEmpty(at)
                                                && !TextUtils.isEmpty(qid)) {
                                            launchPayActivity();
                                        } else {
                                            JSONObject ret = new JSONObject();
                                            ret = JsonResults.create(1,
                                                    "支付失败", null);
                                            IDispatcherCallback callback1 = CallbackRegistry
                                                    .getCallback(callbackId);
                                            if (callback1 != null) {
                                                callback1
                                                        .onFinished(ret.toString());
                                            }
                                            activity.finish();
                                        }
                                    } else {
                                        activity.finish();
                                    }
                                    // Cleared on every outcome, so a later call can dispatch login
                                    // again.
                                    loginInProgress = false;
                                }

                            });
                }
            } else {
                this.launchPayActivity();
            }
        }
    }

    /**
     * Writes the built-in priorities and limits only the first time, guarded by the default-config
     * mark; later runs keep whatever the server fetch has stored since. Priority strings name the
     * same channel keys used for the limits, e.g. "LTWSD:LTYBK:" pairs with daylimit LTWSD 100 and
     * LTYBK 200.
     */
    private void setDefaultChannelConfig() {
        if (!NetworkOperatorUtils.hasDefaultConfig(activity)) {
            NetworkOperatorUtils.markDefaultConfig(activity);

            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.chanelpriority",
                    "ydpriority", "YDMM:");
            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.chanelpriority",
                    "ltpriority", "LTWSD:LTYBK:");

            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.chanelpriority",
                    "dxpriority", "DXLT");

            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.daylimit",
                    "YDMM", "200");
            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.monthlimit",
                    "YDMM", "1000");

            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.daylimit",
                    "LTYBK", "200");
            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.monthlimit",
                    "LTYBK", "300");

            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.daylimit",
                    "LTWSD", "100");
            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.monthlimit",
                    "LTWSD", "300");

            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.daylimit",
                    "DXLT", "60");
            NetworkOperatorUtils.putString(activity,
                    "com.qihoopay.sdk.monthlimit",
                    "DXLT", "100");
        } else {
            LogUtils.debug("OfflineGoPayTask", "已经配置过默认值！！！");
        }
    }

    /**
     * Each list is replaced in run by the channel list of the SMS path that is chosen.
     */
    private List<String> yddChannels = new ArrayList<String>();
    private List<String> cmccChannels = new ArrayList<String>();
    private List<String> ctccChannels = new ArrayList<String>();

    /**
     * Reuses the incoming intent, which checkLoginAndPay may already have tagged for login;
     * function_code is overwritten with 1025, and the credentials and callbackId are added before
     * it is started.
     */
    private void launchPayActivity() {
        intent
                .putExtra("access_token", PluginTokenUtils.getAccessToken());
        intent.putExtra("qihoo_user_id", AppInfo.getQihooUserId());
        intent.putExtra("function_code", 1025);
        intent.putExtra("callback_id", callbackId);

        List<String> payTypeList = new ArrayList<String>();
        Bundle bundle = new Bundle();

        payTypeList.add("BANK_QUICKPAY");
        payTypeList.add("zfb");
        // The list always holds two entries here, so the pay type array is always added.
        int size = payTypeList.size();
        if (size > 0) {
            bundle.putStringArray("pay_type_definition", payTypeList
                    .toArray(new String[size]));
        }
        intent.putExtras(bundle);

        // Started before finish so the pay screen replaces this one.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void run(IActivityControl control, Intent intent) {
        // callbackId is 0 when the extra is missing.
        this.intent = intent;
        activity = (Activity) control;
        callbackId = intent.getLongExtra("callback_id", 0);

        // Defaults are written before the fetch starts, so channel settings exist even without a
        // network or after a failed reply.
        setDefaultChannelConfig();
        getChannelPriority();

        // Checked after the config work, so airplane mode still seeds the defaults but then ends
        // the activity.
        if (DensityUtils.isAirplaneMode(activity)) {
            ToastUtils.show(activity, "飞行模式下，无法进行支付");
            activity.finish();
            return;
        }

        Map statHash = new HashMap();

        Utils.getInstances().initSDK(activity, 0);

        PayLog.debug("OfflineGoPayTask", "wostore initSDK!!!!!!!!");

        // The carrier checks are exclusive: the unicom path is taken if it passes, then CMCC, then
        // telecom; if none passes, checkLoginAndPay runs directly.
        if (XmlConfigUtils.canPayBySms(activity, intent, LogUtils.isDebug)) {
            payType = "UNICOM_SMS";
            yddChannels = SmsChannelUtils
                    .getChannels(activity,
                            "UNICOM_SMS");

            // Stops at the first channel that is not limited: [A limited, B free, C] gives channel
            // B and uRet false, while all limited gives uRet true with the last channel. An empty
            // list skips the loop, so uRet keeps its false start value and the floater is set up
            // with channel still empty.
            if (yddChannels.size() != 0) {

                for (int i = 0; i < yddChannels.size(); i++) {
                    channel = yddChannels.get(i);

                    if (SmsChannelUtils.isChannelLimited(activity, channel)) {
                        uRet = true;
                    } else {
                        uRet = false;

                        break;
                    }
                }
            }

            // If the channels are all limited, the flow goes to login and the full pay screen;
            // otherwise a show event with the pay type and channel is recorded and the SMS floater
            // is installed below.
            if (uRet) {
                checkLoginAndPay(activity);
                return;
            } else {
                statHash.put("paytype", payType);
                statHash.put("channel", channel);
                QHStatDo.event("360PaySdk_Offline_pay_dialog_show",
                        statHash);
            }
        } else {
            if (MobileSMSPayUtil.canPayBySms(activity, intent, LogUtils.isDebug)) {
                payType = "CMCC_SMS";
                cmccChannels = SmsChannelUtils
                        .getChannels(activity,
                                "CMCC_SMS");

                if (cmccChannels.size() != 0) {

                    // only the first CMCC channel is checked
                    for (int i = 0; i < 1; i++) {
                        // With only index 0 checked, ["A" limited, "B" free] ends with uRet true
                        // and goes to checkLoginAndPay even though B is free.
                        channel = cmccChannels.get(i);

                        if (SmsChannelUtils.isChannelLimited(activity, channel)) {
                            uRet = true;
                        } else {
                            uRet = false;

                            break;
                        }
                    }
                }

                if (uRet) {
                    checkLoginAndPay(activity);
                    return;
                } else {
                    statHash.put("paytype", payType);
                    statHash.put("channel", channel);
                    QHStatDo.event("360PaySdk_Offline_pay_dialog_show",
                            statHash);
                }
            } else if (TelecomSmsPayUtil.canPayBySms(activity, intent,
                    LogUtils.isDebug)) {
                payType = "CTCC_SMS";
                ctccChannels = SmsChannelUtils
                        .getChannels(activity,
                                "CTCC_SMS");

                if (ctccChannels.size() != 0) {

                    // Same first-free-channel search as the unicom path.
                    for (int i = 0; i < ctccChannels.size(); i++) {
                        channel = ctccChannels.get(i);

                        if (SmsChannelUtils.isChannelLimited(activity, channel)) {
                            uRet = true;
                        } else {
                            uRet = false;

                            break;
                        }
                    }
                }
                if (uRet) {

                    checkLoginAndPay(activity);

                    return;
                } else {
                    statHash.put("paytype", payType);
                    statHash.put("channel", channel);
                    QHStatDo.event("360PaySdk_Offline_pay_dialog_show",
                            statHash);
                }
            } else {
                checkLoginAndPay(activity);
                return;
            }
        }
        PayLog.debug("OfflineGoPayTask", "payType=" + payType);

        // Reached only when an SMS path was chosen. It uses the same getDeclaredMethod lookup as
        // elsewhere; a failure is only printed and leaves no control installed.
        try {
            Method method = activity.getClass().getDeclaredMethod(
                    "setActivityControl", new Class[] { IActivityControl.class });
            method.invoke(activity, new OfflinePayControl(control, payType,
                    channel));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the SMS payment floater for the chosen path (payTypeName, e.g. "CMCC_SMS") and channel
     * (realPayType).
     */
    private class OfflinePayControl extends BaseActivityControl {
        private SmsPayFloater payController;
        private String payTypeName;
        private String realPayType;

        public OfflinePayControl(IActivityControl control, String payType,
                String channel) {
            super(control);
            payTypeName = payType;
            realPayType = channel;
        }

        @Override
        public void onCreateControl(Bundle savedInstanceState) {
            super.onCreateControl(savedInstanceState);

            PayInitializer.init();

            QcoinUtil.setResFullPath("360sdk_res/res_9028_7.dat");

            // screen_orientation defaults to true here and is treated as landscape, while
            // checkLoginAndPay reads it with a default of false.
            boolean needSetScreenOrintation = intent
                    .getBooleanExtra("screen_orientation", true);
            if (needSetScreenOrintation) {
                QHStatDo.event("360PaySdk_Offline_landscape", null);
            } else {
                QHStatDo.event("360PaySdk_Offline_portrait", null);
            }

            String fee = intent.getStringExtra("amount");
            StatParams.recordAmount(activity, Long.valueOf(DensityUtils.parseAmount(fee)));

            intent.putExtra("login_bg_transparent", false);
            LogUtils.debug("OfflineGoPayTask",
                    "mRealPayType = " + realPayType);

            // The floater is created once per control; a later onCreateControl reuses it and only
            // calls show again.
            if (this.payController == null) {
                this.payController = new SmsPayFloater(activity, intent,
                        payTypeName, realPayType);
                boolean isLandscape = intent.getBooleanExtra(
                        "screen_orientation", true);
                this.payController
                        .setOrientation(isLandscape ? 65282
                                : 65281);
                this.payController.setActionListener(new PayActionListener() {

                    @Override
                    public void onAction(int code, View view,
                            Object... objs) {
                        // Action 65286 leaves the SMS flow for login and the full pay screen; this
                        // listener ignores every other code.
                        if (code == 65286) {
                            checkLoginAndPay(activity);
                        }
                    }
                });
            }
            this.payController.show();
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
            super.onResumeControl();
            // Resume is forwarded to the floater only once onCreateControl has created it.
            if (payController != null) {
                payController.onResume();
            }
        }
    }
}
