// Stand-in for the 360 login plugin's helpers (SDK-internal). A plugin request carries its plain
// parameters, the others AES-encrypted under a fresh key ("d"), that key ("k", see RequestSigner)
// and an MD5 "sign"; the answer comes back encrypted under the same key.
package com.qihoo.gamecenter.sdk.login.plugin.utils;

import android.net.Uri;

import com.qihoo.gamecenter.sdk.common.crypto.RequestSigner;
import com.qihoo.gamecenter.sdk.common.utils.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.common.utils.JsonResults;

import java.util.ArrayList;

public class PluginUtils extends com.qihoo.gamecenter.sdk.login.plugin.util.PluginUtils {
    public static class Param {
        final String name, value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static String generateNonce() {
        return String.valueOf(System.nanoTime());
    }

    public static String getSdkVersion() {
        return "1.0";
    }

    public static String generateDesKey() {
        return DensityUtils.createRandomKey();
    }

    private static String join(ArrayList<Param> params) {
        StringBuilder query = new StringBuilder();
        for (Param param : params) {
            query.append(query.length() == 0 ? "" : "&").append(param.name).append('=').append(Uri.encode(param.value));
        }
        return query.toString();
    }

    public static String buildUrl(String base, ArrayList plain, ArrayList encrypted, ArrayList signed, String key) {
        String query = join(plain);
        return base + query + (query.length() == 0 ? "" : "&")
                + "d=" + Uri.encode(CryptoUtils.encrypt(join(encrypted), key))
                + "&k=" + Uri.encode(RequestSigner.getInstance().encryptKey(key))
                + "&sign=" + CryptoUtils.md5(join(signed) + key);
    }

    /** The plain answer, or null when there is none or it does not decrypt under the key. */
    public static String decrypt(String text, String key) {
        return text == null ? null : CryptoUtils.decrypt(text, key);
    }

    public static String buildErrorJson(int errno, String message) {
        return JsonResults.create(errno, message, null).toString().replace("\"error_code\"", "\"errno\"");
    }
}
