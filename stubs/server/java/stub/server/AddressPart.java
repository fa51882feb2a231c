// Stand-in for the shop's backend: the user's delivery addresses (/web/um/address/*) and the regions (/web/bs/*).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.CartPart.done;

class AddressPart implements ShopServer.Part {
    static final String[] FIELDS = {"addressMember", "addressPhone", "provinceCode", "provinceName", "cityCode", "cityName",
            "areaCode", "areaName", "addressDetail"};
    static final String[] REFUSALS = {"请输入收件人姓名", "请输入收件人手机号", "请选择地址", "请选择地址", "请选择地址", "请选择地址",
            "请选择地址", "请选择地址", "请输入详细地址"};

    public void register(ShopServer s) {
        // The default address comes first: checkout takes the first one.
        s.on("/web/um/address/queryAddressBymerberCode.json", q -> {
            JsonArray mine = mine(s, q), out = new JsonArray();
            for (JsonElement e : mine) if (isDefault(e)) out.add(e);
            for (JsonElement e : mine) if (!isDefault(e)) out.add(e);
            return out;
        });
        s.on("/web/um/address/updateAddressDefault.json", q -> {
            synchronized (s) {
                JsonObject a = one(s, q, "addressCode", q.need("addressCode", "地址不存在"));
                makeDefault(s, q, a);
                return done("设置成功");
            }
        });
        s.on("/web/um/address/deleteAddress.json", q -> {
            synchronized (s) {
                JsonObject a = one(s, q, "addressId", q.need("addressId", "地址不存在"));
                s.list("umAddress").remove(a);
                return done("删除成功");
            }
        });
        s.on("/web/um/address/saveAddress.json", q -> {
            synchronized (s) {
                JsonObject a = new JsonObject();
                int id = s.nextId();
                a.addProperty("addressId", String.valueOf(id));
                a.addProperty("addressCode", "AD" + id);
                a.addProperty("userCode", q.me().get("userCode").getAsString());
                fill(s, q, a);
                s.list("umAddress").add(a);
                return done("添加成功");
            }
        });
        s.on("/web/um/address/updateAddress.json", q -> {
            synchronized (s) {
                JsonObject a = one(s, q, "addressId", q.need("addressId", "地址不存在"));
                if (!a.get("addressCode").getAsString().equals(q.p("addressCode"))) throw new Req.Fail("地址不存在");
                fill(s, q, a);
                return done("修改成功");
            }
        });
        s.on("/web/bs/province/queryProvincePage.json", q -> rows(s.list("bsProvince")));
        // Cities by provinceCode; a city's areas by areaParentCode (the city's areaCode).
        s.on("/web/bs/area/queryAreaPage.json", q -> {
            boolean byCity = !q.p("areaParentCode").isEmpty();
            String key = byCity ? "areaParentCode" : "provinceCode", value = byCity ? q.p("areaParentCode") : q.need("provinceCode", "请选择省份");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("bsArea")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsString().equals(value) && (byCity || !o.has("areaParentCode"))) out.add(o);
            }
            return rows(out);
        });
    }

    /** The logged-in user's addresses. */
    static JsonArray mine(ShopServer s, Req q) {
        return MinePart.mine(s, "umAddress", q.me(), null, null);
    }

    static JsonObject one(ShopServer s, Req q, String field, String value) {
        for (JsonElement e : mine(s, q)) if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        throw new Req.Fail("地址不存在");
    }

    static boolean isDefault(JsonElement e) { return "1".equals(e.getAsJsonObject().get("addressDefault").getAsString()); }

    /** One default at a time. */
    static void makeDefault(ShopServer s, Req q, JsonObject a) {
        for (JsonElement e : mine(s, q)) e.getAsJsonObject().addProperty("addressDefault", "0");
        a.addProperty("addressDefault", "1");
    }

    /** The form's fields (the recipient's userCode param is not the account: the session is). */
    static void fill(ShopServer s, Req q, JsonObject a) {
        for (int i = 0; i < FIELDS.length; i++) q.need(FIELDS[i], REFUSALS[i]);
        if (!q.p("addressPhone").matches("[1][3456789]\\d{9}")) throw new Req.Fail("请输入正确的手机号");
        if (s.find("bsArea", "areaCode", q.p("areaCode")) == null || s.find("bsArea", "areaCode", q.p("cityCode")) == null
                || s.find("bsProvince", "provinceCode", q.p("provinceCode")) == null) throw new Req.Fail("请选择地址");
        for (String f : FIELDS) a.addProperty(f, q.p(f).trim());
        a.addProperty("addressDefault", "0");
        if (q.p("addressDefault").equals("1")) makeDefault(s, q, a);
    }

    static JsonObject rows(JsonArray all) {
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("rows", all);
        return o;
    }
}
