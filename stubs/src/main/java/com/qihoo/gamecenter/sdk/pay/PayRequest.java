// Stand-in for the 360 SDK's PayRequest (SDK-internal): the channel and pay type of a pay.
package com.qihoo.gamecenter.sdk.pay;

public class PayRequest {
    private String channel, payType;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String describe() {
        return "channel=" + channel + " payType=" + payType;
    }
}
