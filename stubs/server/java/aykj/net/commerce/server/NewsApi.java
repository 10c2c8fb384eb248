package aykj.net.commerce.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * News: channels (TITLE_NEWS), paged article lists per channel (LIST_NEWS; the channel "推荐" lists every
 * article), the article with its recommendations (DETAIL_NEWS, counts a view and the reading task), likes
 * (PRISE_NEWS), shares (NEWS_SHARE, the sharing task), comments and replies as one tree per article
 * (TOPREPLY, ALLREPLY, CHILDREPLY, ADDREPLY, LIKEREPLY), and the home search: hot words (SYS_HOTSEARCH)
 * and a paged search over news, videos and questions (SYS_SEARCH) whose words feed the hot words.
 * Seed data: data/news.json. Article pictures and the share page are served unsigned under /news/.
 */
public class NewsApi {
    private static final String PREFIX = "/news/";
    private final StubServer s;
    private final List<String> channels;
    private final String allChannel;
    /** Newest first. */
    private final List<Article> articles = new ArrayList<>();
    private final List<Reply> replies = new ArrayList<>();
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** Per user: what was liked ("n:" article, "r:" reply). */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private int nextReplyId = 100001;

    static class Article {
        String id, channel, title, in_time, images, content;
        int layout, view_count, like_count, share_count;
    }

    static class Reply {
        String id, rid, pid, nickname, pic, content, in_time;
        int like_count;
    }

    static class Seed {
        List<Article> news;
        List<Reply> replies;
        List<String> channels;
        String recommendChannel;
        List<String> hotwords;
    }

    public NewsApi(StubServer s) {
        this.s = s;
        Seed seed = s.data("news.json", Seed.class);
        channels = seed.channels;
        allChannel = seed.recommendChannel;
        articles.addAll(seed.news);
        articles.sort(Comparator.comparing((Article a) -> a.in_time).reversed());
        replies.addAll(seed.replies);
        // The seed's hot words start with falling counts, so the first is the hottest until searches change it.
        for (int i = 0; i < seed.hotwords.size(); i++) {
            searchCounts.put(seed.hotwords.get(i), seed.hotwords.size() - i);
        }
        s.on("TITLE_NEWS", req -> Res.ok(channels));
        s.on("LIST_NEWS", this::list);
        s.on("DETAIL_NEWS", this::detail);
        s.on("PRISE_NEWS", this::prise);
        s.on("NEWS_SHARE", this::share);
        s.on("TOPREPLY", this::topReply);
        s.on("ALLREPLY", this::allReply);
        s.on("CHILDREPLY", this::childReply);
        s.on("ADDREPLY", this::addReply);
        s.on("LIKEREPLY", this::likeReply);
        s.on("SYS_HOTSEARCH", this::hotWords);
        s.on("SYS_SEARCH", this::search);
        s.onPath(PREFIX, this::files);
    }

    // ---- articles ----

    private synchronized Object list(Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 10);
        String channel = req.param("channel", "");
        String q = req.param("q", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Article a : articles) {
            if ((channel.isEmpty() || channel.equals(allChannel) || channel.equals(a.channel))
                    && (q.isEmpty() || a.title.contains(q) || a.content.contains(q))) {
                all.add(item(a));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", Res.page(all, p, psize));
        d.put("lastPage", Res.lastPage(all, p, psize));
        d.put("totalRow", all.size());
        return Res.ok(d);
    }

    /** A list row: img is the number of pictures, images their URLs. */
    private Map<String, Object> item(Article a) {
        String urls = urls(a.images);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("img", String.valueOf(urls.isEmpty() ? 0 : urls.split(",").length));
        m.put("layout", String.valueOf(a.layout));
        m.put("content", a.content);
        m.put("title", a.title);
        m.put("images", urls);
        m.put("channelName", a.channel);
        m.put("in_time", a.in_time);
        m.put("view_count", String.valueOf(a.view_count));
        return m;
    }

    private synchronized Object detail(Req req) {
        Article a = article(req.param("id"));
        a.view_count++;
        User u = req.user();
        if (u != null) {
            s.award(u, "NEWS");
        }
        // Up to 4 other articles of the same channel, newest first.
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Article o : articles) {
            if (o != a && o.channel.equals(a.channel) && recommend.size() < 4) {
                recommend.add(item(o));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", s.baseUrl() + "news/page/" + a.id);
        d.put("layout", a.layout);
        d.put("channelName", a.channel);
        d.put("in_time", a.in_time);
        d.put("like_count", a.like_count);
        d.put("view_count", String.valueOf(a.view_count));
        d.put("replynums", repliesOf(a.id).size());
        d.put("title", a.title);
        d.put("content", a.content);
        d.put("recommend", recommend);
        return Res.ok(d);
    }

    private synchronized Object prise(Req req) {
        Article a = article(req.param("id"));
        liked(req.user(), "n:" + a.id);
        a.like_count++;
        return Res.ok(a.like_count);
    }

    private synchronized Object share(Req req) {
        Article a = article(req.param("id"));
        a.share_count++;
        User u = req.user();
        if (u != null) {
            s.award(u, "NEWS_SHARE");
        }
        return Res.ok(a.share_count);
    }

    private Article article(String id) {
        for (Article a : articles) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Res.Fail(1, "资讯不存在");
    }

    // ---- comments ----

    private List<Reply> repliesOf(String articleId) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : replies) {
            if (r.rid.equals(articleId)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Direct replies to a comment (or the article's comments for pid "0"), oldest first. */
    private List<Reply> children(String articleId, String pid) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : replies) {
            if (r.rid.equals(articleId) && r.pid.equals(pid)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing((Reply r) -> r.in_time));
        return out;
    }

    private Map<String, Object> reply(Reply r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("rid", r.rid);
        m.put("pic", r.pic);
        m.put("nickname", r.nickname);
        m.put("in_time", r.in_time);
        m.put("like_count", r.like_count);
        m.put("content", r.content);
        return m;
    }

    /** A comment with its "top" replies: up to 3 of its direct replies, most liked first. */
    private Map<String, Object> withTop(Reply r) {
        Map<String, Object> m = reply(r);
        List<Reply> kids = children(r.rid, r.id);
        kids.sort(Comparator.comparingInt((Reply k) -> k.like_count).reversed());
        List<Map<String, Object>> top = new ArrayList<>();
        for (Reply k : kids.subList(0, Math.min(3, kids.size()))) {
            top.add(reply(k));
        }
        m.put("top", top);
        return m;
    }

    /** The 5 most liked comments of an article, each with its number of direct replies. */
    private synchronized Object topReply(Req req) {
        String id = article(req.param("id")).id;
        List<Reply> top = children(id, "0");
        top.sort(Comparator.comparingInt((Reply r) -> r.like_count).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Reply r : top.subList(0, Math.min(5, top.size()))) {
            Map<String, Object> m = reply(r);
            m.put("reply_count", children(id, r.id).size());
            out.add(m);
        }
        return Res.ok(out);
    }

    /** All comments of an article, newest first, paged, each with its top replies. */
    private synchronized Object allReply(Req req) {
        String id = article(req.param("id")).id;
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Reply> all = children(id, "0");
        all.sort(Comparator.comparing((Reply r) -> r.in_time).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Reply r : Res.page(all, p, psize)) {
            list.add(withTop(r));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lastPage", Res.lastPage(all, p, psize));
        d.put("list", list);
        return Res.ok(d);
    }

    /** The direct replies to comment rid of article id, each with its top replies. */
    private synchronized Object childReply(Req req) {
        String id = article(req.param("id")).id;
        Reply parent = replyById(req.param("rid"));
        if (!parent.rid.equals(id)) {
            throw new Res.Fail(1, "评论不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Reply r : children(id, parent.id)) {
            out.add(withTop(r));
        }
        return Res.ok(out);
    }

    /** A comment (no pid, or pid "0") or a reply to comment pid, on article rid, by the logged-in user. */
    private synchronized Object addReply(Req req) {
        User u = req.needUser();
        Article a = article(req.param("rid"));
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Res.Fail(1, "请填写评论内容");
        }
        String pid = req.param("pid", "0");
        if (!pid.equals("0") && !replyById(pid).rid.equals(a.id)) {
            throw new Res.Fail(1, "评论不存在");
        }
        Reply r = new Reply();
        r.id = String.valueOf(nextReplyId++);
        r.rid = a.id;
        r.pid = pid;
        r.nickname = u.nickname;
        r.pic = u.pic;
        r.content = content;
        r.in_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        replies.add(r);
        return Res.ok(r.id);
    }

    private synchronized Object likeReply(Req req) {
        Reply r = replyById(req.param("id"));
        liked(req.user(), "r:" + r.id);
        r.like_count++;
        return Res.ok(r.like_count);
    }

    private Reply replyById(String id) {
        for (Reply r : replies) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Res.Fail(1, "评论不存在");
    }

    // ---- search ----

    /** The 10 most searched words. */
    private synchronized Object hotWords(Req req) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(searchCounts.entrySet());
        words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : words.subList(0, Math.min(10, words.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("words", e.getKey());
            out.add(m);
        }
        return Res.ok(out);
    }

    /**
     * News (type 4), videos (3) and questions (2) whose text holds q, newest first, paged. The word
     * counts towards the hot words.
     */
    private synchronized Object search(Req req) {
        String q = req.param("q", "").trim();
        if (q.isEmpty()) {
            throw new Res.Fail(1, "请输入搜索内容");
        }
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 10);
        if (p == 1) {
            searchCounts.merge(q, 1, Integer::sum);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Article a : articles) {
            if (a.title.contains(q) || a.content.contains(q) || a.channel.contains(q)) {
                all.add(result(4, a.id, a.title, a.in_time, a.channel, urls(a.images), a.view_count));
            }
        }
        for (JsonObject v : items("videos.json", "videos")) {
            if (has(v, q, "Title", "Description", "Tags", "CateName")) {
                all.add(result(3, str(v, "id"), str(v, "Title"), str(v, "CreateTime"), str(v, "CateName"),
                        otherUrls(str(v, "CoverURL"), "video_qa/"), v.get("view_count").getAsInt()));
            }
        }
        for (JsonObject t : items("topics.json", "topics")) {
            if (has(t, q, "content", "tags")) {
                all.add(result(2, str(t, "id"), str(t, "content"), str(t, "in_time"), str(t, "tags"),
                        otherUrls(str(t, "img_urls"), "video_qa/"), t.get("view_count").getAsInt()));
            }
        }
        all.sort((x, y) -> String.valueOf(y.get("in_time")).compareTo(String.valueOf(x.get("in_time"))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lastPage", Res.lastPage(all, p, psize));
        d.put("list", Res.page(all, p, psize));
        return Res.ok(d);
    }

    private static Map<String, Object> result(int type, String id, String title, String inTime, String channel,
                                              String images, int views) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("title", title);
        m.put("in_time", inTime);
        m.put("channel", channel);
        m.put("images", images);
        m.put("view_count", String.valueOf(views));
        return m;
    }

    /** The records under key in another area's data file (none when the file is absent). */
    private List<JsonObject> items(String file, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (!Files.exists(Paths.get(System.getProperty("aykj.server.data", "stubs/server/data"), file))) {
            return out;
        }
        JsonElement root = s.data(file, JsonElement.class);
        JsonArray arr = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray(key);
        for (JsonElement e : arr) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean has(JsonObject o, String q, String... keys) {
        for (String k : keys) {
            String v = str(o, k);
            if (v != null && v.contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- helpers ----

    private String urls(String images) {
        return otherUrls(images, "news/");
    }

    private String otherUrls(String paths, String prefix) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        List<String> out = new ArrayList<>();
        for (String p : paths.split(",")) {
            out.add(p.startsWith("http") ? p : s.baseUrl() + prefix + p.trim());
        }
        return String.join(",", out);
    }

    private void liked(User u, String what) {
        if (u != null && !likes.computeIfAbsent(u.id, k -> new HashSet<>()).add(what)) {
            throw new Res.Fail(101, "已经点过赞了");
        }
    }

    /** Article pictures (a plain colour per file) and the share page of an article. */
    private Object files(Req req) throws Exception {
        String rest = req.path().substring(PREFIX.length());
        if (rest.startsWith("page/")) {
            Article a = article(rest.substring(5));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h2>"
                    + a.title + "</h2><p>" + a.channel + " " + a.in_time + "</p>" + a.content + "</body></html>";
            return new Res.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (rest.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.getHSBColor((Math.abs(rest.hashCode()) % 100) / 100f, 0.35f, 0.85f).getRGB();
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 40; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Res.Raw("image/png", out.toByteArray());
        }
        throw new Res.Fail(404, "no such file");
    }
}
