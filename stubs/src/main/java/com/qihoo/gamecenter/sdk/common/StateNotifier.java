// Stand-in for the 360 SDK's StateNotifier (SDK-internal): listeners of the sign-in state, which
// the sign-in stand-in never changes.
package com.qihoo.gamecenter.sdk.common;

import java.util.ArrayList;
import java.util.List;

public class StateNotifier {
    public interface Listener {
        void onStateChanged();
    }

    private static final StateNotifier instance = new StateNotifier();
    private final List<Listener> listeners = new ArrayList<Listener>();

    public static StateNotifier getInstance() {
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }
}
