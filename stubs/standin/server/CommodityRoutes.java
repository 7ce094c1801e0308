package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of goods
 * (commodities): the mall's configured blocks, the shelf tree of the category screen, the goods of
 * a shelf page by page, the member-rebate goods, a commodity's detail with its specs (levels) and
 * pictures, and the reviews of a commodity. Everything is read from the "commodity" section of
 * the seed (seed.json, "commodity"); names, pictures and prices of the mall's cells are taken from
 * the shelves and goods they name, and lists are filtered and paged by the query.
 *
 * <p>The reviews tab lists the seed's reviews and those written for orders
 * ({@link OrderRoutes#comments(Store)}). OrderRoutes finds the goods' prices for the cart and
 * orders in this seed section by level id (its catalogue search), so a level keeps id, price
 * (the original price), amount (what the buyer pays) and specification, and its good name,
 * pictureUrl and shelfId.
 */
final class CommodityRoutes {

    private final Store store;
    /** Shelves by id, in seed order. */
    private final Map<String, JsonObject> shelves = new LinkedHashMap<>();
    /** Goods by id, in seed order. */
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Levels by commodityDetailId. */
    private final Map<String, JsonObject> levels = new LinkedHashMap<>();
    /** The good of each level, by commodityDetailId. */
    private final Map<String, JsonObject> goodOfLevel = new LinkedHashMap<>();
    /**
     * The seeded reviews, oldest first: of goods, and of the stores' services (StoreRoutes adds
     * those of its section "stores" to this section before these routes are made).
     */
    private final List<JsonObject> reviews = new ArrayList<>();
    /** The stores' offers (section "stores"), by id, for the names of reviewed services. */
    private final Map<String, JsonObject> offers = new LinkedHashMap<>();
    private final JsonObject section;

    private CommodityRoutes(Store store) {
        this.store = store;
        section = store.seed.has("commodity") ? store.seed.getAsJsonObject("commodity") : new JsonObject();
        for (JsonElement e : Store.array(section, "shelves")) {
            JsonObject s = e.getAsJsonObject();
            shelves.put(Store.text(s, "id"), s);
        }
        for (JsonElement e : Store.array(section, "goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(Store.text(g, "id"), g);
            for (JsonElement l : Store.array(g, "levels")) {
                JsonObject level = l.getAsJsonObject();
                levels.put(Store.text(level, "id"), level);
                goodOfLevel.put(Store.text(level, "id"), g);
            }
        }
        for (JsonElement e : Store.array(section, "reviews")) {
            reviews.add(e.getAsJsonObject());
        }
        JsonObject stores = store.seed.has("stores") ? store.seed.getAsJsonObject("stores") : new JsonObject();
        for (JsonElement e : Store.array(stores, "stores")) {
            for (JsonElement o : Store.array(e.getAsJsonObject(), "offers")) {
                offers.put(Store.text(o.getAsJsonObject(), "id"), o.getAsJsonObject());
            }
        }
    }

    static void register(Routes r, Store store) {
        CommodityRoutes c = new CommodityRoutes(store);

        // Mall home: module/commoditypage/presenter/CommodityPresenter (List<CommodityCategory>).
        // The home page's own blocks (c_home) share the path and are HomeRoutes'.
        r.add("GET", "api/common/config/content/c_mall_head", req -> c.mallBlocks("mallHead"));
        r.add("GET", "api/common/config/content/c_mall_content", req -> c.mallBlocks("mallContent"));
        // Goods of a shelf, page by page (?page=, zero-based): CommodityPresenter reads
        // CommoditifyInnerResponse, CommoditySecondPresenter CommodityResponse from the same path.
        r.add("GET", "api/commodities/shelfs/{id}", c::shelfGoods);
        // Category screen: CommodityCategoryPresenter (CommodityLeftItem, CommodityRightItem).
        r.add("GET", "api/app/commodities/shelfs/mall", c::topShelves);
        r.add("GET", "api/app/commodities/shelfs/{id}/mall", c::secondShelves);
        // Member-rebate goods: CommodityProfitBiz (?size=&page=, CommodityResponse).
        r.add("GET", "api/app/commodities/profit/page", c::profitGoods);
        // Detail: business/CommodityBiz (?shelfId=, CommodityDetailBean).
        r.add("GET", "api/commodities/details/{id}", c::commodityDetail);
        // Reviews: mallpage/presenter/MallEvalutePresenter (?page&size&commodityDetailId&storeId,
        // MallEvaluteResponse).
        r.add("GET", "api/app/orders/comments", c::reviews);
    }

    // ---- mall home ----------------------------------------------------------------------------

    /**
     * "c_mall_head" and "c_mall_content": the seed's blocks with each cell completed from what it
     * names. A cell whose shelf or level is gone keeps an empty elementId, which the app refuses
     * on a tap ("商品数据异常").
     */
    private Object mallBlocks(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(section, key)) {
            JsonObject block = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("templateId", block.get("templateId").getAsInt());
            JsonArray cells = new JsonArray();
            for (JsonElement ce : Store.array(block, "cells")) {
                cells.add(cell(ce.getAsJsonObject()));
            }
            b.add("cells", cells);
            out.add(b);
        }
        return out;
    }

    private JsonObject cell(JsonObject seedCell) {
        int cellType = seedCell.get("cellType").getAsInt();
        String elementId = Store.text(seedCell, "elementId");
        JsonObject o = new JsonObject();
        o.addProperty("cellType", cellType);
        if (cellType == 2 && shelves.containsKey(elementId)) {
            JsonObject s = shelves.get(elementId);
            o.addProperty("elementId", elementId);
            o.addProperty("name", Store.text(s, "name"));
            o.addProperty("iconUrl", Store.text(s, "pictureUrl"));
            o.addProperty("price", "");
            o.addProperty("amount", "");
        } else if (cellType == 1 && levels.containsKey(elementId)) {
            JsonObject level = levels.get(elementId);
            JsonObject g = goodOfLevel.get(elementId);
            o.addProperty("elementId", elementId);
            o.addProperty("name", Store.text(g, "name"));
            o.addProperty("iconUrl", levelPicture(level));
            o.addProperty("price", paid(level));
            o.addProperty("amount", Store.text(level, "price"));
        } else {
            o.addProperty("elementId", "");
            o.addProperty("name", "");
            o.addProperty("iconUrl", "");
            o.addProperty("price", "");
            o.addProperty("amount", "");
        }
        return o;
    }

    // ---- shelves ------------------------------------------------------------------------------

    /** The goods of the shelf and of all shelves under it, a page of the "pageSize" setting. */
    private Object shelfGoods(Req req) throws ApiError {
        String id = req.param("id");
        if (!shelves.containsKey(id)) {
            throw ApiError.bad("货架不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (isUnder(Store.text(g, "shelfId"), id)) {
                rows.add(row(g));
            }
        }
        return page(rows, page(req), store.setting("pageSize", 10));
    }

    /** The top shelves (no parent): CommodityLeftItem {id, name, code}. */
    private Object topShelves(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject s : shelves.values()) {
            if (Store.text(s, "parentId").isEmpty()) {
                out.add(shelfItem(s));
            }
        }
        return out;
    }

    /** The shelves under a top shelf, each with its own children: CommodityRightItem. */
    private Object secondShelves(Req req) throws ApiError {
        String id = req.param("id");
        if (!shelves.containsKey(id)) {
            throw ApiError.bad("货架不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : children(id)) {
            JsonObject o = shelfItem(s);
            JsonArray kids = new JsonArray();
            for (JsonObject k : children(Store.text(s, "id"))) {
                JsonObject ko = shelfItem(k);
                ko.addProperty("pictureUrl", Store.text(k, "pictureUrl"));
                kids.add(ko);
            }
            o.add("children", kids);
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shelves.values()) {
            if (Store.text(s, "parentId").equals(parentId)) {
                out.add(s);
            }
        }
        return out;
    }

    private static JsonObject shelfItem(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(s, "id"));
        o.addProperty("name", Store.text(s, "name"));
        o.addProperty("code", Store.text(s, "code"));
        return o;
    }

    /** True when the shelf is the given one or lies under it. */
    private boolean isUnder(String shelfId, String ancestorId) {
        String at = shelfId;
        while (!at.isEmpty()) {
            if (at.equals(ancestorId)) {
                return true;
            }
            JsonObject s = shelves.get(at);
            at = s == null ? "" : Store.text(s, "parentId");
        }
        return false;
    }

    // ---- member-rebate goods ------------------------------------------------------------------

    /** Goods marked profit, a page of ?size= (default the "pageSize" setting). */
    private Object profitGoods(Req req) throws ApiError {
        int size = req.q("size").isEmpty() ? store.setting("pageSize", 10) : number(req.q("size"));
        if (size <= 0) {
            throw ApiError.bad("size 不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (g.has("profit") && g.get("profit").getAsBoolean()) {
                rows.add(row(g));
            }
        }
        return page(rows, page(req), size);
    }

    /**
     * A good as a list row, shown by its first level: the fields of model.CommodityBean and of
     * CommoditifyInnerItem.
     */
    private JsonObject row(JsonObject g) {
        JsonObject first = Store.array(g, "levels").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(g, "id"));
        o.addProperty("name", Store.text(g, "name"));
        o.addProperty("code", Store.text(g, "code"));
        o.addProperty("shelfId", Store.text(g, "shelfId"));
        o.addProperty("commodityDetailId", Store.text(first, "id"));
        o.addProperty("price", paid(first));
        o.addProperty("amount", Store.text(first, "price"));
        o.addProperty("pictureUrl", Store.text(g, "pictureUrl"));
        o.addProperty("label", Store.text(g, "label"));
        o.addProperty("sales", Store.text(g, "sales"));
        o.addProperty("status", "1");
        o.addProperty("activity", "0");
        return o;
    }

    // ---- detail -------------------------------------------------------------------------------

    /**
     * A level of a good with all the good's levels (the specs the popups offer) and pictures. The
     * shelf named by ?shelfId= must hold the good (its own shelf or one above it); the answer names
     * the good's own shelf, which orders and the cart then carry. The app sends "null" when it has
     * no shelf.
     */
    private Object commodityDetail(Req req) throws ApiError {
        String id = req.param("id");
        JsonObject level = levels.get(id);
        if (level == null) {
            throw ApiError.bad("商品不存在或已下架");
        }
        JsonObject g = goodOfLevel.get(id);
        String shelfId = Store.text(g, "shelfId");
        String asked = req.q("shelfId");
        if (!asked.isEmpty() && !"null".equals(asked) && !isUnder(shelfId, asked)) {
            throw ApiError.bad("该货架没有此商品");
        }
        JsonObject shelf = shelves.get(shelfId);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("commodityId", Store.text(g, "id"));
        o.addProperty("name", Store.text(g, "name"));
        o.addProperty("code", Store.text(g, "code"));
        o.addProperty("type", "COMMODITY");
        o.addProperty("specification", Store.text(level, "specification"));
        o.addProperty("price", paid(level));
        o.addProperty("amount", Store.text(level, "price"));
        o.addProperty("pictureUrl", Store.text(g, "pictureUrl"));
        o.addProperty("description", Store.text(g, "description"));
        o.addProperty("label", Store.text(g, "label"));
        o.addProperty("backPoint", Store.text(g, "backPoint"));
        o.addProperty("usePoint", Store.text(g, "usePoint"));
        o.addProperty("profitMark", g.has("profit") && g.get("profit").getAsBoolean() ? "1" : "0");
        o.addProperty("businessRuleTitle", Store.text(g, "businessRuleTitle"));
        o.addProperty("businessRuleDescription", Store.text(g, "businessRuleDescription"));
        o.addProperty("status", "1");
        o.addProperty("activity", "0");
        o.addProperty("shelfId", shelfId);
        o.addProperty("shelfName", shelf == null ? "" : Store.text(shelf, "name"));
        o.addProperty("shelfCode", shelf == null ? "" : Store.text(shelf, "code"));
        o.addProperty("shelfPictureUrl", shelf == null ? "" : Store.text(shelf, "pictureUrl"));
        o.addProperty("typeId", shelfId);
        o.addProperty("typeName", shelf == null ? "" : Store.text(shelf, "name"));
        JsonArray pictures = new JsonArray();
        int seq = 0;
        for (JsonElement p : Store.array(g, "pictures")) {
            JsonObject pic = new JsonObject();
            seq++;
            pic.addProperty("id", Store.text(g, "id") + "-P" + seq);
            pic.addProperty("pictureUrl", p.getAsString());
            pic.addProperty("sequence", String.valueOf(seq));
            pic.addProperty("description", "");
            pictures.add(pic);
        }
        o.add("commodityPictureVo", pictures);
        JsonArray specs = new JsonArray();
        for (JsonElement l : Store.array(g, "levels")) {
            JsonObject lv = l.getAsJsonObject();
            JsonObject spec = new JsonObject();
            spec.addProperty("id", Store.text(lv, "id"));
            spec.addProperty("typeCode", "COMMODITY");
            spec.addProperty("specification", Store.text(lv, "specification"));
            spec.addProperty("pictureUrl", levelPicture(lv));
            spec.addProperty("shelfId", shelfId);
            spec.addProperty("price", paid(lv));
            specs.add(spec);
        }
        o.add("commodityLevelVo", specs);
        return o;
    }

    /**
     * What a level costs the buyer: its amount (its price is the original price, as the cart and
     * orders read them), or its price when it has no amount. The lists and the detail show this as
     * the price and the original as the amount.
     */
    private static String paid(JsonObject level) {
        String amount = Store.text(level, "amount");
        return amount.isEmpty() ? Store.text(level, "price") : amount;
    }

    /** A level's own picture, or its good's. */
    private String levelPicture(JsonObject level) {
        String own = Store.text(level, "pictureUrl");
        return own.isEmpty() ? Store.text(goodOfLevel.get(Store.text(level, "id")), "pictureUrl") : own;
    }

    // ---- reviews ------------------------------------------------------------------------------

    /**
     * Reviews of a level (?commodityDetailId=) and/or of a store (?storeId=), newest first, a page
     * of ?size=; score is the rounded average of all that match. They are the seeded reviews and
     * those written for orders.
     */
    private Object reviews(Req req) throws ApiError {
        String detailId = req.q("commodityDetailId");
        String storeId = req.q("storeId");
        int size = req.q("size").isEmpty() ? store.setting("pageSize", 10) : number(req.q("size"));
        if (size <= 0) {
            throw ApiError.bad("size 不正确");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : reviews) {
            all.add(seedReview(r));
        }
        for (JsonObject c : OrderRoutes.comments(store)) {
            all.add(orderReview(c));
        }
        List<JsonObject> rows = new ArrayList<>();
        double sum = 0;
        for (JsonObject r : all) {
            if (!detailId.isEmpty() && !detailId.equals(Store.text(r, "commodityDetailId"))) {
                continue;
            }
            if (!storeId.isEmpty() && !storeId.equals(Store.text(r, "storeId"))) {
                continue;
            }
            sum += r.get("score").getAsDouble();
            r.remove("commodityDetailId");
            r.remove("storeId");
            rows.add(r);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("commentTime").getAsLong(), a.get("commentTime").getAsLong());
            }
        });
        JsonObject o = page(rows, page(req), size);
        o.addProperty("score", rows.isEmpty() ? 0 : Math.round(sum / rows.size()));
        return o;
    }

    /**
     * A seeded review (of goods or of a store's service) as MallEvaluteResItem, plus the level and
     * store it is filtered by.
     */
    private JsonObject seedReview(JsonObject r) {
        User u = store.users.get(Store.text(r, "userId"));
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : Store.array(r, "pictures")) {
            pictures.add(p.getAsString());
        }
        return reviewRow(Store.text(r, "commentId"), Store.text(r, "commodityDetailId"), Store.text(r, "storeId"),
                u == null ? "" : userName(u), u == null ? "" : u.pictureUrl, r.get("score").getAsFloat(),
                Store.text(r, "comment"), pictures, Store.text(r, "buyTime"), Store.text(r, "commentTime"));
    }

    /**
     * A review written for an order (OrderRoutes' comment: commentId, orderId, commodityDetailId,
     * storeId, score, comment, anonymous, pictureUrls, userId, createTime); bought when the order
     * was made.
     */
    private JsonObject orderReview(JsonObject c) {
        User u = store.users.get(Store.text(c, "userId"));
        boolean anonymous = "1".equals(Store.text(c, "anonymous"));
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : Store.array(c, "pictureUrls")) {
            pictures.add(p.getAsString());
        }
        JsonObject order = store.orders.get(Store.text(c, "orderId"));
        return reviewRow(Store.text(c, "commentId"), Store.text(c, "commodityDetailId"), Store.text(c, "storeId"),
                anonymous ? "匿名用户" : (u == null ? "" : userName(u)), anonymous || u == null ? "" : u.pictureUrl,
                number(Store.text(c, "score")), Store.text(c, "comment"), pictures,
                order == null ? "" : Store.text(order, "createTime"), Store.text(c, "createTime"));
    }

    private JsonObject reviewRow(String commentId, String detailId, String storeId, String userName,
            String userPicture, float score, String comment, List<String> pictureUrls, String buyTime,
            String commentTime) {
        JsonObject o = new JsonObject();
        o.addProperty("commodityDetailId", detailId);
        o.addProperty("storeId", storeId);
        o.addProperty("commentId", commentId);
        o.addProperty("comment", comment);
        o.addProperty("filtratedComment", comment);
        o.addProperty("score", score);
        o.addProperty("userName", userName);
        o.addProperty("userPicture", userPicture);
        o.addProperty("buyTime", millis(buyTime));
        o.addProperty("commentTime", millis(commentTime));
        JsonObject level = levels.get(detailId);
        JsonObject offer = offers.get(detailId);
        String what = "";
        if (level != null) {
            what = Store.text(goodOfLevel.get(detailId), "name") + " " + Store.text(level, "specification");
        } else if (offer != null) {
            what = Store.text(offer, "name") + " " + Store.text(offer, "specification");
        }
        o.addProperty("commodityDetail", what.trim());
        JsonArray pictures = new JsonArray();
        int n = 0;
        for (String p : pictureUrls) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pictureId", commentId + "-" + (++n));
            pic.addProperty("pictureUrl", p);
            pictures.add(pic);
        }
        o.add("commentPictures", pictures);
        return o;
    }

    private static String userName(User u) {
        return u.nickName.isEmpty() ? u.mobile : u.nickName;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The zero-based ?page=, 0 when absent; a negative or non-numeric one is refused. */
    private static int page(Req req) throws ApiError {
        String p = req.q("page");
        if (p.isEmpty()) {
            return 0;
        }
        if (!p.matches("\\d+")) {
            throw ApiError.bad("page 不正确");
        }
        return Integer.parseInt(p);
    }

    /** One page of rows with the paging counters the app's list responses read. */
    private static JsonObject page(List<JsonObject> all, int page, int size) {
        int pages = (all.size() + size - 1) / size;
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.addProperty("pages", pages);
        o.addProperty("page", page);
        o.addProperty("first", page == 0 ? 1 : 0);
        o.addProperty("last", page >= pages - 1 ? 1 : 0);
        o.add("rows", rows);
        return o;
    }

    private static long millis(String time) {
        if (time.isEmpty()) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
