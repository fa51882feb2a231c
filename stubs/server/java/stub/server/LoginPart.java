// Stand-in for the shop's backend: sign-in and sessions (/web/ml/*).
package stub.server;

import com.google.gson.JsonObject;

class LoginPart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/ml/mlogin/loginIn.json", q -> {
            JsonObject u = s.find("users", "userName", q.need("loginName", "请输入用户名"));
            if (u == null) u = s.find("users", "userPhone", q.p("loginName"));
            if (u == null || !u.get("passwd").getAsString().equals(ShopServer.hash(q.p("passwd")))) throw new Req.Fail("用户名或密码错误");
            q.login(u);
            return ShopServer.ok();
        });
        s.on("/web/ml/mlogin/loginOut.json", q -> {
            q.logout();
            return ShopServer.ok();
        });
    }
}
