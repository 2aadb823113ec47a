// Stand-in for the 360 SDK's PayActionListener (SDK-internal): a pay panel's action (close
// 65285, other pay way 65286, pay 65291, result 65294, chosen row 65295, password set 65312).
package com.qihoo.gamecenter.sdk.pay.utils;

import android.view.View;

public interface PayActionListener {
    void onAction(int action, View view, Object... args);
}
