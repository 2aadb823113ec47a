// Stand-in for the 360 SDK's ServiceMessage (SDK-internal): a float-window message's action and package.
package com.qihoo.gamecenter.sdk.suspend.service;

public class ServiceMessage {
    private String action, packageName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
