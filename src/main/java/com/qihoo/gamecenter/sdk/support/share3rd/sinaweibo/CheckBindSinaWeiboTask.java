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

  public CheckBindSinaWeiboTask(Context paramContext)
  {
    this.context = paramContext;
  }

  final String genBindResString(boolean paramBoolean)
  {
    String str = null;
    try
    {
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("errno", 0);
      localJSONObject1.put("errmsg", "ok");
      JSONObject localJSONObject2 = new JSONObject();
      if (paramBoolean)
        localJSONObject2.put("status", 1);
      localJSONObject1.put("data", localJSONObject2);
      LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "GenBindResString result=" + localJSONObject1.toString());
      str = localJSONObject1.toString();
      return str;
    }
    catch (Exception localException)
    {
      LogUtil.error("Plugin.CheckBindSinaWeiboTask", "gen bind res error!", localException);
      localException.printStackTrace();
    }
    return str;
  }

  // Opens the container activity with the weibo bind page; the callback gets the bind result.
  void startBindActivity(Intent paramIntent, JSONObject paramJSONObject, IDispatcherCallback paramIDispatcherCallback)
  {
    String str = "";
    try
    {
      str = paramJSONObject.getString("bindurl");
    }
    catch (Exception localException)
    {
      LogUtil.error("Plugin.CheckBindSinaWeiboTask", "", localException);
    }
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  BindUrl is " + str);
    Intent localIntent = new Intent();
    localIntent.setClassName(this.context.getPackageName(), this.containerClassName);
    localIntent.putExtra("weibo_bind_url", str);
    localIntent.putExtra("function_code", 2071);
    localIntent.putExtra("screen_orientation", paramIntent.getBooleanExtra("screen_orientation", false));
    localIntent.putExtra("is_in_sdk_call", true);
    localIntent.putExtra("callback_id", CallbackRegistry.register(paramIDispatcherCallback));
    this.context.startActivity(localIntent);
  }

  @Override
  public void execute(Context paramContext, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    LogUtil.debug("Plugin.CheckBindSinaWeiboTask", "begin CheckBindSinaWeiboTask... ");
    new BindStatusTask(this, paramIntent, paramIDispatcherCallback).execute(new Void[0]);
  }
}
