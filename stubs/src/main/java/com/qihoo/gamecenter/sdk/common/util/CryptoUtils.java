// Stand-in for the 360 SDK's CryptoUtils under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.util;

public class CryptoUtils extends com.qihoo.gamecenter.sdk.common.utils.CryptoUtils {
}
