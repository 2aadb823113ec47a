// Stand-in for the 360 SDK's PayRecord (SDK-internal): one pay record row.
package com.qihoo.gamecenter.sdk.pay;

public class PayRecord {
    private boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
