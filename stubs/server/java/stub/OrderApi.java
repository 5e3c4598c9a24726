// Backend stand-in (test side): cart, settlement (freight, money-off, coupons, points, gifts, invoice), orders,
// payment (online stays unpaid; offline transfer voucher), group buying, after-sales and evaluations.
// The /__stub/... routes stand in for the payment platform's notice and the merchant's/operator's actions.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.Db.arr;
import static stub.Db.b;
import static stub.Db.d;
import static stub.Db.i;
import static stub.Db.money;
import static stub.Db.o;
import static stub.Db.s;
import static stub.StubServer.page;

final class OrderApi {
    static final int INTEGRAL_SILL = 100; // points per yuan
    private final StubServer sv;
    private final Db db;

    OrderApi(StubServer sv) {
        this.sv = sv;
        this.db = sv.db;
    }

    void register() {
        // ---- cart ----
        sv.on("POST", "/api/cart/insertOrUpdate", r -> {
            String uid = r.uid();
            int num = Integer.parseInt(r.p("num", "1"));
            JsonObject row;
            if (r.p("id") != null) {
                row = cartRow(uid, r.p("id"));
                if (r.p("skuId") != null) row.addProperty("skuId", r.p("skuId"));
            } else {
                JsonObject g = sv.goods.goods(r.need("spuId", "商品"));
                String skuId = s(GoodsApi.sku(g, r.p("skuId")), "id");
                List<JsonObject> same = db.where("carts", c -> uid.equals(s(c, "userId")) && skuId.equals(s(c, "skuId")) && !b(c, "buyNow"));
                row = same.isEmpty() ? o("id", db.newId("cart"), "userId", uid, "shopId", s(g, "shopId"), "spuId", s(g, "id"), "skuId", skuId,
                        "num", 0, "buyNow", false, "market", r.p("market")) : same.get(0);
                num += i(row, "num");
                if (same.isEmpty()) db.table("carts").add(row);
            }
            checkStock(row, num);
            row.addProperty("num", num);
            return null;
        });
        sv.on("POST", "/api/cart/buyNow", r -> {
            JsonObject g = sv.goods.goods(r.need("spuId", "商品"));
            JsonObject row = o("id", db.newId("cart"), "userId", r.uid(), "shopId", s(g, "shopId"), "spuId", s(g, "id"),
                    "skuId", s(GoodsApi.sku(g, r.p("skuId")), "id"), "num", Integer.parseInt(r.p("num", "1")), "buyNow", true, "market", r.p("market"));
            checkStock(row, i(row, "num"));
            db.table("carts").add(row);
            return s(row, "id");
        });
        sv.on("GET", "/api/cart/list", r -> {
            String uid = r.uid(), shopId = r.p("merchantId"), market = r.p("market");
            Map<String, JsonObject> byShop = new LinkedHashMap<>();
            List<JsonObject> rows = db.where("carts", c -> uid.equals(s(c, "userId")) && !b(c, "buyNow"));
            Collections.reverse(rows);
            for (JsonObject c : rows) {
                JsonObject sh = db.find("shops", "id", s(c, "shopId"));
                if ((shopId != null && !shopId.equals(s(sh, "id"))) || (market != null && !market.equals(s(sh, "market")))) continue;
                JsonObject group = byShop.computeIfAbsent(s(sh, "id"), k -> o("id", s(sh, "id"), "name", s(sh, "name"), "level", s(sh, "level"),
                        "businessType", s(sh, "businessType"), "showStatus", true, "cartSpuApiInfos", new JsonArray()));
                group.getAsJsonArray("cartSpuApiInfos").add(cartItem(c));
            }
            return Db.list(byShop.values());
        });
        sv.on("DELETE", "/api/cart/delete", r -> {
            String uid = r.uid();
            for (String id : r.need("cartIds", "购物车").split(",")) db.remove("carts", cartRow(uid, id));
            return null;
        });
        sv.on("POST", "/api/cart/spuValid", r -> {
            for (JsonObject c : rows(r)) checkStock(c, i(c, "num"));
            groupCheck(r, rows(r));
            return null;
        });

        // ---- settlement ----
        sv.on("POST", "/api/cart/clearing/preview", r -> preview(r));
        sv.on("POST", "/api/cart/cart/ticket", r -> {
            Map<String, JsonObject> picked = new LinkedHashMap<>();
            for (JsonElement e : arr(r.json, "ticketPitchOnDtos")) {
                String id = s(e.getAsJsonObject(), "ticketId");
                picked.put(id, db.find("tickets", "id", id));
            }
            boolean pickedOverlay = picked.values().stream().allMatch(t -> b(t, "canOverlay"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : arr(r.json, "ticketAllDtos")) {
                String id = s(e.getAsJsonObject(), "ticketId");
                JsonObject t = db.find("tickets", "id", id);
                boolean can = picked.isEmpty() || picked.containsKey(id) || (b(t, "canOverlay") && pickedOverlay);
                out.add(o("ticketId", id, "canOverlay", can));
            }
            return o("ticketAllDtos", Db.list(out));
        });
        sv.on("POST", "/api/cart/clearing", this::clearing);
        sv.on("POST", "/api/cart/clearing/pay", this::pay);
        sv.on("GET", "/api/cart/querySysExtract", r -> db.obj("sysAccount"));
        sv.on("POST", "/api/user/orders/finance", r -> {
            JsonObject ord = order(r.uid(), r.need("orderId", "订单"));
            String key = financeKey(r.p("plan"));
            JsonObject f = o("id", r.p("id", db.newId("fin")), "status", 0, "cert", r.need("cert", "转账凭证"), "auditReason", "");
            ord.add(key, f);
            ord.addProperty("put" + Character.toUpperCase(key.charAt(0)) + key.substring(1), true);
            ord.addProperty("payWay", "offline");
            return null;
        });

        // ---- orders ----
        sv.on("GET", "/api/user/orders", r -> {
            String uid = r.uid(), st = r.p("orderStatus");
            List<Integer> want = st == null ? null : Map.of("0", List.of(0), "1", List.of(1, 2, 6), "2", List.of(3, 4), "3", List.of(-1, 5)).get(st);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : myOrders(uid, r.p("market"))) if (want == null || want.contains(i(ord, "payStatus"))) out.add(orderItem(ord));
            return page(r, out);
        });
        sv.on("GET", "/api/user/ordersInfo", r -> orderInfo(order(r.uid(), r.need("id", "订单"))));
        sv.on("POST", "/api/user/orders/update", r -> {
            JsonObject u = r.user(), ord = order(s(u, "id"), r.need("id", "订单"));
            int st = i(ord, "payStatus");
            if (r.is("delFlag")) {
                if (st != -1 && st != 3 && st != 4 && st != 5) throw new StubServer.Fail(500, "该订单不能删除");
                ord.addProperty("deleted", true);
            } else if ("-1".equals(r.p("payStatus"))) {
                if (st != 0) throw new StubServer.Fail(500, "该订单不能取消");
                cancel(ord, r.p("cancelReason", ""));
            } else if ("3".equals(r.p("payStatus"))) {
                if (st != 2) throw new StubServer.Fail(500, "该订单不能确认收货");
                ord.addProperty("payStatus", 3);
                log(ord, "已签收");
                sv.users.addIntegral(u, (int) d(ord, "payMoney"), "购物赠送");
            } else {
                throw new StubServer.Fail(500, "不支持的操作");
            }
            return null;
        });
        sv.on("GET", "/api/user/buyAgain", r -> {
            String uid = r.uid();
            for (JsonElement e : arr(order(uid, r.need("orderId", "订单")), "lines")) {
                JsonObject l = e.getAsJsonObject();
                if (db.find("goods", "id", s(l, "spuId")) == null) continue;
                List<JsonObject> same = db.where("carts", c -> uid.equals(s(c, "userId")) && s(l, "skuId").equals(s(c, "skuId")) && !b(c, "buyNow"));
                if (same.isEmpty()) db.table("carts").add(o("id", db.newId("cart"), "userId", uid, "shopId", s(l, "shopId"), "spuId", s(l, "spuId"),
                        "skuId", s(l, "skuId"), "num", i(l, "num"), "buyNow", false));
                else same.get(0).addProperty("num", i(same.get(0), "num") + i(l, "num"));
            }
            return null;
        });

        // ---- evaluations ----
        sv.on("GET", "/api/user/userInfo/comment", r -> {
            String uid = r.uid(), oid = r.p("orderId"), want = r.p("payStatus");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : myOrders(uid, r.p("market"))) {
                if ((oid != null && !oid.equals(s(ord, "id"))) || (i(ord, "payStatus") != 3 && i(ord, "payStatus") != 4)) continue;
                for (JsonElement e : arr(ord, "lines")) {
                    JsonObject l = e.getAsJsonObject(), c = db.find("comments", "id", s(l, "commentId"));
                    String done = c == null ? "0" : "1";
                    if (want != null && !want.equals(done)) continue;
                    out.add(o("id", s(ord, "id"), "spuId", s(l, "spuId"), "skuId", s(l, "skuId"), "spuImg", s(l, "spuImg"), "spuName", s(l, "spuName"),
                            "num", i(l, "num"), "price", d(l, "price"), "skuSpeJson", s(l, "skuSpeJson"), "commentId", s(l, "commentId"),
                            "orderDetailsId", s(l, "id"), "addToComment", c == null ? null : s(c, "addToComment"), "payStatus", Integer.parseInt(done)));
                }
            }
            return page(r, out);
        });
        sv.on("POST", "/api/type/comment", r -> {
            String uid = r.uid();
            JsonObject[] ol = line(uid, r.need("orderDetailsId", "订单商品"));
            JsonObject ord = ol[0], l = ol[1];
            if (i(ord, "payStatus") != 3 && i(ord, "payStatus") != 4) throw new StubServer.Fail(500, "确认收货后才能评价");
            JsonObject c = db.find("comments", "id", s(l, "commentId"));
            if (c != null) {
                if (s(c, "addToComment") != null) throw new StubServer.Fail(500, "已追评");
                c.addProperty("addToComment", r.need("content", "评价内容"));
                return s(c, "id");
            }
            int score = 2 * Integer.parseInt(r.p("commentLevel", "5"));
            // commentLevel: the 1-5 stars of the screen; score is out of 10; imgs: the uploaded pictures, comma-separated;
            // or video / videoCover: an uploaded video and its first frame
            c = o("id", db.newId("cm"), "spuId", s(l, "spuId"), "skuId", s(l, "skuId"), "userId", uid, "orderId", s(ord, "id"),
                    "orderDetailsId", s(l, "id"), "score", score, "content", r.need("content", "评价内容"),
                    "affixType", r.p("video") != null ? "video" : r.p("imgs") == null ? null : "image",
                    "affix", r.p("video") != null ? r.p("video") : r.p("imgs"), "affixImgCover", r.p("videoCover"), "addToComment", null,
                    "createTime", Db.now(), "spuContent", score, "logisticsContent", score, "serveContent", score);
            db.table("comments").add(c);
            l.addProperty("commentId", s(c, "id"));
            boolean all = true;
            for (JsonElement e : arr(ord, "lines")) all &= s(e.getAsJsonObject(), "commentId") != null;
            if (all) ord.addProperty("payStatus", 4);
            return s(c, "id");
        });

        // ---- after-sales ----
        sv.on("GET", "/api/user/afterSale", r -> {
            Map<String, JsonObject> byShop = new LinkedHashMap<>();
            for (JsonObject ord : myOrders(r.uid(), r.p("market"))) {
                if (!afterSaleOk(ord)) continue;
                JsonObject sh = db.find("shops", "id", s(ord, "shopId"));
                for (JsonElement e : arr(ord, "lines")) {
                    JsonObject l = e.getAsJsonObject();
                    if (s(l, "afterSaleId") != null) continue;
                    byShop.computeIfAbsent(s(sh, "id"), k -> o("merchantId", s(sh, "id"), "merchantName", s(sh, "name"), "merchantLevel", s(sh, "level"),
                            "afterSaleApplyForDetailsVos", new JsonArray())).getAsJsonArray("afterSaleApplyForDetailsVos")
                            .add(o("orderId", s(ord, "id"), "orderDetailsId", s(l, "id"), "spuId", s(l, "spuId"), "skuId", s(l, "skuId"),
                                    "spuImg", s(l, "spuImg"), "spuName", s(l, "spuName"), "buyNum", i(l, "num"), "createTime", s(ord, "createTime"),
                                    "sellAfterSaleTime", 7));
                }
            }
            return page(r, new ArrayList<>(byShop.values()));
        });
        sv.on("GET", "/api/user/afterSaleList", r -> {
            String uid = r.uid();
            List<String> audits = Arrays.asList(r.p("auditStr", "-1,0,1,2,3,4,5,6,7,8").split(","));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : afterSales(uid)) {
                if (!audits.contains(s(a, "audit"))) continue;
                out.add(o("id", s(a, "id"), "orderId", s(a, "orderId"), "orderDetailsId", s(a, "orderDetailsId"), "afterSaleNo", s(a, "afterSaleNo"),
                        "spuInfo", o("spuImg", s(a, "spuImg"), "spuName", s(a, "spuName")), "num", i(a, "num"), "type", s(a, "type"), "audit", i(a, "audit")));
            }
            return page(r, out);
        });
        sv.on("GET", "/api/user/afterSaleApplyForDetailsInfo", r -> {
            String uid = r.uid();
            JsonObject a = r.p("afterSaleId") == null ? null : afterSale(uid, r.p("afterSaleId"));
            JsonObject[] ol = line(uid, a != null ? s(a, "orderDetailsId") : r.need("orderDetailsId", "订单商品"));
            JsonObject ord = ol[0], l = ol[1], out = o("imAccid", s(db.find("shops", "id", s(ord, "shopId")), "imAccid"),
                    "spuImg", s(l, "spuImg"), "spuName", s(l, "spuName"), "skuSpeJson", s(l, "skuSpeJson"), "price", d(l, "price"),
                    "buyNum", i(l, "num"), "num", a == null ? 1 : i(a, "num"), "afterSaleId", a == null ? null : s(a, "id"));
            JsonObject ship = ord.getAsJsonObject("shipping");
            for (String k : new String[]{"shippingName", "shippingPhone", "shippingAddress", "lat", "lon", "provinceName", "cityName", "countyName", "streetName"}) {
                out.add(k, ship.get(k));
            }
            if (a != null) for (String k : new String[]{"audit", "auditReason", "type", "linkman", "phone", "address", "asLat", "asLon",
                    "asProvinceName", "asCityName", "asCountyName", "asStreetName", "reason", "info", "affix"}) out.add(k, a.get(k));
            return out;
        });
        sv.on("POST", "/api/user/afterSaleApplyFor", this::applyAfterSale);
        sv.on("GET", "/api/user/afterSaleInfo", r -> {
            JsonObject a = afterSale(r.uid(), r.need("id", "售后单")), out = a.deepCopy();
            out.addProperty("imAccid", s(db.find("shops", "id", s(a, "shopId")), "imAccid"));
            return out;
        });
        sv.on("POST", "/api/user/cancelAfterSale", r -> {
            JsonObject a = afterSale(r.uid(), r.need("id", "售后单"));
            if (r.is("delFlag")) {
                db.remove("afterSales", a);
            } else {
                if (i(a, "audit") > 2) throw new StubServer.Fail(500, "当前状态不能取消");
                a.addProperty("audit", -1);
                step(a, "用户取消申请");
                line(s(a, "userId"), s(a, "orderDetailsId"))[1].add("afterSaleId", null);
            }
            return null;
        });
        sv.on("POST", "/api/user/distribution", r -> {
            JsonObject a = afterSale(r.uid(), r.need("id", "售后单"));
            if (i(a, "audit") != 2) throw new StubServer.Fail(500, "当前状态不能寄回");
            String com = r.need("deliveryComUser", "快递公司"), no = r.need("deliveryNoUser", "快递单号");
            a.addProperty("deliveryComUser", com);
            a.addProperty("deliveryNoUser", no);
            a.addProperty("audit", 3);
            step(a, "用户已寄回，" + s(db.find("expressComs", "comCode", com), "comName", com) + " " + no);
            return null;
        });

        // ---- stand-ins for the payment platform, the merchant and the operator ----
        sv.on("POST", "/__stub/payNotify", r -> {
            for (JsonObject ord : payable(null, r.need("orderId", "orderId"))) markPaid(ord, r.p("plan"));
            return null;
        });
        sv.on("POST", "/__stub/finance", r -> {
            JsonObject ord = db.find("orders", "id", r.need("orderId", "orderId"));
            JsonObject f = ord.getAsJsonObject(financeKey(r.p("plan")));
            if (f == null) throw new StubServer.Fail("no voucher");
            int st = Integer.parseInt(r.p("status", "1"));
            f.addProperty("status", st);
            f.addProperty("auditReason", r.p("auditReason", ""));
            if (st == 1) markPaid(ord, r.p("plan"));
            return null;
        });
        sv.on("POST", "/__stub/ship", r -> {
            JsonObject ord = db.find("orders", "id", r.need("orderId", "orderId"));
            if (i(ord, "payStatus") != 1) throw new StubServer.Fail("order not waiting for shipping");
            ord.addProperty("payStatus", 2);
            ord.addProperty("deliveryType", "company");
            ord.addProperty("deliveryComName", r.p("comName", "顺丰速运"));
            ord.addProperty("deliveryNo", r.p("deliveryNo", "SF" + System.currentTimeMillis()));
            log(ord, "商家已发货，" + s(ord, "deliveryComName") + " " + s(ord, "deliveryNo"));
            message(ord, "订单已发货", 3);
            return null;
        });
        sv.on("POST", "/__stub/afterSaleAudit", r -> {
            JsonObject a = db.find("afterSales", "id", r.need("id", "id"));
            int audit = Integer.parseInt(r.need("audit", "audit"));
            a.addProperty("audit", audit);
            if (r.p("auditReason") != null) a.addProperty("auditReason", r.p("auditReason"));
            step(a, r.p("info", "售后状态更新"));
            first(a, "linkUpLogs", o("info", r.p("info", "售后状态更新"), "userType", "merchant", "createTime", Db.now(), "affix", null));
            db.table("messages").add(o("id", db.newId("m"), "userId", s(a, "userId"), "title", "售后进度", "content", r.p("info", "售后状态更新"),
                    "type", 2, "fkId", s(a, "id"), "createTime", Db.now(), "read", false));
            return null;
        });
    }

    // ---- cart helpers ----
    private JsonObject cartRow(String uid, String id) {
        JsonObject c = db.find("carts", "id", id);
        if (c == null || !uid.equals(s(c, "userId"))) throw new StubServer.Fail(500, "购物车商品不存在");
        return c;
    }

    private void checkStock(JsonObject row, int num) {
        JsonObject g = sv.goods.goods(s(row, "spuId")), k = GoodsApi.sku(g, s(row, "skuId"));
        if (num < 1) throw new StubServer.Fail(500, "数量至少为1");
        if (num > i(k, "stock")) throw new StubServer.Fail(500, s(g, "name") + " 库存不足");
    }

    private JsonObject cartItem(JsonObject c) {
        JsonObject g = sv.goods.goods(s(c, "spuId")), k = GoodsApi.sku(g, s(c, "skuId")), item = GoodsApi.goodsItem(db, g, s(k, "id"));
        item.addProperty("id", s(c, "id"));
        item.addProperty("spuName", s(g, "name"));
        item.addProperty("num", i(c, "num"));
        item.addProperty("apiRepertory", i(k, "stock"));
        item.addProperty("putawatState", true);
        item.addProperty("speJsonValue", k.get("spec").toString());
        item.add("spuInfoGiveVos", "give".equals(s(g, "activity"))
                ? Db.list(List.of(o("name", s(g, "giveName"), "id", s(g, "giveSpuId"), "skuId", s(g, "giveSkuId")))) : null);
        return item;
    }

    private List<JsonObject> rows(StubServer.Req r) {
        String uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.need("cartIds", "商品").split(",")) out.add(cartRow(uid, id));
        return out;
    }

    private boolean isGroup(StubServer.Req r) { return b(r.json, "isGroup") && r.p("spuGroupId") != null; }

    private void groupCheck(StubServer.Req r, List<JsonObject> rows) {
        if (!isGroup(r)) return;
        if (rows.size() != 1 || !("sg-" + s(rows.get(0), "spuId")).equals(r.p("spuGroupId"))) throw new StubServer.Fail(500, "拼团商品信息错误");
        if (r.p("groupId") != null) {
            JsonObject gr = db.find("groups", "id", r.p("groupId"));
            if (gr == null || i(gr, "status") != 0) throw new StubServer.Fail(500, "该团已结束");
            if (Db.strings(arr(gr, "members")).contains(r.uid())) throw new StubServer.Fail(500, "您已在该团中");
        }
    }

    // ---- settlement ----
    /** The settlement preview, computed from the cart rows, the address, delivery choices, coupons and points. */
    private JsonObject preview(StubServer.Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        List<JsonObject> rows = rows(r);
        groupCheck(r, rows);
        List<JsonObject> addrs = sv.users.addresses(uid);
        JsonObject addr = null;
        if (r.p("shippingAddressId") != null) addr = sv.users.address(uid, r.p("shippingAddressId"));
        else for (JsonObject a : addrs) if (b(a, "isDefault")) addr = a;
        JsonObject freightMap = r.json.has("merchantFreightMaps") && r.json.get("merchantFreightMaps").isJsonObject() ? r.json.getAsJsonObject("merchantFreightMaps") : new JsonObject();
        JsonObject remarks = r.json.has("merchantRemarkMaps") && r.json.get("merchantRemarkMaps").isJsonObject() ? r.json.getAsJsonObject("merchantRemarkMaps") : new JsonObject();

        Map<String, JsonObject> merchants = new LinkedHashMap<>();
        double spuMoney = 0, freight = 0, moneyOff = 0;
        for (JsonObject c : rows) {
            JsonObject sh = db.find("shops", "id", s(c, "shopId")), g = sv.goods.goods(s(c, "spuId")), k = GoodsApi.sku(g, s(c, "skuId"));
            JsonObject m = merchants.computeIfAbsent(s(sh, "id"), x -> {
                JsonObject mm = o("id", s(sh, "id"), "name", s(sh, "name"), "level", s(sh, "level"), "businessType", s(sh, "businessType"),
                        "freightWays", arr(sh, "deliveryCodes"), "remark", s(remarks, s(sh, "id"), ""), "subtotal", 0,
                        "cartClearingTypeVos", Db.list(List.of(o("cartClearingSpuVos", new JsonArray()))));
                mm.addProperty("freightWay", s(freightMap, s(sh, "id"), Db.strings(arr(sh, "deliveryCodes")).get(0)));
                return mm;
            });
            double price = isGroup(r) ? d(g, "activityPrice") : d(k, "price");
            m.addProperty("subtotal", money(d(m, "subtotal") + price * i(c, "num")));
            m.getAsJsonArray("cartClearingTypeVos").get(0).getAsJsonObject().getAsJsonArray("cartClearingSpuVos").add(o(
                    "cartId", s(c, "id"), "spuId", s(g, "id"), "skuId", s(k, "id"), "spuName", s(g, "name"), "imgCover", s(g, "imgCover"),
                    "speJsonValue", k.get("spec").toString(), "apiPrice", price, "num", i(c, "num"), "underwayActivity", s(g, "activity"),
                    "merchantGiveSpuName", s(g, "giveName"), "merchantGiveSpuId", s(g, "giveSpuId"), "merchantGiveSkuId", s(g, "giveSkuId")));
        }
        for (JsonObject m : merchants.values()) {
            JsonObject sh = db.find("shops", "id", s(m, "id"));
            double sub = d(m, "subtotal"), off = 0;
            for (JsonElement e : arr(sh, "moneyOffs")) if (sub >= d(e.getAsJsonObject(), "full")) off = Math.max(off, d(e.getAsJsonObject(), "minus"));
            String way = s(m, "freightWay");
            double[] f = "community".equals(way) || addr != null ? GoodsApi.freight(db, way, sh, addr, sub) : new double[]{0, 0};
            m.addProperty("freightPrice", f[0]);
            m.addProperty("moneyOff", off);
            JsonObject type = m.getAsJsonArray("cartClearingTypeVos").get(0).getAsJsonObject();
            type.addProperty("freightName", s(db.find("deliveryWays", "deliveryCode", way), "deliveryName"));
            type.addProperty("spuTypeFreightPrice", f[0]);
            spuMoney += sub;
            freight += f[0];
            moneyOff += off;
        }
        // coupons: the user's unused ones that fit these goods; the picked ones must all allow overlaying when more than one
        List<String> pitched = Db.strings(arr(r.json, "pitchOnTicket"));
        boolean useTicket = !"false".equals(r.p("isUseTicket"));
        List<JsonObject> tickets = new ArrayList<>();
        double ticketMoney = 0;
        List<JsonObject> used = new ArrayList<>();
        for (JsonObject ut : db.where("userTickets", x -> uid.equals(s(x, "userId")) && !b(x, "used"))) {
            JsonObject t = db.find("tickets", "id", s(ut, "ticketId"));
            if (s(t, "pastDue").compareTo(Db.now()) < 0) continue;
            List<String> spuIds = new ArrayList<>();
            double base = 0;
            for (JsonObject m : merchants.values()) {
                if (s(t, "shopId") != null && !s(t, "shopId").equals(s(m, "id"))) continue;
                for (JsonElement e : m.getAsJsonArray("cartClearingTypeVos").get(0).getAsJsonObject().getAsJsonArray("cartClearingSpuVos")) {
                    JsonObject l = e.getAsJsonObject();
                    if (arr(t, "spuIds").size() > 0 && !Db.strings(arr(t, "spuIds")).contains(s(l, "spuId"))) continue;
                    spuIds.add(s(l, "spuId"));
                    base += d(l, "apiPrice") * i(l, "num");
                }
            }
            if (spuIds.isEmpty() || base < d(t, "sill")) continue;
            boolean pick = useTicket && pitched.contains(s(t, "id"));
            JsonObject item = GoodsApi.ticketItem(db, t, uid);
            item.add("spuIds", Db.list(spuIds));
            item.addProperty("pickUp", pick);
            item.addProperty("isPickUp", pick);
            tickets.add(item);
            if (pick) {
                ticketMoney += d(t, "denomination");
                used.add(ut);
            }
        }
        if (used.size() > 1) for (JsonObject ut : used) {
            if (!b(db.find("tickets", "id", s(ut, "ticketId")), "canOverlay")) throw new StubServer.Fail(500, "所选优惠券不能叠加使用");
        }
        // canOverlay of a listed coupon: whether it can be picked now (nothing picked yet, picked already, or it and all picked ones overlay)
        boolean pickedOverlay = used.stream().allMatch(ut -> b(db.find("tickets", "id", s(ut, "ticketId")), "canOverlay"));
        for (JsonObject item : tickets) {
            item.addProperty("canOverlay", used.isEmpty() || b(item, "pickUp") || (b(db.find("tickets", "id", s(item, "id")), "canOverlay") && pickedOverlay));
        }
        int points = i(u, "integral");
        boolean canIntegral = points >= INTEGRAL_SILL, useIntegral = canIntegral && b(r.json, "isUseIntegral");
        double before = Math.max(0, spuMoney - moneyOff - ticketMoney);
        double integralMoney = useIntegral ? Math.min(Math.floor(before), points / INTEGRAL_SILL) : 0;
        double pay = money(before - integralMoney + freight);
        boolean down = "com".equals(s(u, "userType")) && pay >= 100;

        JsonObject out = o("cartClearingMerchantVos", Db.list(merchants.values()), "allSpuMoney", money(spuMoney), "allFreightMoney", money(freight),
                "allMoneyOffMoney", money(moneyOff), "ticketPrice", money(ticketMoney), "integralMoney", integralMoney, "payMoney", pay,
                "canDownPayment", down, "downPaymentMoney", down ? money(pay * 0.3) : 0, "finalPayment", down ? money(pay - money(pay * 0.3)) : 0,
                "canMakeOutAnInvoice", true, "invoiceMajor", u.get("invoiceMajor"), "invoiceCartVo", u.get("lastInvoice"),
                "ticketCartVos", Db.list(tickets), "canUseIntegral", canIntegral, "useIntegral", useIntegral, "userIntegral", points,
                "integralSill", INTEGRAL_SILL, "shippingAddress", addr, "shippingAddresses", Db.list(addrs),
                "onlineServiceDescription", "商家在线客服为您服务", "dtdServiceDescription", "送货上门，当面验货");
        for (JsonElement e : db.table("deliveryWays")) {
            JsonObject w = e.getAsJsonObject();
            out.addProperty(s(w, "deliveryCode") + "Description", s(w, "description"));
        }
        out.addProperty("normalExpressDescription", out.get("expressDescription").getAsString());
        out.addProperty("normalLogisticsDescription", out.get("logisticsDescription").getAsString());
        List<JsonObject> pick = new ArrayList<>();
        for (String id : merchants.keySet()) {
            JsonObject sh = db.find("shops", "id", id);
            if (b(sh, "isPickUp")) pick.add(o("id", id, "name", s(sh, "name"), "address", s(sh, "address")));
        }
        out.add("merchantPickUpCartVos", Db.list(pick));
        out.add("usedTickets", Db.list(used));
        return out;
    }

    private Object clearing(StubServer.Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id"), pickUp = r.p("pickUpMerchantId");
        if (r.p("shippingAddressId") == null && pickUp == null) throw new StubServer.Fail(500, "请选择收货地址");
        JsonObject pv = preview(r), addr = pv.get("shippingAddress").isJsonNull() ? null : pv.getAsJsonObject("shippingAddress");
        List<JsonObject> rows = rows(r);
        for (JsonObject c : rows) checkStock(c, i(c, "num"));
        // group buying: open a new group or join one
        JsonObject group = null;
        if (isGroup(r)) {
            if (r.p("groupId") != null) {
                group = db.find("groups", "id", r.p("groupId"));
                group.getAsJsonArray("members").add(uid);
            } else {
                JsonObject g = sv.goods.goods(s(rows.get(0), "spuId"));
                group = o("id", db.newId("grp"), "spuGroupId", r.p("spuGroupId"), "spuId", s(g, "id"), "groupNum", i(g, "groupNum"),
                        "members", Db.list(List.of(uid)), "status", 0,
                        "endTime", Db.later(24));
                db.table("groups").add(group);
            }
            if (arr(group, "members").size() >= i(group, "groupNum")) group.addProperty("status", 1);
        }
        JsonObject invoice = r.json.has("invoiceClearingDto") && r.json.get("invoiceClearingDto").isJsonObject() && b(r.json, "isMakeOutAnInvoice")
                ? r.json.getAsJsonObject("invoiceClearingDto") : null;
        if (invoice != null) {
            u.add("lastInvoice", o("invoiceLogName", s(invoice, "name"), "invoiceLogPhone", s(invoice, "phone"), "invoiceLogAddress", s(invoice, "address"),
                    "invoiceLogComName", s(invoice, "comName"), "invoiceLogComDiscern", s(invoice, "comDiscern")));
        }
        String groupNo = db.newId("G");
        double totalSpu = d(pv, "allSpuMoney"), ticket = d(pv, "ticketPrice"), integral = d(pv, "integralMoney");
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : pv.getAsJsonArray("cartClearingMerchantVos")) {
            JsonObject m = e.getAsJsonObject(), sh = db.find("shops", "id", s(m, "id"));
            double share = totalSpu == 0 ? 0 : d(m, "subtotal") / totalSpu;
            double tk = money(ticket * share), ig = money(integral * share);
            double pay = money(Math.max(0, d(m, "subtotal") - d(m, "moneyOff") - tk - ig) + d(m, "freightPrice"));
            boolean down = b(pv, "canDownPayment");
            JsonArray lines = new JsonArray();
            for (JsonElement x : m.getAsJsonArray("cartClearingTypeVos").get(0).getAsJsonObject().getAsJsonArray("cartClearingSpuVos")) {
                JsonObject l = x.getAsJsonObject();
                lines.add(o("id", db.newId("od"), "shopId", s(m, "id"), "spuId", s(l, "spuId"), "skuId", s(l, "skuId"), "spuName", s(l, "spuName"),
                        "spuImg", s(l, "imgCover"), "skuSpeJson", s(l, "speJsonValue"), "price", d(l, "apiPrice"), "num", i(l, "num"),
                        "activityType", s(l, "underwayActivity"), "merchantGiveName", s(l, "merchantGiveSpuName"),
                        "merchantGiveSpuId", s(l, "merchantGiveSpuId"), "merchantGiveSkuId", s(l, "merchantGiveSkuId"), "afterSaleId", null, "commentId", null));
                JsonObject g = db.find("goods", "id", s(l, "spuId")), k = GoodsApi.sku(g, s(l, "skuId"));
                k.addProperty("stock", i(k, "stock") - i(l, "num"));
                g.addProperty("sellCount", i(g, "sellCount") + i(l, "num"));
            }
            JsonObject mv = m.deepCopy();
            JsonObject vo = o("allFreightMoney", d(m, "freightPrice"), "payMoney", pay, "canDownPayment", down,
                    "downPaymentMoney", down ? money(pay * 0.3) : 0, "finalPayment", down ? money(pay - money(pay * 0.3)) : 0,
                    "cartClearingMerchantVos", Db.list(List.of(mv)));
            String way = pickUp != null ? "community" : s(m, "freightWay");
            JsonObject ship = addr == null ? o("shippingName", s(u, "nickname"), "shippingPhone", s(u, "account"), "shippingAddress", s(sh, "address") + "（自提）")
                    : o("shippingName", s(addr, "name"), "shippingPhone", s(addr, "phone"),
                    "shippingAddress", s(addr, "provinceName") + s(addr, "cityName") + s(addr, "countyName") + s(addr, "streetName", "") + s(addr, "address"),
                    "lat", s(addr, "lat"), "lon", s(addr, "lon"), "provinceName", s(addr, "provinceName"), "cityName", s(addr, "cityName"),
                    "countyName", s(addr, "countyName"), "streetName", s(addr, "streetName"));
            JsonObject ord = o("id", db.newId("o"), "orderNo", db.newId("NO"), "orderGroupNo", groupNo, "userId", uid, "shopId", s(m, "id"),
                    "market", s(sh, "market"), "createTime", Db.now(), "payTime", null, "payStatus", 0, "payPlatform", "advance", "payWay", "",
                    "cancelAudit", "", "lines", lines, "spuMoney", d(m, "subtotal"), "ticketMoney", tk, "discount", d(m, "moneyOff"), "integralMoney", ig,
                    "freightMoney", d(m, "freightPrice"), "payMoney", pay, "canDownPayment", down,
                    "payMoneyFirstParagraph", down ? money(pay * 0.3) : 0, "payMoneyBalancePayment", down ? money(pay - money(pay * 0.3)) : 0,
                    "distributionWay", way, "shipping", ship, "remark", s(m, "remark"), "cartClearingVoJson", vo.toString(),
                    "groupId", group == null ? null : s(group, "id"), "expressLogs", new JsonArray(),
                    "invoiceVo", invoice == null ? null : invoice.deepCopy(), "usedTickets", made.isEmpty() ? pv.get("usedTickets") : new JsonArray(),
                    "integralUsed", (int) (ig * INTEGRAL_SILL));
            if (invoice != null && "major".equals(s(invoice, "type")) && u.has("invoiceMajor") && u.get("invoiceMajor").isJsonObject()) {
                JsonObject iv = ord.getAsJsonObject("invoiceVo"), im = u.getAsJsonObject("invoiceMajor");
                iv.add("invoiceMajor", im);
                for (String k : new String[]{"comName", "comDiscern"}) iv.add(k, im.get(k));
            }
            log(ord, "订单已提交");
            db.table("orders").add(ord);
            message(ord, "订单已提交，请尽快支付", 1);
            made.add(ord);
        }
        for (JsonElement e : pv.getAsJsonArray("usedTickets")) e.getAsJsonObject().addProperty("used", true);
        if (integral > 0) sv.users.addIntegral(u, -(int) (integral * INTEGRAL_SILL), "积分抵现");
        for (JsonObject c : rows) db.remove("carts", c);
        return made.size() == 1 ? s(made.get(0), "id") : groupNo;
    }

    /** Online payment: hands out the SDK's pay data; the order stays unpaid until the platform's notice (/__stub/payNotify). */
    private Object pay(StubServer.Req r) {
        String uid = r.uid(), way = r.need("payWay", "支付方式"), plan = r.p("plan"), platform = r.p("payPlatform", "advance");
        List<JsonObject> ords = payable(uid, r.need("orderId", "订单"));
        double amount = 0;
        for (JsonObject ord : ords) {
            if (i(ord, "payStatus") == -1) throw new StubServer.Fail(500, "订单已取消");
            boolean paid = "0".equals(plan) ? b(ord, "paidFirst") || i(ord, "payStatus") != 0 : "1".equals(plan) ? b(ord, "paidBalance") : i(ord, "payStatus") != 0;
            if (paid) return new StubServer.Coded(201, "订单已支付", null);
            ord.addProperty("payPlatform", platform);
            ord.addProperty("payWay", way);
            amount += d(ord, "0".equals(plan) ? "payMoneyFirstParagraph" : "1".equals(plan) ? "payMoneyBalancePayment" : "payMoney");
        }
        String tradeNo = s(ords.get(0), "orderGroupNo") + "-" + System.currentTimeMillis();
        // The order string has the fixed values app_id=stub and sign=stub. Alipay's app payment
        // needs a string signed with the merchant's key and checks that signature, so this string
        // cannot start a real Alipay payment.
        if (way.startsWith("alipay")) {
            return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + String.format("%.2f", amount) + "\",\"subject\":\"联络在线订单\"}&sign=stub";
        }
        // The WeChat pay parameters also use a fixed appid, partnerid and sign. The prepayid is
        // built here from the trade number. In WeChat Pay, the prepay id comes from WeChat's own
        // order API and the sign is computed over these fields, so these values cannot start a
        // real payment.
        if (way.startsWith("wechat")) {
            return o("appid", "wxstub", "partnerid", "stubpartner", "prepayid", "wx" + tradeNo, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub");
        }
        throw new StubServer.Fail(500, "不支持的支付方式");
    }

    /** An order id, or the group number of a multi-shop settlement. */
    private List<JsonObject> payable(String uid, String id) {
        List<JsonObject> l = db.where("orders", o -> (id.equals(s(o, "id")) || id.equals(s(o, "orderGroupNo"))) && (uid == null || uid.equals(s(o, "userId"))));
        if (l.isEmpty()) throw new StubServer.Fail(500, "订单不存在");
        return l;
    }

    private void markPaid(JsonObject ord, String plan) {
        if ("1".equals(plan)) {
            ord.addProperty("paidBalance", true);
            return;
        }
        if ("0".equals(plan)) ord.addProperty("paidFirst", true);
        if (i(ord, "payStatus") != 0) return;
        ord.addProperty("payTime", Db.now());
        JsonObject gr = db.find("groups", "id", s(ord, "groupId"));
        if (gr != null && i(gr, "status") == 0) {
            ord.addProperty("payStatus", 6);
            log(ord, "已支付，等待成团");
            return;
        }
        toShip(ord);
        if (gr != null) for (JsonObject other : db.where("orders", o -> s(gr, "id").equals(s(o, "groupId")) && i(o, "payStatus") == 6)) toShip(other);
    }

    private void toShip(JsonObject ord) {
        ord.addProperty("payStatus", 1);
        log(ord, "已付款，等待商家发货");
    }

    private void cancel(JsonObject ord, String reason) {
        ord.addProperty("payStatus", -1);
        ord.addProperty("cancelReason", reason);
        for (JsonElement e : arr(ord, "lines")) {
            JsonObject l = e.getAsJsonObject(), g = db.find("goods", "id", s(l, "spuId"));
            if (g == null) continue;
            JsonObject k = GoodsApi.sku(g, s(l, "skuId"));
            k.addProperty("stock", i(k, "stock") + i(l, "num"));
            g.addProperty("sellCount", Math.max(0, i(g, "sellCount") - i(l, "num")));
        }
        for (JsonElement e : arr(ord, "usedTickets")) e.getAsJsonObject().addProperty("used", false);
        if (i(ord, "integralUsed") > 0) sv.users.addIntegral(db.find("users", "id", s(ord, "userId")), i(ord, "integralUsed"), "取消订单退回积分");
        log(ord, "订单已取消：" + reason);
    }

    private void log(JsonObject ord, String node) {
        first(ord, "expressLogs", o("node", node, "createTime", Db.now()));
    }

    /** Logs, steps and records are kept newest first: the app shows the first entry as the latest one. */
    private static void first(JsonObject owner, String key, JsonObject entry) {
        JsonArray list = new JsonArray();
        list.add(entry);
        list.addAll(arr(owner, key));
        owner.add(key, list);
    }

    private void message(JsonObject ord, String text, int type) {
        db.table("messages").add(o("id", db.newId("m"), "userId", s(ord, "userId"), "title", "订单通知", "content", text + "（" + s(ord, "orderNo") + "）",
                "type", type, "fkId", s(ord, "id"), "createTime", Db.now(), "read", false));
    }

    private static String financeKey(String plan) {
        return "0".equals(plan) ? "financeFirstParagraph" : "1".equals(plan) ? "financeBalancePayment" : "financeAdvance";
    }

    // ---- orders ----
    private List<JsonObject> myOrders(String uid, String market) {
        List<JsonObject> l = db.where("orders", o -> uid.equals(s(o, "userId")) && !b(o, "deleted") && (market == null || market.equals(s(o, "market"))));
        Collections.reverse(l);
        return l;
    }

    private JsonObject order(String uid, String id) {
        JsonObject o = db.find("orders", "id", id);
        if (o == null || !uid.equals(s(o, "userId")) || b(o, "deleted")) throw new StubServer.Fail(500, "订单不存在");
        return o;
    }

    private JsonObject[] line(String uid, String orderDetailsId) {
        for (JsonObject ord : db.where("orders", o -> uid.equals(s(o, "userId")))) {
            for (JsonElement e : arr(ord, "lines")) if (orderDetailsId.equals(s(e.getAsJsonObject(), "id"))) return new JsonObject[]{ord, e.getAsJsonObject()};
        }
        throw new StubServer.Fail(500, "订单商品不存在");
    }

    private JsonObject orderBase(JsonObject ord) {
        JsonObject sh = db.find("shops", "id", s(ord, "shopId")), out = new JsonObject();
        for (String k : new String[]{"id", "payStatus", "payPlatform", "payWay", "cancelAudit", "payMoney", "freightMoney", "payMoneyFirstParagraph",
                "payMoneyBalancePayment", "canDownPayment", "financeAdvance", "financeFirstParagraph", "financeBalancePayment"}) {
            out.add(k, ord.has(k) ? ord.get(k) : null);
        }
        for (String k : new String[]{"putFinanceAdvance", "putFinanceFirstParagraph", "putFinanceBalancePayment"}) out.addProperty(k, b(ord, k));
        out.addProperty("merchantId", s(sh, "id"));
        out.addProperty("merchantName", s(sh, "name"));
        out.addProperty("level", s(sh, "level"));
        return out;
    }

    private JsonObject orderItem(JsonObject ord) {
        JsonObject out = orderBase(ord);
        List<JsonObject> spus = new ArrayList<>(), ids = new ArrayList<>();
        int n = 0;
        for (JsonElement e : arr(ord, "lines")) {
            JsonObject l = e.getAsJsonObject();
            spus.add(o("spuImg", s(l, "spuImg"), "spuName", s(l, "spuName"), "spuId", s(l, "spuId"), "skuId", s(l, "skuId"),
                    "skuSpeJson", s(l, "skuSpeJson"), "num", i(l, "num")));
            ids.add(o("id", s(l, "id")));
            n += i(l, "num");
        }
        out.addProperty("cartClearingSpuNum", n);
        out.addProperty("cartClearingSpuJson", Db.list(spus).toString());
        out.add("detailsApiVos", Db.list(ids));
        return out;
    }

    private JsonObject orderInfo(JsonObject ord) {
        JsonObject out = orderBase(ord);
        for (String k : new String[]{"orderNo", "orderGroupNo", "createTime", "payTime", "cartClearingVoJson", "remark", "invoiceVo", "expressLogs",
                "deliveryType", "deliveryNo", "deliveryComName", "courierName", "courierPhone", "distributionWay", "spuMoney", "ticketMoney",
                "discount", "integralMoney"}) {
            out.add(k, ord.has(k) ? ord.get(k) : null);
        }
        JsonObject ship = ord.getAsJsonObject("shipping");
        for (String k : new String[]{"shippingName", "shippingPhone", "shippingAddress"}) out.add(k, ship.get(k));
        List<JsonObject> details = new ArrayList<>();
        for (JsonElement e : arr(ord, "lines")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("afterSale", s(l, "afterSaleId") != null);
            l.addProperty("canAfterSale", afterSaleOk(ord) && s(l, "afterSaleId") == null);
            details.add(l);
        }
        out.add("orderDetails", Db.list(details));
        return out;
    }

    private static boolean afterSaleOk(JsonObject ord) {
        int st = i(ord, "payStatus");
        return st == 2 || st == 3 || st == 4;
    }

    // ---- after-sales ----
    private List<JsonObject> afterSales(String uid) {
        List<JsonObject> l = db.where("afterSales", a -> uid.equals(s(a, "userId")));
        Collections.reverse(l);
        return l;
    }

    private JsonObject afterSale(String uid, String id) {
        JsonObject a = db.find("afterSales", "id", id);
        if (a == null || !uid.equals(s(a, "userId"))) throw new StubServer.Fail(500, "售后单不存在");
        return a;
    }

    private void step(JsonObject a, String info) {
        first(a, "afterSaleSteps", o("info", info, "updateTime", Db.now()));
    }

    private Object applyAfterSale(StubServer.Req r) {
        String uid = r.uid();
        if (r.p("audit") != null) { // the user confirms receiving the exchanged goods
            JsonObject a = afterSale(uid, r.need("id", "售后单"));
            if (i(a, "audit") != 6) throw new StubServer.Fail(500, "商家尚未发货");
            a.addProperty("audit", 1);
            step(a, "用户已确认收货，售后完成");
            return null;
        }
        JsonObject a = r.p("id") == null ? null : afterSale(uid, r.p("id"));
        JsonObject[] ol = line(uid, a != null ? s(a, "orderDetailsId") : r.need("orderDetailsId", "订单商品"));
        JsonObject ord = ol[0], l = ol[1];
        if (a == null && (!afterSaleOk(ord) || s(l, "afterSaleId") != null)) throw new StubServer.Fail(500, "该商品不能申请售后");
        int num = Integer.parseInt(r.p("num", "1"));
        if (num < 1 || num > i(l, "num")) throw new StubServer.Fail(500, "申请数量错误");
        String type = r.need("type", "售后类型");
        if (a == null) {
            a = o("id", db.newId("as"), "afterSaleNo", db.newId("AS"), "userId", uid, "orderId", s(ord, "id"), "orderDetailsId", s(l, "id"),
                    "shopId", s(ord, "shopId"), "spuImg", s(l, "spuImg"), "spuName", s(l, "spuName"), "skuSpeJson", s(l, "skuSpeJson"),
                    "price", d(l, "price"), "createTime", Db.now(), "afterSaleSteps", new JsonArray(), "linkUpLogs", new JsonArray(), "auditReason", "");
            db.table("afterSales").add(a);
        }
        l.addProperty("afterSaleId", s(a, "id"));
        a.addProperty("num", num);
        a.addProperty("type", type);
        for (String k : new String[]{"reason", "info", "affixType", "affix"}) a.addProperty(k, r.p(k, ""));
        for (String k : new String[]{"linkman", "phone", "address"}) a.addProperty(k, r.p(k, s(ord.getAsJsonObject("shipping"), "shipping" + Character.toUpperCase(k.charAt(0)) + k.substring(1), "")));
        for (String k : new String[]{"lat", "lon", "provinceName", "cityName", "countyName", "streetName"}) {
            a.addProperty("as" + Character.toUpperCase(k.charAt(0)) + k.substring(1), r.p(k, ""));
        }
        a.addProperty("audit", 0);
        step(a, "用户提交" + ("salesReturn".equals(type) ? "退货" : "换货") + "申请");
        first(a, "linkUpLogs", o("info", r.p("reason", "") + " " + r.p("info", ""), "userType", "user", "createTime", Db.now(), "affix", r.p("affix")));
        return s(a, "id");
    }
}
