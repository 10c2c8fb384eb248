package aykj.net.commerce.server;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Demonstration fields: the public list by region and keyword (with a recommendation when a region has
 * none), their detail pages, and the users' own demonstration records, kept step by step as the 7-step
 * wizard saves them (GZSUMMARY creates a record; the other steps need its id and its owner's token).
 * Seed data: data/demonstrations.json. Pictures of the seed data and the share pages are served unsigned
 * under /demonstration/.
 */
public class DemonstrationApi {
    private static final String PREFIX = "/demonstration/";
    private final StubServer s;
    private final Data data;
    /** Records by id, in creation order. */
    private final Map<String, Rec> records = new LinkedHashMap<>();
    private int nextRecordId = 1001;
    private int nextItemId = 10001;

    /** The seed file. */
    static class Data {
        List<Field> fields;
        List<Map<String, Object>> designItem;
        Map<String, Object> analysisItem;
        List<Rec> records;
    }

    /** A public demonstration field. */
    static class Field {
        String id, title, crop, province, city, country, img_urls, posttime, content;
    }

    /** A user's demonstration record: the fields of all seven steps. */
    static class Rec {
        String id, owner, mobile, posttime = "";
        String title = "", code = "", summary = "", cover = "";
        String name = "", phone = "", last_crop = "", fertility = "", phval = "", ecval = "", address = "", coordinate = "";
        String crop = "", varieti = "", fertilizerA = "", fertilizerB = "";
        String design = "";
        List<Map<String, String>> designResult = new ArrayList<>();
        List<Map<String, String>> observeResult = new ArrayList<>();
        String analysis = "";
        List<Map<String, String>> analysisResult = new ArrayList<>();
        String conclusion = "", staff = "", competedate = "";
    }

    public DemonstrationApi(StubServer s) {
        this.s = s;
        this.data = s.data("demonstrations.json", Data.class);
        for (Rec r : data.records) {
            r.cover = url(r.cover);
            r.fertilizerA = urls(r.fertilizerA);
            r.fertilizerB = urls(r.fertilizerB);
            for (Map<String, String> o : r.observeResult) {
                o.put("resultA", urls(o.get("resultA")));
                o.put("resultB", urls(o.get("resultB")));
            }
            records.put(r.id, r);
        }
        s.on("LIST_DEMONSTRATE", this::list);
        s.on("DETAIL_DEMONSTRATE", this::detail);
        s.on("GZSUMMARY", this::summary);
        s.on("GZSURVEY", this::survey);
        s.on("GZFERTCORP", this::fertCorp);
        s.on("GZDESIGN", this::design);
        s.on("GZOBSERVE", this::observe);
        s.on("GZANALYSIS", this::analysis);
        s.on("GZCONCLUSION", this::conclusion);
        s.on("GZPAGE", this::page);
        s.on("GZDETAIL", this::gzDetail);
        s.on("GZDELETE", this::delete);
        s.onPath(PREFIX, this::files);
    }

    // ---- public fields ----

    /** p, psize, province, city, country (county), q. An empty level or keyword does not filter. */
    private Object list(Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 10);
        String province = req.param("province", "");
        String city = req.param("city", "");
        String county = req.param("country", "");
        String q = req.param("q", "").trim();
        List<Field> found = find(province, city, county, q);
        String recommend = "0";
        List<Field> shown = found;
        if (found.isEmpty() && q.isEmpty()) {
            // Nothing in the region: recommend the fields of the region one level up (city, then province).
            List<Field> near = new ArrayList<>();
            if (!county.isEmpty()) {
                near = find(province, city, "", "");
            }
            if (near.isEmpty() && !city.isEmpty()) {
                near = find(province, "", "", "");
            }
            if (!near.isEmpty()) {
                recommend = "1";
                shown = near;
                p = 1;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Field f : Res.page(shown, p, psize)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("title", f.title);
            m.put("img_urls", url(f.img_urls));
            rows.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("recommend", recommend);
        d.put("lastPage", "1".equals(recommend) || Res.lastPage(shown, p, psize));
        d.put("totalRow", shown.size());
        d.put("list", rows);
        return Res.ok(d);
    }

    private List<Field> find(String province, String city, String county, String q) {
        List<Field> out = new ArrayList<>();
        for (Field f : data.fields) {
            if (sameArea(province, f.province) && sameArea(city, f.city) && sameArea(county, f.country)
                    && (q.isEmpty() || f.title.contains(q) || f.crop.contains(q) || f.content.contains(q))) {
                out.add(f);
            }
        }
        out.sort(Comparator.comparing((Field f) -> f.posttime).reversed());
        return out;
    }

    /** An empty filter matches; names match with or without their 省/市/区/县 suffix ("海淀" = "海淀区"). */
    static boolean sameArea(String want, String have) {
        return want.isEmpty() || bare(want).equals(bare(have));
    }

    private static String bare(String name) {
        return name.length() > 2 ? name.replaceAll("[省市区县]$", "") : name;
    }

    private Object detail(Req req) {
        Field f = field(req.param("id", ""));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", f.id);
        d.put("title", f.title);
        d.put("url", s.baseUrl() + "demonstration/share/" + f.id);
        d.put("content", f.content);
        return Res.ok(d);
    }

    private Field field(String id) {
        for (Field f : data.fields) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        throw new Res.Fail(1, "示范田不存在");
    }

    /** /demonstration/share/{id}: the shared page; /demonstration/img/{n}.png: a seed picture. */
    private Object files(Req req) throws IOException {
        String rest = req.path().substring(PREFIX.length());
        if (rest.startsWith("share/")) {
            Field f = field(rest.substring(6));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + f.title + "</title></head><body>"
                    + f.content + "</body></html>";
            return new Res.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (rest.matches("img/\\d+\\.png")) {
            int n = Integer.parseInt(rest.replaceAll("\\D", ""));
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((n * 0.13f) % 1f, 0.45f, 0.8f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Res.Raw("image/png", out.toByteArray());
        }
        throw new Res.Fail(404, "no such file");
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : s.baseUrl() + "demonstration/" + path;
    }

    private String urls(String paths) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        List<String> out = new ArrayList<>();
        for (String p : paths.split(",")) {
            out.add(url(p));
        }
        return String.join(",", out);
    }

    // ---- the record wizard ----

    /** The caller's own record; a read or save of another user's record is refused. */
    private Rec own(Req req) {
        User u = req.needUser();
        String id = req.param("id", "");
        if (id.isEmpty()) {
            throw new Res.Fail(1, "请先保存第一步！");
        }
        Rec r;
        synchronized (records) {
            r = records.get(id);
        }
        if (r == null || !(u.id.equals(r.owner) || (r.mobile != null && r.mobile.equals(u.mobile)))) {
            throw new Res.Fail(1, "记录不存在");
        }
        return r;
    }

    /** True when the request names fields other than id, that is, a save. */
    private static boolean saves(Req req) {
        for (String k : req.params().keySet()) {
            if (!k.equals("id")) {
                return true;
            }
        }
        return false;
    }

    private static String need(Req req, String name, String label) {
        String v = req.param(name, "").trim();
        if (v.isEmpty()) {
            throw new Res.Fail(1, "请填写" + label);
        }
        return v;
    }

    /** Step 1. A POST with only id reads; a save without id creates the record and answers its id. */
    private Object summary(Req req) {
        if (!saves(req)) {
            return Res.ok(summaryOf(own(req)));
        }
        User u = req.needUser();
        String title = need(req, "title", "标题");
        String code = need(req, "code", "编码");
        String summary = need(req, "summary", "概述");
        String cover = need(req, "cover", "图片");
        Rec r;
        if (req.param("id", "").isEmpty()) {
            r = new Rec();
            r.owner = u.id;
            synchronized (records) {
                r.id = String.valueOf(nextRecordId++);
                records.put(r.id, r);
            }
        } else {
            r = own(req);
        }
        r.title = title;
        r.code = code;
        r.summary = summary;
        r.cover = cover;
        r.posttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return Res.ok(summaryOf(r));
    }

    private static Map<String, Object> summaryOf(Rec r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("title", r.title);
        d.put("code", r.code);
        d.put("summary", r.summary);
        d.put("cover", r.cover);
        return d;
    }

    private Object survey(Req req) {
        Rec r = own(req);
        if (saves(req)) {
            r.name = need(req, "name", "示范户");
            r.phone = need(req, "phone", "联系电话");
            r.last_crop = need(req, "last_crop", "上季作物");
            r.fertility = need(req, "fertility", "土壤肥力");
            r.phval = need(req, "phval", "PH值");
            r.ecval = need(req, "ecval", "EC值");
            r.address = req.param("address", "");
            r.coordinate = req.param("coordinate", "");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("name", r.name);
        d.put("phone", r.phone);
        d.put("last_crop", r.last_crop);
        d.put("fertility", r.fertility);
        d.put("phval", r.phval);
        d.put("ecval", r.ecval);
        d.put("address", r.address);
        d.put("coordinate", r.coordinate);
        return Res.ok(d);
    }

    private Object fertCorp(Req req) {
        Rec r = own(req);
        if (saves(req)) {
            r.crop = need(req, "crop", "作物");
            r.varieti = need(req, "varieti", "品种");
            r.fertilizerA = need(req, "fertilizerA", "A 肥料图片");
            r.fertilizerB = need(req, "fertilizerB", "B 肥料图片");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("crop", r.crop);
        d.put("varieti", r.varieti);
        // No pictures yet: null, since the app splits what it gets and would show one empty picture.
        d.put("fertilizerA", r.fertilizerA.isEmpty() ? null : r.fertilizerA);
        d.put("fertilizerB", r.fertilizerB.isEmpty() ? null : r.fertilizerB);
        return Res.ok(d);
    }

    /** designResult arrives as the text of the app's card lists: [[{..}, {..}], [{..}]]. */
    private Object design(Req req) {
        Rec r = own(req);
        if (saves(req)) {
            List<List<Map<String, String>>> cards = parse(req.param("designResult", "[]"),
                    new TypeToken<List<List<Map<String, String>>>>() {
                    }.getType());
            List<Map<String, String>> items = new ArrayList<>();
            for (List<Map<String, String>> card : cards) {
                for (Map<String, String> item : card) {
                    items.add(item(r, item));
                }
            }
            r.design = req.param("design", "");
            r.designResult = items;
        }
        // Saved items come back as cards, one per groupid in numeric order.
        Map<Integer, List<Map<String, String>>> groups = new TreeMap<>();
        for (Map<String, String> item : r.designResult) {
            groups.computeIfAbsent(toInt(item.get("groupid")), k -> new ArrayList<>()).add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("design", r.design);
        d.put("designResult", new ArrayList<>(groups.values()));
        d.put("designItem", data.designItem);
        return Res.ok(d);
    }

    private Object observe(Req req) {
        Rec r = own(req);
        if (saves(req)) {
            List<Map<String, String>> rows = parse(req.param("observeResult", "[]"),
                    new TypeToken<List<Map<String, String>>>() {
                    }.getType());
            List<Map<String, String>> items = new ArrayList<>();
            for (Map<String, String> row : rows) {
                items.add(item(r, row));
            }
            r.observeResult = items;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("observeResult", r.observeResult);
        return Res.ok(d);
    }

    private Object analysis(Req req) {
        Rec r = own(req);
        if (saves(req)) {
            List<Map<String, String>> rows = parse(req.param("analysisResult", "[]"),
                    new TypeToken<List<Map<String, String>>>() {
                    }.getType());
            List<Map<String, String>> items = new ArrayList<>();
            for (Map<String, String> row : rows) {
                items.add(item(r, row));
            }
            r.analysis = req.param("analysis", "");
            r.analysisResult = items;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("analysis", r.analysis);
        d.put("analysisResult", r.analysisResult);
        d.put("analysisItem", data.analysisItem);
        return Res.ok(d);
    }

    private Object conclusion(Req req) {
        Rec r = own(req);
        if (saves(req)) {
            r.conclusion = req.param("conclusion", "");
            r.staff = req.param("staff", "");
            r.competedate = req.param("competedate", "");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("conclusion", r.conclusion);
        d.put("staff", r.staff);
        d.put("competedate", r.competedate);
        return Res.ok(d);
    }

    private <T> T parse(String json, java.lang.reflect.Type type) {
        try {
            T t = s.gson().fromJson(json, type);
            if (t == null) {
                throw new Res.Fail(1, "数据格式错误");
            }
            return t;
        } catch (JsonParseException e) {
            throw new Res.Fail(1, "数据格式错误");
        }
    }

    /** A posted item of this record: a new one gets an id; "null" (an unset value in the app's text) is empty. */
    private Map<String, String> item(Rec r, Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "eid", "itid", "itname", "iid", "iname", "detail", "resultA", "resultB", "groupid"}) {
            String v = in.get(k);
            out.put(k, v == null || "null".equals(v) ? "" : v);
        }
        if (out.get("id").isEmpty()) {
            synchronized (records) {
                out.put("id", String.valueOf(nextItemId++));
            }
        }
        out.put("eid", r.id);
        if (out.get("groupid").isEmpty()) {
            out.put("groupid", "1");
        }
        return out;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- the user's records ----

    /** The caller's records, newest first: p, psize. */
    private Object page(Req req) {
        List<Rec> mine = mine(req.needUser());
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Rec r : Res.page(mine, p, psize)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("title", r.title);
            m.put("code", r.code);
            m.put("name", r.name);
            m.put("crop", r.crop);
            m.put("address", r.address);
            m.put("cover", r.cover);
            m.put("edit", false);
            rows.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lastPage", Res.lastPage(mine, p, psize));
        d.put("totalRow", mine.size());
        d.put("list", rows);
        return Res.ok(d);
    }

    /** The user's records, newest first. */
    List<Rec> mine(User u) {
        List<Rec> mine = new ArrayList<>();
        synchronized (records) {
            for (Rec r : records.values()) {
                if (u.id.equals(r.owner) || (r.mobile != null && r.mobile.equals(u.mobile))) {
                    mine.add(0, r);
                }
            }
        }
        return mine;
    }

    private Object delete(Req req) {
        Rec r = own(req);
        synchronized (records) {
            records.remove(r.id);
        }
        return Res.ok();
    }

    /** The read-only view of a record, for anyone: main fields and the rows of steps 4-6 (pitid 1/2/3). */
    private Object gzDetail(Req req) {
        Rec r;
        synchronized (records) {
            r = records.get(req.param("id", ""));
        }
        if (r == null) {
            throw new Res.Fail(1, "记录不存在");
        }
        Map<String, Object> main = new LinkedHashMap<>();
        main.put("id", toInt(r.id));
        String[][] fields = {{"title", r.title}, {"code", r.code}, {"summary", r.summary}, {"cover", r.cover},
                {"name", r.name}, {"phone", r.phone}, {"address", r.address}, {"coordinate", r.coordinate},
                {"last_crop", r.last_crop}, {"fertility", r.fertility}, {"phval", r.phval}, {"ecval", r.ecval},
                {"crop", r.crop}, {"varieti", r.varieti}, {"fertilizerA", r.fertilizerA}, {"fertilizerB", r.fertilizerB},
                {"design", r.design}, {"analysis", r.analysis}, {"conclusion", r.conclusion}, {"staff", r.staff},
                {"competedate", r.competedate}, {"posttime", r.posttime}};
        for (String[] f : fields) {
            main.put(f[0], f[1]);
        }
        List<Map<String, String>> detail = new ArrayList<>();
        addDetail(detail, "1", r.designResult);
        addDetail(detail, "2", r.observeResult);
        addDetail(detail, "3", r.analysisResult);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("main", main);
        d.put("detail", detail);
        return Res.ok(d);
    }

    private static void addDetail(List<Map<String, String>> into, String pitid, List<Map<String, String>> items) {
        for (Map<String, String> item : items) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("pitid", pitid);
            for (String k : new String[]{"groupid", "itname", "iname", "resultA", "resultB", "detail"}) {
                String v = item.get(k);
                m.put(k, v == null ? "" : v);
            }
            into.add(m);
        }
    }
}
