// Stand-in for the 360 SDK's string table (SDK-internal). The table's texts stay hidden: each
// entry answers with its key's name.
package com.qihoo.gamecenter.sdk.common.d;

public class Messages {
    public enum MessageKey {
        retry_for_recharge_order, order_num_achieve_fail
    }

    public static String getText(MessageKey key) {
        return key.name();
    }
}
