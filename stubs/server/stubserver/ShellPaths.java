package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: main shell and workbench: company and project switch, common apps, QR login, version, feedback, real-name, faces, pushes.
 * A person's accounts in several companies are the account records sharing one username. A version's
 * package is made from its record (there is no real build to serve); a patch between two versions is
 * made from their packages with jbsdiff.
 */
class ShellPaths {
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");

    static void register(StubServer server, HttpPaths http) {
        http.route("GET", "/api/v1/sub_user_list/", ShellPaths::subUsers);
        http.route("POST", "/api/v1/feedbacks/", ShellPaths::feedback);
        http.route("GET", "/app/package/([\\d.]+)\\.apk", ShellPaths::packageFile);
        http.route("GET", "/app/package/([\\d.]+)-([\\d.]+)\\.patch", ShellPaths::patchFile);
        server.command("employee.consumer.UserJump", ShellPaths::userJump);
        server.command("employee.consumer.QRLoginForApp", ShellPaths::qrLogin);
        server.command("employee.consumer.PersonalIdUpdate", ShellPaths::personalIdUpdate);
        Thread pusher = new Thread(() -> pushChanges(server.getStore()), "stub-push");
        pusher.setDaemon(true);
        pusher.start();
    }

    /**
     * The signed-in person's accounts, one per company, as SubUserBean reads them.
     */
    private static Answer subUsers(Request request) {
        String username = request.account().getString("username");
        JSONArray users = new JSONArray();
        for (JSONObject account : request.store.select("accounts", a -> a.getString("username").equals(username))) {
            JSONObject user = new JSONObject();
            user.put("userId", String.valueOf(account.getIntValue("user_id")));
            user.put("companyName", request.store.byId("companies", account.getIntValue("company_id")).getString("name"));
            user.put("roleName", account.getString("company_role"));
            users.add(user);
        }
        return Answer.json(200, users);
    }

    /**
     * Opens a session for another account of the same person (user_id) and answers it as the login does.
     */
    private static Object userJump(Command command) {
        JSONObject account = command.account();
        int userId = command.parameters.getIntValue("user_id");
        JSONObject target = command.store.first("accounts", a -> a.getIntValue("user_id") == userId
                && a.getString("username").equals(account.getString("username")));
        if (target == null) {
            throw new Refusal(2403, "无权切换到该账号", null);
        }
        return Commands.userInfo(command.store, target, command.store.openSession(userId));
    }

    /**
     * Logs in the PC that shows the QR code (qr_sid, "…zldqr") as the confirming user, in the
     * project of push_message; a code is used once.
     */
    private static Object qrLogin(Command command) {
        JSONObject account = command.account();
        String qrSid = command.parameters.getString("qr_sid");
        if (qrSid == null || !qrSid.endsWith("zldqr")) {
            throw new Refusal(2400, "二维码格式错误", null);
        }
        if (command.store.first("pc_logins", l -> l.getString("qr_sid").equals(qrSid)) != null) {
            throw new Refusal(2400, "二维码已失效，请刷新后重试", null);
        }
        JSONObject login = new JSONObject();
        login.put("qr_sid", qrSid);
        login.put("user_id", account.getIntValue("user_id"));
        login.put("project_id", command.parameters.getJSONObject("push_message").getIntValue("project_id"));
        login.put("sid", command.store.openSession(account.getIntValue("user_id")));
        login.put("login_time", now());
        return command.store.insert("pc_logins", login);
    }

    /**
     * Keeps the account's real name and ID number and marks it confirmed; a number that is not an
     * ID number is refused.
     */
    private static Object personalIdUpdate(Command command) {
        JSONObject account = command.account();
        String num = command.parameters.getString("num");
        String realname = command.parameters.getString("realname");
        if (num == null || !ID_NUMBER.matcher(num).matches() || realname == null || realname.isEmpty()) {
            throw new Refusal(2400, "身份证信息有误", null);
        }
        account.put("realname", realname);
        account.put("id_num", num);
        account.put("auth_pass", true);
        return Commands.userInfo(command.store, account, command.parameters.getString("sid"));
    }

    /**
     * Keeps the feedback text (content) with its pictures (every file part), served back under /media/.
     */
    private static Answer feedback(Request request) {
        JSONObject account = request.account();
        JSONObject feedback = new JSONObject();
        JSONArray pics = new JSONArray();
        for (Part part : request.parts) {
            if (part.fileName == null) {
                feedback.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            } else {
                pics.add("media/" + request.store.putMedia(part.fileName, part.contentType, part.bytes));
            }
        }
        if (feedback.getString("content") == null || feedback.getString("content").trim().isEmpty()) {
            throw new HttpPaths.Refused(Answer.json(400, HttpPaths.detail("请填写内容描述")));
        }
        feedback.put("user_id", account.getIntValue("user_id"));
        feedback.put("pics", pics);
        feedback.put("create_time", now());
        return Answer.json(201, request.store.insert("feedbacks", feedback));
    }

    /**
     * The version as the version check answers it: its package's url and md5 and, when the asked
     * version is older, the url of the patch from it.
     */
    static JSONObject withPackage(Request request, JSONObject version, String current) {
        JSONObject answer = (JSONObject) version.clone();
        String base = "http://" + request.headers.getFirst("Host") + "/app/package/";
        answer.put("url", base + version.getString("number") + ".apk");
        answer.put("md5", md5(packageOf(version.getString("number"))));
        answer.put("incr_url", current == null || current.equals(version.getString("number")) ? ""
                : base + current + "-" + version.getString("number") + ".patch");
        return answer;
    }

    private static Answer packageFile(Request request) {
        logDownload(request);
        return new Answer(200, "application/vnd.android.package-archive", packageOf(knownVersion(request, 1)));
    }

    private static Answer patchFile(Request request) {
        logDownload(request);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        try {
            Diff.diff(packageOf(knownVersion(request, 1)), packageOf(knownVersion(request, 2)), patch);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "application/octet-stream", patch.toByteArray());
    }

    private static void logDownload(Request request) {
        JSONObject download = new JSONObject();
        download.put("path", request.path);
        download.put("time", now());
        request.store.insert("downloads", download);
    }

    private static String knownVersion(Request request, int group) {
        String number = request.match.group(group);
        if (request.store.first("app_versions", v -> v.getString("number").equals(number)) == null) {
            throw new HttpPaths.Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        return number;
    }

    /**
     * The package of a version: the same bytes every time it is asked for.
     */
    static byte[] packageOf(String number) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            text.append("zld_face_rec_app ").append(number).append(" block ").append(i).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Watches the records the app subscribes to and pushes a change to each subscribed connection:
     * a crane's alarms (CraneAlarm, SubScribeCraneAlarmNotify) and a project's status
     * (ProjectStatusChange, SubScribeProjectStatusChangeNotify).
     */
    private static void pushChanges(Store store) {
        Map<String, String> seen = new HashMap<>();
        while (true) {
            synchronized (store) {
                for (JSONObject crane : store.select("cranes", c -> true)) {
                    JSONObject data = new JSONObject();
                    data.put("crane_id", crane.getIntValue("id"));
                    data.put("crane_name", crane.getString("name"));
                    data.put("project_id", crane.getIntValue("project_id"));
                    data.put("alarm_msg", crane.getJSONArray("alarm_msg"));
                    data.put("pre_alarm_msg", crane.getJSONArray("pre_alarm_msg"));
                    data.put("alarm", data.getJSONArray("alarm_msg") == null || data.getJSONArray("alarm_msg").isEmpty() ? 0 : 1);
                    data.put("pre_alarm", data.getJSONArray("pre_alarm_msg") == null || data.getJSONArray("pre_alarm_msg").isEmpty() ? 0 : 1);
                    pushIfChanged(store, seen, "crane" + crane.getIntValue("id"), "operation.consumer.SubScribeCraneAlarmNotify", "CraneAlarm", data);
                }
                for (JSONObject project : store.select("projects", p -> true)) {
                    JSONObject data = new JSONObject();
                    data.put("project_id", project.getIntValue("id"));
                    data.put("status", project.getString("status"));
                    pushIfChanged(store, seen, "project" + project.getIntValue("id"), "operation.consumer.SubScribeProjectStatusChangeNotify", "ProjectStatusChange", data);
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void pushIfChanged(Store store, Map<String, String> seen, String key, String subscription, String path, JSONObject data) {
        String text = data.toJSONString();
        String before = seen.put(key, text);
        if (before == null || before.equals(text)) {
            return;
        }
        JSONObject push = new JSONObject(true);
        JSONObject command = new JSONObject();
        command.put("path", path);
        push.put("command", command);
        push.put("code", StubServer.CODE_SUCCESS);
        push.put("msg", "成功");
        push.put("data", data);
        for (JSONObject s : store.select("subscriptions", s -> subscription.equals(s.getString("path"))
                && String.valueOf(data.get("project_id")).equals(String.valueOf(s.get("project_id"))))) {
            WebSocket connection = (WebSocket) s.get("connection");
            if (connection.isOpen()) {
                StubServer.send(connection, JSON.toJSONString(push));
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
