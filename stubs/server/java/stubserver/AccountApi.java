package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Stand-in endpoints: login, the project list, register, captchas, password reset, ads. */
final class AccountApi {

    private AccountApi() {
    }

    static void register() {
        // LoginActivity: the whole reply is parsed as User; success is the number 1 in "code".
        StubServer.open("/lwbuilding/login", req -> {
            JSONObject account = Store.find("accounts", "accout", req.param("accout", ""));
            if (account == null || !account.getString("password").equals(req.param("passwd"))) {
                return Reply.object("code", 0, "message", "账号或密码错误");
            }
            JSONObject office = Store.find("offices", "id", account.getString("officeId"));
            Session session = Session.open(account.getString("accout"), account.getString("officeId"));
            return Reply.object("code", 1, "message", "登录成功", "WEBSID", session.websid,
                    "accout", account.getString("accout"), "password", account.getString("password"),
                    "officeId", session.officeId, "officeName", office == null ? "" : office.getString("name"));
        });
        // The projects the account may switch between (UserUtil.getAllOffice).
        StubServer.route("/lwbuilding/l/office/getAllofficeListJson", req -> {
            JSONArray offices = new JSONArray();
            for (JSONObject office : Store.table("offices")) {
                offices.add(Reply.object("id", office.getString("id"), "name", office.getString("name")));
            }
            return Reply.ok(offices);
        });
    }
}
