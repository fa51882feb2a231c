// Stand-in for the shop's backend: the user's orders (/web/oc/contract/*), their shipments, evaluation templates and evaluations (goods ones join the Mine tab's "goodsEvaluates").
package stub.server;

// "orders" row: {contractBillcode, userCode, memberName, memberCode, memberBcode, memberBname, contractType:"00", contractMoney:"num", contractPaymoney:"num" (paid), dataBmoney:num, goodsLogmoney:"num", dataState:1 待付款|2 待发货|3 待收货|4 待评价|5 已评价|0 取消, goodsNum, gmtCreate:ms, goodsReceiptMem, goodsReceiptPhone, goodsReceiptArrdess, expressNo (a key of "expresses", once shipped), goodsList:[{contractGoodsId, contractBillcode, goodsCode, skuCode, goodsName, dataPic, pricesetNprice:"num", skuName, goodsNum, contractGoodsRefnum}]}

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class OrderPart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/oc/contract/queryContractPageC.json", q -> {
            String me = q.me().get("userCode").getAsString(), state = q.p("dataState");
            JsonArray mine = new JsonArray();
            // newest first: checkout appends its orders to the end of the list
            for (int i = s.list("orders").size() - 1; i >= 0; i--) {
                JsonObject o = s.list("orders").get(i).getAsJsonObject();
                if (o.get("userCode").getAsString().equals(me) && (state.isEmpty() || o.get("dataState").getAsString().equals(state))) mine.add(o);
            }
            return ShopServer.page(mine, q.num("page", 1), q.num("rows", 10));
        });
        s.on("/web/oc/contract/getContractByCode.json", q -> order(s, q));
        s.on("/web/oc/contract/confirmReceive.json", q -> {
            JsonObject o = order(s, q);
            if (o.get("dataState").getAsInt() != 3) throw new Req.Fail("订单不是待收货状态");
            o.addProperty("dataState", 4);
            return ShopServer.ok();
        });
        s.on("/web/wl/exporg/queryExpressInfo.json", q -> {
            JsonObject o = order(s, q);
            JsonObject express = o.has("expressNo") ? s.find("expresses", "LogisticCode", o.get("expressNo").getAsString()) : null;
            if (express == null) throw new Req.Fail("订单尚未发货");
            JsonObject out = new JsonObject();
            out.addProperty("sysRecode", "success");
            out.addProperty("dataObj", express.toString());
            return out;
        });
        s.on("/web/res/template/queryUseTemplate.json", q -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("evaluateTemplates"))
                if (e.getAsJsonObject().get("templateApplyTarget").getAsString().equals(q.need("applyTarget", "缺少applyTarget"))) found.add(e);
            return found;
        });
        s.on("/web/res/evaluate/saveEvaluateGoods.json", q -> {
            String me = q.me().get("userCode").getAsString();
            JsonArray goods = JsonParser.parseString(q.need("paramStr", "没有评价内容")).getAsJsonArray();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                if (g.getAsJsonArray("evaluateScopeList").size() == 0) throw new Req.Fail("请为商品评分");
                if (g.get("evaluateGoodsContent").getAsString().trim().isEmpty()) throw new Req.Fail("请填写评价内容");
            }
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject(), ev = new JsonObject();
                ev.addProperty("userCode", me);
                for (String k : new String[]{"goodsName", "evaluateGoodsContent"}) if (g.has(k)) ev.add(k, g.get(k));
                s.list("goodsEvaluates").add(ev);
            }
            return ShopServer.ok();
        });
        s.on("/web/res/evaluate/saveEvaluateShop.json", q -> {
            JsonObject o = order(s, q);
            if (o.get("dataState").getAsInt() != 4) throw new Req.Fail("订单不是待评价状态");
            q.need("paramStr", "没有评价内容");
            o.addProperty("dataState", 5);
            return ShopServer.ok("评价成功");
        });
    }

    /** The logged-in user's order named by contractBillcode; refuses another user's. */
    static JsonObject order(ShopServer s, Req q) {
        JsonObject o = s.find("orders", "contractBillcode", q.need("contractBillcode", "缺少订单号"));
        if (o == null || !o.get("userCode").getAsString().equals(q.me().get("userCode").getAsString())) throw new Req.Fail("订单不存在");
        return o;
    }
}
