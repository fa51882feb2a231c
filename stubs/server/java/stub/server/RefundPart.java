// Stand-in for the shop's backend: after-sale refund and return requests (/web/oc/refund/*) on the orders that OrderPart holds.
package stub.server;

// "refunds" row: {refundCode, userCode, contractBillcode, memberName, memberCode, contractMoney:num, refundMoney:num, refundEx, refundMeo,
// refundType:"B01" 仅退款|"B02" 退货退款, tenantCode, dataState:0 待审核|1 审核通过|...|5 卖家拒绝|7 撤销|8 退款完成, gmtCreate:ms, goodsNum,
// ocRefundGoodsList:[{contractGoodsId, goodsCode, skuCode, goodsName, skuName, dataPic, pricesetNprice:"num", goodsNum}], ocRefundFileList:[{refundFileUrl, refundFileCode, refundCode}]}
// "refundReasons" row: {flagSettingInfo}

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

class RefundPart implements ShopServer.Part {
    static final String[] STATES = {"待审核", "审核通过", "买家发货中", "卖家收到货", "退款中", "卖家拒绝申请", "卖家拒绝收货", "已撤销", "退款完成"};

    public void register(ShopServer s) {
        s.on("/web/oc/refund/queryRefCause.json", q -> s.list("refundReasons"));
        s.on("/web/oc/refund/saveRefund.json", q -> {
            String me = q.me().get("userCode").getAsString();
            JsonObject p = JsonParser.parseString(q.need("params", "缺少参数")).getAsJsonObject();
            JsonObject o = s.find("orders", "contractBillcode", p.has("contractBillcode") ? p.get("contractBillcode").getAsString() : "");
            if (o == null || !o.get("userCode").getAsString().equals(me)) throw new Req.Fail("订单不存在");
            int state = o.get("dataState").getAsInt();
            if (state < 2 || state > 4) throw new Req.Fail("订单当前状态不能申请售后");
            String reason = p.has("refundEx") ? p.get("refundEx").getAsString() : "";
            if (s.find("refundReasons", "flagSettingInfo", reason) == null) throw new Req.Fail("请选择退款原因");
            String type = p.has("refundType") ? p.get("refundType").getAsString() : "";
            if (!type.equals("B01") && !type.equals("B02")) throw new Req.Fail("退款类型错误");
            JsonArray sent = p.getAsJsonArray("ocRefundGoodsBeanList"), goods = new JsonArray();
            if (sent == null || sent.size() == 0) throw new Req.Fail("请选择退款商品");
            int num = 0;
            double money = 0;
            for (JsonElement e : sent) {
                JsonObject g = e.getAsJsonObject(), og = null;
                for (JsonElement x : o.getAsJsonArray("goodsList"))
                    if (x.getAsJsonObject().get("contractGoodsId").getAsString().equals(g.get("contractGoodsId").getAsString())) og = x.getAsJsonObject();
                if (og == null) throw new Req.Fail("商品不在订单中");
                int n = g.get("goodsNum").getAsInt();
                if (n < 1 || n > og.get("goodsNum").getAsInt()) throw new Req.Fail("退款数量超出购买数量");
                JsonObject r = new JsonObject();
                for (String k : new String[]{"contractGoodsId", "goodsCode", "skuCode", "goodsName", "skuName", "dataPic", "pricesetNprice"}) r.add(k, og.get(k));
                r.addProperty("goodsNum", n);
                goods.add(r);
                num += n;
                money += n * og.get("pricesetNprice").getAsDouble();
            }
            double refundMoney = p.get("refundMoney").getAsDouble();
            if (refundMoney <= 0 || refundMoney > money + 0.001) throw new Req.Fail("退款金额超出商品金额");
            String code = new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.nextId();
            JsonArray files = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("ocRefundFileDomainList")) {
                JsonObject f = new JsonObject();
                f.add("refundFileUrl", e);
                f.addProperty("refundFileCode", "F" + s.nextId());
                f.addProperty("refundCode", code);
                files.add(f);
            }
            JsonObject r = new JsonObject();
            r.addProperty("refundCode", code);
            r.addProperty("userCode", me);
            for (String k : new String[]{"contractBillcode", "memberName", "memberCode"}) r.add(k, o.get(k));
            r.addProperty("contractMoney", o.get("contractMoney").getAsDouble());
            r.addProperty("refundMoney", refundMoney);
            r.addProperty("refundEx", reason);
            r.addProperty("refundMeo", p.has("refundMeo") ? p.get("refundMeo").getAsString() : "");
            r.addProperty("refundType", type);
            r.addProperty("tenantCode", "");
            r.addProperty("dataState", 0);
            r.addProperty("gmtCreate", System.currentTimeMillis());
            r.addProperty("goodsNum", num);
            r.add("ocRefundGoodsList", goods);
            r.add("ocRefundFileList", files);
            s.list("refunds").add(r);
            JsonObject out = ShopServer.ok("申请已提交");
            out.addProperty("dataObj", code);
            return out;
        });
        s.on("/web/oc/refund/getRefundByCode.json", q -> {
            JsonObject r = refund(s, q).deepCopy();
            r.remove("userCode");
            return r;
        });
        s.on("/web/oc/refund/res.json", q -> {
            JsonObject r = refund(s, q);
            if (r.get("dataState").getAsInt() != 0) throw new Req.Fail("当前状态不能撤销");
            r.addProperty("dataState", 7);
            return ShopServer.ok("已撤销申请");
        });
        s.on("/web/oc/refund/queryRefundPageBuy.json", q -> {
            String me = q.me().get("userCode").getAsString();
            JsonArray mine = new JsonArray();
            // newest first: new requests are appended to the end of the list
            for (int i = s.list("refunds").size() - 1; i >= 0; i--) {
                JsonObject r = s.list("refunds").get(i).getAsJsonObject();
                if (!r.get("userCode").getAsString().equals(me)) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"refundCode", "contractBillcode", "memberName", "contractMoney", "refundMoney", "refundEx", "refundType", "goodsNum", "gmtCreate"}) row.add(k, r.get(k));
                row.addProperty("dataState", STATES[r.get("dataState").getAsInt()]);
                JsonArray goods = new JsonArray();
                for (JsonElement e : r.getAsJsonArray("ocRefundGoodsList")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.add("dataPicpath", g.remove("dataPic"));
                    goods.add(g);
                }
                row.add("ocRefundGoodsList", goods);
                mine.add(row);
            }
            return ShopServer.page(mine, q.num("page", 1), q.num("row", 10));
        });
    }

    /** The logged-in user's refund named by refundCode; refuses another user's. */
    static JsonObject refund(ShopServer s, Req q) {
        JsonObject r = s.find("refunds", "refundCode", q.need("refundCode", "缺少退款单号"));
        if (r == null || !r.get("userCode").getAsString().equals(q.me().get("userCode").getAsString())) throw new Req.Fail("退款单不存在");
        return r;
    }
}
