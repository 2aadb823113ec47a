/*
 * Fetches the current user's feedback list. request() builds a sorted map of the app key, a
 * timestamp and, when known, the user id, and appends its signed query to a fixed URL. It then
 * attaches the login cookies and issues a GET. doInBackground forwards its params to request() and
 * returns the raw response.
 */
package com.qihoo.gamecenter.sdk.pay.limit;

import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.http.HttpHelper;
import com.qihoo.gamecenter.sdk.common.task.BaseTask;
import com.qihoo.gamecenter.sdk.common.util.DensityUtils;

import java.util.TreeMap;

public class FeedbackListTask  extends BaseTask {
	private HttpHelper httpClient;

	  protected FeedbackListTask() {
	    super(null , null );
	    this.httpClient = HttpHelper.getInstance(context);
	  }

	  @Override
	protected Object doInBackground(Object[] params) {
		return request((String[]) params);
	}
	  
	  @Override
	  protected String request(String...params) {
	    TreeMap<String,Object> treeMap = new TreeMap<String,Object>();
	    treeMap.put("app_key", DensityUtils.getAppKey(context));
	    // This timestamp is in milliseconds, unlike the seconds-based ts used by the coupon
	    // queries.
	    treeMap.put("t", String.valueOf(System.currentTimeMillis()));
	    String user_id = AppInfo.getUserId();
	    if ((user_id != null) && (user_id.length() > 0)) {
	      treeMap.put("user_id", user_id);
	    }
	    String url = "https://api.example/feedback/my_list.json?" + DensityUtils.buildSignedQuery(treeMap, DensityUtils.getAppSecret(context));
	    httpClient.setCookies(AppInfo.getCookies());
	    return httpClient.get(url);
	  }
}
