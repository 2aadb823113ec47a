// Stand-in for the WeChat SDK's BaseReq (vendor jar, not served).
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
