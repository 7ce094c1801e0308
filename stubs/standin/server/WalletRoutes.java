package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of the Mine tab
 * figures, points, wallet (the balance and the payment of any order in Store.orders), top-ups,
 * bank cards and withdrawals, recommended members and the user's own reviews (with those that
 * OrderRoutes publishes). The amounts live in the users' figures ("balance", "fee") and points
 * (mark), so the profile paths show what these paths change; every change is written to the
 * account logs this class keeps. Paths, bodies and answer fields follow the app's callers and
 * beans; pages count from 0.
 */
final class WalletRoutes {

    private static final String[] GRADES = {"gold", "silver", "copper"};

    private final Store store;
    /** Account logs: userId, typeCode (BALANCE, FEE, MARK), balanceType (INCOME, OUTGO), money, ... */
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> rules = new ArrayList<>();
    /** Bank cards by id; one card a user, the default one. */
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<String, JsonObject> withdrawals = new LinkedHashMap<>();
    /** Paid orders of the team from before the run: userId, total, payTime. */
    private final List<JsonObject> spending = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();

    private WalletRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes r, final Store store) {
        WalletRoutes w = new WalletRoutes(store);
        w.load(store.seed.has("wallet") ? store.seed.getAsJsonObject("wallet") : new JsonObject());

        // Payment of any order (petroleumcard/business/PaymentBiz via CommonHandlerNew.pay,
        // orderpage/PayManager.toBalancePay): PaymentRequest {orderId, payMode, password} →
        // ModelPayDetail. The balance: BalanceBiz.getBalance → BalanceModel.
        r.add("POST", "api/payments", w::pay);
        r.add("GET", "api/users/wallets", w::wallet);

        // Account logs (mine/BalancePersenter → BalanceResponse, wallet/RechargeBiz.getChargeRecord
        // → WalletRecordeResponse): page, typeCode, balanceType.
        r.add("GET", "api/users/wallets/transaction", w::transactions);

        // Top-up rules and orders (RechargeBiz) and profit-share to balance (BalanceBiz).
        r.add("GET", "api/users/wallets/rules", req -> w.rules());
        r.add("POST", "api/users/wallets/rules/{id}", w::rechargeOrder);
        r.add("POST", "api/users/wallets/charge/balance", w::turnover);

        // Bank card and withdrawals (wallet/business/BankCardBiz).
        r.add("GET", "api/app/users/exchanges/bankAccount/default", w::defaultCard);
        r.add("POST", "api/app/users/exchanges/bankAccount", w::addCard);
        r.add("PUT", "api/app/users/exchanges/bankAccount/{id}", w::editCard);
        r.add("POST", "api/app/users/exchanges", w::withdraw);
        r.add("GET", "api/app/users/exchanges/transaction", w::withdrawals);
        r.add("GET", "api/stores/exchanges/transaction/detail", w::withdrawal);

        // Recommended members (mine/biz/MineBiz → RecommendMemberResponse) and my reviews
        // (mine/presenter/EvalutePresenter → EvaluteResponse).
        r.add("GET", "api/app/users/{id}/sons", w::members);
        r.add("GET", "api/app/orders/comments/me", w::myComments);
    }

    // ---- seed ----------------------------------------------------------------------------------

    private void load(JsonObject seed) {
        for (JsonElement e : Store.array(seed, "rules")) {
            rules.add(e.getAsJsonObject());
        }
        for (JsonElement e : Store.array(seed, "team")) {
            JsonObject o = e.getAsJsonObject();
            User u = store.userByMobile(Store.text(o, "mobile"));
            if (u == null) {
                u = store.newUser(Store.text(o, "mobile"));
                u.nickName = Store.text(o, "nickName");
                u.userName = u.nickName;
                u.createTime = Store.text(o, "createTime");
            }
            User inviter = store.userByMobile(Store.text(o, "invitedBy"));
            u.invitedBy = inviter == null ? "" : inviter.id;
        }
        for (JsonElement e : Store.array(seed, "logs")) {
            JsonObject o = e.getAsJsonObject();
            User u = store.userByMobile(Store.text(o, "mobile"));
            if (u != null) {
                addLog(u, Store.text(o, "typeCode"), Store.text(o, "balanceType"), new BigDecimal(Store.text(o, "money")),
                        Store.text(o, "remark"), "", "", Store.text(o, "createTime")).addProperty("currentMoney", "");
            }
        }
        for (JsonElement e : Store.array(seed, "bankCards")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            User u = store.userByMobile(Store.text(o, "mobile"));
            if (u != null) {
                o.remove("mobile");
                o.addProperty("id", store.nextId("BC"));
                o.addProperty("userId", u.id);
                o.addProperty("defaultCard", "1");
                o.addProperty("operatorId", "");
                cards.put(Store.text(o, "id"), o);
                u.figures.put("isBindCard", Store.text(o, "status"));
            }
        }
        for (JsonElement e : Store.array(seed, "withdrawals")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            User u = store.userByMobile(Store.text(o, "mobile"));
            if (u == null) {
                continue;
            }
            o.remove("mobile");
            BigDecimal money = new BigDecimal(Store.text(o, "money"));
            JsonObject card = cardOf(u);
            JsonObject x = newWithdrawal(u, Store.text(o, "exchangeType"), card, money, Store.text(o, "createTime"));
            x.addProperty("status", Store.text(o, "status"));
            x.addProperty("failedReason", Store.text(o, "failedReason"));
            x.addProperty("auditTime", Store.text(o, "auditTime"));
            x.addProperty("updateTime", Store.text(o, "updateTime"));
            if ("2".equals(Store.text(o, "status"))) {
                addLog(u, "FEE", "INCOME", money, "提现驳回退回", "", Store.text(x, "id"), Store.text(o, "updateTime"))
                        .addProperty("currentMoney", "");
            }
        }
        for (JsonElement e : Store.array(seed, "spending")) {
            JsonObject o = e.getAsJsonObject();
            User u = store.userByMobile(Store.text(o, "mobile"));
            if (u != null) {
                JsonObject s = new JsonObject();
                s.addProperty("userId", u.id);
                s.addProperty("total", Store.text(o, "total"));
                s.addProperty("status", "1");
                s.addProperty("payTime", Store.text(o, "payTime"));
                spending.add(s);
            }
        }
        for (JsonElement e : Store.array(seed, "comments")) {
            JsonObject o = e.getAsJsonObject();
            User u = store.userByMobile(Store.text(o, "mobile"));
            if (u != null) {
                JsonObject c = o.deepCopy();
                c.remove("mobile");
                c.addProperty("userId", u.id);
                c.addProperty("commentId", store.nextId("CM"));
                comments.add(c);
            }
        }
    }

    // ---- payment and balance -----------------------------------------------------------------

    /**
     * POST api/payments {orderId, payMode, password (MD5 of the pay password)}. BALANCE checks the
     * pay password, takes the order's total from the balance and marks the order paid ("1").
     * WXPAY and IPS answer the data their payment apps need and leave the order unpaid: their
     * answer comes from those apps, which are not here.
     */
    private Object pay(Req req) throws ApiError {
        User u = store.requireUser(req);
        String orderId = req.str("orderId");
        if (orderId.isEmpty()) {
            throw ApiError.bad("订单编号为空");
        }
        JsonObject order = store.orders.get(orderId);
        if (order == null) {
            throw ApiError.bad("订单不存在");
        }
        if (!u.id.equals(Store.text(order, "userId"))) {
            throw ApiError.forbidden("不能支付其他用户的订单");
        }
        if ("1".equals(Store.text(order, "status"))) {
            throw ApiError.bad("订单已支付,请勿重复支付");
        }
        // Only an unpaid order that is not cancelled can be paid (shipped, done or cancelled can't).
        if (!"0".equals(Store.text(order, "status")) || "1".equals(Store.text(order, "cancel"))) {
            throw ApiError.bad("该订单不能支付");
        }
        String payMode = req.str("payMode");
        BigDecimal total = money(Store.text(order, "total"));
        if ("BALANCE".equals(payMode)) {
            checkPayPassword(u, req.str("password"));
            if ("RECHARGE".equals(Store.text(order, "typeCode"))) {
                throw ApiError.bad("余额充值不能使用余额支付");
            }
            BigDecimal balance = money(u.figure("balance"));
            if (balance.compareTo(total) < 0) {
                throw ApiError.bad("对不起，余额不足");
            }
            u.figures.put("balance", text(balance.subtract(total)));
            String now = Store.now();
            order.addProperty("status", "1");
            order.addProperty("payMode", payMode);
            order.addProperty("payTime", now);
            addLog(u, "BALANCE", "OUTGO", total, "订单支付", orderId, "", now);
        } else if ("WXPAY".equals(payMode) || "IPS".equals(payMode)) {
            order.addProperty("payMode", payMode);
        } else {
            throw ApiError.bad("请选择支付方式");
        }
        return payDetail(order, payMode, total);
    }

    /** ModelPayDetail: the order, its mode and amount, and what the IPS and WeChat apps are handed. */
    private static JsonObject payDetail(JsonObject order, String payMode, BigDecimal total) {
        String orderId = Store.text(order, "id");
        String title = Store.text(order, "title").isEmpty() ? "订单" + orderId : Store.text(order, "title");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("payMode", payMode);
        o.addProperty("tranAmt", text(total));
        o.addProperty("requestTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        o.addProperty("productName", title);
        o.addProperty("orderDesc", title);
        o.addProperty("ordPerVal", "1");
        o.addProperty("merNoticeUrl", "");
        if ("WXPAY".equals(payMode)) {
            o.addProperty("appId", "YOUR_WECHAT_APP_ID");
            o.addProperty("partnerId", "standin-partner");
            o.addProperty("prepayId", "wx-prepay-" + orderId);
            o.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
            o.addProperty("timeStamp", stamp);
            o.addProperty("packageValue", "Sign=WXPay");
            o.addProperty("sign", "standin-" + orderId + "-" + stamp);
        }
        return o;
    }

    /** GET api/users/wallets?typeCode=BALANCE|FEE|MARK → BalanceModel. */
    private Object wallet(Req req) throws ApiError {
        User u = store.requireUser(req);
        String type = req.q("typeCode");
        if (!type.equals("BALANCE") && !type.equals("FEE") && !type.equals("MARK")) {
            throw ApiError.bad("账户类型不正确");
        }
        return walletJson(u, type);
    }

    private JsonObject walletJson(User u, String type) {
        String amount;
        BigDecimal freeze = BigDecimal.ZERO;
        if (type.equals("MARK")) {
            amount = String.valueOf(u.mark);
        } else {
            amount = text(money(u.figure(type.equals("FEE") ? "fee" : "balance")));
            for (JsonObject x : withdrawals.values()) {
                if (type.equals("FEE") && u.id.equals(Store.text(x, "userId")) && processing(x)) {
                    freeze = freeze.add(money(Store.text(x, "money")));
                }
            }
        }
        String updated = u.createTime;
        for (JsonObject l : logs) {
            if (u.id.equals(Store.text(l, "userId")) && type.equals(Store.text(l, "typeCode"))
                    && Store.text(l, "createTime").compareTo(updated) > 0) {
                updated = Store.text(l, "createTime");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id + "-" + type);
        o.addProperty("userId", u.id);
        o.addProperty("typeCode", type);
        o.addProperty("balance", amount);
        o.addProperty("freeze", text(freeze));
        o.addProperty("createTime", u.createTime);
        o.addProperty("updateTime", updated);
        return o;
    }

    // ---- account logs --------------------------------------------------------------------------

    /**
     * GET api/users/wallets/transaction?page&typeCode&balanceType: the user's log of that account
     * and direction, newest first, one page. Points (MARK) income holds a row for each sign-in day.
     */
    private Object transactions(Req req) throws ApiError {
        User u = store.requireUser(req);
        String type = req.q("typeCode");
        String direction = req.q("balanceType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : logs) {
            if (u.id.equals(Store.text(l, "userId")) && type.equals(Store.text(l, "typeCode"))
                    && (direction.isEmpty() || direction.equals(Store.text(l, "balanceType")))) {
                rows.add(l);
            }
        }
        if (type.equals("MARK") && !direction.equals("OUTGO")) {
            String points = String.valueOf(store.setting("signPoints", 5));
            for (String day : u.signDays) {
                JsonObject l = new JsonObject();
                l.addProperty("id", u.id + "-SIGN-" + day);
                l.addProperty("userId", u.id);
                l.addProperty("typeCode", "MARK");
                l.addProperty("balanceType", "INCOME");
                l.addProperty("money", points);
                l.addProperty("remark", "每日签到");
                l.addProperty("createTime", day + " 00:00:00");
                rows.add(l);
            }
        }
        rows.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
        JsonArray page = new JsonArray();
        JsonObject o = page(rows, req, page);
        for (int i = 0; i < page.size(); i++) {
            JsonObject l = page.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(l, "id"));
            row.addProperty("walletId", u.id + "-" + type);
            row.addProperty("money", Store.text(l, "money"));
            row.addProperty("moneyDisplay", ("OUTGO".equals(Store.text(l, "balanceType")) ? "-" : "")
                    + Store.text(l, "money"));
            row.addProperty("currentMoney", Store.text(l, "currentMoney"));
            row.addProperty("remark", Store.text(l, "remark"));
            row.addProperty("createTime", Store.text(l, "createTime"));
            row.addProperty("orderId", Store.text(l, "orderId"));
            row.addProperty("operatorId", "");
            String exchangeId = Store.text(l, "exchangeId");
            row.addProperty("exchangeId", exchangeId);
            JsonObject x = withdrawals.get(exchangeId);
            // The outgo of a withdrawal shows how the withdrawal stands now.
            row.addProperty("exchangeStatus", x != null && "OUTGO".equals(Store.text(l, "balanceType"))
                    ? Store.text(x, "status") : "");
            page.set(i, row);
        }
        return o;
    }

    /** A log row of a change just made; currentMoney is the account's amount after it. */
    private JsonObject addLog(User u, String type, String direction, BigDecimal amount, String remark, String orderId,
            String exchangeId, String time) {
        JsonObject l = new JsonObject();
        l.addProperty("id", store.nextId("WL"));
        l.addProperty("userId", u.id);
        l.addProperty("typeCode", type);
        l.addProperty("balanceType", direction);
        l.addProperty("money", type.equals("MARK") ? amount.toBigInteger().toString() : text(amount));
        l.addProperty("currentMoney", type.equals("MARK") ? String.valueOf(u.mark)
                : text(money(u.figure(type.equals("FEE") ? "fee" : "balance"))));
        l.addProperty("remark", remark);
        l.addProperty("orderId", orderId);
        l.addProperty("exchangeId", exchangeId);
        l.addProperty("createTime", time);
        logs.add(l);
        return l;
    }

    // ---- top-up and transfer -------------------------------------------------------------------

    /** GET api/users/wallets/rules → List<ChargeTpyeBean>: amount is paid, price is credited. */
    private Object rules() {
        JsonArray a = new JsonArray();
        for (JsonObject rule : rules) {
            a.add(rule);
        }
        return a;
    }

    /**
     * POST api/users/wallets/rules/{id} with the rule as the body: a top-up order (typeCode
     * RECHARGE) in Store.orders, costing the rule's amount as the server knows it → {orderId}.
     */
    private Object rechargeOrder(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject rule = null;
        for (JsonObject r : rules) {
            if (Store.text(r, "id").equals(req.param("id"))) {
                rule = r;
            }
        }
        if (rule == null) {
            throw ApiError.bad("充值金额不存在,请重新选择");
        }
        JsonObject order = new JsonObject();
        String id = store.nextId("RC");
        order.addProperty("id", id);
        order.addProperty("userId", u.id);
        order.addProperty("typeCode", "RECHARGE");
        order.addProperty("title", "账户充值" + Store.text(rule, "title"));
        order.addProperty("ruleId", Store.text(rule, "id"));
        order.addProperty("total", Store.text(rule, "amount"));
        order.addProperty("status", "0");
        order.addProperty("payMode", "");
        order.addProperty("createTime", Store.now());
        store.orders.put(id, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", id);
        return o;
    }

    /**
     * POST api/users/wallets/charge/balance {userId, typeCode: FEE, money}: moves the money from
     * the profit-share account to the balance → both wallets (List<BalanceModel>).
     */
    private Object turnover(Req req) throws ApiError {
        User u = store.requireUser(req);
        ownUser(u, req.str("userId"));
        if (!"FEE".equals(req.str("typeCode"))) {
            throw ApiError.bad("只能从分润账户转入余额");
        }
        BigDecimal amount = amount(req.str("money"));
        BigDecimal fee = money(u.figure("fee"));
        if (amount.compareTo(fee) > 0) {
            throw ApiError.bad("金额不能大于" + text(fee));
        }
        String now = Store.now();
        u.figures.put("fee", text(fee.subtract(amount)));
        u.figures.put("balance", text(money(u.figure("balance")).add(amount)));
        addLog(u, "FEE", "OUTGO", amount, "转入余额", "", "", now);
        addLog(u, "BALANCE", "INCOME", amount, "分润账户转入", "", "", now);
        JsonArray a = new JsonArray();
        a.add(walletJson(u, "FEE"));
        a.add(walletJson(u, "BALANCE"));
        return a;
    }

    // ---- bank card -----------------------------------------------------------------------------

    private Object defaultCard(Req req) throws ApiError {
        JsonObject card = cardOf(store.requireUser(req));
        if (card == null) {
            throw ApiError.bad("您还未绑定银行卡");
        }
        return card;
    }

    /**
     * POST {bankName, province, city, branch, accountNumber, owner, userId}: the user's card, to
     * be reviewed (status "0"); reviews are made by the shop's staff, which the stand-in has not.
     */
    private Object addCard(Req req) throws ApiError {
        User u = store.requireUser(req);
        ownUser(u, req.str("userId"));
        if (cardOf(u) != null) {
            throw ApiError.bad("您已绑定银行卡,请修改已绑定的银行卡");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", store.nextId("BC"));
        card.addProperty("userId", u.id);
        card.addProperty("defaultCard", "1");
        card.addProperty("operatorId", "");
        card.addProperty("createTime", Store.now());
        fillCard(u, card, req);
        cards.put(Store.text(card, "id"), card);
        return card;
    }

    /** PUT .../bankAccount/{id}, the same body: the changed card goes back to review. */
    private Object editCard(Req req) throws ApiError {
        User u = store.requireUser(req);
        ownUser(u, req.str("userId"));
        JsonObject card = cards.get(req.param("id"));
        if (card == null || !u.id.equals(Store.text(card, "userId"))) {
            throw ApiError.bad("银行卡不存在");
        }
        fillCard(u, card, req);
        card.addProperty("createTime", Store.now());
        return card;
    }

    private void fillCard(User u, JsonObject card, Req req) throws ApiError {
        String owner = req.str("owner");
        String number = req.str("accountNumber").replace(" ", "");
        if (owner.isEmpty()) {
            throw ApiError.bad("请输入持卡人姓名");
        }
        if (!number.matches("\\d{12,19}")) {
            throw ApiError.bad("银行卡号格式不正确");
        }
        for (String f : new String[] {"bankName", "city", "branch"}) {
            if (req.str(f).isEmpty()) {
                throw ApiError.bad("请填写完整的开户信息");
            }
        }
        card.addProperty("owner", owner);
        card.addProperty("accountNumber", number);
        card.addProperty("bankName", req.str("bankName"));
        card.addProperty("province", req.str("province"));
        card.addProperty("city", req.str("city"));
        card.addProperty("branch", req.str("branch"));
        card.addProperty("status", "0");
        card.addProperty("failedReason", "");
        card.addProperty("updateTime", "");
        u.figures.put("isBindCard", "0");
    }

    private JsonObject cardOf(User u) {
        for (JsonObject c : cards.values()) {
            if (u.id.equals(Store.text(c, "userId"))) {
                return c;
            }
        }
        return null;
    }

    // ---- withdrawals ---------------------------------------------------------------------------

    /**
     * POST api/app/users/exchanges {userId, money, typeCode: FEE, exchangeType (0 bank card, 1
     * WeChat), bankAccountId, checkNameFlag?, password?}: within the user's limits and profit-share
     * money, to an approved card or (with the pay password) a bound WeChat; the money leaves the
     * account at once and the withdrawal waits for the shop's staff (status "0").
     */
    private Object withdraw(Req req) throws ApiError {
        User u = store.requireUser(req);
        ownUser(u, req.str("userId"));
        if (!"FEE".equals(req.str("typeCode"))) {
            throw ApiError.bad("只能提现分润账户的金额");
        }
        String text = req.str("money");
        if (!text.matches("\\d+")) {
            throw ApiError.bad("请输入有效金额");
        }
        BigDecimal amount = new BigDecimal(text);
        String lower = u.figure("lowerLimit");
        String upper = u.figure("upperLimit");
        if (!lower.isEmpty() && amount.compareTo(new BigDecimal(lower)) < 0) {
            throw ApiError.bad("金额不能小于" + lower);
        }
        if (!upper.isEmpty() && amount.compareTo(new BigDecimal(upper)) > 0) {
            throw ApiError.bad("金额不能大于" + upper);
        }
        BigDecimal fee = money(u.figure("fee"));
        if (amount.compareTo(fee) > 0) {
            throw ApiError.bad("分润账户余额不足");
        }
        String type = req.str("exchangeType");
        JsonObject card = null;
        if ("0".equals(type)) {
            card = cards.get(req.str("bankAccountId"));
            if (card == null || !u.id.equals(Store.text(card, "userId"))) {
                throw ApiError.bad("银行卡信息异常，暂时无法提交申请");
            }
            if (!"1".equals(Store.text(card, "status"))) {
                throw ApiError.bad("银行卡暂未审核通过，暂时无法提交申请");
            }
        } else if ("1".equals(type)) {
            if (u.openId.isEmpty()) {
                throw ApiError.bad("请先绑定微信");
            }
            checkPayPassword(u, req.str("password"));
        } else {
            throw ApiError.bad("请选择提现方式");
        }
        u.figures.put("fee", text(fee.subtract(amount)));
        JsonObject x = newWithdrawal(u, type, card, amount, Store.now());
        x.addProperty("checkNameFlag", req.str("checkNameFlag"));
        x.addProperty("userName", req.str("userName"));
        return withdrawalJson(x);
    }

    /** A withdrawal in process, with its FEE outgo log. */
    private JsonObject newWithdrawal(User u, String type, JsonObject card, BigDecimal amount, String time) {
        JsonObject x = new JsonObject();
        x.addProperty("id", store.nextId("WD"));
        x.addProperty("userId", u.id);
        x.addProperty("typeCode", "FEE");
        x.addProperty("exchangeType", type);
        x.addProperty("bankAccountId", card == null || !"0".equals(type) ? "" : Store.text(card, "id"));
        x.addProperty("cardOwner", card == null || !"0".equals(type) ? u.wechatNickName : Store.text(card, "owner"));
        x.addProperty("accountNumber", card == null || !"0".equals(type) ? u.openId : Store.text(card, "accountNumber"));
        x.addProperty("money", text(amount));
        x.addProperty("balance", text(money(u.figure("fee"))));
        x.addProperty("status", "0");
        x.addProperty("failedReason", "");
        x.addProperty("createTime", time);
        x.addProperty("auditTime", "");
        x.addProperty("updateTime", "");
        withdrawals.put(Store.text(x, "id"), x);
        addLog(u, "FEE", "OUTGO", amount, "0".equals(type) ? "提现至银行卡" : "提现至微信", "", Store.text(x, "id"), time);
        return x;
    }

    /** GET api/app/users/exchanges/transaction?userId&page → WithDrawRecordResponse, newest first. */
    private Object withdrawals(Req req) throws ApiError {
        User u = store.requireUser(req);
        ownUser(u, req.q("userId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : withdrawals.values()) {
            if (u.id.equals(Store.text(x, "userId"))) {
                rows.add(x);
            }
        }
        rows.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
        JsonArray page = new JsonArray();
        JsonObject o = page(rows, req, page);
        for (int i = 0; i < page.size(); i++) {
            page.set(i, withdrawalJson(page.get(i).getAsJsonObject()));
        }
        return o;
    }

    /** GET api/stores/exchanges/transaction/detail?id → WithDrawDetailBean. */
    private Object withdrawal(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject x = withdrawals.get(req.q("id"));
        if (x == null || !u.id.equals(Store.text(x, "userId"))) {
            throw ApiError.bad("提现记录不存在");
        }
        return withdrawalJson(x);
    }

    private JsonObject withdrawalJson(JsonObject x) {
        JsonObject o = x.deepCopy();
        User u = store.users.get(Store.text(x, "userId"));
        o.addProperty("storeOwner", u == null ? "" : u.nickName);
        o.addProperty("storeName", "");
        o.addProperty("storeId", "");
        o.addProperty("operatorId", "");
        return o;
    }

    private static boolean processing(JsonObject x) {
        String s = Store.text(x, "status");
        return s.equals("0") || s.equals("1");
    }

    // ---- recommended members -------------------------------------------------------------------

    /**
     * GET api/app/users/{id}/sons?grade=gold|silver|copper: the members {id} recommended, where
     * {id} is the user (gold), one of the user's members (silver) or one of theirs (copper) →
     * RecommendMemberResponse. Amounts are what the members (personal) and they with their own
     * members (team) paid for orders, today and in all.
     */
    private Object members(Req req) throws ApiError {
        User u = store.requireUser(req);
        String grade = req.q("grade").isEmpty() ? "gold" : req.q("grade");
        int depth = -1;
        for (int i = 0; i < GRADES.length; i++) {
            if (GRADES[i].equals(grade)) {
                depth = i;
            }
        }
        if (depth < 0) {
            throw ApiError.bad("会员等级不正确");
        }
        User head = store.users.get(req.param("id"));
        User up = head;
        for (int i = 0; i < depth && up != null; i++) {
            up = store.users.get(up.invitedBy);
        }
        if (head == null || up != u) {
            throw ApiError.forbidden("只能查看自己推荐的会员");
        }
        String today = Store.today();
        BigDecimal teamToday = BigDecimal.ZERO;
        BigDecimal teamTotal = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (User m : sons(head)) {
            BigDecimal[] own = spent(m, today);
            BigDecimal[] team = teamSpent(m, today);
            teamToday = teamToday.add(team[0]);
            teamTotal = teamTotal.add(team[1]);
            JsonObject o = new JsonObject();
            o.addProperty("userId", m.id);
            o.addProperty("nickName", m.nickName);
            o.addProperty("userName", m.userName);
            o.addProperty("mobile", m.mobile);
            o.addProperty("grade", grade);
            o.addProperty("createTime", millis(m.createTime));
            o.addProperty("memberCount", sons(m).size());
            o.addProperty("personalTodayAmount", text(own[0]));
            o.addProperty("personalTotalAmount", text(own[1]));
            o.addProperty("teamTodayAmount", text(team[0]));
            o.addProperty("teamTotalAmount", text(team[1]));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("todayMoney", text(teamToday));
        o.addProperty("totalMoney", text(teamTotal));
        o.add("teamList", list);
        return o;
    }

    private List<User> sons(User u) {
        List<User> sons = new ArrayList<>();
        for (User m : store.users.values()) {
            if (u.id.equals(m.invitedBy)) {
                sons.add(m);
            }
        }
        return sons;
    }

    /** What the member paid for orders: {today, all}. */
    private BigDecimal[] spent(User m, String today) {
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO};
        List<JsonObject> paid = new ArrayList<>(spending);
        paid.addAll(store.orders.values());
        for (JsonObject o : paid) {
            if (m.id.equals(Store.text(o, "userId")) && "1".equals(Store.text(o, "status"))) {
                BigDecimal total = money(Store.text(o, "total"));
                String time = Store.text(o, "payTime").isEmpty() ? Store.text(o, "createTime") : Store.text(o, "payTime");
                sum[1] = sum[1].add(total);
                if (time.startsWith(today)) {
                    sum[0] = sum[0].add(total);
                }
            }
        }
        return sum;
    }

    /** What the member and everyone below paid: {today, all}. */
    private BigDecimal[] teamSpent(User m, String today) {
        BigDecimal[] sum = spent(m, today);
        for (User s : sons(m)) {
            BigDecimal[] t = teamSpent(s, today);
            sum[0] = sum[0].add(t[0]);
            sum[1] = sum[1].add(t[1]);
        }
        return sum;
    }

    // ---- my reviews ----------------------------------------------------------------------------

    /**
     * GET api/app/orders/comments/me?typeCode&page → EvaluteResponse: the user's reviews of goods
     * (COMMODITY) or of services (any other type), newest first: those of the seed and those
     * published on orders (OrderRoutes), with what they bought.
     */
    private Object myComments(Req req) throws ApiError {
        User u = store.requireUser(req);
        boolean goods = "COMMODITY".equals(req.q("typeCode"));
        List<JsonObject> all = new ArrayList<>(comments);
        for (JsonObject c : OrderRoutes.comments(store)) {
            all.add(orderComment(c));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all) {
            if (u.id.equals(Store.text(c, "userId")) && goods == "COMMODITY".equals(Store.text(c, "typeCode"))) {
                rows.add(c);
            }
        }
        rows.sort((a, b) -> Store.text(b, "commentTime").compareTo(Store.text(a, "commentTime")));
        JsonArray page = new JsonArray();
        JsonObject o = page(rows, req, page);
        for (int i = 0; i < page.size(); i++) {
            JsonObject c = page.get(i).getAsJsonObject().deepCopy();
            c.remove("userId");
            c.addProperty("buyTime", millis(Store.text(c, "buyTime")));
            c.addProperty("commentTime", millis(Store.text(c, "commentTime")));
            if (!c.has("commentPictures")) {
                c.add("commentPictures", new JsonArray());
            }
            page.set(i, c);
        }
        return o;
    }

    /** A review published on an order, in the seed's fields, from the reviewed item of the order. */
    private JsonObject orderComment(JsonObject c) {
        JsonObject order = store.orders.get(Store.text(c, "orderId"));
        JsonObject item = new JsonObject();
        for (JsonElement g : order == null ? new JsonArray() : Store.array(order, "details")) {
            for (JsonElement it : Store.array(g.getAsJsonObject(), "items")) {
                String detail = Store.text(c, "orderDetailId");
                if (item.size() == 0 || detail.equals(Store.text(it.getAsJsonObject(), "orderDetailId"))) {
                    item = it.getAsJsonObject();
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", Store.text(c, "userId"));
        o.addProperty("commentId", Store.text(c, "commentId"));
        o.addProperty("typeCode", Store.text(c, "typeCode"));
        o.addProperty("commodityName", Store.text(item, "name").isEmpty() ? Store.text(c, "name") : Store.text(item, "name"));
        o.addProperty("commodityPicture", Store.text(item, "pictureUrl"));
        o.addProperty("storeName", Store.text(item, "storeName"));
        o.addProperty("storePicture", Store.text(item, "storePictureUrl"));
        o.addProperty("commodityAmount", Store.text(item, "count").isEmpty() ? 1 : Integer.parseInt(Store.text(item, "count")));
        o.addProperty("commodityDetail", Store.text(item, "specification"));
        o.addProperty("buyTime", order == null ? "" : Store.text(order, "createTime"));
        o.addProperty("comment", Store.text(c, "comment"));
        o.addProperty("score", Integer.parseInt(Store.text(c, "score")));
        o.addProperty("commentTime", Store.text(c, "createTime"));
        JsonArray pictures = new JsonArray();
        for (JsonElement p : Store.array(c, "pictureUrls")) {
            JsonObject picture = new JsonObject();
            picture.addProperty("pictureId", String.valueOf(pictures.size() + 1));
            picture.addProperty("pictureUrl", p.getAsString());
            pictures.add(picture);
        }
        o.add("commentPictures", pictures);
        return o;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /**
     * Fills `into` with the rows of the query's page (from 0, the seed's pageSize a page) and
     * answers {count, page, pages, first, last, rows}.
     */
    private JsonObject page(List<JsonObject> all, Req req, JsonArray into) throws ApiError {
        int size = store.setting("pageSize", 10);
        int page = 0;
        if (!req.q("page").isEmpty()) {
            try {
                page = Integer.parseInt(req.q("page"));
            } catch (NumberFormatException e) {
                throw ApiError.bad("页码不正确");
            }
        }
        if (page < 0) {
            throw ApiError.bad("页码不正确");
        }
        int pages = (all.size() + size - 1) / size;
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            into.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(all.size()));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("pages", String.valueOf(pages));
        o.addProperty("first", String.valueOf(page == 0));
        o.addProperty("last", String.valueOf(page >= pages - 1));
        o.add("rows", into);
        return o;
    }

    /** Refuses a body or query userId that names another user (an empty one means the caller). */
    private static void ownUser(User u, String userId) throws ApiError {
        if (!userId.isEmpty() && !userId.equals(u.id)) {
            throw ApiError.forbidden("不能操作其他用户的账户");
        }
    }

    /** The MD5 pay password against the user's. */
    private static void checkPayPassword(User u, String password) throws ApiError {
        if (u.payPasswordMd5.isEmpty()) {
            throw ApiError.bad("请先设置支付密码");
        }
        if (password.isEmpty()) {
            throw ApiError.bad("请输入支付密码");
        }
        if (!u.payPasswordMd5.equalsIgnoreCase(password)) {
            throw ApiError.bad("支付密码错误");
        }
    }

    /** A positive amount of money with at most two decimals, else refused. */
    private static BigDecimal amount(String s) throws ApiError {
        BigDecimal v;
        try {
            v = new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad("请输入有效金额");
        }
        if (v.signum() <= 0 || v.scale() > 2) {
            throw ApiError.bad("请输入有效金额");
        }
        return v;
    }

    /** A stored amount; empty is 0. */
    private static BigDecimal money(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** yyyy-MM-dd[ HH:mm:ss] as epoch milliseconds, 0 when empty. */
    private static long millis(String time) {
        if (time.isEmpty()) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
