// Stand-in for the shop's backend: the Mine tab's lists (coupons, collections, footprints, evaluations) and the pay password.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MinePart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/pm/usercoupon/queryUsercouponPageForC.json", q -> {
            JsonArray mine = mine(s, "usercoupons", q.me(), "dataState", q.p("dataState"));
            return ShopServer.page(mine, q.num("page", 1), q.num("rows", 10));
        });
        s.on("/web/um/collect/queryCollectPage.json", q -> {
            JsonArray mine = mine(s, "collects", q.me(), "collectType", q.p("collectType"));
            return ShopServer.page(mine, q.num("page", 1), q.num("row", 10));
        });
        s.on("/web/um/collect/deleteCollectByCode.json", q -> {
            JsonObject c = s.find("collects", "collectCode", q.need("collectCode", "请选择收藏"));
            if (c == null || !c.get("userCode").getAsString().equals(q.me().get("userCode").getAsString())
                    || !c.get("collectType").getAsString().equals(q.p("collectType"))) throw new Req.Fail("收藏不存在");
            s.list("collects").remove(c);
            return ShopServer.ok();
        });
        s.on("/web/um/footprint/queryFootprintPagePlat.json", q -> {
            return ShopServer.page(mine(s, "footprints", q.me(), null, null), q.num("page", 1), q.num("row", 10));
        });
        s.on("/web/um/footprint/deleteFootprintByCode.json", q -> {
            JsonObject f = s.find("footprints", "footprintCode", q.need("footprintCode", "请选择记录"));
            JsonObject o = new JsonObject();
            if (f == null || !f.get("userCode").getAsString().equals(q.me().get("userCode").getAsString())) {
                o.addProperty("sysRecode", "error");
                o.addProperty("msg", "记录不存在");
                return o;
            }
            s.list("footprints").remove(f);
            o.addProperty("sysRecode", "success");
            return o;
        });
        s.on("/web/um/footprint/queryEvaluateGoodsPageByUser.json", q -> {
            JsonObject o = ShopServer.page(mine(s, "goodsEvaluates", q.me(), null, null), q.num("page", 1), q.num("row", 10));
            o.addProperty("success", true);
            return o;
        });
        s.on("/web/um/userservice/checkPaywd.json", q -> String.valueOf(!paywd(q.me()).isEmpty()));
        s.on("/web/um/userservice/updateUserPaywd.json", q -> {
            JsonObject u = q.me();
            String next = q.need("userPaywd", "请输入新密码");
            if (!paywd(u).isEmpty() && !paywd(u).equals(ShopServer.hash(q.p("oldUserPaywd")))) throw new Req.Fail("原支付密码错误");
            u.addProperty("paywd", ShopServer.hash(next));
            return ShopServer.ok();
        });
    }

    /** The rows of a list that belong to the user, optionally only those whose field has the value. */
    static JsonArray mine(ShopServer s, String list, JsonObject user, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("userCode").getAsString().equals(user.get("userCode").getAsString())) continue;
            if (field != null && !o.get(field).getAsString().equals(value)) continue;
            out.add(o);
        }
        return out;
    }

    static String paywd(JsonObject u) {
        return u.has("paywd") && !u.get("paywd").isJsonNull() ? u.get("paywd").getAsString() : "";
    }
}
