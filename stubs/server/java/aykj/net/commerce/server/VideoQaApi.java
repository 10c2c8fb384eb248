package aykj.net.commerce.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Videos, questions and answers (the BBS_* endpoints), and every user's collections (ADDCOLLECTION,
 * ISCOLLECTED, DELCOLLECTION, COLLECTION for rtype 1 demonstration field, 2 news, 3 joke, 4 question,
 * 5 video). Seed data: data/videos.json and data/topics.json (questions and tags); collected news and
 * fields are looked up in news.json and demonstrations.json. Comments and answers are trees (child[]).
 * Topic and reply ids share one number space, because BBS_LIKETOPIC sends an id without its kind.
 * Covers, pictures and the video files of the seed data are served unsigned under /video_qa/.
 */
public class VideoQaApi {
    private static final String PREFIX = "/video_qa/";
    private final StubServer s;
    private final List<Video> videos;
    /** Newest first. */
    private final List<Topic> topics;
    private final List<Tag> tags;
    private int nextId = 100001;
    /** Per user: what was liked ("v:"/"t:"/"r:" + id), search words, collections. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> searchWords = new ConcurrentHashMap<>();
    private final Map<String, List<Coll>> collections = new ConcurrentHashMap<>();

    static class Video {
        String id, Title, CoverURL, PlayURL, CreateTime, Duration, Tags, CateName, Description;
        int view_count, like_count;
        List<Reply> replies = new ArrayList<>();
    }

    static class Topic {
        String id, u_id, authorName, authorPic, tags, content, img_urls, in_time;
        int view_count, like_count;
        List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        String id, uid = "0", nickname, pic, content, in_time, atnickname;
        int like_count;
        List<Reply> child = new ArrayList<>();
    }

    static class Tag {
        String text, pic;
        List<Tag> tcList;
    }

    static class Coll {
        String id, rid, rtype;
    }

    static class VideoFile {
        List<Video> videos;
    }

    static class TopicFile {
        List<Topic> topics;
        List<Tag> tags;
    }

    public VideoQaApi(StubServer s) {
        this.s = s;
        videos = s.<VideoFile>data("videos.json", VideoFile.class).videos;
        TopicFile tf = s.data("topics.json", TopicFile.class);
        topics = tf.topics;
        tags = tf.tags;
        for (Video v : videos) {
            v.CoverURL = url(v.CoverURL);
            v.PlayURL = url(v.PlayURL);
        }
        for (Topic t : topics) {
            List<String> urls = new ArrayList<>();
            for (String p : split(t.img_urls)) {
                urls.add(url(p));
            }
            t.img_urls = String.join(",", urls);
        }
        for (Tag t : tags) {
            t.pic = url(t.pic);
        }
        s.on("BBS_VIDEOLIST", this::videoList);
        s.on("BBS_VIDEOPLAYINFO", this::videoPlayInfo);
        s.on("BBS_VIDEODETAIL", this::videoDetail);
        s.on("BBS_LIKEVIDEO", this::likeVideo);
        s.on("BBS_REPLYVIDEO", this::replyVideo);
        s.on("BBS_TOPICLIST", this::topicList);
        s.on("BBS_ADDTOPIC", this::addTopic);
        s.on("BBS_DETAIL", this::topicDetail);
        s.on("BBS_LIKETOPIC", this::likeTopic);
        s.on("BBS_REPLY", this::replyTopic);
        s.on("BBS_TAGLIST", this::tagList);
        s.on("BBS_MYTOPIC", this::myTopics);
        s.on("BBS_DELTOPIC", this::delTopics);
        s.on("ADDCOLLECTION", this::addCollection);
        s.on("ISCOLLECTED", this::isCollected);
        s.on("DELCOLLECTION", this::delCollection);
        s.on("COLLECTION", this::collectionList);
        s.onPath(PREFIX, this::files);
    }

    // ---- videos ----

    private Object videoList(Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Video v : Res.page(videos, p, psize)) {
            Map<String, Object> m = videoFields(v);
            m.put("Tags", v.Tags);
            m.put("CateName", v.CateName);
            rows.add(m);
        }
        return Res.ok(page(videos, p, psize, rows));
    }

    /** The fields that the list and the detail both give. */
    private static Map<String, Object> videoFields(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("Title", v.Title);
        m.put("CoverURL", v.CoverURL);
        m.put("CreateTime", v.CreateTime);
        m.put("Duration", v.Duration);
        m.put("view_count", v.view_count);
        m.put("like_count", v.like_count);
        m.put("rd_reply_count", count(v.replies));
        return m;
    }

    private synchronized Object videoPlayInfo(Req req) {
        Video v = video(req.param("id"));
        v.view_count++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PlayURL", v.PlayURL);
        m.put("Duration", v.Duration);
        m.put("Format", "mp4");
        return Res.ok(m);
    }

    /** vid, p, psize: the video (page 1 counts a play) and a page of its comments. */
    private synchronized Object videoDetail(Req req) {
        Video v = video(req.param("vid"));
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        if (p == 1) {
            v.view_count++;
        }
        Map<String, Object> d = videoFields(v);
        d.put("Description", v.Description);
        d.put("PlayURL", v.PlayURL);
        d.put("reply", page(v.replies, p, psize, replies(Res.page(v.replies, p, psize), v.id)));
        return Res.ok(d);
    }

    /** id = video id; with pid, the comment or reply pid of that video is liked instead. */
    private synchronized Object likeVideo(Req req) {
        Video v = video(req.param("id"));
        String pid = req.param("pid", "");
        if (pid.isEmpty()) {
            liked(req.user(), "v:" + v.id);
            v.like_count++;
        } else {
            Reply r = find(v.replies, pid);
            if (r == null) {
                throw new Res.Fail(404, "评论不存在");
            }
            liked(req.user(), "r:" + r.id);
            r.like_count++;
        }
        return Res.ok();
    }

    /** vid, content, [pid]: a comment on the video, or a reply under the comment that holds pid. */
    private synchronized Object replyVideo(Req req) {
        User u = req.needUser();
        Video v = video(req.param("vid"));
        addReply(u, v.replies, req.param("pid", ""), content(req, "请填写评论内容"));
        return Res.ok();
    }

    private Video video(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        throw new Res.Fail(404, "视频不存在");
    }

    // ---- questions ----

    private synchronized Object topicList(Req req) {
        return Res.ok(topicPage(topics, req));
    }

    /** content, tags, img_urls (comma-separated URLs): a new question by the user, first in the list. */
    private synchronized Object addTopic(Req req) {
        User u = req.needUser();
        Topic t = new Topic();
        t.content = content(req, "请填写问题内容");
        t.id = String.valueOf(nextId++);
        t.u_id = u.id;
        t.authorName = u.nickname;
        t.authorPic = u.pic;
        t.tags = req.param("tags", "");
        t.img_urls = req.param("img_urls", "");
        t.in_time = now();
        topics.add(0, t);
        s.award(u, "TOPIC_ADD");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", t.id);
        return Res.ok(d);
    }

    /** id, p, psize: the question (page 1 counts a view) and a page of its answers. */
    private synchronized Object topicDetail(Req req) {
        Topic t = topic(req.param("id"));
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        if (p == 1) {
            t.view_count++;
        }
        Map<String, Object> topic = topicRow(t);
        // An empty picture list is left out, so the screen shows no blank picture.
        topic.put("img_urls", t.img_urls.isEmpty() ? null : t.img_urls);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topic", topic);
        d.put("reply", page(t.replies, p, psize, replies(Res.page(t.replies, p, psize), null)));
        return Res.ok(d);
    }

    /** id = a question's or an answer's id. */
    private synchronized Object likeTopic(Req req) {
        String id = req.param("id", "");
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                liked(req.user(), "t:" + id);
                t.like_count++;
                return Res.ok();
            }
            Reply r = find(t.replies, id);
            if (r != null) {
                liked(req.user(), "r:" + id);
                r.like_count++;
                return Res.ok();
            }
        }
        throw new Res.Fail(404, "内容不存在");
    }

    /** pid = question id, content, [tpid = the answer replied to]. */
    private synchronized Object replyTopic(Req req) {
        User u = req.needUser();
        Topic t = topic(req.param("pid"));
        addReply(u, t.replies, req.param("tpid", ""), content(req, "请填写评论内容"));
        s.award(u, "TOPIC_REPLY");
        return Res.ok();
    }

    /** The parent tags with their child tags (those matching q, when q is sent) and the user's search words. */
    private synchronized Object tagList(Req req) {
        User u = req.needUser();
        String q = req.param("q", "").trim();
        List<String> words = searchWords.computeIfAbsent(u.id, k -> new ArrayList<>());
        List<Tag> shown = tags;
        if (!q.isEmpty()) {
            words.remove(q);
            words.add(0, q);
            while (words.size() > 8) {
                words.remove(words.size() - 1);
            }
            shown = new ArrayList<>();
            for (Tag parent : tags) {
                List<Tag> children = new ArrayList<>();
                for (Tag c : parent.tcList) {
                    if (parent.text.contains(q) || c.text.contains(q)) {
                        children.add(c);
                    }
                }
                if (!children.isEmpty()) {
                    Tag t = new Tag();
                    t.text = parent.text;
                    t.pic = parent.pic;
                    t.tcList = children;
                    shown.add(t);
                }
            }
        }
        List<Map<String, Object>> his = new ArrayList<>();
        for (String w : words) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("words", w);
            his.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("taglist", shown);
        d.put("hslist", his);
        return Res.ok(d);
    }

    private synchronized Object myTopics(Req req) {
        return Res.ok(topicPage(topicsOf(req.needUser()), req));
    }

    /** The user's questions, deleted ones gone. */
    synchronized List<Topic> topicsOf(User u) {
        List<Topic> mine = new ArrayList<>();
        for (Topic t : topics) {
            if (u.id.equals(t.u_id)) {
                mine.add(t);
            }
        }
        return mine;
    }

    /** ids: comma-separated ids of the user's own questions. */
    private synchronized Object delTopics(Req req) {
        User u = req.needUser();
        Set<String> ids = new HashSet<>(split(req.param("ids")));
        int n = 0;
        for (Topic t : new ArrayList<>(topics)) {
            if (ids.contains(t.id) && u.id.equals(t.u_id)) {
                topics.remove(t);
                n++;
            }
        }
        if (n == 0) {
            throw new Res.Fail(1, "没有可删除的问题");
        }
        return Res.ok();
    }

    private Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new Res.Fail(404, "问题不存在");
    }

    private Map<String, Object> topicPage(List<Topic> all, Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Topic t : Res.page(all, p, psize)) {
            rows.add(topicRow(t));
        }
        return page(all, p, psize, rows);
    }

    private Map<String, Object> topicRow(Topic t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("u_id", t.u_id);
        m.put("authorName", t.authorName);
        m.put("authorPic", t.authorPic);
        m.put("tags", t.tags);
        m.put("content", t.content);
        m.put("in_time", t.in_time);
        m.put("view_count", t.view_count);
        m.put("like_count", t.like_count);
        m.put("rd_reply_count", count(t.replies));
        if (!t.img_urls.isEmpty()) {
            m.put("firstImgUrl", t.img_urls);
        }
        return m;
    }

    // ---- comment trees ----

    /** A top-level comment, or, when to names a comment or a reply, a reply in that comment's child list. */
    private void addReply(User u, List<Reply> list, String to, String content) {
        Reply r = new Reply();
        r.id = String.valueOf(nextId++);
        r.uid = u.id;
        r.nickname = u.nickname;
        r.pic = u.pic;
        r.content = content;
        r.in_time = now();
        if (to.isEmpty()) {
            list.add(0, r);
            return;
        }
        for (Reply top : list) {
            Reply target = top.id.equals(to) ? top : find(top.child, to);
            if (target != null) {
                r.atnickname = target.nickname;
                top.child.add(r);
                return;
            }
        }
        throw new Res.Fail(404, "评论不存在");
    }

    private static Reply find(List<Reply> list, String id) {
        for (Reply r : list) {
            if (r.id.equals(id)) {
                return r;
            }
            Reply c = find(r.child, id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static int count(List<Reply> list) {
        int n = list.size();
        for (Reply r : list) {
            n += count(r.child);
        }
        return n;
    }

    private static List<Map<String, Object>> replies(List<Reply> list, String vid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Reply r : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("uid", r.uid);
            if (vid != null) {
                m.put("vid", vid);
            }
            m.put("nickname", r.nickname);
            m.put("pic", r.pic);
            m.put("content", r.content);
            m.put("in_time", r.in_time);
            m.put("like_count", r.like_count);
            m.put("atnickname", r.atnickname);
            m.put("child", replies(r.child, vid));
            out.add(m);
        }
        return out;
    }

    // ---- collections ----

    private synchronized Object addCollection(Req req) {
        User u = req.needUser();
        String rid = req.param("rid", "");
        String rtype = req.param("rtype", "");
        if (collected(u, rid, rtype) != null) {
            throw new Res.Fail(102, "已经收藏过了");
        }
        if (item(rid, rtype) == null) {
            throw new Res.Fail(404, "收藏的内容不存在");
        }
        Coll c = new Coll();
        c.id = String.valueOf(nextId++);
        c.rid = rid;
        c.rtype = rtype;
        mine(u).add(0, c);
        return Res.ok();
    }

    /** Code 102 when the user has collected rid of rtype, 0 when not. */
    private synchronized Object isCollected(Req req) {
        User u = req.needUser();
        if (collected(u, req.param("rid", ""), req.param("rtype", "")) != null) {
            return Res.fail(102, "已收藏");
        }
        return Res.ok();
    }

    /** ids: comma-separated collection record ids (of this user). */
    private synchronized Object delCollection(Req req) {
        User u = req.needUser();
        Set<String> ids = new HashSet<>(split(req.param("ids")));
        if (!mine(u).removeIf(c -> ids.contains(c.id))) {
            throw new Res.Fail(1, "没有可删除的记录");
        }
        return Res.ok();
    }

    /** rtype, p, psize: the user's collections of that type, newest first; gone items are left out. */
    private synchronized Object collectionList(Req req) {
        User u = req.needUser();
        String rtype = req.param("rtype", "");
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 10);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Coll c : mine(u)) {
            Map<String, Object> m = c.rtype.equals(rtype) ? item(c.rid, c.rtype) : null;
            if (m != null) {
                m.put("id", c.id);
                m.put("rid", c.rid);
                all.add(m);
            }
        }
        return Res.ok(page(all, p, psize, Res.page(all, p, psize)));
    }

    private List<Coll> mine(User u) {
        return collections.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private Coll collected(User u, String rid, String rtype) {
        for (Coll c : mine(u)) {
            if (c.rid.equals(rid) && c.rtype.equals(rtype)) {
                return c;
            }
        }
        return null;
    }

    /** The row a collection list shows for item rid of rtype, or null if there is none. */
    private Map<String, Object> item(String rid, String rtype) {
        Map<String, Object> m = new LinkedHashMap<>();
        switch (rtype) {
            case "5":
                for (Video v : videos) {
                    if (v.id.equals(rid)) {
                        m.put("title", v.Title);
                        m.put("images", v.CoverURL);
                        m.put("channel", v.Tags);
                        m.put("in_time", v.CreateTime);
                        m.put("view_count", String.valueOf(v.view_count));
                        m.put("duration", v.Duration);
                        return m;
                    }
                }
                return null;
            case "4":
                for (Topic t : topics) {
                    if (t.id.equals(rid)) {
                        m.put("title", t.content);
                        m.put("content", t.content);
                        m.put("images", t.img_urls.isEmpty() ? null : t.img_urls);
                        m.put("channel", t.tags);
                        m.put("in_time", t.in_time);
                        m.put("view_count", String.valueOf(t.view_count));
                        return m;
                    }
                }
                return null;
            case "1":
                return other("demonstrations.json", rid, "demonstration/");
            case "2":
            case "3":
                return other("news.json", rid, "news/");
            default:
                return null;
        }
    }

    /**
     * An item of another area's seed file (the first array of objects with ids in it), shown with the
     * common field names; relative picture paths are resolved under that area's prefix.
     */
    private Map<String, Object> other(String file, String rid, String prefix) {
        JsonElement root;
        try {
            root = s.data(file, JsonElement.class);
        } catch (IllegalStateException e) {
            return null;
        }
        JsonArray arr = firstArray(root);
        if (arr == null) {
            return null;
        }
        for (JsonElement e : arr) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            if (!rid.equals(str(o, "id"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", str(o, "title", "Title"));
            String img = str(o, "images", "img_urls", "cover", "pic", "thumbnail", "img");
            if (img != null && !img.isEmpty() && !img.startsWith("http")) {
                img = s.baseUrl() + prefix + img.split(",")[0];
            }
            m.put("images", img);
            m.put("channel", str(o, "channel", "channelName", "tname", "crop"));
            m.put("in_time", str(o, "in_time", "posttime", "time", "createTime"));
            m.put("view_count", str(o, "view_count", "read_count", "readCount"));
            m.put("content", str(o, "content", "text", "title"));
            return m;
        }
        return null;
    }

    private static JsonArray firstArray(JsonElement e) {
        if (e == null) {
            return null;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getValue().isJsonArray()) {
                    return en.getValue().getAsJsonArray();
                }
            }
        }
        return null;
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

    // ---- helpers ----

    private void liked(User u, String what) {
        if (u != null && !likes.computeIfAbsent(u.id, k -> new HashSet<>()).add(what)) {
            throw new Res.Fail(101, "已经点过赞了");
        }
    }

    private static String content(Req req, String msg) {
        String c = req.param("content", "").trim();
        if (c.isEmpty()) {
            throw new Res.Fail(1, msg);
        }
        return c;
    }

    private static <T> Map<String, Object> page(List<?> all, int p, int psize, List<T> rows) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pageNumber", p);
        d.put("pageSize", psize);
        d.put("totalRow", all.size());
        d.put("totalPage", (all.size() + psize - 1) / Math.max(1, psize));
        d.put("firstPage", p <= 1);
        d.put("lastPage", Res.lastPage(all, p, psize));
        d.put("list", rows);
        return d;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : s.baseUrl() + "video_qa/" + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Seed pictures (one plain colour each) and video files. */
    private Object files(Req req) throws IOException {
        String rest = req.path().substring(PREFIX.length());
        if (rest.matches("(cover|pic|tag)/\\d+\\.png")) {
            int n = Integer.parseInt(rest.replaceAll("\\D", ""));
            BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            // Pictures are drawn here instead of read from storage: each is a 64 by 40 PNG of one
            // colour, its hue being the digits of the path times 0.17, plus 0.5 under pic/,
            // wrapped into 0..1 (cover/2.png gives 0.34, pic/2.png 0.84); a real file host returns
            // the stored image.
            int rgb = Color.getHSBColor((n * 0.17f + (rest.startsWith("pic") ? 0.5f : 0f)) % 1f, 0.4f, 0.85f).getRGB();
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 40; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Res.Raw("image/png", out.toByteArray());
        }
        if (rest.matches("video/\\d+\\.mp4")) {
            // The body is a short text naming the path, not MP4 data, although it is labelled
            // video/mp4, so a player given a seed PlayURL gets nothing it can play, unlike a real
            // video host.
            return new Res.Raw("video/mp4", ("stand-in video " + rest).getBytes(StandardCharsets.UTF_8));
        }
        throw new Res.Fail(404, "no such file");
    }
}
