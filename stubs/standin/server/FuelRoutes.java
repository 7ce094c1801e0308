package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of fuel cards and
 * their recharges. It keeps each user's cards and the default one, answers the providers,
 * recharge rules and help pages of the seed's "fuel" section, makes recharge orders with their schedule of
 * charges (registered in Store.orders, where the payment path settles them) and lists the paid
 * ones as recharge records by kind. Paths, bodies and answer fields follow module/petroleumcard.
 */
final class FuelRoutes {

    /** A recharge rule of the seed: its provider, its kind ("0" instant, "1" instalment) and fields. */
    private static final class Rule {
        final String provider;
        final String kind;
        final JsonObject o;

        Rule(String provider, String kind, JsonObject o) {
            this.provider = provider;
            this.kind = kind;
            this.o = o;
        }

        BigDecimal amount() {
            return new BigDecimal(Store.text(o, "amount"));
        }

        int count() {
            return Integer.parseInt(Store.text(o, "count"));
        }

        /** What the rule charges to the card in all. */
        BigDecimal total() {
            return amount().multiply(BigDecimal.valueOf(count()));
        }
    }

    private final Store store;
    private final JsonObject seed;
    private final Map<String, Rule> rules = new LinkedHashMap<>();
    /** Cards by user id, in the order they were added. */
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** The default card id of each user. */
    private final Map<String, String> defaults = new HashMap<>();
    /** Recharge orders by order id, oldest first. */
    private final Map<String, JsonObject> charges = new LinkedHashMap<>();

    private FuelRoutes(Store store) {
        this.store = store;
        this.seed = store.seed.has("fuel") ? store.seed.getAsJsonObject("fuel") : new JsonObject();
        JsonObject byProvider = seed.has("rules") ? seed.getAsJsonObject("rules") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : byProvider.entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            for (JsonElement r : Store.array(p, "immediacy")) {
                addRule(new Rule(e.getKey(), "0", r.getAsJsonObject()));
            }
            for (JsonElement plan : Store.array(p, "instalment")) {
                for (JsonElement r : Store.array(plan.getAsJsonObject(), "data")) {
                    addRule(new Rule(e.getKey(), "1", r.getAsJsonObject()));
                }
            }
        }
    }

    private void addRule(Rule r) {
        rules.put(Store.text(r.o, "id"), r);
    }

    static void register(Routes r, Store store) {
        FuelRoutes f = new FuelRoutes(store);

        // Providers and rules: business/PetroleumRuleBiz (PetroleumCardProviderBean list,
        // PetroleumRuleBean {immediacy, instalment}).
        r.add("GET", "api/oilcards/providers", req -> f.providers());
        r.add("GET", "api/oilcards/rules", f::rules);

        // Cards (PetroleumCardBean): business/PetroleumRechargeBiz (default card),
        // business/PetroleumCardListBiz (list, add, edit, make default, delete; form fields
        // oilCardType, phone, cardNumber, description, status, selected).
        r.add("GET", "api/users/oilcards", f::cardList);
        r.add("GET", "api/users/oilcards/default", f::defaultCard);
        r.add("POST", "api/users/oilcards", f::addCard);
        r.add("PUT", "api/users/oilcards/{id}", f::editCard);
        r.add("PUT", "api/users/oilcards/{id}/default", f::makeDefault);
        r.add("DELETE", "api/users/oilcards/{id}", f::deleteCard);

        // Recharge: RechargeOilCardActivity shows the charges of a rule on a card
        // (RechargeCardShowItem list), then makes the order (PetroleumRechargeRequest →
        // PetroleumOrderBean) through business/PetroleumRechargeBiz.
        r.add("GET", "api/oilcards/oilCardInstallment", f::schedule);
        r.add("POST", "api/oilcards/charges", f::createCharge);

        // Records: presenter/PetroleumRecordPresenter (query page from 0, installment "0"/"1" →
        // RechargeRecordBean) and CommonHandler.getFenqiList (RechargeRecordDetailItem list).
        r.add("GET", "api/oilcards/charges", f::records);
        r.add("GET", "api/oilcards/charges/{id}/details", f::details);

        // Help pages shown in CommonWebViewActivity: PetroleumRechargeActivity (分期介绍, 常见问题)
        // and PetroleumRechargeFragment (油卡充值服务协议).
        r.add("GET", "pr/gas_service/{page}", f::page);
    }

    // ---- providers and rules ----------------------------------------------------------------

    private Object providers() {
        JsonArray a = new JsonArray();
        for (JsonElement e : Store.array(seed, "providers")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("code", Store.text(p, "code"));
            o.addProperty("name", Store.text(p, "name"));
            o.addProperty("headImageUrl", Store.text(p, "headImageUrl"));
            a.add(o);
        }
        return a;
    }

    private JsonObject provider(String code) {
        for (JsonElement e : Store.array(seed, "providers")) {
            if (Store.text(e.getAsJsonObject(), "code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET ?oilCardType: the provider's instant rules and its instalment plans, grouped by amount. */
    private Object rules(Req req) throws ApiError {
        String type = req.q("oilCardType");
        if (provider(type) == null) {
            throw ApiError.bad("不支持的加油卡类型");
        }
        JsonArray immediacy = new JsonArray();
        Map<String, JsonArray> plans = new LinkedHashMap<>();
        for (Rule r : rules.values()) {
            if (!r.provider.equals(type)) {
                continue;
            }
            if (r.kind.equals("0")) {
                immediacy.add(ruleJson(r));
            } else {
                String amount = Store.text(r.o, "amount");
                if (!plans.containsKey(amount)) {
                    plans.put(amount, new JsonArray());
                }
                plans.get(amount).add(ruleJson(r));
            }
        }
        JsonArray instalment = new JsonArray();
        for (Map.Entry<String, JsonArray> e : plans.entrySet()) {
            JsonObject plan = new JsonObject();
            plan.addProperty("amount", e.getKey());
            plan.add("data", e.getValue());
            instalment.add(plan);
        }
        JsonObject o = new JsonObject();
        o.add("immediacy", immediacy);
        o.add("instalment", instalment);
        return o;
    }

    private static JsonObject ruleJson(Rule r) {
        String price = Store.text(r.o, "price");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(r.o, "id"));
        o.addProperty("title", Store.text(r.o, "title"));
        o.addProperty("description", r.kind.equals("0") ? "售价" + price + "元"
                : "每月" + Store.text(r.o, "amount") + "元,售价" + price + "元");
        o.addProperty("amount", Store.text(r.o, "amount"));
        o.addProperty("count", Store.text(r.o, "count"));
        o.addProperty("price", price);
        return o;
    }

    // ---- cards ------------------------------------------------------------------------------

    private List<JsonObject> cardsOf(User u) {
        List<JsonObject> list = cards.get(u.id);
        if (list == null) {
            list = new ArrayList<>();
            cards.put(u.id, list);
        }
        return list;
    }

    private JsonObject ownCard(User u, String id) throws ApiError {
        if (id.isEmpty() || id.equals("null")) {
            throw ApiError.bad("请选择加油卡");
        }
        for (JsonObject c : cardsOf(u)) {
            if (Store.text(c, "id").equals(id)) {
                return c;
            }
        }
        throw ApiError.bad("加油卡不存在");
    }

    private JsonObject cardJson(User u, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("selected", Store.text(c, "id").equals(defaults.get(u.id)) ? "1" : "0");
        return o;
    }

    private Object cardList(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonArray a = new JsonArray();
        for (JsonObject c : cardsOf(u)) {
            a.add(cardJson(u, c));
        }
        return a;
    }

    /** The default card; a user without cards is refused, which the recharge screen shows as "add a card". */
    private Object defaultCard(Req req) throws ApiError {
        User u = store.requireUser(req);
        String id = defaults.get(u.id);
        if (id == null) {
            throw ApiError.bad("您还没有添加加油卡");
        }
        return cardJson(u, ownCard(u, id));
    }

    /**
     * Body {oilCardType, phone, cardNumber, description?, status, selected}; the user's first card
     * becomes the default.
     */
    private Object addCard(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId("CARD"));
        fill(u, c, req);
        cardsOf(u).add(c);
        if (!defaults.containsKey(u.id)) {
            defaults.put(u.id, Store.text(c, "id"));
        }
        countCards(u);
        return cardJson(u, c);
    }

    private Object editCard(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject c = ownCard(u, req.param("id"));
        fill(u, c, req);
        return cardJson(u, c);
    }

    private Object makeDefault(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject c = ownCard(u, req.param("id"));
        defaults.put(u.id, Store.text(c, "id"));
        return cardJson(u, c);
    }

    /** Answers the removed card; when it was the default, the first card left becomes the default. */
    private Object deleteCard(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject c = ownCard(u, req.param("id"));
        JsonObject answer = cardJson(u, c);
        List<JsonObject> list = cardsOf(u);
        list.remove(c);
        if (Store.text(c, "id").equals(defaults.get(u.id))) {
            if (list.isEmpty()) {
                defaults.remove(u.id);
            } else {
                defaults.put(u.id, Store.text(list.get(0), "id"));
            }
        }
        countCards(u);
        return answer;
    }

    /**
     * Checks and copies the form into the card: a known provider, an 11-digit mobile starting with
     * 1, a card number of the seed's length starting with the provider's prefix (the messages are
     * the app's own), and no other card of the user with that number.
     */
    private void fill(User u, JsonObject c, Req req) throws ApiError {
        JsonObject provider = provider(req.str("oilCardType"));
        if (provider == null) {
            throw ApiError.bad("请选择加油卡类型");
        }
        String phone = req.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的手机号码");
        }
        String number = req.str("cardNumber");
        String prefix = Store.text(provider, "prefix");
        if (!number.startsWith(prefix)) {
            throw ApiError.bad("请输入以" + prefix + "开头的卡号");
        }
        int length = seed.has("cardNumberLength") ? seed.get("cardNumberLength").getAsInt() : 19;
        if (!number.matches("\\d{" + length + "}")) {
            throw ApiError.bad("请输入" + length + "位加油卡卡号");
        }
        for (JsonObject other : cardsOf(u)) {
            if (other != c && Store.text(other, "cardNumber").equals(number)) {
                throw ApiError.bad("该加油卡已添加");
            }
        }
        c.addProperty("oilCardType", Store.text(provider, "code"));
        c.addProperty("cardNumber", number);
        c.addProperty("phone", phone);
        c.addProperty("description", req.str("description"));
        c.addProperty("oilCardHeadImageUrl", Store.text(provider, "headImageUrl"));
        c.addProperty("status", req.str("status").isEmpty() ? "1" : req.str("status"));
    }

    /** The card count of the Mine tab's profile. */
    private void countCards(User u) {
        u.figures.put("oilCardNumber", String.valueOf(cardsOf(u).size()));
    }

    // ---- recharge orders --------------------------------------------------------------------

    private Rule ruleFor(JsonObject card, String ruleId) throws ApiError {
        if (ruleId.isEmpty() || ruleId.equals("null")) {
            throw ApiError.bad("请选择充值金额");
        }
        Rule r = rules.get(ruleId);
        if (r == null) {
            throw ApiError.bad("充值规则不存在");
        }
        if (!r.provider.equals(Store.text(card, "oilCardType"))) {
            throw ApiError.bad("该充值规则不适用于此加油卡");
        }
        return r;
    }

    /**
     * The charges a rule makes from the given time: an instant rule charges amount x count at
     * once, an instalment plan charges amount once a month, count times.
     */
    private static JsonArray chargesOf(Rule r, Calendar from) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray a = new JsonArray();
        int n = r.kind.equals("0") ? 1 : r.count();
        BigDecimal each = r.kind.equals("0") ? r.total() : r.amount();
        Calendar t = (Calendar) from.clone();
        for (int i = 0; i < n; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("money", money(each));
            o.addProperty("chargeTime", f.format(t.getTime()));
            a.add(o);
            t.add(Calendar.MONTH, 1);
        }
        return a;
    }

    /** GET ?ruleId&userOilCardId: the charges the rule would make on the card, starting now. */
    private Object schedule(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject card = ownCard(u, req.q("userOilCardId"));
        return chargesOf(ruleFor(card, req.q("ruleId")), Calendar.getInstance());
    }

    /**
     * Body PetroleumRechargeRequest {typeCode "OIL_CARD", userOilCardId, ruleId}: makes an unpaid
     * order of the rule's price and registers it for payment; answers PetroleumOrderBean
     * {billNumber, money (to pay), total (charged to the card), createTime}.
     */
    private Object createCharge(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (!"OIL_CARD".equals(req.str("typeCode"))) {
            throw ApiError.bad("订单类型错误");
        }
        JsonObject card = ownCard(u, req.str("userOilCardId"));
        Rule r = ruleFor(card, req.str("ruleId"));
        String id = store.nextId("YK");
        String now = Store.now();
        BigDecimal total = r.total();
        String price = money(new BigDecimal(Store.text(r.o, "price")));

        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("userId", u.id);
        c.addProperty("installment", r.kind);
        c.addProperty("ruleId", Store.text(r.o, "id"));
        c.addProperty("oilCardNumber", Store.text(card, "cardNumber"));
        c.addProperty("description", Store.text(card, "description"));
        c.addProperty("oilCardHeadImageUrl", Store.text(card, "oilCardHeadImageUrl"));
        c.addProperty("amount", r.kind.equals("0") ? money(total) : money(r.amount()));
        c.addProperty("count", String.valueOf(r.count()));
        c.addProperty("pay", price);
        c.addProperty("total", money(total));
        c.addProperty("createTime", now);
        c.add("charges", chargesOf(r, Calendar.getInstance()));
        charges.put(id, c);

        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", u.id);
        order.addProperty("typeCode", "OIL_CARD");
        order.addProperty("title", "加油卡充值" + Store.text(r.o, "title"));
        order.addProperty("total", price);
        order.addProperty("status", "0");
        store.orders.put(id, order);

        JsonObject o = new JsonObject();
        o.addProperty("billNumber", id);
        o.addProperty("money", price);
        o.addProperty("total", money(total));
        o.addProperty("createTime", now);
        return o;
    }

    // ---- records ----------------------------------------------------------------------------

    private boolean paid(JsonObject c) {
        JsonObject order = store.orders.get(Store.text(c, "id"));
        return order != null && "1".equals(Store.text(order, "status"));
    }

    /** The charges of a paid order with their status: "2" done once its time has come, else "0". */
    private JsonArray chargeStates(JsonObject c) {
        String now = Store.now();
        boolean paid = paid(c);
        JsonArray a = new JsonArray();
        for (JsonElement e : Store.array(c, "charges")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("status", paid && Store.text(o, "chargeTime").compareTo(now) <= 0 ? "2" : "0");
            a.add(o);
        }
        return a;
    }

    /**
     * GET ?page (from 0)&installment ("0" instant, "1" instalment): the user's paid recharges of
     * that kind, newest first.
     */
    private Object records(Req req) throws ApiError {
        User u = store.requireUser(req);
        String kind = req.q("installment");
        if (!kind.equals("0") && !kind.equals("1")) {
            throw ApiError.bad("充值类型错误");
        }
        int page = 0;
        try {
            page = Math.max(0, Integer.parseInt(req.q("page")));
        } catch (NumberFormatException e) {
            // no page: the first one
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : charges.values()) {
            if (Store.text(c, "userId").equals(u.id) && Store.text(c, "installment").equals(kind)
                    && paid(c)) {
                all.add(0, c);
            }
        }
        int size = store.setting("pageSize", 10);
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            rows.add(recordJson(all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pages", String.valueOf((all.size() + size - 1) / size));
        o.add("rows", rows);
        return o;
    }

    private JsonObject recordJson(JsonObject c) {
        JsonArray states = chargeStates(c);
        int done = 0;
        for (JsonElement e : states) {
            if ("2".equals(Store.text(e.getAsJsonObject(), "status"))) {
                done++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(c, "id"));
        o.addProperty("oilCardHeadImageUrl", Store.text(c, "oilCardHeadImageUrl"));
        o.addProperty("oilCardNumber", Store.text(c, "oilCardNumber"));
        o.addProperty("description", Store.text(c, "description"));
        o.addProperty("amount", Store.text(c, "amount"));
        o.addProperty("pay", Store.text(c, "pay"));
        o.addProperty("chargeTime", Store.text(c, "createTime"));
        o.addProperty("instalmentCount", "共" + states.size() + "期");
        o.addProperty("statusMessage",
                done == states.size() ? "充值成功" : "已充值" + done + "/" + states.size() + "期");
        return o;
    }

    /** The charges of one of the user's recharges with their status. */
    private Object details(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject c = charges.get(req.param("id"));
        if (c == null || !Store.text(c, "userId").equals(u.id)) {
            throw ApiError.bad("充值记录不存在");
        }
        return chargeStates(c);
    }

    // ---- help pages ---------------------------------------------------------------------------

    /** GET pr/gas_service/{page}: a page of the seed's "pages", as HTML. */
    private Object page(Req req) throws ApiError {
        JsonObject pages = seed.has("pages") ? seed.getAsJsonObject("pages") : new JsonObject();
        if (!pages.has(req.param("page"))) {
            throw new ApiError(404, "404", "没有这个页面");
        }
        return new Routes.Raw("text/html; charset=utf-8",
                Store.text(pages, req.param("page")).getBytes(StandardCharsets.UTF_8));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
