/*
 * Entry point for checking Sina Weibo binding: execute starts a BindStatusTask, which reads this
 * object's Context and writes its desKey field. When the server reply calls for binding,
 * startBindActivity launches the container activity with the bind URL and a registered callback
 * id. genBindResString builds the success JSON that may be reported back afterwards.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.CallbackRegistry;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.TaskDispatcher;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import org.json.JSONObject;

public class CheckBindSinaWeiboTask
  implements TaskDispatcher.Task
{
  private String containerClassName = "com.qihoo.gamecenter.sdk.activity.ContainerActivity";
  Context context;
  String desKey;

  public CheckBindSinaWeiboTask(Context context)
  {
    this.context = context;
  }

  /**
   * Builds an errno 0 / errmsg ok reply whose data holds status 1 only when bound is true, and is
   * empty otherwise. Returns null if building fails.
   */
  final String genBindResString(boolean bound)
  {
    try
    {
      JSONObject result = new JSONObject();
      result.put("errno", 0);
      result.put("errmsg", "ok");
      JSONObject data = new JSONObject();
      if (bound)
        data.put("status", 1);
      result.put("data", data);
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "GenBindResString result=" + result.toString());
      return result.toString();
    }
    catch (Exception e)
    {
      LogUtil.error("Plugin.CheckBindSinaWeiboTask", "gen bind res error!", e);
      e.printStackTrace();
    }
    return null;
  }

  // Opens the container activity with the weibo bind page; the callback gets the bind result.
  void startBindActivity(Intent intent, JSONObject data, IDispatcherCallback callback)
  {
    // If data has no bindurl, the error is logged and the activity still starts with an empty URL.
    String bindUrl = "";
    try
    {
      bindUrl = data.getString("bindurl");
    }
    catch (Exception e)
    {
      LogUtil.error("Plugin.CheckBindSinaWeiboTask", "", e);
    }
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  BindUrl is " + bindUrl);
    Intent bindIntent = new Intent();
    bindIntent.setClassName(this.context.getPackageName(), this.containerClassName);
    bindIntent.putExtra("weibo_bind_url", bindUrl);
    bindIntent.putExtra("function_code", 2071);
    // Orientation is copied from the incoming intent, defaulting to false.
    bindIntent.putExtra("screen_orientation", intent.getBooleanExtra("screen_orientation", false));
    bindIntent.putExtra("is_in_sdk_call", true);
    // Only the callback's registry id travels in the Intent, not the callback object.
    bindIntent.putExtra("callback_id", CallbackRegistry.register(callback));
    this.context.startActivity(bindIntent);
  }

  @Override
  public void execute(Context context, Intent intent, IDispatcherCallback callback)
  {
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "begin CheckBindSinaWeiboTask... ");
    new BindStatusTask(this, intent, callback).execute(new Void[0]);
  }
}
