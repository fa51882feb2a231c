// Stand-in for the shop's backend: the signed-in user's profile, phone and password (/web/um/userservice/*),
// with the SMS codes the phone change sends (/web/ml/muser/*), kept per phone in the "smsCodes" list.
package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

class UserPart implements ShopServer.Part {
    private static final SecureRandom RANDOM = new SecureRandom();

    public void register(ShopServer s) {
        s.on("/web/ml/muser/sendPhone.json", q -> {
            String phone = q.need("userPhone", "请输入手机号");
            JsonObject row = s.find("smsCodes", "userPhone", phone);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userPhone", phone);
                s.list("smsCodes").add(row);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            row.addProperty("code", code);
            s.log("SMS " + phone + " " + code);
            return ShopServer.ok();
        });
        // Both answer success=true when no user has the number.
        s.on("/web/ml/muser/checkUserPhone.json", q -> free(s, q.need("userPhone", "请输入手机号")));
        s.on("/web/ml/muser/checkUserReg.json", q -> free(s, q.need("userPhone", "请输入手机号")));
        // Checks the code without using it up.
        s.on("/web/um/userservice/checkVerificationMa.json", q -> {
            LoginPart.checkCode(s, q.p("userPhone"), q.p("code"), false);
            return ShopServer.ok();
        });
        s.on("/web/um/userservice/updateUserPhoneByUserPhone.json", q -> {
            JsonObject me = q.me();
            String phone = q.need("newUserPhone", "请输入手机号");
            if (!q.p("oldUserPhone").equals(me.get("userPhone").getAsString())) throw new Req.Fail("原手机号不正确");
            if (s.find("users", "userPhone", phone) != null) throw new Req.Fail("该手机号已注册");
            LoginPart.checkCode(s, phone, q.p("code"), true);
            me.addProperty("userPhone", phone);
            return ShopServer.ok();
        });
        s.on("/web/um/userservice/updateUserpsw.json", q -> {
            JsonObject me = q.me();
            if (!me.get("passwd").getAsString().equals(ShopServer.hash(q.p("oldPassword")))) throw new Req.Fail("原密码错误");
            if (q.p("newPassword").length() < 6) throw new Req.Fail("新密码最少6位");
            me.addProperty("passwd", ShopServer.hash(q.p("newPassword")));
            return ShopServer.ok();
        });
        s.on("/web/um/userservice/updateUserserviceByPcode.json", q -> {
            JsonObject me = q.me();
            if (!q.p("userId").isEmpty() && !q.p("userId").equals(me.get("userId").getAsString())) throw new Req.Fail("用户不存在");
            for (String field : new String[]{"userNickname", "userSex", "userBirthday", "userImgurl"}) {
                if (q.params.containsKey(field)) me.addProperty(field, q.p(field));
            }
            return ShopServer.ok();
        });
    }

    private static JsonObject free(ShopServer s, String phone) {
        return s.find("users", "userPhone", phone) == null ? ShopServer.ok() : ShopServer.fail("该手机号已注册");
    }
}
