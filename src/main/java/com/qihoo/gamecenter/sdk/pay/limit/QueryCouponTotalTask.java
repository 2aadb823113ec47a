/*
 * Asks for a user's coupon total through the JSON task framework, in the same shape as the coupon
 * list query. buildParams checks the user id and access token and signs them with the app key and
 * a seconds timestamp. It then wraps the signed query in an encrypted k/d pair. parseResponse
 * reads error_code and, on success, the valid_coupons text into a CouponTotalResult.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.crypto.RequestSigner;
import com.qihoo.gamecenter.sdk.common.task.BaseJsonTask;
import com.qihoo.gamecenter.sdk.common.util.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class QueryCouponTotalTask extends BaseJsonTask {

	public QueryCouponTotalTask(Context context, BaseJsonTask.Callback callback) {
	    super(context, callback, true);
	  }

	  @Override
	protected Map<String, Object> getParamMap(Context context, String... params) {
		return buildParams(context, params);
	}

	@Override
	protected String getUrl() {
	    return "https://api.example/coupon/query_total.json";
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
	 * Needs the user id at params[0] and the access token at params[1]. If either is empty it logs
	 * and returns null, so no request map is produced.
	 */
	private Map<String, Object> buildParams(Context context, String... params) {
		TreeMap<String, Object> treeMap = null;
		String user_id = getArg(0, params);
		if (TextUtils.isEmpty(user_id)) {
			PayLog.error("QueryCouponTotalTask", new Object[] { "QueryCouponTask: qihooId is null!" });
		} else {
			String access_token = getArg(1, params);
			if (TextUtils.isEmpty(access_token)) {
				PayLog.error("QueryCouponTotalTask", new Object[] { "QueryCouponTask: access token is null!" });
			} else {
					treeMap = new TreeMap<String, Object>();
					treeMap.put("user_id", user_id);
					treeMap.put("app_key", DensityUtils.getAppKey(context));
					treeMap.put("access_token", access_token);
					// ts is whole seconds: 12345678 ms gives 12345.
					treeMap.put("ts", String.valueOf(System.currentTimeMillis() / 1000L));
					String paramsStr = DensityUtils.buildSignedQuery(treeMap, DensityUtils.getAppSecret(context));
					if (needEncrypt()) {
						// A new key is generated on each call and kept in the inherited encryptKey
						// field. The returned map holds only k, the signed key, and d, the
						// encrypted signed query.
						encryptKey = DensityUtils.generateKey();
						String d = CryptoUtils.encrypt(paramsStr, encryptKey);
						String k = RequestSigner.getInstance().sign(encryptKey);
						treeMap = new TreeMap<String, Object>();
						treeMap.put("k", k);
						treeMap.put("d", d);
						PayLog.debug("QueryCouponTotalTask", new Object[] { getUrl(), "?k=", k, "&d=", d });
					}
				}
			}
		return treeMap;
	}

	@Override
	protected Object handleResponse(JSONObject remote) {
		return parseResponse(remote);
	}
	
	/**
	 * A null reply yields null. Otherwise error_code defaults to -1, so a reply without it counts
	 * as a failure.
	 */
	protected CouponTotalResult parseResponse(JSONObject remoteContent) {
		CouponTotalResult result = null;
		if (remoteContent != null) {
		  PayLog.debug("QueryCouponTotalTask", "getHttpResp remoteContent=" + remoteContent.toString());
		  result = new CouponTotalResult();
		  result.errorCode = remoteContent.optInt("error_code", -1);
		  result.errorMessage = remoteContent.optString("error");
		  if (result.isSuccess()) {
			  // valid_coupons is kept as text. optString gives the empty string when the key is
			  // absent, and on failure the field stays null.
			  result.validCoupons = remoteContent.optString("valid_coupons");
		  }
		}
		return result;
	}
	
	/**
	 * validCoupons is null unless the reply succeeded; getErrorCode exposes the raw code, which is
	 * -1 when the reply had none.
	 */
	public static class CouponTotalResult
	{
	  private int errorCode;
	  private String errorMessage;
	  private String  validCoupons;

	  public String getValidCoupons() {
	    return this.validCoupons;
	  }
	  
	  public int getErrorCode() {
		    return this.errorCode;
		  }

	  public boolean isSuccess() {
	    return this.errorCode == 0;
	  }
	}

}
