// Stand-in for the shop's backend: what the app's start calls (top menu, member index, user service, splash ad).
package stub.server;

import com.google.gson.JsonObject;

class StartPart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/mi/mindex/getTopPerMenuList.json", q -> s.list("menu"));
        ShopServer.Handler member = q -> {
            JsonObject o = new JsonObject();
            o.add("userInfo", profile(q.me()));
            return o;
        };
        s.on("/web/mi/mindex/indexMem.json", member);
        s.on("/web/bi/bindex/index.json", member);
        s.on("/web/um/userservice/getUserservice.json", q -> {
            JsonObject u = q.p("userId").isEmpty() ? q.me() : s.find("users", "userId", q.p("userId"));
            if (u == null || u != q.me()) throw new Req.Fail("用户不存在");
            return profile(u);
        });
        s.on("/web/cms/tginfoBusiness/getTginfoByUrl.json", q -> {
            JsonObject ad = s.find("tginfo", "tginfoCompanyurl", q.p("tginfoCompanyurl").split(":")[0]);
            if (ad == null) throw new Req.Fail("没有广告");
            return ad;
        });
    }

    /** The user without the secrets. */
    static JsonObject profile(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("passwd");
        o.remove("paywd");
        return o;
    }
}
