/*
 * Handles the broadcast that fires once a billing SMS sent by SmsSender has been handed off, and
 * reports the outcome through a shared Message stored earlier with setHandler. It shares a
 * finished flag with SmsTimer: the timer clears the flag while it counts and sets it on timeout,
 * so a late result is ignored, and a result here stops the timer.
 */
package mm.sms.purchasesdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import mm.sms.purchasesdk.util.PurchaseLog;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class SMSReceiver extends BroadcastReceiver 
{

	private final String TAG = "SMSReceiver";
	private static Message handler;
	
	public static String sendActionName = "aspire.iap.SMS_SEND_ACTIOIN";
	public static String deliveredActionName = "aspire.iap.SMS_DELIVERED_ACTION";
	
	public static Boolean finished = false;
	
	public static void setHandler(Message handler) 
	{
		SMSReceiver.handler = handler;
	}
	
	/**
	 * Maps PurchaseUtil.billingMode to the success code put in arg1: mode 0 gives 1000, mode 2
	 * gives 1001, and any other mode gives -1.
	 */
	private int getSendResultCode()
	{
		int resultCode = -1;
		switch(PurchaseUtil.billingMode)
		{
			case 0:			
			{
				resultCode = 1000;
				break;
			}
			case 2:
			{
				resultCode = 1001;
				break;
			}
			default:
			{
				break;
			}
		}
		return resultCode;
	}
	
	private int getDeliverResultCode()
	{
		int resultCode = -1;
		switch(PurchaseUtil.billingMode)
		{
			case 0:			
			{
				resultCode = 1110;
				break;
			}
			case 2:
			{
				resultCode = 1213;
				break;
			}
			default:
			{
				break;
			}
		}
		return resultCode;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		PurchaseLog.d(TAG, "is receiver finished："+finished);
		if (finished) 
		{
			return;//do nothing
		}
		
		if (intent.getAction().equals(sendActionName)) 
		{
			try 
			{
				switch (getResultCode()) 
				{
					case Activity.RESULT_OK:
					{
						//发送成功
						SmsTimer.setFinished(true);
						handler.arg1 = getSendResultCode();
						handler.sendToTarget();
						break;
					}
					// Generic failure uses getDeliverResultCode, so mode 0 reports 1110 and mode 2
					// reports 1213. Any other result code sends nothing and leaves the timer
					// running.
					case 1://SmsManager.RESULT_ERROR_GENERIC_FAILURE
					{
						SmsTimer.setFinished(true);
						handler.arg1 = getDeliverResultCode();
						handler.sendToTarget();
						break;
					}
					default:
					{
						break;
					}
				}
			}
			catch (Exception ex) 
			{
				ex.getStackTrace();
			}
		}
		
	}

}
