/*
 * Runs an in-memory HTTP back end on the loopback address. handle parses each request's query and
 * body into a Req and then picks one of three paths: a route registered for the exact path, a file
 * upload for any other POST that carries a file part, or a stored file looked up by path. Route
 * handlers run one at a time under the server lock through call, which wraps their result, or a
 * thrown Fail, in a success/error_code/data envelope. A driver gets a verify code, registers, and
 * then logs in for a token, which every walker route checks together with the driver's id. Console
 * routes create orders at status 1; a driver moves them through 3, 4 and 5 to 6, where the tracked
 * distance and minutes are billed and credited, or ends them at -2, and the console can end them
 * at -3.
 */
package stubserver;

// Stands in for the driver app's back end: the REST server behind RestfulApi (/walker, /payment,
// /taxi, and the older HttpRequester calls on the same paths) and the Qiniu file store behind
// QiniuApi and the Qiniu upload SDK. State lives in memory, seeded from the data files; /stub/ is
// the operator console for what owners and the back office do.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /**
     * The offset is fixed at UTC+8, so printed times do not depend on the host's zone; for
     * example, epoch 0 prints as 1970-01-01 08:00:00.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofHours(8));
    /**
     * 1,800,000 ms is 30 minutes. availableOrders lists an order only while it is this young. An
     * older order keeps status 1 but is no longer offered.
     */
    static final long OFFER_MILLIS = 1800_000L;

    /**
     * serializeNulls keeps keys whose value is null, such as bill before completion or owner on an
     * order_type 10 payment. Clients therefore always see the key.
     */
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Random random = new Random();
    final HttpServer http;
    final ExecutorService executor;
    /**
     * Lookup is by exact path with no prefix matching, so "/walker/login/" with a trailing slash
     * falls through to the upload and file branches.
     */
    final Map<String, H> routes = new HashMap<>();
    /**
     * The seed lists are loaded while the server is being constructed, so a missing data file
     * makes the constructor throw. notifications also grows at run time through stubAnnouncement.
     */
    final List<Map<String, Object>> cities = seed("cities.json");
    final List<Map<String, Object>> carTypes = seed("car-types.json");
    final List<Map<String, Object>> notifications = seed("announcements.json");
    /**
     * Insertion order is kept, so order lists come out oldest first and newestFirst only has to
     * reverse them.
     */
    final Map<Long, Walker> walkers = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<String, Owner> owners = new HashMap<>();
    /**
     * Maps verify_id to {phone, code}. call removes an entry only after a handler given that
     * verify_id succeeds, so a wrong code can be retried with the same id.
     */
    final Map<String, String[]> verifies = new HashMap<>();
    /**
     * Maps a phone to {verify_id, code} of the newest code made for it, which /stub/sms reads
     * back.
     */
    final Map<String, String[]> lastSms = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    /**
     * Every counter starts at 1, so 0 can mean "none": walkerId 0 is an unassigned order, and a
     * missing order_id reads as 0 and finds nothing.
     */
    long nextWalker = 1, nextOrder = 1, nextOwner = 1, nextVerify = 1, nextRecord = 1;
    /**
     * New announcements are numbered after the seeded count; for example, 3 seeded entries make
     * the first added one id 4.
     */
    long nextNotification = notifications.size() + 1;

    interface H { Object run(Req r); }
    interface W { Object run(Req r, Walker w); }

    /**
     * code becomes error_code. When data is given it becomes the reply's data, and call puts
     * error_message into that same map.
     */
    static final class Fail extends RuntimeException {
        final int code; final Map<String, Object> data;
        Fail(int code, String message, Map<String, Object> data) { super(message); this.code = code; this.data = data; }
    }

    static final class Part {
        final String contentType; final byte[] bytes;
        Part(String contentType, byte[] bytes) { this.contentType = contentType; this.bytes = bytes; }
    }

    static final class Walker {
        long id, type, localeId, tokenAt;
        String phone, password, token = "", alipayAccount = "", alipayName = "";
        boolean approved, active;
        double balance;
        final Map<String, String> profile = new LinkedHashMap<>();
        final List<Map<String, Object>> payments = new ArrayList<>(), trans = new ArrayList<>();
    }

    static final class Owner { long id; String name, phone; }

    /**
     * status values used below: 1 offered, 3 accepted, 4 arrived, 5 carrying, 6 completed, -2
     * ended by the driver, -3 cancelled from the console. A timestamp of 0 means the step has not
     * happened and prints as "".
     */
    static final class Order {
        long id, type, walkerId, created, broadcast, accepted, arrived, walkStarted, completed;
        int orderType, status, paymentMode, paymentStatus;
        Owner owner;
        String startAddr, destAddr, remark, comment = "";
        double sLat, sLng, dLat, dLng, otherFee, goodsPrice, awardPrice, rating, estDistance;
        List<Map<String, Object>> stations = new ArrayList<>();
        /**
         * Each entry is {latitude, longitude, order status when reported, millis}. bill reads the
         * status slot to count only carrying legs.
         */
        final List<double[]> track = new ArrayList<>();
        Map<String, Object> estimate, bill;
    }

    final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        Req(String path) { this.path = path; }
        /**
         * A missing key gives "". The two-argument form also falls back to def when the value is
         * only blank space, because has trims.
         */
        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        String s(String k, String def) { return has(k) ? p.get(k) : def; }
        boolean has(String k) { return p.get(k) != null && !p.get(k).trim().isEmpty(); }
        String need(String k) { if (!has(k)) throw new Fail(4001, "缺少参数: " + k, null); return p.get(k); }
        /**
         * A blank value gives def. Text that does not parse, NaN and Infinity all throw 4001; "
         * 3.5 " gives 3.5 and "abc" fails.
         */
        double d(String k, double def) {
            if (!has(k)) return def;
            try {
                double v = Double.parseDouble(p.get(k).trim());
                if (!Double.isNaN(v) && !Double.isInfinite(v)) return v;
            } catch (NumberFormatException e) { /* reported below */ }
            throw new Fail(4001, "参数无效: " + k, null);
        }
        /**
         * The cast truncates toward zero, so "2.9" gives 2 and "-1.5" gives -1.
         */
        long l(String k, long def) { return (long) d(k, def); }
    }

    StubServer(int port) throws IOException {
        // The server binds only to the loopback address. Port 0 lets the system pick a free port,
        // which port() then reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The threads are daemons, so open connections do not keep the JVM alive after main or a
        // test ends.
        executor = Executors.newCachedThreadPool(task -> { Thread t = new Thread(task, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        open("/walker/login", this::login);
        open("/walker/register", this::register);
        open("/walker/reset-password", this::resetPassword);
        open("/walker/message-verify", this::messageVerify);
        open("/walker/locale-list", r -> m("locales", cities));
        open("/walker/walker-types", r -> m("walker_types", carTypes));
        open("/walker/notification-list", r -> m("notifications", newestFirst(notifications)));
        open("/walker/notification", this::notification);
        walker("/walker/update-profile", this::updateProfile);
        // Each call flips the flag, so two calls in a row leave the driver as before.
        walker("/walker/toggle-state", (r, w) -> { w.active = !w.active; return m("is_active", w.active ? 1 : 0); });
        walker("/walker/bind-ali-account", this::bindAlipay);
        walker("/walker/available-orders", this::availableOrders);
        walker("/walker/respond-order", this::respondOrder);
        walker("/walker/order-in-progress", (r, w) -> m("orders", ordersOf(w, false)));
        walker("/walker/unfinished-orders", (r, w) -> m("orders", historyOf(w, false)));
        walker("/walker/history", (r, w) -> m("orders", newestFirst(historyOf(w, true))));
        walker("/walker/order-detail", (r, w) -> m("order", orderJson(order(r, w, true))));
        // walker-started accepts status 3 and leaves it at 3; it only records a position. Arrival
        // moves 3 to 4, and the walk start moves 4 to 5.
        walker("/walker/walker-started", (r, w) -> step(r, w, 3, 3));
        walker("/walker/walker-arrived", (r, w) -> step(r, w, 3, 4));
        walker("/walker/walk-started", (r, w) -> step(r, w, 4, 5));
        walker("/walker/walk-completed", this::complete);
        walker("/walker/taxi-completed", this::complete);
        walker("/walker/batch-order-completed", this::batchCompleted);
        walker("/walker/order-terminated", this::terminate);
        walker("/walker/set-owner-rating", this::rate);
        walker("/walker/track", this::track);
        walker("/walker/report", this::report);
        walker("/taxi/running-detail", this::runningDetail);
        walker("/walker/payment-list", (r, w) -> m("payments", newestFirst(w.payments), "balance", r2(w.balance)));
        walker("/payment/ali-trans-history", (r, w) -> m("trans", newestFirst(w.trans)));
        walker("/payment/ali-create-trans", this::withdraw);
        walker("/walker/requestinprogress", this::requestInProgress);
        walker("/walker/getrequest", this::getRequest);
        // Console routes go straight into routes without open or walker, so they need no id or
        // token.
        routes.put("/stub/order", this::stubOrder);
        routes.put("/stub/approve", this::stubApprove);
        routes.put("/stub/cancel", this::stubCancel);
        // Marks the order paid whatever its status or driver, because order is called with no
        // walker.
        routes.put("/stub/pay", r -> { Order o = order(r, null, true); o.paymentStatus = 1; return m("order", orderJson(o)); });
        routes.put("/stub/announcement", this::stubAnnouncement);
        routes.put("/stub/sms", this::stubSms);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        // The port comes from the first argument, else the stub.port property, else 8087. join on
        // the current thread blocks until the JVM is stopped, and the hook then closes the server.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8087);
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server running at " + server.url());
        Thread.currentThread().join();
    }

    /**
     * An open route still checks the token when an id is sent; only a request with no id at all
     * passes as anonymous.
     */
    void open(String path, H h) { routes.put(path, r -> { auth(r, false); return h.run(r); }); }

    void walker(String path, W h) { routes.put(path, r -> h.run(r, auth(r, true))); }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        // The order of checks matters: a registered path wins, then a POST with a file part counts
        // as an upload, and anything else is read as a request for a stored file by key.
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = parse(ex);
            H h = routes.get(r.path);
            if (h != null) {
                out = json(call(h, r));
            } else if (ex.getRequestMethod().equals("POST") && r.files.containsKey("file")) {
                Object reply = upload(r);
                // When no token is given, upload returns null, and the reply is a 401 with an
                // error body instead of the usual envelope.
                if (reply == null) { status = 401; reply = m("error", "token not specified"); }
                ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
                out = json(reply);
            } else {
                Part file;
                // The path without its leading slash is the upload key; "/" alone never matches a
                // file.
                synchronized (this) { file = r.path.length() > 1 ? files.get(r.path.substring(1)) : null; }
                if (file == null) {
                    status = 404;
                    out = json(m("success", false, "error_code", 404, "error_message", "not found", "data", m()));
                } else {
                    type = file.contentType;
                    out = file.bytes;
                }
            }
        } catch (Exception e) {
            status = 500;
            out = json(m("success", false, "error_code", 500, "error_message", String.valueOf(e), "data", m()));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, -1 means no body, so an empty stored file is sent with no body instead
        // of a zero-length chunked one.
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /**
     * The lock is the same one upload and the file lookup take, so the maps and counters are only
     * touched by one request at a time.
     */
    synchronized Map<String, Object> call(H h, Req r) {
        try {
            Object data = h.run(r);
            // The code is used up only on success, and for any route given a verify_id, including
            // routes that never check it.
            if (r.has("verify_id")) verifies.remove(r.s("verify_id"));
            return m("success", true, "error_code", 0, "data", data);
        } catch (Fail f) {
            Map<String, Object> data = f.data == null ? m() : f.data;
            data.put("error_message", f.getMessage());
            return m("success", false, "error_code", f.code, "error_message", f.getMessage(), "data", data);
        }
    }

    byte[] json(Object o) { return gson.toJson(o).getBytes(StandardCharsets.UTF_8); }

    /**
     * Query parameters are read first and body parameters second, so a body value replaces a query
     * value with the same key.
     */
    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        // A missing header becomes "null", which is not multipart, so the body type is judged from
        // its text.
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) multipart(body, b.group(1), r);
        } else if (text.trim().isEmpty()) {
            return r;
        } else if (ct.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    if (en.getValue().isJsonNull()) continue;
                    r.p.put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                }
            }
        } else {
            form(text, r.p);
        }
        return r;
    }

    /**
     * A pair without '=' becomes a key with an empty value, and empty pairs such as the middle of
     * "a=1&&b=2" are skipped. A later duplicate key overwrites an earlier one.
     */
    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 turns each character into one byte, so the delimiter matches the raw body
        // bytes.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // Two dashes right after a delimiter mark the closing boundary, which ends the parse.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            // The loop stops at the first part that has no following delimiter or no blank line
            // ending its headers. Parts read before it are kept.
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // Content runs from after the blank line to two bytes before the next delimiter, which
            // drops the CRLF that precedes it. The max keeps an empty part from giving a negative
            // length.
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            // The name pattern needs the start of the header, ';' or white space before name=, so
            // it does not pick up the value of filename=.
            String name = attr(head, "(?:^|[;\\s])name=\"([^\"]*)\""), filename = attr(head, "filename=\"([^\"]*)\"");
            // A part with a filename, or one named "file" even without a filename, is kept as a
            // file under its field name; other named parts become plain parameters.
            if (filename != null || "file".equals(name)) {
                String type = attr(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                r.files.put(name, new Part(type == null ? "application/octet-stream" : type.trim(), content));
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- files (Qiniu form upload: token, key, file) ----

    synchronized Map<String, Object> upload(Req r) throws Exception {
        if (!r.has("token")) return null;
        Part file = r.files.get("file");
        String hash = etag(file.bytes);
        String key = r.s("key", hash);
        files.put(key, file);
        return m("key", key, "hash", hash);
    }

    /** Qiniu's etag: SHA-1 of the data, or of the 4 MB blocks' SHA-1s, behind a one-byte prefix. */
    static String etag(byte[] data) throws Exception {
        // 4 << 20 is 4,194,304 bytes. For example, 9 MiB of data splits into blocks of 4, 4 and 1
        // MiB, and the final SHA-1 is taken over their three digests.
        int block = 4 << 20;
        byte[] digest;
        byte prefix = 0x16;
        if (data.length <= block) {
            digest = MessageDigest.getInstance("SHA-1").digest(data);
        } else {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int i = 0; i < data.length; i += block) {
                all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            }
            digest = all.digest();
            prefix = (byte) 0x96;
        }
        byte[] out = new byte[digest.length + 1];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, digest.length);
        // A 20-byte SHA-1 plus the prefix makes 21 bytes, which encode to a 28-character URL-safe
        // Base64 string without padding.
        return Base64.getUrlEncoder().encodeToString(out);
    }

    // ---- drivers, codes, tokens ----

    Walker auth(Req r, boolean required) {
        // The driver id comes from walker_id, else from id. On /walker/notification, id is the
        // announcement's id, so it is not read there.
        String id = r.has("walker_id") ? r.s("walker_id") : r.path.equals("/walker/notification") ? "" : r.s("id");
        if (id.trim().isEmpty() && !required) return null;
        Walker w = null;
        try { w = walkers.get(Long.parseLong(id.trim())); } catch (NumberFormatException e) { /* no such driver */ }
        // An id that is not a number, an unknown driver, a driver who never logged in (empty
        // token) or a token from an earlier login all give 4003.
        if (w == null || w.token.isEmpty() || !w.token.equals(r.s("token"))) {
            throw new Fail(4003, "连接凭证不匹配,该账号可能已在其他设备登录,请重新登录", null);
        }
        // The lifetime comes from the stub.tokenTtl property in seconds, 86400 (one day) by
        // default, and counts from the last login.
        if (System.currentTimeMillis() - w.tokenAt > Long.getLong("stub.tokenTtl", 86400L) * 1000) {
            throw new Fail(4004, "连接凭证过期,请重新登录", null);
        }
        return w;
    }

    Walker byPhone(String phone) {
        for (Walker w : walkers.values()) if (w.phone.equals(phone)) return w;
        return null;
    }

    /**
     * The code must be one issued for this very phone. Surrounding spaces in the typed code are
     * ignored.
     */
    void checkCode(Req r, String phone) {
        String[] v = verifies.get(r.s("verify_id"));
        if (v == null || !v[0].equals(phone) || !v[1].equals(r.s("verify_code").trim())) throw new Fail(4008, "验证码错误", null);
    }

    Object messageVerify(Req r) {
        String phone = r.need("phone");
        // Nothing is sent: the code is only stored. For example, a draw of 4821 becomes "004821".
        // Each call adds a new id, and older codes stay usable until used.
        String id = String.valueOf(nextVerify++), code = String.format("%06d", random.nextInt(1000000));
        verifies.put(id, new String[]{phone, code});
        lastSms.put(phone, new String[]{id, code});
        return m("verify_id", id);
    }

    Object register(Req r) {
        String phone = r.need("phone"), password = r.need("password");
        // The duplicate check comes before the code check, so registering a taken phone leaves the
        // code unused.
        if (byPhone(phone) != null) throw new Fail(402, "该手机已被注册", null);
        checkCode(r, phone);
        // A new driver is neither approved nor active and has no token, so it must log in, and it
        // must be approved from the console before it gets offers.
        Walker w = new Walker();
        w.id = nextWalker++;
        w.phone = phone;
        w.password = password;
        // The type is the first car type marked is_default 1, else the first listed. The locale is
        // the first city.
        w.type = (long) num(carTypes.stream().filter(c -> num(c, "is_default") == 1).findFirst().orElse(carTypes.get(0)), "id");
        w.localeId = ((Number) cities.get(0).get("id")).longValue();
        // These keys fix which profile fields updateProfile will accept.
        for (String k : new String[]{"name", "email", "portrait", "car_num", "identify_card_number", "car_type_description",
                "id_card_front", "id_card_back", "driver_num_pic", "license_pic"}) w.profile.put(k, "");
        walkers.put(w.id, w);
        return m("walker", walkerJson(w));
    }

    Object login(Req r) {
        Walker w = byPhone(r.s("phone"));
        if (w == null) throw new Fail(4002, "用户不存在", null);
        if (!w.password.equals(r.s("password"))) throw new Fail(4007, "用户名或密码错误", null);
        // Each login makes a new token, so a token held by an earlier session is refused from now
        // on with 4003.
        w.token = UUID.randomUUID().toString().replace("-", "");
        w.tokenAt = System.currentTimeMillis();
        return m("walker", walkerJson(w), "account", m("alipay_account", w.alipayAccount, "account_name", w.alipayName),
                "orders", ordersOf(w, false));
    }

    Object resetPassword(Req r) {
        Walker w = byPhone(r.s("phone"));
        if (w == null) throw new Fail(4002, "用户不存在", null);
        checkCode(r, w.phone);
        // The token is kept, so sessions that are already logged in keep working after a reset.
        w.password = r.need("password");
        return m();
    }

    Object updateProfile(Req r, Walker w) {
        // containsKey lets an empty value clear a profile field, while password, type and
        // locale_id change only when not blank. Profile fields are stored before the type is
        // checked, so they stay changed even if the type is rejected.
        for (String k : w.profile.keySet()) if (r.p.containsKey(k)) w.profile.put(k, r.s(k));
        if (r.has("password")) w.password = r.s("password");
        // car throws 4001 for an unknown type before the driver's type is changed.
        if (r.has("type")) { car(r.l("type", 0)); w.type = r.l("type", 0); }
        if (r.has("locale_id")) w.localeId = r.l("locale_id", 0);
        return m("walker", walkerJson(w));
    }

    Object bindAlipay(Req r, Walker w) {
        checkCode(r, w.phone);
        w.alipayAccount = r.need("alipay_account");
        w.alipayName = r.need("account_name");
        return m("account", m("alipay_account", w.alipayAccount, "account_name", w.alipayName));
    }

    Map<String, Object> walkerJson(Walker w) {
        Map<String, Object> j = m("id", w.id, "phone", w.phone, "token", w.token, "type", w.type, "locale_id", w.localeId,
                "is_approved", w.approved ? 1 : 0, "is_active", w.active ? 1 : 0, "balance", r2(w.balance));
        j.putAll(w.profile);
        return j;
    }

    // ---- orders ----

    Order order(Req r, Walker w, boolean offeredToo) {
        Order o = orders.get(r.l("order_id", 0));
        // With no walker (console calls), any order matches. Otherwise the order must be the
        // driver's own, or with offeredToo still unassigned. && binds tighter than ||, so a null
        // order is always refused.
        if (o == null || w != null && o.walkerId != w.id && !(offeredToo && o.walkerId == 0)) throw new Fail(4006, "订单不存在", null);
        return o;
    }

    /**
     * The 4010 error carries the order as it is now, so the client can catch up with its real
     * status.
     */
    Fail conflict(Order o) { return new Fail(4010, "订单状态已变化", m("order", orderJson(o))); }

    List<Map<String, Object>> ordersOf(Walker w, boolean finished) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            // Running means status 3 to 5. Asking for finished returns every other order of the
            // driver, including cancelled ones.
            boolean running = o.status >= 3 && o.status <= 5;
            if (o.walkerId == w.id && running != finished) list.add(orderJson(o));
        }
        return list;
    }

    /** The history's tabs: orders still running or to be paid or rated, and the closed ones (cancelled, or paid and rated). */
    List<Map<String, Object>> historyOf(Walker w, boolean closed) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            // A completed order stays in the open tab until it is both paid and rated above 0; for
            // example, status 6 and paid with rating 0 is still open.
            boolean done = o.status < 0 || o.status == 6 && o.paymentStatus == 1 && o.rating > 0;
            if (o.walkerId == w.id && done == closed) list.add(orderJson(o));
        }
        return list;
    }

    Object availableOrders(Req r, Walker w) {
        List<Map<String, Object>> offers = new ArrayList<>();
        List<String> mine = new ArrayList<>();
        // The type defaults to the driver's own, but a request may ask for another type's offers.
        long type = r.l("type", w.type), now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            // An order is offered only if the driver is approved and active, the order is open and
            // of that type, and it is under 30 minutes old.
            if (w.approved && w.active && o.status == 1 && o.type == type && now - o.broadcast <= OFFER_MILLIS) offers.add(grabJson(o));
            if (o.walkerId == w.id && o.status >= 3 && o.status <= 5) mine.add(String.valueOf(o.id));
        }
        return m("orders", offers, "your_orders", mine);
    }

    Object respondOrder(Req r, Walker w) {
        Order o = orders.get(r.l("order_id", 0));
        if (o == null) throw new Fail(4006, "订单不存在", null);
        if (!w.approved) throw new Fail(4005, "账号尚未通过审核", null);
        if (!w.active) throw new Fail(4005, "请先开始接单", null);
        // The checks run in the order written, so a closed order answers 4009 before a car-type
        // mismatch is looked at. The age of the offer is not checked here, only its status.
        if (o.status != 1 || o.walkerId != 0) throw new Fail(4009, "订单已被其他司机接走或已取消", null);
        if (o.type != w.type) throw new Fail(4009, "车型不符", null);
        // A driver may hold only one running order at a time.
        if (!ordersOf(w, false).isEmpty()) throw new Fail(4009, "您还有未完成的订单", null);
        o.walkerId = w.id;
        o.status = 3;
        o.accepted = System.currentTimeMillis();
        return m("order", orderJson(o));
    }

    Object step(Req r, Walker w, int from, int to) {
        Order o = order(r, w, false);
        if (o.status != from) throw conflict(o);
        long now = System.currentTimeMillis();
        // Only the arrival and start times are stamped; from and to are 3 for walker-started, so
        // it changes nothing but the track.
        if (to == 4) o.arrived = now;
        if (to == 5) o.walkStarted = now;
        o.status = to;
        // The point is recorded after the status changes, so a position sent with walk-started is
        // stored with status 5 and starts the billed route.
        point(o, r);
        return m("order", orderJson(o));
    }

    Object complete(Req r, Walker w) {
        Order o = order(r, w, false);
        // Normal orders must be carrying (5). An order_type 10 order may complete from 3, 4 or 5.
        if (o.status != 5 && !(o.orderType == 10 && o.status >= 3 && o.status <= 5)) throw conflict(o);
        // The point is added while the status is still 5, so the final position counts toward the
        // billed distance.
        point(o, r);
        o.completed = System.currentTimeMillis();
        o.status = 6;
        o.bill = bill(o, o.completed);
        double fee = (Double) o.bill.get("total");
        // The whole bill total is credited to the balance and logged as a payment. The owner is
        // left null for order_type 10.
        w.balance += fee;
        w.payments.add(m("id", nextRecord++, "order_id", o.id, "walker_fee", fee, "created_at", time(o.completed),
                "updated_at", time(o.completed), "order", m("id", o.id, "order_type", o.orderType, "type", o.type),
                "owner", o.orderType == 10 ? null : ownerJson(o.owner)));
        return m("order", orderJson(o), "bill", o.bill);
    }

    Object batchCompleted(Req r, Walker w) {
        Order o = order(r, w, false);
        if (o.status != 5) throw conflict(o);
        long sequence = r.l("sequence", -1);
        for (Map<String, Object> s : o.stations) {
            // Sequence numbers start at 1, as stubOrder numbers the stations. Marking a station
            // again only refreshes its time, and the order stays at 5.
            if (((Number) s.get("sequence")).longValue() == sequence) {
                s.put("status", 1);
                s.put("updated_at", time(System.currentTimeMillis()));
                return m("order", orderJson(o));
            }
        }
        throw new Fail(4001, "没有这一站: " + sequence, null);
    }

    Object terminate(Req r, Walker w) {
        Order o = order(r, w, false);
        if (o.status < 3 || o.status > 5) throw conflict(o);
        o.status = -2;
        // The old remark is kept when no remark is sent.
        o.remark = r.s("remark", o.remark);
        return m("order", orderJson(o));
    }

    Object rate(Req r, Walker w) {
        Order o = order(r, w, false);
        if (o.status != 6) throw conflict(o);
        double rating = r.d("rating", -1);
        // A missing rating reads as -1 and fails. 0 is accepted, but historyOf and ownerJson only
        // count ratings above 0.
        if (rating < 0 || rating > 5) throw new Fail(4001, "参数无效: rating", null);
        o.rating = rating;
        o.comment = r.s("comment");
        return m("order", orderJson(o));
    }

    Object track(Req r, Walker w) {
        List<Map<String, Object>> locations = new ArrayList<>();
        // Positions are listed from every status, not only carrying; the stored millis in slot 3
        // are printed as time.
        for (double[] p : order(r, w, false).track) locations.add(m("latitude", p[0], "longitude", p[1], "created_at", time((long) p[3])));
        return m("locations", locations);
    }

    Object report(Req r, Walker w) {
        Order o = orders.get(r.l("order_id", 0));
        // Positions for an unknown, foreign or non-running order are dropped, and the reply is an
        // empty success either way.
        if (o != null && o.walkerId == w.id && o.status >= 3 && o.status <= 5) point(o, r);
        return m();
    }

    Object runningDetail(Req r, Walker w) {
        Order o = order(r, w, false);
        if (o.status != 5) throw conflict(o);
        // The position is added first so that the live fare includes it. The fare is computed up
        // to now without changing the order's bill.
        point(o, r);
        Map<String, Object> b = bill(o, System.currentTimeMillis());
        return m("distance", b.get("distance"), "distance_cost", b.get("distance_cost"), "loading_time", b.get("loading_time"),
                "loading_cost", b.get("loading_cost"), "running_time", b.get("running_time"), "total", b.get("total"));
    }

    /** Adds the reported position to the running order's track. */
    void point(Order o, Req r) {
        // Unlike Req.d, bad or missing coordinates are dropped silently instead of failing the
        // request.
        if (!r.has("latitude") || !r.has("longitude")) return;
        double lat, lng;
        try { lat = Double.parseDouble(r.s("latitude").trim()); lng = Double.parseDouble(r.s("longitude").trim()); }
        catch (NumberFormatException e) { return; }
        o.track.add(new double[]{lat, lng, o.status, System.currentTimeMillis()});
    }

    /** The bill from the car type's prices, the distance tracked while carrying and the waiting and driving minutes. */
    Map<String, Object> bill(Order o, long end) {
        double km = 0;
        double[] last = null;
        for (double[] p : o.track) {
            // Only points reported while carrying form the route. Points from other statuses are
            // skipped, and the next carrying point joins the previous carrying one.
            if (p[2] != 5) continue;
            if (last != null) km += haversine(last[0], last[1], p[0], p[1]);
            last = p;
        }
        // Loading minutes run from arrival to the walk start; running minutes run from the walk
        // start to end.
        return price(o, km, minutes(o.arrived, o.walkStarted), minutes(o.walkStarted, end));
    }

    Map<String, Object> price(Order o, double km, double loadingMinutes, double runningMinutes) {
        Map<String, Object> c = car(o.type);
        double base = num(c, "base_price"), baseMiles = num(c, "base_miles"), perKm = num(c, "price_per_kilometer");
        double free = num(c, "free_loading_minute"), unit = num(c, "loading_time_unit"), perUnit = num(c, "price_per_loading_time_unit");
        // A passenger car's metered fare (distance_cost) includes the base price: its fare screens add up distance, loading and other.
        double distanceCost = Math.max(0, km - baseMiles) * perKm + (o.type == 7 ? base : 0);
        // Example: with 10 free minutes, units of 5 minutes and 3 per unit, 17 minutes gives
        // ceil(7 / 5) = 2 units, so 6. 10 minutes or fewer cost 0.
        double loadingCost = loadingMinutes > free ? Math.ceil((loadingMinutes - free) / unit) * perUnit : 0;
        double other = o.otherFee, total = (o.type == 7 ? 0 : base) + distanceCost + loadingCost + other;
        // An order_type 10 order is billed only its award price, and its other parts show as 0.
        if (o.orderType == 10) { base = 0; distanceCost = 0; loadingCost = 0; other = 0; total = o.awardPrice; }
        return m("id", o.id, "base_miles", baseMiles, "base_price", base, "distance", r2(km), "distance_cost", r2(distanceCost),
                "free_loading_minute", free, "loading_cost", r2(loadingCost), "loading_time", r2(loadingMinutes),
                "loading_time_unit", unit, "other_fee", r2(other), "price_per_kilometer", perKm,
                "price_per_loading_time_unit", perUnit, "total", r2(total), "goods_price", r2(o.goodsPrice),
                "time_cost", r2(loadingCost), "walking_time", r2(runningMinutes), "running_time", r2(runningMinutes), "remark", "");
    }

    /**
     * A step that has not happened (0) gives 0 minutes, and a reversed pair is clamped to 0; for
     * example, 90,000 ms gives 1.5.
     */
    static double minutes(long from, long to) { return from == 0 || to == 0 ? 0 : Math.max(0, to - from) / 60000.0; }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // The Earth radius is 6371 km, so the result is in kilometres.
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    Map<String, Object> orderJson(Order o) {
        // distance goes out as a string while other amounts are numbers. The owner's rating is
        // worked out again from all orders on each call.
        return m("id", o.id, "status", o.status, "type", o.type, "order_type", o.orderType, "payment_mode", o.paymentMode,
                "payment_status", o.paymentStatus, "owner_id", o.owner.id, "walker_id", o.walkerId,
                "starting_address", o.startAddr, "starting_latitude", o.sLat, "starting_longitude", o.sLng,
                "destination_address", o.destAddr, "destination_latitude", o.dLat, "destination_longitude", o.dLng,
                "remark", o.remark, "distance", String.valueOf(r2(o.estDistance)), "other_fee", r2(o.otherFee),
                "goods_price", r2(o.goodsPrice), "award_price", r2(o.awardPrice), "phone", o.owner.phone, "name", o.owner.name,
                "rating", o.rating, "comment", o.comment, "created_at", time(o.created), "order_broadcast_at", time(o.broadcast),
                "walker_accepted_at", time(o.accepted),
                "walker_arrived_at", time(o.arrived), "walk_started_at", time(o.walkStarted), "walk_completed_at", time(o.completed),
                "current_time", m("date", time(System.currentTimeMillis())), "owner", ownerJson(o.owner),
                "estimate_bill", o.estimate, "bill", o.bill, "batch_orders", o.stations);
    }

    Map<String, Object> grabJson(Order o) {
        Map<String, Object> j = orderJson(o);
        // The offer list gets its money as two-decimal strings. other_fee here replaces
        // orderJson's number with a string such as "12.00", and the other amounts come from the
        // estimate made when the order was created.
        j.putAll(m("order_id", String.valueOf(o.id), "order_start_time", time(o.broadcast), "other_fee", money(o.otherFee),
                "base_price", money(num(o.estimate, "base_price")), "distance_cost", money(num(o.estimate, "distance_cost")),
                "total_cost", money(num(o.estimate, "total")), "estimate_distance", String.valueOf(r2(o.estDistance))));
        return j;
    }

    Map<String, Object> ownerJson(Owner ow) {
        double sum = 0;
        int n = 0;
        // The average covers only ratings above 0; for example, ratings 4 and 5 give 4.5, and none
        // gives 0.0.
        for (Order o : orders.values()) if (o.owner == ow && o.rating > 0) { sum += o.rating; n++; }
        return m("id", ow.id, "name", ow.name, "phone", ow.phone, "portrait", "", "rating", n == 0 ? 0.0 : r2(sum / n));
    }

    Map<String, Object> car(long type) {
        for (Map<String, Object> c : carTypes) if (((Number) c.get("id")).longValue() == type) return c;
        throw new Fail(4001, "没有这种车型: " + type, null);
    }

    // ---- money ----

    Object withdraw(Req r, Walker w) {
        // The code must be one sent to the driver's own phone, and it is checked before any
        // amounts.
        checkCode(r, w.phone);
        double price = r.d("trans_price", 0);
        // An account sent with the request is used instead of the bound one; a blank one falls
        // back to the bound account.
        String account = r.s("alipay_account", w.alipayAccount), name = r.s("account_name", w.alipayName);
        if (account.isEmpty()) throw new Fail(4010, "请先绑定支付宝账号", null);
        if (price <= 0) throw new Fail(4010, "提现金额必须大于0", null);
        // The amount is compared with the rounded balance. For example, a balance of 10.004 allows
        // taking 10.00 and leaves 0.004.
        if (price > r2(w.balance)) throw new Fail(4010, "提现金额不可大于余额(余额" + money(w.balance) + "元)", null);
        w.balance -= price;
        // A withdrawal is recorded as done (status 1) at once; no payout is made.
        Map<String, Object> t = m("id", nextRecord++, "created_at", time(System.currentTimeMillis()), "trans_price", r2(price),
                "account", account, "account_name", name, "fail_details", "", "status", 1);
        w.trans.add(t);
        return m("trans", t, "balance", r2(w.balance));
    }

    // ---- announcements ----

    Object notification(Req r) {
        // ids are compared as text after trimming, so a seeded id of 3, stored as a long by seed,
        // matches "3".
        for (Map<String, Object> n : notifications) if (String.valueOf(n.get("id")).equals(r.s("id").trim())) return m("detail", n);
        throw new Fail(4006, "公告不存在", null);
    }

    // ---- older calls (TripActivity) ----

    Object requestInProgress(Req r, Walker w) {
        List<Map<String, Object>> list = ordersOf(w, false);
        // request_id is -1 when nothing is running, else the id of the oldest running order.
        return m("request_id", list.isEmpty() ? -1 : list.get(0).get("id"), "orders", list);
    }

    Object getRequest(Req r, Walker w) {
        Order o = orders.get(r.l("order_id", 0));
        // Only the driver's own order is returned. Any other case answers with code 408, not the
        // 4006 used elsewhere.
        if (o == null || o.walkerId != w.id) throw new Fail(408, "没有该订单", null);
        return m("request_id", o.id, "order", orderJson(o));
    }

    // ---- operator console ----

    Object stubOrder(Req r) {
        Order o = new Order();
        o.type = r.l("type", ((Number) carTypes.get(0).get("id")).longValue());
        // An unknown type fails here with 4001 before an order id is used up.
        car(o.type);
        o.orderType = (int) r.l("order_type", 1);
        o.paymentMode = (int) r.l("payment_mode", 1);
        String phone = r.s("owner_phone", "13800000000");
        // Owners are keyed by phone and made on first use, so later orders with that phone share
        // one owner and one rating.
        o.owner = owners.computeIfAbsent(phone, k -> { Owner ow = new Owner(); ow.id = nextOwner++; ow.phone = k; return ow; });
        // A name sent with the request replaces the owner's name. Otherwise a name already set is
        // kept, or a default ending in the phone's last four digits is made.
        o.owner.name = r.s("owner_name", o.owner.name == null ? "货主" + phone.substring(Math.max(0, phone.length() - 4)) : o.owner.name);
        o.startAddr = r.s("starting_address", "北京市东城区天安门广场");
        o.sLat = r.d("starting_latitude", 39.9087);
        o.sLng = r.d("starting_longitude", 116.3975);
        o.destAddr = r.s("destination_address", "北京市海淀区中关村大街");
        o.dLat = r.d("destination_latitude", 39.9834);
        o.dLng = r.d("destination_longitude", 116.3160);
        o.remark = r.s("remark");
        o.otherFee = r.d("other_fee", 0);
        o.goodsPrice = r.d("goods_price", 0);
        o.awardPrice = r.d("award_price", 0);
        // The id is taken before stations and driver are checked, so bad stations JSON or an
        // unknown driver uses up the id without storing the order.
        o.id = nextOrder++;
        o.created = o.broadcast = System.currentTimeMillis();
        String now = time(o.created);
        double fromLat = o.sLat, fromLng = o.sLng;
        String from = o.startAddr;
        // Each station is a leg from the previous stop, so the last station becomes the order's
        // destination and estDistance is the sum of the straight-line legs.
        if (r.has("stations")) {
            JsonArray stations = new JsonParser().parse(r.s("stations")).getAsJsonArray();
            for (int i = 0; i < stations.size(); i++) {
                JsonObject s = stations.get(i).getAsJsonObject();
                o.destAddr = str(s, "destination_address");
                o.dLat = Double.parseDouble(str(s, "destination_latitude"));
                o.dLng = Double.parseDouble(str(s, "destination_longitude"));
                o.stations.add(m("order_id", o.id, "sequence", i + 1, "status", 0, "starting_latitude", String.valueOf(fromLat),
                        "starting_longitude", String.valueOf(fromLng), "starting_address", from,
                        "destination_latitude", String.valueOf(o.dLat), "destination_longitude", String.valueOf(o.dLng),
                        "destination_address", o.destAddr, "receiver_name", str(s, "receiver_name"),
                        "receiver_phone", str(s, "receiver_phone"), "remark", str(s, "remark"), "created_at", now, "updated_at", now));
                o.estDistance += haversine(fromLat, fromLng, o.dLat, o.dLng);
                fromLat = o.dLat;
                fromLng = o.dLng;
                from = o.destAddr;
            }
        } else {
            o.estDistance = haversine(o.sLat, o.sLng, o.dLat, o.dLng);
        }
        // The estimate prices the straight-line distance with no loading or running minutes.
        o.estimate = price(o, o.estDistance, 0, 0);
        o.status = 1;
        // Naming a driver puts the order straight to status 3. Approval, active state, car type
        // and running orders are not checked.
        if (r.has("walker_id") || r.has("walker_phone")) {
            o.walkerId = driver(r).id;
            o.status = 3;
            o.accepted = o.created;
        }
        orders.put(o.id, o);
        return m("order", orderJson(o));
    }

    Walker driver(Req r) {
        // walker_id is read first, then walker_phone, then phone.
        Walker w = r.has("walker_id") ? walkers.get(r.l("walker_id", 0)) : byPhone(r.s("walker_phone", r.s("phone")));
        if (w == null) throw new Fail(4002, "用户不存在", null);
        return w;
    }

    Object stubApprove(Req r) {
        Walker w = driver(r);
        // Any value but "0" approves, and leaving approved out also approves.
        w.approved = !r.s("approved", "1").equals("0");
        return m("walker", walkerJson(w));
    }

    Object stubCancel(Req r) {
        Order o = order(r, null, true);
        // Any order from offered (1) to carrying (5) can be cancelled, whether or not a driver
        // holds it.
        if (o.status < 1 || o.status > 5) throw conflict(o);
        o.status = -3;
        o.remark = r.s("remark", "货主取消订单");
        return m("order", orderJson(o));
    }

    Object stubAnnouncement(Req r) {
        String now = time(System.currentTimeMillis());
        Map<String, Object> n = m("id", nextNotification++, "title", r.need("title"), "abstract", r.s("abstract"),
                "icon", r.s("icon"), "status", r.l("status", 1), "content", r.s("content", r.s("title")),
                "created_at", now, "updated_at", now);
        // The announcement is appended at the end, so newestFirst lists it first.
        notifications.add(n);
        return m("notification", n);
    }

    Object stubSms(Req r) {
        String[] v = lastSms.get(r.need("phone"));
        if (v == null) throw new Fail(4006, "没有发给该手机的验证码", null);
        return m("phone", r.s("phone"), "verify_id", v[0], "code", v[1]);
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are key, value pairs. LinkedHashMap keeps their order, and Gson writes the
        // keys in that order.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static <T> List<T> newestFirst(List<T> list) {
        // The copy is reversed; the stored list keeps its order.
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static String time(long millis) { return millis == 0 ? "" : TIME.format(Instant.ofEpochMilli(millis)); }

    /**
     * The result is rounded to cents; for example, 3.14159 gives 3.14.
     */
    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    /**
     * Locale.ROOT always uses '.' as the decimal mark; for example, 5 gives "5.00".
     */
    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    static double num(Map<String, Object> map, String key) { return ((Number) map.get(key)).doubleValue(); }

    /**
     * A missing key or a JSON null gives "".
     */
    static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : ""; }

    /** A data file from the classpath, whole numbers turned back into longs so that ids print as 1, not 1.0. */
    static List<Map<String, Object>> seed(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver/" + name);
        if (in == null) throw new IllegalStateException("missing data file stubserver/" + name);
        List<Map<String, Object>> list = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        for (Map<String, Object> item : list) {
            for (Map.Entry<String, Object> e : item.entrySet()) {
                // Gson reads every JSON number in an Object map as a Double; whole values such as
                // 2.0 become 2, while 2.5 stays as it is. Only the top-level values of each item
                // are converted.
                if (e.getValue() instanceof Double && (Double) e.getValue() % 1 == 0) {
                    e.setValue(((Double) e.getValue()).longValue());
                }
            }
        }
        return list;
    }
}
