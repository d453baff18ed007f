/*
 * Stand-in for the app's own server: the backend behind com.kq.bjmfdj.api.ApiInterface and
 * CommunalApiInterface (accounts and SMS codes, gold tasks, money and withdrawals, the drama
 * catalogue, logs, config and server status). It keeps its state in memory and reads its drama
 * catalogue, task rules and texts from stubs/server/catalogue.json. Request bodies come as the app
 * sends them: JSON encrypted with SdkUtils.encryptString (XXTEA, Base64 text); answers are the
 * BaseResponse envelope {code, msg, data} (code 1 = ok), HTTP 401 without a valid token.
 *
 * Start: java -cp <classes and gson> stubserver.StubServer [port] [catalogue.json]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class StubServer {
    /** The keys the app's request code encrypts with. */
    static final String[] KEYS = {"YOUR_ENCRYPTION_KEY", "ENCRYPTION_KEY_PLACEHOLDER"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final JsonObject cat;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Integer> likeNums = new HashMap<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    /** Withdrawal orders waiting for the payout confirmation: order number to user id. */
    private final Map<String, Integer> orders = new HashMap<>();
    private final List<Map<String, Object>> broadcast = new ArrayList<>();
    private final Map<Integer, byte[]> uploads = new HashMap<>();
    /** Recorded installs: device code to install time (seconds). */
    private final Map<String, Long> installs = new HashMap<>();
    /** The logs the app reported (addinstalllog, adduselog, setoaid, getcsjcallback): their bodies, oldest first. */
    private final Map<String, List<JsonObject>> reports = new HashMap<>();
    private final Set<Integer> divideJoined = new HashSet<>();
    private final List<String> feedbacks = new ArrayList<>();
    private int nextUserId = 10001;
    private int nextId = 1;
    /**
     * While true the server is in maintenance: its monitoring endpoint says so and every other request
     * answers HTTP 503. -Dstub.maintenance=true starts it so.
     */
    public volatile boolean maintenance = Boolean.getBoolean("stub.maintenance");
    /**
     * The update server's state (UpgradeManager's check and install report, app/upgrade/*): the
     * newest version of the app (-Dstub.update.version; none, the app's own is the newest) and its
     * package, the file -Dstub.update.file (a missing file fails its download) or, with none named, a
     * small placeholder package. The versions whose install the app reported are kept.
     */
    public volatile String updateVersion = System.getProperty("stub.update.version");
    public volatile String updateFile = System.getProperty("stub.update.file");
    public final List<String> updateInstalls = new ArrayList<>();
    /** The server's clock: its days (sign-ins, check-ins, tasks done today) and hours (the meal subsidy). */
    public volatile Clock clock = Clock.systemDefaultZone();

    static final class User {
        int id;
        String mobile = "", device = "", nickname, avatar = "", token, oaid = "", pushId = "";
        int gender;
        long coin;
        double cash;
        boolean zfb, wx;
        int cardId;
        long cardExpire;
        int watchSeconds;
        String watchDay = "";
        final Set<Integer> viewedToday = new HashSet<>();
        final Set<Integer> likes = new HashSet<>();
        final Map<Integer, JsonObject> history = new LinkedHashMap<>();
        final List<Map<String, Object>> moneyLog = new ArrayList<>();
        final List<Map<String, Object>> treasureLog = new ArrayList<>();
        final Map<Integer, Integer> extractTimes = new HashMap<>();
        final Map<Integer, TaskState> tasks = new HashMap<>();
        int[] card;
        /** How many of the card's digits are turned, from the units up. */
        int cardFlipped;
        /** The card's reward videos the ad network reported and no getCardTask has used yet: their counts. */
        final List<Integer> cardRewards = new ArrayList<>();
    }

    /** A user's progress in one task. */
    static final class TaskState {
        String day = "";
        int days;
        int count;
        long last;
        final Set<Integer> claimed = new HashSet<>();
        boolean subscribed;
        int lastGood;
    }

    private StubServer(int port, Path catalogue) throws IOException {
        cat = JsonParser.parseString(Files.readString(catalogue)).getAsJsonObject();
        for (JsonElement d : cat.getAsJsonArray("dramas")) {
            JsonObject o = d.getAsJsonObject();
            likeNums.put(o.get("shortplay_id").getAsInt(), o.get("like_num").getAsInt());
        }
        // The server listens on the loopback address only, so just programs on this machine reach
        // it, unlike a backend the app calls over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on this machine; port 0 picks a free one. */
    public static StubServer start(int port, Path catalogue) throws IOException {
        return new StubServer(port, catalogue);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        System.out.println("stub server on " + start(port, data).baseUrl());
    }

    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The logs the app reported to one endpoint ("addinstalllog", "adduselog", …), oldest first. */
    public synchronized List<JsonObject> reports(String name) {
        return new ArrayList<>(reports.getOrDefault(name, List.of()));
    }

    /** The SMS code last sent to a number (what the phone would show). */
    public synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** Whether an account holds that phone number (one deleted holds none). */
    public synchronized boolean hasAccount(String mobile) {
        return users.values().stream().anyMatch(x -> x.mobile.equals(mobile));
    }

    /** The feedback texts users sent, oldest first. */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Unauthorized extends RuntimeException {
    }

    private static final class Failure extends RuntimeException {
        Failure(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().toLowerCase();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        Object out;
        try {
            Object data;
            if (maintenance && !path.equals("/api/crontab/monitoring/index")) throw new IllegalStateException("维护中");
            synchronized (this) {
                if (path.equals("/api/common/upload")) body = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                data = route(path, q, body, ex.getRequestHeaders().getFirst("token"));
            }
            out = data instanceof byte[] ? data : m("code", 1, "msg", "ok", "data", data);
        } catch (Unauthorized e) {
            status = 401;
            out = m("code", 401, "msg", "请登录", "data", null);
        } catch (Failure e) {
            out = m("code", 0, "msg", e.getMessage(), "data", null);
        } catch (RuntimeException e) {
            status = e instanceof IllegalStateException && maintenance ? 503 : 500;
            out = m("code", 0, "msg", String.valueOf(e), "data", null);
        }
        byte[] bytes = out instanceof byte[] b ? b : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> q, byte[] body, String token) {
        if (path.startsWith("/uploads/")) {
            return uploads.get(Integer.parseInt(path.substring(9)));
        }
        if (path.startsWith("/update/")) {
            return updatePackage();
        }
        String p = path.startsWith("/api/") ? path.substring(5) : path;
        switch (p) {
            case "app/index/getconfig": return cat.get("config");
            case "app/index/getprotocol": return protocols(q.getOrDefault("type", ""));
            case "app/index/getoaidkey": return cat.get("oaid_key").getAsString();
            case "app/index/sendcode": return sendCode(json(body));
            case "app/user/login": return login(json(body));
            case "crontab/monitoring/index": return maintenance ? m("code", 1, "msg", "服务器维护中") : m("code", 0, "msg", "");
            case "app/shortplay/getcategory": return cat.get("categories");
            case "app/shortplay/getrecommend": return recommend(q.get("channel"));
            case "app/shortplay/getshortplay": return page(q);
            case "app/shortplay/gethotsearch": return hotSearch();
            case "app/shortplay/getdetail": return detail(intOf(q.get("shortplay_id")), tokens.get(token));
            case "app/log/addsearchlog": searches.merge(json(body).get("content").getAsString(), 1, Integer::sum); return null;
            case "app/log/addinstalllog": installs.putIfAbsent(str(report(p, body), "code"), clock.millis() / 1000); return null;
            case "app/log/adduselog", "app/log/setoaid": report(p, body); return null;
            case "app/msg/setdebug": json(body); return null;
            case "app/log/getcsjcallback": {
                Long installed = installs.get(str(report(p, body), "code"));
                return m("ug_param1", installed == null ? 0 : installed, "ug_param2", installed == null ? 0 : 1);
            }
            case "app/task/getad": return cat.get("ad");
            case "csj/reward": reward(q); return null;
            case "app/task/treasurebroadcast": return m("count", broadcast.size(), "list", broadcast);
            case "app/card/index": return cat.get("cards");
            case "app/card/getexplain": return cat.get("card_explain").getAsString();
            case "app/upgrade/check": return upgradeCheck(plainJson(body));
            case "app/upgrade/install": updateInstalls.add(str(plainJson(body), "v")); return m();
            default: break;
        }
        User u = tokens.get(token);
        if (u == null) {
            throw new Unauthorized();
        }
        switch (p) {
            case "app/user/getsign": return sign(u);
            case "app/user/getuserinfo": return userInfo(u);
            case "app/user/edituserinfo": return editUser(u, json(body));
            case "app/user/logout": tokens.remove(u.token); return null;
            case "app/user/destroy": return destroy(u, json(body));
            case "common/upload": uploads.put(nextId, body); return m("url", "/uploads/" + nextId, "fullurl", baseUrl() + "uploads/" + nextId++);
            case "app/index/feedback": return feedback(json(body));
            case "app/msg/pushset": u.pushId = str(json(body), "jg_id"); return null;
            case "app/shortplay/shortplaylike": return like(u, json(body).get("shortplay_id").getAsInt());
            case "app/log/addhistorylog": return history(u, json(body));
            case "app/log/addviewlog": return view(u, json(body));
            case "app/fund/index": return money(u);
            case "app/fund/fundlog": return moneyLog(u, q);
            case "app/pay/extract": return extract(u, json(body));
            case "app/pay/ordernotify": return orderNotify(u, json(body));
            case "app/pay/userauth": return bind(u, json(body), true);
            case "app/pay/unlock": return bind(u, m2("type", q.getOrDefault("type", "1")), false);
            case "app/task/index": return q.containsKey("base_id") ? task(u, intOf(q.get("base_id"))) : allTasks(u);
            case "app/task/finishtask": return finish(u, intOf(q.get("base_id")));
            case "app/task/finishupgradead": return upgradeAd(u, intOf(q.get("base_id")));
            case "app/task/getcardtask": return cardTask(u);
            case "app/task/getduration": watchDay(u); return m("user_duration", u.watchSeconds, "new_duration", u.watchSeconds);
            case "app/task/divide": return divide(u);
            case "app/task/subscribe": state(u, 112).subscribed = true; state(u, 112).day = LocalDate.now(clock).toString(); return null;
            case "app/task/starttreasure": return treasure(u, json(body).get("times").getAsInt());
            case "app/task/treasurelog": return pageOf(u.treasureLog, q);
            case "app/task/turntableupgrade": return turntableUpgrade(u);
            case "app/card/buycard": return buyCard(u, json(body).get("id").getAsInt());
            default: throw new Failure("unknown api " + p);
        }
    }

    // ---------------------------------------------------------------- bodies

    /** The content of the first part of a multipart/form-data body (the uploaded file). */
    static byte[] filePart(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Failure("缺少文件");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int from = text.indexOf("\r\n\r\n") + 4, to = text.indexOf("\r\n--" + contentType.substring(b + 9), from);
        if (from < 4 || to < 0) throw new Failure("缺少文件");
        return Arrays.copyOfRange(body, from, to);
    }

    /** Decrypts a body the way the app encrypts it (SdkUtils.encryptString with one of KEYS). */
    /** Keeps a log the app reports under its endpoint's name and prints it. */
    private JsonObject report(String path, byte[] body) {
        JsonObject o = json(body);
        String name = path.substring(path.lastIndexOf('/') + 1);
        reports.computeIfAbsent(name, k -> new ArrayList<>()).add(o);
        System.out.println("[stub log] " + name + " " + o);
        return o;
    }

    JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        for (String key : KEYS) {
            String plain = Xxtea.decryptString(text, key);
            if (plain != null && plain.startsWith("{")) {
                return JsonParser.parseString(plain).getAsJsonObject();
            }
        }
        throw new Failure("数据非法");
    }

    /** The update server's requests come as plain JSON (UpdateCallback, InstallCallback). */
    private static JsonObject plainJson(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Offers the newest version when it is newer than the app's ("v"); code 0 says it is up to date. */
    private Object upgradeCheck(JsonObject req) {
        String version = updateVersion;
        if (version == null || compareVersions(version, str(req, "v")) <= 0) throw new Failure("已是最新版本");
        String md5 = null;
        try {
            md5 = new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(updatePackage())).toString(16);
            md5 = "0".repeat(32 - md5.length()) + md5;
        } catch (Exception e) {
            // no package to serve: the check still offers the version, its download fails
        }
        return m("status", 1, "url", baseUrl() + "update/bjmfdj-" + version + ".apk", "version", version,
                "appName", "bjmfdj", "md5", md5);
    }

    private byte[] updatePackage() {
        if (updateFile == null) return ("bjmfdj " + updateVersion + " (placeholder package)").getBytes(StandardCharsets.UTF_8);
        try {
            return Files.readAllBytes(Path.of(updateFile));
        } catch (IOException e) {
            throw new IllegalStateException("no package: " + updateFile);
        }
    }

    /** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intOf(x[i]) : 0, i < y.length ? intOf(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static final class Xxtea {
        static final int DELTA = 1346980673;

        static String decryptString(String data, String key) {
            try {
                byte[] plain = decrypt(Base64.getMimeDecoder().decode(data), key.getBytes(StandardCharsets.UTF_8));
                return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        static byte[] decrypt(byte[] data, byte[] keyBytes) {
            if (data.length == 0) return data;
            int[] v = toInts(data, false);
            byte[] key = new byte[16];
            System.arraycopy(keyBytes, 0, key, 0, Math.min(16, keyBytes.length));
            int[] k = toInts(key, false);
            int n = v.length - 1;
            if (n >= 1) {
                int z, y = v[0], p;
                int sum = (6 + 52 / (n + 1)) * DELTA;
                while (sum != 0) {
                    int e = (sum >>> 2) & 3;
                    for (p = n; p > 0; p--) {
                        z = v[p - 1];
                        y = v[p] -= mx(sum, y, z, p, k, e);
                    }
                    z = v[n];
                    y = v[0] -= mx(sum, y, z, 0, k, e);
                    sum -= DELTA;
                }
            }
            int len = v.length << 2, m = v[v.length - 1];
            len -= 4;
            if (m < len - 3 || m > len) return null;
            byte[] out = new byte[m];
            for (int i = 0; i < m; i++) out[i] = (byte) (v[i >> 2] >>> ((i & 3) << 3));
            return out;
        }

        static int mx(int sum, int y, int z, int p, int[] k, int e) {
            return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
        }

        static int[] toInts(byte[] data, boolean pack) {
            int n = (data.length + 3) >> 2;
            int[] v = new int[pack ? n + 1 : n];
            if (pack) v[n] = data.length;
            for (int i = 0; i < data.length; i++) v[i >> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
            return v;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(JsonObject b) {
        String mobile = str(b, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Failure("手机号格式不正确");
        // six digits, the length the app's code dialogs take
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        // The code is only printed and kept for sentCode; no SMS is sent, unlike a real code
        // service, which delivers it to the phone.
        System.out.println("[stub sms] " + mobile + " code " + code);
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Failure("验证码错误");
        codes.remove(mobile);
    }

    /** Phone login (mobile + SMS code) or device login (the device's user code alone). */
    private Object login(JsonObject b) {
        String mobile = str(b, "mobile");
        User user = null;
        boolean isNew = false;
        if (!mobile.isEmpty()) {
            checkCode(mobile, str(b, "code").isEmpty() ? str(b, "password") : str(b, "code"));
            for (User x : users.values()) if (x.mobile.equals(mobile)) user = x;
        } else {
            String device = str(b, "code");
            if (device.isEmpty()) throw new Failure("缺少设备码");
            for (User x : users.values()) if (x.device.equals(device) && x.mobile.isEmpty()) user = x;
            if (user == null) {
                user = newUser();
                user.device = device;
                isNew = true;
            }
        }
        if (user == null) {
            user = newUser();
            user.mobile = mobile;
            isNew = true;
        }
        if (user.token != null) tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        long now = clock.millis() / 1000;
        return m("id", user.id, "mobile", user.mobile, "account", user.mobile, "nickname", user.nickname,
                "avatar", user.avatar, "qq", "", "birthday", "", "gender", user.gender, "is_check", 0,
                "token", user.token, "createtime", now, "expiretime", now + 30 * 86400L,
                "expires_in", 30 * 86400L, "is_register", isNew ? 1 : 0);
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.nickname = "用户" + u.id;
        users.put(u.id, u);
        gold(u, cat.get("new_user_coin").getAsLong(), "新人红包");
        return u;
    }

    private Object sign(User u) {
        String params = gson.toJson(m("user_id", u.id, "nickname", u.nickname, "ts", clock.millis() / 1000));
        return m("params", params, "sign", md5(params + cat.get("oaid_key").getAsString()));
    }

    private Object userInfo(User u) {
        boolean card = u.cardExpire > clock.millis() / 1000;
        JsonObject c = card ? byId(cat.getAsJsonArray("cards"), "id", u.cardId) : null;
        return m("account", u.mobile, "nickname", u.nickname, "avatar", u.avatar, "token", u.token,
                "amount", round(amount(u)), "gender", u.gender, "type", u.mobile.isEmpty() ? "2" : "1",
                "user_id", u.id, "id", u.id, "coin", u.coin, "str", "ID:" + u.id,
                "card_str", c == null ? "" : c.get("name").getAsString(), "card_ratio", c == null ? 0 : c.get("ratio").getAsFloat(),
                "card_expire_time", card ? u.cardExpire : 0);
    }

    private Object editUser(User u, JsonObject b) {
        if (b.has("nickname")) u.nickname = str(b, "nickname");
        if (b.has("avatar")) u.avatar = str(b, "avatar");
        if (b.has("gender")) u.gender = b.get("gender").getAsInt();
        return null;
    }

    private Object feedback(JsonObject b) {
        String content = str(b, "content").trim();
        if (content.isEmpty()) throw new Failure("请输入反馈内容");
        feedbacks.add(content);
        return null;
    }

    private Object destroy(User u, JsonObject b) {
        // the app sends the code as its request's first field (LoginRequest.mobile)
        if (!u.mobile.isEmpty()) checkCode(u.mobile, str(b, "code").isEmpty() ? str(b, "mobile") : str(b, "code"));
        users.remove(u.id);
        tokens.remove(u.token);
        return null;
    }

    // ---------------------------------------------------------------- dramas

    private List<Object> protocols(String type) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("protocols"))
            if (type.isEmpty() || type.equals(e.getAsJsonObject().get("type").getAsString())) out.add(e);
        return out;
    }

    private JsonObject drama(JsonObject d) {
        int id = d.get("shortplay_id").getAsInt();
        JsonObject r = d.deepCopy();
        r.addProperty("cover_image", "covers/" + id + ".png");
        r.addProperty("category_name", categoryName(d.get("category_id").getAsInt()));
        r.addProperty("like_num", likeNums.get(id));
        r.addProperty("status", 1);
        return r;
    }

    private String categoryName(int id) {
        for (JsonElement c : cat.getAsJsonArray("categories"))
            for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("children"))
                if (ch.getAsJsonObject().get("id").getAsInt() == id) return ch.getAsJsonObject().get("name").getAsString();
        return "";
    }

    private List<JsonObject> dramas(Set<Integer> categories, String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("dramas")) {
            JsonObject d = e.getAsJsonObject();
            if (!categories.isEmpty() && !categories.contains(d.get("category_id").getAsInt())) continue;
            if (channel != null && !channel.isEmpty() && !channel.equals(d.get("channel").getAsString())) continue;
            out.add(drama(d));
        }
        return out;
    }

    private Object recommend(String channel) {
        List<JsonObject> list = dramas(Set.of(), channel);
        list.sort((a, b) -> score(b) - score(a));
        return m("list", list, "count", list.size());
    }

    private int score(JsonObject d) {
        return d.get("like_num").getAsInt() + 10 * views.getOrDefault(d.get("shortplay_id").getAsInt(), 0);
    }

    /** A page of the dramas of the given categories (a parent stands for its children). */
    private Object page(Map<String, String> q) {
        Set<Integer> ids = new HashSet<>();
        for (String s : q.getOrDefault("category_ids", "").split(",")) {
            if (s.isBlank()) continue;
            int id = Integer.parseInt(s.trim());
            ids.add(id);
            for (JsonElement c : cat.getAsJsonArray("categories"))
                if (c.getAsJsonObject().get("id").getAsInt() == id)
                    for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("children")) ids.add(ch.getAsJsonObject().get("id").getAsInt());
        }
        return pageOf(dramas(ids, q.get("channel")), q);
    }

    private Object hotSearch() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] ch : new String[][]{{"man", "1"}, {"female", "2"}}) {
            List<JsonObject> list = dramas(Set.of(), ch[1]);
            list.sort((a, b) -> hot(b) - hot(a));
            out.put(ch[0], list);
        }
        return out;
    }

    private int hot(JsonObject d) {
        int n = score(d);
        for (Map.Entry<String, Integer> s : searches.entrySet())
            if (d.get("title").getAsString().contains(s.getKey())) n += 20 * s.getValue();
        return n;
    }

    private Object detail(int id, User u) {
        JsonObject d = byId(cat.getAsJsonArray("dramas"), "shortplay_id", id);
        if (d == null) throw new Failure("短剧不存在");
        JsonObject r = drama(d);
        r.addProperty("is_like", u != null && u.likes.contains(id) ? 1 : 0);
        return r;
    }

    private Object like(User u, int id) {
        if (byId(cat.getAsJsonArray("dramas"), "shortplay_id", id) == null) throw new Failure("短剧不存在");
        boolean liked = !u.likes.remove(id);
        if (liked) u.likes.add(id);
        likeNums.merge(id, liked ? 1 : -1, Integer::sum);
        return m("like_num", likeNums.get(id));
    }

    private Object history(User u, JsonObject b) {
        u.history.remove(b.get("id").getAsInt());
        u.history.put(b.get("id").getAsInt(), b);
        return null;
    }

    private Object view(User u, JsonObject b) {
        int id = b.get("id").getAsInt();
        views.merge(id, 1, Integer::sum);
        watchDay(u);
        u.viewedToday.add(id);
        u.watchSeconds += b.has("duration") ? b.get("duration").getAsInt() : 0;
        return null;
    }

    private void watchDay(User u) {
        String today = LocalDate.now(clock).toString();
        if (!today.equals(u.watchDay)) {
            u.watchDay = today;
            u.watchSeconds = 0;
            u.viewedToday.clear();
        }
    }

    // ---------------------------------------------------------------- money

    private double amount(User u) {
        return u.cash + (double) u.coin / cat.get("exchange_rate").getAsInt();
    }

    private void gold(User u, long coin, String remark) {
        u.coin += coin;
        u.moneyLog.add(0, m("id", nextId++, "type", 1, "remark", remark, "num", (coin >= 0 ? "+" : "") + coin, "create_time", LocalDateTime.now(clock).format(TIME)));
    }

    private void cash(User u, double yuan, String remark) {
        u.cash += yuan;
        u.moneyLog.add(0, m("id", nextId++, "type", 2, "remark", remark, "num", String.format("%+.2f", yuan), "create_time", LocalDateTime.now(clock).format(TIME)));
    }

    private Object money(User u) {
        List<Object> options = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("withdraw")) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("extract_id").getAsInt(), limit = o.get("times").getAsInt();
            options.add(m("amount", o.get("amount").getAsFloat(), "extract_id", id, "times", limit == 0 ? 0 : limit - u.extractTimes.getOrDefault(id, 0)));
        }
        TaskState sign = state(u, 100);
        return m("sign_day", sign.days, "sign_check", LocalDate.now(clock).toString().equals(sign.day) ? 1 : 0,
                "coin", u.coin, "amount", round(amount(u)), "str", "约" + String.format("%.2f", amount(u)) + "元",
                "exchange_rate", cat.get("exchange_rate").getAsInt() + "金币=1元", "list", options,
                "close_extract", 0, "is_zfb", u.zfb, "is_wx", u.wx);
    }

    private Object moneyLog(User u, Map<String, String> q) {
        int type = intOf(q.getOrDefault("type", "0"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : u.moneyLog) if (type == 0 || (Integer) e.get("type") == type) list.add(e);
        return pageOf(list, q);
    }

    /** A withdrawal: cash first, then gold at the exchange rate; the order waits for orderNotify. */
    private Object extract(User u, JsonObject b) {
        JsonObject o = byId(cat.getAsJsonArray("withdraw"), "extract_id", b.get("extract_id").getAsInt());
        if (o == null) throw new Failure("提现档位不存在");
        String type = str(b, "type");
        if ("2".equals(type) ? !u.wx : !u.zfb) throw new Failure("请先绑定提现账户");
        int id = o.get("extract_id").getAsInt(), limit = o.get("times").getAsInt();
        if (limit > 0 && u.extractTimes.getOrDefault(id, 0) >= limit) throw new Failure("该档位提现次数已用完");
        double yuan = o.get("amount").getAsDouble();
        if (amount(u) + 1e-9 < yuan) throw new Failure("余额不足");
        double fromCash = Math.min(u.cash, yuan);
        if (fromCash > 0) cash(u, -fromCash, "提现");
        long coins = Math.round((yuan - fromCash) * cat.get("exchange_rate").getAsInt());
        if (coins > 0) gold(u, -coins, "提现");
        u.extractTimes.merge(id, 1, Integer::sum);
        String no = "W" + clock.millis() + u.id + nextId++;
        orders.put(no, u.id);
        // No money is paid out: the order is only recorded until orderNotify removes it, and
        // package_info stays empty, unlike a real payout, which goes through the payment service.
        return m("status", 1, "balance", round(amount(u)), "order_no", no, "package_info", "");
    }

    private Object orderNotify(User u, JsonObject b) {
        Integer owner = orders.get(str(b, "order_no"));
        if (owner == null || owner != u.id) throw new Failure("订单不存在");
        orders.remove(str(b, "order_no"));
        return null;
    }

    private Object bind(User u, JsonObject b, boolean on) {
        if (on && str(b, "auth_code").isEmpty()) throw new Failure("授权失败");
        if ("2".equals(str(b, "type"))) u.wx = on;
        else u.zfb = on;
        return null;
    }

    private Object buyCard(User u, int id) {
        JsonObject c = byId(cat.getAsJsonArray("cards"), "id", id);
        if (c == null) throw new Failure("卡片不存在");
        // The price is cash income (yuan), paid from cash first, then from gold at the exchange rate.
        double price = c.get("price").getAsDouble();
        if (amount(u) + 1e-9 < price) throw new Failure("余额不足");
        double fromCash = Math.min(u.cash, price);
        String remark = "兑换" + c.get("name").getAsString();
        if (fromCash > 0) cash(u, -fromCash, remark);
        long coins = Math.round((price - fromCash) * cat.get("exchange_rate").getAsInt());
        if (coins > 0) gold(u, -coins, remark);
        u.cardId = id;
        u.cardExpire = clock.millis() / 1000 + c.get("duration").getAsLong() * 60;
        return cat.get("cards");
    }

    // ---------------------------------------------------------------- tasks

    private TaskState state(User u, int baseId) {
        return u.tasks.computeIfAbsent(baseId, k -> new TaskState());
    }

    /** A task's count of today (reset when the day changes). */
    private TaskState today(User u, int baseId) {
        TaskState s = state(u, baseId);
        String today = LocalDate.now(clock).toString();
        if (!today.equals(s.day) && baseId != 100 && baseId != 108 && baseId != 110 && baseId != 111 && baseId != 114 && baseId != 112 && baseId != 107) {
            s.day = today;
            s.count = 0;
            s.claimed.clear();
        }
        return s;
    }

    private JsonObject rule(int baseId) {
        JsonObject r = byId(cat.getAsJsonArray("tasks"), "base_id", baseId);
        if (r == null) throw new Failure("任务不存在");
        return r;
    }

    private Object allTasks(User u) {
        Map<String, Object> all = new LinkedHashMap<>();
        for (JsonElement e : cat.getAsJsonArray("tasks")) {
            int id = e.getAsJsonObject().get("base_id").getAsInt();
            all.put("task_" + id, task(u, id));
        }
        return all;
    }

    private Map<String, Object> task(User u, int baseId) {
        JsonObject r = rule(baseId);
        // the reward-video slots of the flip card, the wheel's further draws and the reward videos (the ad stand-in loads any slot)
        String slot = baseId == 103 || baseId == 113 || baseId == 116 ? "task" + baseId : null;
        Map<String, Object> t = m("id", baseId, "base_id", baseId, "base_ad", 1, "base_ad_id", slot,
                "base_award", r.get("base_award").getAsFloat(), "upgrade_ad", 1, "upgrade_ad_id", slot,
                "upgrade_award", r.get("upgrade_award").getAsInt(), "name", r.get("name").getAsString(),
                "award_type", baseId == 108 ? 2 : 1, "award_show", r.get("award_show").getAsString(), "sort", r.get("sort").getAsInt());
        t.put("detail", detail(u, baseId, r));
        return t;
    }

    private Object detail(User u, int baseId, JsonObject r) {
        TaskState s = today(u, baseId);
        String today = LocalDate.now(clock).toString();
        long now = clock.millis() / 1000;
        switch (baseId) {
            case 100: case 108: {
                boolean done = today.equals(s.day);
                int streak = done || LocalDate.now(clock).minusDays(1).toString().equals(s.day) ? s.days : 0;
                List<Object> awards = new ArrayList<>();
                JsonArray a = r.getAsJsonArray("awards");
                for (int i = 0; i < a.size(); i++) awards.add(m("award", a.get(i).getAsNumber(), "day", i + 1, "is_ad", false));
                // day is the day of the cycle that today's sign-in is (or was), from 1.
                return m("award", awards, "day", done ? streak : streak % a.size() + 1, "status", done ? 1 : 0, "hint", "", "duration", "");
            }
            case 101: case 102: case 109: {
                List<Object> tiers = new ArrayList<>();
                JsonArray a = r.getAsJsonArray("tiers");
                int progress = progress(u, baseId, s);
                for (int i = 0; i < a.size(); i++) {
                    JsonArray tier = a.get(i).getAsJsonArray();
                    int status = s.claimed.contains(i) ? 2 : progress >= tier.get(0).getAsInt() ? 1 : 0;
                    // the watch-time tiers as the gold float reads them: 1 to come, 3 reached, 4 claimed
                    if (baseId == 101) status = s.claimed.contains(i) ? 4 : progress >= tier.get(0).getAsInt() ? 3 : 1;
                    tiers.add(m("award", tier.get(1).getAsInt(), "duration", tier.get(0).getAsInt(), "times", tier.get(0).getAsInt(), "status", status));
                }
                return baseId == 109 ? m("schedule", tiers, "str", "", "times", progress) : m("award", tiers, "schedule", progress);
            }
            // schedule: the gold of the card's turned digits, 0 while no card is in play
            case 103: return m("detail", u.card == null ? null : card(u), "last_time", s.last == 0 ? null : timeOf(s.last),
                    "interval_duration", r.get("interval").getAsInt() / 3600, "schedule", cardGold(u));
            case 104: {
                List<Object> meals = new ArrayList<>();
                JsonArray a = r.getAsJsonArray("meals");
                for (int i = 0; i < a.size(); i++) meals.add(m("award", a.get(i).getAsJsonArray().get(2).getAsInt(), "id", i,
                        "status", mealStatus(s, a.get(i).getAsJsonArray(), i), "start", hourOf(a.get(i).getAsJsonArray().get(0).getAsString()),
                        "end", hourOf(a.get(i).getAsJsonArray().get(1).getAsString())));
                return m("award", meals);
            }
            case 105: return m("last_time", s.last == 0 ? "" : timeOf(s.last), "interval_duration", r.get("interval").getAsInt(), "today_count", s.count);
            case 110: case 111: {
                List<Object> days = new ArrayList<>();
                for (int i = 0; i < r.get("days").getAsInt(); i++)
                    days.add(m("times", i + 1, "status", i < s.days ? 1 : 0, "date", ""));
                return m("schedule", days, "str", "已连续" + s.days + "天", "str1", "", "status", today.equals(s.day) ? 1 : 0);
            }
            // 1 to reserve, 2 reserved today (claimable from tomorrow), 3 claimable
            case 112: return m("award", r.get("base_award").getAsInt(), "status", !s.subscribed ? 1 : today.equals(s.day) ? 2 : 3);
            case 113: {
                List<Object> goods = new ArrayList<>();
                for (JsonElement g : r.getAsJsonArray("goods")) goods.add(m("award", g.getAsJsonArray().get(1).getAsInt(), "id", g.getAsJsonArray().get(0).getAsInt()));
                int times = r.get("times").getAsInt();
                // the rewards for draws made today: times draws, status 1 claimed
                List<Object> extra = new ArrayList<>();
                JsonArray a = r.getAsJsonArray("extra");
                for (int i = 0; i < a.size(); i++) extra.add(m("times", a.get(i).getAsJsonArray().get(0).getAsInt(),
                        "award", a.get(i).getAsJsonArray().get(1).getAsInt(), "status", s.claimed.contains(i) ? 1 : 0));
                return m("goods", goods, "residue_times", times - s.count, "times", s.count, "goods_id", s.lastGood, "extra_list", extra);
            }
            case 114: {
                List<Object> days = new ArrayList<>();
                for (int i = 0; i < 7; i++) days.add(m("date", LocalDate.now(clock).minusDays(Math.max(0, s.days - 1) - i).toString(), "status", i < s.days ? 1 : 0));
                return m("schedule", days, "award", r.get("pool").getAsLong(), "real_award", s.count, "people_number", String.valueOf(divideJoined.size()),
                        "opening_date", LocalDate.now(clock).plusDays(7 - Math.min(7, s.days)).toString(),
                        // 1 first check-in, 2 check in today, 3 checked in today, 5 share to claim, 6 claimed
                        "status", s.count > 0 ? 6 : s.days >= 7 ? 5 : LocalDate.now(clock).toString().equals(s.day) ? 3 : s.days == 0 ? 1 : 2);
            }
            case 115: {
                List<Object> goods = new ArrayList<>();
                for (JsonElement g : r.getAsJsonArray("goods")) goods.add(m("id", g.getAsJsonArray().get(0).getAsInt(), "award", g.getAsJsonArray().get(1).getAsString()));
                return m("extra_list", List.of(), "goods_list", goods, "times", s.count);
            }
            case 116: {
                List<Object> videos = new ArrayList<>();
                JsonArray a = r.getAsJsonArray("videos");
                for (int i = 0; i < a.size(); i++) videos.add(m("award", a.get(i).getAsFloat(), "type", 2, "status", i < s.count ? 1 : 0, "is_ad", true,
                        "str1", "恭喜获得", "str2", "第" + (i + 1) + "次看视频奖励！" + a.get(i).getAsInt() + "金币", "str3", "", "viewType", 0));
                return m("str", "今日已看" + s.count + "次", "str1", "", "duration", "", "award", videos);
            }
            default: return m();
        }
    }

    private int progress(User u, int baseId, TaskState s) {
        watchDay(u);
        return baseId == 101 ? u.watchSeconds : baseId == 102 ? u.viewedToday.size() : s.count;
    }

    /**
     * A meal as the app reads it: 0 to come, 1 open, 2 passed and still to be made up (one make-up a
     * day, counted in count), 3 claimed.
     */
    private int mealStatus(TaskState s, JsonArray meal, int i) {
        if (s.claimed.contains(i)) return 3;
        LocalTime now = LocalTime.now(clock);
        if (now.isBefore(LocalTime.parse(meal.get(0).getAsString()))) return 0;
        return !now.isAfter(LocalTime.parse(meal.get(1).getAsString())) ? 1 : s.count == 0 ? 2 : 0;
    }

    /** Finishes a task for its reward; answers the task as it now stands. */
    private Object finish(User u, int baseId) {
        JsonObject r = rule(baseId);
        TaskState s = today(u, baseId);
        String today = LocalDate.now(clock).toString(), name = r.get("name").getAsString();
        long now = clock.millis() / 1000;
        switch (baseId) {
            case 100: case 108: case 110: case 111: case 114: {
                if (today.equals(s.day)) throw new Failure("今日已完成");
                s.days = LocalDate.now(clock).minusDays(1).toString().equals(s.day) ? s.days % (baseId == 114 ? 7 : r.has("awards") ? r.getAsJsonArray("awards").size() : r.get("days").getAsInt()) + 1 : 1;
                s.day = today;
                if (baseId == 114) divideJoined.add(u.id);
                else if (baseId == 108) cash(u, r.getAsJsonArray("awards").get(s.days - 1).getAsDouble(), name);
                else gold(u, r.has("awards") ? r.getAsJsonArray("awards").get(s.days - 1).getAsLong() : r.get("base_award").getAsLong(), name);
                break;
            }
            case 101: case 102: case 109: {
                if (baseId == 109) s.count++;
                JsonArray a = r.getAsJsonArray("tiers");
                int i = 0;
                while (i < a.size() && (s.claimed.contains(i) || progress(u, baseId, s) < a.get(i).getAsJsonArray().get(0).getAsInt())) i++;
                if (i == a.size()) {
                    if (baseId == 109) return task(u, baseId);
                    throw new Failure("还未达到领取条件");
                }
                s.claimed.add(i);
                gold(u, a.get(i).getAsJsonArray().get(1).getAsLong(), name);
                break;
            }
            // the app asks it after a re-draw (重新翻卡): the card as it is; 开心收下 (upgradeAd) pays it
            case 103: break;
            case 104: {
                // the last passed meal to make up first, as the app offers it; else the open one
                JsonArray a = r.getAsJsonArray("meals");
                int i = a.size() - 1;
                while (i >= 0 && mealStatus(s, a.get(i).getAsJsonArray(), i) != 2) i--;
                if (i >= 0) s.count++;
                else while (++i < a.size() && mealStatus(s, a.get(i).getAsJsonArray(), i) != 1) ;
                if (i == a.size()) throw new Failure("不在饭补时间");
                s.claimed.add(i);
                gold(u, a.get(i).getAsJsonArray().get(2).getAsLong(), name);
                break;
            }
            case 105: {
                if (now - s.last < r.get("interval").getAsInt()) throw new Failure("宝箱还没准备好");
                s.last = now;
                s.count++;
                gold(u, r.get("base_award").getAsLong(), name);
                break;
            }
            case 107: {
                if (s.count > 0) throw new Failure("已领取");
                s.count = 1;
                gold(u, r.get("base_award").getAsLong(), name);
                break;
            }
            case 112: {
                if (!s.subscribed) throw new Failure("请先预约");
                if (today.equals(s.day)) throw new Failure("明日才能领取");
                s.subscribed = false;
                gold(u, r.get("base_award").getAsLong(), name);
                break;
            }
            case 113: {
                if (s.count >= r.get("times").getAsInt()) throw new Failure("今日次数已用完");
                JsonArray g = r.getAsJsonArray("goods").get(random.nextInt(r.getAsJsonArray("goods").size())).getAsJsonArray();
                s.count++;
                s.lastGood = g.get(0).getAsInt();
                gold(u, g.get(1).getAsLong(), name);
                return m("goods_id", s.lastGood);
            }
            case 116: {
                JsonArray a = r.getAsJsonArray("videos");
                if (s.count >= a.size()) throw new Failure("今日次数已用完");
                gold(u, a.get(s.count++).getAsLong(), name);
                break;
            }
            default: throw new Failure("该任务不能直接完成");
        }
        return task(u, baseId);
    }

    /** The extra reward for watching a task's upgrade ad. */
    private Object upgradeAd(User u, int baseId) {
        JsonObject r = rule(baseId);
        // the flip card's "keep": its turned digits' gold
        if (baseId == 103) {
            long gold = claimCard(u, r.get("name").getAsString());
            return m("next_award", 0, "award", gold);
        }
        int award = r.get("upgrade_award").getAsInt();
        if (award == 0) throw new Failure("该任务没有升级奖励");
        gold(u, award, r.get("name").getAsString() + "翻倍");
        return m("next_award", award, "award", award);
    }

    /** The wheel's reward for the draws made today: the first one reached and not yet claimed. */
    private Object turntableUpgrade(User u) {
        TaskState s = today(u, 113);
        JsonArray a = rule(113).getAsJsonArray("extra");
        for (int i = 0; i < a.size(); i++) {
            JsonArray tier = a.get(i).getAsJsonArray();
            if (s.count >= tier.get(0).getAsInt() && s.claimed.add(i)) {
                gold(u, tier.get(1).getAsLong(), "幸运转盘累计" + tier.get(0).getAsInt() + "次");
                return m("award", tier.get(1).getAsInt(), "id", i);
            }
        }
        throw new Failure("未完成");
    }

    /** The card of task 103: four digits drawn once and kept until the card is claimed; status 1 is turned. */
    private Object card(User u) {
        if (u.card == null) u.card = new int[]{1 + random.nextInt(2), random.nextInt(10), random.nextInt(10), 1 + random.nextInt(9)};
        String[] places = {"thousands", "hundreds", "tens", "units"};
        Map<String, Object> out = new LinkedHashMap<>();
        // the units turn for free, the others after a video; a digit shows once turned
        for (int i = 0; i < 4; i++) {
            boolean turned = 3 - i < u.cardFlipped;
            out.put(places[i], m("ecpm", 0, "is_ad", i < 3, "status", turned ? 1 : 0, "coin", turned ? u.card[i] : 0));
        }
        return out;
    }

    private long cardGold(User u) {
        long gold = 0;
        for (int i = 0; i < u.cardFlipped; i++) gold += u.card[3 - i] * (long) Math.pow(10, i);
        return gold;
    }

    /**
     * The ad network's reward callback after a watched video: the slot's user id and its extra
     * "base_id,scene[,count]". The flip card's (103) are kept for its next getCardTask.
     */
    private void reward(Map<String, String> q) {
        User u = users.get(intOf(q.get("user_id")));
        String[] extra = q.getOrDefault("extra", "").split(",");
        if (u != null && extra[0].equals("103")) u.cardRewards.add(extra.length > 2 ? intOf(extra[2]) : 0);
    }

    /**
     * Turns the units of a new card; after that, one reward video: count 0 turns the next digit,
     * 2 draws the hundreds again and 3 the thousands. Without one the card stays as it is.
     */
    private Object cardTask(User u) {
        TaskState s = today(u, 103);
        if (u.card == null && clock.millis() / 1000 - s.last < rule(103).get("interval").getAsInt()) throw new Failure("卡片还在冷却");
        card(u);
        if (u.cardFlipped == 0) u.cardFlipped++;
        else if (!u.cardRewards.isEmpty()) {
            int count = u.cardRewards.remove(0);
            if (count == 0 && u.cardFlipped < 4) u.cardFlipped++;
            else if (count == 2) u.card[1] = random.nextInt(10);
            else if (count == 3) u.card[0] = 1 + random.nextInt(2);
        }
        return card(u);
    }

    /** Pays the card's turned digits and starts its cool-down. */
    private long claimCard(User u, String name) {
        TaskState s = today(u, 103);
        if (u.card == null || u.cardFlipped == 0) throw new Failure("请先翻卡");
        long gold = cardGold(u);
        gold(u, gold, name);
        u.card = null;
        u.cardFlipped = 0;
        s.last = clock.millis() / 1000;
        s.count++;
        return gold;
    }

    private Object divide(User u) {
        TaskState s = state(u, 114);
        if (s.days < 7) throw new Failure("连续签到7天后才能瓜分");
        if (s.count > 0) throw new Failure("已瓜分");
        s.count = (int) (rule(114).get("pool").getAsLong() / Math.max(1, divideJoined.size()) / 100);
        gold(u, s.count, "七天瓜分");
        return null;
    }

    /** Treasure game (115): draws `times` goods, pays them and puts the wins on the broadcast. */
    private Object treasure(User u, int times) {
        JsonObject r = rule(115);
        TaskState s = today(u, 115);
        if (times <= 0 || s.count + times > r.get("times").getAsInt()) throw new Failure("今日次数不足");
        List<Integer> ids = new ArrayList<>();
        JsonArray goods = r.getAsJsonArray("goods");
        for (int i = 0; i < times; i++) {
            JsonArray g = goods.get(random.nextInt(goods.size())).getAsJsonArray();
            ids.add(g.get(0).getAsInt());
            long award = g.get(2).getAsLong();
            String name = g.get(1).getAsString();
            u.treasureLog.add(0, m("id", nextId++, "type", award > 0 ? 1 : 0, "date", LocalDateTime.now(clock).format(TIME), "goods_name", name));
            if (award > 0) {
                gold(u, award, "寻宝");
                broadcast.add(0, m("id", nextId++, "user_id", u.id, "goods_name", name, "create_time", LocalDateTime.now(clock).format(TIME)));
            }
        }
        s.count += times;
        return m("goods_ids", ids);
    }

    // ---------------------------------------------------------------- helpers

    /** A meal's time as the app reads it: the hour it starts or ends in ("23:59" ends in 24). */
    private static String hourOf(String time) {
        LocalTime t = LocalTime.parse(time);
        return String.valueOf(t.getHour() + (t.getMinute() > 0 ? 1 : 0));
    }

    /** Epoch seconds as the app reads a task's last time (yyyy-MM-dd HH:mm:ss, local). */
    private static String timeOf(long epochSeconds) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(epochSeconds), java.time.ZoneId.systemDefault()).format(TIME);
    }

    private static Map<String, Object> pageOf(List<? extends Object> list, Map<String, String> q) {
        int size = Math.max(1, intOf(q.getOrDefault("page_size", "20"))), page = Math.max(1, intOf(q.getOrDefault("page", "1")));
        int from = Math.min(list.size(), (page - 1) * size);
        return m("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))), "count", list.size());
    }

    private static JsonObject byId(JsonArray a, String field, int id) {
        for (JsonElement e : a) if (e.getAsJsonObject().get(field).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static JsonObject m2(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw new Failure("参数错误");
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
