/*
 * Decides whether the telecom SMS payment route can be used for a payment intent, running a chain
 * of checks that stops at the first failure. canPayBySms requires a ready SIM accepted by
 * isTelecomSim, a china_telecom.xml file, a matching operator code, a productId with a pay code,
 * and a fixed amount whose whole-unit value equals the configured price. It also requires
 * packagename and appkey config entries that match the app. Failures are logged and, when flags is
 * true, also shown as toasts through the two message helpers.
 */
package com.qihoo.gamecenter.sdk.pay.sms;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.AppUtils;
import com.qihoo.gamecenter.sdk.common.OperatorType;
import com.qihoo.gamecenter.sdk.common.strings.Messages;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.PayChannelInfo;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.channel.SmsChannelUtils;
import com.qihoo.gamecenter.sdk.pay.operator.NetworkOperatorUtils;
import com.qihoo.gamecenter.sdk.pay.utils.PayLog;
import com.qihoo.gamecenter.sdk.pay.utils.PayResultUtil;

import java.util.List;

/**
 * 电信支付工具类
 */
public class TelecomSmsPayUtil {
    private final static String TAG = "TelecomSMSPayUtil";

    /**
     * 输出日志和Toast
     */
    private static void showMessageKey(Context context,
                                       Messages.MessageKey key, boolean flags) {
        if (flags) {
            ToastUtils.show(context, Messages.get(key));
        }
        PayLog.debug(TAG, Messages.get(key));
    }

    /**
     * Like showMessageKey but takes literal text; flags controls only the toast, and the log line
     * is always written.
     */
    private static void showMessage(Context context, String msg, boolean flags) {
        if (flags) {
            ToastUtils.show(context, msg);
        }
        PayLog.debug(TAG, msg);
    }

    /**
     * 判断是电信卡
     *
     * @param context 上下文
     * @return
     */
    public static boolean isTelecomSim(Context context) {
        boolean r = false;
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM状态
        int simState = tManager.getSimState();
        PayLog.debug(TAG, "simState=" + simState);
        // Only a SIM in the READY state is inspected; any other state returns false without
        // reading operator data.
        if (TelephonyManager.SIM_STATE_READY == simState) {
            // 获取SIM的运营者或者用IMSI 的前5位，也可以判断
            String operator = tManager.getSimOperator();
            PayLog.debug(TAG, "operator=" + operator);
            // The SIM operator code is checked first, and the subscriber id prefix is tried only
            // when that code is empty or not one of the two accepted values.
            if (!TextUtils.isEmpty(operator)
                    && (operator.equals("46003") || operator.equals("46005"))) {
                r = true;
            } else {
                String subscribeId = tManager.getSubscriberId();
                PayLog.debug(TAG, "subscribeId=" + subscribeId);

                if (!TextUtils.isEmpty(subscribeId)
                        && (subscribeId.startsWith("46003") || subscribeId.startsWith("46005"))) {
                    r = true;
                }
            }
        }
        return r;
    }

    /**
     * 判断是否可以使用电信短信支付
     */
    public static boolean canPayBySms(Context context, Intent paramsIntent,
                                      boolean flags) {
        boolean r = false;

        if (isTelecomSim(context) && XmlConfigUtils.hasConfigFile(context, "china_telecom.xml")) {
            // 判断是否电信渠道
            int code = NetworkOperatorUtils.getOperatorCode(context);
            PayLog.debug(TAG, "code  " + code);

            // An unmatched operator code fails with a message, while the missing productId and
            // unparsable amount returns below fail silently.
            if(!OperatorType.OperatorCode.CTCC_LT.matches(code)){
                showMessage(context, "电信话费支付暂不可用", flags);
                return r;
            }

            String productId = paramsIntent
                    .getStringExtra("productId");
            String amount = paramsIntent
                    .getStringExtra("amount");

            // 只适用集成短代的游戏，获取对应的paycode

            String paycode = null;
            if (TextUtils.isEmpty(productId)) {
                return r;
            }
            List<String> channelList = SmsChannelUtils.getChannels(context, "CTCC_SMS");
            // 如果不能取出CTCC_SMS对应的channel使用默认的DXLT
            String smsChannel = channelList != null && channelList.size() == 0
                    ? "DXLT" : channelList.get(0);
            PayChannelInfo payChannelInfo = PayProcessor.INSTANCE.getChannelInfo(context,
                    productId, smsChannel);

            paycode = payChannelInfo.getPayCode();

            if (TextUtils.isEmpty(paycode)) {
                showMessage(context, "暂不支持该额度计费", flags);
            } else if (!PayResultUtil.isFixedAmount(paramsIntent)) {
                showMessageKey(context, Messages.MessageKey.sms_pay_sms_only_support_fixed_amount, flags);
            } else {
                int amount_int = 0;
                try {
                    // The amount is truncated to whole units before the price check, so both "600"
                    // and "650" give 6; a null or non-numeric amount returns false silently.
                    amount_int = Integer.parseInt(amount) / 100;
                } catch (Exception e) {
                    return r;
                }

                String confPrice = payChannelInfo.getPrice();
                // The price is compared as text, so a configured value such as "6.0" does not
                // match 6.
                if (!confPrice.equals(String.valueOf(amount_int))) {
                    showMessage(context, "支付金额和china_telecom.xml中的不一致",
                            flags);
                } else if (checkConfigItem(context,
                        "packagename",
                        context.getPackageName(),
                        "china_unicom.xml中包名与应用包名不一致", flags)) {
                    // appkey is checked only after the package name matches, so r ends true only
                    // when every earlier check passed.
                    r = checkConfigItem(context, "appkey",
                            AppUtils.getAppKey(context),
                            "china_unicom.xml中appkey与配置文件中不一致", flags);
                }
            }
        }

        return r;
    }

    /**
     * 检查xml配置项是否与给定值一致.
     *
     * @param context          the context
     * @param name             the name
     * @param checkValue       the check value
     * @param msgWhenFailedVal the msg when failed val
     * @param flags            the flags
     * @return the boolean
     */
    private static boolean checkConfigItem(Context context, String name,
                                           String checkValue, String msgWhenFailedVal, boolean flags) {
        boolean r = true;
        String val = XmlConfigUtils.getValue(context, name);
        PayLog.debug(TAG, name + " : " + val);

        // A missing or empty config value counts as a mismatch, and a present value must equal
        // checkValue exactly, including case.
        if (TextUtils.isEmpty(val) || !checkValue.equals(val)) {
            showMessage(context, msgWhenFailedVal, flags);
            r = false;
        }

        return r;
    }
}
