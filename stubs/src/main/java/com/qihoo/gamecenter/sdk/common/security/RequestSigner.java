// Stand-in for the 360 SDK's RequestSigner under its second package name (SDK-internal).
package com.qihoo.gamecenter.sdk.common.security;

public class RequestSigner extends com.qihoo.gamecenter.sdk.common.crypto.RequestSigner {
}
