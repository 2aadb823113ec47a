// Stand-in for the 360 SDK's CallbackRegistry (SDK-internal): callbacks kept under an id that
// travels in an Intent.
package com.qihoo.gamecenter.sdk.common;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
    private static final Map<Long, IDispatcherCallback> callbacks = new HashMap<Long, IDispatcherCallback>();
    private static long nextId = 1;

    public static synchronized long register(IDispatcherCallback callback) {
        callbacks.put(nextId, callback);
        return nextId++;
    }

    public static synchronized IDispatcherCallback getCallback(long id) {
        return callbacks.get(id);
    }
}
