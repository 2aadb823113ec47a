// Stand-in for the 360 SDK's ShareCheckResult (SDK-internal).
package com.qihoo.gamecenter.sdk.support.share3rd.logic;

public class ShareCheckResult {
    public boolean hasError;
    public String errorMsg;
}
