package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Random;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: start and account: SMS codes, register, password and phone, company choice.
 *
 * <p>Phone codes: each code request keeps one record per phone and purpose in "sms_codes" (what the
 * phone would receive). A further request while a code is outstanding, and a code login after a
 * wrong code, must carry the picture captcha: its image is served at /check_captcha/{key}/ and its
 * text is kept in "captchas".
 */
class AccountPaths {
    private static final Random RANDOM = new Random();

    static void register(StubServer server, HttpPaths http) {
        server.command("employee.consumer.LoginVerifyCode", c -> sendCode(c, "login", true));
        server.command("employee.consumer.RegPhoneVerifyCode", c -> sendCode(c, "register", false));
        server.command("employee.consumer.ResetPWPhoneVerifyCode", c -> sendCode(c, "reset_password", true));
        server.command("employee.consumer.CheckPhoneVerifyCode", c -> sendCode(c, "check_phone", true));
        server.command("employee.consumer.ChangePhoneVerifyCode", c -> sendCode(c, "change_phone", false));
        server.command("employee.consumer.EmployeeRegister", AccountPaths::employeeRegister);
        server.command("employee.consumer.ResetPassword", AccountPaths::resetPassword);
        server.command("employee.consumer.CheckPhone", AccountPaths::checkPhone);
        server.command("employee.consumer.ChangePhone", AccountPaths::changePhone);
        server.command("employer.consumer.SearchCompany", AccountPaths::searchCompany);
        http.route("GET", "/check_captcha/(\\w+)/", AccountPaths::captchaImage);
        http.route("DELETE", "/api/v1/jpush_device/([^/]+)/", AccountPaths::deleteDevice);
        http.route("PATCH", "/api/v1/worker_info/(\\d+)/", AccountPaths::joinCompany);
    }

    /**
     * Makes a code for the phone and purpose. Login, password and old-phone codes go to a known
     * phone (the old phone being the session's own), register and new-phone codes to a free one.
     */
    private static Object sendCode(Command command, String purpose, boolean known) {
        String phone = command.parameters.getString("username");
        if ("check_phone".equals(purpose) && !command.account().getString("username").equals(phone)) {
            throw new Refusal(2110, "手机号与当前账号不符", null);
        }
        if ("change_phone".equals(purpose)) {
            command.account();
        }
        boolean exists = command.store.first("accounts", a -> a.getString("username").equals(phone)) != null;
        if (exists != known) {
            throw new Refusal(2111, known ? "该手机号未注册" : "该手机号已注册", null);
        }
        JSONObject record = codeRecord(command.store, phone, purpose);
        JSONObject data = new JSONObject();
        if (record != null && !captchaSolved(command)) {
            // A repeated request asks for the picture first; a wrong picture text is refused.
            if (command.parameters.containsKey("captcha_code")) {
                data.put("captcha", true);
                throw new Refusal(2114, "图形验证码错误", data);
            }
            data.put("captcha", true);
            return data;
        }
        if (record == null) {
            record = new JSONObject();
            record.put("phone", phone);
            record.put("purpose", purpose);
            command.store.table("sms_codes").add(record);
        }
        record.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        record.put("captcha", false);
        data.put("captcha", false);
        return data;
    }

    private static JSONObject codeRecord(Store store, String phone, String purpose) {
        return store.first("sms_codes", r -> r.getString("phone").equals(phone) && r.getString("purpose").equals(purpose));
    }

    /**
     * True when the command carries the text of a served captcha; each captcha serves once.
     */
    private static boolean captchaSolved(Command command) {
        String key = command.parameters.getString("rand_captcha_key");
        String text = command.parameters.getString("captcha_code");
        JSONObject captcha = command.store.first("captchas", c -> c.getString("key").equals(key));
        command.store.table("captchas").remove(captcha);
        return captcha != null && captcha.getString("code").equalsIgnoreCase(text);
    }

    /**
     * Checks the code sent for the phone and purpose; a wrong or missing one is refused. With
     * consume the code is used up.
     */
    private static void checkCode(Store store, String phone, String purpose, String code, boolean consume) {
        JSONObject record = codeRecord(store, phone, purpose);
        if (record == null || !record.getString("code").equals(code)) {
            throw new Refusal(2113, "验证码错误", null);
        }
        if (consume) {
            store.table("sms_codes").remove(record);
        }
    }

    /**
     * Login with the phone's login code (Login with "sms"). After a wrong code the next try needs
     * the captcha as well.
     */
    static Object codeLogin(Command command) {
        String phone = command.parameters.getString("username");
        JSONObject record = codeRecord(command.store, phone, "login");
        JSONObject data = new JSONObject();
        data.put("captcha", true);
        if (record != null && record.getBooleanValue("captcha") && !captchaSolved(command)) {
            throw new Refusal(2114, "图形验证码错误", data);
        }
        if (record == null || !record.getString("code").equals(command.parameters.getString("sms"))) {
            if (record != null) {
                record.put("captcha", true);
            }
            data.put("captcha", record != null);
            throw new Refusal(2113, "验证码错误", data);
        }
        command.store.table("sms_codes").remove(record);
        JSONObject account = command.store.first("accounts", a -> a.getString("username").equals(phone));
        return Commands.userInfo(command.store, account, command.store.openSession(account.getIntValue("user_id")));
    }

    /**
     * A new account in the chosen company, with no project yet.
     */
    private static Object employeeRegister(Command command) {
        JSONObject p = command.parameters;
        if (command.store.byId("companies", p.getIntValue("company_id")) == null) {
            throw new Refusal(2112, "公司不存在", null);
        }
        checkCode(command.store, p.getString("username"), "register", p.getString("sms"), true);
        int userId = 0;
        for (JSONObject account : command.store.select("accounts", a -> true)) {
            userId = Math.max(userId, account.getIntValue("user_id"));
        }
        JSONObject account = new JSONObject();
        account.put("user_id", userId + 1);
        account.put("username", p.getString("username"));
        account.put("password", p.getString("password"));
        account.put("realname", p.getString("realname"));
        account.put("company_id", p.getIntValue("company_id"));
        account.put("company_role", "待审核");
        account.put("groups_list", new JSONArray());
        account.put("worker_id", 0);
        account.put("face_image", "");
        account.put("auth_pass", false);
        account.put("company_operation", false);
        account.put("permission_ids", new JSONArray());
        command.store.table("accounts").add(account);
        JSONObject data = new JSONObject();
        data.put("user_id", account.get("user_id"));
        return data;
    }

    private static Object resetPassword(Command command) {
        String phone = command.parameters.getString("username");
        checkCode(command.store, phone, "reset_password", command.parameters.getString("sms"), true);
        for (JSONObject account : command.store.select("accounts", a -> a.getString("username").equals(phone))) {
            account.put("password", command.parameters.getString("password"));
        }
        return new JSONObject();
    }

    /**
     * Checks the old phone's code; it stays valid for the change that follows.
     */
    private static Object checkPhone(Command command) {
        String phone = command.account().getString("username");
        checkCode(command.store, phone, "check_phone", command.parameters.getString("sms"), false);
        return new JSONObject();
    }

    /**
     * Moves every company identity of the session's phone to the new phone.
     */
    private static Object changePhone(Command command) {
        String phone = command.account().getString("username");
        String newPhone = command.parameters.getString("new_username");
        checkCode(command.store, phone, "check_phone", command.parameters.getString("sms"), false);
        checkCode(command.store, newPhone, "change_phone", command.parameters.getString("new_sms"), true);
        checkCode(command.store, phone, "check_phone", command.parameters.getString("sms"), true);
        for (JSONObject account : command.store.select("accounts", a -> a.getString("username").equals(phone))) {
            account.put("username", newPhone);
        }
        JSONObject data = new JSONObject();
        data.put("username", newPhone);
        return data;
    }

    /**
     * The companies whose name holds the keyword.
     */
    private static Object searchCompany(Command command) {
        String name = command.parameters.getString("name");
        JSONArray companies = new JSONArray();
        for (JSONObject company : command.store.select("companies", c -> c.getString("name").contains(name))) {
            JSONObject item = new JSONObject();
            item.put("id", company.get("id"));
            item.put("name", company.get("name"));
            companies.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("companies", companies);
        return data;
    }

    /**
     * The company identities of the account's phone, when it has more than one; else null (none sent).
     */
    static JSONArray children(Store store, JSONObject account) {
        JSONArray children = new JSONArray();
        for (JSONObject identity : store.select("accounts", a -> a.getString("username").equals(account.getString("username")))) {
            JSONObject company = store.byId("companies", identity.getIntValue("company_id"));
            JSONObject child = new JSONObject();
            child.put("id", String.valueOf(identity.getIntValue("user_id")));
            child.put("employee__company__name", company == null ? "" : company.getString("name"));
            children.add(child);
        }
        return children.size() > 1 ? children : null;
    }

    /**
     * A new picture captcha for the key: four characters, kept for the command that sends them.
     */
    private static Answer captchaImage(Request request) {
        String key = request.match.group(1);
        String text = Integer.toString(1000 + RANDOM.nextInt(9000));
        request.store.table("captchas").removeIf(c -> key.equals(((JSONObject) c).getString("key")));
        JSONObject captcha = new JSONObject();
        captcha.put("key", key);
        captcha.put("code", text);
        request.store.table("captchas").add(captcha);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text, 18, 30);
        g.dispose();
        return Answer.png(image);
    }

    /**
     * Drops the push device of the signed-in user.
     */
    private static Answer deleteDevice(Request request) {
        String userId = String.valueOf(request.account().getIntValue("user_id"));
        String device = request.match.group(1);
        if (!request.store.table("jpush_devices").removeIf(d -> device.equals(((JSONObject) d).getString("device"))
                && userId.equals(((JSONObject) d).getString("user")))) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        return new Answer(204, "application/json", new byte[0]);
    }

    /**
     * The signed-in worker asks to join a company; the request waits for the company's approval.
     */
    private static Answer joinCompany(Request request) {
        JSONObject account = request.account();
        int workerId = Integer.parseInt(request.match.group(1));
        JSONObject company = request.store.byId("companies", Integer.parseInt(request.form.getOrDefault("company", "0")));
        if (account.getIntValue("worker_id") != workerId || company == null) {
            throw new Refused(Answer.json(400, HttpPaths.detail("无效的公司。")));
        }
        JSONObject application = new JSONObject();
        application.put("worker_id", workerId);
        application.put("user_id", account.get("user_id"));
        application.put("company_id", company.get("id"));
        application.put("status", "待审核");
        request.store.insert("company_applications", application);
        JSONObject answer = new JSONObject();
        answer.put("id", workerId);
        answer.put("company", company.get("id"));
        return Answer.json(200, answer);
    }
}
