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
    static final List<Account> accounts = new ArrayList<>();
    static volatile int updateType;
    static volatile String updateVersion;
    private static final AtomicInteger nextId = new AtomicInteger(100001);
    private static final Random random = new Random();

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
        routes.put("/anti_indulgence/index", Handlers::indulgeIndex);
        routes.put("/anti_indulgence/bind_identity", Handlers::bindIdentity);
        routes.put("/androidupdate/android", Handlers::updateCheck);
        routes.put("/apk/app.apk", r -> updateType > 0 ? apkBytes() : null);
        routes.put("/app-control/polling.config", Handlers::pollingConfig);
        routes.put("/zt_userinfo/query/getUserSphereOfActivity", Handlers::userSphere);
    }

    static void reset() {
        smsCodes.clear();
        synchronized (accounts) {
            accounts.clear();
        }
        updateType = 0;
        updateVersion = null;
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
        if (code == null || !code.equals(r.get("sms_code"))) return error("2", "验证码错误");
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

    static byte[] apkBytes() {
        byte[] b = new byte[8192];
        for (int i = 0; i < b.length; i++) b[i] = (byte) i;
        return b;
    }

    /** Read as top-level keys by PollingConfigLoader, no envelope. */
    static Object pollingConfig(StandInServer.Recorded r) {
        return map("polling_interval", "300", "llgl_gsms", map("onoff", false),
                "expired_open_screen", map("type", "splash", "number", 1, "cap", 5, "interval", 30));
    }

    /** The region a loopback caller is placed in. */
    static Object userSphere(StandInServer.Recorded r) {
        return ok("", map("hispid", "110000", "hispidc", "北京市", "hiscid", "110100", "hiscidc", "北京市"));
    }
}
