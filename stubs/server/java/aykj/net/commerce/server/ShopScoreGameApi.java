package aykj.net.commerce.server;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Endpoints of the shop, points and game area: shops by region and nearby, the points shop and its
 * exchanges, the lottery, the daily tasks, and the H5 games (list, detail, plays per day, ranking)
 * with a plain page standing in for each game. Data: shops.json, score_products.json, lottery.json,
 * daily_tasks.json, games.json.
 */
public class ShopScoreGameApi {
    /** Task tag of a game play (IntegralTask/DailyTask route CLICK_ACTION_ + tag). */
    static final String TAG_GAME = "GAME";
    /** Task tag of a shop lookup (all shops or nearby shops). */
    static final String TAG_SHOPS = "TOOL_NODE";

    private final StubServer s;
    private final List<Map<String, Object>> shops;
    private final List<Map<String, Object>> products;
    private final Map<String, Object> lottery;
    private final List<Map<String, Object>> dailyTasks;
    private final Map<String, Object> gameConf;
    private final List<Map<String, Object>> games;
    private final Random random = new Random();

    /** Everyone's recent prizes, newest first. */
    private final List<Map<String, Object>> lotteryLog = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Per user id: exchanges, prizes, and game plays (game id, day). */
    private final Map<String, List<Map<String, Object>>> exchanges = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> rewards = new ConcurrentHashMap<>();
    private final Map<String, List<String[]>> plays = new ConcurrentHashMap<>();
    /** Per game id: user id -> best score. */
    private final Map<String, Map<String, Integer>> bestScores = new ConcurrentHashMap<>();
    /** Players seen by the game pages, by user id (for the ranking's names and pictures). */
    private final Map<String, User> knownUsers = new ConcurrentHashMap<>();
    /** Play tickets handed to a game page: ticket -> {user id, game id}. */
    private final Map<String, String[]> tickets = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public ShopScoreGameApi(StubServer s) {
        this.s = s;
        java.lang.reflect.Type listType = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        java.lang.reflect.Type mapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        shops = s.data("shops.json", listType);
        products = s.data("score_products.json", listType);
        lottery = s.data("lottery.json", mapType);
        dailyTasks = s.data("daily_tasks.json", listType);
        gameConf = s.data("games.json", mapType);
        games = (List<Map<String, Object>>) gameConf.get("games");
        lotteryLog.addAll((List<Map<String, Object>>) lottery.get("log"));

        s.on("SHOP_ALL", this::shopAll);
        s.on("SHOP_NEAR", this::shopNear);
        s.on("SCORE_DAILYTASK", this::dailyTask);
        s.on("SCORE_SCOREPRODUCTLIST", this::productList);
        s.on("SCORE_SCOREEXCHANGE", this::exchange);
        s.on("SCORE_EXCHANGEHISTORY", this::exchangeHistory);
        s.on("SCORE_SCOREDETAIL", this::scoreDetail);
        s.on("SCORE_LOTTERYINFO", req -> Res.ok(lotteryInfo()));
        s.on("SCORE_LOTTERY", this::draw);
        s.on("SCORE_LOTTERYLOG", req -> Res.ok(new ArrayList<>(lotteryLog.subList(0, Math.min(20, lotteryLog.size())))));
        s.on("SCORE_MYREWARD", this::myReward);
        s.on("GAME_HOT", this::gameHot);
        s.on("GAME_LIST", this::gameList);
        s.on("GAME_DETAIL", this::gameDetail);
        s.on("GAME_CHECKTIMES", this::checkTimes);
        s.on("GAME_PLAY", this::play);
        s.on("GAME_ISONTHELIST", this::isOnTheList);
        s.on("GAME_RANKING", this::ranking);
        s.onPath("/game_page/", this::gamePage);
        s.onPath("/ssg_img/", this::image);
    }

    // ---- shops ----

    /** Shops of a region (empty filter = any), paged; a region without shops answers recommend "1" with those of its city or province. */
    private Object shopAll(Req req) {
        s.award(req.user(), TAG_SHOPS);
        String province = req.param("province", "");
        String city = req.param("city", "");
        String county = req.param("country", "");
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 15);
        List<Map<String, Object>> found = filter(province, city, county);
        Map<String, Object> data = new LinkedHashMap<>();
        if (found.isEmpty()) {
            List<Map<String, Object>> near = !county.isEmpty() ? filter(province, city, "") : new ArrayList<Map<String, Object>>();
            if (near.isEmpty() && (!county.isEmpty() || !city.isEmpty())) {
                near = filter(province, "", "");
            }
            data.put("list", shopOut(near.subList(0, Math.min(5, near.size()))));
            data.put("recommend", near.isEmpty() ? "0" : "1");
            data.put("lastPage", true);
            data.put("totalRow", 0);
            return Res.ok(data);
        }
        data.put("list", shopOut(Res.page(found, p, psize)));
        data.put("recommend", "0");
        data.put("lastPage", Res.lastPage(found, p, psize));
        data.put("totalRow", found.size());
        data.put("pageNumber", p);
        return Res.ok(data);
    }

    private List<Map<String, Object>> filter(String province, String city, String county) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> shop : shops) {
            if ((province.isEmpty() || province.equals(shop.get("province")))
                    && (city.isEmpty() || city.equals(shop.get("city")))
                    && (county.isEmpty() || county.equals(shop.get("country")))) {
                out.add(shop);
            }
        }
        return out;
    }

    /** The num (default 30) shops nearest to x = longitude, y = latitude, nearest first; shops without coordinates are left out. */
    private Object shopNear(Req req) {
        s.award(req.user(), TAG_SHOPS);
        final double x = Double.parseDouble(req.param("x", "0"));
        final double y = Double.parseDouble(req.param("y", "0"));
        int num = req.intParam("num", 30);
        List<Map<String, Object>> located = new ArrayList<>();
        for (Map<String, Object> shop : shops) {
            if (num(shop.get("x")) > 0 && num(shop.get("y")) > 0) {
                located.add(shop);
            }
        }
        located.sort(Comparator.comparingDouble(shop -> distance(y, x, num(shop.get("y")), num(shop.get("x")))));
        return Res.ok(shopOut(Res.page(located, req.intParam("p", 1), num)));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<Map<String, Object>> shopOut(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> shop : list) {
            Map<String, Object> m = new LinkedHashMap<>(shop);
            m.put("pic", urls((String) shop.get("pic")));
            out.add(m);
        }
        return out;
    }

    // ---- daily tasks ----

    /** Today's tasks: done count (StubServer task log), limit, points each, and earned/max points. */
    private Object dailyTask(Req req) {
        return Res.ok(s.taskRows(req.needUser(), dailyTasks, true));
    }

    /** Records a task and, while today's limit of that daily task is not reached, adds its points. */
    // ---- points shop ----

    private Object productList(Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> prod : Res.page(products, p, psize)) {
            list.add(productOut(prod));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("lastPage", Res.lastPage(products, p, psize));
        data.put("totalRow", products.size());
        return Res.ok(data);
    }

    private Map<String, Object> productOut(Map<String, Object> prod) {
        Map<String, Object> m = new LinkedHashMap<>(prod);
        m.put("score", (int) num(prod.get("score")));
        m.put("img", urls((String) prod.get("img")));
        return m;
    }

    /** Spends price x nums points on a product for the address; refused when the points do not reach. */
    private Object exchange(Req req) {
        User u = req.needUser();
        String addressId = req.param("addressId", "");
        int nums = req.intParam("nums", 0);
        Map<String, Object> prod = byId(products, req.param("productId"));
        if (prod == null) {
            return Res.fail(1, "商品不存在");
        }
        if (addressId.isEmpty() || "null".equals(addressId)) {
            return Res.fail(1, "请添加收货地址");
        }
        if (nums < 1) {
            return Res.fail(1, "兑换数量不正确");
        }
        int cost = (int) num(prod.get("score")) * nums;
        synchronized (s) {
            if (u.score < cost) {
                return Res.fail(2, "积分不足");
            }
            s.addScore(u, -cost, "兑换" + prod.get("name") + "×" + nums);
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("productId", prod.get("id"));
        e.put("productName", prod.get("name"));
        e.put("nums", nums);
        e.put("score", cost);
        e.put("addressId", addressId);
        e.put("in_time", now());
        e.put("img", urls((String) prod.get("img")));
        listOf(exchanges, u).add(0, e);
        return Res.ok();
    }

    private Object exchangeHistory(Req req) {
        return pageOf(listOf(exchanges, req.needUser()), req);
    }

    /** The user's point records (StubServer's ledger), newest first. */
    private Object scoreDetail(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : new ArrayList<>(s.scoreLog(req.needUser()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("des", e.get("reason"));
            m.put("value", e.get("score"));
            m.put("time", e.get("time"));
            out.add(m);
        }
        return pageOf(out, req);
    }

    // ---- lottery ----

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> prizes() {
        return (List<Map<String, Object>>) lottery.get("items");
    }

    private Map<String, Object> lotteryInfo() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> prize : prizes()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("award", prize.get("award"));
            items.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cost", (int) num(lottery.get("cost")));
        data.put("confItems", items);
        return data;
    }

    /** One draw: costs the configured points, picks a prize by weight, adds prize points, logs real prizes. */
    private Object draw(Req req) {
        User u = req.needUser();
        int cost = (int) num(lottery.get("cost"));
        Map<String, Object> prize;
        synchronized (s) {
            if (u.score < cost) {
                return Res.fail(2, "积分不足，每次抽奖需" + cost + "积分");
            }
            s.addScore(u, -cost, "积分抽奖");
            prize = pick();
            int won = (int) num(prize.get("score"));
            if (won > 0) {
                s.addScore(u, won, "抽奖获得" + prize.get("award"));
            }
        }
        String award = (String) prize.get("award");
        if (!award.equals(lottery.get("none"))) {
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("time", now());
            mine.put("award", award);
            listOf(rewards, u).add(0, mine);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("mobile", mask(u.mobile));
            log.put("time", mine.get("time"));
            log.put("award", award);
            lotteryLog.add(0, log);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("award", award);
        return Res.ok(data);
    }

    private Map<String, Object> pick() {
        double total = 0;
        for (Map<String, Object> prize : prizes()) {
            total += num(prize.get("weight"));
        }
        double r = random.nextDouble() * total;
        for (Map<String, Object> prize : prizes()) {
            r -= num(prize.get("weight"));
            if (r < 0) {
                return prize;
            }
        }
        return prizes().get(prizes().size() - 1);
    }

    private Object myReward(Req req) {
        return pageOf(listOf(rewards, req.needUser()), req);
    }

    private static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    // ---- games ----

    private Object gameHot(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : games) {
            if (Boolean.TRUE.equals(g.get("hot"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.get("id"));
                m.put("icon", urls((String) g.get("icon")));
                out.add(m);
            }
        }
        return Res.ok(out);
    }

    private Object gameList(Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : Res.page(games, p, psize)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.get("id"));
            m.put("name", g.get("name"));
            m.put("text", g.get("text"));
            m.put("icon", urls((String) g.get("icon")));
            list.add(m);
        }
        Map<String, Object> gamelist = new LinkedHashMap<>();
        gamelist.put("list", list);
        gamelist.put("lastPage", Res.lastPage(games, p, psize));
        gamelist.put("totalRow", games.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gamelist", gamelist);
        return Res.ok(data);
    }

    private Map<String, Object> game(Req req) {
        Map<String, Object> g = byId(games, req.param("id"));
        if (g == null) {
            throw new Res.Fail(1, "游戏不存在");
        }
        return g;
    }

    private Object gameDetail(Req req) {
        Map<String, Object> g = game(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("path", s.baseUrl() + "game_page/" + g.get("id"));
        data.put("name", g.get("name"));
        data.put("text", g.get("text"));
        data.put("desc", g.get("desc"));
        data.put("icon", urls((String) g.get("icon")));
        data.put("imgs", urls((String) g.get("imgs")));
        return Res.ok(data);
    }

    /**
     * Plays left today: without id the user's total left (playsPerDay), with id the plays left for
     * that game (playsPerGame, and never more than the total left). Without a user, the full
     * allowance.
     */
    private Object checkTimes(Req req) {
        String id = req.param("id", "");
        if (!id.isEmpty()) {
            game(req);
        }
        return Res.ok(playsLeft(req.user(), id));
    }

    private int playsLeft(User u, String gameId) {
        int perDay = (int) num(gameConf.get("playsPerDay"));
        int perGame = (int) num(gameConf.get("playsPerGame"));
        int today = 0;
        int todayGame = 0;
        if (u != null) {
            for (String[] play : listOfPlays(u)) {
                if (play[1].equals(StubServer.today())) {
                    today++;
                    todayGame += play[0].equals(gameId) ? 1 : 0;
                }
            }
        }
        int left = perDay - today;
        return Math.max(0, gameId.isEmpty() ? left : Math.min(left, perGame - todayGame));
    }

    /** Spends one play of the game (refused when none are left) and counts the GAME task; answers the plays left. */
    private Object play(Req req) {
        User u = req.needUser();
        Map<String, Object> g = game(req);
        String id = (String) g.get("id");
        synchronized (this) {
            if (playsLeft(u, id) <= 0) {
                return Res.fail(2, "今日可玩次数已耗尽，明日再来");
            }
            listOfPlays(u).add(new String[]{id, StubServer.today()});
        }
        s.award(u, TAG_GAME);
        return Res.ok(playsLeft(u, id));
    }

    private List<String[]> listOfPlays(User u) {
        return plays.computeIfAbsent(u.id, k -> Collections.synchronizedList(new ArrayList<String[]>()));
    }

    /** The game's ranking: the seed scores and each player's best, highest first, rankSize long. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rankList(Map<String, Object> g) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> seed : (List<Map<String, Object>>) g.get("ranking")) {
            Map<String, Object> m = new LinkedHashMap<>(seed);
            m.put("score", (int) num(seed.get("score")));
            m.put("pic", urls((String) seed.get("pic")));
            all.add(m);
        }
        for (Map.Entry<String, Integer> e : bestScores.getOrDefault((String) g.get("id"), new ConcurrentHashMap<String, Integer>()).entrySet()) {
            User player = userById(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", e.getKey());
            m.put("nickname", player == null ? "" : player.nickname);
            m.put("score", e.getValue());
            m.put("pic", player == null ? "" : player.pic);
            all.add(m);
        }
        all.sort((a, b) -> Integer.compare((Integer) b.get("score"), (Integer) a.get("score")));
        List<Map<String, Object>> top = new ArrayList<>(all.subList(0, Math.min(all.size(), (int) num(gameConf.get("rankSize")))));
        for (int i = 0; i < top.size(); i++) {
            top.get(i).put("rank", i + 1);
        }
        return top;
    }

    private int myRank(Map<String, Object> g, User u) {
        if (u != null) {
            for (Map<String, Object> row : rankList(g)) {
                if (u.id.equals(row.get("userId"))) {
                    return (Integer) row.get("rank");
                }
            }
        }
        return 0;
    }

    private Object isOnTheList(Req req) {
        return Res.ok(myRank(game(req), req.user()) > 0 ? 1 : 0);
    }

    private Object ranking(Req req) {
        Map<String, Object> g = game(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("myRank", myRank(g, req.user()));
        data.put("rankList", rankList(g));
        return Res.ok(data);
    }

    /** Stores a finished game's score for the user (best score kept). */
    void recordScore(User u, String gameId, int score) {
        bestScores.computeIfAbsent(gameId, k -> new ConcurrentHashMap<>()).merge(u.id, score, Math::max);
    }

    private User userById(String id) {
        return knownUsers.get(id);
    }

    /**
     * The game's own page (a game server's part, not rebuilt): a plain tap-the-button round of 10
     * seconds. GET /game_page/{id} (token header from GamePlaylActivity) serves it with a ticket;
     * GET /game_page/{id}/score?ticket=..&score=.. files the score under the ticket's user.
     */
    private Object gamePage(Req req) {
        String[] parts = req.path().substring("/game_page/".length()).split("/");
        Map<String, Object> g = byId(games, parts[0]);
        if (g == null) {
            return new Res.Raw("text/html;charset=utf-8", "<html><body>游戏不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        if (parts.length > 1 && "score".equals(parts[1])) {
            String[] t = tickets.remove(req.param("ticket", ""));
            if (t == null || !t[1].equals(g.get("id"))) {
                return Res.fail(1, "无效的游戏凭证");
            }
            User u = knownUsers.get(t[0]);
            int score = Math.max(0, req.intParam("score", 0));
            recordScore(u, t[1], score);
            return Res.ok(myRank(g, u));
        }
        User u = req.user();
        String ticket = "";
        if (u != null) {
            knownUsers.put(u.id, u);
            ticket = UUID.randomUUID().toString();
            tickets.put(ticket, new String[]{u.id, (String) g.get("id")});
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + g.get("name") + "</title></head>"
                + "<body style=\"font-family:sans-serif;text-align:center;background:#F2F2F2;color:#333\">"
                + "<h2>" + g.get("name") + "</h2><p>10秒内点击按钮，点得越多分数越高</p>"
                + "<p>分数：<b id=\"score\">0</b>　剩余：<b id=\"left\">10</b>秒</p>"
                + "<button id=\"tap\" style=\"width:160px;height:160px;border-radius:80px;background:#2E9B4E;color:#fff;font-size:24px;border:0\">开始</button>"
                + "<p id=\"result\"></p><script>"
                + "var ticket='" + ticket + "',score=0,left=10,running=false,timer;"
                + "document.getElementById('tap').onclick=function(){"
                + "if(!running&&left>0){running=true;this.innerText='点我';timer=setInterval(function(){left--;"
                + "document.getElementById('left').innerText=left;if(left<=0){clearInterval(timer);running=false;finish();}},1000);}"
                + "if(running){score+=10;document.getElementById('score').innerText=score;}};"
                + "function finish(){var r=document.getElementById('result');r.innerText='本局得分：'+score;"
                + "if(ticket){var x=new XMLHttpRequest();x.open('GET','/game_page/" + g.get("id") + "/score?ticket='+ticket+'&score='+score);"
                + "x.onload=function(){var d=JSON.parse(x.responseText);r.innerText+=d.data>0?'，当前排名第'+d.data+'名':'，暂未上榜';};x.send();}}"
                + "</script></body></html>";
        return new Res.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** Placeholder art: a solid PNG whose colour follows its name. */
    private Object image(Req req) throws Exception {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((req.path().hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        java.awt.Graphics2D gr = img.createGraphics();
        gr.setColor(c);
        gr.fillRect(0, 0, 320, 200);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res.Raw("image/png", out.toByteArray());
    }

    /** Comma-separated server-relative paths to full URLs on this server. */
    private String urls(String paths) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String path : paths.split(",")) {
            sb.append(sb.length() > 0 ? "," : "").append(path.startsWith("http") ? path : s.baseUrl() + path);
        }
        return sb.toString();
    }

    private Object pageOf(List<Map<String, Object>> all, Req req) {
        int p = req.intParam("p", 1);
        int psize = req.intParam("psize", 20);
        List<Map<String, Object>> snapshot = new ArrayList<>(all);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Res.page(snapshot, p, psize));
        data.put("lastPage", Res.lastPage(snapshot, p, psize));
        data.put("totalRow", snapshot.size());
        return Res.ok(data);
    }

    private static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> byUser, User u) {
        return byUser.computeIfAbsent(u.id, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(String.valueOf(o));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
