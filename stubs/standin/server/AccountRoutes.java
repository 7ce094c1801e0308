package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.Store.Msg;
import standin.server.Store.User;
import standin.server.Store.WxAccount;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the sign-in and account
 * paths: log-in by password or SMS code, SMS codes, register, login and pay passwords,
 * the current user, nickname and avatar, invite code, daily sign-in, messages, push audience,
 * WeChat log-in and binding, version check and feedback. Paths, bodies and answer fields
 * follow the app's callers and beans (Gson and Jackson bind JSON keys to field names).
 */
final class AccountRoutes {

    private final Store store;

    private AccountRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes r, Store store) {
        AccountRoutes a = new AccountRoutes(store);

        // SMS codes: service/CommonHandlerNew (VerificationBean {mobile, typeCode, force}).
        r.add("POST", "api/users/register/verification", req -> a.smsCode(req, "register"));
        r.add("POST", "api/users/login/verification", req -> a.smsCode(req, "login"));
        r.add("POST", "api/users/login/password/verification", req -> a.smsCode(req, "loginPassword"));
        r.add("POST", "api/users/login/wechat/verification", req -> a.smsCode(req, "wechat"));
        r.add("POST", "api/users/payment/password/verification", a::payPasswordCode);

        // Log-in (login/business/LoginBiz → LoginBean), current user (user/business/UserInfoBiz →
        // UserInfo), Mine-tab profile (PresenterUserNew → UserFragmentBean).
        r.add("POST", "api/users/login", a::logIn);
        r.add("GET", "api/users/current", req -> a.userInfo(store.requireUser(req)));
        r.add("GET", "api/users/userInfo", req -> a.userFragment(store.requireUser(req)));

        // Register and passwords: CommonHandlerNew (RegisterBean), business/PasswordBiz.
        r.add("POST", "api/users/register", a::registerUser);
        r.add("PUT", "api/users/login/password", a::resetPassword);
        r.add("PUT", "api/users/payment/password", a::resetPayPassword);

        // Nickname and avatar: service/CommonHandler.modifyUserNickname / modifyUserInfo /
        // setImageIcon (UploadImageRequest → UploadImageResponse {imageUrl}).
        r.add("PUT", "api/users/{id}", a::modifyUser);
        r.add("POST", "api/common", a::uploadImage);
        r.add("GET", "images/{name}", a::image);

        // Invite code (user/business/InviteCodeBiz, string tv_invite_code_url → InviteCodeBean
        // {code}) and daily sign-in (business/SignBiz → SignBean).
        r.add("GET", "api/users/inviteCode", a::inviteCode);
        r.add("POST", "api/users/sign", a::sign);

        // Messages (module/userpage/presenter/MsgPresenter → MsgListBean {rows: MsgBean}) and the
        // push audience (jpush/JpushBiz → UserInfo).
        r.add("GET", "api/messages/push", a::messages);
        r.add("PUT", "api/messages/push/{id}", a::readMessage);
        r.add("POST", "api/messages/push/audiences", a::audience);

        // WeChat: wxapi/WXPresenter (callBack → WXResponse, weChat → WxLoginResponse),
        // module/wallet/presenter/WechatPresenter (callBack with userId), BindPhonePresenter.
        r.add("GET", "api/users/login/wechat/callBack", a::wechatCallBack);
        r.add("POST", "api/users/login/weChat", a::wechatLogIn);
        r.add("POST", "api/users/login/wechat/binding", a::wechatBinding);

        // Update prompt (module/update/UpdateVersionService reads VersionBean).
        r.add("GET", "api/users/versions", a::version);

        // Feedback: CommonHandler.postFeedback posts to IWebService.BASE_URL_C_CLIENT + "issue.php"
        // (another host); this is its path on that host.
        r.add("POST", "api/weixin/carservice_online/issue.php", a::feedback);
    }

    // ---- SMS codes --------------------------------------------------------------------------

    private Object smsCode(Req req, String purpose) throws ApiError {
        String mobile = mobile(req.str("mobile"));
        User u = store.userByMobile(mobile);
        if (purpose.equals("register") && u != null) {
            throw ApiError.bad("该手机号已注册");
        }
        if ((purpose.equals("login") || purpose.equals("loginPassword")) && u == null) {
            throw ApiError.bad("该手机号未注册");
        }
        store.sendSmsCode(purpose, mobile);
        if (purpose.equals("wechat")) {
            // VerificationCodeBiz.getWxSmsCode reads the answer as a String: a body starting with
            // "{" would fail that bind, so the answer is a JSON string.
            return "sent";
        }
        return verification(mobile);
    }

    /** The pay-password code goes to the logged-in user's own phone (the app sends no mobile). */
    private Object payPasswordCode(Req req) throws ApiError {
        User u = store.requireUser(req);
        store.sendSmsCode("payPassword", u.mobile);
        return verification(u.mobile);
    }

    private static JsonObject verification(String mobile) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("typeCode", "CUSTOMER");
        return o;
    }

    // ---- log-in, log-out, user info -----------------------------------------------------------

    /** Body {loginName, password (MD5)?, verificationCode?, generate?, typeCode}. */
    private Object logIn(Req req) throws ApiError {
        String loginName = req.str("loginName");
        if (loginName.isEmpty()) {
            throw ApiError.bad("请输入手机号");
        }
        User u = store.userByLoginName(loginName);
        if (u == null) {
            throw ApiError.bad("该用户不存在");
        }
        String code = req.str("verificationCode");
        String password = req.str("password");
        if (!code.isEmpty()) {
            store.useSmsCode("login", u.mobile, code);
        } else if (password.isEmpty()) {
            throw ApiError.bad("请输入密码");
        } else if (u.passwordMd5.isEmpty() || !u.passwordMd5.equalsIgnoreCase(password)) {
            throw ApiError.bad("用户名或密码错误");
        }
        JsonObject o = store.logIn(u);
        o.addProperty("loginName", u.loginName);
        return o;
    }

    /** The fields of user.entity.UserInfo. */
    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("loginName", u.loginName);
        o.addProperty("userName", u.userName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("mobile", u.mobile);
        o.addProperty("email", u.email);
        o.addProperty("pictureUrl", u.pictureUrl);
        o.addProperty("inviteCode", u.inviteCode);
        // QrCodeActivity shows the cached "qr_code" as the invite code.
        o.addProperty("qrCode", u.inviteCode);
        o.addProperty("isSign", signedToday(u) ? "1" : "0");
        o.addProperty("mark", String.valueOf(u.mark));
        // UserInfoBiz counts "0" as "a pay password is set".
        o.addProperty("setPaymentPassword", u.payPasswordMd5.isEmpty() ? "1" : "0");
        o.addProperty("audience", u.audience);
        o.addProperty("receivePush", "1");
        o.addProperty("status", "1");
        o.addProperty("typeCode", "CUSTOMER");
        o.addProperty("operatorId", "");
        o.addProperty("createTime", u.createTime);
        for (String f : new String[] {"balance", "discount", "level", "oilCardNumber",
                "packageNumber", "serviceNumber", "carNumber"}) {
            o.addProperty(f, u.figure(f));
        }
        o.addProperty("coupon", String.valueOf(OrderRoutes.unusedCoupons(store, u.id)));
        return o;
    }

    /** The fields of model.UserFragmentBean (GET api/users/userInfo). */
    private JsonObject userFragment(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("loginName", u.loginName);
        o.addProperty("userName", u.userName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("mobile", u.mobile);
        o.addProperty("email", u.email);
        o.addProperty("typeCode", "CUSTOMER");
        o.addProperty("status", "1");
        o.addProperty("operatorId", "");
        o.addProperty("createTime", u.createTime);
        o.addProperty("inviteCode", u.inviteCode);
        o.addProperty("qrCode", u.inviteCode);
        o.addProperty("mark", String.valueOf(u.mark));
        o.addProperty("pictureUrl", u.pictureUrl);
        o.addProperty("wechatNickName", u.wechatNickName);
        o.addProperty("openId", u.openId);
        o.addProperty("isSign", signedToday(u) ? "1" : "0");
        for (String f : new String[] {"balance", "fee", "upperLimit", "lowerLimit", "discount", "level",
                "levelName", "carNumber", "serviceNumber", "packageNumber", "isBindCard",
                "oilCardNumber"}) {
            o.addProperty(f, u.figure(f));
        }
        o.addProperty("coupon", String.valueOf(OrderRoutes.unusedCoupons(store, u.id)));
        return o;
    }

    // ---- register and passwords ---------------------------------------------------------------

    /** Body RegisterBean {mobile, verificationCode, password (MD5), typeCode, inviteCode?}. */
    private Object registerUser(Req req) throws ApiError {
        String mobile = mobile(req.str("mobile"));
        if (store.userByMobile(mobile) != null) {
            throw ApiError.bad("该手机号已注册");
        }
        String password = req.str("password");
        if (password.isEmpty()) {
            throw ApiError.bad("密码不能为空");
        }
        User inviter = inviter(req.str("inviteCode"));
        store.useSmsCode("register", mobile, req.str("verificationCode"));
        User u = store.newUser(mobile);
        u.passwordMd5 = password;
        u.invitedBy = inviter == null ? "" : inviter.id;
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("typeCode", "CUSTOMER");
        return o;
    }

    /** Body RegisterBean {mobile, password (MD5), verificationCode, typeCode}; no token needed. */
    private Object resetPassword(Req req) throws ApiError {
        String mobile = mobile(req.str("mobile"));
        User u = store.userByMobile(mobile);
        if (u == null) {
            throw ApiError.bad("该手机号未注册");
        }
        String password = req.str("password");
        if (password.isEmpty()) {
            throw ApiError.bad("密码不能为空");
        }
        store.useSmsCode("loginPassword", mobile, req.str("verificationCode"));
        u.passwordMd5 = password;
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        return o;
    }

    /** Body RegisterBean {password (MD5), verificationCode, typeCode}; the user comes from the token. */
    private Object resetPayPassword(Req req) throws ApiError {
        User u = store.requireUser(req);
        String password = req.str("password");
        if (password.isEmpty()) {
            throw ApiError.bad("密码不能为空");
        }
        store.useSmsCode("payPassword", u.mobile, req.str("verificationCode"));
        u.payPasswordMd5 = password;
        JsonObject o = new JsonObject();
        o.addProperty("mobile", u.mobile);
        return o;
    }

    // ---- nickname and avatar -------------------------------------------------------------------

    /** PUT api/users/{id} with {nickName} or {pictureUrl}; answers the changed UserInfo. */
    private Object modifyUser(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (!u.id.equals(req.param("id"))) {
            throw ApiError.forbidden("不能修改其他用户的信息");
        }
        boolean changed = false;
        if (req.has("nickName")) {
            String nick = req.str("nickName");
            if (nick.isEmpty()) {
                throw ApiError.bad("昵称不能为空");
            }
            u.nickName = nick;
            changed = true;
        }
        if (req.has("pictureUrl")) {
            u.pictureUrl = req.str("pictureUrl");
            changed = true;
        }
        if (!changed) {
            throw ApiError.bad("没有要修改的信息");
        }
        return userInfo(u);
    }

    /**
     * POST api/common with UploadImageRequest {base64, typeCode, oldUrl}: keeps the image and
     * answers {imageUrl} under this server's images/ path. typeCode "user" (the avatar) needs a user.
     */
    private Object uploadImage(Req req) throws ApiError {
        if ("user".equals(req.str("typeCode"))) {
            store.requireUser(req);
        }
        String base64 = req.str("base64");
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        if (base64.isEmpty()) {
            throw ApiError.bad("图片不能为空");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw ApiError.bad("图片格式不正确");
        }
        String old = req.str("oldUrl");
        String prefix = req.baseUrl() + "images/";
        if (old.startsWith(prefix)) {
            store.images.remove(old.substring(prefix.length()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("imageUrl", prefix + store.putImage(bytes));
        return o;
    }

    private Object image(Req req) throws ApiError {
        byte[] bytes = store.images.get(req.param("name"));
        if (bytes == null) {
            throw new ApiError(404, "404", "没有这张图片");
        }
        return new Routes.Raw("image/jpeg", bytes);
    }

    // ---- invite code and sign-in -------------------------------------------------------------

    /**
     * InviteCodeBean {code}, made on the first ask (the app shows "正在生成邀请码..." meanwhile);
     * the uuid query that the app adds is not needed.
     */
    private Object inviteCode(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (u.inviteCode.isEmpty()) {
            u.inviteCode = store.newInviteCode();
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", u.inviteCode);
        return o;
    }

    /** One sign-in a day adds the seed's signPoints to the user's points; a second one is refused. */
    private Object sign(Req req) throws ApiError {
        User u = store.requireUser(req);
        if (signedToday(u)) {
            throw ApiError.bad("今日已签到");
        }
        int points = store.setting("signPoints", 5);
        u.signDays.add(Store.today());
        u.mark += points;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("signDate", Store.today());
        o.addProperty("points", String.valueOf(points));
        o.addProperty("mark", String.valueOf(u.mark));
        o.addProperty("days", String.valueOf(u.signDays.size()));
        return o;
    }

    private static boolean signedToday(User u) {
        return u.signDays.contains(Store.today());
    }

    // ---- messages and push audience ---------------------------------------------------------

    /**
     * GET api/messages/push?userId&page → MsgListBean {count, page, pages, first, last, rows}, newest
     * first. Pages count from 0, as the app's lists ask for them.
     */
    private Object messages(Req req) throws ApiError {
        User u = store.requireUser(req);
        String userId = req.q("userId");
        if (!userId.isEmpty() && !userId.equals(u.id)) {
            throw ApiError.forbidden("不能查看其他用户的消息");
        }
        int size = store.setting("pageSize", 10);
        int page = 0;
        try {
            page = Math.max(0, Integer.parseInt(req.q("page")));
        } catch (NumberFormatException e) {
            // no page: the first one
        }
        List<Msg> all = new ArrayList<>(u.messages);
        all.sort((x, y) -> y.createTime.compareTo(x.createTime));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            rows.add(msgJson(all.get(i)));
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

    /**
     * Marks a message read. MineService.updateMsgStatus reads the answer as a String through Gson,
     * so the answer is a JSON string.
     */
    private Object readMessage(Req req) throws ApiError {
        ownMessage(req).read = "1";
        return "ok";
    }

    private Msg ownMessage(Req req) throws ApiError {
        User u = store.requireUser(req);
        for (Msg m : u.messages) {
            if (m.id.equals(req.param("id"))) {
                return m;
            }
        }
        throw ApiError.bad("消息不存在");
    }

    private static JsonObject msgJson(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("createTime", m.createTime);
        o.addProperty("status", m.status);
        o.addProperty("read", m.read);
        return o;
    }

    /** Body {userId, audience}: keeps the JPush registration id of the user; answers UserInfo. */
    private Object audience(Req req) throws ApiError {
        User u = store.requireUser(req);
        String userId = req.str("userId");
        if (!userId.isEmpty() && !userId.equals(u.id)) {
            throw ApiError.forbidden("不能修改其他用户的推送设置");
        }
        u.audience = req.str("audience");
        return userInfo(u);
    }

    // ---- WeChat -----------------------------------------------------------------------------

    /**
     * GET callBack?code[&userId]: the auth code from the WeChat stand-in names one of the seed's
     * WeChat accounts; answers WXResponse. With userId (a logged-in user binding WeChat for
     * withdrawals) the account is bound to that user.
     */
    private Object wechatCallBack(Req req) throws ApiError {
        String code = req.q("code");
        if (code.isEmpty()) {
            throw ApiError.bad("微信授权码不能为空");
        }
        WxAccount w = null;
        for (WxAccount x : store.wxAccounts.values()) {
            if (x.authCode.equals(code)) {
                w = x;
            }
        }
        if (w == null) {
            throw ApiError.bad("微信授权失败,授权码无效");
        }
        User bound = store.userByOpenId(w.openId);
        String userId = req.q("userId");
        if (!userId.isEmpty()) {
            User u = store.requireUser(req);
            if (!u.id.equals(userId)) {
                throw ApiError.forbidden("不能为其他用户绑定微信");
            }
            if (bound != null && bound != u) {
                throw ApiError.bad("该微信已绑定其他账号");
            }
            u.openId = w.openId;
            u.wechatNickName = w.nickName;
            bound = u;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", bound == null ? "" : bound.id);
        o.addProperty("openId", w.openId);
        o.addProperty("nickName", w.nickName);
        o.addProperty("headImgUrl", w.headImgUrl);
        o.addProperty("sex", w.sex);
        o.addProperty("province", w.province);
        o.addProperty("city", w.city);
        o.addProperty("country", w.country);
        o.addProperty("accessToken", "wx-access-" + w.openId + "-" + System.currentTimeMillis());
        o.addProperty("refreshToken", "wx-refresh-" + w.openId);
        o.addProperty("expiresIn", "7200");
        o.addProperty("privilege", "");
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("language", "zh_CN");
        return o;
    }

    /**
     * Body {openId, nickName, headImgUrl, typeCode} → WxLoginResponse {token, timestamp,
     * expiredDate} when the WeChat account is bound to a phone; otherwise one without a token,
     * which sends the app on to BindAccountActivity.
     */
    private Object wechatLogIn(Req req) throws ApiError {
        WxAccount w = store.wxAccounts.get(req.str("openId"));
        if (w == null) {
            throw ApiError.bad("微信账号无效,请重新授权");
        }
        User u = store.userByOpenId(w.openId);
        if (u == null) {
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            return o;
        }
        if (!req.str("nickName").isEmpty()) {
            u.wechatNickName = req.str("nickName");
        }
        return store.logIn(u);
    }

    /**
     * Body {openId, verificationCode, mobile, typeCode, inviteCode?}: with the code sent to that
     * phone, binds the WeChat account to the phone's user (made on the spot when the phone is new)
     * and logs in → WxLoginResponse.
     */
    private Object wechatBinding(Req req) throws ApiError {
        WxAccount w = store.wxAccounts.get(req.str("openId"));
        if (w == null) {
            throw ApiError.bad("微信账号无效,请重新授权");
        }
        String mobile = mobile(req.str("mobile"));
        User u = store.userByMobile(mobile);
        User bound = store.userByOpenId(w.openId);
        if (bound != null && bound != u) {
            throw ApiError.bad("该微信已绑定其他手机号");
        }
        if (u != null && !u.openId.isEmpty() && !u.openId.equals(w.openId)) {
            throw ApiError.bad("该手机号已绑定其他微信");
        }
        String invite = req.str("inviteCode");
        User inviter = u == null && !"null".equals(invite) ? inviter(invite) : null;
        store.useSmsCode("wechat", mobile, req.str("verificationCode"));
        if (u == null) {
            u = store.newUser(mobile);
            u.nickName = w.nickName.isEmpty() ? mobile : w.nickName;
            u.pictureUrl = w.headImgUrl;
            u.invitedBy = inviter == null ? "" : inviter.id;
        }
        u.openId = w.openId;
        u.wechatNickName = w.nickName;
        return store.logIn(u);
    }

    // ---- version and feedback ------------------------------------------------------------------

    /**
     * GET api/users/versions?applicationType=ANDROID_APP_C → VersionBean. newVersionFlag is "1"
     * when the seed's version is newer than the one the app names (query "version", else its
     * "version" header), else "0". "${base}" in the seed's URLs becomes this server's root.
     */
    private Object version(Req req) {
        JsonObject v = store.seed.has("version") ? store.seed.getAsJsonObject("version") : new JsonObject();
        String latest = Store.text(v, "version");
        String current = req.q("version").isEmpty() ? req.header("version") : req.q("version");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(v, "id"));
        o.addProperty("version", latest);
        o.addProperty("upgradeUrl", Store.text(v, "upgradeUrl").replace("${base}", req.baseUrl()));
        o.addProperty("localUrl", Store.text(v, "localUrl").replace("${base}", req.baseUrl()));
        o.addProperty("description", Store.text(v, "description"));
        o.addProperty("forced", Store.text(v, "forced"));
        o.addProperty("createTime", Store.text(v, "createTime"));
        o.addProperty("remark", Store.text(v, "remark"));
        o.addProperty("newVersionFlag", compareVersions(latest, current) > 0 ? "1" : "0");
        return o;
    }

    /**
     * Body model.BaseRequest {fun: "issue", issue, token, openid}: keeps the text with the user of
     * the body's token (or the token header). Answered through ModelJsonResultRequest, which only
     * looks at the status.
     */
    private Object feedback(Req req) throws ApiError {
        String token = req.str("token").isEmpty() ? req.header("token") : req.str("token");
        if (token.isEmpty() || Store.LOGGED_OUT_TOKEN.equals(token)) {
            throw ApiError.token("未登录,缺少token,请先登录");
        }
        User u = store.userByToken(token);
        if (u == null) {
            throw ApiError.token("token无效或已过期,请重新登录");
        }
        String issue = req.str("issue");
        if (issue.isEmpty()) {
            throw ApiError.bad("反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.id);
        f.addProperty("issue", issue);
        f.addProperty("openid", req.str("openid"));
        f.addProperty("createTime", Store.now());
        store.feedback.add(f);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "提交成功");
        return o;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String mobile(String m) throws ApiError {
        if (!m.matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的手机号码");
        }
        return m;
    }

    /** The user owning a non-empty invite code (null for an empty one); an unknown code is refused. */
    private User inviter(String code) throws ApiError {
        if (code.isEmpty()) {
            return null;
        }
        User u = store.userByInviteCode(code);
        if (u == null) {
            throw ApiError.bad("邀请码不存在");
        }
        return u;
    }

    /** Compares dotted versions ("1.10" > "1.9"); a missing one counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
