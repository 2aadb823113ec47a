package com.lannolix.minismspay;

import android.os.Handler;
import android.os.Message;

final class PaymentStepHandler extends Handler {

	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
				if(SshellPayment.phoneNum.equals(""))
				{
					SshellPayment.messageHandler.sendEmptyMessage(2);
				}
				else
				{
					SshellPayment.messageHandler.sendEmptyMessage(4);
				}
			break;
		case 2://弹出输入手机号码框
			new EnterPhoneNumberDialog(SshellPayment.payActivity, SshellPayment.orderParams , SshellPayment.messageHandler).show();
			break;
		case 3://弹出输入校验码框
			new EnterVerificationCodeDialog(SshellPayment.payActivity, SshellPayment.orderParams,SshellPayment.messageHandler).show();
			break;
		case 4://验证商品
			Thread thread = new Thread(new VerifyProductRun(SshellPayment.payActivity,
					SshellPayment.orderParams, SshellPayment.phoneNum, SshellPayment.topActivityName,
					SshellPayment.payListener, String.valueOf(SshellPayment.orderParams
					.get("money"))));
			thread.start();
			break;
		case 5:
			SshellPayment.payListener.onPaymentResponse(msg.arg1,String.valueOf(msg.obj));
			break;
		default:
			break;
		}
	}
	
}
