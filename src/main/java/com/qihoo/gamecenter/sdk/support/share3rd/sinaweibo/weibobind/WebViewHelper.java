/*
 * Static helpers for the WebView cookie store: wiping all cookies, reading them for a URL,
 * checking that login cookies are present, and writing login cookies for a URL. Writes go through
 * CookieManager and are flushed with CookieSyncManager. Every path that syncs creates the
 * CookieSyncManager instance first.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo.weibobind;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.qihoo.gamecenter.sdk.login.plugin.utils.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

public class WebViewHelper
{
  /**
   * Appended to each written cookie, giving it the root path and a parent-domain scope.
   */
  private static final String DOMAIN_PATH = "; path=/; domain=.vendor.example";
  private static final String TAG = "WebViewHelper";

  public static void clearCookie(Context context)
  {
    LogUtil.error(TAG, "clear all cookies");
    // Failures while clearing are logged and swallowed.
    try
    {
      CookieSyncManager.createInstance(context);
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();
    }
    catch (Exception e)
    {
      LogUtil.error(TAG, "", e);
    }
  }

  public static String getCookie(String url)
  {
    return CookieManager.getInstance().getCookie(url);
  }

  public static boolean isCookiesSynced(String url)
  {
    boolean synced = false;
    LogUtil.debug(TAG, "The request url: " + url);
    // An empty url yields false without reading any cookies.
    if (TextUtils.isEmpty(url))
    {
      LogUtil.debug(TAG, "The url is undefined");
    }
    else
    {
      String cookie = getCookie(url);
      // both the Q and T login cookies must be present
      if ((!TextUtils.isEmpty(cookie)) && (cookie.indexOf("Q=") != -1) && (cookie.indexOf("T=") != -1))
        synced = true;
    }
    return synced;
  }

  public static boolean setCookie(Context context, String url)
  {
    // Uses the current login cookies from PluginTokenUtils.
    return setCookie(context, url, PluginTokenUtils.getLoginCookies());
  }

  public static boolean setCookie(Context context, String url, String[] cookies)
  {
    LogUtil.debug(TAG, "set cookie url: " + url);
    if (!TextUtils.isEmpty(url))
    {
      // Returns false without touching the cookie store when url is empty or cookies is null or
      // empty.
      if ((cookies != null) && (cookies.length >= 1))
      {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        int len = cookies.length;
        int i;
        for (i = 0; i < len; i++)
        {
          String cookie = cookies[i];
          // Empty entries are skipped, and the method still returns true even if every entry was
          // empty.
          if (!TextUtils.isEmpty(cookie))
          {
            cookieManager.setCookie(url, cookie + DOMAIN_PATH);
          }
        }

        CookieSyncManager.getInstance().sync();
        return true;
      }

      LogUtil.warn(TAG, "The url or cookie is undefined");
      return false;
    }

    LogUtil.warn(TAG, "The url or cookie is undefined");
    return false;
  }
}
