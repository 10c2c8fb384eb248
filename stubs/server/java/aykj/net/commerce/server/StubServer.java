package aykj.net.commerce.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend: one HTTP server on loopback that checks each request's signature headers by the
 * rule in AppUtil, keeps users, tokens and SMS codes, and answers the endpoints that the Api classes register.
 * Start: {@code java ... aykj.net.commerce.server.StubServer [port]} or {@link #start(int)} in a test.
 */
public class StubServer {
    /** The placeholder client id and secret that AppUtil signs with. */
    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Handler> pathHandlers = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Map<String, Object>>> scoreLogs = new ConcurrentHashMap<>();
    private final Map<String, List<String[]>> taskLogs = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastServed;
    /** Answers wait while it is closed; a test holds them to leave a screen while its request is out. */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    /** The areas whose lists USER_MYISSUE counts. */
    final VideoQaApi videoQa;
    final DemonstrationApi demonstration;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", ex -> {
            busy.incrementAndGet();
            try {
                gate.await();
                serve(ex);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                lastServed = System.currentTimeMillis();
                busy.decrementAndGet();
            }
        });
        new UserApi(this);
        new NewsApi(this);
        videoQa = new VideoQaApi(this);
        demonstration = new DemonstrationApi(this);
        new SearchToolsApi(this);
        new ShopScoreGameApi(this);
        new UploadApi(this);
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        log("listening on " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("aykj.server.url", "http://127.0.0.1:18080/")).getPort();
        start(port);
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Holds every answer until release(). */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    /** True when no request is being served and none ended in the last ms milliseconds (tests wait on it). */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastServed >= ms;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Registers the handler of an endpoint by its Constant name: path "/" + name in lower case. */
    public void on(String constantName, Handler h) {
        handlers.put("/" + constantName.toLowerCase(), h);
    }

    /** Registers an unsigned handler for every path under a prefix (pages, files). */
    public void onPath(String prefix, Handler h) {
        pathHandlers.put(prefix, h);
    }

    static void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    // ---- data ----

    public <T> T data(String file, Type type) {
        Path path = Paths.get(System.getProperty("aykj.server.data", "stubs/server/data"), file);
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return gson.fromJson(r, type);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + path, e);
        }
    }

    public Gson gson() {
        return gson;
    }

    // ---- users, tokens, SMS ----

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        User u = newUser();
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        return u;
    }

    public synchronized User userByOpenid(String openid, String nickname) {
        for (User u : users.values()) {
            if (openid.equals(u.sns_wx_openid)) {
                return u;
            }
        }
        User u = newUser();
        u.sns_wx_openid = openid;
        u.nickname = nickname;
        return u;
    }

    /** The user with this number, or null (creates none). */
    public synchronized User userByMobileIfAny(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this WeChat openid, or null (creates none). */
    public synchronized User userByOpenidIfAny(String openid) {
        for (User u : users.values()) {
            if (openid.equals(u.sns_wx_openid)) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        users.put(u.id, u);
        return u;
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public String issueToken(User u) {
        String token = hex(sha1(u.id + ":" + System.nanoTime() + ":" + random.nextLong())).substring(0, 32);
        tokens.put(token, u);
        return token;
    }

    public void forget(String token) {
        tokens.remove(token);
    }

    /** Issues a 6-digit code for the number; the log stands in for the SMS gateway. */
    public String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": " + code);
        return code;
    }

    public boolean checkSms(String mobile, String code) {
        return mobile != null && code != null && smsCodes.remove(mobile, code);
    }

    public String issueUploadToken() {
        String t = hex(sha1("upload:" + System.nanoTime() + random.nextLong()));
        uploadTokens.add(t);
        return t;
    }

    public boolean checkUploadToken(String token) {
        return token != null && uploadTokens.contains(token);
    }

    // ---- points and tasks ----

    public synchronized void addScore(User u, int n, String reason) {
        u.score += n;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("score", n);
        e.put("reason", reason);
        e.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        scoreLog(u).add(0, e);
    }

    public List<Map<String, Object>> scoreLog(User u) {
        return scoreLogs.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    public synchronized void taskDone(User u, String tag) {
        if (u != null) {
            taskLogs.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new String[]{tag, today()});
        }
    }

    /** Marks the daily task done and, while under its daily limit (daily_tasks.json), awards its points (none without a user). */
    public void award(User u, String tag) {
        if (u == null) {
            return;
        }
        taskDone(u, tag);
        List<Map<String, Object>> conf = data("daily_tasks.json", new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> c : conf) {
            if (tag.equals(c.get("tag")) && taskCountToday(u, tag) <= ((Number) c.get("limitTimes")).intValue()) {
                addScore(u, ((Number) c.get("score")).intValue(), String.valueOf(c.get("confDesc")));
            }
        }
    }

    /** The tasks of conf with the user's progress (today's for daily tasks, else all time), as the task lists show them. */
    public List<Map<String, Object>> taskRows(User u, List<Map<String, Object>> conf, boolean daily) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> t : conf) {
            String tag = (String) t.get("tag");
            int limit = ((Number) t.get("limitTimes")).intValue();
            int score = ((Number) t.get("score")).intValue();
            int done = Math.min(limit, daily ? taskCountToday(u, tag) : taskCount(u, tag));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ((Number) t.get("id")).intValue());
            m.put("tag", "CLICK_ACTION_" + tag);
            m.put("confDesc", t.get("confDesc"));
            m.put("completeTimes", done);
            m.put("limitTimes", limit);
            m.put("TotalCompleteTimes", done * score);
            m.put("TotalLimitTimes", limit * score);
            m.put("completeFlag", done >= limit ? "1" : "0");
            m.put("score", score);
            m.put("date", today());
            tasks.add(m);
        }
        return tasks;
    }

    public synchronized int taskCount(User u, String tag) {
        int n = 0;
        for (String[] t : taskLogs.getOrDefault(u.id, new ArrayList<>())) {
            n += t[0].equals(tag) ? 1 : 0;
        }
        return n;
    }

    public synchronized int taskCountToday(User u, String tag) {
        int n = 0;
        for (String[] t : taskLogs.getOrDefault(u.id, new ArrayList<>())) {
            n += t[0].equals(tag) && t[1].equals(today()) ? 1 : 0;
        }
        return n;
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            Req req = new Req(this, path, params, files, token);
            Handler h = handlers.get(path);
            if (h != null) {
                String bad = checkSign(ex, path);
                answer = bad != null ? Res.fail(403, bad) : h.handle(req);
            } else {
                h = null;
                for (Map.Entry<String, Handler> e : pathHandlers.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        h = e.getValue();
                    }
                }
                if (h == null) {
                    send(ex, 404, "application/json", gson.toJson(Res.fail(404, "no such endpoint " + path)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = h.handle(req);
            }
        } catch (Res.Fail f) {
            answer = Res.fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer = Res.fail(500, String.valueOf(e));
        }
        if (answer instanceof Res.Raw) {
            Res.Raw raw = (Res.Raw) answer;
            send(ex, 200, raw.contentType, raw.body);
        } else {
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** AppUtil's rule: sign = SHA-1(clientid + "timestamp" + ts + "sid" + sid + "url" + urlencode(url) + secret), upper case; sid = MD5(ts). */
    private String checkSign(HttpExchange ex, String path) throws Exception {
        String clientId = ex.getRequestHeaders().getFirst("clientid");
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String sid = ex.getRequestHeaders().getFirst("sid");
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (!CLIENT_ID.equals(clientId) || timestamp == null || sid == null || sign == null) {
            return "签名参数缺失";
        }
        if (!hex(MessageDigest.getInstance("MD5").digest(timestamp.getBytes(StandardCharsets.UTF_8))).equalsIgnoreCase(sid)) {
            return "sid错误";
        }
        // The URL as AppUtil was handed it: a GET read may sign it with its query ("...?id=" + id), or without
        // the query parameters that xUtils appends.
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + path;
        String query = ex.getRequestURI().getRawQuery();
        for (String signed : new String[]{url, query == null ? url : url + "?" + URLDecoder.decode(query, "utf-8")}) {
            String codes = CLIENT_ID + "timestamp" + timestamp + "sid" + sid + "url" + URLEncoder.encode(signed, "utf-8") + APP_SECRET;
            if (hex(sha1(codes)).toUpperCase().equals(sign)) {
                return null;
            }
        }
        return "签名错误";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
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

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "utf-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "utf-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            if (headers.contains("filename=")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] sha1(String s) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
