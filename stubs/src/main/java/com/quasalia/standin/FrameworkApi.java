// Stand-in for the app's servers: the framework's own endpoints (door switches, HttpDNS file, device info) on the stand-in server.
package com.quasalia.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The framework module's requests: the door switches (DoorRequestConfig "/v2/door", a JSON array of
 * {type, status, ...} changed since the client's timestamp header), the HttpDNS list file (not
 * offered: the stand-in has no address list, so the app resolves names itself) and the one-shot
 * device-info upload, and the React Native bundles ("/rn/NAME.zip": a zip holding the text of rnBundles.NAME
 * as index.android.bundle, the form the app's bundle download unpacks).
 */
final class FrameworkApi {
    private final Store store;

    FrameworkApi(Store store) {
        this.store = store;
    }

    void register(StandInServer s) {
        s.on("/v2/door", this::doors);
        s.on("/d/d.swf", r -> new StandInServer.Reply(404, "text/plain; charset=utf-8",
                "no HttpDNS list on the stand-in server".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.on("/device/info", this::deviceInfo);
        s.onPrefix("/rn", this::rnBundle);
        s.on("/standin/state", this::state);
        s.on("/v2/dev", this::deviceUpload);
        s.on("/standin/devices", r -> new java.util.LinkedHashMap<>(store.devices));
        // the site root: TimeUtils.syncTimeFromTaobao reads the Date header of a plain GET
        s.on("/", r -> Json.obj("rt", 1, "name", "stand-in server", "time", String.valueOf(System.currentTimeMillis())));
    }

    private Object doors(Req r) {
        String since = r.header("timestamp");
        if (since == null) {
            since = r.paramOr("timestamp", "0");
        }
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Map<String, Object> d : store.list("doors")) {
            String changed = Store.str(d, "updated");
            if (since == null || "0".equals(since) || changed.compareTo(since) > 0) {
                d.remove("updated");
                out.add(d);
            }
        }
        return new StandInServer.Reply(200, "application/json; charset=utf-8",
                Json.write(out).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object deviceInfo(Req r) {
        String device = r.param("device_id", "deviceId", "myclient");
        if (device == null) {
            return Json.obj("code", 400, "message", "no device id");
        }
        Map<String, Object> d = store.devices.computeIfAbsent(device, k -> new LinkedHashMap<>());
        d.putAll(r.params);
        return Json.obj("code", 0, "message", "success", "data", Json.obj("device_id", device));
    }

    /**
     * FrameworkInit's one-shot upload of DetectorManager's JSON: "sign" (last field) is the SHA-256 hex of the
     * text before it; a good upload is kept under "dev:" + its package.
     */
    private Object deviceUpload(Req r) throws Exception {
        int at = r.rawBody.lastIndexOf(",\"sign\":\"");
        if (r.jsonBody == null || at < 0) {
            return Json.obj("code", 400, "message", "no device info");
        }
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        StringBuilder sign = new StringBuilder();
        for (byte b : digest.digest((r.rawBody.substring(0, at) + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b));
        }
        if (!sign.toString().equals(r.jsonBody.get("sign"))) {
            return Json.obj("code", 401, "message", "bad sign");
        }
        store.devices.put("dev:" + r.jsonBody.get("package"), new LinkedHashMap<>(r.jsonBody));
        return Json.obj("code", 0, "message", "success");
    }

    private Object rnBundle(Req r) throws java.io.IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".zip", "");
        Object js = store.map("rnBundles").get(name);
        if (js == null) {
            return new StandInServer.Reply(404, "text/plain; charset=utf-8", ("no bundle " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.android.bundle"));
            zip.write(String.valueOf(js).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StandInServer.Reply(200, "application/zip", bytes.toByteArray());
    }

    /** What the server holds now (counts only), for tests that check a request had its effect. */
    private Object state(Req r) {
        return Json.obj("users", store.users.size(), "tokens", store.tokens.size(), "orders", store.orders.size(),
                "favourites", store.favourites.size(), "devices", store.devices.size());
    }
}
