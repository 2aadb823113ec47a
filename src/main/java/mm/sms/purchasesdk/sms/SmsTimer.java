/*
 * Counts down the SMS result timeout on its own thread, one second per loop. If no result arrives
 * first, it posts a timeout code to the shared Message. SMSReceiver ends the wait by calling
 * setFinished(true).
 */
package mm.sms.purchasesdk.sms;

import android.os.Message;

import mm.sms.purchasesdk.util.PurchaseLog;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class SmsTimer extends Thread 
{
	private final String TAG = "Timer";
	
	/**
	 * This flag is static, so all timers share it, and SmsSender clears it before each start.
	 */
	private static Boolean finished = false;
	private int remainingSeconds = 0;
	private Message handler;
	
	public SmsTimer(int remainingSeconds, Message handler) 
	{
		this.remainingSeconds = remainingSeconds;
		this.handler = handler;
	}
	
	public static void setFinished(Boolean finished) 
	{
		SmsTimer.finished = finished;
	}
	
	private int getTimeoutCode()
	{
		int resultCode = -1;
		switch (PurchaseUtil.billingMode) 
		{
			case 0:
			{
				resultCode = 1114;
				break;
			}
			case 2:
			{
				resultCode = 1214;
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
	public void run() 
	{
		super.run();
		while (!finished) 
		{//finished默认为false
			SMSReceiver.finished = false;//finished默认为false
			if (remainingSeconds > 0) 
			{
				try 
				{
					sleep(1000);
					remainingSeconds--;
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}

			} 
			else 
			{
				break;
			}
		}
		
		// Only a countdown that reached zero reports. If the receiver stopped the loop first,
		// remainingSeconds is still above zero and nothing is sent. Example: a 30-second timeout
		// answered after 5 ticks leaves 25. A timeout of 0 reports at once, and an interrupted
		// sleep does not count down.
		if (remainingSeconds == 0) 
		{
			PurchaseLog.d(TAG, "send message failed,is timeout ");
			SMSReceiver.finished = true;
			handler.arg1 = getTimeoutCode();
			handler.sendToTarget();
		}
		
	}
	
}
