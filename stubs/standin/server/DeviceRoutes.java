package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Store.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of devices
 * (module/device). It plays the in-car devices of the seed's "device" section: which user each is bound to
 * (one device per user), the positions each reported (a day's track, the last position), and the
 * photos and videos each took; a take request has the device take a new one (a photo is drawn and
 * kept as an image served under images/{name}). Also the device hub's banner commodity. Paths,
 * bodies and answer fields follow module/device/business and its entities.
 */
final class DeviceRoutes {

    /** One device: its IMEI, its positions in time order, and what it took, oldest first. */
    private static final class Device {
        final String imei;
        final List<JsonObject> points = new ArrayList<>();
        final List<JsonObject> photos = new ArrayList<>();
        final List<JsonObject> videos = new ArrayList<>();

        Device(String imei) {
            this.imei = imei;
        }
    }

    private final Store store;
    private final JsonObject seed;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** The bound IMEI of each user id. */
    private final Map<String, String> bound = new HashMap<>();

    private DeviceRoutes(Store store) throws ApiError {
        this.store = store;
        this.seed = store.seed.has("device") ? store.seed.getAsJsonObject("device") : new JsonObject();
        for (JsonElement e : Store.array(seed, "devices")) {
            JsonObject o = e.getAsJsonObject();
            Device d = new Device(Store.text(o, "imei"));
            for (JsonElement p : Store.array(o, "points")) {
                d.points.add(p.getAsJsonObject());
            }
            d.points.sort((a, b) -> Store.text(a, "time").compareTo(Store.text(b, "time")));
            for (JsonElement p : Store.array(o, "photos")) {
                JsonObject photo = p.getAsJsonObject();
                addPhoto(d, Store.text(photo, "type"), Store.text(photo, "time"));
            }
            for (JsonElement v : Store.array(o, "videos")) {
                JsonObject video = v.getAsJsonObject();
                addVideo(d, Store.text(video, "type"), Store.text(video, "seconds"), Store.text(video, "time"));
            }
            devices.put(d.imei, d);
            if (!Store.text(o, "boundTo").isEmpty()) {
                bound.put(Store.text(o, "boundTo"), d.imei);
            }
        }
    }

    static void register(Routes r, Store store) {
        DeviceRoutes d;
        try {
            d = new DeviceRoutes(store);
        } catch (ApiError e) {
            throw new IllegalStateException("seed.json device: " + e.getMessage(), e);
        }

        // The hub: DeviceImeiBiz (ImeiBean {imei, userId}) and DiviceBannerBiz (CommodityBean).
        r.add("GET", "api/device/get", d::imeiOfUser);
        r.add("GET", "api/app/commodities/huhang/banner", d::banner);

        // Bind and unbind: BindDiviceBiz / UnBindDiviceBiz, body {userId, imei} → ImeiBean.
        r.add("POST", "api/device/bind", d::bind);
        r.add("POST", "api/device/unbind", d::unbind);

        // Positions: LastPositionBiz (?get&imei= → LastPositionResponse) and DevicePathBiz
        // (?get&imei=&year=&month=&day= → DeviceTraceResponse {content: TraceContent list}).
        r.add("GET", "api/device/last/position", d::lastPosition);
        r.add("GET", "api/device/query/track", d::track);

        // Photos and videos: DeviceTakePhotoBiz {imei, type}, DeviceTakeVedioBiz {imei, type, time}
        // (→ TakePhotoResponse {url}); the lists (?imei=) are arrays of DevicePhotoItem.
        r.add("POST", "api/device/take/photo", d::takePhoto);
        r.add("POST", "api/device/record/video", d::takeVideo);
        r.add("GET", "api/device/photo/list", req -> d.media(req, true));
        r.add("GET", "api/device/video/list", req -> d.media(req, false));
    }

    // ---- the hub -------------------------------------------------------------------------------

    /** ?userId= of the logged-in user; imei is "" when no device is bound. */
    private Object imeiOfUser(Req req) throws ApiError {
        User u = sameUser(req, req.q("userId"));
        String imei = bound.get(u.id);
        return imeiBean(u, imei == null ? "" : imei);
    }

    /** The level named by bannerCommodityDetailId, as a row of the commodity section's goods. */
    private Object banner(Req req) throws ApiError {
        String detailId = Store.text(seed, "bannerCommodityDetailId");
        JsonObject commodity = store.seed.has("commodity") ? store.seed.getAsJsonObject("commodity") : new JsonObject();
        for (JsonElement e : Store.array(commodity, "goods")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement l : Store.array(g, "levels")) {
                JsonObject level = l.getAsJsonObject();
                if (Store.text(level, "id").equals(detailId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Store.text(g, "id"));
                    o.addProperty("name", Store.text(g, "name"));
                    o.addProperty("code", Store.text(g, "code"));
                    o.addProperty("shelfId", Store.text(g, "shelfId"));
                    o.addProperty("commodityDetailId", detailId);
                    o.addProperty("price", Store.text(level, "price"));
                    o.addProperty("amount", Store.text(level, "amount"));
                    o.addProperty("pictureUrl", Store.text(g, "pictureUrl"));
                    o.addProperty("label", Store.text(g, "label"));
                    o.addProperty("sales", Store.text(g, "sales"));
                    o.addProperty("status", "1");
                    return o;
                }
            }
        }
        throw ApiError.bad("暂无护航设备商品");
    }

    // ---- bind and unbind -----------------------------------------------------------------------

    private Object bind(Req req) throws ApiError {
        User u = sameUser(req, req.str("userId"));
        String imei = req.str("imei");
        Device d = devices.get(imei);
        if (d == null) {
            throw ApiError.bad("设备不存在,请扫描设备上的二维码");
        }
        String mine = bound.get(u.id);
        if (imei.equals(mine)) {
            return imeiBean(u, imei);
        }
        if (bound.containsValue(imei)) {
            throw ApiError.bad("该设备已被其他用户绑定");
        }
        if (mine != null) {
            throw ApiError.bad("您已绑定设备,请先解绑");
        }
        bound.put(u.id, imei);
        return imeiBean(u, imei);
    }

    private Object unbind(Req req) throws ApiError {
        User u = sameUser(req, req.str("userId"));
        String imei = req.str("imei");
        if (!imei.equals(bound.get(u.id))) {
            throw ApiError.bad("您没有绑定该设备");
        }
        bound.remove(u.id);
        return imeiBean(u, imei);
    }

    // ---- positions -----------------------------------------------------------------------------

    private Object lastPosition(Req req) throws ApiError {
        Device d = myDevice(req, req.q("imei"));
        if (d.points.isEmpty()) {
            throw ApiError.bad("设备还没有上报位置");
        }
        return point(d.points.get(d.points.size() - 1));
    }

    /** The points of the day given by year, month (1-12) and day, in time order. */
    private Object track(Req req) throws ApiError {
        Device d = myDevice(req, req.q("imei"));
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
        in.setLenient(false);
        String day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd").format(in.parse(req.q("year") + "-" + req.q("month") + "-" + req.q("day")));
        } catch (ParseException e) {
            throw ApiError.bad("日期不正确");
        }
        JsonArray content = new JsonArray();
        for (JsonObject p : d.points) {
            if (Store.text(p, "time").startsWith(day + " ")) {
                content.add(point(p));
            }
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        return o;
    }

    private static JsonObject point(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[] {"latitude", "longitude", "time", "angle", "speed"}) {
            o.addProperty(f, Store.text(p, f));
        }
        return o;
    }

    // ---- photos and videos ---------------------------------------------------------------------

    private Object takePhoto(Req req) throws ApiError {
        Device d = myDevice(req, req.str("imei"));
        JsonObject photo = addPhoto(d, req.str("type"), Store.now());
        JsonObject o = new JsonObject();
        o.addProperty("url", url(req, photo));
        return o;
    }

    private Object takeVideo(Req req) throws ApiError {
        Device d = myDevice(req, req.str("imei"));
        JsonObject video = addVideo(d, req.str("type"), req.str("time"), Store.now());
        JsonObject o = new JsonObject();
        o.addProperty("url", url(req, video));
        return o;
    }

    /** The device's photos or videos, newest first: DevicePhotoItem {time, url, type}. */
    private Object media(Req req, boolean photos) throws ApiError {
        Device d = myDevice(req, req.q("imei"));
        List<JsonObject> all = photos ? d.photos : d.videos;
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("time", Store.text(m, "time"));
            o.addProperty("url", url(req, m));
            o.addProperty("type", Store.text(m, "type"));
            out.add(o);
        }
        return out;
    }

    /** The device takes a photo with its front ("font") or back camera. */
    private JsonObject addPhoto(Device d, String type, String time) throws ApiError {
        checkCamera(type);
        JsonObject photo = new JsonObject();
        photo.addProperty("time", time);
        photo.addProperty("type", type);
        photo.addProperty("path", "images/" + store.putImage(picture(d, type, time)));
        d.photos.add(photo);
        return photo;
    }

    /** The device records a video of 1 to 60 seconds; only the record is kept, not a clip. */
    private JsonObject addVideo(Device d, String type, String seconds, String time) throws ApiError {
        checkCamera(type);
        int s;
        try {
            s = Integer.parseInt(seconds);
        } catch (NumberFormatException e) {
            s = 0;
        }
        if (s < 1 || s > 60) {
            throw ApiError.bad("录像时长应为1到60秒");
        }
        JsonObject video = new JsonObject();
        video.addProperty("time", time);
        video.addProperty("type", type);
        video.addProperty("seconds", String.valueOf(s));
        video.addProperty("path", "device/videos/" + d.imei + "-" + (d.videos.size() + 1) + ".mp4");
        d.videos.add(video);
        return video;
    }

    private static void checkCamera(String type) throws ApiError {
        if (!"font".equals(type) && !"back".equals(type)) {
            throw ApiError.bad("请选择前摄像头或后摄像头");
        }
    }

    private static String url(Req req, JsonObject media) {
        return req.baseUrl() + Store.text(media, "path");
    }

    /**
     * What the camera sees: a 320x240 JPEG, lighter for the front camera, whose stripes follow the
     * device and the time, so that every photo differs.
     */
    private static byte[] picture(Device d, String type, String time) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int seed = (d.imei + time).hashCode();
        int base = "font".equals(type) ? 0x8fb8c0 : 0x4a4a4a;
        for (int y = 0; y < 240; y++) {
            int stripe = ((y / 16) * 31 + seed) & 0x3f;
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, base + (stripe << 16) + ((x * 63 / 320) << 8) + stripe);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The logged-in user, who must be the user the request names. */
    private User sameUser(Req req, String userId) throws ApiError {
        User u = store.requireUser(req);
        if (!u.id.equals(userId)) {
            throw ApiError.forbidden("无权操作其他用户的设备");
        }
        return u;
    }

    /** The device of this IMEI, which must be the logged-in user's. */
    private Device myDevice(Req req, String imei) throws ApiError {
        User u = store.requireUser(req);
        if (imei.isEmpty()) {
            throw ApiError.bad("请先绑定设备");
        }
        if (!imei.equals(bound.get(u.id))) {
            throw ApiError.forbidden("您没有绑定该设备");
        }
        return devices.get(imei);
    }

    private static JsonObject imeiBean(User u, String imei) {
        JsonObject o = new JsonObject();
        o.addProperty("imei", imei);
        o.addProperty("userId", u.id);
        return o;
    }
}
