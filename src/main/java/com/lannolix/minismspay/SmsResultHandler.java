package com.lannolix.minismspay;

import android.os.Handler;
import android.os.Message;

	final class SmsResultHandler extends Handler {

	SmsResultHandler(SMSInfo smsInfo) {
		this.smsInfo = smsInfo;
	}
	

	private SMSInfo smsInfo;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			smsInfo.unregisterReceiver();
			smsInfo.listener.onPaymentResponse(
					104, "短信发送超时");
			break;
		}
		case 2: {
			smsInfo.unregisterReceiver();
			ResourceTool.setLongShareData(smsInfo.context, "pau_time_long", System.currentTimeMillis());
			smsInfo.listener.onPaymentResponse(
					0, "支付成功!");
			break;
		}
		case 3: {
			smsInfo.unregisterReceiver();
			smsInfo.listener.onPaymentResponse(msg.arg1, String.valueOf(msg.obj));
			break;
		}
		default:
			break;
		}
	}
}
