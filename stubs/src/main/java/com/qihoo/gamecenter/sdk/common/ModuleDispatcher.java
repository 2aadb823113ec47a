// Stand-in for the 360 SDK's ModuleDispatcher (SDK-internal): the two kinds of module it runs.
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;
import android.content.Intent;

public class ModuleDispatcher {
    public interface ActivityModule {
        void run(IActivityControl control, Intent intent);
    }

    public interface ServiceModule {
        void execute(Context context, Intent intent, IDispatcherCallback callback);
    }
}
