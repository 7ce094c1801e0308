package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of home page,
 * cities and search. Read from the "home" section of the seed: the store cities
 * with their districts, banners, the home content blocks (c_home), the goods searches find (levels
 * of the commodity part, by their ids there), hot keywords, the stores users visited before the run
 * and the web pages banners open.
 *
 * <p>Nearby stores are the stores within the seed's radius of the given point, nearest first;
 * frequent stores are the stores of the user's orders that were paid (in {@link Store#orders}, as
 * the order part keeps them) and of the seeded visits, the most visited first. Hot keywords are
 * the seeded ones with their counts plus the searches made since the start (combined, goods and
 * store searches), the most searched first. The stores come from StoreRoutes.
 */
final class HomeRoutes {

    private static final Map<Store, HomeRoutes> BY_STORE = new WeakHashMap<>();

    private final Store store;
    private final JsonObject section;
    /** Search counts: typeCode ("STORE" or "COMMODITY") → city ("" for all) → keyword → count. */
    private final Map<String, Map<String, Map<String, Integer>>> searches = new LinkedHashMap<>();
    /** The id of each keyword, in the order first seen. */
    private final Map<String, String> keywordIds = new LinkedHashMap<>();

    private HomeRoutes(Store store) {
        this.store = store;
        section = store.seed.has("home") ? store.seed.getAsJsonObject("home") : new JsonObject();
        for (JsonElement e : Store.array(section, "hotSearches")) {
            JsonObject h = e.getAsJsonObject();
            count(Store.text(h, "typeCode"), Store.text(h, "city"), Store.text(h, "name"), h.get("count").getAsInt());
        }
    }

    static void register(Routes r, Store store) {
        HomeRoutes h = new HomeRoutes(store);
        synchronized (BY_STORE) {
            BY_STORE.put(store, h);
        }

        // Banners: homepage/presenter/HomePresenter (?terminal&page&position → List<HomeBannerBean>);
        // the pages of web banners (BannerPresenter opens them in CommonWebViewActivity).
        r.add("GET", "api/promotions/advertisements", h::banners);
        r.add("GET", "pr/activity/{name}", h::page);
        // The home content blocks (HomePresenter.getCommodityList("c_home") → List<CommodityCategory>);
        // the mall's blocks on the same path are CommodityRoutes'.
        r.add("GET", "api/common/config/content/c_home", h::homeBlocks);
        // Nearby and frequent stores (HomeNearnessStorePresenter, HomeFavoriteStorePresenter:
        // ?latitude&longitude → List<StoresBean>).
        r.add("GET", "api/stores/nearness", h::nearness);
        r.add("GET", "api/stores/favorites", h::favorites);
        // Cities (CityListPresenter → List<HotCityResponse>).
        r.add("GET", "api/stores/regions", req -> h.cities());
        // Search: SearchPresenter (?typeCode&province&city → List<HotSearchResponse>),
        // SearchDetailPresenter (?value → CommonSearchResponse), SearchGoodsResultPresenter
        // (?value&page → SearchResultGoodsBean).
        r.add("GET", "api/stores/hotSearch", h::hotSearch);
        r.add("GET", "api/stores/withCommodity", h::combinedSearch);
        r.add("GET", "api/commodities/searchs", h::goodsSearch);
    }

    private static HomeRoutes of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    // ---- for StoreRoutes ----------------------------------------------------------------------

    /** Counts a search of this kind ("STORE" or "COMMODITY") for the hot keywords. */
    static void searched(Store store, String typeCode, String keyword) {
        HomeRoutes h = of(store);
        if (h != null) {
            h.count(typeCode, "", keyword, 1);
        }
    }

    /** A city of the seed by name, with its districts, or null. */
    static JsonObject city(Store store, String name) {
        HomeRoutes h = of(store);
        if (h == null) {
            return null;
        }
        for (JsonElement e : Store.array(h.section, "cities")) {
            if (name.equals(Store.text(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- banners and content ------------------------------------------------------------------

    private Object banners(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Store.array(section, "banners")) {
            JsonObject b = e.getAsJsonObject();
            if (fits(req, b, "terminal") && fits(req, b, "page") && fits(req, b, "position")) {
                found.add(b);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("sequence").getAsInt(), b.get("sequence").getAsInt());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject b : found) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.text(b, "title"));
            o.addProperty("typeCode", Store.text(b, "typeCode"));
            o.addProperty("content", Store.text(b, "content").replace("${base}", req.baseUrl()));
            o.addProperty("act_type", Store.text(b, "act_type"));
            o.addProperty("picture", Store.text(b, "picture"));
            out.add(o);
        }
        return out;
    }

    /** An empty query value takes any; otherwise the banner's value must be the same. */
    private static boolean fits(Req req, JsonObject banner, String name) {
        return req.q(name).isEmpty() || req.q(name).equals(Store.text(banner, name));
    }

    private Object page(Req req) throws ApiError {
        JsonObject pages = section.has("pages") ? section.getAsJsonObject("pages") : new JsonObject();
        if (!pages.has(req.param("name"))) {
            throw new ApiError(404, "404", "没有这个页面: " + req.param("name"));
        }
        return new Routes.Raw("text/html; charset=utf-8",
                Store.text(pages, req.param("name")).getBytes(StandardCharsets.UTF_8));
    }

    /** The c_home blocks as the seed holds them. */
    private Object homeBlocks(Req req) {
        JsonObject content = section.has("content") ? section.getAsJsonObject("content") : new JsonObject();
        return Store.array(content, "c_home");
    }

    // ---- cities and stores --------------------------------------------------------------------

    private Object cities() {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(section, "cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[] {"id", "name", "initial", "parentName", "latitude", "longitude", "hot",
                    "status", "display", "used"}) {
                o.addProperty(f, Store.text(c, f));
            }
            out.add(o);
        }
        return out;
    }

    /** The stores within the seed's radius of the point, nearest first, at most the seed's count. */
    private Object nearness(Req req) throws ApiError {
        double[] point = StoreRoutes.point(req);
        if (point == null) {
            throw ApiError.bad("缺少位置信息");
        }
        JsonObject near = section.has("nearness") ? section.getAsJsonObject("nearness") : new JsonObject();
        double radius = near.has("radiusMeters") ? near.get("radiusMeters").getAsDouble() : 20000;
        int count = near.has("count") ? near.get("count").getAsInt() : 5;
        StoreRoutes stores = StoreRoutes.of(store);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores.stores()) {
            double m = StoreRoutes.meters(s, point);
            if (m >= 0 && m <= radius) {
                found.add(s);
            }
        }
        StoreRoutes.nearestFirst(found, point);
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(count, found.size()); i++) {
            out.add(stores.bean(found.get(i), point, ""));
        }
        return out;
    }

    /**
     * The user's frequent stores: each paid order (not cancelled or deleted) counts a visit to each
     * of its stores, as does each seeded visit; the most visited first, with distances from the
     * point when there is one.
     */
    private Object favorites(Req req) throws ApiError {
        User u = store.requireUser(req);
        double[] point = StoreRoutes.point(req);
        final Map<String, Integer> visits = new LinkedHashMap<>();
        for (JsonElement e : Store.array(section, "visits")) {
            JsonObject v = e.getAsJsonObject();
            if (u.id.equals(Store.text(v, "userId"))) {
                add(visits, Store.text(v, "storeId"), v.get("count").getAsInt());
            }
        }
        for (JsonObject order : store.orders.values()) {
            String status = Store.text(order, "status");
            if (!u.id.equals(Store.text(order, "userId")) || status.isEmpty() || status.equals("0")
                    || "1".equals(Store.text(order, "cancel")) || "1".equals(Store.text(order, "deleted"))) {
                continue;
            }
            Set<String> storeIds = new HashSet<>();
            for (JsonElement d : Store.array(order, "details")) {
                String id = Store.text(d.getAsJsonObject(), "storeId");
                if (!id.isEmpty()) {
                    storeIds.add(id);
                }
            }
            for (String id : storeIds) {
                add(visits, id, 1);
            }
        }
        List<String> ids = new ArrayList<>(visits.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return visits.get(b) - visits.get(a);
            }
        });
        StoreRoutes stores = StoreRoutes.of(store);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject s = stores.byId(id);
            if (s == null) {
                s = otherPartStore(id);
            }
            if (s != null) {
                out.add(stores.bean(s, point, ""));
            }
        }
        return out;
    }

    /** A store that another part's seed names (in an array called "stores"), or null. */
    private JsonObject otherPartStore(String id) {
        for (Map.Entry<String, JsonElement> part : store.seed.entrySet()) {
            if (part.getValue().isJsonObject()) {
                for (JsonElement e : Store.array(part.getValue().getAsJsonObject(), "stores")) {
                    if (e.isJsonObject() && id.equals(Store.text(e.getAsJsonObject(), "id"))) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    // ---- search -------------------------------------------------------------------------------

    /** The most searched keywords of the kind (typeCode STORE, COMMODITY, or "" for both) and city. */
    private Object hotSearch(Req req) throws ApiError {
        String typeCode = req.q("typeCode");
        if (!typeCode.isEmpty() && !typeCode.equals("STORE") && !typeCode.equals("COMMODITY")) {
            throw ApiError.bad("typeCode 不正确");
        }
        final Map<String, Integer> totals = new LinkedHashMap<>();
        final Map<String, String> kinds = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Map<String, Integer>>> kind : searches.entrySet()) {
            if (!typeCode.isEmpty() && !typeCode.equals(kind.getKey())) {
                continue;
            }
            for (Map.Entry<String, Map<String, Integer>> city : kind.getValue().entrySet()) {
                if (!city.getKey().isEmpty() && !city.getKey().equals(req.q("city"))) {
                    continue;
                }
                for (Map.Entry<String, Integer> k : city.getValue().entrySet()) {
                    add(totals, k.getKey(), k.getValue());
                    if (!kinds.containsKey(k.getKey())) {
                        kinds.put(k.getKey(), kind.getKey());
                    }
                }
            }
        }
        List<String> keywords = new ArrayList<>(totals.keySet());
        Collections.sort(keywords, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return totals.get(b) - totals.get(a);
            }
        });
        int max = section.has("hotSearchCount") ? section.get("hotSearchCount").getAsInt() : 8;
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(max, keywords.size()); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", keywordIds.get(keywords.get(i)));
            o.addProperty("name", keywords.get(i));
            o.addProperty("typeCode", kinds.get(keywords.get(i)));
            out.add(o);
        }
        return out;
    }

    /** Stores and goods that hold the keyword, the first few of each and whether there are more. */
    private Object combinedSearch(Req req) throws ApiError {
        String value = keyword(req);
        double[] point = StoreRoutes.point(req);
        int max = section.has("combinedCount") ? section.get("combinedCount").getAsInt() : 3;
        StoreRoutes stores = StoreRoutes.of(store);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores.stores()) {
            if (stores.holds(s, value)) {
                found.add(s);
            }
        }
        StoreRoutes.nearestFirst(found, point);
        JsonArray storeList = new JsonArray();
        for (int i = 0; i < Math.min(max, found.size()); i++) {
            storeList.add(stores.bean(found.get(i), point, ""));
        }
        List<JsonObject> goods = goods(value);
        JsonArray goodsList = new JsonArray();
        for (int i = 0; i < Math.min(max, goods.size()); i++) {
            JsonObject g = goods.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(g, "id"));
            o.addProperty("name", Store.text(g, "name"));
            o.addProperty("specification", Store.text(g, "specification"));
            o.addProperty("price", Store.text(g, "price"));
            o.addProperty("amount", Store.text(g, "amount"));
            o.addProperty("picturUrl", Store.text(g, "pictureUrl"));
            o.addProperty("shellId", Store.text(g, "shelfId"));
            o.addProperty("color", "");
            goodsList.add(o);
        }
        count("STORE", "", value, 1);
        count("COMMODITY", "", value, 1);
        JsonObject o = new JsonObject();
        o.add("stores", group(storeList, found.size() > max));
        o.add("commodities", group(goodsList, goods.size() > max));
        return o;
    }

    private static JsonObject group(JsonArray list, boolean more) {
        JsonObject g = new JsonObject();
        g.addProperty("showMore", more ? "1" : "0");
        g.add("list", list);
        return g;
    }

    /** Goods that hold the keyword, page by page (zero-based). */
    private Object goodsSearch(Req req) throws ApiError {
        String value = keyword(req);
        int page = StoreRoutes.page(req.q("page"));
        int size = section.has("goodsPageSize") ? section.get("goodsPageSize").getAsInt()
                : store.setting("pageSize", 10);
        List<JsonObject> found = goods(value);
        if (page == 0) {
            count("COMMODITY", "", value, 1);
        }
        int pages = (found.size() + size - 1) / size;
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            JsonObject g = found.get(i);
            JsonObject o = new JsonObject();
            for (String f : new String[] {"id", "name", "specification", "price", "amount", "pictureUrl", "sales"}) {
                o.addProperty(f, Store.text(g, f));
            }
            o.addProperty("commodityShellId", Store.text(g, "shelfId"));
            o.addProperty("color", "");
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(found.size()));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("pages", String.valueOf(pages));
        o.addProperty("first", page == 0 ? "1" : "0");
        o.addProperty("last", page >= pages - 1 ? "1" : "0");
        o.add("rows", rows);
        return o;
    }

    /** The query's keyword (value), refused when empty. */
    private static String keyword(Req req) throws ApiError {
        String value = req.q("value").trim();
        if (value.isEmpty()) {
            throw ApiError.bad("请输入搜索内容");
        }
        return value;
    }

    /** The seed's goods whose name or specification holds the keyword. */
    private List<JsonObject> goods(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.array(section, "goods")) {
            JsonObject g = e.getAsJsonObject();
            if (Store.text(g, "name").toLowerCase(Locale.ROOT).contains(k)
                    || Store.text(g, "specification").toLowerCase(Locale.ROOT).contains(k)) {
                out.add(g);
            }
        }
        return out;
    }

    private void count(String typeCode, String city, String keyword, int n) {
        if (!searches.containsKey(typeCode)) {
            searches.put(typeCode, new LinkedHashMap<String, Map<String, Integer>>());
        }
        Map<String, Map<String, Integer>> byCity = searches.get(typeCode);
        if (!byCity.containsKey(city)) {
            byCity.put(city, new LinkedHashMap<String, Integer>());
        }
        add(byCity.get(city), keyword, n);
        if (!keywordIds.containsKey(keyword)) {
            keywordIds.put(keyword, "H" + (keywordIds.size() + 1));
        }
    }

    private static void add(Map<String, Integer> counts, String key, int n) {
        Integer old = counts.get(key);
        counts.put(key, old == null ? n : old + n);
    }
}
