// Stand-in for the 360 SDK's float-window manager (SDK-internal): registers a receiver for the
// float window's message broadcasts.
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.qihoo.gamecenter.sdk.suspend.service.ReceiverRegistry;

public class FloatWindowManager {
    public static void addReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"action_receive_new_service_message", "action_receive_new_system_message",
                "action_receive_new_strategy_message", "action_receive_new_benefit_message",
                "action_no_new_service_message", "action_no_new_system_message"}) {
            filter.addAction(action);
        }
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void removeReceiver(Context context, BroadcastReceiver receiver) {
        ReceiverRegistry.unregister(context, receiver);
    }
}
