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

  BindStatusTask(CheckBindSinaWeiboTask paramCheckBindSinaWeiboTask, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    this.owner = paramCheckBindSinaWeiboTask;
    this.intent = paramIntent;
    this.callback = paramIDispatcherCallback;
  }

  String fetchBindStatus(Intent paramIntent)
  {
    ArrayList localArrayList1 = new ArrayList();
    String str1 = DensityUtils.getAppId(this.owner.context);
    String str2 = PluginUtils.generateNonce();
    String str3 = PluginTokenUtils.getAccessToken();
    localArrayList1.add(new PluginUtils.Param("appid", str1));
    localArrayList1.add(new PluginUtils.Param("nonce", str2));
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.add(new PluginUtils.Param("access_token", str3));
    String str4 = PluginUtils.getSdkVersion();
    localArrayList2.add(new PluginUtils.Param("sdkver", str4));
    this.owner.desKey = PluginUtils.generateDesKey();
    String str5 = PluginUtils.buildUrl("http://relation.gamebox.vendor.example/11/sinaweibo/gettoken?", localArrayList1, localArrayList2, localArrayList2, this.owner.desKey);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "appid=" + str1);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "nonce=" + str2);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "sdkver = ", str4);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "url=" + str5);
    String str6 = PluginUtils.decrypt(PluginHttpClient.request(this.owner.context, str5, this.owner.desKey), this.owner.desKey);
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "result=" + str6);
    return str6;
  }

  protected String requestBindToken(Void[] paramArrayOfVoid)
  {
    return ShareRequestHelper.request(this.owner.context, new BindStatusProvider(this));
  }

  protected void onBindResult(String paramString)
  {
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + paramString);
    if (this.callback == null)
      return;
    if (paramString == null)
    {
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask check result is " + PluginUtils.buildErrorJson(400, "http request exception"));
      this.callback.onFinished(PluginUtils.buildErrorJson(400, "http request exception"));
      return;
    }
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  Json is " + paramString);
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      if (localJSONObject1.getInt("errno") == 0)
      {
        JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
        int i = localJSONObject2.getInt("status");
        // status 1: already bound
        if (1 == i)
        {
          if (localJSONObject2.has("bindurl"))
            localJSONObject2.remove("bindurl");
          LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + localJSONObject1.toString());
          this.callback.onFinished(localJSONObject1.toString());
          return;
        }
        if (-11 == i)
        {
          this.owner.startBindActivity(this.intent, localJSONObject2, new IDispatcherCallback()
          {
            public void onFinished(String paramString)
            {
              LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  startBindActivity result is " + paramString);
              BindStatusTask.this.callback.onFinished(BindStatusTask.this.owner.genBindResString(true));
            }
          });
          return;
        }
        this.owner.startBindActivity(this.intent, localJSONObject2, new IDispatcherCallback()
        {
          public void onFinished(String paramString)
          {
            LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  startBindActivity result is " + paramString);
            BindStatusTask.this.callback.onFinished(paramString);
          }
        });
        return;
      }
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + paramString);
      this.callback.onFinished(paramString);
    }
    catch (Exception localException)
    {
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + paramString);
      this.callback.onFinished(paramString);
    }
  }

  @Override
  protected String doInBackground(Void... paramArrayOfVoid)
  {
    return requestBindToken(paramArrayOfVoid);
  }

  @Override
  protected void onPostExecute(String paramString)
  {
    onBindResult(paramString);
  }
}
