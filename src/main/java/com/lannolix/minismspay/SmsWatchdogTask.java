package com.lannolix.minismspay;

import java.util.TimerTask;

final class SmsWatchdogTask extends TimerTask {
	private SMSInfo smsInfo;

	SmsWatchdogTask(SMSInfo smsInfo) {
		this.smsInfo = smsInfo;
	}

	@Override
	public final void run() {
		if (!this.smsInfo.responded) {
			this.smsInfo.timedOut = true;
			
			this.smsInfo.handler.sendEmptyMessage(0);
		}
	}
}
