package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of stores (the mall
 * list, filters, store map, store services and reviews). Read from the "stores" section of the seed
 * (the "stores" section of seed.json): service categories with their services, the distance choices, the stores with
 * their positions and offers, and store reviews.
 *
 * <p>api/stores is the paged store list of MallPresenter (the Mall tab, road help, the shortcuts'
 * StoreServiceActivity, store search) and of ServiceMallPresenter (packages' AvaliableMallActivity):
 * it filters by city, district, keyword (store name, address or a service it sells), store flag
 * (flagId: a service category), service (commodityDetailId), distance in meters from the given
 * point and store ids (ids), and pages by the zero-based page. Distances are the real distances
 * from the given point, and with a point the nearest store comes first; without one a distance
 * filter cannot apply and is left out. The map takes the same filters without paging; it measures
 * from the last position its sender uploaded (PushLocationUtil), as the map sends none.
 *
 * <p>A store's score is the average of its reviews (seeded and written for its orders). The
 * reviews themselves are served by CommodityRoutes' api/app/orders/comments (the same path lists a
 * goods' and a store's reviews), so the store reviews of this seed are handed to that part's seed
 * section when the paths are registered (StandInServer registers this part first).
 *
 * <p>HomeRoutes reads the stores through {@link #of(Store)}: nearby and frequent stores and the
 * combined search.
 */
final class StoreRoutes {

    private static final Map<Store, StoreRoutes> BY_STORE = new WeakHashMap<>();

    private final Store store;
    private final JsonObject section;
    /** Stores in seed order. */
    private final List<JsonObject> stores = new ArrayList<>();
    /** Service categories by id, in seed order. */
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    /** The category of each service id. */
    private final Map<String, JsonObject> categoryOfService = new HashMap<>();
    /** The last uploaded position of each user (by id), or of a logged-out phone (by its token). */
    private final Map<String, double[]> positions = new HashMap<>();

    private StoreRoutes(Store store) {
        this.store = store;
        section = store.seed.has("stores") ? store.seed.getAsJsonObject("stores") : new JsonObject();
        for (JsonElement e : Store.array(section, "categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.put(Store.text(c, "id"), c);
            for (JsonElement s : Store.array(c, "services")) {
                categoryOfService.put(Store.text(s.getAsJsonObject(), "id"), c);
            }
        }
        for (JsonElement e : Store.array(section, "stores")) {
            stores.add(e.getAsJsonObject());
        }
    }

    static void register(Routes r, Store store) {
        StoreRoutes s = new StoreRoutes(store);
        synchronized (BY_STORE) {
            BY_STORE.put(store, s);
        }
        s.handOverReviews();

        // mallpage/presenter/MallPresenter (StoreListRequset → StoreListResponse) and
        // userpage/presenter/ServiceMallPresenter (page, city, district, distance, ids, position).
        r.add("GET", "api/stores", s::list);
        // StoreConditionPresenter (?cityName=&flagId= → StoreServiceCondition).
        r.add("GET", "api/stores/conditions", s::conditions);
        // MapPresenter (?city&district&distance&commodityDetailId → List<StoreMapBean>).
        r.add("GET", "api/stores/map", s::map);
        // utils/PushLocationUtil through UploadLatlngPresenter ({audience, latitude, longitude} → String).
        r.add("POST", "api/app/commodities/stores/activities", s::upload);
        // MallDetailPresenter (?province&city&district → List<ShopServiceListResponse>).
        r.add("GET", "api/commodities/services/stores/{id}", s::services);
    }

    static StoreRoutes of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    /** Adds this seed's store reviews to the reviews the commodity part serves. */
    private void handOverReviews() {
        JsonArray mine = Store.array(section, "reviews");
        if (mine.size() == 0 || !store.seed.has("commodity")) {
            return;
        }
        JsonObject commodity = store.seed.getAsJsonObject("commodity");
        if (!commodity.has("reviews")) {
            commodity.add("reviews", new JsonArray());
        }
        for (JsonElement e : mine) {
            commodity.getAsJsonArray("reviews").add(e.deepCopy());
        }
    }

    // ---- paths ------------------------------------------------------------------------------

    private Object list(Req req) throws ApiError {
        int page = page(req.q("page"));
        double[] point = point(req);
        String name = req.q("name").trim();
        List<JsonObject> found = filter(req, point);
        if (!name.isEmpty() && page == 0) {
            HomeRoutes.searched(store, "STORE", name);
        }
        int size = section.has("pageSize") ? section.get("pageSize").getAsInt()
                : store.setting("pageSize", 10);
        int pages = (found.size() + size - 1) / size;
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            rows.add(bean(found.get(i), point, req.q("flagId")));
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

    private Object map(Req req) throws ApiError {
        double[] point = point(req);
        if (point == null) {
            point = positions.get(sender(req));
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : filter(req, point)) {
            JsonObject b = bean(s, point, "");
            JsonObject m = new JsonObject();
            for (String f : new String[] {"id", "code", "name", "province", "city", "district", "address",
                    "latitude", "longitude", "linkman", "openTime", "closeTime", "status", "pictureUrl",
                    "score", "activity", "coupon", "distance", "introduction", "description", "typeCode"}) {
                m.add(f, b.get(f));
            }
            m.addProperty("phone", Store.text(s, "phone"));
            m.addProperty("count", b.get("count").getAsString());
            out.add(m);
        }
        return out;
    }

    /** Keeps the sender's position; answers "". */
    private Object upload(Req req) throws ApiError {
        double[] point = point(req.str("latitude"), req.str("longitude"));
        if (point == null) {
            throw ApiError.bad("位置信息不正确");
        }
        positions.put(sender(req), point);
        return "";
    }

    /** The user id of the request's token, or the token itself when it names no user. */
    private String sender(Req req) {
        Store.User u = store.userByToken(req.header("token"));
        return u != null ? u.id : req.header("token");
    }

    private Object conditions(Req req) throws ApiError {
        String cityName = req.q("cityName").trim();
        if (cityName.isEmpty()) {
            throw ApiError.bad("请选择城市");
        }
        JsonObject city = HomeRoutes.city(store, cityName);
        if (city == null) {
            throw ApiError.bad("该城市暂未开通服务: " + cityName);
        }
        JsonObject o = new JsonObject();
        JsonArray regions = new JsonArray();
        JsonObject all = region(city, "0", "全部", Store.text(city, "latitude"), Store.text(city, "longitude"));
        regions.add(all);
        for (JsonElement e : Store.array(city, "districts")) {
            JsonObject d = e.getAsJsonObject();
            regions.add(region(city, Store.text(d, "id"), Store.text(d, "name"), Store.text(d, "latitude"),
                    Store.text(d, "longitude")));
        }
        o.add("regions", regions);
        JsonArray distances = new JsonArray();
        for (JsonElement e : Store.array(section, "distances")) {
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.text(e.getAsJsonObject(), "id"));
            d.addProperty("distance", Store.text(e.getAsJsonObject(), "distance"));
            distances.add(d);
        }
        o.add("distances", distances);
        String flagId = req.q("flagId");
        JsonArray services = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (!flagId.isEmpty() && !flagId.equals(Store.text(c, "id"))) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", Store.text(c, "id"));
            s.addProperty("name", Store.text(c, "name"));
            JsonArray details = new JsonArray();
            for (JsonElement e : Store.array(c, "services")) {
                JsonObject d = new JsonObject();
                d.addProperty("id", Store.text(e.getAsJsonObject(), "id"));
                d.addProperty("specification", Store.text(e.getAsJsonObject(), "name"));
                details.add(d);
            }
            s.add("commodityDetailDTOList", details);
            services.add(s);
        }
        o.add("services", services);
        return o;
    }

    /** The store's offers grouped by service category, in category order. */
    private Object services(Req req) throws ApiError {
        JsonObject s = byId(req.param("id"));
        if (s == null) {
            throw ApiError.bad("门店不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : categories.values()) {
            JsonArray items = new JsonArray();
            for (JsonElement e : Store.array(s, "offers")) {
                JsonObject offer = e.getAsJsonObject();
                if (c == categoryOfService.get(Store.text(offer, "service"))) {
                    items.add(serviceBean(offer));
                }
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", Store.text(c, "id"));
            t.addProperty("code", Store.text(c, "code"));
            t.addProperty("name", Store.text(c, "name"));
            t.addProperty("type", "72");
            t.addProperty("operatorId", "");
            t.addProperty("sequence", c.get("sequence").getAsInt());
            t.addProperty("createTime", "");
            t.add("commodityDetailDTOList", items);
            out.add(t);
        }
        return out;
    }

    // ---- for HomeRoutes ---------------------------------------------------------------------

    /** The seeded stores, in seed order. */
    List<JsonObject> stores() {
        return Collections.unmodifiableList(stores);
    }

    /** A seeded store by id, or null. */
    JsonObject byId(String id) {
        for (JsonObject s : stores) {
            if (Store.text(s, "id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** True when the keyword is in the store's name, address or the name of a service it sells. */
    boolean holds(JsonObject s, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        if (Store.text(s, "name").toLowerCase(Locale.ROOT).contains(k)
                || Store.text(s, "address").toLowerCase(Locale.ROOT).contains(k)) {
            return true;
        }
        for (JsonElement e : Store.array(s, "offers")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject c = categoryOfService.get(Store.text(offer, "service"));
            if (Store.text(offer, "name").toLowerCase(Locale.ROOT).contains(k)
                    || (c != null && Store.text(c, "name").contains(k))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A store as the app's StoresBean reads it: its fields, the distance from the point (text and
     * meters; empty without a point), the average review score, its category pictures, its
     * promotion offers (commodityActivitys) and the offers of the flag's category (servicies, at
     * the price charged, all offers without a flag). Works on the stores of other parts too (no
     * offers, no reviews).
     */
    JsonObject bean(JsonObject s, double[] point, String flagId) {
        JsonObject b = new JsonObject();
        String id = Store.text(s, "id");
        String phone = Store.text(s, "phone");
        b.addProperty("id", id);
        b.addProperty("storeId", id);
        b.addProperty("code", Store.text(s, "code").isEmpty() ? "ST" + id : Store.text(s, "code"));
        b.addProperty("typeCode", "STORE");
        b.addProperty("name", Store.text(s, "name"));
        b.addProperty("storeName", Store.text(s, "name"));
        b.addProperty("address", Store.text(s, "address"));
        b.addProperty("storeAddress", Store.text(s, "address"));
        for (String f : new String[] {"province", "city", "district", "latitude", "longitude", "pictureUrl",
                "linkman", "openTime", "closeTime", "introduction"}) {
            b.addProperty(f, Store.text(s, f));
        }
        b.addProperty("description", Store.text(s, "introduction"));
        b.addProperty("masterName", Store.text(s, "linkman"));
        b.addProperty("linkmanPhone", phone);
        b.addProperty("masterPhone", phone);
        b.addProperty("store_phone", phone);
        b.addProperty("status", "1");
        double meters = meters(s, point);
        b.addProperty("distance", meters < 0 ? "" : distanceText(meters));
        b.addProperty("range", meters < 0 ? 0 : meters);
        List<Double> own = scores(id);
        double sum = 0;
        for (Double d : own) {
            sum += d;
        }
        b.addProperty("score", own.isEmpty() ? "5.0" : String.format(Locale.ROOT, "%.1f", sum / own.size()));
        b.addProperty("count", String.valueOf(own.size()));
        b.addProperty("coupon", "1".equals(Store.text(s, "coupon")) ? "1" : "0");

        JsonArray pictures = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (offers(s, Store.text(c, "id")).size() > 0 && pictures.size() < 4) {
                pictures.add(Store.text(c, "iconUrl"));
            }
        }
        b.add("commodityPictureUrl", pictures);
        JsonArray activities = new JsonArray();
        for (JsonElement e : Store.array(s, "offers")) {
            if ("1".equals(Store.text(e.getAsJsonObject(), "activity"))) {
                activities.add(serviceBean(e.getAsJsonObject()));
            }
        }
        b.add("commodityActivitys", activities);
        b.addProperty("activity", activities.size() > 0 ? "1" : "0");
        JsonArray services = new JsonArray();
        for (JsonObject offer : offers(s, flagId)) {
            JsonObject v = new JsonObject();
            v.addProperty("id", Store.text(offer, "id"));
            v.addProperty("name", Store.text(offer, "name"));
            v.addProperty("price", Store.text(offer, "amount"));
            v.addProperty("shelfId", Store.text(offer, "shelfId"));
            v.addProperty("storeId", id);
            services.add(v);
        }
        b.add("servicies", services);
        return b;
    }

    /**
     * Meters between the store and the point by the haversine formula, or -1 without a point or a
     * store position.
     */
    static double meters(JsonObject s, double[] point) {
        if (point == null || Store.text(s, "latitude").isEmpty() || Store.text(s, "longitude").isEmpty()) {
            return -1;
        }
        double lat1 = Math.toRadians(point[0]);
        double lat2 = Math.toRadians(Double.parseDouble(Store.text(s, "latitude")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(Store.text(s, "longitude")) - point[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** "850m" under a kilometer, else kilometers with one decimal, "3.4km". */
    static String distanceText(double meters) {
        return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }

    /**
     * The query's latitude and longitude, or null when either is empty; refuses text that is not a
     * position.
     */
    static double[] point(Req req) throws ApiError {
        return point(req.q("latitude").trim(), req.q("longitude").trim());
    }

    /** The same for a latitude and longitude given as text. */
    static double[] point(String lat, String lng) throws ApiError {
        if (lat.isEmpty() || lng.isEmpty()) {
            return null;
        }
        try {
            double[] p = {Double.parseDouble(lat), Double.parseDouble(lng)};
            if (Math.abs(p[0]) > 90 || Math.abs(p[1]) > 180) {
                throw ApiError.bad("位置信息不正确");
            }
            return p;
        } catch (NumberFormatException e) {
            throw ApiError.bad("位置信息不正确");
        }
    }

    /** Sorts stores nearest first when there is a point (the sort is stable otherwise). */
    static void nearestFirst(List<JsonObject> list, final double[] point) {
        if (point == null) {
            return;
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(meters(a, point), meters(b, point));
            }
        });
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The stores that pass the query's filters, nearest first when it gives a point. */
    private List<JsonObject> filter(Req req, double[] point) throws ApiError {
        String city = req.q("city").trim();
        String district = req.q("district").trim();
        if (district.equals("全部")) {
            district = "";
        }
        String name = req.q("name").trim();
        String flagId = req.q("flagId").trim();
        String detailId = req.q("commodityDetailId").trim();
        if (detailId.equals("0")) {
            detailId = "";
        }
        double maxMeters = 0;
        if (!req.q("distance").trim().isEmpty()) {
            try {
                maxMeters = Double.parseDouble(req.q("distance").trim());
            } catch (NumberFormatException e) {
                throw ApiError.bad("距离不正确");
            }
        }
        List<String> ids = req.q("ids").trim().isEmpty() ? null
                : Arrays.asList(req.q("ids").trim().split("\\s*,\\s*"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores) {
            if (!city.isEmpty() && !city.equals(Store.text(s, "city"))) {
                continue;
            }
            if (!district.isEmpty() && !district.equals(Store.text(s, "district"))) {
                continue;
            }
            if (!name.isEmpty() && !holds(s, name)) {
                continue;
            }
            if (!flagId.isEmpty() && offers(s, flagId).isEmpty()) {
                continue;
            }
            if (!detailId.isEmpty() && !sells(s, detailId)) {
                continue;
            }
            if (ids != null && !ids.contains(Store.text(s, "id"))) {
                continue;
            }
            if (maxMeters > 0 && point != null && meters(s, point) > maxMeters) {
                continue;
            }
            found.add(s);
        }
        nearestFirst(found, point);
        return found;
    }

    /** The store's offers in this category; all its offers for an empty category id. */
    private List<JsonObject> offers(JsonObject s, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.array(s, "offers")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject c = categoryOfService.get(Store.text(offer, "service"));
            if (categoryId.isEmpty() || (c != null && categoryId.equals(Store.text(c, "id")))) {
                out.add(offer);
            }
        }
        return out;
    }

    /** True when the store sells this service (a service id of the filter, or one of its offer ids). */
    private boolean sells(JsonObject s, String detailId) {
        for (JsonElement e : Store.array(s, "offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (detailId.equals(Store.text(offer, "service")) || detailId.equals(Store.text(offer, "id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The review scores of a store: the seeded store reviews and the reviews written for its orders
     * (OrderRoutes), which are the reviews its reviews tab lists.
     */
    private List<Double> scores(String storeId) {
        List<Double> out = new ArrayList<>();
        for (JsonElement e : Store.array(section, "reviews")) {
            if (storeId.equals(Store.text(e.getAsJsonObject(), "storeId"))) {
                out.add(e.getAsJsonObject().get("score").getAsDouble());
            }
        }
        for (JsonObject c : OrderRoutes.comments(store)) {
            if (storeId.equals(Store.text(c, "storeId"))) {
                out.add(Double.parseDouble(Store.text(c, "score")));
            }
        }
        return out;
    }

    /** An offer as ShopServiceListBean reads it. */
    private static JsonObject serviceBean(JsonObject offer) {
        JsonObject o = new JsonObject();
        for (String f : new String[] {"id", "shelfId", "storeId", "name", "specification", "price", "amount",
                "activity"}) {
            o.addProperty(f, Store.text(offer, f));
        }
        return o;
    }

    private static JsonObject region(JsonObject city, String id, String name, String lat, String lng) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("parentId", Store.text(city, "id"));
        r.addProperty("name", name);
        r.addProperty("depth", "3");
        r.addProperty("code", id);
        r.addProperty("latitude", lat);
        r.addProperty("longitude", lng);
        r.addProperty("display", "1");
        r.addProperty("initial", "");
        r.addProperty("hot", "0");
        r.addProperty("status", "1");
        r.addProperty("used", "1");
        return r;
    }

    /** The zero-based page of the query, 0 when absent; refuses a negative or non-numeric one. */
    static int page(String text) throws ApiError {
        if (text.trim().isEmpty()) {
            return 0;
        }
        try {
            int page = Integer.parseInt(text.trim());
            if (page < 0) {
                throw ApiError.bad("页码不正确");
            }
            return page;
        } catch (NumberFormatException e) {
            throw ApiError.bad("页码不正确");
        }
    }
}
