// Stand-in for the 360 SDK's PayChannelInfo (SDK-internal): what a channel charges for a product.
package com.qihoo.gamecenter.sdk.pay;

public class PayChannelInfo {
    private final String amount, gameName, productName, payCode, price;

    public PayChannelInfo(String amount, String gameName, String productName, String payCode, String price) {
        this.amount = amount;
        this.gameName = gameName;
        this.productName = productName;
        this.payCode = payCode;
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public String getGameName() {
        return gameName;
    }

    public String getProductName() {
        return productName;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPrice() {
        return price;
    }
}
