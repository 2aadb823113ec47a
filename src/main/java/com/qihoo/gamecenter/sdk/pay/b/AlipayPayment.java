/*
 * Pays with Alipay in two stages. startPay requests an order through OrderTask; when the reply has
 * code success and pay data, runAliPayTask hands that data to Alipay's PayTask on a worker thread.
 * That thread posts the raw result string to resultHandler, which takes resultStatus and the
 * success flag out of the string and reports a PayStatus, together with the stored orderId, to the
 * callback. payInProgress stays set from the start of the thread until the result message, so
 * repeat calls in between are ignored.
 */
package com.qihoo.gamecenter.sdk.pay.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.qihoo.gamecenter.sdk.common.d.Messages;
import com.qihoo.gamecenter.sdk.common.h.StatParams;
import com.qihoo.gamecenter.sdk.common.i.ResponseListener;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.n.PayLog;
import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayPayment 
{	
	private PayProcessor.PayCallback callback;        // 支付订单支付接口回调
	private Activity activity;           // 上下文对象
	String payData;                      // 给支付宝的支付数据
	boolean payInProgress = false;       // 是否正在进行支付，支付中忽略重复调用。
	String orderId = null;               // 下单接口通知返回订单ID
	
	/**
	 * 支付返回结果处理Handler
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 启动支付一秒后通知回调
				callback.onPayResult(true, "");
				break;
			case 2:
				// This is cleared before any parsing, so a later runAliPayTask is allowed whatever
				// the outcome.
				payInProgress = false;
				String result = (String) msg.obj;
				
				if (TextUtils.isEmpty(result)) {
					// 支付宝未返回结果，提示用户重试
					QHStatDo.event("360PaySdk_Offline_alipay_fail", StatParams.ofMessage("orderId:"+orderId));
					if(callback != null){
						callback.onPayStatus(PayProcessor.PayStatus.FAILURE,"", Messages.getText(Messages.MessageKey.retry_for_recharge_order));
					}
					break;
				}
				// statusCode keeps this marker text unless the marker is found. A result with no
				// resultStatus therefore matches neither 9000 nor 8000 and takes the failure
				// branch. For example, a result containing resultStatus={9000}; yields 9000.
				String statusCode = "resultStatus={";
				String resultInfo = result.toString();
				int start = resultInfo.indexOf(statusCode);
				if (start > -1) {
					int end = resultInfo.indexOf("};", start + statusCode.length());
					statusCode = resultInfo.substring(start + statusCode.length(), end);
					PayLog.debug("QiHooPayAlipay", "支付宝支付接口通知statusCode:" + statusCode);
				}
			
				String tradeNo = null;
				String tradePrefix = "out_trade_no=\"";
				start = resultInfo.indexOf(tradePrefix);
				if (start > -1) {
					// tradeNo is the text between out_trade_no=" and the next quote; it is only
					// logged.
					int end = resultInfo.indexOf("\"", start + tradePrefix.length());
					tradeNo = resultInfo.substring(start + tradePrefix.length(), end);
				}
				PayLog.debug("QiHooPayAlipay", "tradeNo = ", TextUtils.isEmpty(tradeNo) ? "" : tradeNo);
				
				if(statusCode.equals("9000")){ // 交易成功
					String success = "success=\"";
					start = resultInfo.indexOf(success);
					if (start > -1) {
						int end = resultInfo.indexOf("\"", start + success.length());
						// If the field is missing, success keeps its marker text, which never
						// equals true.
						success = resultInfo.substring(start + success.length(), end);
					}
					PayLog.debug("QiHooPayAlipay", "success = ", success);
					if (success.equalsIgnoreCase("true")) {
						QHStatDo.event("360PaySdk_Offline_alipay_success", StatParams.ofContext(activity));
						if(callback != null){
							callback.onPayStatus(PayProcessor.PayStatus.SUCCESS, orderId, (String) resultMessages.get(statusCode));
						}
					} 
					break;
				}else if(statusCode.equals("8000")){ // 正在处理中
					if(callback != null){
						callback.onPayStatus(PayProcessor.PayStatus.ONGOING, orderId, (String) resultMessages.get(statusCode));
					}
					break;
				}else{
					QHStatDo.event("360PaySdk_Offline_alipay_fail", StatParams.ofMessage("orderId:"+orderId));
					
					if(callback != null){
						callback.onPayStatus(PayProcessor.PayStatus.FAILURE, "", Messages.getText(Messages.MessageKey.retry_for_recharge_order));
						break;
					}
				}
				
			}
		}
	};
	
	private static final Map resultMessages = new HashMap();
	static {
		resultMessages.put("9000", "支付成功");
		resultMessages.put("8000", "支付结果确认中");
		resultMessages.put("4000", "系统异常");
		resultMessages.put("4001", "数据格式不正确");
		resultMessages.put("6001", "用户中途取消支付操作");
	}
	
	public void startPay(Activity activity, String data, PayProcessor.PayCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
		
		/** 构造下单请求，然后处理下单结果 */
		new OrderTask(this.activity, new ResponseListener() {
			public void onResponse(int errCode, String errMessage, JSONObject data) {
				
				if (errCode != 0) {
					callback.onPayStatus(PayProcessor.PayStatus.LOCERROR, "", errMessage);
					
					QHStatDo.event("360PaySdk_Offline_alipay_fail", StatParams.ofMessage(errMessage));
					
				} else {
					// With a null data object this start value can never equal 0, so the reply
					// ends in the generic order-failure branch. optInt gives 0 for a missing key,
					// so a reply without error_code counts as success.
					int error_code = Integer.MAX_VALUE;
					String error = "";
					
					if(data != null) {
						error_code = data.optInt("error_code");
						error = data.optString("error");
						PayLog.debug("QiHooPayAlipay", "下单请求结果：" + data.toString());
					}
					
					if(error_code == 0) {
						String code = data.optString("code");
						String paydata = data.optString("paydata");
						orderId = data.optString("order_id");
						
						// Pay data means Alipay must run. No pay data but an order id is reported
						// as SUCCESS at once. Anything else is an ORDER_FAILURE.
						if ("success".equals(code) && !TextUtils.isEmpty(paydata)) {
							/**
							 * 成功, 需要调用支付宝支付
							 */
							PayLog.debug("QiHooPayAlipay", "下单成功：准备调用支付宝");
							
							payData = paydata;

							// 调用支付宝支付
							runAliPayTask(payData);
	
						} else if (!TextUtils.isEmpty(orderId)) {
							/**
							 * 成功, 不需要调用支付宝支付
							 */
							PayLog.debug("QiHooPayAlipay", "下单成功：不必调用支付宝");
							
							callback.onPayStatus(PayProcessor.PayStatus.SUCCESS, orderId, "");
							
						} else {
							/**
							 * 异常
							 */
							PayLog.debug("QiHooPayAlipay", "下单失败：errCode=0,但其他数据异常");
							
							QHStatDo.event("360PaySdk_Offline_alipay_fail", StatParams.ofMessage(error_code+":"+error));
							callback.onPayStatus(PayProcessor.PayStatus.ORDER_FAILURE, "", Messages.getText(Messages.MessageKey.order_num_achieve_fail));
						}
					} else {
						PayLog.debug("QiHooPayAlipay", "下单失败");
						
						QHStatDo.event("360PaySdk_Offline_alipay_fail", StatParams.ofMessage(error_code+":"+error));
						
						// Nonzero codes are grouped: order rejections pass the server's error text
						// through, two groups map to TOKEN_INVALID and QT_INVALID with a re-login
						// prompt, and all other codes get the generic order-failure message.
						if (error_code == 400 || error_code == 4009909) { // 下单业务失败
							
							callback.onPayStatus(PayProcessor.PayStatus.ORDER_FAILURE, "", data.optString("error"));
							
						} else if (error_code == 4010201 || error_code == 4010202) { // 无效用户
							
							callback.onPayStatus(PayProcessor.PayStatus.TOKEN_INVALID, "", "登录已失效,请重新登录");
							
						} else if (error_code == 4009911 || error_code == 4009912 || error_code == 4009914 || error_code == 4009913) {
							
							callback.onPayStatus(PayProcessor.PayStatus.QT_INVALID, "", "登录已失效,请重新登录");
						} else {
							callback.onPayStatus(PayProcessor.PayStatus.ORDER_FAILURE, "", Messages.getText(Messages.MessageKey.order_num_achieve_fail));
						}
					}
				}
			}
		}).execute(data);
	}
	
	/**
	 * 1.调用支付宝支付
	 * 2.把返回的结果通知handler
	 * @param paydata 下单返回的支付数据
	 */
	public void runAliPayTask(final String paydata) {
		if (payInProgress) {
			return;
		}
		PayLog.debug("QiHooPayAlipay", "支付宝支付接口支付接口调用runAliPayTask");
		
		payInProgress = true;
		new Thread() {
			public void run() {

				resultHandler.sendEmptyMessageDelayed(1, 1000);
				
				PayTask payTask = new PayTask(activity);
				// pay() runs the whole Alipay flow and returns its result string only when that
				// flow ends, so it runs on this worker thread; message 1, posted earlier, is
				// delivered while it is still running.
				String resultInfo = payTask.pay(paydata);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = resultInfo;
				resultHandler.sendMessage(msg);
			}
		}.start();
	}
}
