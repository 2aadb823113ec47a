/*
 * Asks whether the user has set extra payment passwords. buildParams pairs the user id with the
 * app key and the two login cookies, signs them, and encrypts the result into a k/d map.
 * parseResponse turns the reply into a MobilePwdResult, whose flags count as set only when they
 * equal the string 1.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.crypto.RequestSigner;
import com.qihoo.gamecenter.sdk.common.task.BaseJsonTask;
import com.qihoo.gamecenter.sdk.common.util.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class QueryMobilePwdTask extends BaseJsonTask {
	
	public QueryMobilePwdTask(Context context, BaseJsonTask.Callback callback) {
	    super(context, callback, true);
	  }

	  @Override
	protected Map<String, Object> getParamMap(Context context, String... params) {
		return buildParams(context, params);
	}

	@Override
	protected String getUrl() {
	    return "https://api.example/mobile/query_mobilepwd.json";
	}
	  
	@Override
	protected boolean needEncrypt() {
	    return true;
	}
	
	@Override
	protected String getQueryString(Context context, String... params) {
		return null;
	}

	/**
	 * Only params[0], the user id, is read. An empty one is logged and null is returned.
	 */
	private Map<String, Object> buildParams(Context context, String... params) {
		TreeMap<String, Object> treeMap = null;
		String user_id = getArg(0, params);
		if (TextUtils.isEmpty(user_id)) {
			PayLog.error("QueryMobilePwdTask", new Object[] { "SetRiskLimitTask: qihooId is null!" });
		} else {
			// Cookie slots 0 and 1 must exist. An empty slot is sent as an empty string rather
			// than left out, so qcookie and tcookie are always in the signed map.
			String cookies[] = AppInfo.getCookies();
			String qCookie = "";
		    String tCookie = "";
		    if (!TextUtils.isEmpty(cookies[0])) {
		      // The first two characters of each stored cookie are dropped before sending.
		      qCookie = cookies[0].substring(2);
		    }
		    if (!TextUtils.isEmpty(cookies[1])) {
		      tCookie = cookies[1].substring(2);
		    }
			treeMap = new TreeMap<String, Object>();
			treeMap.put("user_id", user_id);
			treeMap.put("app_key", DensityUtils.getAppKey(context));
			treeMap.put("qcookie", qCookie);
			treeMap.put("tcookie", tCookie);
			
			String paramsStr = DensityUtils.buildSignedQuery(treeMap, DensityUtils.getAppSecret(context));
			if (needEncrypt()) {
				// A fresh key per call goes into the inherited encryptKey field; the returned map
				// holds only k and d.
				encryptKey = DensityUtils.generateKey();
				String d = CryptoUtils.encrypt(paramsStr, encryptKey);
				String k = RequestSigner.getInstance().sign(encryptKey);
				treeMap = new TreeMap<String, Object>();
				treeMap.put("k", k);
				treeMap.put("d", d);
				PayLog.debug("QueryMobilePwdTask", new Object[] { getUrl(), "?k=", k, "&d=", d });
			}
			}
		return treeMap;
	}

	@Override
	protected Object handleResponse(JSONObject remote) {
		return parseResponse(remote);
	}
	
	/**
	 * Returns null for a null reply. Both flags are read with optString, so a missing key gives an
	 * empty string, which hasMobilePwd and hasQcoinPwd treat as false.
	 */
	protected MobilePwdResult parseResponse(JSONObject remoteContent) {
		MobilePwdResult result = null;
		if (remoteContent != null) {
			result = new MobilePwdResult();
			result.errorCode = remoteContent.optInt("error_code", -1);
			result.errorMessage = remoteContent.optString("error");
			result.mobilePwdFlag = remoteContent.optString("has_mobilepwd");
			result.qcoinPwdFlag = remoteContent.optString("has_qcoinpwd");
			// The message falls back to error_msg when error is empty.
			if (TextUtils.isEmpty(result.errorMessage)) {
				result.errorMessage = remoteContent.optString("error_msg");
			}
		}
		return result;
	}
	
	public static class MobilePwdResult
	{	
	  private String errorMessage;
	  private String mobilePwdFlag;
	  private String qcoinPwdFlag;
	  /**
	   * errorCode starts at -1, so a result counts as a failure until a reply sets the code.
	   */
	  private int errorCode = -1;

	  public boolean isSuccess() {
	    return this.errorCode == 0;
	  }

	  public boolean hasMobilePwd() {
	    return this.mobilePwdFlag.equals("1");
	  }

	  public boolean hasQcoinPwd() {
	    return this.qcoinPwdFlag.equals("1");
	  }
	}

}
