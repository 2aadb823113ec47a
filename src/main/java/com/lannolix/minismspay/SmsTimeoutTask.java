package com.lannolix.minismspay;

import java.util.TimerTask;

final class SmsTimeoutTask extends TimerTask {
	
	SmsTimeoutTask(SMSInfo smsInfo) {
		this.smsInfo = smsInfo;
	}
	
	private SMSInfo smsInfo;
	@Override
	public final void run() {
		if (!smsInfo.responded) {
			
			smsInfo.timedOut=true;//标识超时
			smsInfo.handler.sendEmptyMessage(0);
		}
	}
}
