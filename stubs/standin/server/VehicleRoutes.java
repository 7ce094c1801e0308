package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of vehicles,
 * packages and services. Vehicles: user/business/VechiclManagerBiz (list, add, edit, set
 * the default, delete; VehicleBean). Packages and services: module/userpage/PackageService through
 * PackagePresenter (my packages, PackageResponse), ServiceLogPresenter (a package's usage log,
 * PackageLogBean), ServicePresenter and ServiceTypePresenter (my services, ServiceResponse,
 * ServiceTypeBean) and ServiceMallPresenter.verficateQrCode (using a service at a store,
 * VerficateQrResponse). The store list that the last screen shows is StoreRoutes' api/stores.
 *
 * <p>A package item is one service of a package with count uses. Each use has the id
 * "<itemId>-<n>" and is unused ("0"), used ("1", with its store and time) or expired ("2", unused
 * after the item's overTime). Each use is a verification code in the order part's code table
 * (OrderRoutes.verificationCodes: id, userId, packageId, commodityBomId, qrCode, status, storeId,
 * consumeTime), so the QR code screen and OrderRoutes' verification see the same uses; a use is
 * used when its code is. Seed: the "vehicle" section.
 */
final class VehicleRoutes {

    /** One use of a package item: its verification code. */
    private static final class Use {
        String id;
        JsonObject code;

        boolean used() {
            return "1".equals(Store.text(code, "status"));
        }
    }

    /** One service of a package: the seed's item fields, its package and its uses. */
    private static final class Item {
        JsonObject fields;
        Pkg pkg;
        final List<Use> uses = new ArrayList<>();

        String f(String name) {
            return Store.text(fields, name);
        }

        boolean expired() {
            return !f("overTime").isEmpty() && f("overTime").compareTo(Store.today()) < 0;
        }

        String status(Use use) {
            if (use.used()) {
                return "1";
            }
            return expired() ? "2" : "0";
        }

        int usable() {
            int n = 0;
            for (Use u : uses) {
                if ("0".equals(status(u))) {
                    n++;
                }
            }
            return n;
        }
    }

    private static final class Pkg {
        String packageId;
        String userId;
        String packageName;
        final List<Item> items = new ArrayList<>();
    }

    private final Store store;
    /** Vehicles by id, in the order they were added; each holds userId and the VehicleBean fields. */
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    private final List<Pkg> packages = new ArrayList<>();
    private final Random random = new Random();
    private int lastVehicleId;

    private VehicleRoutes(Store store) {
        this.store = store;
        JsonObject seed = store.seed.has("vehicle") ? store.seed.getAsJsonObject("vehicle") : new JsonObject();
        for (JsonElement e : Store.array(seed, "vehicles")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            vehicles.put(Store.text(v, "id"), v);
            lastVehicleId = Math.max(lastVehicleId, number(Store.text(v, "id")));
        }
        for (JsonElement e : Store.array(seed, "packages")) {
            JsonObject o = e.getAsJsonObject();
            Pkg p = new Pkg();
            p.packageId = Store.text(o, "packageId");
            p.userId = Store.text(o, "userId");
            p.packageName = Store.text(o, "packageName");
            for (JsonElement ie : Store.array(o, "items")) {
                Item item = new Item();
                item.fields = ie.getAsJsonObject().deepCopy();
                item.pkg = p;
                int count = item.fields.has("count") ? item.fields.get("count").getAsInt() : 0;
                for (int i = 1; i <= count; i++) {
                    Use use = new Use();
                    use.id = item.f("id") + "-" + i;
                    use.code = new JsonObject();
                    use.code.addProperty("id", use.id);
                    use.code.addProperty("userId", p.userId);
                    use.code.addProperty("packageId", p.packageId);
                    use.code.addProperty("commodityBomId", item.f("commodityBomId"));
                    use.code.addProperty("commodityDetailId", item.f("commodityDetailId"));
                    use.code.addProperty("qrCode", String.format(Locale.ROOT, "%06d%06d",
                            random.nextInt(1000000), random.nextInt(1000000)));
                    use.code.addProperty("status", "0");
                    use.code.addProperty("overTime", item.f("overTime"));
                    use.code.addProperty("storeId", "");
                    use.code.addProperty("consumeTime", "");
                    item.uses.add(use);
                    OrderRoutes.verificationCodes(store).add(use.code);
                }
                p.items.add(item);
            }
            packages.add(p);
        }
        // The logged uses are the first uses of their item.
        for (JsonElement e : Store.array(seed, "usageLogs")) {
            JsonObject log = e.getAsJsonObject();
            Item item = item(Store.text(log, "itemId"));
            Use use = item == null ? null : firstUnused(item);
            if (use != null) {
                use.code.addProperty("status", "1");
                use.code.addProperty("storeId", Store.text(log, "storeId"));
                use.code.addProperty("consumeTime", Store.text(log, "serviceTime"));
            }
        }
        for (User u : store.users.values()) {
            updateFigures(u);
        }
    }

    /** Registers after OrderRoutes, whose code table the uses join. */
    static void register(Routes r, final Store store) {
        VehicleRoutes v = new VehicleRoutes(store);

        // Vehicles: user/business/VechiclManagerBiz (body {owner, phone, license, mode, selected}).
        r.add("GET", "api/users/{id}/cars", v::vehicleList);
        r.add("POST", "api/users/{id}/cars", v::addVehicle);
        r.add("PUT", "api/users/cars/{id}", v::editVehicle);
        r.add("PUT", "api/users/cars/{id}/selected", v::selectVehicle);
        r.add("DELETE", "api/users/cars/{id}", v::deleteVehicle);

        // Packages and services: module/userpage/presenter/PackagePresenter, ServiceLogPresenter,
        // ServicePresenter, ServiceTypePresenter. A use is redeemed (ServiceMallPresenter.verficateQrCode)
        // through OrderRoutes' PUT api/users/verifications, which holds each use's code.
        r.add("GET", "api/commodities/packages/users", v::packageList);
        r.add("GET", "api/commodities/packages/details", v::usageLog);
        r.add("GET", "api/commodities/packages/conditions", v::serviceList);
        r.add("GET", "api/commodities/packages/types", v::serviceTypes);
    }

    // ---- vehicles --------------------------------------------------------------------------------

    /** The user's vehicles (VehicleBean list), the default one first. */
    private Object vehicleList(Req req) throws ApiError {
        User u = pathUser(req);
        JsonArray list = new JsonArray();
        for (JsonObject v : vehiclesOf(u)) {
            if ("1".equals(Store.text(v, "selected"))) {
                list.add(v);
            }
        }
        for (JsonObject v : vehiclesOf(u)) {
            if (!"1".equals(Store.text(v, "selected"))) {
                list.add(v);
            }
        }
        return list;
    }

    private Object addVehicle(Req req) throws ApiError {
        User u = pathUser(req);
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(++lastVehicleId));
        v.addProperty("userId", u.id);
        fill(v, req, u);
        vehicles.put(Store.text(v, "id"), v);
        updateFigures(u);
        return v;
    }

    private Object editVehicle(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject v = ownVehicle(u, req.param("id"));
        fill(v, req, u);
        return v;
    }

    /** PUT with no body: this vehicle becomes the default, the others stop being it. */
    private Object selectVehicle(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject v = ownVehicle(u, req.param("id"));
        for (JsonObject other : vehiclesOf(u)) {
            other.addProperty("selected", "0");
        }
        v.addProperty("selected", "1");
        return v;
    }

    /** Answers a map (VechiclManageService.deleteVechil reads Map) naming the deleted vehicle. */
    private Object deleteVehicle(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonObject v = ownVehicle(u, req.param("id"));
        vehicles.remove(Store.text(v, "id"));
        updateFigures(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(v, "id"));
        return o;
    }

    /** Takes {owner, phone, license, mode, selected} into the vehicle, refusing wrong values. */
    private void fill(JsonObject v, Req req, User u) throws ApiError {
        String owner = req.str("owner");
        String phone = req.str("phone");
        String license = req.str("license").toUpperCase();
        String mode = req.str("mode");
        if (owner.isEmpty()) {
            throw ApiError.bad("请输入车主姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的手机号码");
        }
        if (license.isEmpty()) {
            throw ApiError.bad("请输入车牌号码");
        }
        if (mode.isEmpty()) {
            throw ApiError.bad("请选择车型");
        }
        for (JsonObject other : vehiclesOf(u)) {
            if (other != v && license.equals(Store.text(other, "license"))) {
                throw ApiError.bad("该车牌号已添加");
            }
        }
        boolean selected = "1".equals(req.str("selected"));
        if (selected) {
            for (JsonObject other : vehiclesOf(u)) {
                other.addProperty("selected", "0");
            }
        }
        v.addProperty("owner", owner);
        v.addProperty("phone", phone);
        v.addProperty("license", license);
        v.addProperty("mode", mode);
        v.addProperty("selected", selected ? "1" : "0");
    }

    /** The token's user, who must be the one the path names. */
    private User pathUser(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (!u.id.equals(req.param("id"))) {
            throw ApiError.forbidden("不能操作其他用户的车辆");
        }
        return u;
    }

    private JsonObject ownVehicle(User u, String id) throws ApiError {
        JsonObject v = vehicles.get(id);
        if (v == null) {
            throw ApiError.bad("车辆不存在");
        }
        if (!u.id.equals(Store.text(v, "userId"))) {
            throw ApiError.forbidden("不能操作其他用户的车辆");
        }
        return v;
    }

    private List<JsonObject> vehiclesOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : vehicles.values()) {
            if (u.id.equals(Store.text(v, "userId"))) {
                list.add(v);
            }
        }
        return list;
    }

    // ---- packages ----------------------------------------------------------------------------------

    /**
     * The user's packages (PackageResponse list). An item's useCount is the number of uses still
     * usable, as the screen shows it ("共5次  3次可用"); its packageStatus is "1" when all its uses
     * are used, otherwise "0" (an expired item shows its past end date). A package's is "1" when
     * none of its items has a usable use left.
     */
    private Object packageList(Req req) throws ApiError {
        User u = store.requireUser(req);
        JsonArray list = new JsonArray();
        for (Pkg p : packagesOf(u)) {
            boolean usable = false;
            JsonArray items = new JsonArray();
            for (Item item : p.items) {
                JsonObject o = itemJson(item);
                usable |= item.usable() > 0;
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("packageId", p.packageId);
            o.addProperty("packageName", p.packageName);
            o.addProperty("packageStatus", usable ? "0" : "1");
            o.add("list", items);
            list.add(o);
        }
        return list;
    }

    private JsonObject itemJson(Item item) {
        JsonObject o = item.fields.deepCopy();
        int used = 0;
        for (Use use : item.uses) {
            if ("1".equals(item.status(use))) {
                used++;
            }
        }
        // "1" shows "已使用完" (used up); "0" shows the item's end date and its buttons.
        String status = used == item.uses.size() ? "1" : "0";
        // AvaliableMallActivity uses the item's id as the use to take: the next usable one.
        Use next = firstUnused(item);
        o.addProperty("id", next == null ? item.f("id") : next.id);
        o.addProperty("count", String.valueOf(item.uses.size()));
        o.addProperty("useCount", String.valueOf(item.usable()));
        o.addProperty("userId", item.pkg.userId);
        o.addProperty("packageId", item.pkg.packageId);
        o.addProperty("packageName", item.pkg.packageName);
        o.addProperty("packageStatus", status);
        o.addProperty("status", status);
        return o;
    }

    /**
     * GET ?usedFlag&packageId&serviceId (each optional): one group per package item (PackageLogBean
     * {serviceName, serviceDetails}) with its uses; usedFlag keeps the uses of that status.
     */
    private Object usageLog(Req req) throws ApiError {
        User u = store.requireUser(req);
        String usedFlag = req.q("usedFlag");
        if (!usedFlag.isEmpty() && !Arrays.asList("0", "1", "2").contains(usedFlag)) {
            throw ApiError.bad("usedFlag参数错误");
        }
        JsonArray list = new JsonArray();
        for (Item item : itemsOf(u, req.q("packageId"), req.q("serviceId"))) {
            JsonArray details = new JsonArray();
            for (Use use : item.uses) {
                String status = item.status(use);
                if (!usedFlag.isEmpty() && !usedFlag.equals(status)) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("serviceDetailId", use.id);
                d.addProperty("serviceName", item.f("commodityDetailName"));
                d.addProperty("packageId", item.pkg.packageId);
                d.addProperty("storeName", storeName(use));
                d.addProperty("serviceTime", Store.text(use.code, "consumeTime"));
                d.addProperty("status", status);
                d.addProperty("overTime", item.f("overTime"));
                d.addProperty("timeRestricted", item.f("timeRestricted"));
                d.addProperty("servicePicUrl", item.f("commodityPicUrl"));
                details.add(d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("serviceName", item.f("commodityDetailName"));
            o.add("serviceDetails", details);
            list.add(o);
        }
        return list;
    }

    /**
     * GET ?status&packageId&serviceId: the user's uses, status "0" the usable ones and "1" the
     * used or expired ones, grouped by area and type (ServiceResponse {city, district, typeCode,
     * list}); each InnerServiceBean is one use, its id the one that is used at a store.
     */
    private Object serviceList(Req req) throws ApiError {
        User u = store.requireUser(req);
        String status = req.q("status");
        if (!status.isEmpty() && !status.equals("0") && !status.equals("1")) {
            throw ApiError.bad("status参数错误");
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Item item : itemsOf(u, req.q("packageId"), req.q("serviceId"))) {
            for (Use use : item.uses) {
                String s = item.status(use);
                if (status.equals("0") && !s.equals("0") || status.equals("1") && s.equals("0")) {
                    continue;
                }
                String key = item.f("city") + "|" + item.f("district") + "|" + item.f("typeCode");
                JsonObject group = groups.get(key);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("city", item.f("city"));
                    group.addProperty("district", item.f("district"));
                    group.addProperty("typeCode", item.f("typeCode"));
                    group.add("list", new JsonArray());
                    groups.put(key, group);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", use.id);
                o.addProperty("serviceId", item.f("serviceId"));
                o.addProperty("packageId", item.pkg.packageId);
                o.addProperty("serviceName", item.f("commodityDetailName"));
                o.addProperty("storeName", storeName(use));
                o.addProperty("content", item.f("content"));
                o.addProperty("city", item.f("city"));
                o.addProperty("district", item.f("district"));
                o.addProperty("typeCode", item.f("typeCode"));
                o.addProperty("pictureUrl", item.f("commodityPicUrl"));
                o.addProperty("beginTime", item.f("beginTime"));
                o.addProperty("overTime", item.f("overTime"));
                o.addProperty("timeRestricted", item.f("timeRestricted"));
                o.addProperty("status", s);
                group.getAsJsonArray("list").add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) {
            list.add(g);
        }
        return list;
    }

    /** GET ?packageId (may be empty): the distinct services of the user's packages (ServiceTypeBean). */
    private Object serviceTypes(Req req) throws ApiError {
        User u = store.requireUser(req);
        Map<String, String> types = new LinkedHashMap<>();
        for (Item item : itemsOf(u, req.q("packageId"), "")) {
            types.put(item.f("serviceId"), item.f("commodityDetailName"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> t : types.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("serviceId", t.getKey());
            o.addProperty("serviceName", t.getValue());
            list.add(o);
        }
        return list;
    }

    /** The name of the store a use was used at ("" while unused). */
    private String storeName(Use use) {
        JsonObject shop = storeById(Store.text(use.code, "storeId"));
        return shop == null ? "" : Store.text(shop, "name");
    }

    /** A store of the store list (the stores part's seed), or null. */
    private JsonObject storeById(String storeId) {
        JsonObject part = store.seed.has("stores") && store.seed.get("stores").isJsonObject()
                ? store.seed.getAsJsonObject("stores") : new JsonObject();
        for (JsonElement e : Store.array(part, "stores")) {
            JsonObject s = e.getAsJsonObject();
            if (storeId.equals(Store.text(s, "id"))) {
                return s;
            }
        }
        return null;
    }

    private List<Pkg> packagesOf(User u) {
        List<Pkg> list = new ArrayList<>();
        for (Pkg p : packages) {
            if (u.id.equals(p.userId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The user's package items, of this package and service when given. */
    private List<Item> itemsOf(User u, String packageId, String serviceId) {
        List<Item> list = new ArrayList<>();
        for (Pkg p : packagesOf(u)) {
            if (!packageId.isEmpty() && !packageId.equals(p.packageId)) {
                continue;
            }
            for (Item item : p.items) {
                if (serviceId.isEmpty() || serviceId.equals(item.f("serviceId"))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private Item item(String itemId) {
        for (Pkg p : packages) {
            for (Item item : p.items) {
                if (item.f("id").equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static Use firstUnused(Item item) {
        for (Use use : item.uses) {
            if (!use.used()) {
                return use;
            }
        }
        return null;
    }

    /** The Mine tab's counts: cars, packages and usable services. */
    private void updateFigures(User u) {
        int services = 0;
        for (Pkg p : packagesOf(u)) {
            for (Item item : p.items) {
                services += item.usable();
            }
        }
        u.figures.put("carNumber", String.valueOf(vehiclesOf(u).size()));
        u.figures.put("packageNumber", String.valueOf(packagesOf(u).size()));
        u.figures.put("serviceNumber", String.valueOf(services));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
