/*
 * Receives the send-status broadcast for a billing SMS started by SMSInfo and reports the outcome
 * to the owner's listener. Broadcasts whose token differs from owner.sendToken are ignored. For
 * result -1 it marks the payment as answered, adds the amount to a stored running total, records
 * the month and the time, and reports code 0; any other result reports 105. In both cases, unless
 * timedOut is set, the listener hears once; the receiver is then unregistered and the timeout
 * timer cancelled.
 */
package com.lannolix.minismspay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/** 
 * @description	： 继承广播监听器，将短信发送结果通知出来
 */
public class SMSInfo$SMSReceiver extends BroadcastReceiver {
	
	private SMSInfo owner;

    protected SMSInfo$SMSReceiver(SMSInfo mobilemminisdk) {
        // Keeps the owner so it can read and write its package fields directly.
        owner = mobilemminisdk;
    }
    
    @Override
	public void onReceive(Context _context, Intent _intent) {
        
        String Action = _intent.getAction();
        // The SMS framework sets this on the sent PendingIntent; -1 is Activity.RESULT_OK.
        int resultCode = getResultCode();
        if (Action.equals(SMSInfo.ACTION_SMS_SEND)) {
            String token = _intent.getStringExtra(SMSInfo.ACTION_SMS_SEND);
            // A missing token, or one from an earlier send, does not match, so that broadcast
            // changes nothing.
            if (owner.sendToken == null || !owner.sendToken.equals(token)) {
                return;
            }
            if (resultCode == -1) {
                if (!owner.timedOut) {// 计费成功
                    owner.responded = true;
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based and is appended without padding.
                    String month = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
                    // Running total kept under "linkpay_money"; each successful send adds
                    // owner.money.
                    int linkPayMoney_local = (ResourceTool.getIntShareData(owner.context, "linkpay_money") + owner.money);
                    ResourceTool.setIntShareData(owner.context, "linkpay_money", linkPayMoney_local);
                    ResourceTool.setShareData(owner.context, "pay_month", month);

                    // 记录本次支付时间
                    long currTime=System.currentTimeMillis();
					// sendSMS reads this time to reject another payment within 10 seconds.
					ResourceTool.setLongShareData(owner.context, SMSInfo.PAY_TIME_LONG, currTime);// 缓存当前时间
            	  owner.listener.onPaymentResponse(0,"支付成功!");
                    
                }
                try {
                	// Wrapped because Context.unregisterReceiver throws when the receiver is not
                	// registered.
                	owner.context.unregisterReceiver(owner.receiver);
                } catch (Exception e) {
    				e.printStackTrace();
    			}
                if (owner.timer != null) {
                    // Cancelled so that the scheduled timeout task does not run after a result has
                    // arrived.
                    owner.timer.cancel();
                    owner.timer = null;
                }
                if (owner.timerTask != null) {
                    owner.timerTask.cancel();
                    owner.timerTask = null;
                }
            } else {
                // Any result other than -1 counts as a failed send.
                if (!owner.timedOut) {
                    owner.responded = true;
            	  owner.listener.onPaymentResponse(105,"短信发送失败");
                }
                try {
                	owner.context.unregisterReceiver(owner.receiver);
                } catch (Exception e) {
    				e.printStackTrace();
    			}
                if (owner.timer != null) {
                    owner.timer.cancel();
                    owner.timer = null;
                }
                if (owner.timerTask != null) {
                    owner.timerTask.cancel();
                    owner.timerTask = null;
                }
            }
        }
    }

}
