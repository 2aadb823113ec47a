/*
 * Runs an SMS payment floater inside a host Activity. It builds and shows a SmsPayFloatContent
 * panel, turns user actions arriving through onAction into PayProcessor.pay requests, and maps
 * each PayStatus into a result code that notifyResult hands back through CallbackActivity. The
 * activity, intent, style, channel and payType fields are shared by every path, and the content
 * and responseView panels are created lazily once and then reused. setStyle and a
 * PayActionListener should be set before the first show or startPay, because the panels copy the
 * style only when created and several paths forward to the callback. Success finishes the
 * Activity, while failures show a response panel or, for the YDMM pay type, finish at once.
 */
package com.qihoo.gamecenter.sdk.pay.sms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.CallbackActivity;
import com.qihoo.gamecenter.sdk.common.stat.StatParams;
import com.qihoo.gamecenter.sdk.common.strings.Messages;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.common.utils.NetworkUtils;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.PayProcessor.PayStatus;
import com.qihoo.gamecenter.sdk.pay.PayRequest;
import com.qihoo.gamecenter.sdk.pay.component.PayDialog;
import com.qihoo.gamecenter.sdk.pay.component.PayLoadingManager;
import com.qihoo.gamecenter.sdk.pay.res.PayResources;
import com.qihoo.gamecenter.sdk.pay.utils.PayActionListener;
import com.qihoo.gamecenter.sdk.pay.utils.PayLog;
import com.qihoo.gamecenter.sdk.pay.utils.PayResultUtil;
import com.qihoo.gamecenter.sdk.pay.view.PayResponseView;
import com.qihoo.gamecenter.sdk.protocols.ProtocolKeys;
import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the action listener of both panels and of its own pay callbacks, so button
 * presses in them come back through onAction.
 */
public class SmsPayFloater implements PayActionListener {
    private static String TAG = "SMSPayFloater";
    private int dialogWidth;
    /**
     * Whole-unit amount as text, set by startPay or the 65291 action by integer-dividing
     * content.getPayAmount() by 100, so "650" becomes "6"; the success toast displays it.
     */
    private String amount;
    private Activity activity;
    private Intent intent;
    private int style;
    protected PayActionListener callback;
    private PayResponseView responseView;
    private SmsPayFloatContent content;
    /**
     * Value sent by notifyResult: -1 until a pay outcome arrives, then 0 for SUCCESS, -2 for
     * ONGOING and 1 for every other status.
     */
    private int resultCode;
    private String channel;
    private String payType;
    private Handler handler;
    /**
     * The no-argument Handler is bound to the looper of the thread that built the floater, so
     * message 0 runs activity.finish() later on that thread rather than inside the pay callback
     * that queued it.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    activity.finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public SmsPayFloater(Activity act, Intent intent, String channel,
                         String payType) {
        init(act, intent);
        // Starting at -1 means a notifyResult sent before any pay outcome carries neither the
        // success nor the failure code.
        this.resultCode = -1;
        this.channel = channel;
        this.payType = payType;
    }

    /**
     * Builds the toast body for a successful payment: an icon followed by the amount message,
     * inside a box at least 300 by 90 dp.
     */
    private LinearLayout createSuccessView(Context context, String text) {
        LinearLayout contentView = new LinearLayout(context);
        PayResources res = PayResources.getInstance(context);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setGravity(Gravity.CENTER);
        contentView.setMinimumWidth(DensityUtils.dip2px(context, 300.0f));
        contentView.setMinimumHeight(DensityUtils.dip2px(context, 90.0f));

        res.applyDrawable(contentView, -1073741645);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 25.0f),
                DensityUtils.dip2px(context, 25.0f));

        params.rightMargin = DensityUtils.dip2px(context, 8.0f);

        ImageView sucImg = new ImageView(context);
        sucImg.setLayoutParams(params);
        res.applyDrawable(sucImg, 1073741929);
        contentView.addView(sucImg);

        TextView payTextView = new TextView(context);
        payTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        payTextView.setTextColor(Color.BLACK);
        // The %1$s slot receives the amount field, so the toast shows whatever whole-unit value
        // was computed before the last payment started.
        payTextView
                .setText(Html
                        .fromHtml(String
                                .format("成功支付<font color=#ff6600>%1$s</font>元",
                                        text)));
        payTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                DensityUtils.scaleTextSize(context, 22.0f));

        contentView.addView(payTextView);
        return contentView;
    }

    private void init(Activity act, Intent intent) {
        this.intent = intent;
        this.activity = act;
        dialogWidth = DensityUtils.dip2px(this.activity, 320.0f);
    }

    /**
     * Every PayProcessor outcome ends here. resultCode is set first so any notifyResult on the
     * paths below reports this outcome, then a stat event is recorded and the UI path is chosen by
     * status and payType.
     */
    private void onPayResult(PayStatus status, String order, String failureMsg,
                             String failureRsp, String channel, String amount) {
        if (status == PayStatus.SUCCESS) {
            this.resultCode = 0;
        } else if (status == PayStatus.ONGOING) {
            this.resultCode = -2;
        } else {
            this.resultCode = 1;
        }

        // LOCERROR keeps the floater open by showing content again at 320 dp so the user can
        // retry; resultCode is already 1, but notifyResult is not called on this path.
        if (PayStatus.LOCERROR == status) {
            Map<String, String> param = StatParams
                    .fromMessage(failureMsg);
            QHStatDo
                    .event("360PaySdk_Offline_pay_dialog_pay_fail", param);

            if (content != null) {
                content.show(
                        DensityUtils.dip2px(activity, 320.0f),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } else if (PayStatus.SUCCESS == status) {
            Map<String, String> param = StatParams.fromContext(activity);
            param.put("orderid", order);
            param.put("channel", channel);

            QHStatDo.event("360PaySdk_Offline_pay_dialog_pay_success", param);

            // qhstat payment
            if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(amount)) {
                PayLog.debug(
                        "PayDelegate",
                        "ProtocolKeys.Chanel.getChanel(channel).getAction() = "
                                + ProtocolKeys.Chanel.getChanel(channel)
                                .getAction());
                // Any exception from parsing amount or from the channel lookup is swallowed here,
                // so only the payment stat is skipped and the success path continues.
                try {
                    QHStatDo.pay(Integer.valueOf(amount).intValue(), 1,
                            ProtocolKeys.Chanel.getChanel(channel).getAction());
                } catch (Exception e) {
                }
            }

            // YDMM notifies and then finishes through finishHandler. Other pay types show a long,
            // centered success toast, then notify and finish directly; the toast is shown first
            // because it is displayed apart from the Activity window.
            if (this.payType != null && this.payType.equalsIgnoreCase("YDMM")) {
                notifyResult();
                finishHandler.sendEmptyMessage(0);
            } else {
                Toast toast = new Toast(activity);
                toast.setView(createSuccessView(activity, this.amount));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                notifyResult();
                activity.finish();
            }
        } else {
            if (this.payType != null && this.payType.equalsIgnoreCase("YDMM")) {
                notifyResult();
                finishHandler.sendEmptyMessage(0);
            } else {
                // showPayResponse creates responseView on first use, so it is not null for the
                // showResult call below.
                showPayResponse(failureRsp);
                // An empty failure message falls back to a generic retry text, and that same text
                // is sent as the reason in the failure event below.
                if (TextUtils.isEmpty(failureMsg)) {
                    failureMsg = "支付失败，请重试！";
                }
                responseView.showResult(1, "支付失败", failureMsg);
            }
            // Reads pay_amount from the pay_start_time preferences, which is 0 when it was never
            // written, and attaches it to the failure event.
            SharedPreferences loadingStartPayData = activity
                    .getSharedPreferences("pay_start_time", 0);
            Long payAmount = Long.valueOf(loadingStartPayData.getLong(
                    "pay_amount", 0));
            Map<String, String> param = new HashMap<String, String>();
            param.put("reason", failureMsg);
            param.put("pay_amount", String.valueOf(payAmount));
            param.put("channel", channel);
            param.put("orderid", order);

            QHStatDo.event("360PaySdk_Offline_pay_dialog_pay_fail", param);
        }
    }

    /**
     * Creates the result panel on first use with the current style, this as listener and only a
     * close button. Later calls reuse it, so the text given on a later call does not replace the
     * first.
     */
    private final void showPayResponse(String text) {
        if (responseView == null) {
            responseView = new PayResponseView(activity, intent, text);
            responseView.setStyle(style);

            responseView.setShowBackButton(false);
            responseView.setShowCloseButton(true);
            responseView.setShowFooter(false);
            responseView.setActionListener(this);
            responseView.setShowTitleBar(false);
        }
        responseView.show(
                DensityUtils.dip2px(activity, 320.0f),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns true when a network is available; otherwise it shows a toast and returns false, so
     * callers only branch on the result.
     */
    private boolean checkNetwork() {
        boolean result = false;
        if (NetworkUtils.isNetworkAvailable(activity))
            result = true;
        else {
            ToastUtils.show(activity, "请检查您的网络是否可用");
        }
        return result;
    }

    /**
     * Creates the content panel on the first call, without a close button. Only the CMCC_SMS
     * channel with the YDMM pay type skips the panel and starts PayProcessor.pay at once; every
     * other combination shows the panel and waits for the 65291 action.
     */
    public final void startPay() {
        if (content == null) {
            content = new SmsPayFloatContent(activity, intent, handler, channel,
                    payType);
            content.setStyle(style);

            content.setShowCloseButton(false);
            content.setShowHeader(true);
            content.setShowFooter(false);
            content.setActionListener(this);
            content.setShowTitleBar(false);
            content.setShowBackButton(false);
        }
        if ("CMCC_SMS".equalsIgnoreCase(channel) && payType != null
                && payType.equalsIgnoreCase("YDMM")) {

            PayRequest request = new PayRequest();
            request.setChannel(channel);
            request.setPayType(payType);
            // parseInt throws NumberFormatException if getPayAmount is empty or not numeric; the
            // division truncates, so "199" gives "1".
            this.amount = "" + Integer.parseInt(content.getPayAmount()) / 100;
            PayProcessor.INSTANCE.pay(activity, intent, request, null,
                    new PayProcessor.PayCallback() {
                        @Override
                        public void onPrePay() {
                            PayLoadingManager.INSTANCE.show(activity, Messages
                                    .get(Messages.MessageKey.pay_on_going));
                        }

                        @Override
                        public void onPostPay(PayStatus status, String order,
                                              String failureMsg) {
                            // The finally block makes sure onPayResult still runs when dismissing
                            // the loading dialog throws.
                            try {
                                PayLoadingManager.INSTANCE.dismiss();
                            } catch (Exception e) {
                                PayLog.debug(TAG, "Exception = " + e);
                            } finally {
                                SmsPayFloater.this.onPayResult(status, order, failureMsg, channel,
                                        payType, amount);
                            }
                        }

                        @Override
                        public void onOtherPay() {
                            try {
                                PayLoadingManager.INSTANCE.dismiss();
                            } catch (Exception e) {
                                PayLog.debug(TAG,
                                        " onOtherPay Exception = " + e);
                            } finally {
                                // Forwards the 65286 action with the content amount to the
                                // external callback, which is not null-checked on this path and so
                                // must already be set.
                                callback.onAction(
                                        65286, null,
                                        Long.valueOf(content.getAmount()));
                            }
                        }
                    });
        } else {
            content.show(
                    DensityUtils.dip2px(activity, 320.0f),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void onAction(int action, View v, Object... args) {
        switch (action) {
            // The request is first offered to each existing panel through hide. It is forwarded to
            // the callback only when no panel returns true, and only while a network is available.
            case 65286:
                if (checkNetwork()) {
                    boolean showPayResp = true;

                    if (content != null) {
                        showPayResp &= !content
                                .hide(65286);
                    }
                    if (responseView != null) {
                        // The && short-circuits, so responseView.hide is not called once content
                        // has already consumed the action.
                        showPayResp = showPayResp && !responseView
                                .hide(65286);
                    }

                    if (callback != null && showPayResp) {
                        callback.onAction(65286, null,
                                Long.valueOf(content.getAmount()));
                    }
                }
                break;
            case 65285:
                // Close follows the same consume check. When no panel consumes it, a Boolean true
                // argument opens the quit dialog instead, while a missing or false argument
                // notifies the result and finishes at once.
                boolean showClose = true;

                if (content != null) {
                    showClose &= !content.hide(65285);
                    PayLog.debug("APayFloat",
                            "!mPayContent.hide(PayAction.ACTION_FLOAT_CLOSE) hided = "
                                    + showClose);
                }
                if (responseView != null) {
                    showClose = showClose && !responseView
                            .hide(65285);
                    PayLog.debug("APayFloat",
                            "!mPayResponse.hide(PayAction.ACTION_FLOAT_CLOSE) hided = "
                                    + showClose);
                }

                if (showClose) {
                    if (args != null && args.length > 0) {
                        Object arg = args[0];
                        if ((arg instanceof Boolean)) {
                            boolean show = ((Boolean) arg).booleanValue();
                            if (show == true) {
                                showQuitDialog();
                                return;
                            }
                        }
                    }
                    notifyResult();
                    activity.finish();
                    return;
                }
                break;
            case 65291:
                // v must not be null, since hideKeyboard reads its window token.
                hideKeyboard(v);
                // An optional String argument replaces channel before the request is built, so the
                // payment uses the channel the user picked.
                if (args != null && args.length > 0) {
                    Object arg = args[0];
                    if ((arg instanceof String)) {
                        channel = arg.toString();
                    }
                }

                // The payment starts only when content.hide does not consume this action; content
                // must already exist, which startPay ensures.
                if (!content.hide(65291)) {
                    this.amount = "" + Integer.parseInt(content.getPayAmount()) / 100;
                    PayRequest request = new PayRequest();
                    request.setChannel(channel);
                    request.setPayType(payType);

                    PayLog.debug("SMSPayFloater", "SMSPayFloater:" + request.describe());

                    PayProcessor.INSTANCE.pay(activity, intent, request, null,
                            new PayProcessor.PayCallback() {
                                @Override
                                public void onPrePay() {
                                    PayLoadingManager.INSTANCE.show(activity, Messages
                                            .get(Messages.MessageKey.pay_on_going));
                                }

                                @Override
                                public void onPostPay(PayStatus status, String order,
                                                      String failureMsg) {
                                    // Closes the loading dialog opened in onPrePay before the
                                    // outcome is handed to onPayResult.
                                    PayLoadingManager.INSTANCE.dismiss();
                                    PayLog.debug("SMSPayFloater",
                                            "onPostPay msg :" + failureMsg);
                                    SmsPayFloater.this.onPayResult(status, order, failureMsg,
                                            channel, payType, amount);
                                }
                            });
                }

                break;
            case 65294:
                // Reports 2 when the argument is Boolean true and 0 in every other case, including
                // when no argument is given.
                int result = 0;
                if (args != null && args.length > 0) {
                    Object arg = args[0];

                    if ((arg instanceof Boolean)) {
                        result = ((Boolean) arg).booleanValue() ? 2 : 0;
                    }
                }
                PayResultUtil.reportResult(activity, intent, String
                        .valueOf(result));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the view's window token, so the keyboard is hidden only when targetView is attached to
     * a window.
     */
    public final void hideKeyboard(View targetView) {
        InputMethodManager im = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
    }

    public void setPayCallback(PayActionListener callback) {
        this.callback = callback;
    }

    /**
     * Alias of setPayCallback; there is a single external listener, so the last call wins.
     */
    public void setActionListener(PayActionListener callback) {
        setPayCallback(callback);
    }

    /**
     * Orientation is stored as the style, so it reaches the panels only if set before they are
     * created.
     */
    public void setOrientation(int orientation) {
        setStyle(orientation);
    }

    public void show() {
        startPay();
    }

    /**
     * Refreshes only a content panel that already exists; before the first startPay it does
     * nothing.
     */
    public void onResume() {
        if (content != null) {
            content.refresh();
        }
    }

    /**
     * Casts activity to CallbackActivity, so the host must be one; it sends the current resultCode
     * tagged "offline".
     */
    public void notifyResult() {
        ((CallbackActivity) activity).execCallback(PayResultUtil
                .buildResult(this.resultCode, "offline"));
    }

    public void release() {
        if (content != null) {
            content.release();
        }
    }

    /**
     * Builds a cancelable confirmation dialog. The exit button notifies and finishes, the
     * other-pay button calls startPay when checkNetwork returns false and otherwise repeats the
     * 65286 forwarding, and backing out restarts startPay.
     */
    public void showQuitDialog() {
        PayDialog payDialog = new PayDialog(activity);
        payDialog.setStyle(style);

        payDialog.setCancelable(true);
        // Because touches outside are ignored but the dialog is cancelable, only the back key
        // cancels it, which runs the OnCancelListener below.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setShowCloseButton(false);
        payDialog.setTitleImage(-1073741726);

        LinearLayout body_content = new LinearLayout(activity);

        body_content.setOrientation(LinearLayout.VERTICAL);

        int padding = DensityUtils.dip2px(activity, 10);
        // One and a half times the base padding: if 10 dp converts to 20 px, the sides get 30 px
        // and the top and bottom 20 px.
        int sixtPadding = padding * 3 / 2;

        LinearLayout bottomView = new LinearLayout(activity);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomView.setPadding(sixtPadding, padding, sixtPadding, padding);
        bottomView.setBackgroundColor(0xFFF9F9F9);

        ImageView bottomIcon = new ImageView(activity);
        bottomIcon.setImageDrawable(PayResources.getInstance(activity).getDrawable(
                1073741935));
        bottomIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils
                .dip2px(activity, 119), DensityUtils.dip2px(activity, 20)));

        bottomView.addView(bottomIcon);
        body_content.addView(payDialog.createMessageView(
                "支付尚未完成，是否结束支付?", Gravity.CENTER));
        payDialog.setBody(body_content,
                DensityUtils.dip2px(activity, 300),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        payDialog.setPositiveButton("退出", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_quit_click", null);
                notifyResult();
                activity.finish();
            }
        },
                new int[]{-1073741748, -1073741747});

        payDialog.setNegativeButton("其他支付方式", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_other_pay_click", null);
                if (!checkNetwork()) {
                    SmsPayFloater.this.startPay();
                } else {
                    boolean showPayResp = true;
                    if (content != null) {
                        showPayResp &= !content
                                .hide(65286);
                    }
                    if (responseView != null) {
                        showPayResp = showPayResp && !responseView
                                .hide(65286);
                    }

                    if (callback != null && showPayResp) {
                        callback.onAction(65286, null,
                                Long.valueOf(content.getAmount()));
                    }
                }

            }
        }, -1073741746, -1073741745);

        payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_back_click", null);
                // startPay reuses the existing content panel, so backing out resumes the same
                // payment screen.
                SmsPayFloater.this.startPay();
            }
        });

        payDialog.show();
        QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_show", null);
    }
}
