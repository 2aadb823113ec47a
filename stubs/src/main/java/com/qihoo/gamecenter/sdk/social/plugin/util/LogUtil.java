// Stand-in for the 360 SDK's social logger (SDK-internal).
package com.qihoo.gamecenter.sdk.social.plugin.util;

public class LogUtil extends com.qihoo.gamecenter.sdk.support.utils.LogUtil {
}
