/*
 * Refreshes prefetched payment data: execute empties PrefetchCache, then starts a PrefetchTask
 * whose result string is passed to PrefetchParser.parse.
 */
package com.qihoo.gamecenter.sdk.pay.modules;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleDispatcher;
import com.qihoo.gamecenter.sdk.pay.prefetch.PrefetchCache;
import com.qihoo.gamecenter.sdk.pay.prefetch.PrefetchParser;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoo.gamecenter.sdk.support.task.PrefetchTask;

public class PrefetchModule implements ModuleDispatcher.ServiceModule {

    @Override
    public void execute(Context context, Intent intent, IDispatcherCallback callback) {
        PayLog.debug("Prefetch", "begin prefetch task... ");

        // The cache is cleared before the task starts, so entries from an earlier run are gone
        // even if this fetch fails.
        PrefetchCache.clear();

        PrefetchTask task = new PrefetchTask();
        // The callback given to execute is never called; only the task's result reaches the
        // parser.
        task.start(context, null, new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                PrefetchParser.parse(data);
            }
        });
    }

}
