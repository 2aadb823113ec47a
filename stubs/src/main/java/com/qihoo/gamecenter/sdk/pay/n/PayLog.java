// Stand-in for the 360 SDK's pay logger under another package name (SDK-internal).
package com.qihoo.gamecenter.sdk.pay.n;

public class PayLog extends com.qihoo.gamecenter.sdk.pay.util.PayLog {
}
