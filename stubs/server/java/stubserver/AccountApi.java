package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/** Stand-in endpoints: login, the project list, register, captchas, password reset, ads. */
final class AccountApi {

    /** A captcha is good for five minutes. */
    private static final long CAPTCHA_LIFE = 5 * 60 * 1000L;
    private static final Random random = new Random();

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
        // The projects the account may switch between (UserUtil.getAllOffice): the shared ones and its own.
        StubServer.route("/lwbuilding/l/office/getAllofficeListJson", req -> {
            JSONArray offices = new JSONArray();
            for (JSONObject office : Store.table("offices")) {
                String owner = office.getString("owner");
                if (owner != null && !owner.equals(req.session().account)) {
                    continue;
                }
                offices.add(Reply.object("id", office.getString("id"), "name", office.getString("name")));
            }
            return Reply.ok(offices);
        });
        registerAccount();
        registerAds();
    }

    /** Register and password reset: "200" free / "401" taken, captchas sent by the stand-in SMS gateway. */
    private static void registerAccount() {
        StubServer.open("/lwbuilding/l/checkAccout", req ->
                Store.find("accounts", "accout", req.param("accout", "")) == null
                        ? Reply.ok() : Reply.fail("401", "该账号已注册"));
        StubServer.open("/lwbuilding/l/getCaptcha", req -> sendCaptcha(req.param("phone", ""), "register"));
        StubServer.open("/lwbuilding/l/getCaptchaForget", req -> {
            String phone = req.param("phone", "");
            return Store.find("accounts", "accout", phone) == null
                    ? Reply.fail("401", "该账号没注册") : sendCaptcha(phone, "forget");
        });
        StubServer.open("/lwbuilding/l/checkCaptcha", req -> checkCaptcha(req, "register"));
        StubServer.open("/lwbuilding/l/checkCaptchaForget", req -> checkCaptcha(req, "forget"));
        // A new account with its own new project; the phone's captcha must have been checked.
        StubServer.open("/lwbuilding/l/webRegister", req -> {
            String phone = req.param("phone", "");
            JSONObject refused = checked(phone, "register");
            if (refused != null) {
                return refused;
            }
            if (Store.find("accounts", "accout", phone) != null) {
                return Reply.fail("401", "该账号已注册");
            }
            JSONObject office = Store.insert("offices", Reply.object("name", req.param("officeName", ""),
                    "companyName", req.param("commanyName", ""), "owner", phone));
            Store.insert("accounts", Reply.object("accout", phone, "password", req.param("password", ""),
                    "officeId", office.getString("id"), "userName", phone));
            Store.table("captchas").removeIf(c -> phone.equals(c.getString("phone")));
            return Reply.ok();
        });
        StubServer.open("/lwbuilding/l/forgetPassword", req -> {
            String phone = req.param("phone", "");
            JSONObject refused = checked(phone, "forget");
            if (refused != null) {
                return refused;
            }
            Store.find("accounts", "accout", phone).put("password", req.param("password", ""));
            Store.table("captchas").removeIf(c -> phone.equals(c.getString("phone")));
            return Reply.ok();
        });
    }

    /** Makes a captcha at random, keeps it and prints it: the stand-in for the SMS gateway. */
    private static JSONObject sendCaptcha(String phone, String purpose) {
        String captcha = String.format("%06d", random.nextInt(1000000));
        // Dropping the earlier code for the same phone and purpose keeps one entry per pair, so
        // sent() always finds the newest code.
        Store.table("captchas").removeIf(c -> phone.equals(c.getString("phone")) && purpose.equals(c.getString("purpose")));
        Store.table("captchas").add(Reply.object("phone", phone, "purpose", purpose, "captcha", captcha,
                "sentAt", System.currentTimeMillis(), "checked", false));
        System.out.println("stand-in SMS to " + phone + ": 验证码 " + captcha);
        return Reply.ok();
    }

    /** "200" and marks it checked, "201" expired, "400" wrong. */
    private static JSONObject checkCaptcha(Req req, String purpose) {
        JSONObject sent = sent(req.param("phone", ""), purpose);
        if (sent == null || !sent.getString("captcha").equals(req.param("captcha"))) {
            return Reply.fail("400", "验证码错误");
        }
        if (System.currentTimeMillis() - sent.getLongValue("sentAt") > CAPTCHA_LIFE) {
            return Reply.fail("201", "验证码过期");
        }
        sent.put("checked", true);
        return Reply.ok();
    }

    /** null when the phone's captcha was checked and is still good, else the refusal. */
    private static JSONObject checked(String phone, String purpose) {
        JSONObject sent = sent(phone, purpose);
        if (sent == null || !sent.getBooleanValue("checked")) {
            return Reply.fail("400", "验证码错误");
        }
        if (System.currentTimeMillis() - sent.getLongValue("sentAt") > CAPTCHA_LIFE) {
            return Reply.fail("201", "验证码过期");
        }
        return null;
    }

    private static JSONObject sent(String phone, String purpose) {
        for (JSONObject c : Store.where("captchas", "phone", phone)) {
            if (purpose.equals(c.getString("purpose"))) {
                return c;
            }
        }
        return null;
    }

    /** The launcher's ads: each one a list of its files (one per screen density), and the files. */
    private static void registerAds() {
        StubServer.open("/lwbuilding/l/ad/adInfo/getAdInfo", req -> {
            JSONArray ads = new JSONArray();
            for (JSONObject ad : Store.table("ads")) {
                JSONArray files = new JSONArray();
                for (Object path : ad.getJSONArray("files")) {
                    files.add(Reply.object("file_path", path));
                }
                ads.add(files);
            }
            return Reply.ok(ads);
        });
        StubServer.open("/lwbuilding/l/ad/adInfo/appdownload", req -> {
            return Reply.file(Store.file(req.param("path", "")), req.param("path", ""));
        });
    }
}
