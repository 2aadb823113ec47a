// Stand-in for the 360 SDK's RequestSigner (SDK-internal). The SDK's server key is not available:
// sign is the MD5 digest of the text, encryptKey only wraps the request key in Base64.
package com.qihoo.gamecenter.sdk.common.crypto;

import android.util.Base64;

import com.qihoo.gamecenter.sdk.common.utils.CryptoUtils;

public class RequestSigner {
    private static final RequestSigner instance = new RequestSigner();

    public static RequestSigner getInstance() {
        return instance;
    }

    public String sign(String text) {
        return CryptoUtils.md5(text);
    }

    public String encryptKey(String key) {
        return Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
    }
}
