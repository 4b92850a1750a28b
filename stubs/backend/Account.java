// Stand-in: part of the backend replacement for the app's server, which cannot be had here (an in-memory HTTP server on 127.0.0.1).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;

/** Login, SMS, identity, third-party accounts, phone and pay password, and the fixed lists. */
class Account {

    static void register(BackendServer s) {
        s.route("/sysUser/sendSMS", r -> {
            String phone = phone(r, "mobile");
            String code = r.st.randomDigits(6);
            r.st.smsCodes.put(phone, code);
            BackendServer.smsSent(phone, code);
            return null;
        });
        s.route("/sysUser/login", r -> {
            String phone = phone(r, "mobile");
            checkSms(r, phone, r.s("code"));
            State.User u = r.st.userByPhone(phone);
            if (u == null) u = newUser(r.st, phone);
            return login(r, u);
        });
        s.route("/login/weChatLogin", r -> thirdLogin(r, "wx", r.need("code", "授权码")));
        s.route("/login/aLiLogin", r -> thirdLogin(r, "ali", r.need("aLiUserId", "支付宝账号")));
        s.route("/login/bindingPhone", r -> {
            String phone = phone(r, "phone");
            checkSms(r, phone, r.s("msgCode"));
            String kind = "1".equals(r.s("type")) ? "ali" : "wx";
            String pending = r.st.pendingThirdParty.get(r.s("pushId"));
            String id = pending != null && pending.startsWith(kind + ":") ? pending.substring(kind.length() + 1)
                    : "ali".equals(kind) ? r.s("accessCode") : "";
            if (id.isEmpty()) return map("status", "0");
            r.st.pendingThirdParty.remove(r.s("pushId"));
            State.User u = r.st.userByPhone(phone);
            if (u == null) u = newUser(r.st, phone);
            bind(r.st, u, kind, id);
            return login(r, u);
        });
        s.route("/sysUser/setIdentity", r -> {
            String type = r.s("userType");
            if (!"1".equals(type) && !"2".equals(type)) throw fail("40010", "请选择身份");
            if (!"0".equals(r.me.userType) && !type.equals(r.me.userType)) throw fail("40010", "身份已选择，不能更改");
            r.me.userType = type;
            return null;
        });
        s.route("/sysUser/exitLogin", r -> {
            r.st.tokens.remove(r.token);
            return null;
        });
        s.route("/myTeacher/getLoginInfo", r -> map("aLiStatus", r.me.aliId != null ? 1 : 0,
                "wxStatus", r.me.wxId != null ? 1 : 0, "phone", r.me.phone));
        s.route("/userInfo/aLPayOrWeChat", r -> {
            String code = r.need("code", "授权码");
            bind(r.st, r.me, "1".equals(r.s("type")) ? "ali" : "wx", code);
            return null;
        });
        s.route("/myTeacher/setPhone", r -> {
            String phone = phone(r, "phone");
            if (!r.s("msgCode").equals(r.st.smsCodes.get(phone))) return map("code", "40002", "msg", "验证码错误");
            State.User other = r.st.userByPhone(phone);
            if (other != null && other != r.me) return map("code", "40005", "msg", "该手机号已被注册");
            r.st.smsCodes.remove(phone);
            r.me.phone = phone;
            return map("code", "20000", "msg", "手机号码已更改");
        });
        s.route("/myTeacher/verificationPhone", r -> {
            if (!r.me.phone.equals(r.s("phone"))) throw fail("40010", "手机号与账号不符");
            checkSms(r, r.me.phone, r.s("code"));
            return map("status", "1");
        });
        s.route("/myTeacher/setPasPwd", r -> {
            if (!r.s("pasPwd").matches("\\d{6}")) throw fail("40010", "支付密码须为6位数字");
            r.me.payPwd = r.s("pasPwd");
            return null;
        });
        s.route("/userInfo/phoneModel", r -> {
            r.me.device = r.s("phoneModel") + " " + r.s("appVersion");
            return null;
        });
        s.route("/myComplaint/setSuggest", r -> {
            String text = r.need("suggest", "意见内容");
            if (text.length() > 200) throw fail("40010", "内容不能超过200字");
            r.st.suggestions.add(r.me.id + ": " + text);
            return null;
        });
        s.route("/share/getMyShare", r -> {
            JsonObject sh = r.st.data.getAsJsonObject("share");
            return map("poster", r.url(sh.get("poster").getAsString()), "share1", r.url(sh.get("share1").getAsString()),
                    "share2", r.url(sh.get("share2").getAsString()),
                    "url", r.url(sh.get("url").getAsString()) + "?inviter=" + r.me.id);
        });
        // fixed lists from data.json
        s.route("/login/guidance", r -> urls(r, r.st.data.getAsJsonArray("guide")));
        s.route("/myTeacher/protocol", r -> {
            JsonObject p = r.st.data.getAsJsonObject("protocol");
            return map("contract", r.url(p.get("contract").getAsString()), "pledge", r.url(p.get("pledge").getAsString()));
        });
        s.route("/banner/getBannerAll", r -> {
            List<Object> out = new ArrayList<>();
            JsonElement list = r.st.data.getAsJsonObject("banners").get(r.s("type"));
            if (list != null) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject b = e.getAsJsonObject();
                    String skip = b.get("skipUrl").getAsString();
                    out.add(map("bannerUrl", r.url(b.get("bannerUrl").getAsString()),
                            "skipUrl", skip.startsWith("static/") ? r.url(skip) : skip));
                }
            }
            return out;
        });
        s.route("/sysVersion/getAppVersion", r -> {
            JsonObject v = r.st.data.getAsJsonObject("version");
            String latest = v.get("appVersion").getAsString();
            boolean newer = compareVersions(latest, r.s("appVersion")) > 0;
            String apk = v.get("url").getAsString();
            JsonObject f = r.st.data.getAsJsonObject("static").getAsJsonObject(apk.substring("static/".length()));
            int size = f.has("base64") ? Base64.getDecoder().decode(f.get("base64").getAsString()).length
                    : f.get("text").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            return map("status", newer ? "1" : "0", "isMust", v.get("isMust").getAsString(), "remark", String.valueOf(size),
                    "versionContent", v.get("versionContent").getAsString(), "url", r.url(apk), "appVersion", latest);
        });
        s.route("/rankingList/getChangShaArea", r -> r.st.data.getAsJsonArray("areas"));
    }

    static String phone(BackendServer.Req r, String key) {
        String phone = r.s(key);
        if (!phone.matches("1\\d{10}")) throw fail("40010", "请输入正确的手机号");
        return phone;
    }

    static void checkSms(BackendServer.Req r, String phone, String code) {
        if (code.isEmpty() || !code.equals(r.st.smsCodes.get(phone))) throw fail("40002", "验证码错误");
        r.st.smsCodes.remove(phone);
    }

    static State.User newUser(State st, String phone) {
        State.User u = new State.User();
        u.id = st.nextId();
        u.phone = phone;
        u.nikeName = "用户" + phone.substring(phone.length() - 4);
        st.users.put(u.id, u);
        Profile.nameToIM(u);
        return u;
    }

    static Map<String, Object> login(BackendServer.Req r, State.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        r.st.tokens.put(token, u.id);
        if (u.userSig == null) u.userSig = UUID.randomUUID().toString().replace("-", "");
        if (!r.s("pushId").isEmpty()) u.pushId = r.s("pushId");
        return map("status", "1", "phone", u.phone, "userId", String.valueOf(u.id), "userSig", u.userSig,
                "userType", u.userType, "token", token);
    }

    static Object thirdLogin(BackendServer.Req r, String kind, String id) {
        for (State.User u : r.st.users.values()) {
            if (id.equals("wx".equals(kind) ? u.wxId : u.aliId)) return login(r, u);
        }
        r.st.pendingThirdParty.put(r.s("pushId"), kind + ":" + id);
        return map("status", "0", "phone", "", "userType", "", "token", "", "userId", "", "userSig", "");
    }

    static void bind(State st, State.User u, String kind, String id) {
        for (State.User o : st.users.values()) {
            if (o != u && id.equals("wx".equals(kind) ? o.wxId : o.aliId)) throw fail("40010", "该账号已被其他用户绑定");
        }
        if ("wx".equals(kind)) u.wxId = id;
        else u.aliId = id;
    }

    static List<String> urls(BackendServer.Req r, Iterable<JsonElement> rel) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : rel) out.add(r.url(e.getAsString()));
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
