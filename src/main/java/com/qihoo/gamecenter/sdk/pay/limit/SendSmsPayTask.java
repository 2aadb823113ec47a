/*
 * Pays by sending one SMS and reports the outcome through a PayCallback. startPay checks the
 * number and text, registers a receiver for the sent broadcast, and calls sendSms. sendSms starts
 * a 20-second timer, tags the sent PendingIntent with a random token and hands the message to
 * SmsManager. A sent broadcast or an exception cancels the timer and unregisters the receiver. The
 * timer reports success if smsSent is set and failure otherwise.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.PayProcessor.PayStatus;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.util.UUID;

public class SendSmsPayTask {
	
	private static String TAG = "SendSMSPayTask";
	private static String smsSendAction = "com.SmsService.send";
	private static String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Key of the extra that carries the per-send token, so the receiver can ignore sent results
	 * that are not its own.
	 */
	private static final String EXTRA_SEND_TOKEN = "sms_send_token";
	  
	private Context context;
	private Intent intent;
	private SmsTimeoutTimer timer;
	private PayCallback callback;
	private boolean smsSent = false;
	private boolean finished = false;
	private String sendToken;
	
	  class SmsTimeoutTimer extends CountDownTimer {
		  public SmsTimeoutTimer(long millisInFuture, long countDownInterval) {
			  super(millisInFuture, countDownInterval);
		  }

		  @Override
		  public void onFinish()
		  {
			  PayLog.debug(SendSmsPayTask.TAG, "count timer finish");
			  // Unregistering first keeps a late sent broadcast from reporting a second result
			  // after the timeout.
			  SendSmsPayTask.this.unregisterReceiver();
			  if (SendSmsPayTask.this.smsSent) {
				  SendSmsPayTask.this.callback.onResult(PayStatus.SUCCESS, "", "支付成功");
			  } else	SendSmsPayTask.this.callback.onResult(PayStatus.FAILURE, "", "短信发送超时");
		  }
		  
		  @Override
		  public void onTick(long millisUntilFinished) {
		      PayLog.debug(SendSmsPayTask.TAG, "count timer begin");
		    }
	  }
	  
	  private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		      PayLog.debug(SendSmsPayTask.TAG, new Object[] { "send--" + intent.getAction() + ":" + getResultCode() + ":" + getResultData() });
		      if (intent.getAction().equals(SendSmsPayTask.smsSendAction)) {
		        // Broadcasts without this task's current token are ignored, e.g. a result left
		        // over from an earlier send on the same action.
		        if (!SendSmsPayTask.this.isOwnSendResult(intent)) {
		          return;
		        }
		        switch (getResultCode()) {
		        // -1 is Activity.RESULT_OK, which SmsManager reports when the message was sent.
		        // Every other code is treated as failure.
		        case -1:
		          PayLog.debug(SendSmsPayTask.TAG, "send sms success");
		          SendSmsPayTask.this.smsSent = true;
		          SendSmsPayTask.this.callback.onResult(PayStatus.SUCCESS, "", "支付成功");
		          // Cancelling the timer keeps onFinish from delivering a second callback.
		          SendSmsPayTask.this.timer.cancel();
		          SendSmsPayTask.this.unregisterReceiver();
		          break;
		        default:
		          PayLog.debug(SendSmsPayTask.TAG, "send sms fail");
		          SendSmsPayTask.this.timer.cancel();
		          SendSmsPayTask.this.unregisterReceiver();
		          SendSmsPayTask.this.callback.onResult(PayStatus.FAILURE, "", "短信发送失败");
		          break;
		        }
		      } else if (intent.getAction().equals(SendSmsPayTask.smsReceivedAction))
		        PayLog.debug(SendSmsPayTask.TAG, "receiver sms success");
		    }
	  };

	public void startPay(Context context, Intent intent,String phoneNum,String sms, PayCallback callback) {
		this.context = context;
	    this.intent = intent;
	    this.callback = callback;

	    IntentFilter filter = new IntentFilter();
	    filter.addAction(smsSendAction);

	    // The receiver is registered only after this check, so the early return has nothing to
	    // unregister.
	    if ((TextUtils.isEmpty(phoneNum)) || (TextUtils.isEmpty(sms))) {
	      ToastUtils.show(this.context, "支付参数错误，不能继续支付");
	      this.callback.onResult(PayStatus.FAILURE, "", "支付参数错误");
	      return;
	    }

	    this.context.registerReceiver(this.smsReceiver, filter);
	    sendSms(phoneNum, sms);
	}
	
	private boolean isOwnSendResult(Intent intent) {
		String token = this.sendToken;
		return token != null && token.equals(intent.getStringExtra(EXTRA_SEND_TOKEN));
	}

	/**
	 * Setting the field to null makes repeat calls no-ops, since the success, failure, exception
	 * and timeout paths each call this.
	 */
	private void unregisterReceiver() {
		if (this.smsReceiver != null) {
			this.context.unregisterReceiver(this.smsReceiver);
			this.smsReceiver = null;
		}
	}

	private void sendSms(String phoneNum, String sms) {
		// The timer runs 20000 ms with a tick every 1000 ms, and onTick only logs. It starts
		// before sending, so the catch below can cancel it.
		this.timer = new SmsTimeoutTimer(20000L, 1000L);
	    this.timer.start();
	    try {
	      PayLog.debug(TAG, "in send sms");
	      SmsManager sm = SmsManager.getDefault();
	      Intent sentIntent = new Intent(smsSendAction);
	      // The token is stored before the message is handed to SmsManager, so it is already in
	      // place when the sent broadcast arrives.
	      this.sendToken = UUID.randomUUID().toString();
	      sentIntent.putExtra(EXTRA_SEND_TOKEN, this.sendToken);
	      // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an existing pending
	      // intent for this action, so the broadcast carries the newest token.
	      PendingIntent sentPI = PendingIntent.getBroadcast(this.context, 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	      sm.sendTextMessage(phoneNum, null, sms, sentPI, null);
	    }
	    catch (Exception e) {
	      PayLog.debug(TAG, "send sms error");
	      this.timer.cancel();
	      unregisterReceiver();
	      this.callback.onResult(PayStatus.FAILURE, "", "短信发送异常");
	    }
	}
	
	/**
	 * onResult does nothing by default, so subclasses override it. It may be called from the
	 * receiver, the timer, startPay or sendSms.
	 */
	public static abstract class PayCallback {
		public void onResult(PayStatus payStatus, String backData, String msg) {
		}
	}

}
