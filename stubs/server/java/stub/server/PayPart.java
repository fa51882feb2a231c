// Stand-in for the shop's backend: paying an order or a part of it (pay trades, channels) and the channel's notify call.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

import static stub.server.CartPart.str;

class PayPart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/pte/pay/saveOrderToPay.json", q -> {
            synchronized (s) {
                JsonObject o = unpaidOrder(s, q);
                return trade(s, q, o, null, CartPart.unpaid(o));
            }
        });
        s.on("/web/pte/pay/saveOrderSubToPay.json", q -> {
            synchronized (s) {
                JsonObject o = unpaidOrder(s, q);
                JsonObject sub = s.find("contractSubs", "contractSubCode", q.need("contractSubCode", "子订单不存在"));
                if (sub == null || !str(sub, "contractBillcode").equals(str(o, "contractBillcode"))) throw new Req.Fail("子订单不存在");
                if (sub.get("dataState").getAsInt() != 0) throw new Req.Fail("子订单已支付");
                return trade(s, q, o, sub, new BigDecimal(str(sub, "contractSubGmoney")));
            }
        });
        s.on("/web/pte/pay/paymentCommit.json", q -> {
            synchronized (s) {
                JsonObject t = s.find("payTrades", "ptradeSeqno", q.need("ptradeSeqno", "支付单不存在"));
                if (t == null || !str(t, "userCode").equals(str(q.me(), "userCode"))) throw new Req.Fail("支付单不存在");
                if (!str(t, "state").equals("0")) throw new Req.Fail("支付单已提交");
                JsonObject c = JsonParser.parseString(q.need("payCommitStr", "请选择支付方式")).getAsJsonArray().get(0).getAsJsonObject();
                BigDecimal amount = new BigDecimal(str(t, "orderMoney"));
                if (new BigDecimal(str(c, "orderAmount")).compareTo(amount) != 0) throw new Req.Fail("支付金额不正确");
                t.addProperty("state", "1");
                t.addProperty("out_trade_no", "OT" + s.nextId());
                JsonObject r = ShopServer.ok(), data = new JsonObject(), req = new JsonObject();
                req.addProperty("notify_url", s.base() + "/web/pte/pay/notify.json");
                req.addProperty("out_trade_no", str(t, "out_trade_no"));
                data.add("requestData", req);
                r.add("dataObj", data);
                return r;
            }
        });
        // Called by the payment channel (here the app itself) when the money has moved; answers a bare "success".
        s.on("/web/pte/pay/notify.json", q -> {
            synchronized (s) {
                JsonObject t = s.find("payTrades", "out_trade_no", q.p("out_trade_no"));
                if (t == null || !str(t, "state").equals("1") || !q.p("trade_status").equals("TRADE_SUCCESS")) return "fail";
                BigDecimal amount = new BigDecimal(str(t, "orderMoney"));
                t.addProperty("state", "2");
                if (!str(t, "contractSubCode").isEmpty()) s.find("contractSubs", "contractSubCode", str(t, "contractSubCode")).addProperty("dataState", 1);
                JsonObject o = s.find("orders", "contractBillcode", str(t, "contractBillcode"));
                o.addProperty("contractPaymoney", new BigDecimal(str(o, "contractPaymoney")).add(amount).toPlainString());
                if (CartPart.unpaid(o).signum() <= 0) o.addProperty("dataState", 2);
                s.log("paid " + str(o, "contractBillcode") + " " + amount.toPlainString());
                return "success";
            }
        });
    }

    private static JsonObject unpaidOrder(ShopServer s, Req q) {
        JsonObject o = OrderPart.order(s, q);
        if (o.get("dataState").getAsInt() != 1) throw new Req.Fail("订单不是待付款状态");
        return o;
    }

    /** Opens a pay trade for the amount and answers what the pay screen shows: the order, the amount due and the channels. */
    private static JsonObject trade(ShopServer s, Req q, JsonObject o, JsonObject sub, BigDecimal money) {
        JsonObject t = new JsonObject();
        t.addProperty("ptradeSeqno", "PT" + s.nextId());
        t.addProperty("userCode", str(q.me(), "userCode"));
        t.addProperty("contractBillcode", str(o, "contractBillcode"));
        t.addProperty("contractSubCode", sub == null ? "" : str(sub, "contractSubCode"));
        t.addProperty("orderMoney", money.toPlainString());
        t.addProperty("state", "0");
        s.list("payTrades").add(t);
        JsonObject r = ShopServer.ok();
        r.addProperty("ptradeSeqno", str(t, "ptradeSeqno"));
        r.addProperty("orderMoney", money.toPlainString());
        r.addProperty("contMoney", CartPart.unpaid(o).toPlainString());
        r.addProperty("preMoney", str(o, "contractPaymoney"));
        r.addProperty("contractBlance", "0");
        JsonArray channels = new JsonArray();
        for (JsonElement e : s.list("payChannels")) channels.add(e.deepCopy());
        r.add("payChannelList", channels);
        return r;
    }
}
