// Stand-in for the app's servers: the stand-in server's data (from standin/data.json) and the state it keeps in memory.
package com.quasalia.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the data file's content and what requests change: users (with registrations), tokens, SMS
 * codes, favourites, sign-ins, coin balances and orders. Nothing is written to disk.
 */
public final class Store {
    static final String RESOURCE = "/standin/data.json";

    final Map<String, Object> data;
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "";

    final List<Map<String, Object>> users = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<>());
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone -> [code, expiry millis, purpose] */
    final Map<String, Object[]> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    final Map<String, Set<String>> removedMalls = new ConcurrentHashMap<>();
    final Map<String, List<LocalDate>> signIns = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, Object>>> coinLog = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    /** device id -> (user id -> time of that user's last login from the device, in seconds) */
    final Map<String, Map<String, Long>> deviceLogins = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private Store(Map<String, Object> data) {
        this.data = data;
        // kept as written ("{server}" and all): links are filled in when an answer is sent
        for (Object u : (List<?>) data.getOrDefault("users", new ArrayList<>())) {
            users.add((Map<String, Object>) Json.copy(u));
        }
        for (Object o : (List<?>) data.getOrDefault("orders", new ArrayList<>())) {
            orders.add((Map<String, Object>) Json.copy(o));
        }
    }

    /** Reads standin/data.json from the class path, or from the file named by -Dstandin.data. */
    @SuppressWarnings("unchecked")
    static Store load() {
        try {
            String text = null;
            String file = System.getProperty("standin.data");
            if (file != null) {
                text = read(new FileInputStream(file));
            } else {
                InputStream in = Store.class.getResourceAsStream(RESOURCE);
                if (in == null) {
                    File f = new File("stubs/src/main/resources" + RESOURCE);
                    if (!f.exists()) {
                        f = new File("src/main/resources" + RESOURCE);
                    }
                    if (f.exists()) {
                        in = new FileInputStream(f);
                    }
                }
                if (in == null) {
                    throw new IllegalStateException("stand-in data " + RESOURCE + " not found");
                }
                text = read(in);
            }
            // the file opens with comment lines ("// ...") that JSON has no form for
            while (text.startsWith("//")) {
                int nl = text.indexOf('\n');
                text = nl < 0 ? "" : text.substring(nl + 1);
            }
            return new Store((Map<String, Object>) Json.parse(text));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data could not be read", e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    String baseUrl() {
        return baseUrl;
    }

    /**
     * Writes the server's own address where the data file says "{server}", so image and page links
     * in answers point back at this server.
     */
    Object link(Object v) {
        if (v instanceof String) {
            return ((String) v).replace("{server}", baseUrl);
        }
        if (v instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) v;
            for (Map.Entry<String, Object> e : m.entrySet()) {
                e.setValue(link(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) {
                l.set(i, link(l.get(i)));
            }
            return l;
        }
        return v;
    }

    /** A copy of a top-level entry of the data file with links filled in. */
    Object get(String key) {
        return link(Json.copy(data.get(key)));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        Object v = get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o instanceof Map) {
                    out.add((Map<String, Object>) link(Json.copy(o)));
                }
            }
        }
        return out;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static double num(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(Map<String, Object> m, String key) {
        return (int) num(m, key);
    }

    // ---- users and tokens ----

    Map<String, Object> userById(String id) {
        if (id == null) {
            return null;
        }
        synchronized (users) {
            for (Map<String, Object> u : users) {
                if (id.equals(str(u, "userId"))) {
                    return u;
                }
            }
        }
        return null;
    }

    Map<String, Object> userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        synchronized (users) {
            for (Map<String, Object> u : users) {
                if (phone.equals(str(u, "phone")) || phone.equalsIgnoreCase(str(u, "email"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** The user a request is made for: by its token, else by the user id it names. */
    Map<String, Object> currentUser(Req req) {
        String token = req.token();
        if (token != null) {
            Map<String, Object> u = userById(tokens.get(token));
            if (u != null) {
                return u;
            }
        }
        return userById(req.param("userId", "uid", "memberId"));
    }

    String issueToken(Map<String, Object> user) {
        String token = randomHex(16);
        tokens.put(token, str(user, "userId"));
        return token;
    }

    Map<String, Object> addUser(String phone, String password, String nickname) {
        synchronized (users) {
            long max = 10000;
            for (Map<String, Object> u : users) {
                try {
                    max = Math.max(max, Long.parseLong(str(u, "userId")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part in numbering
                }
            }
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userId", String.valueOf(max + 1));
            u.put("phone", phone);
            u.put("password", password == null ? "" : password);
            u.put("nickname", nickname == null || nickname.isEmpty() ? "user" + phone.substring(Math.max(0, phone.length() - 4)) : nickname);
            u.put("avatar", "{server}/img/avatar-" + (max + 1) + ".png");
            u.put("coins", 0L);
            u.put("unid", "u" + (max + 1));
            u.put("registered", LocalDate.now().toString());
            users.add(u);
            return u;
        }
    }

    /**
     * Records a login of the user from the device the request names: its device id parameter or header, or the device
     * ids that the caller opened from the request's sealed fields.
     */
    void loggedIn(Req r, Map<String, Object> user, String... sealed) {
        List<String> devices = new ArrayList<>(java.util.Arrays.asList(sealed));
        devices.addAll(java.util.Arrays.asList(r.param("deviceid", "device_id"), r.header("deviceid"), r.header("device_id")));
        for (String device : devices) {
            if (device != null && !device.isEmpty()) {
                deviceLogins.computeIfAbsent(device, k -> new ConcurrentHashMap<>()).put(str(user, "userId"), System.currentTimeMillis() / 1000);
            }
        }
    }

    // ---- SMS codes ----

    /** Issues a fresh numeric code for the phone; it is good for five minutes and for one check. */
    String issueSmsCode(String phone, String purpose) {
        int len = data.get("smsCodeLength") instanceof Number ? ((Number) data.get("smsCodeLength")).intValue() : 6;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) {
            b.append(random.nextInt(10));
        }
        String code = b.toString();
        smsCodes.put(phone, new Object[]{code, System.currentTimeMillis() + 5 * 60_000L, purpose});
        return code;
    }

    /** True when the code is the one last issued for this phone and not yet expired; it is used up. */
    boolean checkSmsCode(String phone, String code) {
        if (phone == null || code == null) {
            return false;
        }
        Object[] issued = smsCodes.get(phone);
        if (issued == null || (Long) issued[1] < System.currentTimeMillis() || !issued[0].equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The last code issued for a phone (the stand-in's "SMS inbox"), or null. */
    String lastSmsCode(String phone) {
        Object[] issued = smsCodes.get(phone);
        return issued == null ? null : (String) issued[0];
    }

    // ---- favourites ----

    Set<String> favouritesOf(String userKey) {
        return favourites.computeIfAbsent(userKey, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    // ---- coins and sign-in ----

    long coins(Map<String, Object> user) {
        return (long) num(user, "coins");
    }

    void addCoins(Map<String, Object> user, long amount, String reason) {
        synchronized (user) {
            user.put("coins", coins(user) + amount);
        }
        coinLog.computeIfAbsent(str(user, "userId"), k -> Collections.synchronizedList(new ArrayList<>()))
                .add(Json.obj("amount", amount, "reason", reason, "time", java.time.LocalDateTime.now().withNano(0).toString()));
    }

    List<LocalDate> signInsOf(String userId) {
        return signIns.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Consecutive days signed in, ending today (or yesterday when today is not signed yet). */
    int streak(String userId) {
        List<LocalDate> days = signInsOf(userId);
        LocalDate d = LocalDate.now();
        if (!days.contains(d)) {
            d = d.minusDays(1);
        }
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Coins for a sign-in that makes a streak of the given length, from the data file's rule. */
    int signInReward(int streakDays) {
        Map<String, Object> rule = map("signIn");
        int base = rule.containsKey("baseCoins") ? integer(rule, "baseCoins") : 5;
        int step = integer(rule, "streakStep");
        int max = rule.containsKey("maxCoins") ? integer(rule, "maxCoins") : base;
        return Math.min(max, base + step * Math.max(0, streakDays - 1));
    }

    // ---- misc ----

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    int nextOrderNo() {
        synchronized (orders) {
            int max = 0;
            for (Map<String, Object> o : orders) {
                max = Math.max(max, integer(o, "orderId"));
            }
            return max + 1;
        }
    }
}
