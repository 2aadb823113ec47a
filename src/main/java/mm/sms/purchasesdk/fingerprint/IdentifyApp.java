/*
 * Declares the entry points of the native library smsiap, which a static block loads the first
 * time the class is used. The library is set up with init, given the app context and the CPU ABI,
 * and its result is then read with getLastError. After that the other methods hash bytes, build
 * transaction IDs and SMS order text, and run decryptPapaya on config values.
 */
package mm.sms.purchasesdk.fingerprint;

import mm.sms.purchasesdk.util.PurchaseLog;

public class IdentifyApp
{ 
	static{
		try {
			// Only Exception is caught here. An UnsatisfiedLinkError thrown by loadLibrary is an
			// Error, so it passes on to the code that first used the class.
			System.loadLibrary("smsiap");
		}catch(Exception ex){
			/*错误日志*/PurchaseLog.d("IdentifyApp", "loadLibrary faile"+ex.getMessage());
		}
	}
 
	//**** Return lastError  ****
	public static native int getLastError();
	
	//**** Generate MD5 function  ****
	public static native String md5(byte[] data);

	 
	/**
	 * Method used to init IdentifyApp.
	 * 
	 * @param anActivity Activity
	 * @param aCPUAbi CPUAbi
	 * @param isDebug debug flag
	 * @return true if success or false if fail
	 */
	public static native boolean init(Object anActivity, String aCPUAbi, int isDebug);

	
	/**
	 * Method used to genTid
	 * 
	 * @param aChannelcode 渠道号
	 * @param aAppID 
	 * @param aProgramId 计费项目号
	 * @param aPaycode 计费代码
	 * @param date 日期
	 * @param aImiccAndImsi 手机的imicc和imsi
	 * @param aStr 
	 * @return transaction ID
	 */
	public static native String generateTransactionID(String aChannelcode, String aAppID, String aProgramId, String aPaycode, String date, String aImiccAndImsi, String aStr); 

	

	// save sms: msgID, msgType
	public static native String saveSMS(String aPaycode, String aProgramId, String aChannelcode, String aMsgID, String aMsgType); 

	// deal with OrderContent: msgID, msgType  usedStr为己用字符串
	public static native String SMSOrderContent(String aChannelcode, String aAppID, String aProgramId, String aPaycode, String ePaycode, String tid, String usedStr, String msgID, String msgType, String aPrompt); 

	public static native String decryptPapaya(String aEncryptedStr);//for decrypt papaya
}
