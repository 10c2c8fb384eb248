package aykj.net.commerce.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user area and the app shell: global configuration, app release, the home headlines (built from the news,
 * video, Q&A and demonstration-record data of the other areas, linked by tid), SMS login and WeChat login, phone
 * and WeChat binding, profile, Qiniu upload token, receiving addresses, help, daily sign-in, point rules, point
 * tasks and the user's messages. Seed data: user.json.
 */
public class UserApi {
    /** Codes live five minutes. */
    private static final long SMS_TTL_MS = 5 * 60 * 1000L;
    private static final String SIGNS = "user.signs";
    private static final String ADDRESSES = "user.addresses";
    private static final String MESSAGES = "user.messages";

    /** The release offered by UPDATE_APP; {@link #publish} replaces it (a new build put on the server). */
    private static volatile Map<String, Object> release;

    private final StubServer s;
    private final Map<String, Object> seed;
    private final Map<String, Long> smsSentAt = new ConcurrentHashMap<>();
    private List<Map<String, Object>> headlines;
    private int nextAddressId = 1;
    private int nextMessageId = 1;

    public UserApi(StubServer s) {
        this.s = s;
        this.seed = s.data("user.json", new TypeToken<Map<String, Object>>() {
        }.getType());
        // Seeded accounts: the keeper of the seeded demonstration records has salt 1 (field tracking).
        for (Map<String, Object> a : list(seed.get("accounts"))) {
            User u = s.userByMobile((String) a.get("mobile"));
            u.nickname = (String) a.get("nickname");
            u.salt = num(a.get("salt"));
        }
        if (release == null) {
            publish(num(map(seed.get("release")).get("code")), (String) map(seed.get("release")).get("name"),
                    (String) map(seed.get("release")).get("updateinfo"));
        }
        s.on("GLOBAL_CONFIGURE", req -> Res.ok(seed.get("config")));
        s.on("UPDATE_APP", this::updateApp);
        s.onPath("/app/", this::apk);
        s.on("SYS_TOPHEADLINES", this::topHeadlines);
        s.on("SYS_HEADLINES", this::headlines);
        s.on("SEND_SMS", this::sendSms);
        s.on("LOGIN_PHONE", this::loginPhone);
        s.on("LOGIN_WX", this::loginWx);
        s.on("PHONE_BIND_WX_CHAT", this::bindWx);
        s.on("WE_CHAT_BIND_PHONE", this::bindPhone);
        s.on("PHONE_BIND_CHANGE", this::changePhone);
        s.on("USER_INFORMATION", req -> userInfo(req.needUser(), req.token(), "success"));
        s.on("USER_INFO_MODIFY", this::modify);
        s.on("QINIU_TOKEN", req -> Res.ok(s.issueUploadToken()));
        s.on("USER_RECEIVINGADDRESSLIST", this::addressList);
        s.on("USER_ADDORMODRECEIVINGADDRESS", this::saveAddress);
        s.on("USER_DELRECEIVINGADDRESS", this::deleteAddress);
        s.on("HELP", req -> Res.ok(seed.get("help")));
        s.on("USER_MONTHCHECKIN", this::monthCheckin);
        s.on("USER_CHECKIN", this::checkin);
        s.on("SCORE_MYSCORE", req -> Res.ok(req.needUser().score));
        s.on("SYS_INTEGRALRULE", this::rule);
        s.on("SCORE_SCORETASK", this::scoreTasks);
        s.on("USER_MYMSG", req -> Res.ok(messages(req.needUser()).size()));
        s.on("USER_MYMSGLIST", this::messageList);
        s.on("USER_MYISSUE", this::myIssue);
    }

    /** Puts a new build on the server: UPDATE_APP offers it from now on (code, digits-only name). */
    public static void publish(int code, String name, String updateinfo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("name", name);
        m.put("updateinfo", updateinfo);
        release = m;
    }

    // ---- configuration and release ----

    private Object updateApp(Req req) {
        Map<String, Object> m = new LinkedHashMap<>(release);
        m.put("url", s.baseUrl() + "app/aykj-" + m.get("code") + "-" + m.get("name") + ".apk");
        return Res.ok(m);
    }

    /** /app/aykj-{code}-{name}.apk: the build's package (a placeholder body). */
    private Object apk(Req req) {
        String name = req.path().substring("/app/".length());
        if (!name.matches("aykj-\\d+-\\d+\\.apk")) {
            throw new Res.Fail(404, "no such file " + name);
        }
        // The body is only the text "APK " followed by the file name, sent with the Android
        // package content type, so it is not an installable package; a real release download gives
        // the build itself, which Android can install, while this body is rejected by the
        // installer.
        return new Res.Raw("application/vnd.android.package-archive", ("APK " + name).getBytes(StandardCharsets.UTF_8));
    }

    // ---- headlines ----

    private Object topHeadlines(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        // The newest item with a picture of each kind first, then the next newest ones, five at most.
        for (int round = 0; round < 2 && out.size() < 5; round++) {
            for (Map<String, Object> h : headlines()) {
                String img = (String) h.get("img");
                if (out.size() < 5 && img != null && !img.isEmpty() && (round == 1 || !types.contains(h.get("ttype")))
                        && !out.contains(h)) {
                    types.add(h.get("ttype"));
                    out.add(h);
                }
            }
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> h : out) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("img", ((String) h.get("img")).split(",")[0]);
            b.put("ttype", h.get("ttype"));
            b.put("tid", h.get("tid"));
            banners.add(b);
        }
        return Res.ok(banners);
    }

    private Object headlines(Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> all = headlines();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lastPage", Res.lastPage(all, p, psize));
        d.put("list", Res.page(all, p, psize));
        return Res.ok(d);
    }

    /**
     * All headlines, newest first: news (ttype 4), videos (3: played in the feed), questions (2) and demonstration
     * records (6), each with tid = the id its detail screen asks for.
     */
    private synchronized List<Map<String, Object>> headlines() {
        if (headlines != null) {
            return headlines;
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject o : items("news.json", "news", "list")) {
            all.add(headline(4, str(o, "id"), str(o, "title"), str(o, "ctime", "in_time", "time", "posttime"),
                    str(o, "view_count"), str(o, "tag", "channel", "tags"), urls(str(o, "img", "images", "img_urls", "cover"), "news/")));
        }
        for (JsonObject o : items("videos.json", "videos")) {
            all.add(headline(3, str(o, "id"), str(o, "Title"), str(o, "CreateTime"), str(o, "view_count"),
                    str(o, "Tags", "CateName"), urls(str(o, "CoverURL"), "video_qa/")));
        }
        for (JsonObject o : items("topics.json", "topics")) {
            all.add(headline(2, str(o, "id"), str(o, "content"), str(o, "in_time"), str(o, "view_count"),
                    str(o, "tags"), urls(str(o, "img_urls"), "video_qa/")));
        }
        for (JsonObject o : items("demonstrations.json", "records")) {
            all.add(headline(6, str(o, "id"), str(o, "title"), str(o, "posttime"), "0", "示范田",
                    urls(str(o, "cover"), "demonstration/")));
        }
        all.sort((a, b) -> String.valueOf(b.get("ctime")).compareTo(String.valueOf(a.get("ctime"))));
        headlines = all;
        return all;
    }

    private static Map<String, Object> headline(int ttype, String tid, String title, String ctime, String views,
                                                String tag, String img) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("ctime", ctime == null ? "" : ctime);
        m.put("view_count", views == null ? "0" : views);
        m.put("tag", tag);
        m.put("layout", img.isEmpty() ? 0 : 1);
        m.put("ttype", ttype);
        m.put("tid", tid);
        m.put("img", img);
        return m;
    }

    /** The records of another area's data file: a top-level array, or the array under one of the keys. */
    private List<JsonObject> items(String file, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        if (!Files.exists(Paths.get(System.getProperty("aykj.server.data", "stubs/server/data"), file))) {
            return out;
        }
        JsonElement e = s.data(file, JsonElement.class);
        JsonArray arr = null;
        if (e.isJsonArray()) {
            arr = e.getAsJsonArray();
        } else {
            for (String k : keys) {
                if (e.getAsJsonObject().has(k) && e.getAsJsonObject().get(k).isJsonArray()) {
                    arr = e.getAsJsonObject().getAsJsonArray(k);
                    break;
                }
            }
        }
        if (arr != null) {
            for (JsonElement x : arr) {
                if (x.isJsonObject() && x.getAsJsonObject().has("id")) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private String urls(String paths, String prefix) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        List<String> out = new ArrayList<>();
        for (String p : paths.split(",")) {
            p = p.trim();
            if (!p.isEmpty()) {
                out.add(p.startsWith("http") ? p : s.baseUrl() + prefix + p);
            }
        }
        return String.join(",", out);
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return null;
    }

    // ---- login and binding ----

    private Object sendSms(Req req) {
        String mobile = mobile(req.param("mobile"));
        s.sendSms(mobile);
        smsSentAt.put(mobile, System.currentTimeMillis());
        return Res.fail(0, "验证码已发送");
    }

    private void checkCode(String mobile, String code) {
        Long sent = smsSentAt.get(mobile);
        if (sent != null && System.currentTimeMillis() - sent > SMS_TTL_MS) {
            s.checkSms(mobile, code);
            throw new Res.Fail(1, "验证码已过期，请重新获取");
        }
        if (!s.checkSms(mobile, code)) {
            throw new Res.Fail(1, "验证码错误");
        }
        smsSentAt.remove(mobile);
    }

    private Object loginPhone(Req req) {
        String mobile = mobile(req.param("mobile"));
        checkCode(mobile, req.param("code"));
        User u = s.userByMobile(mobile);
        return tokenAnswer(s.issueToken(welcome(u)), "登录成功");
    }

    private Object loginWx(Req req) {
        String openid = req.param("openid", "");
        if (openid.isEmpty() || req.param("accesstoken", "").isEmpty()) {
            throw new Res.Fail(1, "微信授权失败");
        }
        User u = s.userByOpenid(openid, "微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
        return tokenAnswer(s.issueToken(welcome(u)), "登录成功");
    }

    private synchronized Object bindWx(Req req) {
        User u = req.needUser();
        String openid = req.param("openid", "");
        if (openid.isEmpty() || req.param("accesstoken", "").isEmpty()) {
            throw new Res.Fail(1, "微信授权失败");
        }
        User owner = s.userByOpenidIfAny(openid);
        if (owner != null && owner != u) {
            throw new Res.Fail(1, "该微信已绑定其他账号");
        }
        u.sns_wx_openid = openid;
        newbieTask(u, "ACCOUNT_BAND");
        message(u, "微信绑定成功。");
        return tokenAnswer(req.token(), "绑定成功");
    }

    private synchronized Object bindPhone(Req req) {
        User u = req.needUser();
        String mobile = mobile(req.param("mobile"));
        checkCode(mobile, req.param("code"));
        User owner = s.userByMobileIfAny(mobile);
        if (owner != null && owner != u) {
            throw new Res.Fail(1, "该手机号已绑定其他账号");
        }
        u.mobile = mobile;
        newbieTask(u, "ACCOUNT_BAND");
        message(u, "手机号 " + mask(mobile) + " 绑定成功。");
        // The session stays as it is, so no new token: the app then announces the bound number.
        return Res.fail(0, "绑定成功");
    }

    private synchronized Object changePhone(Req req) {
        User u = req.needUser();
        if (u.mobile == null || !u.mobile.equals(req.param("omobile"))) {
            throw new Res.Fail(1, "原手机号不正确");
        }
        String mobile = mobile(req.param("mobile"));
        if (mobile.equals(u.mobile)) {
            throw new Res.Fail(1, "新手机号与原手机号相同");
        }
        checkCode(mobile, req.param("code"));
        User owner = s.userByMobileIfAny(mobile);
        if (owner != null && owner != u) {
            throw new Res.Fail(1, "该手机号已绑定其他账号");
        }
        u.mobile = mobile;
        message(u, "绑定手机号已更换为 " + mask(mobile) + "。");
        return tokenAnswer(req.token(), "更换成功");
    }

    private static Map<String, Object> tokenAnswer(String token, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        m.put("token", token);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", token);
        m.put("data", d);
        return m;
    }

    private static String mobile(String m) {
        if (m == null || !m.trim().matches("1\\d{10}")) {
            throw new Res.Fail(1, "请输入正确的手机号");
        }
        return m.trim();
    }

    private static String mask(String m) {
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    // ---- profile ----

    private Object userInfo(User u, String token, String msg) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nickname", u.nickname);
        d.put("mobile", u.mobile == null ? "" : u.mobile);
        d.put("sns_wx_openid", u.sns_wx_openid);
        d.put("score", u.score);
        d.put("pic", u.pic);
        d.put("salt", u.salt);
        d.put("sex", u.sex);
        d.put("birthday", u.birthday);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        m.put("token", token);
        m.put("data", d);
        return m;
    }

    /** nickname, sex ("0"/"1"/"2"), birthday ("Y.M.D"), pic: the fields sent are stored. */
    private synchronized Object modify(Req req) {
        User u = req.needUser();
        String nickname = req.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new Res.Fail(1, "昵称不能为空");
            }
            u.nickname = nickname.trim();
        }
        String sex = req.param("sex");
        if (sex != null && !sex.isEmpty()) {
            if (!sex.matches("[012]")) {
                throw new Res.Fail(1, "性别不正确");
            }
            u.sex = sex;
        }
        String birthday = req.param("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            if (!birthday.matches("\\d{4}\\.\\d{1,2}\\.\\d{1,2}")) {
                throw new Res.Fail(1, "生日格式不正确");
            }
            u.birthday = birthday;
        }
        String pic = req.param("pic");
        if (pic != null && !pic.isEmpty()) {
            u.pic = pic;
        }
        newbieTask(u, "USER_PROFILE");
        return userInfo(u, req.token(), "保存成功");
    }

    // ---- addresses ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> addresses(User u) {
        return (List<Map<String, Object>>) u.state.computeIfAbsent(ADDRESSES, k -> new ArrayList<Map<String, Object>>());
    }

    private Object addressList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : addresses(req.needUser())) {
            list.add(new LinkedHashMap<>(a));
        }
        // The default address first.
        list.sort((a, b) -> String.valueOf(b.get("defaultflag")).compareTo(String.valueOf(a.get("defaultflag"))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lastPage", true);
        d.put("list", list);
        return Res.ok(d);
    }

    /** id ("" = new), province, city, district, receiver, mobile, detail, defaultflag ("1"/"0"). */
    private synchronized Object saveAddress(Req req) {
        User u = req.needUser();
        String receiver = req.param("receiver", "").trim();
        String mobile = req.param("mobile", "").trim();
        String province = req.param("province", "").trim();
        String detail = req.param("detail", "").trim();
        if (receiver.isEmpty()) {
            throw new Res.Fail(1, "请填写收货人");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Res.Fail(1, "请填写正确的手机号");
        }
        if (province.isEmpty() || "null".equals(province)) {
            throw new Res.Fail(1, "请选择所在地区");
        }
        if (detail.isEmpty()) {
            throw new Res.Fail(1, "请填写详细地址");
        }
        List<Map<String, Object>> list = addresses(u);
        String id = req.param("id", "");
        Map<String, Object> a = null;
        if (id.isEmpty()) {
            a = new LinkedHashMap<>();
            a.put("id", String.valueOf(nextAddressId++));
            list.add(a);
        } else {
            for (Map<String, Object> x : list) {
                if (id.equals(x.get("id"))) {
                    a = x;
                }
            }
            if (a == null) {
                throw new Res.Fail(404, "地址不存在");
            }
        }
        a.put("province", province);
        a.put("city", nullToEmpty(req.param("city", "")));
        a.put("district", nullToEmpty(req.param("district", "")));
        a.put("receiver", receiver);
        a.put("mobile", mobile);
        a.put("detail", detail);
        boolean isDefault = "1".equals(req.param("defaultflag")) || list.size() == 1;
        if (isDefault) {
            for (Map<String, Object> x : list) {
                x.put("defaultflag", "0");
            }
        }
        a.put("defaultflag", isDefault ? "1" : "0");
        if (!isDefault && list.stream().noneMatch(x -> "1".equals(x.get("defaultflag")))) {
            list.get(0).put("defaultflag", "1");
        }
        return Res.ok(a.get("id"));
    }

    private synchronized Object deleteAddress(Req req) {
        List<Map<String, Object>> list = addresses(req.needUser());
        String id = req.param("id", "");
        if (!list.removeIf(x -> id.equals(x.get("id")))) {
            throw new Res.Fail(404, "地址不存在");
        }
        if (!list.isEmpty() && list.stream().noneMatch(x -> "1".equals(x.get("defaultflag")))) {
            list.get(0).put("defaultflag", "1");
        }
        return Res.ok();
    }

    private static String nullToEmpty(String v) {
        return "null".equals(v) ? "" : v;
    }

    // ---- sign-in, rules, tasks ----

    @SuppressWarnings("unchecked")
    private static TreeSet<String> signs(User u) {
        return (TreeSet<String>) u.state.computeIfAbsent(SIGNS, k -> new TreeSet<String>());
    }

    /** This month's sign-in days as [{"yyyy-MM-dd":1}, ...]. */
    private Object monthCheckin(Req req) {
        User u = req.needUser();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            for (String day : signs(u)) {
                if (day.startsWith(month)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put(day, 1);
                    out.add(m);
                }
            }
        }
        return Res.ok(out);
    }

    private synchronized Object checkin(Req req) {
        User u = req.needUser();
        String today = StubServer.today();
        if (!signs(u).add(today)) {
            throw new Res.Fail(1, "今天已经签到过了");
        }
        Map<String, Object> sign = map(seed.get("sign"));
        int score = num(sign.get("score"));
        s.addScore(u, score, (String) sign.get("reason"));
        message(u, "签到成功，获得 " + score + " 积分。");
        return userInfo(u, req.token(), "签到成功");
    }

    private Object rule(Req req) {
        Object content = map(seed.get("rules")).get(req.param("id", ""));
        if (content == null) {
            throw new Res.Fail(404, "没有该规则");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("content", content);
        return Res.ok(d);
    }

    /** Newbie tasks (once per account) and the daily tasks of daily_tasks.json (per day), with progress. */
    private Object scoreTasks(Req req) {
        User u = req.needUser();
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(taskGroup("新手任务", u, list(seed.get("newbieTasks")), false));
        groups.add(taskGroup("日常任务", u, s.data("daily_tasks.json", new TypeToken<List<Map<String, Object>>>() {
        }.getType()), true));
        return Res.ok(groups);
    }

    private Map<String, Object> taskGroup(String name, User u, List<Map<String, Object>> conf, boolean daily) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("taskName", name);
        g.put("taskList", s.taskRows(u, conf, daily));
        return g;
    }

    /** Logs a once-per-account task and awards its points the first time. */
    private void newbieTask(User u, String tag) {
        boolean first = s.taskCount(u, tag) == 0;
        s.taskDone(u, tag);
        if (first) {
            for (Map<String, Object> t : list(seed.get("newbieTasks"))) {
                if (tag.equals(t.get("tag"))) {
                    s.addScore(u, num(t.get("score")), (String) t.get("confDesc"));
                }
            }
        }
    }

    // ---- messages and counts ----

    @SuppressWarnings("unchecked")
    private synchronized List<Map<String, Object>> messages(User u) {
        List<Map<String, Object>> own = (List<Map<String, Object>>) u.state.computeIfAbsent(MESSAGES, k -> new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> all = new ArrayList<>(own);
        int i = 0;
        for (Map<String, Object> m : list(seed.get("messages"))) {
            Map<String, Object> c = new LinkedHashMap<>(m);
            c.put("id", "s" + (++i));
            all.add(c);
        }
        all.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
        return all;
    }

    @SuppressWarnings("unchecked")
    private synchronized void message(User u, String des) {
        List<Map<String, Object>> own = (List<Map<String, Object>>) u.state.computeIfAbsent(MESSAGES, k -> new ArrayList<Map<String, Object>>());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextMessageId++));
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("des", des);
        own.add(m);
    }

    /** The welcome message, once per account. */
    private User welcome(User u) {
        if (u.state.putIfAbsent("user.welcomed", Boolean.TRUE) == null) {
            message(u, (String) seed.get("welcome"));
        }
        return u;
    }

    private Object messageList(Req req) {
        List<Map<String, Object>> all = messages(req.needUser());
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lastPage", Res.lastPage(all, p, psize));
        d.put("list", Res.page(all, p, psize));
        return Res.ok(d);
    }

    /** The user's releases as MyReleaseActivity lists them: their questions and demonstration records. */
    private Object myIssue(Req req) {
        User u = req.needUser();
        return Res.ok(s.videoQa.topicsOf(u).size() + s.demonstration.mine(u).size());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    private static int num(Object o) {
        return ((Number) o).intValue();
    }
}
