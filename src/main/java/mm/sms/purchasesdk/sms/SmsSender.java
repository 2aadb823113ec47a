/*
 * Sends the billing SMS to the port number taken from PurchaseUtil and starts a timeout watch for
 * its result. It also checks whether the app info file is present.
 */
package mm.sms.purchasesdk.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;

import java.io.File;

import mm.sms.purchasesdk.util.PurchaseLog;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class SmsSender {

	private String TAG = "SMSManager";

	/**send SMS*/
	public void sendSms(String content, Message handler) {
		String aPermitNumber = PurchaseUtil.getSmsAddress();/*运营商策略短信端口号码*/PurchaseLog.d(TAG, "send message address:"+aPermitNumber);/*发送的短信地址*/PurchaseLog.d(TAG, "send message:" + content);/*发送的短信内容*/SmsManager mSmsManager = SmsManager.getDefault();
		// The send PendingIntent carries SMSReceiver.sendActionName, so the receiver learns the
		// result. The timer flag is cleared before start so that a flag left by an earlier run
		// can't end it at once. The same Message goes to both the timer and the receiver.
		try {
			/*定义添加sendActionName和deliveredActionName*/Intent sendIntent = new Intent(SMSReceiver.sendActionName);Intent deliverIntent = new Intent(SMSReceiver.deliveredActionName);mSmsManager.sendTextMessage(aPermitNumber,null, content, PendingIntent.getBroadcast(PurchaseUtil.getContext().getApplicationContext(), 0, sendIntent, 0),PendingIntent.getBroadcast(PurchaseUtil.getContext().getApplicationContext(), 0, deliverIntent, 0));SmsTimer smsTimer = new SmsTimer(PurchaseUtil.getSmsTimeout(), handler);SmsTimer.setFinished(false);smsTimer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/*check app info file*/
	public int checkSmsFile()
	{
		String filename = PurchaseUtil.getAppInfoFilePath();File file = new File(filename);
		// Returns 1000 when the file at PurchaseUtil.getAppInfoFilePath exists, and 1104
		// otherwise.
		if(file.exists())
		{
			return 1000;
		}
		return 1104;
	}
	
}
