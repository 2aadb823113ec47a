// Stand-in for the 360 SDK's NetworkUtils under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.net;

public class NetworkUtils extends com.qihoo.gamecenter.sdk.common.utils.NetworkUtils {
}
