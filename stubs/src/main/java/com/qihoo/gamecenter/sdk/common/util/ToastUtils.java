// Stand-in for the 360 SDK's ToastUtils under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.util;

public class ToastUtils extends com.qihoo.gamecenter.sdk.common.utils.ToastUtils {
}
