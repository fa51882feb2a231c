// Stand-in for the shop's backend: sign-in and sessions (/web/ml/*): password and SMS-code login, register,
// reset password, phone binding after WeChat sign-in. The SMS codes are sent (and checked by
// checkVerificationMa) in UserPart, kept per phone in the "smsCodes" list.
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
        // Login by SMS code.
        s.on("/web/ml/muser/saveUmuserPhoneVCode.json", q -> {
            String phone = q.need("userPhone", "请输入手机号");
            checkCode(s, phone, q.p("code"), true);
            JsonObject u = s.find("users", "userPhone", phone);
            if (u == null) throw new Req.Fail("该用户还未注册");
            q.login(u);
            return ShopServer.ok();
        });
        // Register: the full form, and the register step (password and nickname).
        s.on("/web/ml/muser/saveUmuserAll.json", q -> {
            newUser(s, q).addProperty("merberCompname", q.p("userinfoCorp"));
            return ShopServer.ok();
        });
        s.on("/web/ml/muser/saveUmuserPhone.json", q -> {
            newUser(s, q);
            return ShopServer.ok();
        });
        // Forgot password: a new password for the number the code was sent to.
        s.on("/web/ml/muser/updateUserPwdByPhone.json", q -> {
            String phone = q.need("userPhone", "请输入手机号");
            JsonObject u = s.find("users", "userPhone", phone);
            if (u == null) throw new Req.Fail("该用户还未注册");
            String pw = q.need("userPwsswd", "请输入密码");
            checkCode(s, phone, q.p("code"), true);
            u.addProperty("passwd", ShopServer.hash(pw));
            return ShopServer.ok();
        });
        // After WeChat sign-in: signs the number in (a new user when the number is free).
        s.on("/web/ml/muser/saveUmuserPhoneByWX.json", q -> {
            q.need("userOpenid", "请先微信授权");
            String phone = q.need("userPhone", "请输入手机号");
            JsonObject u = s.find("users", "userPhone", phone);
            if (u == null) u = newUser(s, q);
            else checkCode(s, phone, q.p("code"), true);
            q.login(u);
            return ShopServer.ok();
        });
    }

    /** A new user from the register form; the number must be free and the code the one sent to it. */
    private static JsonObject newUser(ShopServer s, Req q) {
        String phone = q.need("userPhone", "请输入手机号");
        if (s.find("users", "userPhone", phone) != null) throw new Req.Fail("该手机号已注册");
        String pw = q.need("userPwsswd", "请输入密码");
        if (pw.length() < 6) throw new Req.Fail("密码最少6位");
        checkCode(s, phone, q.p("code"), true);
        int id = s.nextId();
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(id));
        u.addProperty("userCode", "U" + id);
        u.addProperty("userName", phone);
        u.addProperty("userNickname", q.p("userNickname"));
        u.addProperty("userPhone", phone);
        u.addProperty("userBirthday", "");
        u.addProperty("userSex", "");
        u.addProperty("userImgurl", "");
        u.addProperty("merberCompname", "");
        u.addProperty("passwd", ShopServer.hash(pw));
        u.addProperty("paywd", "");
        s.list("users").add(u);
        return u;
    }

    /** The code last sent to the phone must match; used up when asked. */
    static void checkCode(ShopServer s, String phone, String code, boolean useUp) {
        JsonObject row = s.find("smsCodes", "userPhone", phone);
        if (row == null || !row.has("code") || !row.get("code").getAsString().equals(code)) throw new Req.Fail("验证码错误");
        if (useUp) row.remove("code");
    }
}
