package com.qihoo.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The SDK's servers in the tests: a server on 127.0.0.1 that the setting qihoo.sdk.endpoint points
 * at. Each path answers what its function makes of the request's parameters (query and form);
 * a path without an answer gets 404. Every request is kept as its parameters plus "method" and "path".
 */
class StandInServer implements AutoCloseable {
    final Map<String, Function<Map<String, String>, String>> answers = new ConcurrentHashMap<>();
    final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            params.put("method", exchange.getRequestMethod());
            params.put("path", exchange.getRequestURI().getPath());
            requests.add(params);
            Function<Map<String, String>, String> answer = answers.get(params.get("path"));
            byte[] body = answer == null ? new byte[0] : answer.apply(params).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("qihoo.sdk.endpoint", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    void answer(String path, String text) {
        answers.put(path, params -> text);
    }

    static Map<String, String> form(String text) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1).replace("+", "%20")));
        }
        return params;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("qihoo.sdk.endpoint");
    }
}
