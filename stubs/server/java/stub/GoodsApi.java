// Backend stand-in (test side): home page, categories, markets, search (goods, shops, bar codes), shop pages,
// goods detail, evaluations, promotions (seckill, money-off, gifts, group buying), coupons, delivery ways and freight.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.Db.arr;
import static stub.Db.b;
import static stub.Db.d;
import static stub.Db.i;
import static stub.Db.o;
import static stub.Db.s;
import static stub.StubServer.page;

final class GoodsApi {
    private final StubServer sv;
    private final Db db;

    GoodsApi(StubServer sv) {
        this.sv = sv;
        this.db = sv.db;
    }

    void register() {
        sv.on("GET", "/api/home/data", this::home);
        sv.on("GET", "/api/home/hotWord", r -> Db.list(Db.strings(arr(db.obj("hotWords"), r.p("type", "spu")))));
        sv.on("GET", "/api/home/bazaar", r -> page(r, db.where("bazaars", x -> (r.p("market") == null || r.p("market").equals(s(x, "market")))
                && locOk(r, x))));

        // ---- search ----
        sv.on("GET", "/api/home/spu/search", r -> {
            List<JsonObject> l = search(r);
            if (r.p("barCode") != null) l.removeIf(g -> !r.p("barCode").equals(s(g, "barCode")));
            return page(r, items(r, l, null));
        });
        sv.on("GET", "/api/home/spu/barCode", r -> {
            List<JsonObject> all = search(r), hit = new ArrayList<>(), rest = new ArrayList<>();
            for (JsonObject g : all) (r.p("barCode") != null && r.p("barCode").equals(s(g, "barCode")) ? hit : rest).add(g);
            return o("matchingBarCode", Db.list(items(r, hit, null)), "mismatchingBaiCode", page(r, items(r, rest, null)));
        });
        sv.on("GET", "/api/type/spuScreen", this::screen);
        sv.on("GET", "/api/type/merchantScreen", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : db.table("merchantTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!shops(r, sh -> s(t, "id").equals(s(sh, "merchantTypeId")) && (!r.is("isHot") || b(sh, "hot"))).isEmpty()) out.add(t);
            }
            return Db.list(out);
        });
        sv.on("GET", "/api/home/merchant/search", r -> {
            String kw = r.p("keyword"), type = r.p("merchantTypeId", r.p("merchantTypeLevel1Id"));
            List<JsonObject> l = shops(r, sh -> (kw == null || s(sh, "name").contains(kw)) && (type == null || type.equals(s(sh, "merchantTypeId")))
                    && (!r.is("isHot") || b(sh, "hot")));
            if ("0".equals(r.p("orderBy"))) l.sort(Comparator.comparingInt(sh -> -sales(s(sh, "id"))));
            if ("1".equals(r.p("orderBy"))) l.sort(Comparator.comparingInt(sh -> -i(sh, "score")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sh : l) out.add(shopItem(db, sh));
            return page(r, out);
        });

        // ---- community shops ----
        sv.on("GET", "/api/home/community/merchantType", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : db.table("merchantTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!db.where("shops", sh -> r.need("id", "社区").equals(s(sh, "communityId")) && s(t, "id").equals(s(sh, "merchantTypeId"))).isEmpty()) out.add(t);
            }
            return Db.list(out);
        });
        sv.on("GET", "/api/home/community/merchant", r -> {
            String type = r.p("merchantTypeId");
            List<JsonObject> l = db.where("shops", sh -> r.need("id", "社区").equals(s(sh, "communityId")) && (type == null || type.equals(s(sh, "merchantTypeId"))));
            if ("1".equals(r.p("orderBy"))) l.sort(Comparator.comparingInt(sh -> -i(sh, "score")));
            if ("2".equals(r.p("orderBy"))) l.sort(Comparator.comparingInt(sh -> -goodsOf(s(sh, "id")).size()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sh : l) {
                JsonObject item = shopItem(db, sh);
                item.add("spuMerchantCommunityApiVos", Db.list(items(r, goodsOf(s(sh, "id")), null)));
                out.add(item);
            }
            return page(r, out);
        });

        // ---- shop ----
        sv.on("GET", "/api/type/merchantInfo", this::shopInfo);
        sv.on("GET", "/api/type/merchantInfo/spuType", r -> shopTypes(shop(r.need("createMan", "店铺"))));
        sv.on("GET", "/api/type/merchantInfo/activity", r -> shopActivity(r, shop(r.need("id", "店铺"))));

        // ---- goods ----
        sv.on("GET", "/api/type/spuInfo", this::spuInfo);
        sv.on("GET", "/api/type/spu/skus", r -> {
            JsonObject g = goods(r.need("spuId", "商品"));
            return o("speJsonListValue", g.get("spec").toString(), "skuVos", skuVos(db, g));
        });
        sv.on("POST", "/api/user/getDeliveryType", r -> {
            r.user();
            JsonObject sh = shop(r.need("merchantId", "店铺"));
            return Db.list(ways(sh));
        });
        sv.on("POST", "/api/merchant/spu/getMerchantTypePrice", r -> {
            JsonObject g = goods(r.need("spuId", "商品")), sku = sku(g, r.p("skuId"));
            JsonObject addr = sv.users.address(r.uid(), r.need("shippingId", "收货地址"));
            String way = r.need("freightWay", "配送方式");
            double[] f = freight(db, way, shop(s(g, "shopId")), addr, d(sku, "price"));
            return o("freightNote", freightNote(db, way, f), "freightMoney", f[0], "distance", f[1]);
        });

        // ---- evaluations ----
        sv.on("GET", "/api/type/comment", r -> {
            String spu = r.need("spuId", "商品"), level = r.p("commentLevel");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : comments(spu)) if (level == null || levelOf(c).contains(level)) out.add(commentItem(c));
            return page(r, out);
        });
        sv.on("GET", "/api/type/comment/count", r -> {
            int[] n = new int[5];
            List<JsonObject> all = comments(r.need("spuId", "商品"));
            for (JsonObject c : all) for (String l : levelOf(c).split(",")) if (!l.isEmpty()) n[Integer.parseInt(l)]++;
            return o("allCount", all.size(), "excellentCount", n[0], "wellCount", n[1], "badCount", n[2], "imgCount", n[3], "videoCount", n[4]);
        });
        sv.on("GET", "/api/type/commentRes", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.where("commentRes", x -> s(x, "commentId").equals(r.p("commentId")))) {
                JsonObject u = db.find("users", "id", s(x, "userId"));
                out.add(o("headImg", s(u, "headImg"), "nickname", s(u, "nickname"), "createTime", s(x, "createTime"), "content", s(x, "content")));
            }
            return page(r, out);
        });
        sv.on("POST", "/api/type/commentRes", r -> {
            String uid = r.uid(), cid = r.need("commentId", "评价");
            if (db.find("comments", "id", cid) == null) throw new StubServer.Fail(500, "评价不存在");
            db.table("commentRes").add(o("commentId", cid, "userId", uid, "content", r.need("content", "回复内容"), "createTime", Db.now()));
            return null;
        });

        // ---- promotions ----
        sv.on("GET", "/api/home/activity", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject round : rounds()) {
                int h = i(round, "time");
                JsonObject x = round.deepCopy();
                x.add("spuTypes", Db.list(level1Types(goods(r, g -> "seckill".equals(s(g, "activity")) && i(g, "activityHour") == h))));
                out.add(x);
            }
            return Db.list(out);
        });
        sv.on("GET", "/api/home/activity/spu", r -> {
            int h = Integer.parseInt(r.need("time", "场次"));
            String t = r.p("spuTypeId");
            JsonObject u = r.userOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : goods(r, g -> "seckill".equals(s(g, "activity")) && i(g, "activityHour") == h && (t == null || t.equals(s(g, "spuTypeLevel1Id"))))) {
                JsonObject item = goodsItem(db, g, null);
                item.addProperty("apiPrice", d(g, "activityPrice"));
                item.addProperty("remindId", s(g, "id"));
                item.addProperty("remindCount", db.where("reminds", x -> s(g, "id").equals(s(x, "spuId"))).size());
                item.addProperty("remind", u != null && isRemind(s(u, "id"), s(g, "id")));
                out.add(item);
            }
            return page(r, out);
        });
        sv.on("POST", "/__stub/clock", r -> {
            db.t.addProperty("clockHour", Integer.parseInt(r.need("hour", "hour")));
            return null;
        });
        sv.on("POST", "/api/home/activity/spu/remind", r -> {
            String uid = r.uid(), spu = goods(r.need("remindId", "提醒")).get("id").getAsString();
            for (JsonObject x : db.where("reminds", x -> uid.equals(s(x, "userId")) && spu.equals(s(x, "spuId")))) db.remove("reminds", x);
            if (!"cancel".equals(r.p("remindAction"))) db.table("reminds").add(o("userId", uid, "spuId", spu));
            return null;
        });
        for (String act : new String[]{"moneyOff", "give", "group"}) {
            String a = "moneyOff".equals(act) ? "off" : act;
            sv.on("GET", "/api/home/" + act + "/type", r -> Db.list(level1Types(goods(r, g -> a.equals(s(g, "activity"))))));
            sv.on("GET", "/api/home/" + act, r -> page(r, items(r, goods(r, g -> a.equals(s(g, "activity"))
                    && (r.p("spuTypeLevel1Id") == null || r.p("spuTypeLevel1Id").equals(s(g, "spuTypeLevel1Id")))), null)));
        }

        // ---- coupons ----
        sv.on("GET", "/api/home/ticket/type", r -> db.table("ticketTypes"));
        sv.on("GET", "/api/home/ticket", r -> {
            JsonObject u = r.userOrNull();
            String spu = r.p("spuId"), shop = spu != null ? s(goods(spu), "shopId") : r.p("merchantId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : db.table("tickets")) {
                JsonObject t = e.getAsJsonObject();
                if (r.p("typeId") != null && !r.p("typeId").equals(s(t, "typeId"))) continue;
                if (r.p("market") != null && s(t, "shopId") == null && !r.p("market").equals(s(t, "market"))) continue;
                if (shop != null && s(t, "shopId") != null && !shop.equals(s(t, "shopId"))) continue;
                if (spu != null && arr(t, "spuIds").size() > 0 && !Db.strings(arr(t, "spuIds")).contains(spu)) continue;
                out.add(ticketItem(db, t, u == null ? null : s(u, "id")));
            }
            return page(r, out);
        });
        sv.on("POST", "/api/home/ticket", r -> {
            String uid = r.uid(), id = r.need("id", "优惠券");
            if (db.find("tickets", "id", id) == null) throw new StubServer.Fail(500, "优惠券不存在");
            if (hasTicket(db, uid, id)) throw new StubServer.Fail(500, "已领取过该优惠券");
            db.table("userTickets").add(o("id", db.newId("ut"), "userId", uid, "ticketId", id, "used", false));
            return null;
        });
        sv.on("GET", "/api/user/ticket", r -> {
            String uid = r.uid(), status = r.p("useStatus", "0"), today = Db.now();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ut : db.where("userTickets", x -> uid.equals(s(x, "userId")))) {
                JsonObject t = db.find("tickets", "id", s(ut, "ticketId"));
                boolean expired = s(t, "pastDue").compareTo(today) < 0;
                String st = b(ut, "used") ? "1" : expired ? "-1" : "0";
                if (!st.equals(status) || (r.p("market") != null && !r.p("market").equals(s(t, "market")))) continue;
                out.add(ticketItem(db, t, uid));
            }
            return page(r, out);
        });
    }

    // ---- home ----
    private Object home(StubServer.Req r) {
        JsonObject u = r.userOrNull();
        String market = r.p("market", "live"), uid = u == null ? null : s(u, "id");
        JsonObject out = new JsonObject();
        out.add("banners", Db.list(db.where("banners", x -> market.equals(s(x, "market")))));
        out.add("merchantTypes", db.table("merchantTypes"));
        out.add("spuTypeLevel1Vos", Db.list(level1Types(goods(r, g -> true))));
        JsonObject now = null, next = null;
        for (JsonObject round : rounds()) {
            if (i(round, "status") == 1) now = round;
            if (i(round, "status") == 0 && next == null) next = round;
        }
        int nowH = now == null ? -1 : i(now, "time"), nextH = next == null ? -1 : i(next, "time");
        out.add("homeActivityTimeJoinVos", Db.list(items(r, goods(r, g -> "seckill".equals(s(g, "activity")) && i(g, "activityHour") == nowH), "activityPrice")));
        out.add("homeActivityTimeNextJoinVos", Db.list(items(r, goods(r, g -> "seckill".equals(s(g, "activity")) && i(g, "activityHour") == nextH), "activityPrice")));
        out.addProperty("endTime", now == null ? "" : s(now, "endTime"));
        out.addProperty("nextBeginTime", next == null ? "" : s(next, "beginTime"));
        out.addProperty("time", Math.max(nowH, 0));
        out.addProperty("nextTime", Math.max(nextH, 0));
        out.add("homeMerchantGroupVos", Db.list(items(r, goods(r, g -> "group".equals(s(g, "activity"))), "activityPrice")));
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject t : db.where("tickets", t -> s(t, "shopId") == null && market.equals(s(t, "market")))) tickets.add(ticketItem(db, t, uid));
        out.add("ticketApiVos", Db.list(tickets));
        out.add("homeMerchantMoneyOffVos", Db.list(items(r, goods(r, g -> "off".equals(s(g, "activity"))), null)));
        out.addProperty("merchantSpuGiveImg", "activity/give-banner.png");
        out.add("homeMerchantGiveVos", Db.list(items(r, goods(r, g -> "give".equals(s(g, "activity"))), null)));
        out.add("merchantSpecialVos", Db.list(items(r, goods(r, g -> b(g, "specialOffer")), null)));
        out.add("spuApiListHotVos", Db.list(items(r, goods(r, g -> b(g, "hot")), null)));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject sh : shops(r, sh -> b(sh, "hot"))) shops.add(shopItem(db, sh));
        out.add("merchantApiListHotVos", Db.list(shops));
        return out;
    }

    /** Seckill rounds of today: each lasts two hours from its hour. */
    private List<JsonObject> rounds() {
        List<JsonObject> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // test hook /__stub/clock may fix the hour that decides each round's status; the round times move with it,
        // so the app's count-down against the real clock agrees with the status
        int hour = db.t.has("clockHour") ? db.t.get("clockHour").getAsInt() : c.get(Calendar.HOUR_OF_DAY);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : db.table("activityHours")) {
            int h = e.getAsInt();
            Calendar t = (Calendar) c.clone();
            t.set(Calendar.MINUTE, 0);
            t.set(Calendar.SECOND, 0);
            t.add(Calendar.HOUR_OF_DAY, h - hour);
            String begin = f.format(t.getTime());
            t.add(Calendar.HOUR_OF_DAY, 2);
            out.add(o("time", h, "status", hour < h ? 0 : hour < h + 2 ? 1 : -1, "beginTime", begin, "endTime", f.format(t.getTime())));
        }
        return out;
    }

    private Object screen(StubServer.Req r) {
        List<JsonObject> gs = goods(r, g -> (!r.is("isHot") || b(g, "hot")) && (!r.is("isSpecialOffer") || b(g, "specialOffer"))
                && (r.p("shopId") == null || r.p("shopId").equals(s(g, "shopId")))
                && (r.p("keyword") == null || s(g, "name").contains(r.p("keyword"))));
        Map<String, JsonObject> types = new LinkedHashMap<>(), brands = new LinkedHashMap<>(), mtypes = new LinkedHashMap<>();
        for (JsonObject g : gs) {
            types.put(s(g, "spuTypeId"), db.find("spuTypes", "id", s(g, "spuTypeId")));
            if (s(g, "brandId") != null) brands.put(s(g, "brandId"), db.find("brands", "id", s(g, "brandId")));
            String mt = s(shop(s(g, "shopId")), "merchantTypeId");
            mtypes.put(mt, db.find("merchantTypes", "id", mt));
        }
        List<JsonObject> props = new ArrayList<>();
        for (JsonElement e : db.table("properties")) {
            JsonObject p = e.getAsJsonObject();
            List<JsonObject> vals = new ArrayList<>();
            for (JsonElement v : arr(p, "values")) vals.add(v.getAsJsonObject());
            props.add(o("id", s(p, "id"), "name", s(p, "name"), "spuPropertyDetailsApiVos", Db.list(vals)));
        }
        return o("spuTypes", Db.list(types.values()), "brands", Db.list(brands.values()), "merchantTypes", Db.list(mtypes.values()),
                "spuPropertyApiVos", Db.list(props), "spuTypeLevel1s", Db.list(level1Types(gs)));
    }

    private List<JsonObject> level1Types(List<JsonObject> gs) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject g : gs) m.put(s(g, "spuTypeLevel1Id"), db.find("spuTypes", "id", s(g, "spuTypeLevel1Id")));
        return new ArrayList<>(m.values());
    }

    // ---- search ----
    private List<JsonObject> search(StubServer.Req r) {
        String kw = r.p("keyword"), shopId = r.p("merchantId", r.p("shopId"));
        List<String> types = csv(r.p("spuTypeIds")), brands = csv(r.p("brandIds")), mtypes = csv(r.p("merchantTypeIds")), props = csv(r.p("propertyIds"));
        JsonObject ticket = r.p("ticketId") == null ? null : db.find("tickets", "id", r.p("ticketId"));
        double min = Double.parseDouble(r.p("minPrice", "0")), max = Double.parseDouble(r.p("maxPrice", "1e9"));
        List<JsonObject> l = goods(r, g -> (kw == null || s(g, "name").contains(kw) || s(g, "sellTitile", "").contains(kw))
                && (shopId == null || shopId.equals(s(g, "shopId")))
                && (types.isEmpty() || types.contains(s(g, "spuTypeId")) || types.contains(s(g, "spuTypeLevel1Id")))
                && (brands.isEmpty() || brands.contains(s(g, "brandId")))
                && (mtypes.isEmpty() || mtypes.contains(s(shop(s(g, "shopId")), "merchantTypeId")))
                && (props.isEmpty() || Db.strings(arr(g, "propertyIds")).containsAll(props))
                && (r.p("merchantSpuTypeLevel1Id") == null || r.p("merchantSpuTypeLevel1Id").equals(s(g, "merchantSpuTypeLevel1Id")))
                && (r.p("merchantSpuTypeLevel2Id") == null || r.p("merchantSpuTypeLevel2Id").equals(s(g, "merchantSpuTypeLevel2Id")))
                && (!r.is("isHot") || b(g, "hot")) && (!r.is("isSpecialOffer") || b(g, "specialOffer"))
                && (!r.is("isRecommend") || b(g, "recommend")) && (!r.is("hasVideo") || !s(g, "video", "").isEmpty())
                && (!r.is("hasResidue") || stock(g) > 0) && (r.p("activityType") == null || r.p("activityType").equals(s(g, "activity")))
                && (ticket == null || ((s(ticket, "shopId") == null || s(ticket, "shopId").equals(s(g, "shopId")))
                        && (arr(ticket, "spuIds").size() == 0 || Db.strings(arr(ticket, "spuIds")).contains(s(g, "id")))))
                && minPrice(g) >= min && minPrice(g) <= max);
        String order = r.p("orderBy");
        if ("0".equals(order)) l.sort(Comparator.comparingInt(g -> -i(g, "sellCount")));
        if ("1".equals(order)) l.sort(Comparator.comparingDouble(g -> -minPrice(g)));
        if ("2".equals(order)) l.sort(Comparator.comparingDouble(GoodsApi::minPrice));
        if ("3".equals(order)) l.sort(Comparator.comparingInt(g -> -comments(s(g, "id")).size()));
        if ("4".equals(order)) java.util.Collections.reverse(l);
        return l;
    }

    private static List<String> csv(String v) {
        List<String> out = new ArrayList<>();
        if (v != null) for (String x : v.split(",")) if (!x.isEmpty()) out.add(x);
        return out;
    }

    /** Goods of shops visible for the request's market and location. */
    private List<JsonObject> goods(StubServer.Req r, java.util.function.Predicate<JsonObject> p) {
        List<String> shops = new ArrayList<>();
        for (JsonObject sh : shops(r, sh -> true)) shops.add(s(sh, "id"));
        return db.where("goods", g -> shops.contains(s(g, "shopId")) && p.test(g));
    }

    private List<JsonObject> shops(StubServer.Req r, java.util.function.Predicate<JsonObject> p) {
        String shopId = r.p("merchantId", r.p("shopId"));
        return db.where("shops", sh -> (shopId != null && shopId.equals(s(sh, "id")) // a shop's own page shows all its goods
                || ((r.p("market") == null || r.p("market").equals(s(sh, "market"))) && shopLocOk(r, sh))) && p.test(sh));
    }

    private boolean shopLocOk(StubServer.Req r, JsonObject sh) {
        JsonObject bz = db.find("bazaars", "id", s(sh, "bazaarId"));
        if (bz == null) return true; // no market hall: serves everywhere
        return (r.p("bazaarId") == null || r.p("bazaarId").equals(s(bz, "id"))) && locOk(r, bz);
    }

    private static boolean locOk(StubServer.Req r, JsonObject x) {
        for (String k : new String[]{"provinceId", "cityId", "countyId"}) {
            if (r.p(k) != null && !r.p(k).equals(s(x, k))) return false;
        }
        return true;
    }

    private List<JsonObject> items(StubServer.Req r, List<JsonObject> gs, String priceKey) {
        JsonObject u = r.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : gs) {
            JsonObject item = goodsItem(db, g, null);
            if (priceKey != null && g.has(priceKey)) item.addProperty("apiPrice", d(g, priceKey));
            item.addProperty("collect", u != null && !db.where("collects", c -> s(u, "id").equals(s(c, "userId"))
                    && "spu".equals(s(c, "type")) && s(g, "id").equals(s(c, "targetId"))).isEmpty());
            out.add(item);
        }
        return out;
    }

    // ---- shared shapes ----
    static final Map<String, String> LEVELS = Map.of("flagship", "旗舰店", "boutique", "专营店", "monopoly", "专卖店");
    static final Map<String, String> BADGES = Map.of("seckill", "activity/seckill.png", "give", "activity/give.png",
            "group", "activity/group.png", "off", "activity/off.png");

    static double minPrice(JsonObject g) {
        double m = Double.MAX_VALUE;
        for (JsonElement k : arr(g, "skus")) m = Math.min(m, d(k.getAsJsonObject(), "price"));
        return m;
    }

    static int stock(JsonObject g) {
        int n = 0;
        for (JsonElement k : arr(g, "skus")) n += i(k.getAsJsonObject(), "stock");
        return n;
    }

    static JsonObject sku(JsonObject g, String skuId) {
        JsonArray skus = arr(g, "skus");
        for (JsonElement k : skus) if (s(k.getAsJsonObject(), "id").equals(skuId)) return k.getAsJsonObject();
        if (skuId != null) throw new StubServer.Fail(500, "商品规格不存在");
        return skus.get(0).getAsJsonObject();
    }

    static List<String> moneyOffStrs(Db db, String shopId) {
        List<String> out = new ArrayList<>();
        for (JsonElement m : arr(db.find("shops", "id", shopId), "moneyOffs")) {
            out.add(String.format("满%s减%s", fmt(d(m.getAsJsonObject(), "full")), fmt(d(m.getAsJsonObject(), "minus"))));
        }
        return out;
    }

    static String fmt(double v) { return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v); }

    static JsonArray skuVos(Db db, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(g, "skus")) {
            JsonObject k = e.getAsJsonObject();
            out.add(o("id", s(k, "id"), "spuId", s(g, "id"), "speJsonValue", k.get("spec").toString(), "apiPrice", d(k, "price"),
                    "marketPrice", d(k, "marketPrice"), "merchantPrice", d(k, "price"), "apiRepertory", i(k, "stock"), "repertory", i(k, "stock"),
                    "sellCount", i(g, "sellCount"), "barCode", s(g, "barCode"), "underwayActivity", s(g, "activity"),
                    "activityTime", activityMillis(g), "isSeckill", "seckill".equals(s(g, "activity")), "merchantGiveSpuId", s(g, "giveSpuId"),
                    "spuPublicity", o("id", "pub-" + s(k, "id"), "spuId", s(g, "id"), "imgs", s(g, "imgs"), "video", s(g, "video", ""), "info", s(g, "info"))));
        }
        return Db.list(out);
    }

    private static long activityMillis(JsonObject g) {
        if (!g.has("activityHour")) return 0;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, i(g, "activityHour") + 2);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /** The goods item shape shared by every goods list. */
    static JsonObject goodsItem(Db db, JsonObject g, String skuId) {
        JsonObject k = sku(g, skuId);
        String act = s(g, "activity");
        int sold = i(g, "sellCount");
        return o("id", s(g, "id"), "spuId", s(g, "id"), "skuId", s(k, "id"), "name", s(g, "name"), "imgCover", s(g, "imgCover"),
                "activityBatchImg", act == null ? "" : BADGES.get(act), "apiPrice", d(k, "price"), "marketPrice", d(k, "marketPrice"),
                "sellCount", sold, "commentCount", db.where("comments", c -> s(g, "id").equals(s(c, "spuId"))).size(),
                "moneyOffStrs", Db.list(moneyOffStrs(db, s(g, "shopId"))), "merchantMoneyOffs", Db.list(moneyOffStrs(db, s(g, "shopId"))),
                "speJsonListValue", g.get("spec").toString(), "skuVos", skuVos(db, g), "underwayActivity", act,
                "giveName", s(g, "giveName"), "merchantGiveSpuName", s(g, "giveName"), "merchantGiveSoldOut", sold, "soldOut", sold,
                "merchantSeckillSoldOut", sold, "merchantGroupRepertory", stock(g), "merchantGroupSoldOut", sold,
                "groupNum", i(g, "groupNum"), "headImg", new JsonArray(), "merchantId", s(g, "shopId"));
    }

    static JsonObject shopItem(Db db, JsonObject sh) {
        String level = s(sh, "level");
        return o("id", s(sh, "id"), "logo", s(sh, "logo"), "name", s(sh, "name"), "level", level,
                "nameAndLevelStr", s(sh, "name") + (LEVELS.containsKey(level) ? "（" + LEVELS.get(level) + "）" : ""),
                "address", s(sh, "address"), "score", i(sh, "score"), "isPickUp", b(sh, "isPickUp"),
                "spuCount", db.where("goods", g -> s(sh, "id").equals(s(g, "shopId"))).size(),
                "collectCount", db.where("collects", c -> "merchant".equals(s(c, "type")) && s(sh, "id").equals(s(c, "targetId"))).size(),
                "moneyOffStrs", Db.list(moneyOffStrs(db, s(sh, "id"))));
    }

    static boolean hasTicket(Db db, String uid, String ticketId) {
        return uid != null && !db.where("userTickets", x -> uid.equals(s(x, "userId")) && ticketId.equals(s(x, "ticketId"))).isEmpty();
    }

    static JsonObject ticketItem(Db db, JsonObject t, String uid) {
        JsonObject sh = db.find("shops", "id", s(t, "shopId"));
        return o("id", s(t, "id"), "name", s(t, "name"), "ticketTypeStr", s(t, "ticketTypeStr"), "denomination", d(t, "denomination"),
                "sill", d(t, "sill"), "pastDue", s(t, "pastDue"), "color", s(t, "color"), "market", s(t, "market"),
                "merchantName", sh == null ? "" : s(sh, "name"), "merchantLevel", sh == null ? null : s(sh, "level"),
                "hasLog", hasTicket(db, uid, s(t, "id")), "canOverlay", b(t, "canOverlay"), "spuIds", arr(t, "spuIds"));
    }

    private int sales(String shopId) {
        int n = 0;
        for (JsonObject g : goodsOf(shopId)) n += i(g, "sellCount");
        return n;
    }

    private List<JsonObject> goodsOf(String shopId) { return db.where("goods", g -> shopId.equals(s(g, "shopId"))); }

    JsonObject goods(String id) {
        JsonObject g = db.find("goods", "id", id);
        if (g == null) throw new StubServer.Fail(500, "商品不存在");
        return g;
    }

    JsonObject shop(String id) {
        JsonObject sh = db.find("shops", "id", id);
        if (sh == null) throw new StubServer.Fail(500, "店铺不存在");
        return sh;
    }

    private boolean isRemind(String uid, String spuId) {
        return !db.where("reminds", x -> uid.equals(s(x, "userId")) && spuId.equals(s(x, "spuId"))).isEmpty();
    }

    // ---- delivery and freight ----
    List<JsonObject> ways(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : Db.strings(arr(shop, "deliveryCodes"))) out.add(db.find("deliveryWays", "deliveryCode", code));
        return out;
    }

    /** {freight, distance km}: the way's base price plus a price per km; free from freeOver on. */
    static double[] freight(Db db, String code, JsonObject shop, JsonObject addr, double amount) {
        JsonObject w = db.find("deliveryWays", "deliveryCode", code);
        if (w == null || !Db.strings(arr(shop, "deliveryCodes")).contains(code)) throw new StubServer.Fail(500, "该店铺不支持此配送方式");
        double km = addr == null || s(addr, "lat", "").isEmpty() ? 0 : UserApi.km(d(addr, "lat"), d(addr, "lon"), d(shop, "lat"), d(shop, "lon"));
        if ("immediately".equals(code) && km > 5) throw new StubServer.Fail(500, "超出即时配送范围");
        double f = d(w, "freeOver") > 0 && amount >= d(w, "freeOver") ? 0 : d(w, "price") + d(w, "perKm") * Math.ceil(km);
        return new double[]{Db.money(f), Math.round(km * 100) / 100.0};
    }

    static String freightNote(Db db, String code, double[] f) {
        JsonObject w = db.find("deliveryWays", "deliveryCode", code);
        return s(w, "deliveryName") + " 运费¥" + fmt(f[0]) + (d(w, "freeOver") > 0 ? "（满" + fmt(d(w, "freeOver")) + "元包邮）" : "");
    }

    // ---- shop pages ----
    private Object shopInfo(StubServer.Req r) {
        JsonObject sh = shop(r.need("id", "店铺")), u = r.userOrNull();
        String id = s(sh, "id"), uid = u == null ? null : s(u, "id");
        JsonObject out = shopItem(db, sh);
        for (String k : new String[]{"market", "appBackground", "businessType", "registerType", "notice", "phone", "imAccid"}) out.add(k, sh.get(k));
        out.addProperty("marketView", s(sh, "market"));
        out.addProperty("collect", uid != null && !db.where("collects", c -> uid.equals(s(c, "userId")) && "merchant".equals(s(c, "type")) && id.equals(s(c, "targetId"))).isEmpty());
        int cart = 0;
        if (uid != null) for (JsonObject c : db.where("carts", c -> uid.equals(s(c, "userId")) && id.equals(s(c, "shopId")) && !b(c, "buyNow"))) cart += i(c, "num");
        out.addProperty("cartCount", cart);
        JsonObject bz = db.find("bazaars", "id", s(sh, "bazaarId")), cm = db.find("communities", "id", s(sh, "communityId"));
        out.addProperty("bazaarName", bz == null ? "" : s(bz, "name"));
        out.addProperty("communityName", cm == null ? "" : s(cm, "name"));
        List<JsonObject> pub = new ArrayList<>();
        for (JsonElement e : arr(sh, "publicity")) {
            JsonObject p = e.getAsJsonObject();
            pub.add(o("img", s(p, "img"), "spuId", s(p, "spuId", "无关联"), "skuId", s(p, "skuId")));
        }
        out.add("merchantPublicityVos", Db.list(pub));
        JsonObject act = shopActivity(r, sh);
        for (String k : act.keySet()) out.add(k, act.get(k));
        List<JsonObject> byType = new ArrayList<>();
        for (JsonElement e : arr(sh, "shopTypes")) {
            JsonObject t = e.getAsJsonObject();
            byType.add(o("typeId", s(t, "id"), "typeName", s(t, "name"), "spuApiListVos",
                    Db.list(items(r, db.where("goods", g -> id.equals(s(g, "shopId")) && s(t, "id").equals(s(g, "merchantSpuTypeLevel1Id"))), null))));
        }
        out.add("merchantSpuTypeMerchantInfoVos", Db.list(byType));
        return out;
    }

    private JsonArray shopTypes(JsonObject sh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(sh, "shopTypes")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> kids = new ArrayList<>();
            for (JsonElement k : arr(t, "children")) {
                kids.add(o("id", s(k.getAsJsonObject(), "id"), "name", s(k.getAsJsonObject(), "name"), "level", 2, "pid", s(t, "id"),
                        "merchantSpuTypeLevel2Vos", new JsonArray()));
            }
            out.add(o("id", s(t, "id"), "name", s(t, "name"), "level", 1, "pid", "0", "merchantSpuTypeLevel2Vos", Db.list(kids)));
        }
        return Db.list(out);
    }

    private JsonObject shopActivity(StubServer.Req r, JsonObject sh) {
        String id = s(sh, "id"), uid = r.userOrNull() == null ? null : s(r.userOrNull(), "id");
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject t : db.where("tickets", t -> id.equals(s(t, "shopId")))) tickets.add(ticketItem(db, t, uid));
        List<JsonObject> mine = db.where("goods", g -> id.equals(s(g, "shopId")));
        List<JsonObject> seckill = new ArrayList<>(), group = new ArrayList<>(), give = new ArrayList<>(), promo = new ArrayList<>();
        for (JsonObject g : mine) {
            String a = s(g, "activity", "");
            if (a.equals("seckill")) seckill.add(g);
            if (a.equals("group")) group.add(g);
            if (a.equals("give")) give.add(g);
            if (b(g, "specialOffer")) promo.add(g);
        }
        return o("ticketApiVos", Db.list(tickets), "spuInActivityTimeApiVos", Db.list(items(r, seckill, "activityPrice")),
                "merchantGroupApiVos", Db.list(items(r, group, "activityPrice")), "merchantGiveApiVos", Db.list(items(r, give, null)),
                "promotionsVos", Db.list(items(r, promo, null)));
    }

    // ---- goods detail ----
    private Object spuInfo(StubServer.Req r) {
        JsonObject g = goods(r.need("id", "商品")), sku = sku(g, r.p("skuId")), sh = shop(s(g, "shopId")), u = r.userOrNull();
        String id = s(g, "id"), uid = u == null ? null : s(u, "id"), act = s(g, "activity");
        if (uid != null) {
            String day = Db.day(System.currentTimeMillis());
            for (JsonObject l : db.where("browseLogs", l -> uid.equals(s(l, "userId")) && id.equals(s(l, "spuId")))) db.remove("browseLogs", l);
            db.table("browseLogs").add(o("id", db.newId("bl"), "userId", uid, "spuId", id, "skuId", s(sku, "id"), "browseDate", day));
        }
        JsonObject out = goodsItem(db, g, s(sku, "id"));
        for (String k : new String[]{"sellTitile", "saleDesc", "priceDescription"}) out.add(k, g.get(k));
        out.addProperty("imAccid", s(sh, "imAccid"));
        out.addProperty("spuGroupId", "group".equals(act) ? "sg-" + id : null);
        out.addProperty("collect", uid != null && !db.where("collects", c -> uid.equals(s(c, "userId")) && "spu".equals(s(c, "type")) && id.equals(s(c, "targetId"))).isEmpty());
        out.addProperty("hasSpe", arr(g, "skus").size() > 1);
        out.add("deliveryTypeInfos", Db.list(ways(sh)));
        out.add("sysServiceConfigViewVos", Db.list(List.of(o("name", "正品保障", "content", "平台严选商家"), o("name", "售后无忧", "content", "7天无理由退换"))));
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject t : db.where("tickets", t -> (s(t, "shopId") == null || s(sh, "id").equals(s(t, "shopId")))
                && (arr(t, "spuIds").size() == 0 || Db.strings(arr(t, "spuIds")).contains(id)))) tickets.add(ticketItem(db, t, uid));
        out.add("ticketApiVos", Db.list(tickets));
        JsonObject round = null;
        for (JsonObject x : rounds()) if ("seckill".equals(act) && i(x, "time") == i(g, "activityHour")) round = x;
        if (round != null && i(round, "status") == -1) { // over for today: the daily round comes again tomorrow (upcoming, with its reminder)
            String day = Db.day(System.currentTimeMillis() + 86_400_000L);
            int h = i(round, "time");
            round = o("time", h, "status", 0, "beginTime", String.format("%s %02d:00:00", day, h), "endTime", String.format("%s %02d:00:00", day, h + 2));
        }
        out.addProperty("seckill", round != null); // running or upcoming: the page shows the round or its preview
        out.add("activitySpuInfoVo", round == null ? null : o("remindId", id, "remind", uid != null && isRemind(uid, id),
                "beginTime", s(round, "beginTime"), "endTime", s(round, "endTime"), "price", d(g, "activityPrice")));
        List<JsonObject> gifts = new ArrayList<>();
        for (String m : moneyOffStrs(db, s(sh, "id"))) gifts.add(o("type", "满减", "name", m, "id", null, "skuId", null));
        if ("give".equals(act)) gifts.add(o("type", "赠品", "name", s(g, "giveName"), "id", s(g, "giveSpuId"), "skuId", s(g, "giveSkuId")));
        out.add("spuInfoGiveVos", Db.list(gifts));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject gr : db.where("groups", x -> id.equals(s(x, "spuId")) && i(x, "status") == 0)) {
            JsonObject leader = db.find("users", "id", Db.strings(arr(gr, "members")).get(0));
            List<String> heads = new ArrayList<>();
            for (String m : Db.strings(arr(gr, "members"))) heads.add(s(db.find("users", "id", m), "headImg"));
            groups.add(o("id", s(gr, "id"), "spuGroupId", s(gr, "spuGroupId"), "headImg", s(leader, "headImg"), "nickname", s(leader, "nickname"),
                    "residueNum", i(gr, "groupNum") - arr(gr, "members").size(), "group", uid != null && Db.strings(arr(gr, "members")).contains(uid),
                    "endTime", s(gr, "endTime"), "memberHeadImg", Db.list(heads)));
        }
        out.add("merchantGroupSpuInfoVos", Db.list(groups));
        out.addProperty("groupCount", groups.size());
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : comments(id)) if (cs.size() < 2) cs.add(commentItem(c));
        out.add("commentApiVos", Db.list(cs));
        out.addProperty("commentCount", comments(id).size());
        JsonObject si = shopItem(db, sh);
        si.addProperty("registerType", s(sh, "registerType"));
        out.add("merchantSpuInfoVo", si);
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject x : goodsOf(s(sh, "id"))) if (!id.equals(s(x, "id"))) rec.add(goodsItem(db, x, null));
        out.add("spuRecommendVos", Db.list(rec));
        out.addProperty("merchantAddress", s(sh, "address"));
        out.add("spuPropertyTranslateVos", arr(g, "properties"));
        return out;
    }

    // ---- evaluations ----
    private List<JsonObject> comments(String spuId) {
        List<JsonObject> l = db.where("comments", c -> spuId.equals(s(c, "spuId")));
        java.util.Collections.reverse(l);
        return l;
    }

    /** "0" good, "1" middle, "2" bad, then ",3" with images, ",4" with video. */
    private static String levelOf(JsonObject c) {
        int sc = i(c, "score");
        String l = sc >= 8 ? "0" : sc >= 4 ? "1" : "2";
        if (!s(c, "affix", "").isEmpty()) l += "image".equals(s(c, "affixType")) ? ",3" : ",4";
        return l;
    }

    private JsonObject commentItem(JsonObject c) {
        JsonObject u = db.find("users", "id", s(c, "userId")), g = db.find("goods", "id", s(c, "spuId")), k = sku(g, s(c, "skuId"));
        return o("id", s(c, "id"), "headImg", s(u, "headImg"), "nickname", s(u, "nickname"), "createTime", s(c, "createTime"),
                "score", i(c, "score"), "content", s(c, "content"), "speJsonValue", k.get("spec").toString(),
                "commentResCount", db.where("commentRes", x -> s(c, "id").equals(s(x, "commentId"))).size(),
                "addToComment", s(c, "addToComment"), "affixType", s(c, "affixType"), "affix", s(c, "affix"),
                "affixImgCover", s(c, "affixImgCover"), "videoCover", s(c, "affixImgCover"), "spuImg", s(g, "imgCover"), "spuName", s(g, "name"),
                "price", d(k, "price"), "orderNum", i(g, "sellCount"),
                "spuContent", i(c, "spuContent"), "logisticsContent", i(c, "logisticsContent"), "serveContent", i(c, "serveContent"));
    }
}
