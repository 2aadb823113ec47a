/*
 * String constants for a demo payment flow: an intent extra key for landscape mode, plus default
 * product id, user id, fixed and free amounts, and exchange rate.
 */
package com.sdk.test.standalone.common;

public interface Constants {

    // intent
    public static final String    IS_LANDSCAPE            = "is_landscape";

    public static final String    DEMO_PAY_PRODUCT_ID               = "100";

    public static final String    DEMO_PAY_APP_USER_ID              = "1888";

    // 固定金额 1
    public static final String    DEMO_FIXED_PAY_MONEY_AMOUNT       = "1";

    // 不固定金额 可以给0
    public static final String    DEMO_NOT_FIXED_PAY_MONEY_AMOUNT   = "0";

    // 兑换比率 Demo计费点默认比率 1
    public static final String    DEMO_PAY_EXCHANGE_RATE            = "1";

}
