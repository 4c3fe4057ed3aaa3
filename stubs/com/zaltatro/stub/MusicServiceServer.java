/* Stand-in for the music service that the client in com.zaltatro.common talks to (not served by any
 * registry): a small loopback HTTP server (JDK HttpServer + Gson) that answers each /v1/... path the
 * client posts to from its own seed catalogue (music_seed.json beside this file), checks each
 * request's signature the way the client makes it, signs users in by the SMS code it issued (logged
 * to System.out), and answers every privilege as not paid. State lives in memory. */
package com.zaltatro.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Maps each path to a Route that names where the signed fields come from (the JSON body, a fixed
 * header list, or none) and which signature schemes to try, and handle() runs every POST through
 * that route. verify() accepts the first scheme whose MD5 over the key-sorted fields, the scheme
 * name and the appkey matches the signature header. It stores that scheme on the Request so
 * currentUser() can tell uuid sign-ins from token sessions. Handlers return the data part, which
 * is wrapped in a status 1 envelope, while an ApiError becomes a status 0 envelope with HTTP 200.
 * handle() is synchronized, so the catalogue lists and the code, user, session and favourites maps
 * share one lock.
 */
public class MusicServiceServer {

    private static final String BODY = "body";
    private static final String HEADERS = "headers";
    private static final String NONE = "none";
    /** 各签名方式从请求头补上的身份字段，与客户端 MusicApiClient.sign* 相同 */
    private static final Map<String, List<String>> CONTEXT = new HashMap<>();
    /** 以请求头为签名内容的接口所签的字段 */
    private static final List<String> HEADER_FIELDS = Arrays.asList(
            "appid", "uuid", "timestamp", "nonce", "userid", "token", "clientver", "clienttime");
    private static final int FAVOURITE_LIST = 2;
    private static final long CODE_TTL_MS = 5 * 60 * 1000;

    static {
        CONTEXT.put("default", Arrays.asList("appid", "userid", "token"));
        CONTEXT.put("nouser", Arrays.asList("appid", "uuid"));
        CONTEXT.put("uuid", Arrays.asList("appid", "uuid", "userid"));
        CONTEXT.put("userid", Arrays.asList("appid"));
        CONTEXT.put("mobile", Arrays.asList("appid"));
        CONTEXT.put("third", new ArrayList<>());
    }

    private final int requestedPort;
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> appKeys = new HashMap<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> songs = new ArrayList<>();
    private final List<JsonObject> specials = new ArrayList<>();
    private final List<JsonObject> ranks = new ArrayList<>();
    /** 歌词 id（歌曲序号 + 1）→ accesskey */
    private final Map<Integer, String> lyricKeys = new HashMap<>();

    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<JsonObject>> favourites = new HashMap<>();
    private final Map<String, Set<String>> activations = new HashMap<>();
    private int nextUserId = 100001;
    private int nextFileId = 1;

    private final Map<String, Route> routes = new HashMap<>();

    public MusicServiceServer() {
        this(Integer.getInteger("smart.music.port", 8867));
    }

    public MusicServiceServer(int port) {
        this.requestedPort = port;
        loadSeed(System.getProperty("smart.music.seed", "stubs/com/zaltatro/stub/music_seed.json"));
        route("/v1/send_mobile_code", BODY, this::sendMobileCode, "mobile");
        route("/v1/login_by_verifycode", BODY, this::loginByVerifyCode, "nouser");
        route("/v1/login_by_token", BODY, this::loginByToken, "userid");
        route("/v1/get_user_info", BODY, this::userInfo, "default");
        route("/v1/get_third_token", BODY, r -> {
            throw new ApiError(20020, "third-party sign-in is not available");
        }, "third");
        route("/v1/activate", BODY, this::activate, "default", "uuid");
        route("/v1/get_privilege", BODY, this::privilege, "default", "uuid");
        route("/v1/media/get_res_privilege", NONE, this::resourcePrivilege, "default");
        route("/v1/category/alllist", BODY, r -> list(categories), "default");
        route("/v1/category/special", BODY, this::categorySpecials, "default");
        route("/v1/album/info", BODY, this::albumInfo, "default");
        route("/v1/album/song", BODY, this::albumSongs, "default");
        route("/v1/rank/list", BODY, this::rankList, "default");
        route("/v1/rank/song", BODY, this::rankSongs, "default");
        route("/v1/recommend/everyday_song", BODY, this::everydaySongs, "default");
        route("/v1/song/info", BODY, this::songInfo, "default");
        route("/v1/lyric/search", BODY, this::lyricSearch, "default");
        route("/v1/lyric/download", BODY, this::lyricDownload, "default");
        route("/v1/search/song_search", BODY, r -> searchSongs(r, r.string("keyword")), "default");
        route("/v1/search/album_search", BODY, this::searchAlbums, "default");
        route("/v1/search/special_search", BODY, this::searchSpecials, "default");
        route("/v1/search/lyric_search", BODY, this::searchLyrics, "default");
        route("/v1/cloudlist_get_list", BODY, this::cloudLists, "default");
        route("/v1/cloudlist_get_list_all_file", BODY, this::cloudListFiles, "default");
        route("/v1/cloudlist_add_song", HEADERS, this::cloudListAdd, "default");
        route("/v1/cloudlist_del_song", HEADERS, this::cloudListDel, "default");
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** 最近给该手机号发出、尚未用掉的验证码 */
    public synchronized String codeFor(String mobile) {
        String[] code = codes.get(mobile);
        return code == null ? null : code[0];
    }

    public static void main(String[] args) throws IOException {
        MusicServiceServer server = new MusicServiceServer();
        server.start();
        System.out.println("music service stand-in on http://127.0.0.1:" + server.getPort());
    }

    // ---- 请求处理 ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                reply(exchange, 404, error(404, "no such path"));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, error(405, "POST only"));
                return;
            }
            Request r = new Request(exchange.getRequestHeaders(), readBody(exchange.getRequestBody()));
            r.scheme = verify(route, r);
            if (r.scheme == null) {
                reply(exchange, 403, error(20006, "signature mismatch"));
                return;
            }
            JsonObject result = new JsonObject();
            try {
                JsonElement data = route.handler.handle(r);
                result.addProperty("status", 1);
                result.addProperty("error_code", 0);
                result.add("data", data);
            } catch (ApiError e) {
                result = error(e.code, e.getMessage());
            }
            reply(exchange, 200, result);
        } catch (RuntimeException e) {
            reply(exchange, 400, error(400, String.valueOf(e.getMessage())));
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static void reply(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 0);
        json.addProperty("error_code", code);
        json.addProperty("error", message);
        return json;
    }

    // ---- 签名 ----

    /** 返回验证通过的签名方式，都不通过时 null */
    private String verify(Route route, Request r) {
        String key = appKeys.get(r.header("appid"));
        String signature = r.header("signature");
        if (key == null || signature == null) {
            return null;
        }
        for (String scheme : route.schemes) {
            Map<String, String> fields = new HashMap<>();
            if (BODY.equals(route.source)) {
                for (Map.Entry<String, JsonElement> entry : r.body.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (!value.isJsonNull()) {
                        fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            } else if (HEADERS.equals(route.source)) {
                for (String name : HEADER_FIELDS) {
                    fields.put(name, r.header(name));
                }
            }
            for (String name : CONTEXT.get(scheme)) {
                fields.putIfAbsent(name, r.header(name));
            }
            if (sign(scheme, fields, key).equals(signature)) {
                return scheme;
            }
        }
        return null;
    }

    static String sign(String scheme, Map<String, String> fields, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(fields).entrySet()) {
            if (entry.getValue() == null || "signature".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((scheme + "|" + sb + "|" + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 当前用户：uuid 方式只认 userid，其余方式要 userid 与 token 对得上 */
    private String currentUser(Request r) throws ApiError {
        String userId = r.header("userid");
        if ("uuid".equals(r.scheme)) {
            if (!users.containsKey(userId)) {
                throw new ApiError(20016, "unknown user");
            }
            return userId;
        }
        String token = r.header("token");
        if (userId == null || token == null || !userId.equals(sessions.get(token))) {
            throw new ApiError(20018, "token invalid, please sign in");
        }
        return userId;
    }

    // ---- 账号与权限 ----

    private JsonElement sendMobileCode(Request r) throws ApiError {
        String mobile = r.string("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(20001, "invalid mobile");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        System.out.println("[music stand-in] SMS code for " + mobile + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("count_down", 60);
        return data;
    }

    private JsonElement loginByVerifyCode(Request r) throws ApiError {
        String mobile = r.string("mobile");
        String[] issued = codes.get(mobile);
        if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis() || !issued[0].equals(r.string("code"))) {
            throw new ApiError(20002, "verify code error");
        }
        codes.remove(mobile);
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (mobile.equals(u.get("mobile").getAsString())) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userid", String.valueOf(nextUserId++));
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(7));
            users.put(user.get("userid").getAsString(), user);
        }
        String token = hex(16);
        sessions.put(token, user.get("userid").getAsString());
        JsonObject data = user.deepCopy();
        data.addProperty("token", token);
        return data;
    }

    private JsonElement loginByToken(Request r) throws ApiError {
        JsonObject data = users.get(currentUser(r)).deepCopy();
        data.addProperty("token", r.header("token"));
        data.addProperty("vip_type", 0);
        return data;
    }

    private JsonElement userInfo(Request r) throws ApiError {
        JsonObject data = users.get(currentUser(r)).deepCopy();
        String mobile = data.get("mobile").getAsString();
        data.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        data.addProperty("vip_type", 0);
        return data;
    }

    private JsonElement activate(Request r) throws ApiError {
        String userId = currentUser(r);
        String devType = r.string("devtype");
        if (devType == null || devType.isEmpty()) {
            throw new ApiError(20001, "devtype required");
        }
        activations.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(devType);
        JsonObject data = new JsonObject();
        data.addProperty("userid", userId);
        data.addProperty("devtype", devType);
        data.addProperty("activated", 1);
        return data;
    }

    /** 会员权限：一律未付费 */
    private JsonElement privilege(Request r) throws ApiError {
        String userId = currentUser(r);
        JsonObject data = new JsonObject();
        data.addProperty("userid", userId);
        data.addProperty("is_vip", 0);
        data.addProperty("vip_type", 0);
        data.addProperty("vip_end_time", "");
        JsonArray devTypes = new JsonArray();
        for (String devType : activations.getOrDefault(userId, new LinkedHashSet<>())) {
            devTypes.add(devType);
        }
        data.add("activated", devTypes);
        return data;
    }

    /** 资源权限：每个资源都答未付费 */
    private JsonElement resourcePrivilege(Request r) throws ApiError {
        currentUser(r);
        JsonArray info = new JsonArray();
        JsonElement resources = r.body.get("resource");
        if (resources != null && resources.isJsonArray()) {
            for (JsonElement resource : resources.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.addProperty("hash", resource.isJsonObject() && resource.getAsJsonObject().has("hash")
                        ? resource.getAsJsonObject().get("hash").getAsString() : resource.getAsString());
                item.addProperty("privilege", 0);
                item.addProperty("paid", 0);
                info.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return data;
    }

    // ---- 曲库与排行 ----

    private JsonElement categorySpecials(Request r) throws ApiError {
        int categoryId = r.integer("categoryid", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject special : specials) {
            if (special.get("categoryid").getAsInt() == categoryId) {
                found.add(specialView(special));
            }
        }
        return page(found, r);
    }

    private JsonElement albumInfo(Request r) throws ApiError {
        JsonObject album = album(r.integer("albumid", 0));
        JsonObject data = album.deepCopy();
        data.addProperty("songcount", albumSongList(album).size());
        return data;
    }

    private JsonElement albumSongs(Request r) throws ApiError {
        return page(albumSongList(album(r.integer("albumid", 0))), r);
    }

    private JsonElement rankList(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rank : ranks) {
            JsonObject view = rank.deepCopy();
            view.remove("songs");
            list.add(view);
        }
        return list(list);
    }

    private JsonElement rankSongs(Request r) throws ApiError {
        int rankId = r.integer("rankid", 0);
        for (JsonObject rank : ranks) {
            if (rank.get("rankid").getAsInt() == rankId) {
                if (r.body.has("ranktype") && rank.get("ranktype").getAsInt() != r.integer("ranktype", 0)) {
                    throw new ApiError(20011, "ranktype does not match");
                }
                return page(songList(rank.getAsJsonArray("songs")), r);
            }
        }
        throw new ApiError(20010, "rank not found");
    }

    /** 每日推荐：按日期和用户轮换取 10 首 */
    private JsonElement everydaySongs(Request r) throws ApiError {
        String userId = currentUser(r);
        List<JsonObject> list = new ArrayList<>();
        long start = LocalDate.now().toEpochDay() + Long.parseLong(userId);
        for (int i = 0; i < Math.min(10, songs.size()); i++) {
            list.add(songView(songs.get((int) ((start + i) % songs.size()))));
        }
        return list(list);
    }

    private JsonElement songInfo(Request r) throws ApiError {
        JsonObject song = song(r.string("hash"));
        if (song == null) {
            throw new ApiError(20010, "song not found");
        }
        return songView(song);
    }

    // ---- 歌词 ----

    private JsonElement lyricSearch(Request r) throws ApiError {
        String keyword = decoded(r.string("keyword")).toLowerCase();
        int duration = r.integer("duration", 0);
        List<JsonObject> found = new ArrayList<>();
        JsonObject byHash = song(r.string("hash"));
        if (byHash != null && byHash.has("lyric")) {
            found.add(byHash);
        } else {
            for (JsonObject song : songs) {
                if (song.has("lyric") && !keyword.isEmpty()
                        && song.get("songname").getAsString().toLowerCase().contains(keyword)) {
                    found.add(song);
                }
            }
            found.sort(Comparator.comparingInt(s -> Math.abs(s.get("duration").getAsInt() - duration)));
        }
        JsonArray candidates = new JsonArray();
        for (JsonObject song : found) {
            int id = songs.indexOf(song) + 1;
            JsonObject candidate = new JsonObject();
            candidate.addProperty("id", id);
            candidate.addProperty("accesskey", lyricKeys.get(id));
            candidate.addProperty("song", song.get("songname").getAsString());
            candidate.addProperty("singer", song.get("singername").getAsString());
            candidate.addProperty("duration", song.get("duration").getAsInt());
            candidates.add(candidate);
        }
        JsonObject data = new JsonObject();
        data.add("candidates", candidates);
        return data;
    }

    private JsonElement lyricDownload(Request r) throws ApiError {
        int id = r.integer("id", 0);
        String key = lyricKeys.get(id);
        if (key == null || !key.equals(r.string("accesskey"))) {
            throw new ApiError(20012, "lyric not found");
        }
        if (!"lrc".equals(r.string("fmt"))) {
            throw new ApiError(20001, "only lrc is served");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("fmt", "lrc");
        data.addProperty("charset", "utf8");
        data.addProperty("content", songs.get(id - 1).get("lyric").getAsString());
        return data;
    }

    // ---- 搜索 ----

    private JsonElement searchSongs(Request r, String keyword) throws ApiError {
        String word = required(keyword);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : songs) {
            if (matches(word, song, "songname", "singername")) {
                found.add(songView(song));
            }
        }
        return page(found, r);
    }

    private JsonElement searchAlbums(Request r) throws ApiError {
        String word = required(decoded(r.string("keyword")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : albums) {
            if (matches(word, album, "albumname", "singername")) {
                found.add(album);
            }
        }
        return page(found, r);
    }

    private JsonElement searchSpecials(Request r) throws ApiError {
        String word = required(decoded(r.string("keyword")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject special : specials) {
            if (matches(word, special, "specialname", "intro")) {
                found.add(specialView(special));
            }
        }
        return page(found, r);
    }

    private JsonElement searchLyrics(Request r) throws ApiError {
        String word = required(decoded(r.string("keyword")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : songs) {
            if (!song.has("lyric")) {
                continue;
            }
            for (String line : song.get("lyric").getAsString().split("\n")) {
                if (line.toLowerCase().contains(word)) {
                    JsonObject view = songView(song);
                    view.addProperty("lyric", line.replaceFirst("^\\[[^]]*]", ""));
                    found.add(view);
                    break;
                }
            }
        }
        return page(found, r);
    }

    // ---- 云端歌单（“我喜欢”） ----

    private JsonElement cloudLists(Request r) throws ApiError {
        List<JsonObject> files = favourites(currentUser(r));
        JsonObject list = new JsonObject();
        list.addProperty("listid", FAVOURITE_LIST);
        list.addProperty("collection_id", FAVOURITE_LIST);
        list.addProperty("name", "我喜欢");
        list.addProperty("count", files.size());
        return list(new ArrayList<>(Arrays.asList(list)));
    }

    private JsonElement cloudListFiles(Request r) throws ApiError {
        List<JsonObject> files = favourites(currentUser(r));
        if (r.integer("listid", 0) != FAVOURITE_LIST) {
            throw new ApiError(20030, "no such list");
        }
        return page(files, r);
    }

    private JsonElement cloudListAdd(Request r) throws ApiError {
        List<JsonObject> files = favourites(currentUser(r));
        JsonArray added = new JsonArray();
        for (JsonElement element : dataItems(r)) {
            JsonObject item = element.getAsJsonObject();
            String hash = item.has("hash") ? item.get("hash").getAsString() : "";
            if (hash.isEmpty()) {
                throw new ApiError(20001, "hash required");
            }
            boolean exists = false;
            for (JsonObject file : files) {
                exists |= hash.equalsIgnoreCase(file.get("hash").getAsString());
            }
            if (!exists) {
                JsonObject file = item.deepCopy();
                file.addProperty("fileid", nextFileId++);
                file.addProperty("addtime", System.currentTimeMillis() / 1000);
                files.add(file);
                added.add(file);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("listid", FAVOURITE_LIST);
        data.addProperty("count", files.size());
        data.add("info", added);
        return data;
    }

    private JsonElement cloudListDel(Request r) throws ApiError {
        List<JsonObject> files = favourites(currentUser(r));
        JsonArray deleted = new JsonArray();
        for (JsonElement element : dataItems(r)) {
            int fileId = element.getAsJsonObject().get("fileid").getAsInt();
            if (files.removeIf(file -> file.get("fileid").getAsInt() == fileId)) {
                JsonObject item = new JsonObject();
                item.addProperty("fileid", fileId);
                deleted.add(item);
            }
        }
        if (deleted.size() == 0) {
            throw new ApiError(20031, "file not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("listid", FAVOURITE_LIST);
        data.addProperty("count", files.size());
        data.add("info", deleted);
        return data;
    }

    private List<JsonObject> favourites(String userId) {
        return favourites.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static JsonArray dataItems(Request r) throws ApiError {
        JsonElement data = r.body.get("data");
        if (data == null || !data.isJsonArray()) {
            throw new ApiError(20001, "data required");
        }
        return data.getAsJsonArray();
    }

    // ---- 数据 ----

    private void loadSeed(String path) {
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("music seed not readable: " + path, e);
        }
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            appKeys.put(app.getAsJsonObject().get("appid").getAsString(), app.getAsJsonObject().get("appkey").getAsString());
        }
        addAll(categories, seed.getAsJsonArray("categories"));
        addAll(albums, seed.getAsJsonArray("albums"));
        addAll(songs, seed.getAsJsonArray("songs"));
        addAll(specials, seed.getAsJsonArray("specials"));
        addAll(ranks, seed.getAsJsonArray("ranks"));
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).has("lyric")) {
                lyricKeys.put(i + 1, hex(8));
            }
        }
    }

    private static void addAll(List<JsonObject> target, JsonArray source) {
        for (JsonElement element : source) {
            target.add(element.getAsJsonObject());
        }
    }

    private JsonObject song(String hash) {
        for (JsonObject song : songs) {
            if (song.get("hash").getAsString().equalsIgnoreCase(hash)) {
                return song;
            }
        }
        return null;
    }

    private JsonObject album(int albumId) throws ApiError {
        for (JsonObject album : albums) {
            if (album.get("albumid").getAsInt() == albumId) {
                return album;
            }
        }
        throw new ApiError(20010, "album not found");
    }

    private List<JsonObject> albumSongList(JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject song : songs) {
            if (song.get("albumid").getAsInt() == album.get("albumid").getAsInt()) {
                list.add(songView(song));
            }
        }
        return list;
    }

    private List<JsonObject> songList(JsonArray hashes) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement hash : hashes) {
            JsonObject song = song(hash.getAsString());
            if (song != null) {
                list.add(songView(song));
            }
        }
        return list;
    }

    /** 歌曲对外的样子：不带歌词，带专辑名 */
    private JsonObject songView(JsonObject song) {
        JsonObject view = song.deepCopy();
        view.remove("lyric");
        for (JsonObject album : albums) {
            if (album.get("albumid").getAsInt() == song.get("albumid").getAsInt()) {
                view.addProperty("albumname", album.get("albumname").getAsString());
            }
        }
        return view;
    }

    private static JsonObject specialView(JsonObject special) {
        JsonObject view = special.deepCopy();
        view.remove("songs");
        view.addProperty("songcount", special.getAsJsonArray("songs").size());
        return view;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonObject data = new JsonObject();
        JsonArray info = new JsonArray();
        items.forEach(info::add);
        data.addProperty("total", items.size());
        data.add("info", info);
        return data;
    }

    /** 分页：page 从 1 开始，pagesize 不大于 0 时给空页 */
    private static JsonObject page(List<JsonObject> items, Request r) throws ApiError {
        int page = Math.max(1, r.integer("page", 1));
        int size = r.integer("pagesize", 20);
        JsonArray info = new JsonArray();
        for (int i = (page - 1) * size; size > 0 && i < items.size() && i < page * size; i++) {
            info.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", items.size());
        data.addProperty("page", page);
        data.addProperty("pagesize", size);
        data.add("info", info);
        return data;
    }

    private static boolean matches(String word, JsonObject item, String... fields) {
        for (String field : fields) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static String required(String keyword) throws ApiError {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new ApiError(20001, "keyword required");
        }
        return keyword.trim().toLowerCase();
    }

    /** 专辑、歌单、歌词的关键词由客户端做过 URL 编码 */
    private static String decoded(String keyword) {
        try {
            return keyword == null ? "" : URLDecoder.decode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private void route(String path, String source, Handler handler, String... schemes) {
        routes.put(path, new Route(source, schemes, handler));
    }

    private interface Handler {
        JsonElement handle(Request r) throws ApiError;
    }

    private static class Route {
        final String source;
        final String[] schemes;
        final Handler handler;

        Route(String source, String[] schemes, Handler handler) {
            this.source = source;
            this.schemes = schemes;
            this.handler = handler;
        }
    }

    private static class Request {
        final Headers headers;
        final JsonObject body;
        String scheme;

        Request(Headers headers, JsonObject body) {
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String string(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        int integer(String name, int fallback) throws ApiError {
            String value = string(name);
            if (value == null) {
                return fallback;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(20001, "bad " + name);
            }
        }
    }

    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
