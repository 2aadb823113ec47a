/*
 * Queries a user's coupons through the JSON task framework. The framework asks getParamMap for the
 * request parameters. buildParams fills them from validated arguments, signs them, then replaces
 * them with an encrypted pair, keeping the generated key in the inherited encryptKey field. The
 * parsed reply comes back through handleResponse, which turns it into a CouponQueryResult of
 * WalletRecord entries. getQueryString returns null, so every parameter travels in the map.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.crypto.RequestSigner;
import com.qihoo.gamecenter.sdk.common.task.BaseJsonTask;
import com.qihoo.gamecenter.sdk.common.util.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.pay.WalletRecord;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCouponTask extends BaseJsonTask {

	public QueryCouponTask(Context context, BaseJsonTask.Callback callback) {
	    super(context, callback, true);
	  }

	  @Override
	protected Map<String, Object> getParamMap(Context context, String... params) {
		return buildParams(context, params);
	}

	@Override
	protected String getUrl() {
	    return "https://api.example/coupon/query.json";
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
	 * Expects params in the order user id, access token, type, status, stpos. The first empty one
	 * is logged and the method returns null, so a partly filled map is never returned.
	 */
	private Map<String, Object> buildParams(Context context, String... params) {
		TreeMap<String, Object> treeMap = null;
		String user_id = getArg(0, params);
		if (TextUtils.isEmpty(user_id)) {
			PayLog.error("QueryCouponTask", new Object[] { "QueryCouponTask: qihooId is null!" });
		} else {
			String access_token = getArg(1, params);
			if (TextUtils.isEmpty(access_token)) {
				PayLog.error("QueryCouponTask", new Object[] { "QueryCouponTask: access token is null!" });
			} else {
				String type = getArg(2, params);
				if (TextUtils.isEmpty(type)) {
					PayLog.error("QueryCouponTask", new Object[] { "QueryCouponTask: type is null!" });
				} else {
					String status = getArg(3, params);
					if (TextUtils.isEmpty(status)) {
						PayLog.error("QueryCouponTask", new Object[] { "QueryCouponTask: status is null!" });
					} else {
						String stposString = getArg(4, params);
						if (TextUtils.isEmpty(stposString)) {
							PayLog.error("QueryCouponTask", new Object[] { "QueryCouponTask: stops is null!" });
							
						} else {
							treeMap = new TreeMap<String, Object>();
							treeMap.put("user_id", user_id);
							treeMap.put("app_key", DensityUtils.getAppKey(context));
							treeMap.put("access_token", access_token);
							treeMap.put("type", type);
							treeMap.put("status", status);
							treeMap.put("stpos", stposString);
							// ts is whole seconds: 12345678 ms becomes 12345.
							treeMap.put("ts", String.valueOf(System.currentTimeMillis() / 1000L));
							// The signed query string, not the map, is what gets encrypted below.
							String paramsStr = DensityUtils.buildSignedQuery(treeMap, DensityUtils.getAppSecret(context));
							if (needEncrypt()) {
								// A fresh key is generated per request. The map is then rebuilt
								// with only k, the signed key, and d, the encrypted query, so the
								// plain fields never reach the returned map.
								encryptKey = DensityUtils.generateKey();
								String d = CryptoUtils.encrypt(paramsStr, encryptKey);
								String k = RequestSigner.getInstance().sign(encryptKey);
								treeMap = new TreeMap<String, Object>();
								treeMap.put("k", k);
								treeMap.put("d", d);
								PayLog.debug("QueryCouponTask", new Object[] { getUrl(), "?k=", k, "&d=", d });
							}
						}
					}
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
	 * Returns null only for a null reply. Otherwise a result always exists, and error_code
	 * defaults to -1 when absent, which makes isSuccess false.
	 */
	protected CouponQueryResult parseResponse(JSONObject remoteContent) {
		CouponQueryResult result = null;
		if (remoteContent != null) {
		  PayLog.debug("QueryCouponTask", "getHttpResp remoteContent=" + remoteContent.toString());
		  result = new CouponQueryResult();
		  result.errorCode = remoteContent.optInt("error_code", -1);
		  result.errorMessage = remoteContent.optString("error");
		  // Coupons are parsed only when error_code is 0. A JSONException midway keeps the records
		  // added so far and drops the rest.
		  if (result.isSuccess()) try {
			  // getJSONArray throws when coupons is missing, and the catch below then leaves the
			  // coupon list empty.
			  JSONArray cou = remoteContent.getJSONArray("coupons");
			  if ((cou != null) && (cou.length() > 0)) {
				  for (int i = 0; i < cou.length(); i++) {
					  WalletRecord record = new WalletRecord();
					  record.setCode(((JSONObject)(Object)cou.get(i)).optString("code"));
					  record.setBalance(((JSONObject)(Object)cou.get(i)).optString("balance"));
					  record.setCouponLimit(((JSONObject)(Object)cou.get(i)).optString("coupon_limit"));
					  record.setValidBegin(((JSONObject)(Object)cou.get(i)).optString("valid_begin"));
					  record.setValidEnd(((JSONObject)(Object)cou.get(i)).optString("valid_end"));
					  String state = ((JSONObject)(Object)cou.get(i)).optString("coupon_status");
					  PayLog.debug("QueryCouponTask", new Object[] { "state=" + state });
					  // Status codes 1, 2 and 3 are mapped to words. Any other value, including
					  // the empty string optString gives for a missing key, is stored unchanged.
					  if (state.equals("1")) {
			            state = "using";
			          } else if (state.equals("2")) {
			            state = "used";
			          } else if (state.equals("3")) {
			            state = "invalid";
			          }
					  record.setStatus(state);
					  // Each coupon needs a valid_apps array: a missing one throws, so parsing
					  // stops at this coupon before it is added.
					  JSONArray valid_apps = ((JSONObject)(Object)cou.get(i)).getJSONArray("valid_apps");
					  if ((valid_apps != null) && (valid_apps.length() > 0)) {
						  String[] apps = new String[valid_apps.length()];
						  for (int j = 0; j < valid_apps.length(); j++) {
							  // Each element is stringified, so numeric entries become decimal
							  // strings.
							  apps[j] = valid_apps.get(j).toString();
						  }
						  record.setValidApps(apps);
						}
					  result.coupons.add(record);
					}
				}
			}
		  catch (JSONException e){
			  e.printStackTrace();
		  }
		}
		return result;
	}
	
	/**
	 * errorCode and errorMessage are written directly by the enclosing task. coupons starts empty
	 * and is only appended to, so getCoupons never returns null.
	 */
	public static class CouponQueryResult
	{
	  private int errorCode;
	  private String errorMessage;
	  private ArrayList<WalletRecord> coupons = new ArrayList<WalletRecord>();

	  public ArrayList<WalletRecord> getCoupons() {
	    return this.coupons;
	  }

	  public boolean isSuccess() {
	    return this.errorCode == 0;
	  }
	}
}
