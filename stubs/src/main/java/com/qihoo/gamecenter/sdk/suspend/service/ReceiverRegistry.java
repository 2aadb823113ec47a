// Stand-in for the 360 SDK's receiver registry (SDK-internal): the float window's statistics
// broadcast ("360floatsdk.stat.action"); unregistering a receiver that is not registered is allowed.
package com.qihoo.gamecenter.sdk.suspend.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverRegistry {
    public static void register(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter("360floatsdk.stat.action"), Context.RECEIVER_EXPORTED);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // nothing to undo
        }
    }
}
