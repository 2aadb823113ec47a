// Stand-in for the 360 SDK's SettingsUtils (SDK-internal), the PreferenceUtils of another package.
package com.qihoo.gamecenter.sdk.common.util;

public class SettingsUtils extends com.qihoo.gamecenter.sdk.common.utils.PreferenceUtils {
}
