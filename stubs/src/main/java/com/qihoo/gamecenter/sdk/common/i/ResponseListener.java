// Stand-in for the 360 SDK's ResponseListener (SDK-internal): a server answer.
package com.qihoo.gamecenter.sdk.common.i;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(int errCode, String errMessage, JSONObject data);
}
