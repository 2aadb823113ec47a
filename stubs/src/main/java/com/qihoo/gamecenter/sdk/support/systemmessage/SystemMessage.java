// Stand-in for the 360 SDK's SystemMessage (SDK-internal): one system message (id, read flag
// "is_read", title, content).
package com.qihoo.gamecenter.sdk.support.systemmessage;

import org.json.JSONObject;

public class SystemMessage {
    public String id, title, content;
    public boolean read;

    public void parse(JSONObject json) {
        id = json.optString("id");
        read = json.optInt("is_read", 0) == 1;
        title = json.optString("title");
        content = json.optString("content");
    }
}
