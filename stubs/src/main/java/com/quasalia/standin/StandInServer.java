// Stand-in for the app's own servers: a small HTTP server on a loopback port that answers the app's API paths from its own data.
package com.quasalia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's API on 127.0.0.1. Every request is matched on its path alone (a host name that the
 * app's host maps put as the first segment is recorded, see hostOf, and dropped; letter case and a
 * trailing slash or "?" are ignored), then answered by the
 * handler registered for that path from the data in standin/data.json and the state kept in memory.
 * Paths with no handler get 404 with {"rt":0,"code":404,"msg":"no such path"}.
 */
public class StandInServer {

    /** One API path: reads the request, returns a Map or List (sent as JSON) or a {@link Reply}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, String> hosts = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> headers = new java.util.concurrent.ConcurrentHashMap<>();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        new ConfigApi(store).register(this);
        new ShopApi(store).register(this);
        new AccountApi(store).register(this);
        new UserApi(store).register(this);
        new EcoApi(store).register(this);
        new FrameworkApi(store).register(this);
        new UsersApi(store).register(this);
        new GaApi().register(this);
        AppPaths.register(this);
        // what this server answers: exact paths, then prefixes (ending in "/*")
        on("/standin/routes", r -> {
            java.util.List<String> all = new java.util.ArrayList<>(routes.keySet());
            for (String p : prefixRoutes.keySet()) {
                all.add(p + "/*");
            }
            return Json.obj("rt", 1, "routes", all);
        });
        store.setBaseUrl(url());
    }

    /** Starts a server on 127.0.0.1:port; 0 takes any free port. */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StandInServer server = new StandInServer(http, Store.load());
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The data file's entry {@code key} itself: tests change what the server holds through it. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> data(String key) {
        return (Map<String, Object>) store.data.get(key);
    }

    /** The host the last request for {@code path} was meant for ("" when it named none; null when none came). */
    public String hostOf(String path) {
        return hosts.get(key(path));
    }

    /** The headers (names in lower case) of the last request for {@code path}, or null when none came. */
    public Map<String, String> headersOf(String path) {
        return headers.get(key(path));
    }

    /** The data file's list entry {@code key} itself (e.g. "doors"), as {@link #data} for a list. */
    @SuppressWarnings("unchecked")
    public java.util.List<Map<String, Object>> dataList(String key) {
        return (java.util.List<Map<String, Object>>) store.data.get(key);
    }

    Store store() {
        return store;
    }

    /** Registers a handler for one path (matched without letter case). */
    void on(String path, Handler h) {
        routes.put(key(path), h);
    }

    /** Serves a second path with the handler already registered for another. */
    void alias(String path, String existing) {
        Handler h = routes.get(key(existing));
        if (h == null) {
            h = prefixRoutes.get(key(existing));
        }
        if (h == null) {
            throw new IllegalStateException("no handler for " + existing);
        }
        routes.put(key(path), h);
    }

    /**
     * Base paths that the app's host getters put after the address (ApiUrlBuilder: passport "/passport",
     * mobile "/m", tracker "/tracker"; the Retrofit factories "/login", "/credit"): part of the host, so
     * a path not found as it is is looked up again without them.
     */
    static final String[] HOST_PREFIXES = {"/passport", "/m", "/tracker", "/login", "/credit"};

    /** Registers a handler for every path that starts with the given prefix. */
    void onPrefix(String prefix, Handler h) {
        prefixRoutes.put(key(prefix), h);
    }

    static String key(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p.toLowerCase(Locale.ROOT);
    }

    Handler find(String path) {
        Handler h = findExact(path);
        if (h == null) {
            String k = key(path);
            for (String prefix : HOST_PREFIXES) {
                if (k.startsWith(prefix + "/")) {
                    h = findExact(k.substring(prefix.length()));
                    if (h != null) {
                        break;
                    }
                }
            }
        }
        return h;
    }

    private Handler findExact(String path) {
        String k = key(path);
        Handler h = routes.get(k);
        if (h != null) {
            return h;
        }
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            if ((k.equals(e.getKey()) || k.startsWith(e.getKey() + "/")) && e.getKey().length() > bestLen) {
                best = e.getValue();
                bestLen = e.getKey().length();
            }
        }
        return best;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = Req.read(ex);
            hosts.put(key(req.path), req.host == null ? "" : req.host);
            headers.put(key(req.path), req.headers);
            Handler h = find(req.path);
            if (h == null) {
                reply = Reply.json(404, Json.obj("rt", 0, "code", 404, "msg", "no such path: " + req.path));
            } else {
                Object out = h.handle(req);
                // "{server}" in the data (and in what was stored from it) becomes this server's address
                reply = out instanceof Reply ? (Reply) out : Reply.json(200, store.link(Json.copy(out)));
                // a login's token is also the session cookie, which the app's cookie store sends back with later requests
                if (out instanceof Map && ((Map<?, ?>) out).get("token") instanceof String && ((Map<?, ?>) out).containsKey("userid")) {
                    ex.getResponseHeaders().add("Set-Cookie", "token=" + ((Map<?, ?>) out).get("token") + "; Path=/");
                }
            }
        } catch (Exception e) {
            reply = Reply.json(500, Json.obj("rt", 0, "code", 500, "msg", String.valueOf(e)));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, "HEAD".equals(ex.getRequestMethod()) || body.length == 0 ? -1 : body.length);
        if (!"HEAD".equals(ex.getRequestMethod()) && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** An answer other than plain JSON: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String contentType, String text) {
            return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the server on port 18080, or on the port given as the first argument, until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer server = start(port);
        System.out.println("stand-in server on " + server.url());
    }
}
