// Stand-in for the 360 SDK's HttpHelper (SDK-internal): plain HttpURLConnection requests with the
// login cookies. Setting: the system property "qihoo.sdk.endpoint" (e.g. http://127.0.0.1:8080)
// replaces the scheme, host and port of every SDK address, so runs and tests reach a local server.
package com.qihoo.gamecenter.sdk.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpHelper {
    private static final HttpHelper instance = new HttpHelper();
    private String cookies = "";

    public static HttpHelper getInstance(Context context) {
        return instance;
    }

    public void setCookies(String[] loginCookies) {
        cookies = loginCookies == null ? "" : TextUtils.join("; ", loginCookies);
    }

    public String get(String url) {
        return request(url, null);
    }

    public String post(String url, List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : params) {
            appendParam(body, pair.getName(), pair.getValue());
        }
        return request(url, body.toString());
    }

    public String post(String url, Map<?, ?> params) {
        return request(url, encode(params));
    }

    public static String encode(Map<?, ?> params) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            appendParam(body, String.valueOf(entry.getKey()), entry.getValue() == null ? null : entry.getValue().toString());
        }
        return body.toString();
    }

    private static void appendParam(StringBuilder body, String name, String value) {
        try {
            body.append(body.length() == 0 ? "" : "&").append(name).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String resolve(String url) {
        String endpoint = System.getProperty("qihoo.sdk.endpoint");
        if (TextUtils.isEmpty(endpoint)) {
            return url;
        }
        URI uri = URI.create(url);
        return endpoint + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /** Returns the answer's body, or null when the server cannot be reached or answers an error. */
    String request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (cookies.length() > 0) {
                connection.setRequestProperty("Cookie", cookies);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            Log.w("HttpHelper", url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
