/*
 * Decides whether a purchase described by an Intent can go through the SMS payment path. It
 * checks, in turn, the SIM, the presence of a config file, the network operator code, the
 * product's channel info, the amount and two config entries. canPayBySms is the entry point: it
 * calls isSimOperatorSupported first and verifyConfigItem last, and stops at the first failed
 * check. Messages are always logged, and are also toasted only when the caller's isToast flag is
 * set.
 */
package com.qihoo.gamecenter.sdk.pay.sms;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.AppUtils;
import com.qihoo.gamecenter.sdk.common.OperatorType;
import com.qihoo.gamecenter.sdk.common.res.Messages;
import com.qihoo.gamecenter.sdk.common.res.Messages.MessageKey;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.PayChannelInfo;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.operator.NetworkOperatorUtils;
import com.qihoo.gamecenter.sdk.pay.channel.SmsChannelUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoo.gamecenter.sdk.pay.util.PayResultUtil;

import java.util.List;

public class MobileSMSPayUtil {

	private static void showPayError(Context mContext, MessageKey msg, boolean flag) {
		if (flag) {
			ToastUtils.show(mContext, Messages.getString(msg));
		}
		PayLog.debug("MobileSMSPayUtil", Messages.getString(msg));
		
	}

	private static void showPayMessage(Context mContext, String msg, boolean flag) {
		if (flag) {
			ToastUtils.show(mContext, msg);
		}
		PayLog.debug("MobileSMSPayUtil", msg);
	}

	/**
	 * Returns true only when the SIM state is READY and either the SIM operator string equals one
	 * of the four listed codes or the subscriber ID starts with one of them. The subscriber ID is
	 * tried when the operator string is empty or unmatched; every other outcome, including a SIM
	 * that is not ready, returns false.
	 */
	public static boolean isSimOperatorSupported(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		boolean isSupported = false;
		int simState = telephonyManager.getSimState();
		PayLog.debug("MobileSMSPayUtil", "simState=" + simState);
		if (TelephonyManager.SIM_STATE_READY != simState) {
			isSupported = false;
		} else {
			String operator = telephonyManager.getSimOperator();
			PayLog.debug("MobileSMSPayUtil", "operator=" + operator);
			if (!TextUtils.isEmpty(operator)) {
				if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007") || operator.equals("46020")) {
					return true;
				}
			}
			String subscribeId = telephonyManager.getSubscriberId();
			PayLog.debug("MobileSMSPayUtil", "subscribeId=" + subscribeId);
			if (!TextUtils.isEmpty(subscribeId)) {
				if (subscribeId.startsWith("46000") || subscribeId.startsWith("46002") || subscribeId.startsWith("46007") || subscribeId.startsWith("46020")) {
					return true;
				}
			}
		}

		return isSupported;
	}

	public static boolean canPayBySms(Context mContext, Intent mIntent, boolean isToast) {
		// If either gate fails, the method falls through to false without showing any message.
		if (isSimOperatorSupported(mContext) && XmlConfigUtils.hasConfigFile(mContext, "mmpay.xml")) {
			int code = NetworkOperatorUtils.getOperatorCode(mContext);
			PayLog.debug("MobileSMSPayUtil", "code :"+code);	
			if (OperatorType.OperatorCode.CMCC_YBK.matches(code) || OperatorType.OperatorCode.CMCC_YDMM.matches(code)) {
				String productId = mIntent.getStringExtra("productId");
				String amount = mIntent.getStringExtra("amount");
				// An empty productId also ends in false with no message.
				if (!TextUtils.isEmpty(productId)) {
					List<String> priorityChannelList = SmsChannelUtils
							.getPriorityChannels(mContext, "CMCC_SMS");
					// Defaults to YDMM, replaced by the first entry of the CMCC_SMS priority list
					// when that list is non-empty.
					String channel = "YDMM";
					if (priorityChannelList != null && priorityChannelList.size() != 0) {
						channel = priorityChannelList.get(0);
					}
					
					PayChannelInfo mPayChannelInfo = PayProcessor.INSTANCE
							.getPayChannelInfo(mContext, productId, channel);
					// A non-empty product name is taken to mean the product is priced for this
					// channel; otherwise the unsupported-amount message is shown.
					if (!TextUtils.isEmpty(mPayChannelInfo.getProductName())) {
						if (!PayResultUtil.isFixedAmount(mIntent)) {
							showPayError(mContext,
									MessageKey.sms_pay_sms_only_support_fixed_amount, isToast);
							return false;
						}
						int amountInt = 0;
						try {
							// Integer division by 100, so "600" gives 6 and "650" also gives 6; a
							// missing or non-numeric amount throws and returns false without a
							// message.
							amountInt = Integer.parseInt(amount)/100;
						} catch (Exception e) {
							return false;
						}
						// Passes if the channel amount equals either the divided value or the raw
						// string, so for amount "600" both "6" and "600" are accepted.
						if (!mPayChannelInfo.getAmount().equals(String.valueOf(amountInt))
								&& !mPayChannelInfo.getAmount().equals(amount)) {
							showPayMessage(mContext, "支付金额和china_unicom.xml中的不一致", isToast);
							return false;
						}
						if (!verifyConfigItem(mContext, "packagename",
								mContext.getPackageName(),
								"china_unicom.xml中包名与应用包名不一致", isToast)) {
							return false;
						}
						if (!verifyConfigItem(mContext, "appkey",
								AppUtils.getAppKey(mContext),
								"china_unicom.xml中appkey与配置文件中不一致", isToast)) {
							return false;
						}
						return true;
					} else {
						showPayMessage(mContext, "暂不支持该额度计费", isToast);
					}
				}
			} else {
				showPayMessage(mContext, "移动话费支付暂不可用", isToast);
			}
		}
		return false;
	}
	
	/**
	 * Fails when the config value is empty or differs from value by exact, case-sensitive
	 * comparison; value must be non-null because equals is called on it.
	 */
	private static boolean verifyConfigItem(Context mContext, String key, String value, String errMsg, boolean isToast) {
		String item = XmlConfigUtils.getConfigValue(mContext,key);
		PayLog.debug("MobileSMSPayUtil", key+" : "+item);
		if (TextUtils.isEmpty(item) || !value.equals(item) ) {
			showPayMessage(mContext, errMsg, isToast);
			return false;
		}
		return true;
	}
}
