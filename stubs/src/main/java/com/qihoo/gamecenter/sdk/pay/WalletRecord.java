// Stand-in for the 360 SDK's WalletRecord (SDK-internal): one coupon.
package com.qihoo.gamecenter.sdk.pay;

public class WalletRecord {
    public String code, balance, couponLimit, validBegin, validEnd, status;
    public String[] validApps;

    public void setCode(String code) {
        this.code = code;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCouponLimit(String couponLimit) {
        this.couponLimit = couponLimit;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValidApps(String[] validApps) {
        this.validApps = validApps;
    }
}
