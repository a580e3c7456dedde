/*
 * Stand-in for the app's servers: the endpoint handlers of StandInServer and their in-memory
 * state (SMS codes issued, accounts created, identity bindings, the offered update).
 */
package server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Handlers {
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Phones whose last SMS login had a wrong code: the next one needs a captcha token (rid). */
    static final java.util.Set<String> riskyPhones = ConcurrentHashMap.newKeySet();
    /** WeChat OAuth: codes already exchanged; access token -> WeChat user. */
    static final java.util.Set<String> usedWxCodes = ConcurrentHashMap.newKeySet();
    static final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    static final List<Account> accounts = new ArrayList<>();
    static volatile int updateType;
    static volatile String updateVersion;
    /** The query of the last share link opened, as JSON, until an install claims it. */
    static volatile String shareLinkParams;
    /** Gold mall orders by accid, newest first; feedback received, as sent. */
    static final Map<String, List<Map<String, Object>>> mallOrders = new ConcurrentHashMap<>();
    static final List<Map<String, String>> feedbacks = new ArrayList<>();
    private static final AtomicInteger nextId = new AtomicInteger(100001);
    private static final Random random = new Random();
    /** COS session token -> {expiry (s), the object name it may write}; stored objects by name. */
    static final Map<String, String[]> cosKeys = new ConcurrentHashMap<>();
    static final Map<String, byte[]> cosObjects = new ConcurrentHashMap<>();
    /** Ad cloud config: the networks every slot names, best paid first; the app's ad slots; the daily video cap (-1 none). */
    static final List<String> AD_PLATFORMS = java.util.Arrays.asList("toutiaosdk", "gdtsdk");
    static final List<String> AD_SLOTS = java.util.Arrays.asList("open", "rewardvideo", "rewardvideonormal", "Insertnormal", "bignormal");
    static final List<String> adPlatforms = new java.util.concurrent.CopyOnWriteArrayList<>(AD_PLATFORMS);
    static final List<String> adSlots = new java.util.concurrent.CopyOnWriteArrayList<>(AD_SLOTS);
    static volatile int adTriesLimit = -1;
    /** Frequency limits (interval s, hourlimit, daylimit) put in every plan item; report batching (0: one report a request). */
    static final Map<String, Object> adPlanLimits = new ConcurrentHashMap<>();
    static volatile int adReportBatch;
    /** Multiple-load slots: pgtype -> {ad type: page type} (MultipleSlotUtils reads a slot's "pages"). */
    static final Map<String, Map<String, Object>> adPages = new ConcurrentHashMap<>();
    /** Slot pgtype -> {istemplate, advType} its plan items and position carry (default {"0", ""}). */
    static final Map<String, String[]> adSlotKinds = new ConcurrentHashMap<>();
    static volatile long adReportDelay;
    /** Ad SDK install time by device id (s), set on the device's first ask. */
    static final Map<String, String> adInstallTimes = new ConcurrentHashMap<>();

    /** An account the server created; infos holds one entry per usertype (0 visitor, 1 phone, 2 WeChat, 3 QQ). */
    static final class Account {
        final String accid = String.valueOf(nextId.getAndIncrement());
        final String mid = "m" + accid;
        final String token = "lt" + accid + "x" + Long.toHexString(random.nextLong());
        final String tsid = "ts" + accid;
        final String inviteCode = Integer.toString(Integer.parseInt(accid), 36).toUpperCase();
        final String created = String.valueOf(System.currentTimeMillis() / 1000);
        final Map<Integer, Map<String, Object>> infos = new TreeMap<>();
        String mobile = "";
        String bindingStatus = "-1"; // -1 not bound, 0 adult, 1 minor
        String coolingOff = "0";     // 0 normal, 1 cooling-off period, -1 logged off
        boolean invited;

        void putInfo(int usertype, String accountName, String nickname, String figureurl, String sex) {
            infos.put(usertype, map("nickname", nickname, "figureurl", figureurl, "accountname", accountName,
                    "sex", sex, "usertype", String.valueOf(usertype), "createtime", created));
        }
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/login/visitor_login/login", Handlers::visitorLogin);
        routes.put("/login/main_login/loginwithtoken", Handlers::tokenLogin);
        routes.put("/login/send_sms/sendmessage", Handlers::sendSms);
        routes.put("/login/main_login/loginwithmessage", Handlers::smsLogin);
        routes.put("/cooling_off/info", Handlers::coolingOffInfo);
        routes.put("/login/visitor_login/loginname_usertype_is_exist", Handlers::loginNameExists);
        routes.put("/login/account_api/bind_mobile", Handlers::bindMobile);
        routes.put("/login/main_login/loginwithotheraccount", Handlers::otherLogin);
        routes.put("/login/account_api/bind_other", Handlers::bindOther);
        routes.put("/sns/oauth2/access_token", Handlers::wxAccessToken);
        routes.put("/sns/userinfo", Handlers::wxUserInfo);
        routes.put("/anti_indulgence/index", Handlers::indulgeIndex);
        routes.put("/anti_indulgence/bind_identity", Handlers::bindIdentity);
        routes.put("/androidupdate/android", Handlers::updateCheck);
        routes.put("/apk/app.apk", r -> updateType > 0 ? apkBytes() : null);
        routes.put("/app-control/polling.config", Handlers::pollingConfig);
        routes.put("/zt_userinfo/query/getUserSphereOfActivity", Handlers::userSphere);
        routes.put("/shareinstall/click", Handlers::shareClick);
        routes.put("/shareinstall/register", r -> map("status", r.get("ime").isEmpty() ? "0" : "1"));
        routes.put("/shareinstall/installparams", Handlers::shareInstallParams);
        routes.put("/shareinstall/report", r -> map("status", r.get("content").isEmpty() ? "1" : "0"));
        routes.put("/upload/cos_temporary_key", Handlers::cosTemporaryKey);
        routes.put("/cos/put", Handlers::cosPut);
        routes.put("/cos/object", r -> cosObjects.get(r.get("key")));
        routes.put("/appstatistics/socketstate", r -> map("code", "0", "message", ""));
        routes.put("/gamefunction_logs/snake/dot", r -> map("code", "0", "message", ""));
        routes.put("/login/account_api/update_base_info", Handlers::updateBaseInfo);
        routes.put("/login/main_login/destroy_account", Handlers::destroyAccount);
        routes.put("/gold_mall/index", Handlers::goldMall);
        routes.put("/order/gold_exchange", Handlers::goldExchange);
        routes.put("/order/gold_mall_exchange_list", Handlers::goldMallOrders);
        routes.put("/feedback_complaints/get_type", r -> ok("", FEEDBACK_TYPES));
        routes.put("/feedback_complaints/add", Handlers::feedbackAdd);
        routes.put("/adlink/*/url.json", Handlers::adLinks);
        routes.put("/adlink-test/*/url.json", Handlers::adLinks);
        routes.put("/app-fix/adv/advFix.data", r -> map("code", "1", "data", map("ext", "ext" + r.get("devid").hashCode())));
        routes.put("/apppubliclogs/sdkgettime", Handlers::adInstallTime);
        routes.put("/advertisement-cloud-new-api/data/adv.data", Handlers::adConfig);
        for (String p : new String[]{"sdkbatch", "sdkreport", "sdkconfig", "sdkopen"})
            routes.put("/apppubliclogs/" + p, r -> r.get("data").isEmpty() && r.params.isEmpty() ? error("1", "empty report") : map("code", "0"));
        routes.put("/video/vip", r -> ok("", map("show", StandInServer.vip ? "0" : "1")));
        routes.put("/video/show", r -> ok("", map("ad_type", r.get("ad_type"))));
        for (String[] page : PAGES) {
            routes.put(page[0], r -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                    + "</title></head><body><h1>" + page[1] + "</h1></body></html>");
        }
    }

    /** The pages the app opens on its servers (the *_host settings, h5Host's pages): path, title. */
    static final String[][] PAGES = {{"/agreement/user.html", "用户协议"}, {"/agreement/privacy.html", "隐私政策"},
            {"/agreement/children.html", "儿童信息保护协议"}, {"/agreement/deletion.html", "注销协议"}, {"/promo/index.html", "用户中心"},
            {"/invite.html", "邀请好友"}, {"/logisticsInfo.html", "查看物流"}};

    static void reset() {
        smsCodes.clear();
        riskyPhones.clear();
        usedWxCodes.clear();
        wxTokens.clear();
        cosKeys.clear();
        cosObjects.clear();
        mallOrders.clear();
        synchronized (feedbacks) {
            feedbacks.clear();
        }
        synchronized (accounts) {
            accounts.clear();
        }
        updateType = 0;
        updateVersion = null;
        shareLinkParams = null;
        adPlatforms.clear();
        adPlatforms.addAll(AD_PLATFORMS);
        adSlots.clear();
        adSlots.addAll(AD_SLOTS);
        adSlotKinds.clear();
        adTriesLimit = -1;
        adPlanLimits.clear();
        adPages.clear();
        adReportBatch = 0;
        adReportDelay = 0;
        adInstallTimes.clear();
    }

    // ---- replies ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) {
        return map("code", "0", "message", message, "data", data);
    }

    static Map<String, Object> error(String code, String message) {
        return map("code", code, "message", message);
    }

    static Account byToken(String token) {
        synchronized (accounts) {
            for (Account a : accounts) if (a.token.equals(token)) return a;
        }
        return null;
    }

    static Account byMobile(String mobile) {
        synchronized (accounts) {
            for (Account a : accounts) if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    static Account create(StandInServer.Recorded r) {
        Account a = new Account();
        a.invited = !r.get("invitecode").isEmpty();
        synchronized (accounts) {
            accounts.add(a);
        }
        return a;
    }

    /** The LoginResponseInfo shape. */
    static Map<String, Object> loginReply(Account a, boolean first) {
        return ok("登录成功", map("login_token", a.token, "tsid", a.tsid, "invite_code", a.inviteCode,
                "first_login", first ? "1" : "0", "have_invited", a.invited ? "1" : "0",
                "userinfo", map("accid", a.accid, "mid", a.mid, "mobile", a.mobile,
                        "info", new ArrayList<>(a.infos.values()))));
    }

    static Map<String, Object> refused() {
        return error("6", "登录已失效，请重新登录");
    }

    // ---- accounts ----

    static Object visitorLogin(StandInServer.Recorded r) {
        Account a = create(r);
        a.putInfo(0, "visitor" + a.accid, "游客" + a.accid.substring(a.accid.length() - 4), "", "0");
        return loginReply(a, true);
    }

    static Object tokenLogin(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        return a == null ? refused() : loginReply(a, false);
    }

    static Object sendSms(StandInServer.Recorded r) {
        String phone = r.get("mobile_num");
        if (!phone.matches("1\\d{10}")) return error("1", "请输入正确的手机号");
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return map("code", "0", "message", "验证码已发送");
    }

    static Object smsLogin(StandInServer.Recorded r) {
        String phone = r.get("mobile_num");
        String code = smsCodes.get(phone);
        if (riskyPhones.contains(phone) && r.get("rid").isEmpty()) return error("20", "请先完成安全验证");
        if (code == null || !code.equals(r.get("sms_code"))) {
            riskyPhones.add(phone);
            return error("2", "验证码错误");
        }
        riskyPhones.remove(phone);
        Account a = byMobile(phone);
        if (a != null && "-1".equals(a.coolingOff)) {
            if (!"1".equals(r.get("re_register_confirm"))) return error("96", "该账号已注销，是否重新注册？");
            a.mobile = "";
            a = null;
        }
        smsCodes.remove(phone);
        boolean first = a == null;
        if (first) {
            a = create(r);
            a.mobile = phone;
            a.putInfo(1, phone, phone.substring(0, 3) + "****" + phone.substring(7), "", "0");
        }
        return loginReply(a, first);
    }

    static Object coolingOffInfo(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        return a == null ? refused() : ok("", map("status", a.coolingOff));
    }

    // ---- phone binding, WeChat and QQ sign-in ----

    /** The account holding the sign-in of that usertype with that account name (phone or unionid). */
    static Account byLoginName(String usertype, String name) {
        if (!usertype.matches("[0-3]")) return null;
        synchronized (accounts) {
            for (Account a : accounts) {
                Map<String, Object> info = a.infos.get(Integer.parseInt(usertype));
                if (info != null && name.equals(info.get("accountname"))) return a;
            }
        }
        return null;
    }

    /** data.status: the sign-in belongs to an account that is not logged off. */
    static Object loginNameExists(StandInServer.Recorded r) {
        Account a = byLoginName(r.get("usertype"), r.get("accountname"));
        return ok("", map("status", a != null && !"-1".equals(a.coolingOff)));
    }

    /** Binds the phone to the account of lt once its SMS code checks out. */
    static Object bindMobile(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        if (a == null) return refused();
        String phone = r.get("mobile_num");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(r.get("sms_code"))) return error("2", "验证码错误");
        Account owner = byMobile(phone);
        if (owner != null && owner != a && !"-1".equals(owner.coolingOff)) return error("7", "该手机号已绑定其他账号");
        smsCodes.remove(phone);
        a.mobile = phone;
        a.putInfo(1, phone, phone.substring(0, 3) + "****" + phone.substring(7), "", "0");
        return loginReply(a, false);
    }

    /** A WeChat (2) or QQ (3) sign-in: the account holding it (911 while it is in cooling-off), or a new one. */
    static Object otherLogin(StandInServer.Recorded r) {
        String usertype = r.get("usertype");
        if (!usertype.matches("[23]") || r.get("unionid").isEmpty()) return error("8", "第三方授权失败");
        Account a = byLoginName(usertype, r.get("unionid"));
        if (a != null && "1".equals(a.coolingOff)) {
            // del_destory_status=1: the user chose to keep the account, which ends the cooling-off period
            if (!"1".equals(r.get("del_destory_status"))) return error("911", "该账号正处于注销冷静期，继续登录将撤销注销申请");
            a.coolingOff = "0";
        }
        if (a != null && "-1".equals(a.coolingOff)) {
            if (!"1".equals(r.get("re_register_confirm"))) return error("96", "该账号已注销，是否重新注册？");
            a.infos.remove(Integer.parseInt(usertype));
            a = null;
        }
        boolean first = a == null;
        if (first) {
            a = create(r);
            a.putInfo(Integer.parseInt(usertype), r.get("unionid"), r.get("nickname"), r.get("figureurl"), r.get("sex"));
        }
        return loginReply(a, first);
    }

    /** Adds a WeChat or QQ sign-in to the account of lt, unless another live account holds it. */
    static Object bindOther(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        if (a == null) return refused();
        String usertype = r.get("usertype");
        if (!usertype.matches("[23]") || r.get("unionid").isEmpty()) return error("8", "第三方授权失败");
        Account owner = byLoginName(usertype, r.get("unionid"));
        if (owner != null && owner != a) {
            if (!"-1".equals(owner.coolingOff)) return error("9", "该账号已绑定其他用户");
            owner.infos.remove(Integer.parseInt(usertype));
        }
        a.putInfo(Integer.parseInt(usertype), r.get("unionid"), r.get("nickname"), r.get("figureurl"), r.get("sex"));
        return loginReply(a, false);
    }

    /** WeChat's code exchange: a code ("user.nonce", from the WeChat stand-in) names its user and is good once. */
    static Object wxAccessToken(StandInServer.Recorded r) {
        String code = r.get("code");
        int dot = code.indexOf('.');
        if (dot <= 0 || !usedWxCodes.add(code)) return map("errcode", 40029, "errmsg", "invalid code");
        String user = code.substring(0, dot);
        String token = "wxat" + Long.toHexString(random.nextLong());
        wxTokens.put(token, user);
        return map("access_token", token, "expires_in", 7200, "refresh_token", "wxrt" + Long.toHexString(random.nextLong()),
                "openid", "o" + user, "scope", "snsapi_userinfo", "unionid", "u" + user);
    }

    /** The WeChat profile of the token's user. */
    static Object wxUserInfo(StandInServer.Recorded r) {
        String user = wxTokens.get(r.get("access_token"));
        if (user == null || !r.get("openid").equals("o" + user)) return map("errcode", 40001, "errmsg", "invalid credential");
        return map("openid", "o" + user, "nickname", "微信用户" + user.substring(user.length() - 4), "sex", 1,
                "headimgurl", StandInServer.BASE + "/wx/avatar/" + user + ".png", "unionid", "u" + user);
    }

    // ---- anti-indulgence ----

    static Object indulgeIndex(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        return a == null ? refused() : ok("", map("city_status", "1", "binding_status", a.bindingStatus));
    }

    static Object bindIdentity(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        if (a == null) return refused();
        String id = r.get("IDcard");
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            birth = null;
        }
        if (r.get("name").isEmpty() || id.length() != 18 || birth == null) {
            return map("code", "1", "message", "身份信息有误", "msg", "身份信息有误");
        }
        int status = Period.between(birth, LocalDate.now()).getYears() < 18 ? 1 : 0;
        a.bindingStatus = String.valueOf(status);
        return map("code", "0", "message", "认证成功", "msg", "认证成功", "data", map("binding_status", status));
    }

    // ---- start chain ----

    /** CheckInfo reads an int code; no data means no update. */
    static Object updateCheck(StandInServer.Recorded r) {
        if (updateType <= 0) return map("code", 0, "message", "已是最新版本");
        return map("code", 0, "message", "", "data", map("update_type", String.valueOf(updateType),
                "update2v", updateVersion, "des", "新版本 " + updateVersion, "url", StandInServer.BASE + "/apk/app.apk"));
    }

    /** The package the build makes with aapt (pom.xml, update-apk): manifest only, version name 2.0.0. */
    static byte[] apkBytes() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target", "update.apk"));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Read as top-level keys by PollingConfigLoader, no envelope. */
    static Object pollingConfig(StandInServer.Recorded r) {
        return map("polling_interval", "300", "llgl_gsms", map("onoff", false),
                "expired_open_screen", map("type", "splash", "number", 1, "cap", 5, "interval", 30),
                "protocol_validates_domain", java.util.Collections.singletonList(java.net.URI.create(StandInServer.BASE).getHost()));
    }

    /** The region a loopback caller is placed in. */
    static Object userSphere(StandInServer.Recorded r) {
        return ok("", map("hispid", "110000", "hispidc", "北京市", "hiscid", "110100", "hiscidc", "北京市"));
    }

    // ---- uploads (COS) ----

    /** A temporary credential for 30 minutes and one object name per file asked for. */
    static Object cosTemporaryKey(StandInServer.Recorded r) {
        String name = r.get("fileList");
        if (name.isEmpty()) return error("1", "缺少文件名");
        long now = System.currentTimeMillis() / 1000;
        String token = "st" + Long.toHexString(random.nextLong());
        String object = "upload/" + now + "_" + name;
        cosKeys.put(token, new String[]{String.valueOf(now + 1800), object});
        return ok("", map("credentials", map("tmpSecretId", "AKID" + Long.toHexString(random.nextLong()),
                "tmpSecretKey", Long.toHexString(random.nextLong()), "sessionToken", token),
                "startTime", now, "expiredTime", now + 1800, "files", java.util.Collections.singletonList(object)));
    }

    /** Stores a base64 body under its key when the session token allows that key. */
    static Object cosPut(StandInServer.Recorded r) {
        String[] grant = cosKeys.get(r.get("token"));
        if (grant == null || Long.parseLong(grant[0]) < System.currentTimeMillis() / 1000 || !grant[1].equals(r.get("key"))) {
            return null;
        }
        cosObjects.put(grant[1], java.util.Base64.getDecoder().decode(r.get("data")));
        return map("key", grant[1]);
    }

    // ---- install attribution (ShareInstall) ----

    /** A visit to a share link, as a browser opens it: its query is kept for the next install. */
    static Object shareClick(StandInServer.Recorded r) {
        shareLinkParams = StandInServer.GSON.toJson(r.params);
        return map("status", "1");
    }

    /** The share link this install came from; "data" is empty when none was opened. */
    static Object shareInstallParams(StandInServer.Recorded r) {
        String params = shareLinkParams;
        shareLinkParams = null;
        return map("status", "1", "data", params == null ? "" : params);
    }

    // ---- personal center ----

    static Object updateBaseInfo(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        if (a == null) return refused();
        String nickname = r.get("nickname");
        Map<String, Object> info = a.infos.get(Integer.parseInt(r.get("usertype")));
        if (nickname.isEmpty() || info == null) return error("1", "昵称不能为空");
        info.put("nickname", nickname);
        info.put("figureurl", r.get("figureurl"));
        info.put("sex", r.get("sex"));
        return ok("修改成功", null);
    }

    /** A deleted account is logged off: signing in with it again asks to re-register. */
    static Object destroyAccount(StandInServer.Recorded r) {
        synchronized (accounts) {
            for (Account a : accounts) {
                if (a.accid.equals(r.get("accid"))) {
                    a.coolingOff = "-1";
                    return ok("注销成功", null);
                }
            }
        }
        return error("1", "账号不存在");
    }

    // ---- gold mall and feedback ----

    /** Goods by id: name, price (coins), goods_type ("1" a recharge, shown tall; "2" a real item). */
    static final String[][] GOODS = {{"1", "10元话费", "1000", "1"}, {"2", "30元话费", "3000", "1"},
            {"3", "定制抱枕", "5000", "2"}, {"4", "保温杯", "8000", "2"}, {"5", "蓝牙耳机", "20000", "2"}};

    static Map<String, Object> goods(String[] g) {
        return map("id", g[0], "type", 1, "name", g[1], "price", g[2], "goods_type", g[3], "img", "");
    }

    static Object goldMall(StandInServer.Recorded r) {
        if (byToken(r.get("lt")) == null) return refused();
        List<Object> recharge = new ArrayList<>(), items = new ArrayList<>();
        for (String[] g : GOODS) ("1".equals(g[3]) ? recharge : items).add(goods(g));
        return ok("", map("info", java.util.Arrays.asList(map("title", "话费充值", "list", recharge), map("title", "实物好礼", "list", items))));
    }

    /** An exchange placed on the mall page: a new order under review (status "0"). */
    static Object goldExchange(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        if (a == null) return refused();
        for (String[] g : GOODS) {
            if (g[0].equals(r.get("id"))) {
                Map<String, Object> order = map("viewType", 0, "id", String.valueOf(nextId.getAndIncrement()),
                        "type", "1".equals(g[3]) ? "1" : "2", "goods_name", g[1], "bonus", g[2], "status", "0", "is_edit", 1,
                        "addtime", String.valueOf(System.currentTimeMillis() / 1000), "delivery_time", "0", "goods_img", "");
                mallOrders.computeIfAbsent(a.accid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, order);
                return ok("兑换成功", map("id", order.get("id")));
            }
        }
        return error("1", "商品不存在");
    }

    static Object goldMallOrders(StandInServer.Recorded r) {
        Account a = byToken(r.get("lt"));
        if (a == null) return refused();
        return ok("", map("order", mallOrders.getOrDefault(a.accid, new ArrayList<>())));
    }

    /** Moves every held order to status (as the mall's operator does); a shipped real item gets its delivery time. */
    static void setOrderStatus(String status) {
        for (List<Map<String, Object>> list : mallOrders.values()) {
            for (Map<String, Object> order : list) {
                order.put("status", status);
                if ("1".equals(status) && "2".equals(order.get("type"))) order.put("delivery_time", String.valueOf(System.currentTimeMillis() / 1000));
            }
        }
    }

    static final List<Map<String, Object>> FEEDBACK_TYPES = java.util.Arrays.asList(map("id", "1", "name", "游戏闪退或卡顿"),
            map("id", "2", "name", "广告问题"), map("id", "3", "name", "其他问题"), map("id", "4", "name", "我要投诉"));

    static Object feedbackAdd(StandInServer.Recorded r) {
        if (byToken(r.get("lt")) == null) return refused();
        if (r.get("type").isEmpty()) return error("1", "请选择反馈原因");
        synchronized (feedbacks) {
            feedbacks.add(r.params);
        }
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- ad SDK (link config, cloud config, reports; bodies pass through as CryptoUtils sends them) ----

    static Object adLinks(StandInServer.Recorded r) {
        String b = StandInServer.BASE, rep = b + "/apppubliclogs/";
        return map("pos", b + "/app-fix/adv/areaCode.data", "front", b + "/app-fix/adv/advFix.data",
                "newadvctrl", b + "/advertisement-cloud-new-api/data/adv.data", "sdkrpt", rep + "sdkreport",
                "hispos", b + "/zt_userinfo/query/getUserSphereOfActivity", "installtime", rep + "sdkgettime",
                "newadvctrlget", rep + "sdkconfig", "jclog", rep + "sdkopen", "sdkadlog", rep + "sdkbatch");
    }

    static Object adInstallTime(StandInServer.Recorded r) {
        String t = adInstallTimes.computeIfAbsent(r.get("devid"), k -> String.valueOf(System.currentTimeMillis() / 1000));
        return map("status", "0", "installtime", t);
    }

    /** Every app slot (keyed by the middle 16 hex of its name's MD5) with one plan item per configured network. */
    static Object adConfig(StandInServer.Recorded r) {
        Map<String, Object> positions = new LinkedHashMap<>();
        for (String slot : adSlots) {
            List<Object> plan = new ArrayList<>();
            String[] kind = adSlotKinds.getOrDefault(slot, new String[]{"0", ""});
            for (int i = 0; i < adPlatforms.size(); i++) {
                String p = adPlatforms.get(i);
                Map<String, Object> item = map("platform", p, "istemplate", kind[0], "weights", String.valueOf(300 - 100 * i), "lowprice", "0",
                        "appid", p + "-app", "tagid", tagId(p, slot), "level", 1, "group", "", "numbers", "1");
                item.putAll(adPlanLimits);
                plan.add(item);
            }
            Map<String, Object> position = map("onoff", true, "pid", "pid-" + slot, "advType", kind[1], "interval", "0",
                    "ot", "5000", "numOfReq", 1, "coinrange", "", "useTest", "0", "plan", plan);
            if (adPages.containsKey(slot)) position.put("pages", adPages.get(slot));
            positions.put(md5Middle(slot), position);
        }
        return map("adv_polling_interval", 1800, "did", "did-" + r.get("devid"), "callback", "cb" + r.get("callback").length(),
                "adv_tries_limit", adTriesLimit, "report_type", adReportBatch > 0 ? 0 : 1, "delayed_queue", adReportBatch,
                "max_report", adReportBatch, "report_delayed", adReportDelay, "reqid", "batch-1", "advs", map("adv_position", positions));
    }

    /** A network's slot id: "<platform>-<slot>"; a number for the networks whose SDK takes numeric position ids (Kuaishou, Klevin, Tuia). */
    static String tagId(String platform, String slot) {
        String tag = platform + "-" + slot;
        return "kuaishousdk".equals(platform) || "ykysdk".equals(platform) || "tuiasdk".equals(platform) ? String.valueOf(tag.hashCode() & 0x7fffffff) : tag;
    }

    static String md5Middle(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
            return sb.substring(8, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
