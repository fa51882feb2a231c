// Stand-in for the shop's backend: the shopping cart, freight and order creation (contracts and sub-contracts).
package stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.OrderPart.order;

class CartPart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/oc/shopping/queryShoppingToC.json", q -> {
            synchronized (s) {
                JsonObject o = ShopServer.ok();
                o.add("list", cart(s, mine(s, q.me()), true));
                // Written with its nulls: the checkout needs "pmInfo" present, null when no promotion applies.
                return new GsonBuilder().serializeNulls().create().toJson(o);
            }
        });
        s.on("/web/oc/shopping/updateShoppingGoodsCheckState.json", q -> {
            synchronized (s) {
                String state = q.need("checkState", "状态不能为空");
                if (!state.equals("0") && !state.equals("1")) throw new Req.Fail("状态不正确");
                String code = q.need("shoppingCode", "购物车不存在"), id = q.p("shoppingGoodsId");
                int n = 0;
                for (JsonObject g : mine(s, q.me())) {
                    if (shoppingCode(s, g).equals(code) && (id.isEmpty() || str(g, "shoppingGoodsId").equals(id))) {
                        g.addProperty("checkState", state);
                        n++;
                    }
                }
                if (n == 0) throw new Req.Fail("购物车商品不存在");
                return done("修改成功");
            }
        });
        s.on("/web/oc/shopping/updateShoppingGoodsNum.json", q -> {
            synchronized (s) {
                JsonObject g = good(s, q);
                int amount = q.num("amount", 0);
                if (amount < 1) throw new Req.Fail("数量不能小于1");
                if (amount > sku(s, g).get("goodsInventory").getAsInt()) throw new Req.Fail("库存不足");
                g.addProperty("goodsCamount", amount);
                return done("修改成功");
            }
        });
        s.on("/web/oc/shopping/updateShoppingGoodsPm.json", q -> {
            synchronized (s) {
                JsonObject g = good(s, q);
                String pm = q.need("promotionId", "请选择促销");
                if (!sku(s, g).getAsJsonArray("promotionIds").contains(new com.google.gson.JsonPrimitive(pm))) throw new Req.Fail("该商品不参加此促销");
                g.addProperty("promotionId", pm);
                return done("修改成功");
            }
        });
        s.on("/web/oc/contract/calculateFreightFare.json", q -> {
            synchronized (s) {
                List<JsonObject> goods = picked(s, q.me(), JsonParser.parseString(q.need("shoppingGoodsIdStr", "没有商品")).getAsJsonArray());
                JsonObject o = done("成功");
                o.addProperty("dataObj", freight(s, q.need("areaCode", "请选择收货地址"), money(s, goods)));
                return o;
            }
        });
        s.on("/web/oc/contract/saveContract.json", q -> {
            synchronized (s) {
                JsonObject u = q.me();
                JsonObject d = JsonParser.parseString(q.need("orderDomainStr", "没有订单")).getAsJsonArray().get(0).getAsJsonObject();
                if (str(d, "goodsReceiptMem").isEmpty() || str(d, "goodsReceiptPhone").isEmpty() || str(d, "areaCode").isEmpty()) throw new Req.Fail("请选择收货地址");
                List<JsonObject> goods = picked(s, u, d.getAsJsonArray("shoppingGoodsIdList"));
                for (JsonObject g : goods) if (g.get("goodsCamount").getAsInt() > sku(s, g).get("goodsInventory").getAsInt()) throw new Req.Fail(str(sku(s, g), "goodsName") + "库存不足");
                JsonArray shops = cart(s, goods, false);
                int id = s.nextId();
                JsonArray list = new JsonArray();
                List<String> names = new ArrayList<>();
                BigDecimal discount = BigDecimal.ZERO, goodsMoney = money(s, goods);
                int num = 0;
                for (JsonElement e : shops) {
                    JsonObject shop = e.getAsJsonObject();
                    names.add(str(shop, "memberName"));
                    for (JsonElement g : shop.getAsJsonArray("packageList").get(0).getAsJsonObject().getAsJsonArray("shoppingGoodsList")) {
                        list.add(orderGood(g.getAsJsonObject(), g.getAsJsonObject().get("goodsCamount").getAsInt(), false));
                        num += g.getAsJsonObject().get("goodsCamount").getAsInt();
                    }
                    if (shop.get("pmInfo").isJsonObject()) {
                        JsonObject pm = shop.getAsJsonObject("pmInfo");
                        discount = discount.add(pm.get("discountAmount").getAsBigDecimal());
                        for (JsonElement r : pm.getAsJsonArray("promotionResultInfo"))
                            for (JsonElement gift : r.getAsJsonObject().getAsJsonArray("discountGoods")) list.add(orderGood(gift.getAsJsonObject(), 1, true));
                    }
                }
                BigDecimal fare = freight(s, str(d, "areaCode"), goodsMoney);
                for (JsonElement g : list) {
                    g.getAsJsonObject().addProperty("contractGoodsId", String.valueOf(s.nextId()));
                    g.getAsJsonObject().addProperty("contractBillcode", "CB" + id);
                }
                JsonObject o = new JsonObject();
                o.addProperty("contractId", id);
                o.addProperty("contractBillcode", "CB" + id);
                o.addProperty("userCode", str(u, "userCode"));
                o.addProperty("memberCode", str(shops.get(0).getAsJsonObject(), "memberCode"));
                o.addProperty("memberName", String.join("、", names));
                o.addProperty("memberBcode", str(u, "userCode"));
                o.addProperty("memberBname", str(u, "userName"));
                o.addProperty("contractType", "00");
                o.addProperty("dataState", 1);
                o.addProperty("goodsNum", num);
                o.add("goodsList", list);
                o.addProperty("goodsMoney", goodsMoney.toPlainString());
                o.addProperty("goodsPmoney", discount.setScale(2).toPlainString());
                o.addProperty("goodsLogmoney", fare.toPlainString());
                o.addProperty("contractMoney", goodsMoney.subtract(discount).add(fare).setScale(2).toPlainString());
                o.addProperty("contractPaymoney", "0.00");
                o.addProperty("dataBmoney", new BigDecimal(str(o, "contractMoney")));
                o.addProperty("goodsReceiptMem", str(d, "goodsReceiptMem"));
                o.addProperty("goodsReceiptPhone", str(d, "goodsReceiptPhone"));
                o.addProperty("goodsReceiptArrdess", str(d, "goodsReceiptArrdess"));
                o.addProperty("areaCode", str(d, "areaCode"));
                o.addProperty("gmtCreate", System.currentTimeMillis());
                s.list("orders").add(o);
                for (JsonObject g : goods) {
                    JsonObject k = sku(s, g);
                    k.addProperty("goodsInventory", k.get("goodsInventory").getAsInt() - g.get("goodsCamount").getAsInt());
                    s.list("shoppingGoods").remove(g);
                }
                s.log("order " + o.get("contractBillcode").getAsString() + " " + o.get("contractMoney").getAsString());
                JsonObject r = done("下单成功");
                JsonObject data = new JsonObject();
                data.addProperty("contractBillcode", o.get("contractBillcode").getAsString());
                r.add("dataObj", data);
                return r;
            }
        });
        s.on("/web/oc/contract/syncContractState.json", q -> {
            synchronized (s) {
                JsonObject o = order(s, q);
                o.addProperty("dataBmoney", unpaid(o));
                JsonObject r = done("成功"), data = new JsonObject();
                data.addProperty("dataBmoney", unpaid(o));
                r.add("dataObj", data);
                return r;
            }
        });
        s.on("/web/oc/contractSub/addContractSub.json", q -> {
            synchronized (s) {
                JsonObject o = order(s, q);
                if (o.get("dataState").getAsInt() != 1) throw new Req.Fail("订单不是待付款状态");
                BigDecimal m;
                try {
                    m = new BigDecimal(q.need("contractSubGmoney", "请输入本次支付金额")).setScale(2, BigDecimal.ROUND_HALF_UP);
                } catch (NumberFormatException e) {
                    throw new Req.Fail("请输入正确的金额");
                }
                if (m.signum() <= 0) throw new Req.Fail("请输入正确的金额");
                if (m.compareTo(unpaid(o)) > 0) throw new Req.Fail("本次支付金额不能大于未付金额" + unpaid(o).toPlainString());
                JsonObject sub = new JsonObject();
                sub.addProperty("contractSubCode", "CS" + s.nextId());
                sub.addProperty("contractBillcode", str(o, "contractBillcode"));
                sub.addProperty("contractSubGmoney", m.toPlainString());
                sub.addProperty("dataState", 0);
                s.list("contractSubs").add(sub);
                JsonObject r = done("成功");
                r.addProperty("dataObj", str(sub, "contractSubCode"));
                return r;
            }
        });
    }

    static JsonObject done(String msg) {
        JsonObject o = ShopServer.ok(msg);
        o.addProperty("sysRecode", "success");
        return o;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static BigDecimal unpaid(JsonObject o) {
        return new BigDecimal(str(o, "contractMoney")).subtract(new BigDecimal(str(o, "contractPaymoney")));
    }

    private static List<JsonObject> mine(ShopServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("shoppingGoods")) if (str(e.getAsJsonObject(), "userCode").equals(str(u, "userCode"))) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject good(ShopServer s, Req q) {
        String id = q.need("shoppingGoodsId", "购物车商品不存在");
        for (JsonObject g : mine(s, q.me())) if (str(g, "shoppingGoodsId").equals(id)) return g;
        throw new Req.Fail("购物车商品不存在");
    }

    /** The user's cart goods with these ids. */
    private static List<JsonObject> picked(ShopServer s, JsonObject u, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject hit = null;
            for (JsonObject g : mine(s, u)) if (str(g, "shoppingGoodsId").equals(id.getAsString())) hit = g;
            if (hit == null) throw new Req.Fail("购物车商品不存在");
            out.add(hit);
        }
        if (out.isEmpty()) throw new Req.Fail("没有商品");
        return out;
    }

    private static JsonObject sku(ShopServer s, JsonObject g) {
        return s.find("cartSkus", "skuId", str(g, "skuId"));
    }

    private static String shoppingCode(ShopServer s, JsonObject g) {
        return "SC" + str(g, "userCode") + str(sku(s, g), "memberCode");
    }

    private static BigDecimal money(ShopServer s, List<JsonObject> goods) {
        BigDecimal m = new BigDecimal("0.00");
        for (JsonObject g : goods) m = m.add(new BigDecimal(str(sku(s, g), "pricesetNprice")).multiply(new BigDecimal(g.get("goodsCamount").getAsInt())));
        return m;
    }

    /** Freight for an area: the rule with the longest matching prefix; free above its threshold. */
    private static BigDecimal freight(ShopServer s, String areaCode, BigDecimal goodsMoney) {
        JsonObject best = null;
        for (JsonElement e : s.list("cartFreight")) {
            JsonObject r = e.getAsJsonObject();
            if (areaCode.startsWith(str(r, "areaPrefix")) && (best == null || str(r, "areaPrefix").length() > str(best, "areaPrefix").length())) best = r;
        }
        if (best == null || goodsMoney.compareTo(new BigDecimal(str(best, "freeAbove"))) >= 0) return new BigDecimal("0.00");
        return new BigDecimal(str(best, "fare"));
    }

    /** The goods by shop, as the cart and the checkout read them; promotions are worked out on the checked goods (all, for an order). */
    static JsonArray cart(ShopServer s, List<JsonObject> goods, boolean onlyChecked) {
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        for (JsonObject g : goods) byShop.computeIfAbsent(str(sku(s, g), "memberCode"), k -> new ArrayList<>()).add(g);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject shop = s.find("cartShops", "memberCode", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("memberCode", e.getKey());
            o.addProperty("memberName", str(shop, "memberName"));
            o.addProperty("shoppingCode", shoppingCode(s, e.getValue().get(0)));
            JsonArray list = new JsonArray();
            List<JsonObject> checked = new ArrayList<>();
            for (JsonObject g : e.getValue()) {
                JsonObject k = sku(s, g), row = new JsonObject();
                row.addProperty("shoppingGoodsId", str(g, "shoppingGoodsId"));
                row.addProperty("checkState", str(g, "checkState"));
                for (String f : new String[]{"skuId", "skuCode", "goodsCode", "goodsName", "skuName", "pricesetNprice"}) row.addProperty(f, str(k, f));
                row.addProperty("dataPic", s.base() + "/files/" + str(k, "dataPic"));
                row.addProperty("goodsCamount", g.get("goodsCamount").getAsInt());
                row.addProperty("goodsInventory", k.get("goodsInventory").getAsInt());
                row.addProperty("promotionId", str(g, "promotionId"));
                JsonObject pm = s.find("cartPromotions", "promotionId", str(g, "promotionId"));
                row.addProperty("promotionName", pm == null ? "" : str(pm, "promotionName"));
                JsonArray pms = new JsonArray();
                for (JsonElement id : k.getAsJsonArray("promotionIds")) {
                    JsonObject p = s.find("cartPromotions", "promotionId", id.getAsString()), c = new JsonObject();
                    c.addProperty("promotionId", str(p, "promotionId"));
                    c.addProperty("promotionName", str(p, "promotionName"));
                    pms.add(c);
                }
                row.add("promotionList", pms);
                list.add(row);
                if (!onlyChecked || str(g, "checkState").equals("0")) checked.add(g);
            }
            JsonObject pack = new JsonObject();
            pack.add("shoppingGoodsList", list);
            JsonArray packs = new JsonArray();
            packs.add(pack);
            o.add("packageList", packs);
            o.addProperty("goodsMoney", money(s, checked).toPlainString());
            o.add("pmInfo", pmInfo(s, checked));
            out.add(o);
        }
        return out;
    }

    /** The promotions the checked goods reach, or null when they reach none. */
    private static JsonElement pmInfo(ShopServer s, List<JsonObject> checked) {
        Map<String, List<JsonObject>> byPm = new LinkedHashMap<>();
        for (JsonObject g : checked) if (!str(g, "promotionId").isEmpty()) byPm.computeIfAbsent(str(g, "promotionId"), k -> new ArrayList<>()).add(g);
        JsonArray results = new JsonArray();
        BigDecimal discount = new BigDecimal("0.00");
        for (Map.Entry<String, List<JsonObject>> e : byPm.entrySet()) {
            JsonObject p = s.find("cartPromotions", "promotionId", e.getKey());
            if (money(s, e.getValue()).compareTo(new BigDecimal(str(p, "threshold"))) < 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("promotionId", str(p, "promotionId"));
            r.addProperty("promotionName", str(p, "promotionName"));
            r.addProperty("pbCode", str(p, "pbCode"));
            JsonArray gifts = new JsonArray();
            if (str(p, "pbCode").equals("0001")) {
                JsonObject k = s.find("cartSkus", "skuId", str(p, "giftSkuId")), gift = new JsonObject();
                for (String f : new String[]{"skuId", "skuCode", "goodsCode", "goodsName", "skuName", "pricesetNprice"}) gift.addProperty(f, str(k, f));
                gift.addProperty("dataPic", s.base() + "/files/" + str(k, "dataPic"));
                gift.addProperty("goodsNum", 1);
                gifts.add(gift);
            } else {
                discount = discount.add(new BigDecimal(str(p, "discount")));
            }
            r.add("discountGoods", gifts);
            results.add(r);
        }
        if (results.size() == 0) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("totalAmount", money(s, checked));
        o.addProperty("discountAmount", discount);
        o.add("promotionResultInfo", results);
        return o;
    }

    /** A goods row of an order, as the order list and details read it. */
    private static JsonObject orderGood(JsonObject g, int num, boolean gift) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"skuId", "skuCode", "goodsCode", "goodsName", "skuName", "pricesetNprice", "dataPic"}) o.addProperty(f, str(g, f));
        o.addProperty("goodsNum", num);
        o.addProperty("contractGoodsRefnum", 0);
        o.addProperty("contractGoodsGtype", gift ? "1" : "0");
        return o;
    }
}
