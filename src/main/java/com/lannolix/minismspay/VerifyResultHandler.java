package com.lannolix.minismspay;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

/**
 * 验证结果处理
 *
 */
	final class VerifyResultHandler extends Handler {
		
		VerifyResultHandler(VerifyProductRun verifyRun) {
			this.verifyRun = verifyRun;
		}
		
		private VerifyProductRun verifyRun;

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				
				Calendar gc = Calendar.getInstance();
				String currentMonth= gc.get(Calendar.YEAR)+""+gc.get(Calendar.MONTH);
				if(currentMonth.equals(ResourceTool.getShareData(verifyRun.context, "pay_month"))){
					int amountPaid=ResourceTool.getIntShareData(verifyRun.context, "linkpay_money");
					int maxAmount=ResourceTool.getIntShareData(verifyRun.context, "pay_limit");
					int curAmout; 
					try{
						curAmout=Integer.parseInt(String.valueOf(verifyRun.params.get("money")));
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
						
						verifyRun.listener.onPaymentResponse(
								113, "支付金额错误");
						return;
					}
					if((amountPaid+curAmout)>maxAmount){
						verifyRun.listener.onPaymentResponse(
								103, "充值额度已经超过上限");
						return;
					}
				}else{
					ResourceTool.setIntShareData(verifyRun.context, "linkpay_money", 0);
				}
				
				SMSInfo smsInfo = new SMSInfo();
				smsInfo.sendSMS(verifyRun.context,
						verifyRun.params, verifyRun.listener);

			} 
			else if (msg.what == 1) {

			} 
			else if (msg.what == 2) {
				verifyRun.listener.onPaymentResponse(
						110,
						"网络连接异常");
			}
			else if (msg.what == 3) 
			{
				verifyRun.listener.onPaymentResponse(msg.arg1,String.valueOf(msg.obj));
			}
		}
	}
