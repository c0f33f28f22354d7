// Stand-in for the app's servers: one request as the stand-in server's handlers read it.
package com.quasalia.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, and the parameters from the query string, a form body and a JSON object body, all in
 * one map. Names are looked up first as given, then without letter case, since the app's callers
 * write the same name in several cases ("userId", "UserId", "userid").
 */
public final class Req {
    public final String method;
    public final String path;
    /** The host the app meant, kept by its host maps as the path's first segment (HostConfig.standIn), or null. */
    public String host;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Map<String, Object> jsonBody;
    public String rawBody = "";

    private Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Req read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String host = null;
        java.util.regex.Matcher hosted = java.util.regex.Pattern.compile("/([^/]+\\.[^/]+)(/.*)?").matcher(path);
        if (hosted.matches()) {
            host = hosted.group(1);
            path = hosted.group(2) == null ? "/" : hosted.group(2);
        }
        Req r = new Req(ex.getRequestMethod(), path);
        r.host = host;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            r.rawBody = new String(body, StandardCharsets.UTF_8);
            String type = r.header("content-type");
            String trimmed = r.rawBody.trim();
            if ((type != null && type.contains("json")) || trimmed.startsWith("{")) {
                try {
                    Object v = Json.parse(trimmed);
                    if (v instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> m = (Map<String, Object>) v;
                        r.jsonBody = m;
                        for (Map.Entry<String, Object> e : m.entrySet()) {
                            if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                                r.params.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                            }
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: read it as a form below
                }
            }
            if (r.jsonBody == null && (type == null || !type.startsWith("multipart/"))) {
                parseQuery(r.rawBody, r.params);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
            into.putIfAbsent(k, v);
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The first of the given names that the request carries with a non-empty value, or null. */
    public String param(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        for (String n : names) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().isEmpty()) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    public String paramOr(String name, String fallback) {
        String v = param(new String[]{name});
        return v == null ? fallback : v;
    }

    public int intParam(int fallback, String... names) {
        String v = param(names);
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The token the app sends: a parameter, or the Authorization / token header. */
    public String token() {
        String t = param("token", "utoken", "Token", "access_token");
        if (t == null) {
            t = header("token");
        }
        if (t == null) {
            String auth = header("authorization");
            if (auth != null) {
                int sp = auth.lastIndexOf(' ');
                t = sp >= 0 ? auth.substring(sp + 1) : auth;
            }
        }
        String cookie = header("cookie");
        if (t == null && cookie != null) {
            for (String c : cookie.split(";")) {
                if (c.trim().startsWith("token=")) {
                    t = c.trim().substring("token=".length());
                }
            }
        }
        return t;
    }
}
