/* Part of the backend stand-in (see FakeBackend): one request, its parameters and its token. */
package com.selnora.carrier.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final FakeBackend backend;
    public final Store store;
    public final String token;
    /** The uploaded file of a multipart request, or null. */
    public byte[] file;
    private final Map<String, String> params = new HashMap<>();

    Call(FakeBackend backend, HttpExchange exchange) throws IOException {
        this.backend = backend;
        this.store = backend.store;
        parse(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            file = filePart(body, "--" + type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
        token = params.get("token");
    }

    private void parse(String query) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(key, URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The parameter, or null when it was not sent. */
    public String param(String key) {
        return params.get(key);
    }

    /** The parameter; an empty or missing one answers code 1001. */
    public String require(String key) throws ApiError {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) throw new ApiError(1001, "缺少参数：" + key);
        return value.trim();
    }

    public int intParam(String key, int defaultValue) {
        try {
            return Integer.parseInt(params.get(key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public Store.Session session() {
        return store.tokens.get(token);
    }

    /** The carrier logged in with this token, or null. */
    public Store.Account account() {
        Store.Session session = session();
        return session == null ? null : session.account;
    }
}
