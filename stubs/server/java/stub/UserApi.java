// Backend stand-in (test side): accounts, login and codes, user data, addresses, communities, collections,
// browse records, points and sign-in, messages, help, feedback, system codes, areas, OSS upload info.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import static stub.Db.arr;
import static stub.Db.b;
import static stub.Db.d;
import static stub.Db.i;
import static stub.Db.o;
import static stub.Db.put;
import static stub.Db.s;
import static stub.StubServer.page;

final class UserApi {
    static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000, CODE_LIFE = 5 * 60 * 1000;
    private final StubServer sv;
    private final Db db;
    private final Random random = new Random();

    UserApi(StubServer sv) {
        this.sv = sv;
        this.db = sv.db;
    }

    void register() {
        // ---- account ----
        sv.on("GET", "/user/getCurSysTimestamp", r -> String.valueOf(System.currentTimeMillis()));
        sv.on("GET", "/user/getMsgCode", this::msgCode);
        sv.on("POST", "/user/auth", this::auth);
        sv.on("POST", "/user/register", this::registerUser);
        sv.on("POST", "/user/forget", r -> {
            JsonObject u = userByAccount(r.need("account", "手机号"));
            checkCode(r.p("account"), "pwd", r.need("authCode", "验证码"));
            u.addProperty("password", r.need("password", "密码"));
            return null;
        });
        sv.on("GET", "/user/alipayAuth", r -> "apiname=com.alipay.account.auth&app_id=stub&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&pid=stub&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + db.newId("T") + "&sign_type=RSA2");
        // test hooks: what the SMS would show a person, and the operator's approvals
        sv.on("GET", "/__stub/smsCode", r -> s(latest("smsCodes", r.p("account"), r.p("type")), "code"));
        sv.on("POST", "/__stub/audit", r -> {
            JsonObject u = userByAccount(r.need("account", "account"));
            JsonObject target = "invoice".equals(r.p("type")) ? u.getAsJsonObject("invoiceMajor") : u.getAsJsonObject("comInfo");
            if (target == null) throw new StubServer.Fail("nothing to audit");
            target.addProperty("audit", Integer.parseInt(r.p("audit", "1")));
            target.addProperty("auditReason", r.p("auditReason", ""));
            return null;
        });

        // ---- user ----
        sv.on("GET", "/api/user/userInfo", this::userInfo);
        sv.on("POST", "/api/user/userInfo", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"headImg", "nickname", "email"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
            if (r.p("sex") != null) u.addProperty("sex", Integer.parseInt(r.p("sex")));
            if (r.p("birthday") != null) u.addProperty("birthday", r.p("birthday").replace('/', '-') + " 00:00:00");
            return null;
        });
        sv.on("POST", "/api/user/phone", r -> {
            JsonObject u = r.user();
            checkCode(s(u, "account"), "oldPhone", r.need("oldAuthCode", "原手机验证码"));
            String phone = r.need("phone", "新手机号");
            if (db.find("users", "account", phone) != null) throw new StubServer.Fail(500, "该手机号已注册");
            checkCode(phone, "newPhone", r.need("authCode", "新手机验证码"));
            u.addProperty("account", phone);
            return null;
        });
        sv.on("GET", "/api/user/comInfo", r -> {
            JsonObject c = r.user().getAsJsonObject("comInfo");
            if (c == null) return null;
            JsonObject out = c.deepCopy();
            put(out, "tradeName", s(db.find("trades", "id", s(c, "tradeId")), "name"));
            return out;
        });
        sv.on("POST", "/api/user/comInfo", r -> {
            JsonObject u = r.user();
            if (r.is("delFlag")) {
                u.remove("comInfo");
                return null;
            }
            JsonObject c = u.has("comInfo") ? u.getAsJsonObject("comInfo") : o("id", db.newId("ci"));
            for (String k : new String[]{"registerType", "societyNo", "comName", "comAddress", "tradeId", "name",
                    "idCardPerson", "idCardCountry", "affixLicense", "affixAuth"}) {
                c.addProperty(k, r.need(k, k));
            }
            c.addProperty("comNum", Integer.parseInt(r.p("comNum", "0")));
            c.addProperty("audit", 0);
            c.addProperty("auditReason", "");
            u.add("comInfo", c);
            u.addProperty("userType", "com");
            return null;
        });
        sv.on("GET", "/api/user/trade", r -> o("list", db.table("trades")));
        sv.on("GET", "/api/user/invoiceMajor", r -> r.user().get("invoiceMajor"));
        sv.on("POST", "/api/user/invoiceMajor", r -> {
            JsonObject im = o("id", db.newId("im"), "audit", 0, "auditReason", "");
            for (String k : new String[]{"comName", "comDiscern", "registerAddress", "registerPhone", "depositBank", "bankAccount"}) {
                im.addProperty(k, r.need(k, k));
            }
            r.user().add("invoiceMajor", im);
            return null;
        });

        // ---- addresses ----
        sv.on("GET", "/api/user/shippingAddress", r -> Db.list(addresses(r.uid())));
        sv.on("POST", "/api/user/shippingAddress", this::saveAddress);
        sv.on("POST", "/api/user/shippingAddress/useDefault", r -> {
            String uid = r.uid();
            JsonObject a = address(uid, r.p("id"));
            for (JsonObject x : addresses(uid)) x.addProperty("isDefault", x == a);
            return null;
        });

        // ---- communities ----
        sv.on("GET", "/api/home/community/bind", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bnd : db.where("communityBinds", x -> r.uid().equals(s(x, "userId")))) {
                JsonObject c = db.find("communities", "id", s(bnd, "communityId"));
                out.add(o("id", s(c, "id"), "name", s(c, "name"), "label", s(bnd, "label"), "streetId", s(c, "streetId")));
            }
            return page(r, out);
        });
        sv.on("POST", "/api/user/community/bind", r -> {
            String uid = r.uid(), cid = r.need("communityId", "社区");
            if (db.find("communities", "id", cid) == null) throw new StubServer.Fail(500, "社区不存在");
            if (!db.where("communityBinds", x -> uid.equals(s(x, "userId")) && cid.equals(s(x, "communityId"))).isEmpty()) {
                throw new StubServer.Fail(500, "已绑定该社区");
            }
            db.table("communityBinds").add(o("userId", uid, "communityId", cid, "label", r.p("label", "")));
            return null;
        });
        sv.on("DELETE", "/api/user/community/bind", r -> {
            String uid = r.uid();
            for (JsonObject x : db.where("communityBinds", x -> uid.equals(s(x, "userId")) && r.p("communityId", r.p("id", "")).equals(s(x, "communityId")))) {
                db.remove("communityBinds", x);
            }
            return null;
        });
        sv.on("POST", "/api/user/community/apply", r -> {
            r.user();
            String street = r.need("streetId", "街道");
            if (streetName(street) == null) throw new StubServer.Fail(500, "街道不存在");
            JsonObject c = o("id", db.newId("c"), "name", r.need("name", "社区名称"), "streetId", street,
                    "lat", r.p("lat", ""), "lon", r.p("lon", ""), "address", r.need("address", "详细地址"));
            db.table("communities").add(c);
            return s(c, "id");
        });
        sv.on("GET", "/api/home/community/street", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject county : counties(r.p("provinceId"), r.p("cityId"), r.p("countyId"))) {
                for (JsonElement st : arr(county, "streets")) out.add(st.getAsJsonObject());
            }
            return Db.list(out);
        });
        sv.on("GET", "/api/home/community/inStreet", r -> page(r, db.where("communities", c -> s(c, "streetId").equals(r.p("streetId")))));
        sv.on("GET", "/api/home/community/nearby", r -> {
            JsonObject best = null;
            double lat = Double.parseDouble(r.p("lat", "0")), lon = Double.parseDouble(r.p("lon", "0")), bd = Double.MAX_VALUE;
            for (JsonElement e : db.table("communities")) {
                JsonObject c = e.getAsJsonObject();
                if (s(c, "lat", "").isEmpty()) continue;
                double dist = km(lat, lon, d(c, "lat"), d(c, "lon"));
                if (dist < bd) { bd = dist; best = c; }
            }
            return best;
        });

        // ---- collections and browse records ----
        sv.on("POST", "/api/type/comment/collect", r -> collect(r, true));
        sv.on("DELETE", "/api/type/comment/collect", r -> collect(r, false));
        sv.on("GET", "/api/user/collect/spu", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : collects(r.uid(), "spu")) {
                JsonObject g = db.find("goods", "id", s(c, "targetId"));
                if (g != null && marketOk(r, g)) out.add(GoodsApi.goodsItem(db, g, null));
            }
            return page(r, out);
        });
        sv.on("GET", "/api/user/collect/merchant", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : collects(r.uid(), "merchant")) {
                JsonObject sh = db.find("shops", "id", s(c, "targetId"));
                if (sh != null && (r.p("market") == null || r.p("market").equals(s(sh, "market")))) out.add(GoodsApi.shopItem(db, sh));
            }
            return page(r, out);
        });
        sv.on("GET", "/api/user/browseLog", r -> {
            String uid = r.uid();
            List<JsonObject> logs = db.where("browseLogs", x -> uid.equals(s(x, "userId")));
            Collections.reverse(logs);
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject l : logs) {
                JsonObject g = db.find("goods", "id", s(l, "spuId"));
                if (g == null || !marketOk(r, g)) continue;
                String day = s(l, "browseDate");
                JsonObject group = days.isEmpty() || !day.equals(s(days.get(days.size() - 1), "browseDate")) ? null : days.get(days.size() - 1);
                if (group == null) {
                    group = o("browseDate", day, "browseLogApiVos", new JsonArray());
                    days.add(group);
                }
                JsonObject item = GoodsApi.goodsItem(db, g, s(l, "skuId"));
                item.addProperty("id", s(l, "id"));
                item.addProperty("spuId", s(g, "id"));
                group.getAsJsonArray("browseLogApiVos").add(item);
            }
            return page(r, days);
        });
        sv.on("DELETE", "/api/user/browseLog", r -> {
            String uid = r.uid();
            for (String id : r.need("id", "记录").split(",")) {
                JsonObject l = db.find("browseLogs", "id", id);
                if (l != null && uid.equals(s(l, "userId"))) db.remove("browseLogs", l);
            }
            return null;
        });

        // ---- points and sign-in ----
        sv.on("GET", "/api/home/signInLog", r -> {
            String uid = r.uid(), month = monthPrefix(r.p("dateStr"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.where("signIns", x -> uid.equals(s(x, "userId")) && (month == null || s(x, "signDate").startsWith(month)))) {
                out.add(o("signDate", s(x, "signDate")));
            }
            return Db.list(out);
        });
        sv.on("POST", "/api/home/signInLog", r -> {
            JsonObject u = r.user();
            String today = Db.day(System.currentTimeMillis());
            if (!db.where("signIns", x -> s(u, "id").equals(s(x, "userId")) && today.equals(s(x, "signDate"))).isEmpty()) {
                throw new StubServer.Fail(500, "今天已签到");
            }
            db.table("signIns").add(o("userId", s(u, "id"), "signDate", today));
            addIntegral(u, 5, "每日签到");
            return "5"; // the points gained: shown as "恭喜你获得5积分"
        });
        sv.on("GET", "/api/user/integral/statistics", r -> {
            JsonObject u = r.user();
            int shop = 0, sign = 0;
            for (JsonObject l : db.where("integralLogs", x -> s(u, "id").equals(s(x, "userId")) && b(x, "action"))) {
                if ("每日签到".equals(s(l, "info"))) sign += i(l, "actionNum"); else shop += i(l, "actionNum");
            }
            return o("headImg", s(u, "headImg"), "nickname", s(u, "nickname"), "integral", i(u, "integral"), "sumShop", shop, "sumSignln", sign);
        });
        sv.on("GET", "/api/user/integral/list", r -> {
            List<JsonObject> l = db.where("integralLogs", x -> r.uid().equals(s(x, "userId")));
            Collections.reverse(l);
            return page(r, l);
        });

        // ---- messages, help, feedback ----
        sv.on("GET", "/api/message/list", r -> {
            List<JsonObject> l = db.where("messages", x -> r.uid().equals(s(x, "userId")));
            Collections.reverse(l);
            JsonObject p = page(r, l);
            for (JsonElement e : p.getAsJsonArray("list")) e.getAsJsonObject().addProperty("read", true);
            return p;
        });
        sv.on("GET", "/api/user/assistTypeList", r -> Db.list(db.where("helpTypes", x -> r.p("type") == null || r.p("type").equals(s(x, "type")))));
        sv.on("GET", "/api/user/assist", r -> page(r, db.where("helps", x -> s(x, "assistTypeId").equals(r.p("assistTypeId")))));
        sv.on("GET", "/__stub/feedbacks", r -> db.table("feedbacks"));
        sv.on("POST", "/api/user/feedback", r -> {
            db.table("feedbacks").add(o("id", db.newId("fb"), "userId", r.uid(), "content", r.need("content", "反馈内容"),
                    "market", r.p("market"), "type", r.p("type"), "imgs", r.p("imgs"), "createTime", Db.now()));
            return null;
        });

        // ---- common ----
        sv.on("GET", "/commonApi/getSysCode", r -> {
            String v = s(db.obj("sysCodes"), r.need("codeKey", "codeKey"));
            if (v == null) throw new StubServer.Fail(500, "未配置: " + r.p("codeKey"));
            return o("codeKey", r.p("codeKey"), "codeValue", v);
        });
        sv.on("GET", "/common/area", r -> db.table("areas"));
        sv.on("GET", "/common/expressCom", r -> db.table("expressComs"));
        sv.on("GET", "/api/commonApi/getOssPreUploadInfo", r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            // flat, no envelope; the SDK then PUTs http://app.ossinfo.example/liaison/<key>, stored by StubServer under <key>.
            // http and path style: under Robolectric the SDK takes every resolvable host for an IP, and refuses "https://ip" endpoints
            return new StubServer.Raw("application/json", o("StatusCode", "200", "AccessKeyId", "STS.stub", "AccessKeySecret", "stub-secret",
                    "SecurityToken", db.newId("sts"), "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000)),
                    "bucketName", "liaison", "endpoint", "http://app.ossinfo.example").toString().getBytes());
        });
    }

    // ---- login ----
    private Object auth(StubServer.Req r) {
        String guide = r.need("guide", "登录方式");
        JsonObject u;
        switch (guide) {
            case "account":
                u = db.find("users", "account", r.need("account", "手机号"));
                if (u == null || !s(u, "password", "").equals(r.p("password"))) throw new StubServer.Fail(500, "账号或密码错误");
                break;
            case "phone":
                u = userByAccount(r.need("account", "手机号"));
                checkCode(r.p("account"), "login", r.need("authCode", "验证码"));
                break;
            case "qq": case "wechat": case "alipay":
                String key = "qq".equals(guide) ? "tencentQqId" : "wechat".equals(guide) ? "tencentWechatId" : "alipayId";
                String openId = r.need(key, "授权信息");
                u = db.find("users", key, openId);
                if (u == null) {
                    if (r.p("account") == null) throw new StubServer.Fail(412, "请绑定手机号");
                    checkCode(r.p("account"), "bind", r.need("authCode", "验证码"));
                    u = db.find("users", "account", r.p("account"));
                    if (u == null) u = newUser(r.p("account"), null, "person");
                    u.addProperty(key, openId);
                }
                break;
            default:
                throw new StubServer.Fail(500, "不支持的登录方式");
        }
        return login(u);
    }

    private Object registerUser(StubServer.Req r) {
        String account = r.need("account", "手机号");
        if (db.find("users", "account", account) != null) throw new StubServer.Fail(500, "该手机号已注册");
        checkCode(account, "register", r.need("authCode", "验证码"));
        String pwd = r.need("password", "密码");
        return login(newUser(account, pwd, "com".equals(r.p("userType")) ? "com" : "person"));
    }

    private JsonObject newUser(String account, String pwd, String type) {
        String id = db.newId("u");
        JsonObject u = o("id", id, "account", account, "password", pwd, "nickname", "用户" + account.substring(account.length() - 4),
                "headImg", "", "email", "", "sex", 1, "birthday", null, "userType", type, "integral", 0,
                "imAccid", "im_" + id, "imToken", "imtoken_" + id, "invoiceMajor", null);
        db.table("users").add(u);
        return u;
    }

    /** A new token (single login: the user's older tokens stop working, so the other device gets HTTP 401). */
    private Object login(JsonObject u) {
        for (JsonObject t : db.where("tokens", t -> s(u, "id").equals(s(t, "userId")))) db.remove("tokens", t);
        String token = db.newId("tk") + Long.toHexString(random.nextLong());
        db.table("tokens").add(o("token", token, "userId", s(u, "id"), "expires", System.currentTimeMillis() + TOKEN_LIFE));
        JsonObject data = o("token", token, "userType", s(u, "userType"), "imAccid", s(u, "imAccid"), "imToken", s(u, "imToken"),
                "id", s(u, "id"), "account", s(u, "account"));
        JsonObject com = u.getAsJsonObject("comInfo");
        if ("com".equals(s(u, "userType")) && (com == null || i(com, "audit") != 1)) {
            return new StubServer.Coded(403, com == null ? "请先完成企业认证" : "企业认证审核中", data);
        }
        return data;
    }

    private JsonObject userByAccount(String account) {
        JsonObject u = db.find("users", "account", account);
        if (u == null) throw new StubServer.Fail(500, "该手机号未注册");
        return u;
    }

    // ---- SMS codes ----
    private Object msgCode(StubServer.Req r) {
        String account = r.need("account", "手机号"), type = r.p("type", "login");
        r.need("secret", "secret");
        boolean exists = db.find("users", "account", account) != null;
        if (("login".equals(type) || "pwd".equals(type)) && !exists) throw new StubServer.Fail(500, "该手机号未注册");
        if (("register".equals(type) || "newPhone".equals(type)) && exists) throw new StubServer.Fail(500, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        db.table("smsCodes").add(o("account", account, "type", type, "code", code, "expires", System.currentTimeMillis() + CODE_LIFE));
        return code;
    }

    private JsonObject latest(String table, String account, String type) {
        List<JsonObject> l = db.where(table, c -> s(c, "account", "").equals(account) && (type == null || type.equals(s(c, "type"))));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private void checkCode(String account, String type, String code) {
        for (JsonObject c : db.where("smsCodes", c -> account.equals(s(c, "account")) && type.equals(s(c, "type")))) {
            if (code.equals(s(c, "code")) && d(c, "expires") > System.currentTimeMillis()) {
                db.remove("smsCodes", c);
                return;
            }
        }
        throw new StubServer.Fail(500, "验证码错误或已过期");
    }

    // ---- user info ----
    private Object userInfo(StubServer.Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonObject out = o("id", uid, "phone", s(u, "account"), "email", s(u, "email"), "headImg", s(u, "headImg"),
                "nickname", s(u, "nickname"), "userType", s(u, "userType"), "sex", i(u, "sex"), "birthday", s(u, "birthday"),
                "integral", i(u, "integral"));
        out.addProperty("obligation", db.where("orders", x -> uid.equals(s(x, "userId")) && i(x, "payStatus") == 0 && !b(x, "deleted")).size());
        out.addProperty("waitForReceiving", db.where("orders", x -> uid.equals(s(x, "userId")) && i(x, "payStatus") == 2 && !b(x, "deleted")).size());
        out.addProperty("remainToBeEvaluated", db.where("orders", x -> uid.equals(s(x, "userId")) && i(x, "payStatus") == 3 && !b(x, "deleted")).size());
        out.addProperty("unread", db.where("messages", x -> uid.equals(s(x, "userId")) && !b(x, "read")).size());
        return out;
    }

    void addIntegral(JsonObject u, int n, String info) {
        u.addProperty("integral", i(u, "integral") + n);
        db.table("integralLogs").add(o("userId", s(u, "id"), "info", info, "createTime", Db.now(), "action", n >= 0, "actionNum", Math.abs(n)));
    }

    // ---- addresses ----
    List<JsonObject> addresses(String uid) { return db.where("addresses", a -> uid.equals(s(a, "userId"))); }

    JsonObject address(String uid, String id) {
        JsonObject a = db.find("addresses", "id", id);
        if (a == null || !uid.equals(s(a, "userId"))) throw new StubServer.Fail(500, "地址不存在");
        return a;
    }

    private Object saveAddress(StubServer.Req r) {
        String uid = r.uid();
        if (r.is("delFlag")) {
            db.remove("addresses", address(uid, r.p("id")));
            return null;
        }
        JsonObject a = r.p("id") == null ? o("id", db.newId("a"), "userId", uid) : address(uid, r.p("id"));
        for (String k : new String[]{"name", "phone", "provinceName", "cityName", "countyName", "address"}) a.addProperty(k, r.need(k, k));
        for (String k : new String[]{"streetName", "lat", "lon"}) a.addProperty(k, r.p(k, s(a, k, "")));
        boolean def = r.is("isDefault") || addresses(uid).isEmpty();
        if (def) for (JsonObject x : addresses(uid)) x.addProperty("isDefault", false);
        a.addProperty("isDefault", def || b(a, "isDefault"));
        if (r.p("id") == null) db.table("addresses").add(a);
        return s(a, "id");
    }

    // ---- areas ----
    List<JsonObject> counties(String provinceId, String cityId, String countyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : db.table("areas")) {
            if (provinceId != null && !provinceId.equals(s(p.getAsJsonObject(), "areaId"))) continue;
            for (JsonElement c : arr(p.getAsJsonObject(), "citys")) {
                if (cityId != null && !cityId.equals(s(c.getAsJsonObject(), "areaId"))) continue;
                for (JsonElement a : arr(c.getAsJsonObject(), "areas")) {
                    if (countyId == null || countyId.equals(s(a.getAsJsonObject(), "areaId"))) out.add(a.getAsJsonObject());
                }
            }
        }
        return out;
    }

    String streetName(String streetId) {
        for (JsonObject county : counties(null, null, null)) {
            for (JsonElement st : arr(county, "streets")) if (streetId.equals(s(st.getAsJsonObject(), "areaId"))) return s(st.getAsJsonObject(), "areaName");
        }
        return null;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "2024-3-01" -> "2024-03". */
    private static String monthPrefix(String dateStr) {
        if (dateStr == null) return null;
        String[] p = dateStr.split("-");
        return p.length < 2 ? null : p[0] + "-" + String.format("%02d", Integer.parseInt(p[1]));
    }

    // ---- collections ----
    List<JsonObject> collects(String uid, String type) {
        List<JsonObject> l = db.where("collects", c -> uid.equals(s(c, "userId")) && type.equals(s(c, "type")));
        Collections.reverse(l);
        return l;
    }

    private Object collect(StubServer.Req r, boolean add) {
        String uid = r.uid(), type = r.p("type", "spu");
        List<String[]> targets = new ArrayList<>(); // {type, id}
        if ("merchant".equals(type)) {
            targets.add(new String[]{"merchant", r.need("merchantId", "店铺")});
        } else {
            for (String id : r.need("spuIds".equals(type) ? "spuIds" : "spuId", "商品").split(",")) targets.add(new String[]{"spu", id});
        }
        for (String[] t : targets) {
            if (db.find("merchant".equals(t[0]) ? "shops" : "goods", "id", t[1]) == null) throw new StubServer.Fail(500, "目标不存在");
            List<JsonObject> have = db.where("collects", c -> uid.equals(s(c, "userId")) && t[0].equals(s(c, "type")) && t[1].equals(s(c, "targetId")));
            if (add && have.isEmpty()) db.table("collects").add(o("userId", uid, "type", t[0], "targetId", t[1]));
            if (!add) for (JsonObject c : have) db.remove("collects", c);
        }
        // "move to favourites" from the cart takes the rows out of the cart
        if (add && r.is("isFromCart") && r.p("cartIds") != null) {
            for (String id : r.p("cartIds").split(",")) {
                JsonObject c = db.find("carts", "id", id);
                if (c != null && uid.equals(s(c, "userId"))) db.remove("carts", c);
            }
        }
        return null;
    }

    static boolean marketOk(StubServer.Req r, JsonObject goods) {
        return r.p("market") == null || r.p("market").equals(s(r.server.db.find("shops", "id", s(goods, "shopId")), "market"));
    }
}
