// Stand-in for the 360 SDK's PayResultUtil (SDK-internal): a pay with an amount above 0 has a
// fixed amount.
package com.qihoo.gamecenter.sdk.pay.util;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;

public class PayResultUtil {
    public static boolean isFixedAmount(Intent intent) {
        return DensityUtils.parseAmount(intent.getStringExtra("amount")) > 0;
    }
}
