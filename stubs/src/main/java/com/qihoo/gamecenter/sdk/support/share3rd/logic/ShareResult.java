// Stand-in for the 360 SDK's ShareResult (SDK-internal): a share's status (1 shared, 2 handed on,
// -1 failed), message and the text to show.
package com.qihoo.gamecenter.sdk.support.share3rd.logic;

public class ShareResult {
    public final int status;
    public final String message, toast;

    private ShareResult(int status, String message, String toast) {
        this.status = status;
        this.message = message;
        this.toast = toast;
    }

    public static ShareResult create(int status, String message, String toast) {
        return new ShareResult(status, message, toast);
    }
}
