/*
 * Stand-in for the app's backend, which can't be had here: an in-memory HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) that answers the app's wx/... endpoints with the JSON its beans
 * parse ({"code", "msg", "data"}), keeps real state and checks the token the app sends.
 */
package com.selnora.carrier.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FakeBackend {
    /** The system property that the app reads its API root from. */
    public static final String API_ROOT_PROPERTY = "carrier.api.root";

    /** One area's endpoints; seed fills what the app cannot create itself. */
    public interface Api {
        void seed(Store store);
    }

    public interface Handler {
        /** Returns the answer's data (a byte[] is sent as an image), or throws ApiError. */
        Object handle(Call call) throws ApiError;
    }

    private static FakeBackend shared;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> loginNeeded = new HashMap<>();
    private final List<Api> apis;
    public Store store;
    /** Paths that answer HTTP 500 until the next reset, as a failing server would. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    /** One backend per JVM, started on first use; the app's API root points at it. */
    public static synchronized FakeBackend shared() {
        if (shared == null) {
            shared = new FakeBackend(Integer.getInteger("backend.port", 0));
            System.setProperty(API_ROOT_PROPERTY, shared.root());
        }
        return shared;
    }

    public FakeBackend(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        apis = Arrays.asList(new AccountApi(this), new FleetApi(this), new WaybillApi(this), new GoodsApi(this),
                new MeApi(this));
        reset();
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The full address of a stored path such as files/1001.jpg. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : root() + path;
    }

    /** Drops all state and seeds it again. */
    public synchronized void reset() {
        store = new Store();
        failing.clear();
        for (Api api : apis) api.seed(store);
    }

    /** Registers an endpoint; one that needs login answers 2001 to a token that isn't logged in. */
    public void on(String path, boolean needsLogin, Handler handler) {
        handlers.put(path, handler);
        loginNeeded.put(path, needsLogin);
    }

    /** What another endpoint answers to this call, or null when none is registered. */
    public Object answer(String path, Call call) throws ApiError {
        Handler handler = handlers.get(path);
        return handler == null ? null : handler.handle(call);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                byte[] file = store.files.get(path.substring(6));
                send(exchange, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            if (failing.contains(path)) {
                send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(this, exchange);
            Object data;
            try {
                if (!path.equals("wx/user/gentoken")) {
                    if (call.token == null || !store.tokens.containsKey(call.token)) {
                        throw new ApiError(2001, "登录已失效，请重新登录");
                    }
                    if (loginNeeded.get(path) && call.account() == null) {
                        throw new ApiError(2001, "请先登录");
                    }
                }
                data = handler.handle(call);
            } catch (ApiError e) {
                sendJson(exchange, envelope(e.code, e.getMessage(), null));
                return;
            }
            if (data instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) data);
            } else {
                sendJson(exchange, envelope(0, "成功", data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("time", (int) (System.currentTimeMillis() / 1000));
        body.put("data", data);
        return body;
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
