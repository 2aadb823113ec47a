// Stand-in for the 360 SDK's IDispatcherCallback (SDK-internal): a task's answer as text.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
