/*
 * Turns a purchase SDK billing result into Handler messages: code 1001 becomes the empty message
 * 2, and any other code becomes message 3 with the code in arg1 and the SDK's reason text in obj.
 */
package com.lannolix.minismspay;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import mm.yp.purchasesdk.OnSMSPurchaseListener;
import mm.yp.purchasesdk.YPPurchase;

/** 
 * 内部使用
 * 通知支付状态
 */
public class IAPListener implements OnSMSPurchaseListener {
	private Handler handler;

	/**
     * 构造函数
     */
	public IAPListener(Handler handler){
		this.handler=handler;
	}
	
	/**
     * 执行购买结果
     * @param error 返回码
     * @param data  返回内容
     */
	public void onBillingFinish(int error, HashMap data) {
        if (error == 1001) {
        	handler.sendEmptyMessage(2);
        }else {
        	Message message = new Message();
			message.what = 3;
			message.arg1 = error;
			// getReason supplies the text for the failure code, so the handler gets both the
			// number and a readable reason.
			message.obj =YPPurchase.getReason(error);
			handler.sendMessage(message);
        }
	}

}
