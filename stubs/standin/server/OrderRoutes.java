package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of cart, orders,
 * coupons, addresses, reviews and QR verification. It keeps per user the cart
 * lines, delivery addresses (one of them the default) and coupons, and the goods and service
 * orders, which live in the shared {@link Store#orders} registry so that the payment path can pay
 * them; their status is read back from there.
 *
 * <p>Prices come from the goods catalogue: the seed section "order" (goods and stores made for
 * runs), and otherwise any other seed section that holds an object with that id and a price (the
 * commodity and store parts), the nearest enclosing object giving the name, store and shelf.
 * Preview and order totals are computed from unit prices (amount, the price after the shop's
 * discount), counts, freight, the coupon and points.
 *
 * <p>Order status: 0 unpaid, 1 paid (to serve or to ship), 2 accepted, 3 shipped, 4 completed,
 * 5 reviewed; cancel "1" marks a cancelled order (its status goes back to 0), deleted orders are
 * no longer listed.
 */
final class OrderRoutes {

    private static final Map<Store, OrderRoutes> BY_STORE = new WeakHashMap<>();

    private final Store store;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> carts = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> coupons = new LinkedHashMap<>();
    /** Ids of the goods and service orders in store.orders, oldest first. */
    private final List<String> orderIds = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> codes = new ArrayList<>();
    private final Random random = new Random();

    private OrderRoutes(Store store) {
        this.store = store;
        this.seed = store.seed.has("order") ? store.seed.getAsJsonObject("order") : new JsonObject();
        for (JsonElement e : Store.array(seed, "addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("createTime", Store.now());
            a.addProperty("updateTime", Store.now());
            userList(addresses, Store.text(a, "userId")).add(a);
        }
        for (JsonElement e : Store.array(seed, "coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (c.has("overInDays")) {
                c.addProperty("overTime", daysFromNow(c.get("overInDays").getAsInt(), "23:59:59"));
                c.remove("overInDays");
            }
            userList(coupons, Store.text(c, "userId")).add(c);
        }
        for (JsonElement e : Store.array(seed, "carts")) {
            JsonObject c = e.getAsJsonObject();
            try {
                addToCart(Store.text(c, "userId"), Store.text(c, "commodityDetailId"),
                        Store.text(c, "shelfId"), c.get("count").getAsInt());
            } catch (ApiError err) {
                throw new IllegalStateException("seed cart line: " + err.getMessage());
            }
        }
        for (JsonElement e : Store.array(seed, "orders")) {
            seedOrder(e.getAsJsonObject());
        }
    }

    static void register(Routes r, final Store store) {
        final OrderRoutes o = new OrderRoutes(store);
        synchronized (BY_STORE) {
            BY_STORE.put(store, o);
        }

        // Cart: business/ShoppingCartBiz via service/CommonHandlerNew (ShoppingCartReseponse,
        // ShoppCartBean, ModityShopRequest/Response); DELETE carries a raw list of cart lines.
        r.add("GET", "api/users/{id}/carts", o::cartList);
        r.add("POST", "api/users/{id}/carts", o::cartAdd);
        r.add("PUT", "api/users/carts/{cartId}", o::cartCount);
        r.add("DELETE", "api/users/carts", o::cartDelete);

        // Addresses: user/business/AddressBiz (AddressBean; the body is a string map).
        r.add("GET", "api/users/{id}/addresses", o::addressList);
        r.add("POST", "api/users/{id}/addresses", o::addressAdd);
        r.add("GET", "api/users/{id}/addresses/selected", o::addressDefault);
        r.add("PUT", "api/users/addresses/{addrId}", o::addressEdit);
        r.add("DELETE", "api/users/addresses/{addrId}", o::addressDelete);
        r.add("PUT", "api/users/addresses/{addrId}/selected", o::addressSelect);

        // Coupons: CommonHandlerNew.getCouponList (CouponResponse {rows, pages}).
        r.add("GET", "api/coupons", o::couponList);

        // Orders: OrderBiz/OrderPresenter (InOrderBean → OrderAdvanceResponse, OrderRequset →
        // OrderCreatResponse, OrderDetailResponse, OrderChangeRequest), OrderListPresenter
        // (OrderResponse), EvalutePresenter (EvaluteGoodItem), EvaluteActionPresenter (comments).
        r.add("POST", "api/orders/advance", o::advance);
        r.add("POST", "api/orders", o::create);
        r.add("GET", "api/orders/info", o::orderList);
        r.add("GET", "api/orders/{id}/info", o::orderDetail);
        r.add("PUT", "api/orders/{id}", o::changeOrder);
        r.add("GET", "api/orders/{id}/details", o::reviewItems);
        r.add("POST", "api/orders/comments", o::comment);

        // Service QR codes: orderpage/presenter/VerficationPresenter (QrCodeBean,
        // VerficateQrResponse; the store id comes as userId or storeId).
        r.add("GET", "api/users/verifications/qrCode", o::qrCode);
        r.add("PUT", "api/users/verifications", o::verify);
    }

    // ---- for other parts ------------------------------------------------------------------

    private static OrderRoutes of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    /**
     * The live cart lines of a user (ShoppCartBean fields), for parts that put goods in the cart
     * themselves; use {@link #addToCart(Store, String, String, String, int)} to add one.
     */
    static List<JsonObject> cart(Store store, String userId) {
        return of(store).userList(of(store).carts, userId);
    }

    /** Adds goods to a user's cart (or raises the count of the same goods); refuses unknown goods. */
    static JsonObject addToCart(Store store, String userId, String commodityDetailId, String shelfId,
                                int count) throws ApiError {
        return of(store).addToCart(userId, commodityDetailId, shelfId, count);
    }

    /**
     * Published reviews (EvaluteResponse fields plus userId, userName and the item's name), oldest
     * first, for the review lists of goods and stores.
     */
    static List<JsonObject> comments(Store store) {
        return Collections.unmodifiableList(of(store).comments);
    }

    /**
     * The live table of service verification codes: {userId, qrCode, status "0" unused / "1"
     * used, storeId, consumeTime} and the key the app asks it by: orderId, or id (a bought
     * service), or packageId with commodityBomId. Other parts (packages, services) add theirs
     * here; a verification of an order's code completes that order.
     */
    static List<JsonObject> verificationCodes(Store store) {
        return of(store).codes;
    }

    /** How many unused coupons (status "1", not expired) the user holds: the Mine tab's count. */
    static int unusedCoupons(Store store, String userId) {
        int n = 0;
        for (JsonObject c : userList(of(store).coupons, userId)) {
            n += "1".equals(couponStatus(c)) ? 1 : 0;
        }
        return n;
    }

    // ---- catalogue ------------------------------------------------------------------------

    /**
     * A sellable item (goods or a service) by its detail id, with its store and shelf fields
     * flattened in, as the preview items carry them; null when nothing has that id.
     */
    private JsonObject catalogueItem(String detailId, String shelfId) {
        if (detailId.isEmpty()) {
            return null;
        }
        List<JsonObject> chain = null;
        for (JsonElement e : Store.array(seed, "goods")) {
            if (detailId.equals(Store.text(e.getAsJsonObject(), "id"))) {
                chain = new ArrayList<>(Collections.singletonList(e.getAsJsonObject()));
                break;
            }
        }
        if (chain == null) {
            for (Map.Entry<String, JsonElement> part : store.seed.entrySet()) {
                if (!part.getKey().equals("order") && part.getValue().isJsonObject()) {
                    chain = find(part.getValue(), detailId, "price", null, new ArrayDeque<JsonObject>(), "");
                    if (chain != null) {
                        break;
                    }
                }
            }
        }
        if (chain == null) {
            return null;
        }
        JsonObject own = chain.get(chain.size() - 1);
        JsonObject item = new JsonObject();
        item.addProperty("id", detailId);
        item.addProperty("name", near(chain, "name", "commodityName"));
        item.addProperty("typeCode", near(chain, "typeCode"));
        String price = money(number(Store.text(own, "price")));
        item.addProperty("price", price);
        item.addProperty("amount", own.has("amount") ? money(number(Store.text(own, "amount"))) : price);
        item.addProperty("discountType", Store.text(own, "discountType"));
        item.addProperty("discount", Store.text(own, "discount"));
        item.addProperty("specification", near(chain, "specification"));
        item.addProperty("color", near(chain, "color"));
        item.addProperty("code", near(chain, "code"));
        item.addProperty("description", near(chain, "description"));
        item.addProperty("remark", "");
        item.addProperty("pictureUrl", near(chain, "pictureUrl"));
        item.addProperty("status", own.has("status") ? Store.text(own, "status") : "1");
        String profit = near(chain, "profitMark", "profit");
        item.addProperty("profitMark", profit.equals("1") || profit.equals("true") ? "1" : "0");
        String shelf = near(chain, "shelfId");
        item.addProperty("shelfId", shelf.isEmpty() ? shelfId : shelf);
        item.addProperty("shelfCode", near(chain, "shelfCode"));
        item.addProperty("shelfName", near(chain, "shelfName"));
        item.addProperty("shelfPictureUrl", near(chain, "shelfPictureUrl"));
        JsonObject s = storeInfo(near(chain, "storeId"));
        item.addProperty("storeId", Store.text(s, "id"));
        item.addProperty("storeName", Store.text(s, "name"));
        item.addProperty("storePictureUrl", Store.text(s, "pictureUrl"));
        item.addProperty("storeAddress", Store.text(s, "address"));
        item.addProperty("storeProvince", Store.text(s, "province"));
        item.addProperty("storeCity", Store.text(s, "city"));
        item.addProperty("storeDistrict", Store.text(s, "district"));
        item.addProperty("storePhone", Store.text(s, "phone"));
        item.addProperty("storeIntroduction", Store.text(s, "introduction"));
        item.addProperty("storeLatitude", Store.text(s, "latitude"));
        item.addProperty("storeLongitude", Store.text(s, "longitude"));
        item.addProperty("storeCode", Store.text(s, "code"));
        return item;
    }

    /** A store by id: the seed's stores, else a store object of another part, else a bare one. */
    private JsonObject storeInfo(String storeId) {
        for (JsonElement e : Store.array(seed, "stores")) {
            if (storeId.equals(Store.text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        if (!storeId.isEmpty()) {
            for (Map.Entry<String, JsonElement> part : store.seed.entrySet()) {
                if (!part.getKey().equals("order") && part.getValue().isJsonObject()) {
                    List<JsonObject> chain = find(part.getValue(), storeId, "name", "store",
                            new ArrayDeque<JsonObject>(), "");
                    if (chain != null) {
                        JsonObject s = new JsonObject();
                        for (Map.Entry<String, JsonElement> m : chain.get(chain.size() - 1).entrySet()) {
                            if (m.getValue().isJsonPrimitive()) {
                                s.add(m.getKey(), m.getValue());
                            }
                        }
                        if (!s.has("name") && s.has("storeName")) {
                            s.addProperty("name", Store.text(s, "storeName"));
                        }
                        return s;
                    }
                }
            }
        }
        // Goods of no store are sold by the online mall itself.
        JsonObject settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        JsonObject s = new JsonObject();
        s.addProperty("id", storeId);
        s.addProperty("name", storeId.isEmpty() ? Store.text(settings, "mallName") : "");
        return s;
    }

    /**
     * The chain of objects from the section down to the first object with this id and the
     * needed member, inside an array whose name holds arrayHint (any array when null).
     */
    private static List<JsonObject> find(JsonElement e, String id, String needed, String arrayHint,
                                         Deque<JsonObject> chain, String arrayName) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            chain.addLast(o);
            if (id.equals(Store.text(o, "id").trim()) && o.has(needed)
                    && (arrayHint == null || arrayName.toLowerCase(Locale.ROOT).contains(arrayHint))) {
                return new ArrayList<>(chain);
            }
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                if (m.getValue().isJsonObject() || m.getValue().isJsonArray()) {
                    List<JsonObject> found = find(m.getValue(), id, needed, arrayHint, chain, m.getKey());
                    if (found != null) {
                        return found;
                    }
                }
            }
            chain.removeLast();
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                List<JsonObject> found = find(x, id, needed, arrayHint, chain, arrayName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first non-empty value of these names, from the found object up to the section. */
    private static String near(List<JsonObject> chain, String... names) {
        for (int i = chain.size() - 1; i >= 0; i--) {
            for (String n : names) {
                JsonElement v = chain.get(i).get(n);
                if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                    return v.getAsString();
                }
            }
        }
        return "";
    }

    // ---- cart -------------------------------------------------------------------------------

    private Object cartList(Req req) throws ApiError {
        User u = ownUser(req, req.param("id"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject line : userList(carts, u.id)) {
            JsonObject item = catalogueItem(Store.text(line, "commodityDetailId"), Store.text(line, "shelfId"));
            JsonObject bean = cartBean(line, item);
            String storeId = Store.text(bean, "storeId");
            JsonObject g = groups.get(storeId);
            if (g == null) {
                JsonObject s = storeInfo(storeId);
                g = new JsonObject();
                g.addProperty("typeCode", "COMMODITY");
                g.addProperty("title", Store.text(s, "name"));
                g.addProperty("storeName", Store.text(s, "name"));
                g.addProperty("storeId", storeId);
                g.addProperty("storePictureUrl", Store.text(s, "pictureUrl"));
                g.addProperty("storeCode", Store.text(s, "code"));
                g.addProperty("checked", false);
                g.add("details", new JsonArray());
                groups.put(storeId, g);
            }
            g.getAsJsonArray("details").add(bean);
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) {
            out.add(g);
        }
        return out;
    }

    /** A cart line as ShoppCartBean: status "0" when the goods are off the shelf or gone. */
    private static JsonObject cartBean(JsonObject line, JsonObject item) {
        JsonObject b = new JsonObject();
        b.addProperty("id", Store.text(line, "id"));
        b.addProperty("createTime", Store.text(line, "createTime"));
        b.addProperty("commodityDetailId", Store.text(line, "commodityDetailId"));
        b.addProperty("count", Store.text(line, "count"));
        b.addProperty("selected", "1");
        if (item == null) {
            b.addProperty("status", "0");
            b.addProperty("name", "商品已失效");
            b.addProperty("price", "0.00");
            b.addProperty("amount", "0.00");
            b.addProperty("shelfId", Store.text(line, "shelfId"));
            b.addProperty("commodityShelfId", Store.text(line, "shelfId"));
            b.addProperty("storeId", "");
            return b;
        }
        b.addProperty("status", "0".equals(Store.text(item, "status")) ? "0" : "1");
        b.addProperty("typeCode", "COMMODITY");
        for (String f : new String[] {"storeId", "pictureUrl", "discountType", "discount", "price",
                "amount", "specification", "color", "name", "shelfId", "shelfCode", "shelfName", "shelfPictureUrl"}) {
            b.addProperty(f, Store.text(item, f));
        }
        // The cart preview reads shelfId, the add-to-cart popup writes commodityShelfId.
        b.addProperty("commodityShelfId", Store.text(item, "shelfId"));
        return b;
    }

    /** Body ShoppCartBean {commodityDetailId, commodityShelfId, count, ...}; answers the line. */
    private Object cartAdd(Req req) throws ApiError {
        User u = ownUser(req, req.param("id"));
        String shelfId = req.str("commodityShelfId").isEmpty() ? req.str("shelfId") : req.str("commodityShelfId");
        JsonObject line = addToCart(u.id, req.str("commodityDetailId"), shelfId, count(req.str("count")));
        return cartBean(line, catalogueItem(Store.text(line, "commodityDetailId"), shelfId));
    }

    private JsonObject addToCart(String userId, String detailId, String shelfId, int count) throws ApiError {
        if (count < 1) {
            throw ApiError.bad("商品数量不能少于1");
        }
        JsonObject item = catalogueItem(detailId, shelfId);
        if (item == null) {
            throw ApiError.bad("商品不存在");
        }
        String shelf = Store.text(item, "shelfId");
        List<JsonObject> lines = userList(carts, userId);
        for (JsonObject line : lines) {
            if (detailId.equals(Store.text(line, "commodityDetailId")) && shelf.equals(Store.text(line, "shelfId"))) {
                line.addProperty("count", String.valueOf(Integer.parseInt(Store.text(line, "count")) + count));
                return line;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", store.nextId("CART"));
        line.addProperty("userId", userId);
        line.addProperty("commodityDetailId", detailId);
        line.addProperty("shelfId", shelf);
        line.addProperty("count", String.valueOf(count));
        line.addProperty("createTime", Store.now());
        lines.add(line);
        return line;
    }

    /** Body ModityShopRequest {count, id}: the new count of a line of the caller's cart. */
    private Object cartCount(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject line = cartLine(u, req.param("cartId"));
        int count = count(req.str("count"));
        if (count < 1) {
            throw ApiError.bad("选择数量不能少于1");
        }
        line.addProperty("count", String.valueOf(count));
        line.addProperty("updateTime", Store.now());
        JsonObject item = catalogueItem(Store.text(line, "commodityDetailId"), Store.text(line, "shelfId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(line, "id"));
        o.addProperty("commodityDetailId", Store.text(line, "commodityDetailId"));
        o.addProperty("count", Store.text(line, "count"));
        o.addProperty("price", item == null ? "0.00" : Store.text(item, "amount"));
        o.addProperty("selected", "1");
        o.addProperty("storeId", item == null ? "" : Store.text(item, "storeId"));
        o.addProperty("userId", u.id);
        o.addProperty("createTime", Store.text(line, "createTime"));
        o.addProperty("updateTime", Store.text(line, "updateTime"));
        return o;
    }

    /** Body: the chosen cart lines (ShoppCartBean objects); all must be the caller's. */
    private Object cartDelete(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (req.body == null || !req.body.isJsonArray() || req.body.getAsJsonArray().size() == 0) {
            throw ApiError.bad("请选择要删除的商品");
        }
        List<JsonObject> doomed = new ArrayList<>();
        for (JsonElement e : req.body.getAsJsonArray()) {
            String id = e.isJsonObject() ? Store.text(e.getAsJsonObject(), "id") : e.getAsString();
            doomed.add(cartLine(u, id));
        }
        userList(carts, u.id).removeAll(doomed);
        return new JsonObject();
    }

    private JsonObject cartLine(User u, String id) throws ApiError {
        for (JsonObject line : userList(carts, u.id)) {
            if (Store.text(line, "id").equals(id)) {
                return line;
            }
        }
        throw ApiError.bad("购物车中没有该商品");
    }

    // ---- addresses --------------------------------------------------------------------------

    private Object addressList(Req req) throws ApiError {
        User u = ownUser(req, req.param("id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : userList(addresses, u.id)) {
            out.add(a);
        }
        return out;
    }

    /** The default address; {} (no id) when the user has none, which the app shows as "去添加". */
    private Object addressDefault(Req req) throws ApiError {
        User u = ownUser(req, req.param("id"));
        JsonObject d = defaultAddress(u.id);
        return d == null ? new JsonObject() : d;
    }

    private JsonObject defaultAddress(String userId) {
        for (JsonObject a : userList(addresses, userId)) {
            if ("1".equals(Store.text(a, "selected"))) {
                return a;
            }
        }
        return null;
    }

    /** Body {linkman, phone, province, city, district, selected, address}. */
    private Object addressAdd(Req req) throws ApiError {
        User u = ownUser(req, req.param("id"));
        JsonObject a = new JsonObject();
        a.addProperty("id", store.nextId("ADDR"));
        a.addProperty("userId", u.id);
        a.addProperty("createTime", Store.now());
        fillAddress(a, req);
        List<JsonObject> list = userList(addresses, u.id);
        list.add(a);
        if ("1".equals(req.str("selected")) || list.size() == 1) {
            select(list, a);
        } else {
            a.addProperty("selected", "0");
        }
        return a;
    }

    private Object addressEdit(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject a = ownAddress(u, req.param("addrId"));
        fillAddress(a, req);
        if ("1".equals(req.str("selected"))) {
            select(userList(addresses, u.id), a);
        } else if (!"1".equals(Store.text(a, "selected"))) {
            a.addProperty("selected", "0");
        }
        return a;
    }

    /** Deleting the default makes the first remaining address the default. */
    private Object addressDelete(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject a = ownAddress(u, req.param("addrId"));
        List<JsonObject> list = userList(addresses, u.id);
        list.remove(a);
        if ("1".equals(Store.text(a, "selected")) && !list.isEmpty()) {
            select(list, list.get(0));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(a, "id"));
        return o;
    }

    private Object addressSelect(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject a = ownAddress(u, req.param("addrId"));
        select(userList(addresses, u.id), a);
        return a;
    }

    private static void select(List<JsonObject> list, JsonObject chosen) {
        for (JsonObject a : list) {
            a.addProperty("selected", a == chosen ? "1" : "0");
        }
    }

    private static void fillAddress(JsonObject a, Req req) throws ApiError {
        String linkman = req.str("linkman");
        String phone = req.str("phone");
        if (linkman.isEmpty()) {
            throw ApiError.bad("请输入收货人");
        }
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的手机号码");
        }
        if (req.str("province").isEmpty() || req.str("city").isEmpty()) {
            throw ApiError.bad("请选择所在地区");
        }
        if (req.str("address").isEmpty()) {
            throw ApiError.bad("请输入详细地址");
        }
        for (String f : new String[] {"linkman", "phone", "province", "city", "district", "address"}) {
            a.addProperty(f, req.str(f));
        }
        a.addProperty("updateTime", Store.now());
    }

    private JsonObject ownAddress(User u, String id) throws ApiError {
        for (JsonObject a : userList(addresses, u.id)) {
            if (Store.text(a, "id").equals(id)) {
                return a;
            }
        }
        throw ApiError.bad("收货地址不存在");
    }

    // ---- coupons ----------------------------------------------------------------------------

    /** Query page (from 0), userId, status: 1 unused, 2 used, 4 expired. */
    private Object couponList(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (!req.q("userId").isEmpty() && !req.q("userId").equals(u.id)) {
            throw ApiError.forbidden("不能查看其他用户的优惠券");
        }
        String status = req.q("status");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : userList(coupons, u.id)) {
            if (status.isEmpty() || status.equals(couponStatus(c))) {
                JsonObject x = c.deepCopy();
                x.addProperty("status", couponStatus(c));
                all.add(x);
            }
        }
        return page(all, req.q("page"));
    }

    /** "4" for an unused coupon past its end time, else the kept status. */
    private static String couponStatus(JsonObject c) {
        String s = Store.text(c, "status");
        if ("1".equals(s) && "1".equals(Store.text(c, "timeRestricted"))
                && Store.text(c, "overTime").compareTo(Store.now()) < 0) {
            return "4";
        }
        return s;
    }

    /** What this coupon takes off this goods money; 0 when it cannot be used on it. */
    private static double couponOff(JsonObject c, double money) {
        if (!"1".equals(couponStatus(c)) || number(Store.text(c, "amount")) > money) {
            return 0;
        }
        double discount = number(Store.text(c, "discount"));
        double off = "1".equals(Store.text(c, "discountType")) ? money * (1 - discount) : discount;
        return round(Math.min(off, money));
    }

    // ---- orders: preview and creation ---------------------------------------------------------

    /** Body InOrderBean {orderId (buy again), reserveTime, details [{commodityDetailId, shelfId, count...}]}. */
    private Object advance(Req req) throws ApiError {
        User u = store.requireUser(req);
        List<JsonObject> lines = new ArrayList<>();
        String againId = req.str("orderId");
        if (!againId.isEmpty()) {
            JsonObject old = ownOrder(u, againId);
            for (JsonElement g : Store.array(old, "details")) {
                for (JsonElement it : Store.array(g.getAsJsonObject(), "items")) {
                    JsonObject i = it.getAsJsonObject();
                    lines.add(line(Store.text(i, "id"), Store.text(i, "shelfId"), Store.text(i, "count"),
                            Store.text(i, "typeCode")));
                }
            }
        } else {
            for (JsonElement e : Store.array(req.obj(), "details")) {
                JsonObject d = e.getAsJsonObject();
                lines.add(line(Store.text(d, "commodityDetailId"), Store.text(d, "shelfId"), Store.text(d, "count"),
                        Store.text(d, "typeCode")));
            }
        }
        JsonObject order = priced(u, lines, Collections.<String>emptyList(), false, true);
        JsonObject o = new JsonObject();
        for (String f : new String[] {"typeCode", "money", "freight", "coupons", "couponId", "couponCount",
                "canUseMark", "mark", "markMoney", "total", "direct", "details"}) {
            o.add(f, order.get(f));
        }
        o.addProperty("createTime", Store.now());
        o.addProperty("reserveTime", req.str("reserveTime"));
        o.addProperty("status", "0");
        JsonObject address = defaultAddress(u.id);
        if (address != null) {
            o.add("delivery", delivery(address));
        }
        return o;
    }

    private static JsonObject line(String detailId, String shelfId, String count) {
        return line(detailId, shelfId, count, "");
    }

    /** A line to price; typeCode is what the app says the item is, used when the catalogue does not. */
    private static JsonObject line(String detailId, String shelfId, String count, String typeCode) {
        JsonObject l = new JsonObject();
        l.addProperty("typeCode", typeCode);
        l.addProperty("commodityDetailId", detailId);
        l.addProperty("shelfId", shelfId);
        l.addProperty("count", count.isEmpty() ? "1" : count);
        return l;
    }

    /**
     * An order priced from its lines: store groups of items, goods money (amount × count),
     * freight for goods under the free-freight sum, the best or the given coupons, and points
     * when asked for. With bestCoupon the preview's pick is made, else only couponIds are used.
     */
    private JsonObject priced(User u, List<JsonObject> lines, List<String> couponIds, boolean useMark,
                              boolean bestCoupon) throws ApiError {
        if (lines.isEmpty()) {
            throw ApiError.bad("请选择要购买的商品");
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        double money = 0;
        boolean goods = false;
        Set<String> types = new HashSet<>();
        for (JsonObject l : lines) {
            String detailId = Store.text(l, "commodityDetailId");
            JsonObject item = catalogueItem(detailId, Store.text(l, "shelfId"));
            if (item == null) {
                throw ApiError.bad("商品不存在: " + detailId);
            }
            if ("0".equals(Store.text(item, "status"))) {
                throw ApiError.bad("商品已下架: " + Store.text(item, "name"));
            }
            int count = count(Store.text(l, "count"));
            if (count < 1) {
                throw ApiError.bad("商品数量不能少于1");
            }
            item.remove("status");
            item.addProperty("count", String.valueOf(count));
            if (Store.text(item, "typeCode").isEmpty()) {
                item.addProperty("typeCode", Store.text(l, "typeCode").isEmpty() ? "COMMODITY" : Store.text(l, "typeCode"));
            }
            money += number(Store.text(item, "amount")) * count;
            String type = Store.text(item, "typeCode");
            types.add(type);
            goods |= !"SERVICE".equals(type);
            String storeId = Store.text(item, "storeId");
            JsonObject g = groups.get(storeId);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("storeId", storeId);
                g.addProperty("title", Store.text(item, "storeName"));
                g.addProperty("typeCode", type);
                g.add("store", storeInfo(storeId));
                g.add("items", new JsonArray());
                groups.put(storeId, g);
            }
            g.getAsJsonArray("items").add(item);
        }
        if (goods && types.contains("SERVICE")) {
            throw ApiError.bad("服务项目和商品请分开下单");
        }
        money = round(money);
        JsonObject o = new JsonObject();
        o.addProperty("typeCode", goods ? (types.size() == 1 ? types.iterator().next() : "COMMODITY") : "SERVICE");
        JsonArray details = new JsonArray();
        for (JsonObject g : groups.values()) {
            int n = 0;
            for (JsonElement it : g.getAsJsonArray("items")) {
                n += Integer.parseInt(Store.text(it.getAsJsonObject(), "count"));
            }
            g.addProperty("itemCount", String.valueOf(n));
            details.add(g);
        }
        o.add("details", details);
        o.addProperty("money", money(money));

        JsonObject settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        double freight = goods && money < number(Store.text(settings, "freeFreightOver"))
                ? number(Store.text(settings, "freight")) : 0;
        o.addProperty("freight", money(freight));

        double off = 0;
        int usable = 0;
        String best = "";
        double bestOff = 0;
        for (JsonObject c : userList(coupons, u.id)) {
            double x = couponOff(c, money);
            if (x > 0) {
                usable++;
                if (x > bestOff) {
                    bestOff = x;
                    best = Store.text(c, "id");
                }
            }
        }
        List<String> used = new ArrayList<>();
        if (bestCoupon) {
            off = bestOff;
            if (!best.isEmpty()) {
                used.add(best);
            }
        } else {
            for (String id : couponIds) {
                if (id == null || id.isEmpty()) {
                    continue;
                }
                JsonObject c = null;
                for (JsonObject x : userList(coupons, u.id)) {
                    if (Store.text(x, "id").equals(id)) {
                        c = x;
                    }
                }
                double x = c == null ? 0 : couponOff(c, money);
                if (x <= 0) {
                    throw ApiError.bad("优惠券不可用");
                }
                off += x;
                used.add(id);
            }
            if (used.size() > 1) {
                throw ApiError.bad("每单只能使用一张优惠券");
            }
        }
        off = round(Math.min(off, money));
        o.addProperty("coupons", money(off));
        o.addProperty("couponId", used.isEmpty() ? "" : used.get(0));
        JsonArray usedIds = new JsonArray();
        for (String id : used) {
            usedIds.add(id);
        }
        o.add("couponIds", usedIds);
        o.addProperty("couponCount", String.valueOf(usable));

        // Points: pointsPerYuan points take one yuan off, in whole yuan, at most what is left.
        int perYuan = settings.has("pointsPerYuan") ? settings.get("pointsPerYuan").getAsInt() : 100;
        int yuan = (int) Math.min(u.mark / perYuan, Math.floor(money - off));
        o.addProperty("canUseMark", yuan > 0 ? "1" : "0");
        o.addProperty("mark", String.valueOf(Math.max(0, yuan) * perYuan));
        o.addProperty("markMoney", money(Math.max(0, yuan)));
        double markMoney = useMark && yuan > 0 ? yuan : 0;
        o.addProperty("usedMark", useMark && yuan > 0 ? "1" : "0");
        o.addProperty("usedPoints", (int) markMoney * perYuan);
        o.addProperty("usedMarkMoney", money(markMoney));
        o.addProperty("total", money(Math.max(0, money + freight - off - markMoney)));
        return o;
    }

    /**
     * Body OrderRequset {couponIds, canUseMark, reserveTime, details [{typeCode, commodityDetailId,
     * shelfId, storeId, count}], userAddressId, direct}; answers OrderCreatResponse {id, total...}.
     * Goods need a delivery address. The coupon and points are taken now; a checkout from the
     * cart (direct "0") takes the ordered goods out of the cart.
     */
    private Object create(Req req) throws ApiError {
        User u = store.requireUser(req);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : Store.array(req.obj(), "details")) {
            JsonObject d = e.getAsJsonObject();
            lines.add(line(Store.text(d, "commodityDetailId"), Store.text(d, "shelfId"), Store.text(d, "count"),
                    Store.text(d, "typeCode")));
        }
        List<String> couponIds = new ArrayList<>();
        for (JsonElement e : Store.array(req.obj(), "couponIds")) {
            couponIds.add(e.isJsonNull() ? "" : e.getAsString());
        }
        JsonObject o = priced(u, lines, couponIds, "1".equals(req.str("canUseMark")), false);
        String type = Store.text(o, "typeCode");
        JsonObject address = null;
        if (!"SERVICE".equals(type)) {
            if (req.str("userAddressId").isEmpty()) {
                throw ApiError.bad("请选择收货地址");
            }
            address = ownAddress(u, req.str("userAddressId"));
        }
        String reserveTime = req.str("reserveTime");
        if (!reserveTime.isEmpty()) {
            if (parseTime(reserveTime) == null) {
                throw ApiError.bad("预约时间格式不正确");
            }
            if (reserveTime.compareTo(Store.now()) < 0) {
                throw ApiError.bad("预约时间不能早于当前时间");
            }
        }
        o.addProperty("direct", "1".equals(req.str("direct")) ? "1" : "0");
        o.addProperty("reserveTime", reserveTime);
        o.addProperty("description", req.str("description"));
        JsonObject order = register(u, o, address, Store.now());

        for (JsonElement id : o.getAsJsonArray("couponIds")) {
            for (JsonObject c : userList(coupons, u.id)) {
                if (Store.text(c, "id").equals(id.getAsString())) {
                    c.addProperty("status", "2");
                }
            }
        }
        u.mark -= o.get("usedPoints").getAsInt();
        if ("0".equals(Store.text(o, "direct"))) {
            List<JsonObject> cart = userList(carts, u.id);
            for (JsonObject l : lines) {
                for (JsonObject c : new ArrayList<>(cart)) {
                    if (Store.text(c, "commodityDetailId").equals(Store.text(l, "commodityDetailId"))) {
                        cart.remove(c);
                    }
                }
            }
        }

        JsonObject r = new JsonObject();
        for (String f : new String[] {"id", "status", "createTime", "reserveTime", "description", "coupons",
                "mark", "markMoney", "money", "total", "freight", "typeCode", "billNumber"}) {
            r.add(f, order.get(f));
        }
        r.addProperty("statusName", statusName(order));
        return r;
    }

    /** Makes a priced order the user's and puts it in the shared registry, unpaid. */
    private JsonObject register(User u, JsonObject priced, JsonObject address, String createTime) {
        JsonObject order = new JsonObject();
        String id = store.nextId("SO");
        order.addProperty("id", id);
        order.addProperty("userId", u.id);
        order.addProperty("typeCode", Store.text(priced, "typeCode"));
        order.addProperty("total", Store.text(priced, "total"));
        order.addProperty("status", "0");
        order.addProperty("payMode", "");
        order.addProperty("cancel", "0");
        order.addProperty("deleted", "0");
        order.addProperty("createTime", createTime);
        order.addProperty("billNumber", id);
        for (String f : new String[] {"money", "freight", "coupons", "couponIds", "direct", "reserveTime",
                "description", "usedPoints"}) {
            order.add(f, priced.get(f));
        }
        order.addProperty("mark", "1".equals(Store.text(priced, "usedMark")) ? "1" : "");
        order.addProperty("markMoney", Store.text(priced, "usedMarkMoney"));
        if (address != null) {
            order.add("delivery", delivery(address));
        }
        int n = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : priced.getAsJsonArray("details")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("id", id + "-" + (++n));
            for (JsonElement it : g.getAsJsonArray("items")) {
                JsonObject item = it.getAsJsonObject();
                item.addProperty("orderDetailId", store.nextId("OD"));
                item.addProperty("reserveTime", Store.text(priced, "reserveTime"));
                item.addProperty("commented", "0");
            }
            details.add(g);
        }
        order.add("details", details);
        if ("SERVICE".equals(Store.text(order, "typeCode"))) {
            JsonObject code = new JsonObject();
            code.addProperty("userId", u.id);
            code.addProperty("orderId", id);
            code.addProperty("storeId", details.size() == 0 ? "" : Store.text(details.get(0).getAsJsonObject(), "storeId"));
            code.addProperty("qrCode", String.format(Locale.ROOT, "%06d%06d", random.nextInt(1000000), random.nextInt(1000000)));
            code.addProperty("status", "0");
            codes.add(code);
        }
        store.orders.put(id, order);
        orderIds.add(id);
        return order;
    }

    private static JsonObject delivery(JsonObject address) {
        JsonObject d = new JsonObject();
        for (String f : new String[] {"id", "linkman", "phone", "province", "city", "district", "address"}) {
            d.addProperty(f, Store.text(address, f));
        }
        d.addProperty("typeCode", "MAIL");
        d.addProperty("typeName", "快递配送");
        d.addProperty("remark", "");
        return d;
    }

    /** A seed order {userId, typeCode?, status, cancel?, direct?, payMode?, daysAgo, reserveInDays?, items}. */
    private void seedOrder(JsonObject s) {
        User u = store.users.get(Store.text(s, "userId"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : Store.array(s, "items")) {
            JsonObject i = e.getAsJsonObject();
            lines.add(line(Store.text(i, "commodityDetailId"), Store.text(i, "shelfId"), Store.text(i, "count")));
        }
        try {
            JsonObject o = priced(u, lines, Collections.<String>emptyList(), false, false);
            o.addProperty("direct", s.has("direct") ? Store.text(s, "direct") : "0");
            o.addProperty("reserveTime", s.has("reserveInDays")
                    ? daysFromNow(s.get("reserveInDays").getAsInt(), "10:00:00") : "");
            o.addProperty("description", "");
            JsonObject order = register(u, o, defaultAddress(u.id),
                    daysFromNow(-s.get("daysAgo").getAsInt(), "09:30:00"));
            order.addProperty("status", Store.text(s, "status"));
            order.addProperty("payMode", Store.text(s, "payMode"));
            if (s.has("cancel")) {
                order.addProperty("cancel", Store.text(s, "cancel"));
            }
            int i = 0;
            for (JsonElement g : order.getAsJsonArray("details")) {
                for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = it.getAsJsonObject();
                    JsonObject seedItem = Store.array(s, "items").get(i++).getAsJsonObject();
                    if (seedItem.has("commented")) {
                        item.addProperty("commented", Store.text(seedItem, "commented"));
                    }
                }
            }
        } catch (ApiError e) {
            throw new IllegalStateException("seed order: " + e.getMessage());
        }
    }

    // ---- orders: lists, detail and changes ------------------------------------------------------

    /** Query typeCode ("SERVICE" or "COMMODITY,PACKAGE"), status and cancel (comma lists), page from 0. */
    private Object orderList(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (!req.q("id").isEmpty() && !req.q("id").equals(u.id)) {
            throw ApiError.forbidden("不能查看其他用户的订单");
        }
        List<String> types = split(req.q("typeCode"));
        List<String> statuses = split(req.q("status"));
        List<String> cancels = split(req.q("cancel"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = orderIds.size() - 1; i >= 0; i--) {
            JsonObject order = store.orders.get(orderIds.get(i));
            if (order == null || !u.id.equals(Store.text(order, "userId")) || "1".equals(Store.text(order, "deleted"))) {
                continue;
            }
            if ((types.isEmpty() || types.contains(Store.text(order, "typeCode")))
                    && (statuses.isEmpty() || statuses.contains(Store.text(order, "status")))
                    && (cancels.isEmpty() || cancels.contains(Store.text(order, "cancel")))) {
                rows.add(orderJson(order));
            }
        }
        return page(rows, req.q("page"));
    }

    private Object orderDetail(Req req) throws ApiError {
        User u = store.requireUser(req);
        return orderJson(ownOrder(u, req.param("id")));
    }

    /** The order as the list (OrderBean) and the detail (OrderDetailResponse) read it. */
    private JsonObject orderJson(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String f : new String[] {"id", "status", "userId", "typeCode", "mark", "markMoney", "money",
                "freight", "direct", "createTime", "description", "reserveTime", "billNumber", "coupons",
                "total", "payMode", "cancel", "delivery", "details"}) {
            o.add(f, order.get(f));
        }
        o.addProperty("statusName", statusName(order));
        o.addProperty("payModeName", payModeName(Store.text(order, "payMode")));
        String profit = "0";
        for (JsonElement g : order.getAsJsonArray("details")) {
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                profit = "1".equals(Store.text(it.getAsJsonObject(), "profitMark")) ? "1" : profit;
            }
        }
        o.addProperty("profit", profit);
        JsonArray details = order.getAsJsonArray("details");
        JsonObject first = details.size() == 0 ? new JsonObject() : details.get(0).getAsJsonObject();
        JsonObject s = first.has("store") ? first.getAsJsonObject("store") : new JsonObject();
        o.addProperty("storeId", Store.text(first, "storeId"));
        o.addProperty("storeName", Store.text(first, "title"));
        o.addProperty("storePictureUrl", Store.text(s, "pictureUrl"));
        o.addProperty("pictureUrl", Store.text(s, "pictureUrl"));
        int n = 0;
        for (JsonElement g : details) {
            n += Integer.parseInt(Store.text(g.getAsJsonObject(), "itemCount"));
        }
        o.addProperty("itemCount", String.valueOf(n));
        return o;
    }

    private static String statusName(JsonObject order) {
        if ("1".equals(Store.text(order, "cancel"))) {
            return "已取消";
        }
        boolean service = "SERVICE".equals(Store.text(order, "typeCode"));
        switch (Store.text(order, "status")) {
            case "0":
                return "待付款";
            case "1":
            case "2":
                return service ? "待服务" : "待发货";
            case "3":
                return "待收货";
            case "4":
                return "已完成";
            case "5":
                return "已评价";
            default:
                return "";
        }
    }

    private static String payModeName(String payMode) {
        switch (payMode) {
            case "BALANCE":
                return "余额支付";
            case "WXPAY":
                return "微信支付";
            case "IPS":
                return "环迅支付";
            default:
                return "";
        }
    }

    /**
     * Body OrderChangeRequest {orderId, status, reserveTime}: status 98 cancels (an order not yet
     * shipped or served; a paid one is refunded to the balance, its coupon and points given
     * back), 99 deletes (cancelled or completed), 4 confirms receipt (shipped goods); a
     * reserveTime alone moves the booking of a service not yet served.
     */
    private Object changeOrder(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject order = ownOrder(u, req.param("id"));
        String status = req.str("status");
        String was = Store.text(order, "status");
        boolean cancelled = "1".equals(Store.text(order, "cancel"));
        boolean service = "SERVICE".equals(Store.text(order, "typeCode"));
        if (status.equals("98")) {
            if (cancelled || !(was.equals("0") || (!service && (was.equals("1") || was.equals("2"))))) {
                throw ApiError.bad("该订单不能取消");
            }
            if (!was.equals("0") && "BALANCE".equals(Store.text(order, "payMode"))) {
                u.figures.put("balance", money(number(u.figure("balance")) + number(Store.text(order, "total"))));
            }
            for (JsonElement id : Store.array(order, "couponIds")) {
                for (JsonObject c : userList(coupons, u.id)) {
                    if (Store.text(c, "id").equals(id.getAsString())) {
                        c.addProperty("status", "1");
                    }
                }
            }
            u.mark += order.has("usedPoints") ? order.get("usedPoints").getAsInt() : 0;
            order.addProperty("usedPoints", 0);
            order.addProperty("cancel", "1");
            order.addProperty("status", "0");
        } else if (status.equals("99")) {
            if (!cancelled && !was.equals("4") && !was.equals("5")) {
                throw ApiError.bad("该订单不能删除");
            }
            order.addProperty("deleted", "1");
        } else if (status.equals("4")) {
            if (cancelled || !was.equals("3")) {
                throw ApiError.bad("该订单还不能确认收货");
            }
            order.addProperty("status", "4");
        } else if (status.isEmpty() && !req.str("reserveTime").isEmpty()) {
            String time = req.str("reserveTime");
            if (!service || cancelled || !(was.equals("0") || was.equals("1") || was.equals("2"))) {
                throw ApiError.bad("该订单不能更改预约时间");
            }
            if (parseTime(time) == null) {
                throw ApiError.bad("预约时间格式不正确");
            }
            if (time.compareTo(Store.now()) < 0) {
                throw ApiError.bad("预约时间不能早于当前时间");
            }
            order.addProperty("reserveTime", time);
            for (JsonElement g : order.getAsJsonArray("details")) {
                for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                    it.getAsJsonObject().addProperty("reserveTime", time);
                }
            }
        } else {
            throw ApiError.bad("不支持的订单操作");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", Store.text(order, "id"));
        o.addProperty("status", Store.text(order, "status"));
        o.addProperty("reserveTime", Store.text(order, "reserveTime"));
        return o;
    }

    /**
     * An order of the user by its id or by the id of one of its store groups ("SO7-1"), which
     * the order list's cancel, delete and review buttons send.
     */
    private JsonObject ownOrder(User u, String id) throws ApiError {
        JsonObject order = store.orders.get(id);
        if (order == null && id.contains("-")) {
            order = store.orders.get(id.substring(0, id.lastIndexOf('-')));
        }
        if (order == null || !orderIds.contains(Store.text(order, "id")) || "1".equals(Store.text(order, "deleted"))) {
            throw ApiError.bad("订单不存在");
        }
        if (!u.id.equals(Store.text(order, "userId"))) {
            throw ApiError.forbidden("不能操作其他用户的订单");
        }
        return order;
    }

    // ---- reviews -----------------------------------------------------------------------------

    /** The items of an order to review (EvaluteGoodItem; price and count are whole numbers). */
    private Object reviewItems(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject order = ownOrder(u, req.param("id"));
        JsonArray out = new JsonArray();
        for (JsonElement g : order.getAsJsonArray("details")) {
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject i = it.getAsJsonObject();
                JsonObject e = new JsonObject();
                e.addProperty("orderId", Store.text(order, "id"));
                e.addProperty("orderDetailId", Store.text(i, "orderDetailId"));
                e.addProperty("commodityDetailId", Store.text(i, "id"));
                e.addProperty("commodityName", Store.text(i, "name"));
                e.addProperty("commodityPictureUrl", Store.text(i, "pictureUrl"));
                e.addProperty("commoditySpecification", Store.text(i, "specification"));
                e.addProperty("price", (int) Math.round(number(Store.text(i, "amount"))));
                e.addProperty("count", Integer.parseInt(Store.text(i, "count")));
                e.addProperty("commented", Store.text(i, "commented"));
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Body EvaluteRequest {orderId, typeCode, storeId, score, comment, anonymous, pictureUrls,
     * orderDetailId, commodityDetailId}: a completed order's service, or one of its goods; the
     * order is reviewed (5) once nothing is left to review.
     */
    private Object comment(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject order = ownOrder(u, req.str("orderId"));
        String status = Store.text(order, "status");
        if ("1".equals(Store.text(order, "cancel")) || !(status.equals("4") || status.equals("5"))) {
            throw ApiError.bad("订单完成后才能评价");
        }
        int score = count(req.str("score"));
        if (score < 1 || score > 5) {
            throw ApiError.bad("请为本次服务打分");
        }
        if (req.str("comment").isEmpty()) {
            throw ApiError.bad("请填写评价内容");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement g : order.getAsJsonArray("details")) {
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                items.add(it.getAsJsonObject());
            }
        }
        List<JsonObject> reviewed = new ArrayList<>();
        String detailId = req.str("orderDetailId");
        for (JsonObject i : items) {
            if (detailId.isEmpty() || detailId.equals(Store.text(i, "orderDetailId"))) {
                if (!"1".equals(Store.text(i, "commented"))) {
                    reviewed.add(i);
                }
            }
        }
        if (reviewed.isEmpty()) {
            throw ApiError.bad(detailId.isEmpty() || status.equals("5") ? "该单已评论" : "该商品已评价");
        }
        JsonObject first = reviewed.get(0);
        JsonObject c = new JsonObject();
        c.addProperty("commentId", store.nextId("CMT"));
        c.addProperty("orderId", Store.text(order, "id"));
        c.addProperty("orderDetailId", detailId);
        c.addProperty("typeCode", Store.text(order, "typeCode"));
        c.addProperty("storeId", Store.text(first, "storeId"));
        c.addProperty("commodityDetailId", detailId.isEmpty() ? "" : Store.text(first, "id"));
        c.addProperty("commodityShelfId", detailId.isEmpty() ? "" : Store.text(first, "shelfId"));
        c.addProperty("name", detailId.isEmpty() ? Store.text(first, "storeName") : Store.text(first, "name"));
        c.addProperty("score", String.valueOf(score));
        c.addProperty("comment", req.str("comment"));
        c.addProperty("anonymous", "1".equals(req.str("anonymous")) ? "1" : "0");
        c.add("pictureUrls", req.obj().has("pictureUrls") && req.obj().get("pictureUrls").isJsonArray()
                ? req.obj().get("pictureUrls") : new JsonArray());
        c.addProperty("userId", u.id);
        c.addProperty("userName", u.nickName);
        c.addProperty("createTime", Store.now());
        comments.add(c);
        for (JsonObject i : reviewed) {
            i.addProperty("commented", "1");
        }
        boolean all = true;
        for (JsonObject i : items) {
            all &= "1".equals(Store.text(i, "commented"));
        }
        if (all) {
            order.addProperty("status", "5");
        }
        return c;
    }

    // ---- service QR codes ------------------------------------------------------------------

    /** Query orderId, or id, or packageId with commodityBomId: the caller's unused code (QrCodeBean). */
    private Object qrCode(Req req) throws ApiError {
        User u = store.requireUser(req);
        String orderId = req.q("orderId");
        if (!orderId.isEmpty()) {
            JsonObject order = ownOrder(u, orderId);
            String status = Store.text(order, "status");
            if ("1".equals(Store.text(order, "cancel")) || !(status.equals("1") || status.equals("2"))) {
                throw ApiError.bad("该订单暂无可用的核销码");
            }
            orderId = Store.text(order, "id");
        }
        for (JsonObject c : codes) {
            boolean fits = !orderId.isEmpty() ? orderId.equals(Store.text(c, "orderId"))
                    : !req.q("id").isEmpty() ? req.q("id").equals(Store.text(c, "id"))
                    : !req.q("packageId").isEmpty() && req.q("packageId").equals(Store.text(c, "packageId"))
                    && req.q("commodityBomId").equals(Store.text(c, "commodityBomId"));
            if (fits && u.id.equals(Store.text(c, "userId"))) {
                boolean byPackage = orderId.isEmpty() && req.q("id").isEmpty();
                if ("1".equals(Store.text(c, "status")) && byPackage) {
                    continue; // a package item has a code per use: the next unused one is shown
                }
                if ("1".equals(Store.text(c, "status"))) {
                    throw ApiError.bad("该核销码已使用");
                }
                JsonObject o = new JsonObject();
                o.addProperty("qrCode", Store.text(c, "qrCode"));
                return o;
            }
        }
        throw ApiError.bad("核销码不存在");
    }

    /**
     * Query userId or storeId (the store) and qrCode or id; body MallQrRequest. Uses the code up;
     * an order's service is then completed (4).
     */
    private Object verify(Req req) throws ApiError {
        User u = store.requireUser(req);
        String qr = req.q("qrCode").isEmpty() ? req.str("qrCode") : req.q("qrCode");
        String id = req.q("id").isEmpty() ? req.str("id") : req.q("id");
        String storeId = !req.q("userId").isEmpty() ? req.q("userId")
                : !req.q("storeId").isEmpty() ? req.q("storeId") : req.str("storeId");
        if (qr.isEmpty() && id.isEmpty()) {
            throw ApiError.bad("核销码不能为空");
        }
        for (JsonObject c : codes) {
            if ((!qr.isEmpty() && qr.equals(Store.text(c, "qrCode"))) || (qr.isEmpty() && id.equals(Store.text(c, "id")))) {
                if (!u.id.equals(Store.text(c, "userId"))) {
                    throw ApiError.forbidden("不能核销其他用户的服务");
                }
                if ("1".equals(Store.text(c, "status"))) {
                    throw ApiError.bad("该核销码已使用");
                }
                String overTime = Store.text(c, "overTime");
                if (!overTime.isEmpty() && overTime.compareTo(Store.today()) < 0) {
                    throw ApiError.bad("该服务已过期");
                }
                String codeStore = Store.text(c, "storeId");
                if (!storeId.isEmpty() && !codeStore.isEmpty() && !codeStore.equals(storeId)) {
                    throw ApiError.bad("该服务不能在此门店核销");
                }
                if (!Store.text(c, "orderId").isEmpty()) {
                    JsonObject order = ownOrder(u, Store.text(c, "orderId"));
                    String status = Store.text(order, "status");
                    if ("1".equals(Store.text(order, "cancel")) || !(status.equals("1") || status.equals("2"))) {
                        throw ApiError.bad("该订单不能核销");
                    }
                    order.addProperty("status", "4");
                }
                c.addProperty("status", "1");
                c.addProperty("consumeTime", Store.now());
                if (!storeId.isEmpty()) {
                    c.addProperty("storeId", storeId);
                }
                JsonObject o = new JsonObject();
                for (String f : new String[] {"id", "orderId", "qrCode", "storeId", "userId", "status",
                        "consumeTime", "commodityDetailId"}) {
                    o.addProperty(f, Store.text(c, f));
                }
                o.addProperty("updateTime", Store.now());
                return o;
            }
        }
        throw ApiError.bad("核销码不存在");
    }

    // ---- helpers -----------------------------------------------------------------------------

    private User ownUser(Req req, String pathId) throws ApiError {
        User u = store.requireUser(req);
        if (!u.id.equals(pathId)) {
            throw ApiError.forbidden("不能操作其他用户的数据");
        }
        return u;
    }

    private static List<JsonObject> userList(Map<String, List<JsonObject>> map, String userId) {
        List<JsonObject> list = map.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(userId, list);
        }
        return list;
    }

    /** One page (from 0) of rows with the page figures the app's list responses read. */
    private JsonObject page(List<JsonObject> all, String pageText) {
        int size = store.setting("pageSize", 10);
        int page = Math.max(0, count(pageText));
        int pages = (all.size() + size - 1) / size;
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(all.size()));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("pages", String.valueOf(pages));
        o.addProperty("first", String.valueOf(page == 0));
        o.addProperty("last", String.valueOf(page >= pages - 1));
        o.add("rows", rows);
        return o;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : Arrays.asList(s.split(","))) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }

    private static int count(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", round(v));
    }

    private static java.util.Date parseTime(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd" of today plus days, and the given time of day. */
    private static String daysFromNow(int days, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()) + " " + time;
    }
}
