/* Stand-in for the app's own backend HTTP API (Api, SmartApi, VipApi, IMApi, AudioDownloadApi and
 * the media, cover and H5 URLs that SmartApiHelper builds); the real server can't be had. It listens
 * on 127.0.0.1 only, keeps its state in memory seeded from seed.json beside this file, and answers in
 * the app's envelope {code, msg, data, time}. Sign-in takes only the SMS code it issued (printed on
 * System.out). Payment and VIP always answer unpaid / not a member; only a test's own call
 * (memberBenefitsForTest, package private) may make the user a member. */
package com.cyredex.smart.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {

    public static final String DEFAULT_SEED = "stubs/com/cyredex/smart/stub/server/seed.json";
    private static final String OK = "200";
    /** For tests only, set by a test's own call (BackendMember): the member benefits answered beyond "not a member". */
    static volatile JsonObject memberBenefitsForTest;

    private final int port;
    private final Gson gson = new GsonBuilder().create();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    // ---- state ----
    private JsonObject seed;
    private long seq;                         // ids and sync keys handed out by the server
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Long, JsonObject> children = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, long[]> tokens = new HashMap<>();       // token -> {userId, expiry}
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> members = new ArrayList<>();       // FamilyMember rows, familyId == deviceId
    private final Map<Long, JsonObject> robots = new HashMap<>();
    private final Map<Long, List<String>> pictures = new HashMap<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> musics = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<Long, List<JsonObject>> favorites = new HashMap<>();
    private final Map<Long, List<JsonObject>> studies = new HashMap<>();
    private final Map<Long, List<JsonObject>> auditions = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> voices = new HashMap<>();
    private final Map<Long, byte[]> avatars = new HashMap<>();
    private final Map<String, Long> h5Refresh = new HashMap<>();
    private final Map<Integer, Integer> messageStatus = new HashMap<>();
    private final Map<Long, List<Long>> kgJoined = new HashMap<>();
    private final Map<Long, Integer> batchTurns = new HashMap<>();
    private final List<Long> announced = new ArrayList<>();           // users the announcement has gone to

    public BackendServer() {
        this(Integer.getInteger("smart.stub.port", 8866));
    }

    public BackendServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer();
        s.start();
        System.out.println("[stub-backend] listening on http://127.0.0.1:" + s.getPort());
    }

    public synchronized void start() throws IOException {
        loadSeed();
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    // =====================================================================================
    // dispatcher
    // =====================================================================================

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.parts = path.substring(1).split("/");
            this.open = open;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] segs) {
            if (!this.method.equals(method) || segs.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return null;
            }
            return vars;
        }
    }

    /** A failure answered in the envelope with the given code. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON body (media, pictures, pages). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    final class Req {
        String method;
        Map<String, String> vars;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        String contentType;
        String authorization;
        long snDevice;
        JsonObject user;

        String q(String k) {
            return query.get(k);
        }

        long ql(String k) {
            String v = query.get(k);
            try {
                return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail("400", "bad parameter " + k);
            }
        }

        long v(String k) {
            try {
                return Long.parseLong(vars.get(k));
            } catch (NumberFormatException e) {
                throw new Fail("400", "bad path " + k);
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new Fail("400", "bad json");
            }
        }

        long uid() {
            return user.get("id").getAsLong();
        }
    }

    private void get(String path, Handler h) {
        routes.add(new Route("GET", path, false, h));
    }

    private void post(String path, Handler h) {
        routes.add(new Route("POST", path, false, h));
    }

    private void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            java.net.URI uri = ex.getRequestURI();
            // A base URL ending in "/" gives "//path", which URI reads as an authority.
            String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getRawPath();
            raw = raw.replaceAll("/{2,}", "/");
            String[] segs = raw.length() > 1 ? raw.substring(1).split("/") : new String[]{""};
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i], "UTF-8");
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.body = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.authorization = ex.getRequestHeaders().getFirst("Authorization");
            try {
                r.snDevice = Long.parseLong(String.valueOf(ex.getRequestHeaders().getFirst("SN")));
            } catch (NumberFormatException ignored) {
            }
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) {
                for (String kv : rq.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            Object result;
            synchronized (this) {
                result = dispatch(r, segs);
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else {
                out = envelope(OK, "success", result);
            }
        } catch (Fail f) {
            if ("404".equals(f.code)) status = 404;
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope("500", String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r, String[] segs) throws Exception {
        for (Route route : routes) {
            Map<String, String> vars = route.match(r.method, segs);
            if (vars == null) continue;
            r.vars = vars;
            r.user = userOf(r.authorization);
            if (!route.open && r.user == null) throw new Fail("401", "token expired");
            return route.handler.handle(r);
        }
        throw new Fail("404", "no such endpoint");
    }

    private byte[] envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        o.addProperty("time", System.currentTimeMillis());
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // =====================================================================================
    // seed and helpers
    // =====================================================================================

    private void loadSeed() throws IOException {
        String path = System.getProperty("smart.stub.seed");
        String text = null;
        if (path == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                if (in != null) text = new String(readAll(in), StandardCharsets.UTF_8);
            }
            path = DEFAULT_SEED;
        }
        if (text == null) text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text).getAsJsonObject();
        seq = seed.has("syncKey") ? seed.get("syncKey").getAsLong() : 1000;
        for (JsonElement e : arr(seed, "users")) users.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "children")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            children.put(c.remove("userId").getAsLong(), c);
        }
        for (JsonElement e : arr(seed, "devices")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonArray ms = d.has("members") ? d.remove("members").getAsJsonArray() : new JsonArray();
            devices.add(d);
            for (int i = 0; i < ms.size(); i++) addMember(d.get("deviceId").getAsLong(), ms.get(i).getAsLong(), i == 0 ? 1 : 0, null);
        }
        for (JsonElement e : arr(seed, "albums")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonArray tracks = a.has("tracks") ? a.remove("tracks").getAsJsonArray() : new JsonArray();
            a.addProperty("size", tracks.size());
            a.addProperty("syncKey", seq);
            albums.add(a);
            int order = 0;
            for (JsonElement t : tracks) {
                JsonObject m = t.getAsJsonObject().deepCopy();
                m.addProperty("albumId", a.get("id").getAsLong());
                m.addProperty("albumName", str(a, "name"));
                m.addProperty("categoryId", a.get("categoryId").getAsLong());
                m.addProperty("orderNum", ++order);
                m.addProperty("fee", num(a, "fee"));
                m.addProperty("syncKey", seq);
                musics.add(m);
            }
        }
        for (JsonElement e : arr(seed, "courses")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("syncKey", seq);
            for (JsonElement l : arr(c, "lessons")) {
                l.getAsJsonObject().addProperty("courseId", c.get("id").getAsLong());
                l.getAsJsonObject().addProperty("categoryId", c.get("categoryId").getAsLong());
            }
            c.addProperty("lesson_count", arr(c, "lessons").size());
            c.addProperty("size", arr(c, "lessons").size());
            courses.add(c);
        }
        for (JsonElement e : arr(seed, "articles")) articles.add(e.getAsJsonObject());
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private long nextSeq() {
        return ++seq;
    }

    private static <T> List<T> page(List<T> list, long start, long limit) {
        int from = (int) Math.max(0, Math.min(start, list.size()));
        int to = limit <= 0 ? list.size() : (int) Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    /** Category ids nest by digits: 100300_000000 holds 100301_000000, which holds 100301_010000. */
    private static boolean inCategory(long category, long parent) {
        if (parent == 0) return true;
        String p = String.valueOf(parent);
        while (p.endsWith("00")) p = p.substring(0, p.length() - 2);
        return String.valueOf(category).startsWith(p);
    }

    private static boolean matches(JsonObject o, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        return !k.isEmpty() && (str(o, "name") + " " + str(o, "intro") + " " + str(o, "tags")).toLowerCase(Locale.ROOT).contains(k);
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private String base(Req r) {
        return "http://127.0.0.1:" + getPort();
    }

    private JsonObject byId(List<JsonObject> list, String key, long id, String failCode) {
        for (JsonObject o : list) if (num(o, key) == id) return o;
        throw new Fail(failCode, "not found: " + id);
    }

    // ---- accounts ----

    private JsonObject userOf(String authorization) {
        if (authorization == null) return null;
        for (String part : authorization.split(",")) {
            if (!part.startsWith("token=")) continue;
            long[] t = tokens.get(part.substring(6));
            if (t == null || t[1] < System.currentTimeMillis()) return null;
            return byId(users, "id", t[0], "401");
        }
        return null;
    }

    private String tokenIn(String authorization) {
        if (authorization != null) for (String part : authorization.split(",")) if (part.startsWith("token=")) return part.substring(6);
        return null;
    }

    private String issueToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long ttl = Long.getLong("smart.stub.tokenTtl", 7 * 24 * 3600L) * 1000;
        tokens.put(token, new long[]{userId, System.currentTimeMillis() + ttl});
        return token;
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("head", avatarUrl(num(u, "id")));
        return o;
    }

    private String avatarUrl(long userId) {
        return "http://127.0.0.1:" + getPort() + "/resource/app/avatar/getUserAvatar/" + userId;
    }

    // ---- families and devices ----

    private JsonObject addMember(long familyId, long userId, int role, String label) {
        for (JsonObject m : members) {
            if (num(m, "familyId") == familyId && num(m, "userId") == userId) {
                m.addProperty("deleted", 0);
                m.addProperty("role", role);
                m.addProperty("syncKey", nextSeq());
                return m;
            }
        }
        JsonObject m = obj("id", nextSeq(), "familyId", familyId, "userId", userId, "type", 0, "role", role,
                "label", label, "deleted", 0, "syncKey", seq, "createTime", System.currentTimeMillis());
        members.add(m);
        return m;
    }

    private JsonObject member(long familyId, long userId) {
        for (JsonObject m : members)
            if (num(m, "familyId") == familyId && num(m, "userId") == userId && num(m, "deleted") == 0) return m;
        return null;
    }

    private List<JsonObject> familyOf(long familyId) {
        return filter(members, m -> num(m, "familyId") == familyId && num(m, "deleted") == 0);
    }

    private JsonObject requireAdmin(long familyId, long userId) {
        JsonObject m = member(familyId, userId);
        if (m == null || num(m, "role") != 1) throw new Fail("603", "not the administrator");
        return m;
    }

    private List<JsonObject> myDevices(Req r) {
        return filter(devices, d -> member(num(d, "deviceId"), r.uid()) != null);
    }

    /** currentDevice stays unset: the app keeps its current device itself. */
    private JsonObject deviceJson(JsonObject d, Req r) {
        JsonObject o = d.deepCopy();
        o.addProperty("head", base(r) + "/resource/app/cover/getDeviceHead/" + num(d, "deviceId"));
        return o;
    }

    /** The device a control request is for: one of the user's, and online. */
    private JsonObject robot(Req r) {
        long id = r.ql("robotId");
        JsonObject d = null;
        for (JsonObject x : myDevices(r)) if (num(x, "deviceId") == id) d = x;
        if (d == null) throw new Fail("605", "no such device");
        if (num(d, "isOnline") != 1) throw new Fail("701", "device offline");
        JsonObject rb = robots.computeIfAbsent(id, k -> obj("robotId", k, "battery", 80, "ssid", "home", "playListId", 0,
                "mode", 1, "songId", 0, "vol", 50, "status", 0));
        rb.addProperty("name", str(d, "nickname"));
        return rb;
    }

    private void leave(long familyId, Req r) {
        JsonObject m = member(familyId, r.uid());
        if (m == null) throw new Fail("612", "not a member");
        List<JsonObject> gone = num(m, "role") == 1 ? familyOf(familyId) : Collections.singletonList(m);
        for (JsonObject x : gone) {
            x.addProperty("deleted", 1);
            x.addProperty("syncKey", nextSeq());
        }
    }

    private JsonObject bind(JsonObject d, Req r, String nickname) {
        long id = num(d, "deviceId");
        if (!familyOf(id).isEmpty()) throw new Fail("601", "device already bound");
        if (nickname != null && !nickname.isEmpty()) d.addProperty("nickname", nickname);
        addMember(id, r.uid(), 1, null);
        return deviceJson(d, r);
    }

    private JsonObject familyInfo(List<JsonObject> rows) {
        JsonArray ms = new JsonArray();
        JsonArray us = new JsonArray();
        long max = 0;
        List<Long> seen = new ArrayList<>();
        for (JsonObject m : rows) {
            ms.add(m.deepCopy());
            max = Math.max(max, num(m, "syncKey"));
            if (!seen.contains(num(m, "userId"))) {
                seen.add(num(m, "userId"));
                us.add(userJson(byId(users, "id", num(m, "userId"), "605")));
            }
        }
        return obj("syncKey", max, "members", ms, "users", us);
    }

    private JsonObject groupUser(JsonObject m) {
        JsonObject u = byId(users, "id", num(m, "userId"), "605");
        String label = str(m, "label");
        return obj("familyId", num(m, "familyId"), "userId", num(m, "userId"), "code", 0,
                "name", label.isEmpty() ? str(u, "nickname") : label, "portrait", avatarUrl(num(u, "id")),
                "passport", str(u, "passport"), "updatetime", String.valueOf(num(m, "syncKey")), "role", num(m, "role"));
    }

    // ---- catalogue ----

    private JsonObject album(long id) {
        return byId(albums, "id", id, "404");
    }

    private JsonObject music(long id) {
        return byId(musics, "id", id, "404");
    }

    private JsonObject course(long id) {
        return byId(courses, "id", id, "404");
    }

    /** A music, or a course's lesson in a music's shape (its album is the course). */
    private JsonObject track(long id) {
        for (JsonObject c : courses) {
            for (JsonElement e : arr(c, "lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "id") == id) return obj("id", id, "name", str(l, "name"), "albumId", num(c, "id"), "albumName", str(c, "name"),
                        "categoryId", num(c, "categoryId"), "duration", num(l, "duration"), "playCount", num(l, "playCount"), "isCourse", true);
            }
        }
        return music(id);
    }

    private boolean isFav(long userId, long musicId) {
        for (JsonObject f : favs(userId)) if (num(f, "musicId") == musicId && num(f, "deleted") == 0 && num(f, "channelId") == 0) return true;
        return false;
    }

    private JsonObject musicJson(JsonObject m, Req r) {
        JsonObject o = m.deepCopy();
        o.addProperty("isFavorite", r.user != null && isFav(r.uid(), num(m, "id")));
        return o;
    }

    private JsonArray musicsJson(List<JsonObject> list, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject m : list) a.add(musicJson(m, r));
        return a;
    }

    private JsonArray jsonArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    private List<JsonObject> albumTracks(long albumId) {
        return filter(musics, m -> num(m, "albumId") == albumId);
    }

    private JsonObject courseJson(JsonObject c, Req r) {
        JsonObject o = c.deepCopy();
        for (JsonElement l : arr(o, "lessons")) {
            JsonObject rec = r.user == null ? null : record(r.uid(), num(c, "id"), num(l.getAsJsonObject(), "id"));
            l.getAsJsonObject().addProperty("studied", rec == null ? 0 : num(rec, "status"));
        }
        return o;
    }

    private boolean payable(JsonObject goods) {
        return num(goods, "fee") == 2 || num(goods, "fee") == 3;
    }

    /** Item shape of a home-page section built from an album. */
    private JsonObject albumItem(JsonObject a) {
        return obj("id", num(a, "id"), "type", 3, "albumId", num(a, "id"), "categoryId", num(a, "categoryId"),
                "categoryName", str(a, "name"), "name", str(a, "name"), "intro", str(a, "intro"), "fee", num(a, "fee"),
                "price", num(a, "price"), "playCount", num(a, "playCount"), "action", 9);
    }

    /** The seed's sections for a menu; without any, one section listing the menu's albums and courses. */
    private JsonArray sections(long menuId, boolean banner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(seed, "sections")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "menuId") == menuId && (num(s, "templetId") == 100000) == banner) out.add(s.deepCopy());
        }
        if (out.size() > 0 || banner) return out;
        JsonArray items = new JsonArray();
        for (JsonObject a : albums) if (inCategory(num(a, "categoryId"), menuId)) items.add(albumItem(a));
        for (JsonObject c : courses) {
            if (!inCategory(num(c, "categoryId"), menuId)) continue;
            JsonObject it = albumItem(c);
            it.addProperty("action", 10);
            it.addProperty("size", num(c, "size"));
            items.add(it);
        }
        if (items.size() > 0) {
            out.add(obj("id", menuId / 10000, "type", 1, "name", "", "templetId", 120000, "categoryId", menuId,
                    "moreType", 10, "items", items));
        }
        return out;
    }

    // ---- favourites ----

    private List<JsonObject> favs(long userId) {
        return favorites.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private List<JsonObject> liveFavs(long userId) {
        List<JsonObject> live = filter(favs(userId), f -> num(f, "deleted") == 0);
        live.sort((a, b) -> Long.compare(num(a, "orderNum"), num(b, "orderNum")));
        return live;
    }

    /** Adds the musics after the favourite afterId (0 or unknown: at the end), keeping their order. */
    private void addFavs(Req r, long channelId, long afterId, List<Long> musicIds) {
        List<JsonObject> live = liveFavs(r.uid());
        int at = live.size();
        for (int i = 0; i < live.size(); i++) if (afterId != 0 && num(live.get(i), "musicId") == afterId) at = i + 1;
        List<JsonObject> added = new ArrayList<>();
        for (long id : musicIds) {
            JsonObject m = track(id);
            // the liked list and the device's play list are channels of their own
            if (live.stream().anyMatch(x -> num(x, "musicId") == id && num(x, "channelId") == channelId)) continue;
            JsonObject f = null;
            for (JsonObject x : favs(r.uid())) if (num(x, "musicId") == id && num(x, "channelId") == channelId) f = x;
            if (f == null) {
                f = obj("id", nextSeq(), "robotId", r.snDevice, "channelId", channelId, "albumId", num(m, "albumId"),
                        "musicId", id, "createTime", String.valueOf(System.currentTimeMillis()));
                favs(r.uid()).add(f);
            }
            f.addProperty("deleted", 0);
            added.add(f);
        }
        live.removeAll(added);
        live.addAll(Math.min(at, live.size()), added);
        for (int i = 0; i < live.size(); i++) {
            if (num(live.get(i), "orderNum") != i + 1 || added.contains(live.get(i))) {
                live.get(i).addProperty("orderNum", i + 1);
                live.get(i).addProperty("syncKey", nextSeq());
            }
        }
    }

    private void removeFavs(Req r, List<Long> musicIds) {
        for (JsonObject f : favs(r.uid())) {
            if (num(f, "deleted") == 0 && num(f, "channelId") == r.ql("channelId") && (musicIds == null || musicIds.contains(num(f, "musicId")))) {
                f.addProperty("deleted", 1);
                f.addProperty("syncKey", nextSeq());
            }
        }
    }

    private static List<Long> longs(JsonObject body, String key) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : arr(body, key)) out.add(e.getAsLong());
        return out;
    }

    private static List<Long> itemIds(JsonObject body) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : arr(body, "items")) out.add(num(e.getAsJsonObject(), "resId"));
        return out;
    }

    // ---- study records ----

    private JsonObject record(long userId, long albumId, long resId) {
        for (JsonObject s : studies.computeIfAbsent(userId, k -> new ArrayList<>()))
            if (num(s, "albumId") == albumId && num(s, "resId") == resId) return s;
        return null;
    }

    private void saveStudy(Req r, Map<Long, List<JsonObject>> store, JsonObject item) {
        long albumId = num(item, "albumId");
        long resId = num(item, "resId");
        List<JsonObject> list = store.computeIfAbsent(r.uid(), k -> new ArrayList<>());
        JsonObject s = null;
        for (JsonObject x : list) if (num(x, "albumId") == albumId && num(x, "resId") == resId) s = x;
        if (s == null) {
            s = obj("id", nextSeq(), "albumId", albumId, "resId", resId);
            list.add(s);
        }
        s.addProperty("status", Math.max(num(s, "status"), num(item, "status")));
        s.addProperty("msec", num(item, "msec"));
        s.addProperty("resType", num(item, "resType"));
        s.addProperty("time", System.currentTimeMillis());
    }

    /** A record as StudyLessonItem: course (album) and lesson (res) with their names. */
    private JsonObject lessonItem(JsonObject s) {
        JsonObject c = null;
        for (JsonObject x : courses) if (num(x, "id") == num(s, "albumId")) c = x;
        String resName = "";
        if (c != null) for (JsonElement l : arr(c, "lessons")) if (num(l.getAsJsonObject(), "id") == num(s, "resId")) resName = str(l.getAsJsonObject(), "name");
        if (c == null) {
            for (JsonObject m : musics) if (num(m, "id") == num(s, "resId")) resName = str(m, "name");
            for (JsonObject a : albums) if (num(a, "id") == num(s, "albumId")) c = a;
        }
        String name = c == null ? "" : str(c, "name");
        return obj("id", num(s, "id"), "albumId", num(s, "albumId"), "albumName", name, "name", name,
                "resId", num(s, "resId"), "resName", resName, "cover", base(null) + "/resource/app/cover/getCourseCover/" + num(s, "albumId"));
    }

    private List<JsonObject> recordsNewestFirst(long userId) {
        List<JsonObject> list = new ArrayList<>(studies.computeIfAbsent(userId, k -> new ArrayList<>()));
        list.sort((a, b) -> Long.compare(num(b, "time"), num(a, "time")));
        return list;
    }

    private boolean finished(long userId, JsonObject c) {
        JsonArray ls = arr(c, "lessons");
        if (ls.size() == 0) return false;
        for (JsonElement l : ls) {
            JsonObject rec = record(userId, num(c, "id"), num(l.getAsJsonObject(), "id"));
            if (rec == null || num(rec, "status") != 2) return false;
        }
        return true;
    }

    // ---- orders ----

    /** Price and name of one ordered item; goodsType 0 membership (id 0: the first plan), 1 course, 2 album. */
    private JsonObject goods(long goodsId, long goodsType, String listKey) {
        if (goodsType == 0 || listKey.equals("kgGoods")) {
            JsonArray plans = arr(seed, listKey);
            for (JsonElement e : plans) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "id") == goodsId || (goodsId == 0 && goodsType == num(p, "type"))) return p.deepCopy();
            }
            throw new Fail("400", "unknown goods " + goodsId);
        }
        JsonObject g = goodsType == 1 ? course(goodsId) : album(goodsId);
        return obj("id", goodsId, "name", str(g, "name"), "type", goodsType, "price", num(g, "price"),
                "vipPrice", num(g, "vipPrice"), "delPrice", 0);
    }

    private JsonObject priceOrder(JsonObject body, String listKey, boolean place, Req r) {
        JsonArray goods = new JsonArray();
        long amount = 0;
        List<String> names = new ArrayList<>();
        // a course or album bought together with a membership is charged its VIP price
        boolean withMembership = false;
        for (JsonElement e : arr(body, "orders")) withMembership |= num(e.getAsJsonObject(), "goodsType") == 0;
        for (JsonElement e : arr(body, "orders")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = goods(num(it, "goodsId"), num(it, "goodsType"), listKey);
            goods.add(g);
            boolean content = !listKey.equals("kgGoods") && num(it, "goodsType") != 0;
            amount += num(g, withMembership && content ? "vipPrice" : "price");
            names.add(str(g, "name"));
        }
        if (goods.size() == 0) throw new Fail("400", "empty order");
        JsonObject order = obj("orderId", place ? nextSeq() : 0, "desc", String.join("+", names), "amount", amount, "goods", goods);
        if (place) {
            JsonObject stored = order.deepCopy();
            stored.addProperty("userId", r.uid());
            stored.addProperty("createTime", System.currentTimeMillis());
            stored.addProperty("paySuccess", 0);
            orders.put(num(order, "orderId"), stored);
        }
        return order;
    }

    private JsonObject myOrder(Req r, long orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || num(o, "userId") != r.uid()) throw new Fail("400", "no such order");
        return o;
    }

    // ---- bodies ----

    private static byte[] firstPart(byte[] body, String contentType) {
        if (contentType == null || !contentType.startsWith("multipart/")) return body;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary));
        int end = s.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) throw new Fail("400", "bad multipart");
        return s.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] mp3;
    private static byte[] png;

    /** About one second of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz). */
    static synchronized byte[] placeholderMp3() {
        if (mp3 == null) {
            mp3 = new byte[417 * 38];
            for (int i = 0; i < mp3.length; i += 417) {
                mp3[i] = (byte) 0xFF;
                mp3[i + 1] = (byte) 0xFB;
                mp3[i + 2] = (byte) 0x90;
                mp3[i + 3] = (byte) 0x64;
            }
        }
        return mp3;
    }

    /** A 16x16 solid grey PNG. */
    static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, 0xB0B8C0);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
        }
        return png;
    }

    private static Raw html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(text) + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Raw audio() {
        return new Raw("audio/mpeg", placeholderMp3());
    }

    private static Raw image() throws IOException {
        return new Raw("image/png", placeholderPng());
    }

    private JsonObject named(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (num(o, "id") == id) return o;
        return obj("name", "", "intro", "");
    }

    // =====================================================================================
    // routes
    // =====================================================================================

    private void registerRoutes() {
        routes.clear();

        // ---------------- Api: upgrade and account ----------------
        open("GET", "/upgrade/android/smart/{pkg}/{vc}", r -> {
            JsonObject up = seed.has("upgrade") ? seed.getAsJsonObject("upgrade") : null;
            return up != null && num(up, "versionCode") > r.v("vc") ? up : null;
        });
        open("POST", "/sms/app/getCaptcha", r -> {
            String number = str(r.json(), "number").replace(" ", "");
            if (!number.matches("\\d{6,15}")) throw new Fail("400", "bad phone number");
            String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            captchas.put(number, code);
            System.out.println("[stub-backend] captcha for " + number + ": " + code);
            return null;
        });
        open("POST", "/account/app/user/createUser", r -> {
            JsonObject b = r.json();
            String passport = str(b, "passport");
            String code = captchas.get(passport);
            if (code == null || !code.equals(str(b, "captcha"))) throw new Fail("400", "验证码错误");
            captchas.remove(passport);
            JsonObject u = null;
            for (JsonObject x : users) if (str(x, "passport").equals(passport)) u = x;
            if (u == null) {
                u = obj("id", nextSeq(), "passport", passport, "nickname", passport, "createTime", System.currentTimeMillis(), "deleted", 0);
                users.add(u);
            }
            String refresh = UUID.randomUUID().toString().replace("-", "");
            refreshTokens.put(refresh, num(u, "id"));
            return obj("userId", num(u, "id"), "token", issueToken(num(u, "id")), "refreshToken", refresh);
        });
        open("GET", "/account/app/user/refreshToken/{userId}", r -> {
            Long owner = refreshTokens.get(String.valueOf(tokenIn(r.authorization)));
            if (owner == null || owner != r.v("userId")) throw new Fail("401", "refresh token invalid");
            return obj("token", issueToken(owner));
        });
        get("/account/app/user/getUserInfo", r -> userJson(r.user));
        get("/account/app/user/logout", r -> {
            tokens.remove(tokenIn(r.authorization));
            refreshTokens.values().removeIf(id -> id == r.uid());
            return null;
        });
        post("/account/app/user/updateAvatar", r -> {
            avatars.put(r.uid(), firstPart(r.body, r.contentType));
            return avatarUrl(r.uid());
        });
        post("/account/app/user/updateNickname", r -> {
            String nick = str(r.json(), "nickname").trim();
            if (nick.isEmpty()) throw new Fail("400", "empty nickname");
            r.user.addProperty("nickname", nick);
            for (JsonObject m : members) if (num(m, "userId") == r.uid()) m.addProperty("syncKey", nextSeq());
            return null;
        });
        get("/family/app/getUpdatedFamilies/{syncKey}", r -> {
            List<Long> mine = new ArrayList<>();
            for (JsonObject m : members) if (num(m, "userId") == r.uid()) mine.add(num(m, "familyId"));
            long since = r.v("syncKey");
            return familyInfo(filter(members, m -> mine.contains(num(m, "familyId")) && num(m, "syncKey") > since));
        });
        get("/music/search", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : musics) {
                if (matches(m, r.q("keyword"))) out.add(obj("id", num(m, "id"), "name", str(m, "name"),
                        "albumId", num(m, "albumId"), "albumName", str(m, "albumName")));
            }
            return out;
        });
        post("/account/app/user/updatePassport", r -> {
            JsonObject b = r.json();
            String passport = str(b, "passport").replace(" ", "");
            String code = captchas.get(passport);
            if (code == null || !code.equals(str(b, "captcha"))) throw new Fail("400", "验证码错误");
            for (JsonObject x : users) if (str(x, "passport").equals(passport)) throw new Fail("680", "number in use");
            captchas.remove(passport);
            r.user.addProperty("passport", passport);
            return null;
        });
        post("/account/app/user/updateChildInfo", r -> {
            JsonObject child = r.json();
            child.addProperty("id", r.uid());
            children.put(r.uid(), child);
            return null;
        });
        get("/account/app/user/getChildInfo", r -> children.get(r.uid()));
        post("/account/app/h5/authentication", r -> {
            long deviceId = num(r.json(), "deviceId");
            if (member(deviceId, r.uid()) == null) throw new Fail("605", "no such device");
            String refresh = UUID.randomUUID().toString().replace("-", "");
            h5Refresh.put(refresh, deviceId);
            return obj("access_token", UUID.randomUUID().toString().replace("-", ""), "refresh_token", refresh);
        });
        get("/account/app/h5/refreshAuthentication", r -> {
            if (!h5Refresh.containsKey(String.valueOf(r.q("app")))) throw new Fail("400", "refresh token invalid");
            return obj("access_token", UUID.randomUUID().toString().replace("-", ""));
        });
        post("/feedback/app/sendMessage", r -> {
            JsonObject b = r.json();
            if (str(b, "content").trim().isEmpty()) throw new Fail("400", "empty feedback");
            b.addProperty("userId", r.uid());
            b.addProperty("time", System.currentTimeMillis());
            feedback.add(b);
            return null;
        });
        get("/activity/app/getMemberInvitationCard", r -> {
            if (!seed.has("invitationCard")) return null;
            JsonObject c = seed.getAsJsonObject("invitationCard").deepCopy();
            c.addProperty("url", base(r) + "/activity/app/invite/" + r.uid());
            c.addProperty("pic", base(r) + "/resource/app/cover/getAlbumCover/0");
            return c;
        });
        get("/activity/app/pushMessage", r -> {
            // delivered once to each user
            if (!seed.has("announcement") || announced.contains(r.uid())) return null;
            announced.add(r.uid());
            return seed.get("announcement");
        });
        open("GET", "/activity/app/invite/{userId}", r -> html("会员邀请", "邀请人 " + r.v("userId")));
        open("GET", "/activity/app/getMemberPrivileges", r -> html("会员特权", "会员可收听全部精品内容。"));

        // ---------------- devices and families ----------------
        get("/device/v2/app/getDeviceList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : myDevices(r)) out.add(deviceJson(d, r));
            return out;
        });
        get("/device/v2/app/getDeviceInfoBySn", r -> deviceJson(bySn(r.q("sn")), r));
        post("/device/v2/app/bindScreenDevice", r -> {
            JsonObject b = r.json();
            return bind(bySn(str(b, "sn")), r, str(b, "nickname"));
        });
        post("/device/v2/app/bindNoScreen", r -> {
            for (JsonObject d : devices) if ("0".equals(str(d, "screen")) && familyOf(num(d, "deviceId")).isEmpty()) return bind(d, r, null);
            throw new Fail("611", "no device waiting to be bound");
        });
        post("/device/v2/app/unbindDevice", r -> {
            leave(num(r.json(), "deviceId"), r);
            return null;
        });
        get("/family/app/unbindFamily/{familyId}", r -> {
            leave(r.v("familyId"), r);
            return null;
        });
        post("/device/v2/app/updateDeviceName", r -> {
            JsonObject b = r.json();
            String nick = str(b, "nickname").trim();
            if (nick.isEmpty()) throw new Fail("613", "empty nickname");
            requireAdmin(num(b, "deviceId"), r.uid());
            byId(devices, "deviceId", num(b, "deviceId"), "613").addProperty("nickname", nick);
            return null;
        });
        post("/device/v2/app/takePhoto", r -> {
            long id = num(r.json(), "deviceId");
            r.query.put("robotId", String.valueOf(id));
            robot(r);
            pictures.computeIfAbsent(id, k -> new ArrayList<>()).add(base(r) + "/resource/app/picture/" + id + "/" + nextSeq());
            return null;
        });
        post("/device/v2/app/getPicture", r -> {
            long id = num(r.json(), "deviceId");
            if (member(id, r.uid()) == null) throw new Fail("605", "no such device");
            return pictures.getOrDefault(id, new ArrayList<>());
        });
        open("GET", "/resource/app/picture/{deviceId}/{id}", r -> image());
        get("/device/v2/app/getFamilyList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : myDevices(r)) {
                JsonObject g = deviceJson(d, r);
                g.addProperty("unReadNum", 0);
                out.add(g);
            }
            return out;
        });
        get("/device/v2/app/getFamilyMember", r -> {
            long familyId = r.ql("familyId");
            if (member(familyId, r.uid()) == null) throw new Fail("605", "not a member");
            JsonArray out = new JsonArray();
            for (JsonObject m : familyOf(familyId)) out.add(groupUser(m));
            return out;
        });
        post("/device/v2/app/inviteUser", r -> {
            JsonObject b = r.json();
            long familyId = num(b, "familyId");
            requireAdmin(familyId, r.uid());
            JsonObject invited = null;
            for (JsonObject u : users) if (str(u, "passport").equals(str(b, "passport").replace(" ", ""))) invited = u;
            if (invited == null) throw new Fail("607", "user not registered");
            if (member(familyId, num(invited, "id")) != null) throw new Fail("606", "already in the family");
            addMember(familyId, num(invited, "id"), 0, null);
            return familyInfo(familyOf(familyId));
        });
        post("/device/v2/app/updateAdmin", r -> {
            JsonObject b = r.json();
            long familyId = num(b, "familyId");
            JsonObject me = requireAdmin(familyId, r.uid());
            JsonObject to = member(familyId, num(b, "toUserId"));
            if (to == null || to == me) throw new Fail("608", "transfer failed");
            me.addProperty("role", 0);
            me.addProperty("syncKey", nextSeq());
            to.addProperty("role", 1);
            to.addProperty("syncKey", nextSeq());
            return jsonArray(familyOf(familyId));
        });
        post("/device/v2/app/updateFamily", r -> {
            JsonObject b = r.json();
            requireAdmin(num(b, "familyId"), r.uid());
            String nick = str(b, "nickname").trim();
            if (nick.isEmpty()) throw new Fail("613", "empty name");
            byId(devices, "deviceId", num(b, "familyId"), "613").addProperty("nickname", nick);
            return "ok";
        });
        post("/device/v2/app/updateUserName", r -> {
            JsonObject b = r.json();
            JsonObject m = member(num(b, "familyId"), r.uid());
            if (m == null) throw new Fail("613", "not a member");
            m.addProperty("label", str(b, "nickname").trim());
            m.addProperty("syncKey", nextSeq());
            return familyInfo(familyOf(num(b, "familyId")));
        });
        post("/device/v2/app/removeMember", r -> {
            JsonObject b = r.json();
            requireAdmin(num(b, "familyId"), r.uid());
            JsonObject m = member(num(b, "familyId"), num(b, "userId"));
            if (m == null || num(b, "userId") == r.uid()) throw new Fail("614", "remove failed");
            m.addProperty("deleted", 1);
            m.addProperty("syncKey", nextSeq());
            return "ok";
        });

        // ---------------- IM ----------------
        post("/v3/IM2/registerUser", r -> r.uid() + "@" + UUID.randomUUID().toString().substring(0, 8));
        post("/v3/IM2/sys/server/onLineStatus", r -> "ok");
        post("/v3/IM2/app/sendGroupVoiceMessage", r -> {
            if (member(r.ql("family"), r.uid()) == null) throw new Fail("605", "not a member");
            String id = String.valueOf(nextSeq());
            voices.put(id, firstPart(r.body, r.contentType));
            return id;
        });
        get("/v3/IM2/app/updateMessageStatus", r -> {
            messageStatus.put((int) r.ql("id"), (int) r.ql("status"));
            return null;
        });
        open("GET", "/v1/IM/app/playMedia/{id}", r -> {
            byte[] v = voices.get(r.vars.get("id"));
            return v != null ? new Raw("application/octet-stream", v) : audio();
        });

        // ---------------- device playback ----------------
        post("/robot/app/command", r -> {
            JsonObject rb = robot(r);
            rb.addProperty("lastCommand", num(r.json(), "cmd"));
            return null;
        });
        get("/robot/app/setVolume", r -> {
            JsonObject rb = robot(r);
            String v = String.valueOf(r.q("volume"));
            long vol = "add".equals(v) ? num(rb, "vol") + 10 : "reduce".equals(v) ? num(rb, "vol") - 10 : r.ql("volume");
            rb.addProperty("vol", Math.max(0, Math.min(100, vol)));
            return null;
        });
        get("/robot/app/getRobotStatus", r -> {
            JsonObject o = robot(r).deepCopy();
            o.remove("status");
            o.remove("lastCommand");
            return o;
        });
        get("/robot/app/setChannel", r -> {
            JsonObject rb = robot(r);
            rb.addProperty("playListId", r.ql("channelId"));
            // the device plays the channel's list from its first track (the app's 全部播放)
            for (JsonObject f : liveFavs(r.uid())) {
                if (num(f, "channelId") == r.ql("channelId")) {
                    rb.addProperty("songId", num(f, "musicId"));
                    rb.addProperty("status", 1);
                    break;
                }
            }
            return null;
        });
        get("/robot/app/setPlayType", r -> {
            long mode = r.ql("type");
            if (mode < 0 || mode > 3) throw new Fail("400", "bad play type");
            robot(r).addProperty("mode", mode);
            return null;
        });
        get("/robot/app/switchPlay", r -> {
            JsonObject rb = robot(r);
            rb.addProperty("playListId", r.ql("channelId"));
            rb.addProperty("mode", r.ql("playType"));
            return null;
        });
        get("/robot/app/playSong", r -> {
            JsonObject rb = robot(r);
            JsonObject m = music(r.ql("musicId"));
            if (payable(m)) throw new Fail("802", "not bought");
            rb.addProperty("playListId", num(m, "albumId"));
            rb.addProperty("songId", num(m, "id"));
            rb.addProperty("status", 1);
            return null;
        });
        get("/robot/app/playNext", r -> step(robot(r), 1));
        get("/robot/app/playPre", r -> step(robot(r), -1));
        get("/robot/app/playCurrent", r -> {
            JsonObject rb = robot(r);
            if (num(rb, "songId") == 0) throw new Fail("605", "nothing to play");
            rb.addProperty("status", 1);
            return null;
        });
        get("/robot/app/stop", r -> {
            robot(r).addProperty("status", 3);
            return null;
        });
        get("/robot/app/getRobotMusicPlay", r -> {
            JsonObject rb = robot(r);
            return num(rb, "songId") == 0 ? null : musicJson(music(num(rb, "songId")), r);
        });
        get("/robot/app/getRobotCurPlay", r -> {
            JsonObject rb = robot(r);
            return obj("status", num(rb, "status"), "music", num(rb, "songId") == 0 ? null : musicJson(music(num(rb, "songId")), r));
        });

        // ---------------- search ----------------
        get("/search/app/search", r -> {
            String k = r.q("keyword");
            return obj("album", obj("items", jsonArray(page(filter(albums, a -> matches(a, k)), 0, 10))),
                    "audio", obj("items", musicsJson(page(filter(musics, m -> matches(m, k)), 0, 10), r)),
                    "articles", obj("items", jsonArray(page(filter(articles, a -> matches(a, k)), 0, 10))),
                    "course", obj("items", jsonArray(page(filter(courses, c -> matches(c, k)), 0, 10))));
        });
        get("/search/app/album", r -> obj("items", jsonArray(page(filter(albums, a -> matches(a, r.q("keyword"))), r.ql("start"), r.ql("limit")))));
        get("/search/app/audio", r -> obj("items", musicsJson(page(filter(musics, m -> matches(m, r.q("keyword"))), r.ql("start"), r.ql("limit")), r)));
        get("/search/app/course", r -> obj("items", jsonArray(page(filter(courses, c -> matches(c, r.q("keyword"))), r.ql("start"), r.ql("limit")))));
        get("/search/app/article", r -> obj("items", jsonArray(page(filter(articles, a -> matches(a, r.q("keyword"))), r.ql("start"), r.ql("limit")))));
        get("/search/app/hot", r -> obj("items", arr(seed, "hot")));
        get("/search/app/childHot", r -> obj("items", arr(seed, "childHot")));

        // ---------------- catalogue ----------------
        get("/resource/app/album/getUpdatedAlbums/{timestamp}", r -> jsonArray(filter(albums, a -> num(a, "syncKey") > r.v("timestamp"))));
        get("/resource/app/album/getAlbumInfo/{albumId}", r -> album(r.v("albumId")));
        Handler albumsByIds = r -> {
            JsonArray out = new JsonArray();
            for (long id : longs(r.json(), "Ids")) for (JsonObject a : albums) if (num(a, "id") == id) out.add(a.deepCopy());
            return out;
        };
        post("/resource/app/album/getAlbums", albumsByIds);
        post("/resource/app/album/getAlbum", albumsByIds);
        post("/resource/app/music/getMusicDetails", r -> musicMap(r, "intro"));
        post("/resource/app/music/getMusicTags", r -> musicMap(r, "tags"));
        post("/resource/app/music/getMusics", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : longs(r.json(), "Ids")) {
                for (JsonObject m : musics) if (num(m, "id") == id) list.add(m);
                if (!lessonName(id).isEmpty()) list.add(track(id));
            }
            return musicsJson(list, r);
        });
        get("/resource/app/music/getAlbumMusics/{albumId}", r -> musicsJson(page(albumTracks(album(r.v("albumId")).get("id").getAsLong()), r.ql("start"), r.ql("limit")), r));
        get("/resource/app/music/getUpdatedMusics/{albumId}/{timestamp}",
                r -> musicsJson(filter(albumTracks(r.v("albumId")), m -> num(m, "syncKey") > r.v("timestamp")), r));
        get("/resource/app/music/isValid", r -> {
            String[] p = String.valueOf(r.q("url")).split("\\?")[0].split("/");
            long id;
            try {
                id = Long.parseLong(p[p.length - 1]);
            } catch (NumberFormatException e) {
                throw new Fail("400", "bad url");
            }
            JsonObject m = null;
            for (JsonObject x : musics) if (num(x, "id") == id) m = x;
            if (m == null || num(m, "deleted") == 1) throw new Fail("401", "resource offline");
            if (payable(m)) throw new Fail("802", "not bought");
            return null;
        });
        get("/resource/app/music/getShortPlayUrl/{musicId}", r -> {
            JsonObject m = music(r.v("musicId"));
            return base(r) + "/resource/app/music/getPlayUrl/" + num(m, "albumId") + "/" + num(m, "id") + "?type=0";
        });
        get("/resource/app/music/getPlayMedia/{id}", r -> audio());
        get("/resource/app/video/getPlayInfo/{musicId}", r -> playInfo(r, r.v("musicId"), r.q("imei")));
        get("/resource/app/video/getPlayInfo", r -> playInfo(r, 0, r.q("imei")));
        get("/recommend/app/getAlbums", r -> jsonArray(page(filter(albums, a -> !payable(a)), 0, 6)));
        get("/recommend/app/getChannelAlbums", r -> {
            long channel = r.ql("channelId");   // the tab's category
            return obj("item", jsonArray(page(filter(albums, a -> inCategory(num(a, "categoryId"), channel)), r.ql("start"), r.ql("limit"))));
        });
        get("/order/app/getGoodsPayStatus", r -> obj("isSuccess", true, "orderId", 0, "status", 0, "paySuccess", 0));

        // ---------------- favourites ----------------
        get("/favorite/app/getFavoriteMusics", r -> {
            List<JsonObject> live = filter(liveFavs(r.uid()), f -> num(f, "channelId") == 0);
            long albumId = r.ql("albumId");
            if (albumId != 0) live = filter(live, f -> num(f, "albumId") == albumId);
            int from = 0;
            for (int i = 0; i < live.size(); i++) if (r.ql("lastId") != 0 && num(live.get(i), "musicId") == r.ql("lastId")) from = i + 1;
            List<JsonObject> ms = new ArrayList<>();
            for (JsonObject f : page(live.subList(from, live.size()), r.ql("start"), r.ql("limit"))) ms.add(music(num(f, "musicId")));
            return obj("sum", live.size(), "items", musicsJson(ms, r));
        });
        get("/favorite/app/getUpdatedFavoriteMusics", r -> jsonArray(filter(favs(r.uid()), f -> num(f, "syncKey") > r.ql("timestamp"))));
        get("/favorite/app/isFavoriteMusic", r -> obj("isFavorite", isFav(r.uid(), r.ql("musicId")) ? 1 : 0));
        post("/favorite/app/getFavoriteMusicByAlbum", r -> {
            JsonArray out = new JsonArray();
            for (long id : longs(r.json(), "ids")) if (isFav(r.uid(), id)) out.add(id);
            return out;
        });
        post("/favorite/app/addFavoriteMusics", r -> {
            addFavs(r, 0, 0, itemIds(r.json()));
            return null;
        });
        post("/favorite/app/addFavoriteAlbum", r -> {
            List<Long> ids = longs(r.json(), "Ids");
            if (ids.isEmpty()) for (JsonObject m : albumTracks(r.ql("albumId"))) ids.add(num(m, "id"));
            addFavs(r, r.ql("channelId"), 0, ids);
            return null;
        });
        post("/favorite/app/addFavoriteAlbumAfter", r -> {
            robot(r);
            // the whole album (or course) but the tracks (lessons) the body names (those left unselected)
            List<Long> skip = longs(r.json(), "Ids");
            List<Long> ids = new ArrayList<>();
            for (JsonObject m : albumTracks(r.ql("albumId"))) if (!skip.contains(num(m, "id"))) ids.add(num(m, "id"));
            for (JsonElement l : arr(named(courses, r.ql("albumId")), "lessons")) if (!skip.contains(num(l.getAsJsonObject(), "id"))) ids.add(num(l.getAsJsonObject(), "id"));
            addFavs(r, r.ql("channelId"), r.ql("afterId"), ids);
            return null;
        });
        post("/favorite/app/addFavoriteLikeAfter", r -> {
            addFavs(r, 0, r.ql("afterId"), longs(r.json(), "Ids"));
            return null;
        });
        post("/favorite/app/addFavoriteMusicsAfter", r -> {
            robot(r);
            addFavs(r, r.ql("channelId"), r.ql("afterId"), itemIds(r.json()));
            return null;
        });
        Handler delete = r -> {
            removeFavs(r, longs(r.json(), "Ids"));
            return null;
        };
        post("/favorite/app/deleteFavoriteMusics", delete);
        post("/favorite/app/deleteRobotMusic", delete);
        get("/favorite/app/clearFavoriteMusics", r -> {
            removeFavs(r, null);
            return null;
        });
        get("/favorite/app/updateFavoriteMusicsOrder", r -> {
            addFavs(r, r.ql("channelId"), 0, new ArrayList<>());
            return null;
        });

        // ---------------- home sections ----------------
        get("/home/app/getBanners", r -> sections(r.ql("menuId"), true));
        get("/home/app/getMainMenus", r -> sections(0, false));
        for (String p : new String[]{"getListenBooks", "getListenBooksMore", "getCourseCenter", "getCourseChild", "getMoreCourse",
                "getParentingWikiAgeSort", "getParentingWikiSort", "getParentingWikiSortM5", "getParentUniversityMenuList"}) {
            get("/home/app/" + p, r -> sections(r.ql("menuId"), false));
        }
        get("/course/app/college/getDetailsImg", r -> sections(r.ql("menuId"), true));
        get("/home/app/getModuleM2", r -> {
            JsonArray all = sections(r.ql("menuId"), false);
            JsonArray out = new JsonArray();
            for (int i = 0; i < all.size() && (r.ql("rows") <= 0 || i < r.ql("rows")); i++) out.add(all.get(i));
            return out;
        });
        get("/home/app/changeBatches", r -> {
            JsonObject section = null;
            for (JsonElement e : arr(seed, "sections")) if (num(e.getAsJsonObject(), "id") == r.ql("menuId")) section = e.getAsJsonObject().deepCopy();
            if (section == null) throw new Fail("404", "no such section");
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : arr(section, "items")) items.add(e);
            int turn = batchTurns.merge(r.ql("menuId"), 1, Integer::sum);
            if (!items.isEmpty()) Collections.rotate(items, -(turn % items.size()));
            JsonArray rotated = new JsonArray();
            items.forEach(rotated::add);
            section.add("items", rotated);
            JsonArray out = new JsonArray();
            out.add(section);
            return out;
        });
        get("/home/app/getPagedAlbums", r -> obj("albums", jsonArray(page(filter(albums, a -> inCategory(num(a, "categoryId"), r.ql("menuId"))),
                r.ql("start"), r.ql("limit")))));
        get("/home/app/getArticles", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : page(filter(articles, a -> inCategory(num(a, "categoryId"), r.ql("menuId"))), r.ql("start"), r.ql("limit"))) {
                JsonObject it = a.deepCopy();
                it.addProperty("type", 1);
                out.add(it);
            }
            return obj("items", out);
        });

        // ---------------- courses and study ----------------
        Handler courseList = r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : page(filter(courses, c -> inCategory(num(c, "categoryId"), r.ql("menuId"))), r.ql("start"), r.ql("limit")))
                out.add(courseJson(c, r));
            return obj("albums", out);
        };
        get("/course/app/getCourseList", courseList);
        get("/course/app/college/getCourseList", courseList);
        Handler menus = r -> {
            long pid = r.q("pid") != null ? r.ql("pid") : r.ql("menuId");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(seed, "collegeMenus")) if (num(e.getAsJsonObject(), "pid") == pid) out.add(e);
            return out;
        };
        get("/course/app/college/getCourseChild", menus);
        get("/course/app/college/getCategoryMenu", menus);
        get("/course/app/getAllLessons/{albumId}", r -> courseJson(course(r.v("albumId")), r));
        get("/course/app/getUpdatedCourses/{timestamp}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : courses) if (num(c, "syncKey") > r.v("timestamp")) out.add(courseJson(c, r));
            return out;
        });
        get("/course/app/study/updateStudy", r -> {
            course(r.ql("courseId"));
            saveStudy(r, studies, obj("albumId", r.ql("courseId"), "resId", r.ql("lessonId"), "status", 1));
            return null;
        });
        Handler study = r -> {
            for (JsonElement e : arr(r.json(), "items")) saveStudy(r, studies, e.getAsJsonObject());
            return null;
        };
        post("/course/app/study/updateStudy", study);
        post("/course/app/study/updateAlbumStudy", study);
        post("/course/app/audition/updateCourseAudition", r -> {
            for (JsonElement e : arr(r.json(), "items")) saveStudy(r, auditions, e.getAsJsonObject());
            return null;
        });
        get("/course/app/audition/getAuditionedLessons/{courseId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : auditions.getOrDefault(r.uid(), new ArrayList<>())) if (num(s, "albumId") == r.v("courseId")) out.add(lessonItem(s));
            return out;
        });
        get("/course/app/study/getStudiedLessons/{courseId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : recordsNewestFirst(r.uid())) if (num(s, "albumId") == r.v("courseId") && num(s, "status") == 2) out.add(lessonItem(s));
            return out;
        });
        get("/course/app/study/getStudyRecord", r -> {
            List<JsonObject> list = filter(recordsNewestFirst(r.uid()), s -> (r.ql("albumId") == 0 || num(s, "albumId") == r.ql("albumId"))
                    && (r.ql("lastId") == 0 || num(s, "id") < r.ql("lastId")));
            JsonArray out = new JsonArray();
            for (JsonObject s : page(list, 0, r.ql("limit"))) out.add(lessonItem(s));
            return out;
        });
        get("/course/app/study/getStudyingCourse", r -> {
            JsonArray out = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (JsonObject s : recordsNewestFirst(r.uid())) {
                JsonObject c = null;
                for (JsonObject x : courses) if (num(x, "id") == num(s, "albumId")) c = x;
                if (c == null || seen.contains(num(c, "id")) || finished(r.uid(), c) || !inCategory(num(c, "categoryId"), r.ql("courseId"))) continue;
                seen.add(num(c, "id"));
                out.add(lessonItem(s));
            }
            return out;
        });
        get("/course/app/study/getStudiedCourse", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : courses) {
                if (!finished(r.uid(), c) || !inCategory(num(c, "categoryId"), r.ql("courseId"))) continue;
                out.add(obj("id", num(c, "id"), "name", str(c, "name"), "intro", str(c, "intro"),
                        "cover", base(r) + "/resource/app/cover/getCourseCover/" + num(c, "id")));
            }
            return out;
        });
        get("/course/app/study/getAllStudiedCourses", r -> {
            JsonArray cs = new JsonArray();
            JsonArray ls = new JsonArray();
            for (JsonObject c : courses) {
                int n = 0;
                for (JsonElement l : arr(c, "lessons")) {
                    JsonObject rec = record(r.uid(), num(c, "id"), num(l.getAsJsonObject(), "id"));
                    if (rec != null && num(rec, "status") == 2) n++;
                }
                if (n > 0) cs.add(obj("id", num(c, "id"), "name", str(c, "name"), "intro", str(c, "intro"),
                        "studied", n, "lesson_count", arr(c, "lessons").size()));
            }
            for (JsonObject s : recordsNewestFirst(r.uid())) ls.add(lessonItem(s));
            return obj("courses", cs, "lessons", ls);
        });

        // ---------------- VIP and orders (never paid) ----------------
        post("/order/app/getGoodsPrices", r -> priceOrder(r.json(), "memberships", false, r));
        post("/order/app/placeOrder", r -> priceOrder(r.json(), "memberships", true, r));
        get("/order/app/getPayInfo", r -> {
            JsonObject o = myOrder(r, r.ql("orderId"));
            String channel = String.valueOf(r.q("channel"));
            String payInfo;
            if ("alipay".equals(channel)) {
                payInfo = "out_trade_no=" + num(o, "orderId") + "&total_amount=" + num(o, "amount") + "&subject=" + str(o, "desc");
            } else if ("wxpay".equals(channel)) {
                payInfo = gson.toJson(obj("appId", "stub", "partnerId", "stub", "payId", String.valueOf(num(o, "orderId")),
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", "stub", "pkg", "Sign=WXPay"));
            } else {
                throw new Fail("400", "unsupported pay channel");
            }
            o.addProperty("psp", channel);
            return obj("orderId", num(o, "orderId"), "payInfo", payInfo);
        });
        get("/order/app/getOrderStatus/{orderId}", r -> obj("orderId", num(myOrder(r, r.v("orderId")), "orderId"), "paySuccess", 0));
        get("/order/app/getOrderHistory", r -> {
            long from = r.ql("startTime");
            long to = r.q("endTime") == null || r.q("endTime").isEmpty() ? Long.MAX_VALUE : r.ql("endTime");
            JsonArray out = new JsonArray();
            for (JsonObject o : orders.values()) {
                if (num(o, "userId") == r.uid() && num(o, "createTime") >= from && num(o, "createTime") <= to)
                    out.add(obj("orderId", num(o, "orderId")));
            }
            return out;
        });
        // Records are of paid orders only, and no order is ever paid here: they are the seed's past
        // (long expired) ones, newest first, from lastId down.
        get("/order/app/getOrderRecords", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : arr(seed, "orderRecords")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "userId") == r.uid() && num(o, "createTime") <= r.ql("lastId")) mine.add(o);
            }
            mine.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
            return jsonArray(page(mine, 0, r.ql("limit")));
        });
        get("/order/app/getAlbumPrice/{id}", r -> goodsInfo(album(r.v("id")), 2));
        get("/order/app/getBookPrice/{id}", r -> goodsInfo(album(r.v("id")), 2));
        get("/vip/app/getVipPrices", r -> arr(seed, "memberships"));
        get("/vip/app/tasteMemberShip", r -> {
            throw new Fail("20013", "membership trial is not available");
        });
        // no member, unless a test's own call set memberBenefitsForTest: the fields it sets
        get("/vip/app/getMemberBenefits", r -> {
            JsonObject m = obj("id", r.uid(), "invitations", 0, "vipLevel", 0, "vipEndTime", 0,
                    "vipTasteDays", 0, "serverTime", System.currentTimeMillis());
            JsonObject member = memberBenefitsForTest;
            if (member != null) {
                for (Map.Entry<String, JsonElement> e : member.entrySet()) m.add(e.getKey(), e.getValue());
            }
            return m;
        });

        // ---------------- partner music service: activities and goods ----------------
        get("/kg/app/getActives", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(seed, "kgActives")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (kgJoined.getOrDefault(r.uid(), new ArrayList<>()).contains(num(a, "id"))) a.addProperty("status", 2);
                // "status" carries the device's music type (KGSpUtils.getType()), not an activity status
                out.add(a);
            }
            return out;
        });
        post("/kg/app/joinActive", r -> {
            long id = num(r.json(), "activityId");
            boolean known = false;
            for (JsonElement e : arr(seed, "kgActives")) known |= num(e.getAsJsonObject(), "id") == id;
            if (!known) throw new Fail("400", "no such activity");
            List<Long> joined = kgJoined.computeIfAbsent(r.uid(), k -> new ArrayList<>());
            if (joined.contains(id)) throw new Fail("605", "already joined");
            joined.add(id);
            return null;
        });
        post("/kg/app/sendToken", r -> "kg-" + r.uid() + "-" + UUID.randomUUID().toString().substring(0, 8));
        get("/kg/app/getGoods", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(seed, "kgGoods")) if (num(e.getAsJsonObject(), "type") == r.ql("type")) out.add(e);
            return out;
        });
        post("/kg/app/placeOrder", r -> priceOrder(r.json(), "kgGoods", true, r));

        // ---------------- media, covers and pages ----------------
        open("GET", "/resource/app/music/getPlayUrl/{albumId}/{musicId}", r -> audio());
        open("GET", "/music/app/getLessonPlayUrl/{id}", r -> audio());
        open("GET", "/music/app/play", r -> audio());
        open("GET", "/resource/app/ad/video/getPlayUrl/{id}", r -> audio());
        open("GET", "/resource/app/cover/getAlbumCover/{id}", r -> image());
        open("GET", "/resource/app/cover/getMusicCover/{id}", r -> image());
        open("GET", "/resource/app/cover/getCourseCover/{id}", r -> image());
        open("GET", "/resource/app/cover/getDeviceHead/{id}", r -> image());
        open("GET", "/resource/app/avatar/getUserAvatar/{id}", r -> {
            byte[] a = avatars.get(r.v("id"));
            return a != null ? new Raw("image/png", a) : image();
        });
        open("GET", "/resource/app/detail/getAlbumDetail/{id}", r -> {
            JsonObject a = named(albums, r.v("id"));
            return html(str(a, "name"), str(a, "intro"));
        });
        open("GET", "/resource/app/detail/getMusicDetail/{id}", r -> {
            JsonObject m = named(musics, r.v("id"));
            if (str(m, "name").isEmpty()) m = named(articles, r.v("id"));
            if (str(m, "name").isEmpty()) m = obj("name", lessonName(r.v("id")), "intro", "");
            return html(str(m, "name"), str(m, "intro"));
        });
        open("GET", "/resource/app/detail/getCourseDetail/{id}", r -> {
            JsonObject c = named(courses, r.v("id"));
            return html(str(c, "name"), str(c, "intro"));
        });
        open("GET", "/resource/app/detail/getVideoDetail/{id}", r -> html("课时介绍", lessonName(r.v("id"))));
        open("GET", "/resource/app/ad/static/getCourseAdContent/{id}", r -> {
            JsonObject c = named(courses, r.v("id"));
            return html(str(c, "name"), str(c, "ad").isEmpty() ? str(c, "intro") : str(c, "ad"));
        });
    }

    private JsonObject bySn(String sn) {
        for (JsonObject d : devices) if (str(d, "sn").equals(sn)) return d;
        throw new Fail("602", "unknown device code");
    }

    private Object step(JsonObject rb, int delta) {
        if (num(rb, "songId") == 0) throw new Fail("605", "nothing to play");
        List<JsonObject> list = albumTracks(num(music(num(rb, "songId")), "albumId"));
        int i = list.indexOf(music(num(rb, "songId")));
        JsonObject next = list.get(Math.floorMod(i + delta, list.size()));
        rb.addProperty("songId", num(next, "id"));
        rb.addProperty("status", 1);
        return null;
    }

    private JsonObject musicMap(Req r, String field) {
        JsonObject out = new JsonObject();
        for (long id : longs(r.json(), "Ids")) for (JsonObject m : musics) if (num(m, "id") == id) out.addProperty(String.valueOf(id), str(m, field));
        return out;
    }

    private String lessonName(long lessonId) {
        for (JsonObject c : courses)
            for (JsonElement l : arr(c, "lessons")) if (num(l.getAsJsonObject(), "id") == lessonId) return str(l.getAsJsonObject(), "name");
        return "";
    }

    /** Video lessons play from a direct URL (mode 3); a paid course answers 802 unless the lesson is a free audition. */
    private JsonObject playInfo(Req r, long courseId, String lesson) {
        long lessonId;
        try {
            lessonId = Long.parseLong(String.valueOf(lesson));
        } catch (NumberFormatException e) {
            throw new Fail("400", "bad lesson id");
        }
        for (JsonObject c : courses) {
            if (courseId != 0 && num(c, "id") != courseId) continue;
            for (JsonElement e : arr(c, "lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "id") != lessonId) continue;
                if (payable(c) && num(l, "audition") != 1) throw new Fail("802", "not bought");
                return obj("playMode", 3, "title", str(l, "name"), "cover", base(r) + "/resource/app/cover/getCourseCover/" + num(c, "id"),
                        "playUrl", base(r) + "/resource/app/music/getPlayUrl/" + num(c, "id") + "/" + lessonId + "?type=1");
            }
        }
        throw new Fail("404", "no such lesson");
    }

    private JsonObject goodsInfo(JsonObject g, int type) {
        return obj("goodsId", num(g, "id"), "goodsType", type, "name", str(g, "name"), "price", num(g, "price"),
                "vipPrice", num(g, "vipPrice"), "paid", 0);
    }
}
