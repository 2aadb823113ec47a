// Stand-in for the 360 SDK's float-window message state (SDK-internal): the package that got the
// last message.
package com.qihoo.gamecenter.sdk.suspend.service;

import android.content.Context;

class MessageState {
    private static final MessageState instance = new MessageState();
    private String lastPackage;

    static MessageState getInstance() {
        return instance;
    }

    void init(Context context) {
    }

    void refresh() {
    }

    void reset() {
        lastPackage = null;
    }

    void destroy() {
    }

    String getLastPackage() {
        return lastPackage;
    }

    void setLastPackage(String pkg) {
        lastPackage = pkg;
    }
}
