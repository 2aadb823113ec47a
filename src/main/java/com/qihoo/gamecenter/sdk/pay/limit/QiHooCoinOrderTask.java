/*
 * Builds and posts a payment-order request. request() packs the login cookies into JSON and signs
 * them. It then gathers order fields from the launching Intent, app settings and device data into
 * a key-sorted map, and posts them as form pairs to a fixed endpoint. doInBackground hands the
 * task's params to request(), and the raw response string goes back to the task framework
 * unparsed.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.crypto.RequestSigner;
import com.qihoo.gamecenter.sdk.common.http.HttpHelper;
import com.qihoo.gamecenter.sdk.common.task.BaseTask;
import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.common.util.JsonResults;
import com.qihoo.gamecenter.sdk.common.util.SettingsUtils;
import com.qihoo.gamecenter.sdk.pay.credit.CreditUtil;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoo.gamecenter.sdk.pay.util.StParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QiHooCoinOrderTask  extends BaseTask {

	private Context context;
	private HttpHelper httpClient;
	
	public QiHooCoinOrderTask(Context context,Intent intent){
		super(context, intent);
		this.context = context;
		this.httpClient = HttpHelper.getInstance(context);
	}

	@Override
	protected String request(String... params) {
		
	      // getCookies() is indexed at 0 and 1, so it must return at least two entries; an empty
	      // slot only leaves that key out of the map.
	      String cookies[] = AppInfo.getCookies();
	      Map<String, Object> cookie_map = new HashMap<String,Object>();
	      if (!TextUtils.isEmpty(cookies[0])) {
	        // substring(2) drops the first two characters of the stored cookie, so a non-empty
	        // cookie shorter than two characters would throw StringIndexOutOfBoundsException.
	        cookie_map.put("Q", cookies[0].substring(2));
	      }
	      if (!TextUtils.isEmpty(cookies[1])) {
	        cookie_map.put("T", cookies[1].substring(2));
	      }
	      String cookie_str = JsonResults.toJson(cookie_map);
	      // Only the signature of the cookie JSON is placed in the order, as pay_info1, not the
	      // cookies themselves.
	      String sign = RequestSigner.getInstance().sign(cookie_str);
	      // A TreeMap iterates keys in sorted order, so the form pairs built below come out
	      // alphabetically, e.g. access_token before amount.
	      TreeMap<String, Object> orderParameter = new TreeMap<String,Object>();
	      // getStringExtra returns null for a missing extra, and the null is still stored; the
	      // loop below then adds a pair with a null value for it.
	      orderParameter.put("access_token", this.intent.getStringExtra("access_token"));
	      orderParameter.put("amount", this.intent.getStringExtra("pay_amount"));
	      orderParameter.put("app_ext1", this.intent.getStringExtra("app_ext_1"));
	      orderParameter.put("app_ext2", this.intent.getStringExtra("app_ext_2"));
	      orderParameter.put("app_key", DensityUtils.getAppKey(this.context));
	      orderParameter.put("app_order_id", this.intent.getStringExtra("app_order_id"));
	      orderParameter.put("app_uid", this.intent.getStringExtra("app_user_id"));
	      orderParameter.put("app_uname", this.intent.getStringExtra("app_user_name"));
	      orderParameter.put("bank_code", "MOBILE_QCOIN");
	      orderParameter.put("notify_uri", this.intent.getStringExtra("notify_uri"));
	      orderParameter.put("platform_id", "10");
	      orderParameter.put("pay_mode", "21");
	      orderParameter.put("product_id", this.intent.getStringExtra("product_id"));
	      orderParameter.put("product_name", this.intent.getStringExtra("product_name"));
	      orderParameter.put("sign_type", "md5");
	      orderParameter.put("user_id", this.intent.getStringExtra("qihoo_user_id"));
	      orderParameter.put("src", DensityUtils.getSrc(this.context));
	      orderParameter.put("sign_attr", "1");
	      orderParameter.put("ret_orderid", "1");
	      orderParameter.put("pay_info1", sign);
	      orderParameter.put("coupon_code", this.intent.getStringExtra("coupon_id"));
	      orderParameter.put("coupon_amount", this.intent.getStringExtra("coupon_amount"));
	      orderParameter.put("qcoin_amount", this.intent.getStringExtra("qihoo_amount"));
	      orderParameter.put("yaphonepwd_token", this.intent.getStringExtra("pay_token"));
	      PayLog.debug("QiHooCoinOrderTask", new Object[] { "qcoin_amount:" + this.intent.getStringExtra("qihoo_amount") });
	      // The password flag is sent only when pay_pwd_switch is 0 and qcoin_pwd_switch is 1; any
	      // other combination leaves the key out.
	      if ((SettingsUtils.getInt(this.context, "pay_pwd_switch") == 0) && (SettingsUtils.getInt(this.context, "qcoin_pwd_switch") == 1)) {
	        orderParameter.put("has_qcoinpwd", "1");
	      }
	      // Both device blobs are optional: a null or empty string leaves quick_info or
	      // risk_control out of the request.
	      String base_info = CreditUtil.getBaseInfo(this.context);
	      if (!TextUtils.isEmpty(base_info)) {
	        orderParameter.put("quick_info", base_info);
	      }
	      String device_info = CreditUtil.getDeviceInfo(this.context);
	      if (!TextUtils.isEmpty(device_info)) {
	        orderParameter.put("risk_control", device_info);
	      }
	      orderParameter.put("st", StParamUtils.build("1"));
	      
	      DensityUtils.buildSignedQuery(orderParameter, DensityUtils.getAppSecret(this.context));
	      
	      // Every value is cast to String, so any non-String value in the map would throw
	      // ClassCastException here.
	      List<NameValuePair> params2 = new ArrayList<NameValuePair>();
	      for (Map.Entry<String, Object> entry : orderParameter.entrySet()) {
	        if (entry != null) {
	          PayLog.debug("QiHooCoinOrderTask", new Object[] { entry.getKey() });
	          params2.add(new BasicNameValuePair((String)entry.getKey(), (String)entry.getValue()));
	        }
	      }
	      String url = "https://api.example/internal/mobile_pay.json?";
	        PayLog.debug("QiHooCoinOrderTask", new Object[] { url });
	       // The post runs on the task's background thread, and its reply is returned as is
	       // without being interpreted here.
	       String response = httpClient.post(url, params2);
	    return response;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast assumes the task was executed with a String[]; any other array type fails with
		// ClassCastException.
		return request((String[]) params);
	}
}
