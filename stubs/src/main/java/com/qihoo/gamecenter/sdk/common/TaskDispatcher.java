// Stand-in for the 360 SDK's TaskDispatcher (SDK-internal): the task kind it runs.
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;
import android.content.Intent;

public class TaskDispatcher {
    public interface Task {
        void execute(Context context, Intent intent, IDispatcherCallback callback);
    }
}
