/*
 * Starts the Qcoin mobile pay-password flow for the logged-in user and reacts to the result
 * broadcast. setPayPassword reads the session cookies and qid, registers SetResultReceiver for the
 * package-specific action, and then calls QcoinUtil.setMobilePwd. When a result arrives, the
 * receiver records success in the preferences, shows toasts, unregisters itself and reports code
 * 65312 with status 1 to the PayActionListener. The receiver field keeps at most one registration
 * at a time.
 */
package com.qihoo.gamecenter.sdk.pay.password;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.common.utils.NetworkUtils;
import com.qihoo.gamecenter.sdk.common.utils.PreferenceUtils;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.prefs.PayPrefs;
import com.qihoo.gamecenter.sdk.pay.util.PayActionListener;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoo.stat.QHStatDo;
import com.qihoopp.qcoinpay.QcoinUtil;

public class SetPayPasswordHelper
{
  private Activity activity;
  private PayActionListener payCallback;
  private String pcCookie;
  private SetResultReceiver receiver;
  private String ucCookie;

  /**
   * The context must be an Activity, or the cast here throws.
   */
  public SetPayPasswordHelper(Context context)
  {
    this.activity = (Activity)context;
  }

  /**
   * Listens for the package name followed by "mg_is_caller", the same suffix passed to
   * setMobilePwd. This is a no-op if a receiver is already registered. On failure the field is
   * reset to null so the next call tries again. On API 33 and later, RECEIVER_NOT_EXPORTED keeps
   * broadcasts from other apps from reaching the receiver.
   */
  private void registerReceiver()
  {
    if(receiver != null)return;    
    try{
    	IntentFilter localIntentFilter = new IntentFilter(this.activity.getPackageName() + "mg_is_caller");	
    	receiver = new  SetResultReceiver();
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
    		activity.registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    	else
    		activity.registerReceiver(receiver, localIntentFilter);
    }catch(Exception e){
    	e.printStackTrace();
    	receiver = null;
    }
    	
  }

  private void unregisterReceiver()
  {
	if(receiver == null)return;
	try{  
    	 activity.unregisterReceiver(receiver);
    	 // The field is cleared only after a successful unregister. If the call throws, the field
    	 // stays set and registerReceiver will not register again.
    	 receiver = null;
    }catch(Exception e){
    	e.printStackTrace();
   }
    	
  }

  public void setPayCallback(PayActionListener paramPayActionListener)
  {
    this.payCallback = paramPayActionListener;
  }

  /**
   * paramBoolean is passed through to setMobilePwd unchanged. When the cookies are null, or the
   * user has no qid, the method shows a toast and returns without calling payCallback.
   */
  public void setPayPassword(boolean paramBoolean)
  {
    String[] arrayOfString = AppInfo.getQtCookies();
    if (arrayOfString == null)
    {
      PayLog.d("SetPayPassWord", "qtCookies is null");
      ToastUtils.show(this.activity, "信息获取失败");
    }
    else{
    		
    	// The cookie array must have at least two elements. Each non-empty cookie loses its first
    	// two characters, so "xyabc" becomes "abc".
    	if (!TextUtils.isEmpty(arrayOfString[0]))
    	      this.pcCookie = arrayOfString[0].substring(2);
        if (!TextUtils.isEmpty(arrayOfString[1]))
          this.ucCookie = arrayOfString[1].substring(2);
        String str = AppInfo.getQid();
        if (TextUtils.isEmpty(str))
        {
          ToastUtils.show(this.activity, "用户未登录");
          return;
        }
        if (NetworkUtils.isNetworkAvailable(this.activity))
        { 
           // Registers before starting the flow so the result broadcast has a listener when it is
           // sent.
           registerReceiver();
         
          QcoinUtil.setMobilePwd(this.activity, str, this.pcCookie, this.ucCookie, paramBoolean, "mg_is_caller", "");
        }else {      
        	ToastUtils.show(this.activity, "网络环境不通");
        	// Reports 65312 with status 0 for the offline case. The receiver reports the same code
        	// with status 1.
        	if (payCallback!= null)        	
        		payCallback.onAction(65312, null, 0);        	              	               
        }        
    }

  }

  private class SetResultReceiver extends BroadcastReceiver
  {
    private SetResultReceiver(){};
    
    @Override
    public void onReceive(Context paramContext, Intent intent)
    {
      Object localObject = intent.getExtras();
      // Every result broadcast must carry extras, because the Bundle is read without a null check.
      String mPCErrorCode = ((Bundle)localObject).getString("pc_error_code");
      String mUCErrorCode = ((Bundle)localObject).getString("uc_error_code");
      String mErrorMsg = ((Bundle)localObject).getString("error_msg");
      PayLog.e("SetPayPassWord", "SetResultReceiver mPCErrorCode " + mPCErrorCode);
      PayLog.e("SetPayPassWord", "SetResultReceiver mUCErrorCode " + mUCErrorCode);
      PayLog.e("SetPayPassWord", "SetResultReceiver mErrorMsg " + mErrorMsg);
      // A pc error code of "1008" opens ContainerActivity with action code 4009911 and stops here.
      // The receiver is unregistered, but payCallback is not called.
      if("1008".equals(mPCErrorCode))
      {
        localObject = new Intent();
        ((Intent)localObject).putExtra("action_code", 4009911);
        ((Intent)localObject).setFlags(536870912);
        ((Intent)localObject).setClassName(SetPayPasswordHelper.this.activity, "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
        SetPayPasswordHelper.this.activity.startActivity((Intent)localObject);
        SetPayPasswordHelper.this.unregisterReceiver();
        return;
      }

      // getInt returns 0 for a missing key, which falls into the do-nothing case.
      int setState = ((Bundle)localObject).getInt("set_state");
      int manState = ((Bundle)localObject).getInt("man_state");
      PayLog.d("SetPayPassWord", "SetPayPawd onReceive-setState:" +setState );
      switch (setState)
      {
        case 0: // 不做任何设置
          break;
        case 300: // 设置成功
          // Success is written to both PayPrefs and PreferenceUtils, and the log line below reads
          // the PreferenceUtils copy.
          PayPrefs.setPayPwdSwitch(1);
          PreferenceUtils.putInt(paramContext, "pay_pwd_switch", 1);
          if(DensityUtils.isStatEnabled(paramContext)){
          	QHStatDo.event("360PaySdk_Offline_set_mobile_password_success", null);
          }
          break;          
        case 400: // 成功找回密码
          if(DensityUtils.isStatEnabled(paramContext)){
          	QHStatDo.event("360PaySdk_Offline_mobile_password_finded_success", null);
          }
          break;
        case 500: // 设置失败
          ToastUtils.show(SetPayPasswordHelper.this.activity, "设置密码失败");
          break;
        case 600: // 重置失败
          ToastUtils.show(SetPayPasswordHelper.this.activity, "重置密码失败");
          break;
        default: // 未知情况
          ToastUtils.show(SetPayPasswordHelper.this.activity, "未知情况");
      }
      // Only the values 0, 700 and 800 pass silently. Any other man_state shows a toast.
      switch (manState)
      {
        case 0:
          break;
        case 700:
          break;
        case 800:
          break;
        default: // 未知情况
          ToastUtils.show(SetPayPasswordHelper.this.activity, "未知情况");
          break;
      }

      PayLog.d("SetPayPassWord", "PreferenceConsts.PAY_PWD_SWITCH:" + PreferenceUtils.getInt(SetPayPasswordHelper.this.activity, "pay_pwd_switch"));

      // This is reached for every set_state except the "1008" path, including failures, so
      // payCallback always receives status 1 here.
      unregisterReceiver();
      if (SetPayPasswordHelper.this.payCallback != null)
        SetPayPasswordHelper.this.payCallback.onAction(65312, null, 1);
    }
  }
  
}
