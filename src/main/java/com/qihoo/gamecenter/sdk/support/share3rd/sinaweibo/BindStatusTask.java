/*
 * Fetches the user's Sina Weibo bind status off the main thread and routes the outcome to a
 * dispatcher callback. doInBackground hands ShareRequestHelper a BindStatusProvider, which calls
 * back into fetchBindStatus to build the request URL, send it and decrypt the reply. onPostExecute
 * then parses the JSON. An already-bound reply goes straight to the callback, other successful
 * statuses open the bind page through the owning CheckBindSinaWeiboTask, and anything else passes
 * through unchanged. The owner supplies the Context and holds the DES key shared by the request
 * and its decryption.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.login.plugin.net.PluginHttpClient;
import com.qihoo.gamecenter.sdk.login.plugin.utils.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.login.plugin.utils.PluginUtils;
import com.qihoo.gamecenter.sdk.support.share3rd.common.ShareRequestHelper;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class BindStatusTask extends AsyncTask<Void, Integer, String>
{
  final IDispatcherCallback callback;
  final Intent intent;
  final CheckBindSinaWeiboTask owner;

  BindStatusTask(CheckBindSinaWeiboTask owner, Intent intent, IDispatcherCallback callback)
  {
    this.owner = owner;
    this.intent = intent;
    this.callback = callback;
  }

  /**
   * appid and nonce are plain params, while the access token and SDK version go into the encrypted
   * list. A fresh DES key is stored on the owner before the URL is built and is reused to decrypt
   * the response, so both steps must see the same key.
   */
  String fetchBindStatus(Intent intent)
  {
    ArrayList plainParams = new ArrayList();
    String appId = DensityUtils.getAppId(this.owner.context);
    String nonce = PluginUtils.generateNonce();
    String accessToken = PluginTokenUtils.getAccessToken();
    plainParams.add(new PluginUtils.Param("appid", appId));
    plainParams.add(new PluginUtils.Param("nonce", nonce));
    ArrayList encryptedParams = new ArrayList();
    encryptedParams.add(new PluginUtils.Param("access_token", accessToken));
    String sdkVersion = PluginUtils.getSdkVersion();
    encryptedParams.add(new PluginUtils.Param("sdkver", sdkVersion));
    this.owner.desKey = PluginUtils.generateDesKey();
    String url = PluginUtils.buildUrl("https://relation.gamebox.vendor.example/11/sinaweibo/gettoken?", plainParams, encryptedParams, encryptedParams, this.owner.desKey);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "appid=" + appId);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "nonce=" + nonce);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "sdkver = ", sdkVersion);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "url=" + url);
    String result = PluginUtils.decrypt(PluginHttpClient.request(this.owner.context, url, this.owner.desKey), this.owner.desKey);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "result=" + result);
    return result;
  }

  protected String requestBindToken(Void[] params)
  {
    return ShareRequestHelper.request(this.owner.context, new BindStatusProvider(this));
  }

  protected void onBindResult(String result)
  {
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + result);
    // With no callback there is nobody to report to, so parsing is skipped entirely.
    if (this.callback == null)
      return;
    // A null result is reported as a built error JSON rather than passed on as null.
    if (result == null)
    {
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask check result is " + PluginUtils.buildErrorJson(400, "http request exception"));
      this.callback.onFinished(PluginUtils.buildErrorJson(400, "http request exception"));
      return;
    }
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  Json is " + result);
    try
    {
      JSONObject json = new JSONObject(result);
      if (json.getInt("errno") == 0)
      {
        JSONObject data = json.getJSONObject("data");
        int status = data.getInt("status");
        // status 1: already bound
        if (1 == status)
        {
          // The bind URL is dropped so the caller receives only the status data.
          if (data.has("bindurl"))
            data.remove("bindurl");
          LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + json.toString());
          this.callback.onFinished(json.toString());
          return;
        }
        // For status -11 the bind page is opened, but the caller receives genBindResString(true)
        // whatever the page returns.
        if (-11 == status)
        {
          this.owner.startBindActivity(this.intent, data, new IDispatcherCallback()
          {
            public void onFinished(String result)
            {
              LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  startBindActivity result is " + result);
              BindStatusTask.this.callback.onFinished(BindStatusTask.this.owner.genBindResString(true));
            }
          });
          return;
        }
        // Any other status with errno 0 opens the bind page and forwards the page's result to the
        // caller unchanged.
        this.owner.startBindActivity(this.intent, data, new IDispatcherCallback()
        {
          public void onFinished(String result)
          {
            LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  startBindActivity result is " + result);
            BindStatusTask.this.callback.onFinished(result);
          }
        });
        return;
      }
      // A non-zero errno is passed through as the raw response.
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + result);
      this.callback.onFinished(result);
    }
    catch (Exception e)
    {
      // Unparseable JSON or a missing data or status field falls back to forwarding the raw
      // response.
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + result);
      this.callback.onFinished(result);
    }
  }

  @Override
  protected String doInBackground(Void... params)
  {
    return requestBindToken(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    onBindResult(result);
  }
}
