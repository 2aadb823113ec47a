/*
 * Runs one SMS payment. sendSMS reads the order fields from a map and rejects the request when the
 * last success is under 10 seconds old or the amount is not an integer. It then branches on
 * SshellPayment.simType: types 0 and 1 load payment settings through PurSecurityIF, register an
 * SMSInfo$SMSReceiver, send a billing SMS whose sent-intent carries a random token and start a
 * 20-second timer; type 2 passes the order to YPPurchase, whose result reaches the handler through
 * IAPListener. The package fields hold the send in flight and are read and written by the
 * receiver, so a second sendSMS on the same instance replaces them.
 */
package com.lannolix.minismspay;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unicom.smspurchase.PurSecurityIF;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mm.yp.purchasesdk.YPPurchase;

/** 
 * 内部使用
 * 发送短信
 */
public class SMSInfo {

	protected static final String S_CONTEXT = "DC";
	protected static final int MAX_MONEY = 300;		// 最大支付金额
	/**
	 * Written by the receiver on success and read by sendSMS's 10-second check.
	 */
	protected static final String PAY_TIME_LONG = "pau_time_long";	// 上次支付时间的缓存键
	/**
	 * Also used as the extra key that carries sendToken in the sent-intent.
	 */
	protected static final String ACTION_SMS_SEND = "lab.sodino.sms.send";		// 短信发送事件
	protected static final String ACTION_SMS_DELIVERY = "lab.sodino.sms.delivery";// 送达事件
	/**
	 * Set by the receiver when it reports a result.
	 */
	boolean responded = false;	// 是否计费
	boolean timedOut = false;	// 是否超时
	Timer timer;		// 定时器
	TimerTask timerTask;// 任务
	int money = 0;		// 支付金额
	SshellPayListener listener;	// 支付回调
	Context context;	// 上下文
	/**
	 * Target of the message 2 and 3 results that IAPListener sends in the simType 2 branch.
	 */
	Handler handler = new SmsResultHandler(this);	// 短信支付回调函数
	SMSInfo$SMSReceiver receiver;	// 短信发送回调
	/**
	 * Compared by the receiver with the token in each broadcast, so only this send's status
	 * counts.
	 */
	String sendToken;	// 本次短信发送标识

	/**
	 * 生成短信发送标识
	 * @return 随机标识
	 */
	private static String newSendToken() {
		// 130 random bits written in base 32, so at most 26 characters.
		return new BigInteger(130, new SecureRandom()).toString(32);
	}
	
	/**
	 * 反注册事件
	 */
	final void unregisterReceiver() {
		// Null until a send branch has created a receiver; the catch covers a receiver that is no
		// longer registered.
		if (receiver != null){
			try{
				context.unregisterReceiver(receiver);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 获取当前应用程序名称
	 * @param context 上下文
	 * @return 应用程序名称
	 */
	protected static String getPakage(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
		List rti = mActivityManager.getRunningTasks(1);
		// Takes the first entry from getRunningTasks(1), so an empty list throws
		// IndexOutOfBoundsException.
		ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) rti.get(0);
		return info.topActivity.getPackageName();
	}

	/**
	 * 发送短信并监听结果
	 * @param context 上下文
	 * @param parmMap 支付内容
	 * @param listener 支付回调，结果通知
	 */
	protected void sendSMS(Context context, Map parmMap, SshellPayListener listener) {

		this.context = context;
		this.listener = listener;
		TelephonyManager mobilemanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mnnumber = mobilemanager.getSimOperator();

		// String.valueOf turns a missing key into the text "null", so these values are never null
		// and the later empty checks match only an explicit empty string.
		String customOrderNo = String.valueOf(parmMap.get("customorderno"));
		String productId = String.valueOf(parmMap.get("productId"));
		String channelId = String.valueOf(parmMap.get("channelId"));
		String appKey = String.valueOf(parmMap.get("appKey"));
		String moneyStr = String.valueOf(parmMap.get("money"));
		// With pay_type 1, channels 100000 and 100001 are both sent as 100002.
		if(SshellPayment.pay_type==1&&("100000".equals(channelId)||"100001".equals(channelId)))
			channelId="100002";
		
		// 10秒内重复支付则拒绝
		long currentTime_pay=System.currentTimeMillis();
		long cache_pay=ResourceTool.getLongShareData(context, PAY_TIME_LONG);
		boolean flag=false;
		// Rejects only when the stored time is earlier and under 10000 ms old: with a success at t
		// and a retry at t+4000, 4000 < 10000 gives code 118. A stored 0 or a clock set back
		// passes.
		if(currentTime_pay>cache_pay&&(currentTime_pay-cache_pay)<10*1000)
			flag=true;
		if(flag){
			listener.onPaymentResponse(118,"支付操作频繁，请稍后再试");
			return;
		}
		
		try{
			// A value such as "2.5" or "null" throws NumberFormatException and ends with code 113.
			money = Integer.valueOf(moneyStr).intValue();
		}catch(NumberFormatException ex){
			ex.printStackTrace();
			listener.onPaymentResponse(113,"支付金额错误");
			return;
		}

		// check
		if (mnnumber != null) {
			if(SshellPayment.simType==0){	// 联通
				// 获取支付相关参数
				String pay_list =ResourceTool.getShareData(context, "pay_list");
				Map<String,String> infoMap = PurSecurityIF.gettelecomXmlStringLoad(context,moneyStr,pay_list,"unicom");
				if(infoMap==null){
					listener.onPaymentResponse(117,"获取支付信息错误");
					return;
				}

				// 发送短信
				receiver = new SMSInfo$SMSReceiver(this);
				IntentFilter filter = new IntentFilter(ACTION_SMS_SEND);// 意图ID
				// Priority 1000 on the filter so that this receiver is placed ahead of
				// lower-priority receivers for the same action.
				filter.setPriority(1000);
				context.registerReceiver(receiver, filter);
				SmsManager smsManager = SmsManager.getDefault();
				// 短信发送监听器
				sendToken = newSendToken();
				Intent sendIntent = new Intent(ACTION_SMS_SEND);
				sendIntent.putExtra(ACTION_SMS_SEND, sendToken);
				// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of a matching
				// pending intent, so the broadcast carries the newest token.
				PendingIntent sendPI = PendingIntent.getBroadcast(context, 0,sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// 短信送达监听器
				final Intent deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
				PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0,deliveryIntent, 0);

				// 组装短信所需参数
				String imsi = ResourceTool.getSubscriberId(context);
				// The IMSI replaces the operator code when ResourceTool returns a non-empty one.
				mnnumber = "".equals(imsi) ? mnnumber : imsi;// 取IMSI号
				String imei = ResourceTool.getDeviceId(context);// 手机码
				Date now = new Date();
				String txt = "";
				
				// An empty order number is replaced by one generated from the product id.
				if("".equals(customOrderNo)){
					
					customOrderNo = PurSecurityIF.getCustomOrderNumber(productId);
					
					String verCode = PurSecurityIF.miniSmsVerCode(appKey, String.valueOf(infoMap.get("unicom_smsnum")), channelId, customOrderNo, productId);

					// "".endsWith(x) is true only when x is empty, so this fires when no order
					// number could be generated.
					if("".endsWith(customOrderNo)){
						unregisterReceiver();
						listener.onPaymentResponse(117, "获取支付信息错误");
						return;
					}
					
					// Text layout: smsmsg, productId, verCode, channelId, then "*" before the
					// subscriber id, "*" before the IMEI and "*" before the order number.
					txt = new StringBuilder(String.valueOf(infoMap.get("unicom_smsmsg"))).append(productId).append(verCode).append(channelId).append("*")
							.append(mnnumber).append("*").append(imei).append("*").append(customOrderNo).toString();
				}else{
					String verCode = PurSecurityIF.miniSmsVerCode(appKey, String.valueOf(infoMap.get("unicom_smsnum")), channelId, customOrderNo, productId);
					
					txt = new StringBuilder(String.valueOf(infoMap.get("unicom_smsmsg"))).append(productId).append(verCode).append(channelId).append("*")
							.append(mnnumber).append("*").append(imei).append("*").append(customOrderNo).toString();
				}
							
				// 发送
				try{
					// The null service-center argument uses the device's default SMSC.
					smsManager.sendTextMessage(String.valueOf(infoMap.get("unicom_smsnum")), null, txt, sendPI, deliverPI);	// 请求计费
				}catch(Exception ex){
					ex.printStackTrace();
					unregisterReceiver();
					listener.onPaymentResponse(133,"授权失败");
					return;
				}
				
				timedOut = false;
				timer = new Timer();
				timerTask = new SmsTimeoutTask(this);
				// Scheduled once after 20000 ms; the receiver cancels both timer and task when a
				// result comes in.
				timer.schedule(timerTask, 20000L);// 20S
			}else if(SshellPayment.simType==1){	// 电信
				String pay_list =ResourceTool.getShareData(context, "pay_list");
				Map<String,String> infoMap = PurSecurityIF.gettelecomXmlStringLoad(context,moneyStr,pay_list,"telecom");
				if(infoMap==null){
					listener.onPaymentResponse(117,"获取支付信息错误");
					return;
				}

				receiver = new SMSInfo$SMSReceiver(this);
				IntentFilter filter = new IntentFilter(ACTION_SMS_SEND);
				filter.setPriority(1000);
				context.registerReceiver(receiver, filter);
				// 短信发送监听器
				sendToken = newSendToken();
				Intent sendIntent = new Intent(ACTION_SMS_SEND);
				sendIntent.putExtra(ACTION_SMS_SEND, sendToken);
				PendingIntent sendPI = PendingIntent.getBroadcast(context, 0,sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// 短信送达监听器
				final Intent deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
				PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0,deliveryIntent, 0);

				SmsManager smsManager = SmsManager.getDefault();
				// Telecom text: tele_smsmsg, "1", productId, channelId, then the content from
				// getMiniTelSmsContext.
				String txt = new StringBuilder(String.valueOf(infoMap.get("tele_smsmsg"))).append("1").append(productId).append(channelId)
						.append(PurSecurityIF.getMiniTelSmsContext(appKey, productId, customOrderNo)).toString();

				try{
					smsManager.sendTextMessage(String.valueOf(infoMap.get("tele_smsnum")), null, txt, sendPI, deliverPI);
				}catch(Exception ex){
					ex.printStackTrace();
					unregisterReceiver();
					listener.onPaymentResponse(133,"授权失败");
					return;
				}
				
				timedOut = false;
				timer = new Timer();
				timerTask = new SmsWatchdogTask(this);
				// 超时设置
				timer.schedule(timerTask, 20000L);// 20S
			}else if(SshellPayment.simType==2){
				IAPListener mIAPListener = new IAPListener(handler);
				YPPurchase purchase = YPPurchase.getInstance();
				// The order number is passed only when it is at most 16 characters; otherwise null
				// is passed. The null check always passes because of String.valueOf above.
				if(customOrderNo!=null&&customOrderNo.length()<=16){
					// Keeps the last three characters, for example "100002" becomes "002".
					if (channelId.length() > 3)
						channelId = channelId.substring(channelId.length() - 3, channelId.length());
					try{
						purchase.order(context, productId, mIAPListener, channelId,customOrderNo);
					}catch(Exception ex){
						ex.printStackTrace();
						unregisterReceiver();
						listener.onPaymentResponse(133,"授权失败");
					}
				}else{
					if (channelId.length() > 3)
						channelId = channelId.substring(channelId.length() - 3, channelId.length());
					try{
						purchase.order(context, productId, mIAPListener, channelId, null);
					}catch(Exception ex){
						ex.printStackTrace();
						unregisterReceiver();
						listener.onPaymentResponse(133,"授权失败");
					}
				}
			}else{
				// Any simType other than 0, 1 or 2 ends with code 108.
				unregisterReceiver();
				listener.onPaymentResponse(108,"获取运营商失败");
			}
		} else {
			// The same code 108 is reported when getSimOperator returns null.
			listener.onPaymentResponse(108,"获取运营商失败");
		}
		
		
		
	}
}
