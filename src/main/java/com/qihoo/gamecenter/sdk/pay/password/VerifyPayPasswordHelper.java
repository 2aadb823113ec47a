/*
 * Checks the user's mobile pay password through Qcoin asynchronously and translates the outcome
 * into PayProcessor statuses. verifyPayPassword validates the intent's password and user id, loads
 * the cookies and calls onStart. It then starts verifyQCoinMobilePwdAsync with responseHandler.
 * The handler later turns error codes, network errors or the returned token into an onResult call
 * on resultListener. resultListener is one shared field, replaced on every call, so the handler
 * reports to whichever callback was set last.
 */
package com.qihoo.gamecenter.sdk.pay.password;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoopp.qcoinpay.QcoinBaseResponseHandler;
import com.qihoopp.qcoinpay.QcoinUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPayPasswordHelper
{
  private Context context;
  private Intent intent;
  private String pcCookie;
  private String payPassword;
  private PayProcessor.PayCallback resultListener;
  /**
   * The handler reads resultListener when each response arrives, not when the handler is created.
   */
  private QcoinBaseResponseHandler responseHandler = new QcoinBaseResponseHandler()

  {
    @Override
    public void onFailed(String paramString1, String paramString2, String paramString3)
    {
      // Known error codes map to specific statuses, and paramString3 is passed as the message.
      // "1011" and "2506" produce no onResult at all, and any other code becomes LOCERROR.
      if("1008".equals(paramString1))
      {
    	resultListener.onResult(PayProcessor.PayStatus.QT_INVALID, null, paramString3);
      }
      else if("2537".equals(paramString1))
      {
        //没有设置密码
    	resultListener.onResult(PayProcessor.PayStatus.NO_MOBILE_PAY_PWD, null, paramString3);
      }
      else if("2545".equals(paramString1))
      {
        //密码错误
    	resultListener.onResult(PayProcessor.PayStatus.MOBILE_PAY_PWD_ERROR, null, paramString3);
      }
      else if("2544".equals(paramString1))
      {
        //锁定
    	resultListener.onResult(PayProcessor.PayStatus.MOBILE_PAY_PWD_ERROR_LOCK, null, paramString3);
      }
      else if(!"1011".equals(paramString1) && !"2506".equals(paramString1))
      {
          //其他异常
        	resultListener.onResult(PayProcessor.PayStatus.LOCERROR, null, paramString3);
      }
    }

    @Override
    public void onNetWorkError(int flag, String msg)
    {
      ToastUtils.show(VerifyPayPasswordHelper.this.context, "网络环境不通");
      // The msg text becomes the result message, and flag is not used.
      resultListener.onResult(PayProcessor.PayStatus.LOCERROR, null, msg);
    }

    @Override
    public void onSuccess(Header[] headers, Object payload)
    {
      // Casts the payload to JSONObject before passing it to the base handler, so a non-JSON
      // payload fails with ClassCastException here.
      super.onSuccess(headers, (JSONObject)payload);
    }

    @Override
    public void onSuccessed(JSONObject paramJSONObject)
    {
      try
      {
        // getString throws when "token" is absent. In that case only the stack trace is printed
        // and resultListener gets no onResult.
        String token = paramJSONObject.getString("token");
        PayLog.d("VerifyMobilePwd", "token:" + token);
        //验证完成，拿到Token
        VerifyPayPasswordHelper.this.resultListener.onResult(PayProcessor.PayStatus.VERIFY_MOBILE_PAY_PWD_SUCCESS, null, token);
      }  
      catch (JSONException localJSONException)
      {        
        localJSONException.printStackTrace();
      }
    }
  };
  private String ucCookie;

  public VerifyPayPasswordHelper(Context context)
  {
    this.context = context;
  }

  /**
   * resultListener is stored before validation. Each failed check only logs and returns, so the
   * callback receives neither onStart nor onResult.
   */
  public void verifyPayPassword(Intent intent, PayProcessor.PayCallback callback)
  {
    this.intent = intent;
    this.resultListener = callback;
    if (intent == null)
    {
    	PayLog.e("VerifyMobilePwd", "Intent is null!");
      return;
    }
    this.payPassword = intent.getStringExtra("pay_pwd");
    if (TextUtils.isEmpty(this.payPassword))
    {
    	PayLog.e("VerifyMobilePwd", "payPwd is null!");
      return;
    }
    String paramIntent = intent.getStringExtra("qihoo_user_id");
    if (TextUtils.isEmpty(paramIntent))
    {
    	PayLog.e("VerifyMobilePwd", "Qid is null!");
      return;
    }
    String[] cookieprams = AppInfo.getQtCookies();
    // Each non-empty cookie loses its first two characters, the same way SetPayPasswordHelper
    // handles them.
    if (!TextUtils.isEmpty(cookieprams[0]))
      this.pcCookie = cookieprams[0].substring(2);
    if (!TextUtils.isEmpty(cookieprams[1]))
      this.ucCookie = cookieprams[1].substring(2);
    // onStart fires only after every input check has passed, immediately before the asynchronous
    // request.
    resultListener.onStart();    

    QcoinUtil.verifyQCoinMobilePwdAsync(this.context, this.responseHandler, this.payPassword, paramIntent, this.pcCookie, this.ucCookie);
    	
    
  }

}
