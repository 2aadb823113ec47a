// Stand-in for the 360 SDK's string table (SDK-internal). The table's texts stay hidden: each
// entry answers with its key's name.
package com.qihoo.gamecenter.sdk.common.strings;

public class Messages {
    public enum MessageKey {
        sms_pay_sms_only_support_fixed_amount, pay_on_going
    }

    public static String get(MessageKey key) {
        return key.name();
    }
}
