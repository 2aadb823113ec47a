// Stand-in for the 360 SDK's CallbackActivity (SDK-internal): the host activity that hands a
// module's result back to the game.
package com.qihoo.gamecenter.sdk.common;

public interface CallbackActivity {
    void execCallback(String result);
}
