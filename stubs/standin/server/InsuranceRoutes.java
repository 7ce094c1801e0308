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
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of car insurance.
 * Paths, bodies and answer fields follow the app's callers and beans:
 * service/CommonHandlerNew (insurers → InsuracesBean, coverages → InsuranceTypesBean, the quote
 * from InsuranceInfoRequest → InsuranceResultBean), service/CommonHandler (the proposal from
 * SaveInsuranceInfoRequest, my policies → InsuranceListResponse of InsuranceListBean, one policy →
 * InsuranceResultBean, the payment from model.BaseRequest → ModelPayDetail) and
 * insurance/business/InsuranceCompanyBiz (InsuranceCompanyBean).
 *
 * <p>The quote and the payment live on other hosts in the app (the premiums host and
 * IWebService.BASE_URL_C_CLIENT); routing ignores the host, so their paths are served here too.
 *
 * <p>A quote prices the chosen coverages from the seed's rates and keeps them; saving a proposal
 * for it adds the people, the uploaded pictures, the coupon and points, runs the underwriting
 * (the ID numbers' check digits) and puts the amount due in Store.orders (typeCode INSURANCE),
 * where the payment settles it. Proposal status: "0" unpaid, "1" paid, "3" underwriting failed;
 * successFlag "1" underwritten, "0" refused. Seed: the "insurance" section.
 */
final class InsuranceRoutes {

    private static final String MONEY_ZERO = "0.00";

    private final Store store;
    private final JsonObject seed;
    /** Quotes and proposals by id: a proposal is its quote with the people and the payment added. */
    private final Map<String, JsonObject> proposals = new LinkedHashMap<>();
    /**
     * The users' coupons, read from the orders part's seed (section "order", "coupons"), which
     * OrderRoutes keeps to itself; a coupon used on a policy is marked used here only.
     */
    private final List<JsonObject> coupons = new ArrayList<>();

    private InsuranceRoutes(Store store) {
        this.store = store;
        this.seed = store.seed.has("insurance") ? store.seed.getAsJsonObject("insurance") : new JsonObject();
        JsonObject order = store.seed.has("order") ? store.seed.getAsJsonObject("order") : new JsonObject();
        for (JsonElement e : Store.array(order, "coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (c.has("overInDays")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, c.get("overInDays").getAsInt());
                c.addProperty("overTime", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 23:59:59");
            }
            coupons.add(c);
        }
    }

    static void register(Routes r, final Store store) {
        InsuranceRoutes a = new InsuranceRoutes(store);

        // Insurers and their coverages: CommonHandlerNew.getCarInsurance / getInsureOptionList.
        r.add("GET", "api/insurances", a::insurers);
        r.add("GET", "api/insurances/types", a::types);

        // The quote: CommonHandlerNew.calculateInsurancePrice, on the premiums host.
        r.add("POST", "api/insurances/401/premiums", a::quote);

        // Proposals: CommonHandler.saveInsuranceInfo, getInsuranceList, getInsuranceOrderDetails.
        r.add("POST", "api/insurances/401/proposals", a::saveProposal);
        r.add("GET", "api/insurances/proposals", a::proposalList);
        r.add("GET", "api/insurances/proposals/{id}", a::proposal);

        // The payment: CommonHandler.postInsuranceOrderInfo, on IWebService.BASE_URL_C_CLIENT.
        r.add("POST", "api/weixin/carservice_online/pay_app_insurance.php", a::pay);

        // Insurance companies: insurance/business/InsuranceCompanyBiz.
        r.add("GET", "api/app/commodities/insurance/company", a::companies);

        // The licence and ID card pictures (CommonHandler.putDrivLicense, typeCode INSURANCE) go
        // to AccountRoutes' POST api/common, which keeps them under images/; a proposal keeps the
        // URLs it is sent as pictureUrl1..4 (ID card front, back, licence front, back).
    }

    // ---- insurers and coverages ---------------------------------------------------------------

    /** InsuracesBean list {id, name, imageUrl, remark}. */
    private Object insurers(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(seed, "insurers")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[] {"id", "name", "imageUrl", "remark"}) {
                o.addProperty(f, Store.text(i, f));
            }
            list.add(o);
        }
        return list;
    }

    /**
     * GET ?insuranceId: the insurer's coverages (InsuranceTypesBean list), the items of the seed's
     * types that the insurer's itemKinds name, without the rates.
     */
    private Object types(Req req) throws ApiError {
        JsonObject insurer = insurer(req.q("insuranceId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(seed, "types")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray kinds = new JsonArray();
            for (JsonElement k : Store.array(t, "itemKinds")) {
                if (offers(insurer, Store.text(k.getAsJsonObject(), "code"))) {
                    k.getAsJsonObject().remove("base");
                    k.getAsJsonObject().remove("rate");
                    kinds.add(k);
                }
            }
            if (kinds.size() > 0) {
                t.add("itemKinds", kinds);
                list.add(t);
            }
        }
        return list;
    }

    /** InsuranceCompanyBean list {id, name, phoneNumber, pictureUrl}. */
    private Object companies(Req req) {
        return Store.array(seed, "companies").deepCopy();
    }

    // ---- the quote ------------------------------------------------------------------------------

    /**
     * Body InsuranceInfoRequest {insuranceId, city, licenseNo, frameNo, engineNo, enrollDate,
     * brandName, carOwnerName, insuredName, insuredIdentifyType, insuredIdentifyNumber, startDate,
     * bzStartDate, risks: [{code, itemKinds: [{code, deductable, amount, key}]}]}. Each chosen item
     * must be one of the insurer's, with an amount among its values, its prerequisite chosen too;
     * every required item must be chosen. Answers the quote (InsuranceResultBean) with the
     * premiums, the user's best coupon and the points that may be used; it is kept under its id.
     */
    private Object quote(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject insurer = insurer(req.str("insuranceId"));
        if (req.str("licenseNo").isEmpty()) {
            throw ApiError.bad("车牌号不能为空");
        }
        String startDate = startDate(req.str("startDate"), "商业险");
        String bzStartDate = startDate(req.str("bzStartDate"), "交强险");
        double factor = insurer.get("rateFactor").getAsDouble();
        double deductibleRate = seed.get("deductibleRate").getAsDouble();

        // code → the chosen {code, deductable, amount} of the request
        Map<String, JsonObject> chosen = new LinkedHashMap<>();
        for (JsonElement re : req.obj().has("risks") ? req.obj().getAsJsonArray("risks") : new JsonArray()) {
            JsonObject risk = re.getAsJsonObject();
            JsonObject type = type(Store.text(risk, "code"));
            for (JsonElement ke : Store.array(risk, "itemKinds")) {
                JsonObject kind = ke.getAsJsonObject();
                if (item(type, Store.text(kind, "code")) == null || !offers(insurer, Store.text(kind, "code"))) {
                    throw ApiError.bad("险种不存在: " + Store.text(kind, "code"));
                }
                chosen.put(Store.text(kind, "code"), kind);
            }
        }
        if (chosen.isEmpty()) {
            throw ApiError.bad("请至少选择一个险种");
        }

        BigDecimal bz = BigDecimal.ZERO;
        BigDecimal bus = BigDecimal.ZERO;
        BigDecimal sumAmount = BigDecimal.ZERO;
        List<String> lines = new ArrayList<>();
        JsonArray risks = new JsonArray();
        for (JsonElement te : Store.array(seed, "types")) {
            JsonObject type = te.getAsJsonObject();
            JsonArray kinds = new JsonArray();
            for (JsonElement ie : Store.array(type, "itemKinds")) {
                JsonObject item = ie.getAsJsonObject();
                String name = Store.text(item, "name");
                JsonObject kind = chosen.get(Store.text(item, "code"));
                if (!offers(insurer, Store.text(item, "code"))) {
                    continue;
                }
                if (kind == null) {
                    if ("1".equals(Store.text(item, "requested"))) {
                        throw ApiError.bad("必须投保: " + name);
                    }
                    continue;
                }
                String pre = Store.text(item, "precondition");
                if (!pre.isEmpty() && !chosen.containsKey(pre)) {
                    throw ApiError.bad("投保\"" + name + "\"须先投保\"" + Store.text(item, "preconditionDescription") + "\"");
                }
                JsonObject value = value(item, Store.text(kind, "amount"));
                if (value == null) {
                    throw ApiError.bad("保额不在可选范围: " + name);
                }
                boolean deductible = !Store.text(item, "deductable").isEmpty()
                        && !Store.text(kind, "deductable").isEmpty();
                double amount = Double.parseDouble(Store.text(value, "value"));
                double premium = item.get("base").getAsDouble() + item.get("rate").getAsDouble() * amount;
                if (deductible) {
                    premium *= 1 + deductibleRate;
                }
                BigDecimal p = money(premium * factor);
                if ("BZ".equals(Store.text(type, "riskCode"))) {
                    bz = bz.add(p);
                } else {
                    bus = bus.add(p);
                }
                sumAmount = sumAmount.add(BigDecimal.valueOf(amount));
                lines.add(name + " " + Store.text(value, "displayValue") + (deductible ? " 不计免赔" : "")
                        + " ￥" + p.toPlainString());
                JsonObject k = new JsonObject();
                k.addProperty("itemKindCode", Store.text(item, "code"));
                k.addProperty("modeName", name);
                k.addProperty("amount", Store.text(value, "value"));
                k.addProperty("deductableCode", deductible ? "1" : "0");
                k.addProperty("premium", p.toPlainString());
                k.addProperty("riskCode", Store.text(type, "riskCode"));
                k.addProperty("startDate", "BZ".equals(Store.text(type, "riskCode")) ? bzStartDate : startDate);
                kinds.add(k);
            }
            if (kinds.size() > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("riskCode", Store.text(type, "riskCode"));
                r.addProperty("riskName", Store.text(type, "riskName"));
                r.add("itemKinds", kinds);
                risks.add(r);
            }
        }
        BigDecimal sum = bz.add(bus);

        JsonObject q = new JsonObject();
        q.addProperty("id", store.nextId("INS"));
        q.addProperty("userId", u.id);
        q.addProperty("insuranceCode", Store.text(insurer, "id"));
        q.addProperty("insuranceName", Store.text(insurer, "name"));
        q.addProperty("insurancePic", Store.text(insurer, "imageUrl"));
        q.addProperty("carLicenseNO", req.str("licenseNo"));
        q.addProperty("city", req.str("city"));
        q.addProperty("carFrameNo", req.str("frameNo"));
        q.addProperty("carEngineNo", req.str("engineNo"));
        q.addProperty("carEnrollDate", req.str("enrollDate"));
        q.addProperty("carStandardName", req.str("brandName"));
        q.addProperty("carOwnerName", req.str("carOwnerName"));
        q.addProperty("startDate", startDate);
        q.addProperty("endDate", yearEnd(startDate));
        q.addProperty("bzStartDate", bzStartDate);
        q.addProperty("bzEndDate", yearEnd(bzStartDate));
        q.addProperty("startHour", "0");
        q.addProperty("endHour", "24");
        q.addProperty("bzStartHour", "0");
        q.addProperty("bzEndHour", "24");
        q.addProperty("bzPremium", bz.toPlainString());
        q.addProperty("busPremium", bus.toPlainString());
        q.addProperty("premium", sum.toPlainString());
        q.addProperty("sumPremium", sum.toPlainString());
        q.addProperty("sumAmount", sumAmount.setScale(0, RoundingMode.HALF_UP).toPlainString());
        q.addProperty("riskCount", String.valueOf(lines.size()));
        q.addProperty("riskDescription", String.join("{\\n}", lines));
        q.add("risks", risks);
        q.addProperty("createDate", Store.now());
        discounts(q, u, sum);
        proposals.put(Store.text(q, "id"), q);
        return resultBean(q);
    }

    /** The user's best coupon for this amount and the points that may be used (quote fields). */
    private void discounts(JsonObject q, User u, BigDecimal sum) {
        int usable = 0;
        JsonObject best = null;
        for (JsonObject c : coupons) {
            if (u.id.equals(Store.text(c, "userId")) && couponOff(c, sum).signum() > 0) {
                usable++;
                if (best == null || couponOff(c, sum).compareTo(couponOff(best, sum)) > 0) {
                    best = c;
                }
            }
        }
        q.addProperty("couponCount", String.valueOf(usable));
        q.addProperty("coupon", best == null ? MONEY_ZERO : couponOff(best, sum).toPlainString());
        q.addProperty("couponId", best == null ? "" : Store.text(best, "id"));
        int perYuan = seed.get("markPerYuan").getAsInt();
        int minMark = seed.get("minMark").getAsInt();
        BigDecimal cap = sum.multiply(BigDecimal.valueOf(seed.get("maxMarkShare").getAsDouble()));
        int yuan = Math.min(u.mark / perYuan, cap.intValue());
        boolean can = u.mark >= minMark && yuan > 0;
        q.addProperty("canUseMark", can ? "1" : "0");
        q.addProperty("mark", can ? String.valueOf(yuan * perYuan) : "0");
        q.addProperty("markMoney", can ? money(yuan).toPlainString() : MONEY_ZERO);
    }

    // ---- proposals ------------------------------------------------------------------------------

    /**
     * Body SaveInsuranceInfoRequest {id (the quote), carOwner*, applicant*, insured*, receiver*,
     * pics [{url, type}], couponIds, canUseMark}. The people are checked as the app checks them;
     * underwriting then passes or refuses (successFlag). The amount due is the premium less the
     * coupon and, with canUseMark "1", the points; an underwritten proposal is put in Store.orders
     * to be paid. Saving the same quote again replaces its unpaid proposal.
     */
    private Object saveProposal(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject p = own(u, req.str("id"), "报价不存在,请重新报价");
        if (paid(p)) {
            throw ApiError.bad("该保单已支付");
        }
        person(req, "carOwner", "车主");
        person(req, "applicant", "被保险人");
        if (req.str("receiverName").isEmpty()) {
            throw ApiError.bad("请输入收件人姓名");
        }
        if (!req.str("receiverMobile").matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的收件人手机号");
        }
        if (req.str("receiverAddress").isEmpty()) {
            throw ApiError.bad("请输入收件地址");
        }
        JsonObject pictures = new JsonObject();
        for (JsonElement e : req.obj().has("pics") && req.obj().get("pics").isJsonArray()
                ? req.obj().getAsJsonArray("pics") : new JsonArray()) {
            JsonObject pic = e.getAsJsonObject();
            String type = Store.text(pic, "type");
            if (!type.matches("[1-4]") || Store.text(pic, "url").isEmpty()) {
                throw ApiError.bad("证件照片不正确");
            }
            pictures.addProperty("pictureUrl" + type, Store.text(pic, "url"));
        }
        BigDecimal premium = new BigDecimal(Store.text(p, "premium"));
        JsonObject coupon = null;
        for (JsonElement e : Store.array(req.obj(), "couponIds")) {
            String id = e.isJsonNull() ? "" : e.getAsString();
            if (id.isEmpty()) {
                continue;
            }
            JsonObject c = coupon(id);
            if (coupon != null || c == null || !u.id.equals(Store.text(c, "userId"))
                    || couponOff(c, premium).signum() == 0) {
                throw ApiError.bad("优惠券不可用");
            }
            coupon = c;
        }

        for (String f : new String[] {"carOwnerName", "carOwnerMobile", "carOwnerIdentifyNumber",
                "applicantName", "applicantMobile", "applicantIdentifyNumber", "insuredName",
                "insuredMobile", "insuredIdentifyNumber", "receiverName", "receiverMobile", "receiverAddress"}) {
            p.addProperty(f, req.str(f));
        }
        p.addProperty("carOwnerIdentifyType", "01");
        p.addProperty("applicantIdentifyType", "01");
        p.addProperty("insuredIdentifyType", "01");
        for (int i = 1; i <= 4; i++) {
            p.addProperty("pictureUrl" + i, Store.text(pictures, "pictureUrl" + i));
        }

        discounts(p, u, premium);
        BigDecimal off = coupon == null ? BigDecimal.ZERO : couponOff(coupon, premium);
        p.addProperty("couponCount", coupon == null ? "0" : "1");
        p.addProperty("couponId", coupon == null ? "" : Store.text(coupon, "id"));
        p.addProperty("coupon", off.setScale(2, RoundingMode.HALF_UP).toPlainString());
        BigDecimal due = premium.subtract(off);
        boolean useMark = "1".equals(req.str("canUseMark")) && "1".equals(Store.text(p, "canUseMark"));
        if (useMark) {
            due = due.subtract(new BigDecimal(Store.text(p, "markMoney")));
        } else {
            p.addProperty("mark", "0");
            p.addProperty("markMoney", MONEY_ZERO);
        }
        p.addProperty("sumPremium", due.max(BigDecimal.ZERO).toPlainString());

        String refusal = !idNumberValid(req.str("carOwnerIdentifyNumber")) ? "车主证件号码校验不通过"
                : !idNumberValid(req.str("applicantIdentifyNumber")) ? "被保险人证件号码校验不通过" : "";
        p.addProperty("successFlag", refusal.isEmpty() ? "1" : "0");
        p.addProperty("status", refusal.isEmpty() ? "0" : "3");
        p.addProperty("resultInfoDesc", refusal.isEmpty() ? "核保通过" : "核保失败: " + refusal);
        p.addProperty("busProposalNo", refusal.isEmpty() ? "BUS" + Store.text(p, "id") : "");
        p.addProperty("bzProposalNo", refusal.isEmpty() ? "BZ" + Store.text(p, "id") : "");
        p.addProperty("proposed", "1");
        p.addProperty("createTime", Store.now());
        store.orders.remove(Store.text(p, "id"));
        if (refusal.isEmpty()) {
            JsonObject order = new JsonObject();
            order.addProperty("id", Store.text(p, "id"));
            order.addProperty("userId", u.id);
            order.addProperty("typeCode", "INSURANCE");
            order.addProperty("total", Store.text(p, "sumPremium"));
            order.addProperty("status", "0");
            order.addProperty("payMode", "");
            store.orders.put(Store.text(p, "id"), order);
        }
        return resultBean(p);
    }

    /** One side of the proposal: name, mobile and an 18-character ID number. */
    private static void person(Req req, String prefix, String who) throws ApiError {
        if (req.str(prefix + "Name").isEmpty()) {
            throw ApiError.bad("请输入" + who + "姓名");
        }
        if (!req.str(prefix + "Mobile").matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的" + who + "手机号");
        }
        if (req.str(prefix + "IdentifyNumber").length() != 18) {
            throw ApiError.bad("请输入18位" + who + "身份证号");
        }
    }

    /**
     * GET ?countsPage&index&status: the user's proposals, newest first, of this status when given
     * (InsuranceListResponse {page, pages, first, count, rows}).
     */
    private Object proposalList(Req req) throws ApiError {
        User u = store.requireUser(req);
        int size = positive(req.q("countsPage"), 20);
        int page = positive(req.q("index"), 1);
        String status = req.q("status");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : proposals.values()) {
            if (u.id.equals(Store.text(p, "userId")) && p.has("proposed")
                    && (status.isEmpty() || status.equals(status(p)))) {
                all.add(0, p);
            }
        }
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(resultBean(all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(all.size()));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("pages", String.valueOf(pages));
        o.addProperty("first", String.valueOf(page == 1));
        o.add("rows", rows);
        return o;
    }

    /** One proposal of the user (InsuranceResultBean). */
    private Object proposal(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject p = own(u, req.param("id"), "保单不存在");
        if (!p.has("proposed")) {
            throw ApiError.bad("保单不存在");
        }
        return resultBean(p);
    }

    // ---- the payment -------------------------------------------------------------------------

    /**
     * Body model.BaseRequest {fun "Pay", payMode BALANCE or WXPAY, token, openid, insurance_id}.
     * BALANCE takes the amount due from the user's balance (and the points used) and marks the
     * proposal paid; WXPAY answers the WeChat pay request and leaves it unpaid until WeChat
     * reports. Answers ModelPayDetail {orderId = the proposal id, payMode, tranAmt, ...}.
     */
    private Object pay(Req req) throws ApiError {
        String token = req.str("token").isEmpty() ? req.header("token") : req.str("token");
        if (token.isEmpty() || Store.LOGGED_OUT_TOKEN.equals(token)) {
            throw ApiError.token("未登录,缺少token,请先登录");
        }
        User u = store.userByToken(token);
        if (u == null) {
            throw ApiError.token("token无效或已过期,请重新登录");
        }
        if (!"Pay".equals(req.str("fun"))) {
            throw ApiError.bad("不支持的接口: " + req.str("fun"));
        }
        JsonObject p = own(u, req.str("insurance_id"), "保单不存在");
        if (!p.has("proposed")) {
            throw ApiError.bad("请先提交投保信息");
        }
        if ("0".equals(Store.text(p, "successFlag"))) {
            throw ApiError.bad("核保未通过,不能支付");
        }
        if (paid(p)) {
            throw ApiError.bad("该保单已支付");
        }
        String mode = req.str("payMode");
        BigDecimal due = new BigDecimal(Store.text(p, "sumPremium"));
        JsonObject order = store.orders.get(Store.text(p, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("orderId", Store.text(p, "id"));
        o.addProperty("payMode", mode);
        o.addProperty("tranAmt", due.toPlainString());
        o.addProperty("productName", Store.text(p, "insuranceName"));
        o.addProperty("orderDesc", "车险 " + Store.text(p, "carLicenseNO"));
        o.addProperty("requestTime", Store.now());
        if ("BALANCE".equals(mode)) {
            BigDecimal balance = new BigDecimal(u.figure("balance").isEmpty() ? "0" : u.figure("balance"));
            int mark = Integer.parseInt(Store.text(p, "mark"));
            if (balance.compareTo(due) < 0) {
                throw ApiError.bad("余额不足");
            }
            if (u.mark < mark) {
                throw ApiError.bad("积分不足,请重新提交投保信息");
            }
            JsonObject coupon = coupon(Store.text(p, "couponId"));
            if (coupon != null && !"1".equals(couponStatus(coupon))) {
                throw ApiError.bad("优惠券已失效,请重新提交投保信息");
            }
            u.figures.put("balance", balance.subtract(due).setScale(2, RoundingMode.HALF_UP).toPlainString());
            u.mark -= mark;
            if (coupon != null) {
                coupon.addProperty("status", "2");
            }
            p.addProperty("status", "1");
            p.addProperty("payTime", Store.now());
            order.addProperty("status", "1");
        } else if ("WXPAY".equals(mode)) {
            o.addProperty("appId", "WECHAT_APP_ID");
            o.addProperty("partnerId", "standin-partner");
            o.addProperty("prepayId", "wx-prepay-" + Store.text(p, "id"));
            o.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("packageValue", "Sign=WXPay");
            o.addProperty("sign", "standin");
        } else {
            throw ApiError.bad("不支持的支付方式: " + mode);
        }
        order.addProperty("payMode", mode);
        p.addProperty("payMode", mode);
        return o;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The proposal's status; one paid through Store.orders by another path counts as paid. */
    private String status(JsonObject p) {
        JsonObject order = store.orders.get(Store.text(p, "id"));
        if ("0".equals(Store.text(p, "status")) && order != null && "1".equals(Store.text(order, "status"))) {
            p.addProperty("status", "1");
        }
        return Store.text(p, "status");
    }

    private boolean paid(JsonObject p) {
        return "1".equals(status(p));
    }

    /** The answer for a quote or proposal: its fields as InsuranceResultBean and InsuranceListBean read them. */
    private JsonObject resultBean(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("premium");
        o.remove("proposed");
        o.remove("risks");
        status(p);
        o.addProperty("status", Store.text(p, "status"));
        o.addProperty("orderNumber", Store.text(p, "id"));
        o.addProperty("carModelCode", Store.text(p, "carStandardName"));
        if (p.has("applicantName")) {
            JsonObject insured = new JsonObject();
            insured.addProperty("insuredName", Store.text(p, "applicantName"));
            insured.addProperty("insuredMobile", Store.text(p, "applicantMobile"));
            insured.addProperty("insuredIdentifyNumber", Store.text(p, "applicantIdentifyNumber"));
            insured.addProperty("insuredIdentifyType", "01");
            insured.addProperty("proposalId", Store.text(p, "id"));
            JsonArray insureds = new JsonArray();
            insureds.add(insured);
            o.add("insureds", insureds);
        }
        JsonArray kinds = new JsonArray();
        for (JsonElement r : Store.array(p, "risks")) {
            for (JsonElement k : Store.array(r.getAsJsonObject(), "itemKinds")) {
                kinds.add(k.deepCopy());
            }
        }
        o.add("itemKinds", kinds);
        return o;
    }

    private JsonObject coupon(String id) {
        for (JsonObject c : coupons) {
            if (!id.isEmpty() && id.equals(Store.text(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    /** "4" for an unused coupon past its end time, else its status (1 unused, 2 used). */
    private static String couponStatus(JsonObject c) {
        String s = Store.text(c, "status");
        if ("1".equals(s) && "1".equals(Store.text(c, "timeRestricted"))
                && Store.text(c, "overTime").compareTo(Store.now()) < 0) {
            return "4";
        }
        return s;
    }

    /**
     * What this coupon takes off this premium: its discount (discountType "0") or the part its
     * rate leaves out (discountType "1"), once the premium reaches its amount; 0 when unusable.
     */
    private static BigDecimal couponOff(JsonObject c, BigDecimal money) {
        if (!"1".equals(couponStatus(c)) || new BigDecimal(number(Store.text(c, "amount"))).compareTo(money) > 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal discount = new BigDecimal(number(Store.text(c, "discount")));
        BigDecimal off = "1".equals(Store.text(c, "discountType"))
                ? money.multiply(BigDecimal.ONE.subtract(discount)) : discount;
        return off.min(money).setScale(2, RoundingMode.HALF_UP);
    }

    private static String number(String s) {
        return s.trim().matches("\\d+(\\.\\d+)?") ? s.trim() : "0";
    }

    private JsonObject own(User u, String id, String missing) throws ApiError {
        JsonObject p = proposals.get(id);
        if (id.isEmpty() || p == null) {
            throw ApiError.bad(missing);
        }
        if (!u.id.equals(Store.text(p, "userId"))) {
            throw ApiError.forbidden("不能查看其他用户的保单");
        }
        return p;
    }

    private JsonObject insurer(String id) throws ApiError {
        if (id.isEmpty()) {
            throw ApiError.bad("请选择保险公司");
        }
        for (JsonElement e : Store.array(seed, "insurers")) {
            if (id.equals(Store.text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw ApiError.bad("保险公司不存在");
    }

    /** Whether the insurer's itemKinds name this coverage item. */
    private static boolean offers(JsonObject insurer, String code) {
        for (JsonElement e : Store.array(insurer, "itemKinds")) {
            if (code.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject type(String riskCode) throws ApiError {
        for (JsonElement e : Store.array(seed, "types")) {
            if (riskCode.equals(Store.text(e.getAsJsonObject(), "riskCode"))) {
                return e.getAsJsonObject();
            }
        }
        throw ApiError.bad("险种不存在: " + riskCode);
    }

    private static JsonObject item(JsonObject type, String code) {
        for (JsonElement e : Store.array(type, "itemKinds")) {
            if (code.equals(Store.text(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject value(JsonObject item, String amount) {
        for (JsonElement e : Store.array(item, "values")) {
            if (amount.equals(Store.text(e.getAsJsonObject(), "value"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A start date: yyyy-MM-dd and after today, as insurance starts the next day at the earliest. */
    private static String startDate(String s, String which) throws ApiError {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            f.parse(s);
        } catch (ParseException e) {
            throw ApiError.bad("请选择" + which + "生效日期");
        }
        if (s.compareTo(Store.today()) <= 0) {
            throw ApiError.bad(which + "生效日期须晚于今天");
        }
        return s;
    }

    /** The last day of a one-year policy starting on this date. */
    private static String yearEnd(String start) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(start));
        } catch (ParseException e) {
            c.setTime(new Date());
        }
        c.add(Calendar.YEAR, 1);
        c.add(Calendar.DATE, -1);
        return f.format(c.getTime());
    }

    /** The check digit of a Chinese resident ID number (GB 11643-1999). */
    static boolean idNumberValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    private static int positive(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
