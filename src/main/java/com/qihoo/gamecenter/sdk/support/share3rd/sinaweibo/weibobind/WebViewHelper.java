package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo.weibobind;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.qihoo.gamecenter.sdk.login.plugin.utils.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

public class WebViewHelper
{
  private static final String DOMAIN_PATH = "; path=/; domain=.vendor.example";
  private static final String TAG = "WebViewHelper";

  public static void clearCookie(Context paramContext)
  {
    LogUtil.error("WebViewHelper", "clear all cookies");
    try
    {
      CookieSyncManager.createInstance(paramContext);
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();
    }
    catch (Exception localException)
    {
      LogUtil.error("WebViewHelper", "", localException);
    }
  }

  public static String getCookie(String paramString)
  {
    return CookieManager.getInstance().getCookie(paramString);
  }

  public static boolean isCookiesSynced(String paramString)
  {
    boolean bool = false;
    LogUtil.debug("WebViewHelper", "The request url: " + paramString);
    if (TextUtils.isEmpty(paramString))
    {
      LogUtil.debug("WebViewHelper", "The url is undefined");
    }
    else
    {
      String str = getCookie(paramString);
      // both the Q and T login cookies must be present
      if ((!TextUtils.isEmpty(str)) && (str.indexOf("Q=") != -1) && (str.indexOf("T=") != -1))
        bool = true;
    }
    return bool;
  }

  public static boolean setCookie(Context paramContext, String paramString)
  {
    return setCookie(paramContext, paramString, PluginTokenUtils.getLoginCookies());
  }

  public static boolean setCookie(Context paramContext, String paramString, String[] sArray)
  {
    boolean success = false;
    LogUtil.debug("WebViewHelper", "set cookie url: " + paramString);
    if (!TextUtils.isEmpty(paramString))
    {
      if ((sArray != null) && (sArray.length >= 1))
      {
        CookieSyncManager.createInstance(paramContext);
        CookieManager localCookieManager = CookieManager.getInstance();
        localCookieManager.setAcceptCookie(true);
        int len = sArray.length;
        int i;
        for (i = 0; i < len; i++)
        {
          String str = sArray[i];
          if (!TextUtils.isEmpty(str))
          {
            localCookieManager.setCookie(paramString, str + "; path=/; domain=.vendor.example");
          }
        }

        CookieSyncManager.getInstance().sync();
        success = true;
        return success;
      }

      LogUtil.warn("WebViewHelper", "The url or cookie is undefined");
      return false;
    }

    LogUtil.warn("WebViewHelper", "The url or cookie is undefined");
    return false;
  }
}
