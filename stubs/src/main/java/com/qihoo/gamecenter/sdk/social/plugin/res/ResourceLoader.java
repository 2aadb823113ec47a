// Stand-in for the 360 SDK's packed social resources (SDK-internal): the packed ids stay hidden,
// every id gives a plain grey placeholder.
package com.qihoo.gamecenter.sdk.social.plugin.res;

import android.content.Context;

import com.qihoo.gamecenter.sdk.pay.res.PayResources;

public class ResourceLoader extends PayResources {
    private static final ResourceLoader instance = new ResourceLoader();

    public static ResourceLoader getInstance(Context context) {
        return instance;
    }
}
