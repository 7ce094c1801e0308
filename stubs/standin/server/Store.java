package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: what the shop holds, kept in
 * memory. It starts from the seed file (users with their messages, WeChat accounts,
 * settings) and then keeps what requests tell it: new users, changed profiles and passwords,
 * issued SMS codes, tokens, sign-in days, feedback and uploaded images. Later route groups read
 * their own seed sections through {@link #seed}.
 */
final class Store {

    /** The token OKHttpUtil sends when nobody is logged in; it names no user. */
    static final String LOGGED_OUT_TOKEN = "IzE0ODg4OTg1NTQ4OTM=";

    /** A user of the shop. Profile figures owned by other parts (balance, cars, oil cards...) are in figures. */
    static final class User {
        String id;
        String mobile;
        String loginName;
        String passwordMd5 = "";
        String payPasswordMd5 = "";
        String nickName = "";
        String userName = "";
        String email = "";
        String pictureUrl = "";
        String inviteCode = "";
        String invitedBy = "";
        String openId = "";
        String wechatNickName = "";
        String audience = "";
        String createTime = "";
        int mark;
        final TreeSet<String> signDays = new TreeSet<>();
        final Map<String, String> figures = new LinkedHashMap<>();
        final List<Msg> messages = new ArrayList<>();

        String figure(String name) {
            String v = figures.get(name);
            return v == null ? "" : v;
        }
    }

    /** A push message kept for a user. */
    static final class Msg {
        String id;
        String title;
        String content;
        String createTime;
        String status;
        String read;
    }

    /** A WeChat account the WeChat stand-in can sign in as: its auth code leads to its openId. */
    static final class WxAccount {
        String authCode;
        String openId;
        String nickName;
        String headImgUrl;
        String sex;
        String province;
        String city;
        String country;
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Token {
        final String userId;
        final long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, WxAccount> wxAccounts = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    /**
     * Every order that can be paid, whatever made it (goods and services, fuel-card recharges,
     * balance top-ups, insurance): id, userId, typeCode, total, status ("0" unpaid, "1" paid),
     * payMode. The payment path reads and settles them here.
     */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private int lastUserId;
    private int lastMsgId;
    private int lastImageId;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array(seed, "users")) {
            User u = userFrom(e.getAsJsonObject());
            users.put(u.id, u);
        }
        for (JsonElement e : array(seed, "wechatAccounts")) {
            JsonObject o = e.getAsJsonObject();
            WxAccount w = new WxAccount();
            w.authCode = text(o, "authCode");
            w.openId = text(o, "openId");
            w.nickName = text(o, "nickName");
            w.headImgUrl = text(o, "headImgUrl");
            w.sex = text(o, "sex");
            w.province = text(o, "province");
            w.city = text(o, "city");
            w.country = text(o, "country");
            wxAccounts.put(w.openId, w);
        }
    }

    /**
     * Reads the seed from the file named by the system property standin.seed (default
     * stubs/standin/server/seed.json, relative to the working directory, which is the project
     * directory in mvn runs), or, when there is no such file, from the class path resource
     * standin/server/seed.json.
     */
    static Store load() throws IOException {
        Path file = Paths.get(System.getProperty("standin.seed", "stubs/standin/server/seed.json"));
        Reader reader;
        if (Files.isRegularFile(file)) {
            reader = Files.newBufferedReader(file, StandardCharsets.UTF_8);
        } else {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IOException("seed file not found: " + file.toAbsolutePath()
                        + " (set -Dstandin.seed=<path>)");
            }
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        try {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    // ---- settings -------------------------------------------------------------------------

    int setting(String name, int fallback) {
        JsonObject s = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        return s.has(name) ? s.get(name).getAsInt() : fallback;
    }

    // ---- users ----------------------------------------------------------------------------

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** By log-in name or mobile, as the log-in form takes either. */
    User userByLoginName(String name) {
        for (User u : users.values()) {
            if (u.loginName.equals(name) || u.mobile.equals(name)) {
                return u;
            }
        }
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (!u.openId.isEmpty() && u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    /**
     * A new user with this mobile as log-in name; the invite code is made when the user first
     * asks for it (newInviteCode).
     */
    User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(++lastUserId);
        u.mobile = mobile;
        u.loginName = mobile;
        u.nickName = mobile;
        u.userName = mobile;
        u.createTime = now();
        defaultFigures(u);
        users.put(u.id, u);
        return u;
    }

    /** The user the request's token header names; refuses with a "token" message otherwise. */
    User requireUser(Req req) throws ApiError {
        String token = req.header("token");
        if (token.isEmpty() || LOGGED_OUT_TOKEN.equals(token)) {
            throw ApiError.token("未登录,缺少token,请先登录");
        }
        User u = userByToken(token);
        if (u == null) {
            throw ApiError.token("token无效或已过期,请重新登录");
        }
        return u;
    }

    /** The user of a token, or null when it is unknown or expired. */
    User userByToken(String token) {
        Token t = tokens.get(token);
        if (t == null) {
            return null;
        }
        if (t.expiresAt < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return users.get(t.userId);
    }

    /** A new token for the user; the answer the log-in paths give ({token, expiredDate, timestamp}). */
    JsonObject logIn(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        long now = System.currentTimeMillis();
        long expires = now + setting("tokenDays", 30) * 24L * 3600L * 1000L;
        tokens.put(token, new Token(u.id, expires));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expiredDate", String.valueOf(expires));
        o.addProperty("timestamp", String.valueOf(now));
        return o;
    }

    // ---- SMS codes -------------------------------------------------------------------------

    /**
     * Issues a 6-digit code for this purpose and mobile (replacing an older one) and writes it to
     * the log as the phone would show it: "SMS to 13800000000: 123456".
     */
    void sendSmsCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        long expires = System.currentTimeMillis() + setting("smsCodeMinutes", 5) * 60L * 1000L;
        smsCodes.put(purpose + ":" + mobile, new SmsCode(code, expires));
        System.out.println("SMS to " + mobile + ": " + code);
        System.out.flush();
    }

    /** Refuses a missing, wrong or expired code; a right code is used up. */
    void useSmsCode(String purpose, String mobile, String code) throws ApiError {
        if (code.isEmpty()) {
            throw ApiError.bad("验证码不能为空");
        }
        SmsCode c = smsCodes.get(purpose + ":" + mobile);
        if (c == null || !c.code.equals(code)) {
            throw ApiError.bad("验证码错误");
        }
        if (c.expiresAt < System.currentTimeMillis()) {
            smsCodes.remove(purpose + ":" + mobile);
            throw ApiError.bad("验证码已过期,请重新获取");
        }
        smsCodes.remove(purpose + ":" + mobile);
    }

    // ---- messages and images ----------------------------------------------------------------

    String nextMsgId() {
        return String.valueOf(++lastMsgId);
    }

    /** Keeps an uploaded image; its name is served under images/{name}. */
    String putImage(byte[] bytes) {
        String name = "img" + (++lastImageId) + ".jpg";
        images.put(name, bytes);
        return name;
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A new id of this kind: the prefix and a running number, "ORD1", "ORD2"... */
    String nextId(String prefix) {
        Integer n = lastIds.get(prefix);
        n = n == null ? 1 : n + 1;
        lastIds.put(prefix, n);
        return prefix + n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A six-character invite code that no user has yet. */
    String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (userByInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    /** Figures of a new user, from the seed's "newUserFigures". */
    private void defaultFigures(User u) {
        JsonObject d = seed.has("newUserFigures") ? seed.getAsJsonObject("newUserFigures") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            u.figures.put(e.getKey(), e.getValue().getAsString());
        }
    }

    private User userFrom(JsonObject o) {
        User u = new User();
        u.id = text(o, "id");
        u.mobile = text(o, "mobile");
        u.loginName = o.has("loginName") ? text(o, "loginName") : u.mobile;
        u.passwordMd5 = text(o, "passwordMd5");
        u.payPasswordMd5 = text(o, "payPasswordMd5");
        u.nickName = text(o, "nickName");
        u.userName = text(o, "userName");
        u.email = text(o, "email");
        u.pictureUrl = text(o, "pictureUrl");
        u.inviteCode = text(o, "inviteCode");
        u.openId = text(o, "openId");
        u.wechatNickName = text(o, "wechatNickName");
        u.createTime = text(o, "createTime");
        u.mark = o.has("mark") ? o.get("mark").getAsInt() : 0;
        for (JsonElement d : array(o, "signDays")) {
            u.signDays.add(d.getAsString());
        }
        defaultFigures(u);
        if (o.has("figures")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("figures").entrySet()) {
                u.figures.put(e.getKey(), e.getValue().getAsString());
            }
        }
        for (JsonElement e : array(o, "messages")) {
            JsonObject m = e.getAsJsonObject();
            Msg msg = new Msg();
            msg.id = text(m, "id");
            msg.title = text(m, "title");
            msg.content = text(m, "content");
            msg.createTime = text(m, "createTime");
            msg.status = m.has("status") ? text(m, "status") : "1";
            msg.read = m.has("read") ? text(m, "read") : "0";
            u.messages.add(msg);
            lastMsgId = Math.max(lastMsgId, number(msg.id));
        }
        lastUserId = Math.max(lastUserId, number(u.id));
        return u;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
