/*
 * Static helpers around several SharedPreferences files and one private file. getOperatorFlags
 * turns the operator config string under server_operator_config into a bit mask, and
 * setOperatorConfig stores that string. Other helpers store timestamps and one-shot booleans in
 * their own preference files, and each write uses commit so it completes synchronously.
 * readPayOrders and clearPayOrders share the sdk_pay_orders file in the app's files directory, and
 * its contents become the orders parameter that ConfigSyncTask sends.
 */
package com.qihoo.gamecenter.sdk.pay.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.OperatorType;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class NetworkOperatorUtils
{
  /**
   * ORs together the flag of every listed OperatorCode whose code appears in the config. An empty
   * stored config falls back to a fixed list, so every listed operator contributes its flag. If
   * the stored config holds only CMCC_YDMM's code, the result is just that flag.
   */
  public static int getOperatorFlags(Context paramContext)
  {
	String str = getOperatorConfig(paramContext);
    if(TextUtils.isEmpty(str))
    {
      str = "LTYBK:YDMM:DXLT:LTWSD:DXYBK:YDYBK";
    }
    int i = 0 | matchOperator(OperatorType.OperatorCode.CMCC_YBK, str)
    | matchOperator(OperatorType.OperatorCode.CUCC_YBK, str)
    | matchOperator(OperatorType.OperatorCode.CTCC_LT, str)
    | matchOperator(OperatorType.OperatorCode.CUCC_WSD, str)
    | matchOperator(OperatorType.OperatorCode.CTCC_YBK, str);
    return i | matchOperator(OperatorType.OperatorCode.CMCC_YDMM, str);
  }

  /**
   * Uses a substring match, so a code found inside a longer one also counts. An empty string
   * always yields 0.
   */
  private static int matchOperator(OperatorType.OperatorCode code, String str)
  {
	boolean bool = TextUtils.isEmpty(str);
    if(!bool && str.contains(code.getCode()))return code.getFlag();	
	return 0;
  }

  /**
   * name selects the preference file and defaultName is the key. The fallback value is always "",
   * and a null context also yields "".
   */
  public static final String getPrefString(Context paramContext, String name, String defaultName)
  {
    if (paramContext == null)
      return "";
    return paramContext.getSharedPreferences(name, Context.MODE_PRIVATE).getString(defaultName, "");
  }

  public static final String getOperatorConfig(Context paramContext)
  {
    if (paramContext == null)
      return "";
    return paramContext.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).getString("server_operator_config", "");
  }


  public static final String getSdkPrefString(Context paramContext, String paramString)
  {
	if((TextUtils.isEmpty(paramString))||(paramContext == null))
	{
		return "";
	}

    return paramContext.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).getString(paramString, "");
	
  }

  /**
   * Empty values are ignored, so this cannot reset the stored config to empty. Only
   * getOperatorFlags' fallback covers that case.
   */
  public static final void setOperatorConfig(Context paramContext, String paramString)
  {
    if ((TextUtils.isEmpty(paramString)) || (paramContext == null))
      return;
     
     // commit writes synchronously, so a getOperatorFlags call made afterwards on the same thread
     // reads the new value.
     paramContext.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).edit().putString("server_operator_config", paramString).commit();
  }

  public static final void setYdmmInit(Context paramContext)
  {
    if (paramContext == null)
      return;
    paramContext.getSharedPreferences("com.qihoo.sdk.mm", Context.MODE_PRIVATE).edit().putBoolean("ydmminit", true).commit();
  }

  public static final void putPrefString(Context paramContext, String name, String defaultName, String paramString)
  {
    if ((TextUtils.isEmpty(paramString)) || (paramContext == null))
      return;
    paramContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(defaultName, paramString).commit();
  }

  /**
   * Writes only when both the key and the value are non-empty and the context is present.
   */
  public static final void putSdkPref(Context paramContext, String paramString1, String paramString2)
  {
    if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)) || (paramContext == null))
      return;
    
    paramContext.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).edit().putString(paramString1, paramString2).commit();
  }

  /**
   * Returns false when there is no context or setDefaultSet was never called.
   */
  public static final boolean isDefaultSet(Context paramContext)
  {
    if (paramContext != null)
      return paramContext.getSharedPreferences("com.qihoo.sdk.setdefault", Context.MODE_PRIVATE).getBoolean("haveset", false);
    return false;
  }

  public static final void setDefaultSet(Context paramContext)
  {
    if (paramContext == null)
      return;

    paramContext.getSharedPreferences("com.qihoo.sdk.setdefault", Context.MODE_PRIVATE).edit().putBoolean("haveset", true).commit();
  }
  /**
   * Stores wall-clock milliseconds under config_last_sync_success_time.
   */
  public static final void setLastSyncTime(Context paramContext)
  {
    if (paramContext == null)
      return;
    paramContext.getSharedPreferences("com.qihoopay.sdk", Context.MODE_PRIVATE).edit().putLong("config_last_sync_success_time", System.currentTimeMillis()).commit();
  }

  public static final void setLastConsumeTime(Context paramContext)
  {
    if (paramContext == null)
      return;

    paramContext.getSharedPreferences("com.qihoopay.sdk.lastconsumetime", Context.MODE_PRIVATE).edit().putLong("consumetime", System.currentTimeMillis()).commit();
  }

  /**
   * Returns 0 when no consume time was recorded or the context is null.
   */
  public static final long getLastConsumeTime(Context paramContext)
  {
    if (paramContext != null)
      return paramContext.getSharedPreferences("com.qihoopay.sdk.lastconsumetime", Context.MODE_PRIVATE).getLong("consumetime", 0L);
    return 0L;
  }


  /**
   * Returns "" when the file is absent and null when an IOException occurs. Otherwise it drops the
   * file's final character and wraps the rest in brackets, so a file holding "a,b," yields
   * "[a,b]". The file is read with a single read call into a buffer sized from the file length.
   */
  public static String readPayOrders(Context context)
  {	   	
	try{		
		  File localFile = getPayOrdersFile(context);
	      String str = null;
	      if (!localFile.exists())
	      {
	        str = "";
	        return str;
	      }
	      char[] arrayOfChar = new char[(int)localFile.length()];
	      FileReader localFileReader = new FileReader(localFile);
	      int i = localFileReader.read(arrayOfChar);
	      str = new String(arrayOfChar, 0, i);
	      localFileReader.close();
	      PayLog.d("SDKUtils", "readAllPayOrders : " + str);
	      if (str.length() == 0)
	        return str;
	      str = "[" + str.substring(0, str.length() - 1) + "]";
	      return str;
	}catch(IOException str){	  	  		  	
		  str.printStackTrace();		 	
	}
	return null;
		
  }

  /**
   * A missing file is a no-op, and the result of delete is ignored.
   */
  public static void clearPayOrders(Context paramContext)
  {
    PayLog.d("SDKUtils", "clearAllPayOrders --");
    File localFile = getPayOrdersFile(paramContext);
    if (localFile.exists())
      localFile.delete();
  }

  /**
   * The context must be non-null, because getFilesDir is called on it directly.
   */
  private static File getPayOrdersFile(Context paramContext)
  {
    String path = paramContext.getFilesDir().getPath();
    return new File(path + "/sdk_pay_orders");
  }
}
