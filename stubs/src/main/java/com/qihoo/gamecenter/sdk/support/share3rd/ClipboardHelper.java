// Stand-in for the 360 SDK's ClipboardHelper (SDK-internal).
package com.qihoo.gamecenter.sdk.support.share3rd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    public static boolean copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
        return true;
    }
}
