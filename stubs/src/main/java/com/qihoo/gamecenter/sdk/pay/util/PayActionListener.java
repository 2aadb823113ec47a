// Stand-in for the 360 SDK's PayActionListener under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.pay.util;

public interface PayActionListener extends com.qihoo.gamecenter.sdk.pay.utils.PayActionListener {
}
