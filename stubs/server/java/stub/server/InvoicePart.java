// Stand-in for the shop's backend: invoices (/web/inv/*): the user's titles, VAT qualification, requests, invoiceable orders.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stub.server.CartPart.str;
import static stub.server.ShopServer.page;

class InvoicePart implements ShopServer.Part {
    /** The fields of a title or qualification that the forms send. */
    static final String[] FIELDS = {"userinvMember", "userinvNo", "userinvAdd", "userinvPhone", "userinvBankname", "userinvBankno",
            "userinvImgurl", "userinvUname", "userinvUphone", "userinvUadd", "userinvUeamil"};

    public void register(ShopServer s) {
        // The user's VAT qualification (userinvType "2"), or dataState null when there is none.
        s.on("/web/inv/userinv/checkVATowap.json", q -> {
            JsonObject vat = vat(s, q.me());
            if (vat != null) return vat;
            JsonObject o = new JsonObject();
            o.add("dataState", JsonNull.INSTANCE);
            o.addProperty("userinvCode", "");
            return o;
        });
        // Saved titles (never the qualification), optionally of one kind.
        s.on("/web/inv/userinv/queryUserinvPage.json", q -> {
            String me = code(q.me()), sort = q.p("userinvSort");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("invUserinvs")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userCode").equals(me) && !str(o, "userinvType").equals("2") && (sort.isEmpty() || str(o, "userinvSort").equals(sort))) rows.add(o);
            }
            return page(rows, q.num("page", 1), q.num("rows", 10));
        });
        s.on("/web/inv/userinv/getUserinv.json", q -> mine(s, q));
        s.on("/web/inv/userinv/saveUserinv.json", q -> {
            JsonObject me = q.me();
            String type = q.need("userinvType", "请选择发票类型");
            q.need("userinvMember", "请填写发票抬头");
            JsonObject o = new JsonObject();
            int id = s.nextId();
            o.addProperty("userinvId", id);
            o.addProperty("userinvCode", "UI" + id);
            o.addProperty("userinvType", type);
            o.addProperty("userinvSort", q.p("userinvSort").isEmpty() ? "1" : q.p("userinvSort"));
            for (String f : FIELDS) o.addProperty(f, q.p(f));
            o.addProperty("userinvName", q.p("userinvMember"));
            // A new qualification waits for review and takes the place of the previous one.
            o.addProperty("dataState", type.equals("2") ? 0 : 1);
            o.addProperty("userCode", code(me));
            o.addProperty("userName", str(me, "userName"));
            o.addProperty("memberCode", "");
            o.addProperty("memberName", "");
            o.addProperty("tenantCode", "");
            o.addProperty("gmtCreate", System.currentTimeMillis());
            o.addProperty("gmtModified", System.currentTimeMillis());
            if (type.equals("2")) {
                JsonObject old = vat(s, me);
                if (old != null) s.list("invUserinvs").remove(old);
            }
            s.list("invUserinvs").add(o);
            return ShopServer.ok("保存成功");
        });
        s.on("/web/inv/userinv/updateUserinv.json", q -> {
            JsonObject o = mine(s, q);
            q.need("userinvMember", "请填写发票抬头");
            for (String f : FIELDS) if (q.params.containsKey(f)) o.addProperty(f, q.p(f));
            o.addProperty("userinvName", q.p("userinvMember"));
            o.addProperty("gmtModified", System.currentTimeMillis());
            return ShopServer.ok("修改成功");
        });
        // 停用: the title stays, marked -1.
        s.on("/web/inv/userinv/deleteUserinv.json", q -> {
            mine(s, q).addProperty("dataState", -1);
            return ShopServer.ok();
        });
        // The user's invoice requests, newest first, optionally in one review state.
        s.on("/web/inv/invlist/queryInvlistPageTowap.json", q -> {
            String me = code(q.me()), state = q.p("dataState");
            JsonArray rows = new JsonArray();
            JsonArray all = s.list("invInvlists");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (str(o, "userCode").equals(me) && (state.isEmpty() || str(o, "dataState").equals(state))) rows.add(o);
            }
            return page(rows, q.num("page", 1), q.num("row", 10));
        });
        // The user's paid orders that have no invoice yet, newest first; past the last page the list is left out.
        // The list shows goodsPmoney as the order's amount: the money paid.
        s.on("/web/inv/invlist/queryContractPage.json", q -> {
            String me = code(q.me());
            JsonArray rows = new JsonArray(), all = s.list("orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject().deepCopy();
                o.addProperty("contractBbillcode", str(o, "contractBillcode"));
                o.addProperty("goodsPmoney", str(o, "contractPaymoney"));
                if (str(o, "userCode").equals(me) && o.get("dataState").getAsInt() > 1 && invoiceOf(s, str(o, "contractBillcode")) == null) rows.add(o);
            }
            JsonObject page = page(rows, q.num("page", 1), q.num("rows", 10));
            if (page.getAsJsonArray("list").size() == 0) page.remove("list");
            return page;
        });
        s.on("/web/inv/invlist/saveInvlist.json", q -> {
            JsonObject me = q.me();
            JsonObject in = JsonParser.parseString(q.need("paramStr", "没有开票信息")).getAsJsonObject();
            JsonObject contract = s.find("orders", "contractBillcode", str(in, "invlistOpcode"));
            if (contract == null || !str(contract, "userCode").equals(code(me))) throw new Req.Fail("订单不存在");
            if (invoiceOf(s, str(contract, "contractBillcode")) != null) throw new Req.Fail("该订单已开票");
            String type = str(in, "userinvType");
            if (type.equals("2")) {
                JsonObject vat = vat(s, me);
                if (vat == null || vat.get("dataState").getAsInt() != 1) throw new Req.Fail("您还没有增票资格");
            }
            JsonObject domain = in.has("invUserinvDomain") ? in.getAsJsonObject("invUserinvDomain") : new JsonObject();
            if (str(domain, "userinvMember").isEmpty()) throw new Req.Fail("请填写开票名称");
            JsonObject o = new JsonObject();
            o.addProperty("invlistOpcode", str(contract, "contractBillcode"));
            o.addProperty("invlistOpamt", Double.parseDouble(str(contract, "contractMoney")));
            o.addProperty("dataState", 0);
            o.addProperty("gmtCreate", System.currentTimeMillis());
            o.addProperty("userinvType", type);
            o.addProperty("userinvSort", str(in, "userinvSort"));
            o.addProperty("userinvMember", str(domain, "userinvMember"));
            o.addProperty("userCode", code(me));
            o.add("invUserinvDomain", domain);
            s.list("invInvlists").add(o);
            return ShopServer.ok("提交成功");
        });
    }

    static String code(JsonObject user) { return str(user, "userCode"); }

    /** The user's qualification, or null. */
    static JsonObject vat(ShopServer s, JsonObject me) {
        JsonObject found = null;
        for (JsonElement e : s.list("invUserinvs")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userCode").equals(code(me)) && str(o, "userinvType").equals("2")) found = o;
        }
        return found;
    }

    /** The user's title or qualification named by userinvId; refuses any other. */
    static JsonObject mine(ShopServer s, Req q) {
        JsonObject o = s.find("invUserinvs", "userinvId", q.need("userinvId", "发票抬头不存在"));
        if (o == null || !str(o, "userCode").equals(code(q.me()))) throw new Req.Fail("发票抬头不存在");
        return o;
    }

    static JsonObject invoiceOf(ShopServer s, String contract) {
        return s.find("invInvlists", "invlistOpcode", contract);
    }
}
