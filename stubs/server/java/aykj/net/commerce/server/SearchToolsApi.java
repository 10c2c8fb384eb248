package aykj.net.commerce.server;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in endpoints: registries (pesticides, fertilizers, seed varieties, seed licences), product prices, the
 * fertilizer and formula calculators and the fertilization schemes.
 */
public class SearchToolsApi {
    /** Rows per page of every registry list (the screens mark the footer complete at 8 rows). */
    static final int PAGE_SIZE = 10;

    private static final Type ROWS = new TypeToken<List<Map<String, Object>>>() {
    }.getType();
    private static final Type MAP = new TypeToken<Map<String, Object>>() {
    }.getType();

    private final StubServer s;
    private final List<Map<String, Object>> pesticides;
    private final List<Map<String, Object>> manures;
    private final List<Map<String, Object>> seeds;
    private final List<Map<String, Object>> productionLicences;
    private final List<Map<String, Object>> managerLicences;
    private final List<Map<String, Object>> prices;
    private final List<Map<String, Object>> crops;
    private final Map<String, Object> fertilizers;
    private final List<Map<String, Object>> schemes;

    @SuppressWarnings("unchecked")
    public SearchToolsApi(StubServer s) {
        this.s = s;
        pesticides = s.data("pesticides.json", ROWS);
        manures = s.data("manures.json", ROWS);
        seeds = s.data("seeds.json", ROWS);
        Map<String, Object> licences = s.data("licences.json", MAP);
        productionLicences = (List<Map<String, Object>>) licences.get("production");
        managerLicences = (List<Map<String, Object>>) licences.get("manager");
        prices = s.data("prices.json", ROWS);
        crops = s.data("crops.json", ROWS);
        fertilizers = s.data("fertilizers.json", MAP);
        schemes = s.data("schemes.json", ROWS);

        s.on("SEARCH_PESTICIDE", this::searchPesticide);
        s.on("DETAIL_PESTICIDE", req -> detail(pesticides, req));
        s.on("SEARCH_MANURE", this::searchManure);
        s.on("DETAIL_SEARCH_SEED", this::searchSeed);
        s.on("DETAIL_SEED_SEARCH", req -> detail(seeds, req));
        s.on("SEARCH_PRODUCTION_LICENSE", req -> searchLicence(productionLicences, req));
        s.on("DETAIL_PRODUCTION", req -> detail(productionLicences, req));
        s.on("SEARCH_MANAGER_LICENSE", req -> searchLicence(managerLicences, req));
        s.on("DETAIL_MANAGER", req -> detail(managerLicences, req));
        s.on("TITLE_AGRICULTURAL_PRODUCTION", req -> productTitles());
        s.on("PRICE_AGRICULTURAL_PRODUCTION", this::priceSeries);
        s.on("LIST_CROP", req -> cropList(crops));
        s.on("CALCFERTILIZER", this::calcFertilizer);
        s.on("CALCFORMULA", this::calcFormula);
        s.on("LIST_SCHEMECROP", req -> schemeCrops());
        s.on("SCHEMECROPLIST", this::schemeList);
        s.on("SCHEMECLISTDETAIL", req -> detail(schemes, req));
    }

    // ---- registries ----

    private Object searchPesticide(Req req) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : pesticides) {
            if (has(r, "pid", req.param("pid")) && has(r, "name", req.param("name"))
                    && has(r, "factory", req.param("factory")) && has(r, "type", req.param("type"))
                    && usedAgainst(r, req.param("info"))
                    && any(r, req.param("q"), "pid", "name", "factory", "type")) {
                hits.add(pick(r, "id", "pid", "name", "type", "expend", "factory"));
            }
        }
        return page(hits, req);
    }

    /** The effect criterion matches a usage's crop or pest. */
    @SuppressWarnings("unchecked")
    private static boolean usedAgainst(Map<String, Object> r, String info) {
        if (blank(info)) {
            return true;
        }
        Object usages = r.get("info");
        if (usages instanceof List) {
            for (Map<String, Object> u : (List<Map<String, Object>>) usages) {
                if (has(u, "crop", info) || has(u, "ctrlobj", info)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Object searchManure(Req req) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : manures) {
            if (has(r, "registerid", req.param("registerid")) && has(r, "companyname", req.param("companyname"))
                    && has(r, "productionname", req.param("productionname"))
                    && any(r, req.param("q"), "registerid", "companyname", "productionname", "productionshape")) {
                hits.add(r);
            }
        }
        return page(hits, req);
    }

    private Object searchSeed(Req req) {
        s.award(req.user(), "TOOL_SEEDS");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : seeds) {
            if (has(r, "judgecode", req.param("judgecode")) && has(r, "seedname", req.param("seedname"))
                    && has(r, "cropname", req.param("cropname")) && has(r, "auditunit", req.param("auditunit"))
                    && any(r, req.param("q"), "judgecode", "seedname", "cropname")) {
                hits.add(pick(r, "id", "seedname", "cropname", "judgecode"));
            }
        }
        return page(hits, req);
    }

    private Object searchLicence(List<Map<String, Object>> all, Req req) {
        s.award(req.user(), "TOOL_SEEDS");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if (has(r, "license", req.param("license")) && has(r, "company", req.param("company"))
                    && any(r, req.param("q"), "license", "company", "officer")) {
                hits.add(pick(r, "id", "company", "license", "officer", "validto", "plant"));
            }
        }
        return page(hits, req);
    }

    /** One record by id; an unknown id answers 404. */
    private static Object detail(List<Map<String, Object>> all, Req req) {
        String id = req.param("id", "");
        for (Map<String, Object> r : all) {
            if (id.equals(str(r.get("id")))) {
                return Res.ok(r);
            }
        }
        return Res.fail(404, "记录不存在");
    }

    // ---- product prices ----

    private Object productTitles() {
        List<Map<String, Object>> titles = new ArrayList<>();
        for (Map<String, Object> r : prices) {
            titles.add(pick(r, "farmproducename", "farmproducecode"));
        }
        return Res.ok(titles);
    }

    @SuppressWarnings("unchecked")
    private Object priceSeries(Req req) {
        String code = req.param("farmproducecode", "");
        for (Map<String, Object> r : prices) {
            if (code.equals(str(r.get("farmproducecode")))) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) r.get("list");
                double max = Double.NEGATIVE_INFINITY;
                double min = Double.POSITIVE_INFINITY;
                for (Map<String, Object> point : list) {
                    double price = num(point.get("price"));
                    max = Math.max(max, price);
                    min = Math.min(min, price);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("max", list.isEmpty() ? "0" : fmt(max));
                data.put("min", list.isEmpty() ? "0" : fmt(min));
                data.put("list", list);
                return Res.ok(data);
            }
        }
        return Res.fail(404, "没有该农产品的价格");
    }

    // ---- fertilizer calculator ----

    private static Object cropList(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            list.add(pick(r, "id", "crop"));
        }
        return Res.ok(list);
    }

    /**
     * Nutrient need = yield / 100 x the crop's uptake per 100 kg x (1 - the province soil's
     * share) / the fertilizer use rate. Each combination of fertilizers then supplies it: the P
     * fertilizer first (its N counts), N fertilizer for the rest of N, K fertilizer for K.
     */
    @SuppressWarnings("unchecked")
    private Object calcFertilizer(Req req) {
        Map<String, Object> crop = null;
        for (Map<String, Object> r : crops) {
            if (str(r.get("id")).equals(req.param("cropid", ""))) {
                crop = r;
            }
        }
        if (crop == null) {
            return Res.fail(600, "没有该作物的养分数据");
        }
        double yield;
        try {
            yield = Double.parseDouble(req.param("yield", "").trim());
        } catch (NumberFormatException e) {
            return Res.fail(600, "目标产量应为数字");
        }
        double maxYield = num(crop.get("maxyield"));
        if (yield <= 0 || yield > maxYield) {
            return Res.fail(600, "目标产量应在0到" + (long) maxYield + "公斤/亩之间");
        }
        Map<String, Object> soils = (Map<String, Object>) fertilizers.get("soil");
        Map<String, Object> soil = null;
        for (Map.Entry<String, Object> e : soils.entrySet()) {
            if (req.param("province", "").startsWith(e.getKey())) {
                soil = (Map<String, Object>) e.getValue();
            }
        }
        if (soil == null) {
            return Res.fail(600, "该地区暂无土壤养分数据");
        }
        Map<String, Object> use = (Map<String, Object>) fertilizers.get("userate");
        double n = need(yield, crop, soil, use, "n");
        double p = need(yield, crop, soil, use, "p");
        double k = need(yield, crop, soil, use, "k");

        Map<String, Map<String, Object>> materials = materials();
        List<Map<String, Object>> fert = new ArrayList<>();
        for (List<String> combo : (List<List<String>>) fertilizers.get("combos")) {
            Map<String, Object> nm = materials.get(combo.get(0));
            Map<String, Object> pm = materials.get(combo.get(1));
            Map<String, Object> km = materials.get(combo.get(2));
            double wp = p / num(pm.get("p"));
            double wn = Math.max(0, n - wp * num(pm.get("n"))) / num(nm.get("n"));
            double wk = k / num(km.get("k"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("n", nm.get("name"));
            row.put("p", pm.get("name"));
            row.put("k", km.get("name"));
            row.put("wn", fmt(wn));
            row.put("wp", fmt(wp));
            row.put("wk", fmt(wk));
            fert.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("n", fmt(n));
        data.put("p", fmt(p));
        data.put("k", fmt(k));
        data.put("fert", fert);
        return Res.ok(data);
    }

    private static double need(double yield, Map<String, Object> crop, Map<String, Object> soil,
                               Map<String, Object> use, String key) {
        return yield / 100 * num(crop.get(key)) * (1 - num(soil.get(key))) / num(use.get(key));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> materials() {
        Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) fertilizers.get("materials")) {
            byName.put(str(m.get("name")), m);
        }
        return byName;
    }

    // ---- formula calculator ----

    /**
     * A bag of weight kg with n% N, p% P2O5 and k% K2O, blended from each combination of raw
     * materials: P material first (its N counts), N material for the rest, K material, filler
     * up to the weight. A combination that cannot fit in the bag is left out.
     */
    @SuppressWarnings("unchecked")
    private Object calcFormula(Req req) {
        int n = req.intParam("n", -1);
        int p = req.intParam("p", -1);
        int k = req.intParam("k", -1);
        int weight = req.intParam("weight", 0);
        if (n < 0 || p < 0 || k < 0 || weight <= 0) {
            return Res.fail(600, "请选择养分含量和重量");
        }
        if (n + p + k == 0 || n + p + k > 100) {
            return Res.fail(600, "养分总含量应在1%到100%之间");
        }
        Map<String, Map<String, Object>> materials = materials();
        Map<String, Object> filler = materials.get(str(fertilizers.get("filler")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<String> combo : (List<List<String>>) fertilizers.get("combos")) {
            Map<String, Object> nm = materials.get(combo.get(0));
            Map<String, Object> pm = materials.get(combo.get(1));
            Map<String, Object> km = materials.get(combo.get(2));
            double wp = weight * p / 100.0 / num(pm.get("p"));
            double restN = weight * n / 100.0 - wp * num(pm.get("n"));
            if (restN < -1e-9) {
                continue;
            }
            double wn = restN / num(nm.get("n"));
            double wk = weight * k / 100.0 / num(km.get("k"));
            double wo = weight - wn - wp - wk;
            if (wo < -1e-9) {
                continue;
            }
            wo = Math.max(0, wo);
            double pn = wn * num(nm.get("price"));
            double pp = wp * num(pm.get("price"));
            double pk = wk * num(km.get("price"));
            double po = wo * num(filler.get("price"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("price", fmt(pn + pp + pk + po));
            row.put("n", nm.get("name"));
            row.put("wn", fmt(wn));
            row.put("pn", fmt(pn));
            row.put("p", pm.get("name"));
            row.put("wp", fmt(wp));
            row.put("pp", fmt(pp));
            row.put("k", km.get("name"));
            row.put("wk", fmt(wk));
            row.put("pk", fmt(pk));
            row.put("o", filler.get("name"));
            row.put("wo", fmt(wo));
            row.put("po", fmt(po));
            list.add(row);
        }
        if (list.isEmpty()) {
            return Res.fail(600, "养分含量过高，现有原料无法配制");
        }
        return Res.ok(list);
    }

    // ---- schemes ----

    private Object schemeCrops() {
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, Object> r : schemes) {
            names.add(str(r.get("crop")));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 1;
        for (String name : names) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(id++));
            m.put("crop", name);
            list.add(m);
        }
        return Res.ok(list);
    }

    /** crop, province, city (a scheme's area) and county; an empty one matches all, and so does a scheme without a county. */
    private Object schemeList(Req req) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : schemes) {
            if (same(req.param("crop"), r.get("crop")) && same(req.param("province"), r.get("province"))
                    && same(req.param("city"), r.get("area")) && same(req.param("county"), r.get("county"))) {
                hits.add(pick(r, "id", "cropname", "area", "ferttimes", "crop", "basearea"));
            }
        }
        return page(hits, req);
    }

    // ---- helpers ----

    /** A JFinal-like page: {totalRow, pageNumber, firstPage, lastPage, totalPage, pageSize, list}. */
    static Map<String, Object> page(List<Map<String, Object>> hits, Req req) {
        int p = Math.max(1, req.intParam("p", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalRow", hits.size());
        data.put("pageNumber", p);
        data.put("firstPage", p == 1);
        data.put("lastPage", Res.lastPage(hits, p, PAGE_SIZE));
        data.put("totalPage", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("pageSize", PAGE_SIZE);
        data.put("list", Res.page(hits, p, PAGE_SIZE));
        return Res.ok(data);
    }

    /** An empty criterion matches anything; otherwise the field contains it (case-insensitive). */
    static boolean has(Map<String, Object> r, String key, String want) {
        return blank(want) || str(r.get(key)).toLowerCase(Locale.ROOT).contains(want.trim().toLowerCase(Locale.ROOT));
    }

    /** The search box: any of the fields contains the text. */
    static boolean any(Map<String, Object> r, String q, String... keys) {
        if (blank(q)) {
            return true;
        }
        for (String key : keys) {
            if (has(r, key, q)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : keys) {
            m.put(key, r.get(key));
        }
        return m;
    }

    private static boolean same(String want, Object value) {
        return blank(want) || blank(str(value)) || want.trim().equals(str(value));
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(str(v));
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
