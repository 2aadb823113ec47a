// Stand-in for the WeChat SDK's BaseResp (vendor jar, not served): the answer's code and text.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
