package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;

import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The WebSocket paths the stand-in answers, each computed from the command and the records.
 */
class Commands {

    static void register(StubServer server) {
        server.command("employee.consumer.Login", Commands::login);
        server.command("employee.consumer.Logout", Commands::logout);
        server.command("employer.consumer.CompanyList", Commands::companyList);
        server.command("employer.consumer.ProjectList", Commands::projectList);
        server.command("operation.consumer.UnreadMsgCount", Commands::unreadMsgCount);
        server.command("operation.consumer.MsgTitleList", Commands::msgTitleList);
        server.command("operation.consumer.MsgSetRead", Commands::msgSetRead);
        server.command("workflow.consumer.RequestAggregation", Commands::requestAggregation);
        server.commandPrefix("operation.consumer.SubScribe", Commands::subscribe);
    }

    /**
     * Checks the password and opens a session. A wrong account or password is refused with the
     * message the login screen shows. A login with a phone code ("sms") is checked by AccountPaths.
     */
    private static Object login(Command command) {
        if (command.parameters.containsKey("sms")) {
            return AccountPaths.codeLogin(command);
        }
        String username = command.parameters.getString("username");
        String password = command.parameters.getString("password");
        JSONObject account = command.store.first("accounts", a -> a.getString("username").equals(username));
        if (account == null || password == null || !password.equals(account.getString("password"))) {
            JSONObject data = new JSONObject();
            data.put("captcha", false);
            throw new Refusal(2101, "用户名或密码错误", data);
        }
        String sid = command.store.openSession(account.getIntValue("user_id"));
        return userInfo(command.store, account, sid);
    }

    /**
     * The account as the app's UserInfo reads it.
     */
    static JSONObject userInfo(Store store, JSONObject account, String sid) {
        JSONObject company = store.byId("companies", account.getIntValue("company_id"));
        JSONObject info = new JSONObject();
        for (String field : new String[]{"user_id", "realname", "company_role", "company_manager", "groups_list",
                "worker_id", "face_image", "auth_pass", "company_operation"}) {
            info.put(field, account.get(field));
        }
        info.put("sid", sid);
        info.put("captcha", false);
        info.put("company_id", company == null ? "" : String.valueOf(company.getIntValue("id")));
        info.put("company_name", company == null ? "" : company.getString("name"));
        info.put("children", AccountPaths.children(store, account));
        return info;
    }

    private static Object logout(Command command) {
        command.account();
        command.store.closeSession(command.parameters.getString("sid"));
        return new JSONObject();
    }

    /**
     * The companies named in company_id (a list), or the account's own company.
     */
    private static Object companyList(Command command) {
        JSONObject account = command.account();
        List<Integer> ids = new ArrayList<>();
        JSONArray requested = command.parameters.getJSONArray("company_id");
        if (requested == null) {
            ids.add(account.getIntValue("company_id"));
        } else {
            for (int i = 0; i < requested.size(); i++) {
                ids.add(requested.getIntValue(i));
            }
        }
        JSONObject data = new JSONObject();
        data.put("company", command.store.select("companies", company -> ids.contains(company.getIntValue("id"))));
        return data;
    }

    /**
     * The projects of the account's company that the account is a member of, with the manager's
     * names filled in from the accounts.
     */
    private static Object projectList(Command command) {
        JSONObject account = command.account();
        int userId = account.getIntValue("user_id");
        JSONArray projects = new JSONArray();
        for (JSONObject project : command.store.select("projects",
                p -> p.getIntValue("company_id") == account.getIntValue("company_id")
                        && p.getJSONArray("member_ids").contains(userId))) {
            JSONObject answer = (JSONObject) project.clone();
            JSONObject manager = command.store.first("accounts", a -> a.getIntValue("user_id") == project.getIntValue("manager_id"));
            if (manager != null) {
                answer.put("manager__username", manager.getString("username"));
                answer.put("manager__employee__realname", manager.getString("realname"));
            }
            projects.add(answer);
        }
        JSONObject data = new JSONObject();
        data.put("count", projects.size());
        data.put("projects", projects);
        return data;
    }

    private static Object unreadMsgCount(Command command) {
        int userId = command.account().getIntValue("user_id");
        JSONObject data = new JSONObject();
        data.put("count", command.store.select("messages",
                m -> m.getIntValue("user_id") == userId && !m.getBooleanValue("read")).size());
        return data;
    }

    /**
     * One page of the account's messages, newest first, each with its project's name.
     */
    private static Object msgTitleList(Command command) {
        int userId = command.account().getIntValue("user_id");
        List<JSONObject> messages = command.store.select("messages", m -> m.getIntValue("user_id") == userId);
        messages.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
        int page = command.parameters.getIntValue("page");
        int limit = command.parameters.getIntValue("limit");
        JSONArray msgs = new JSONArray();
        for (JSONObject message : pageOf(messages, page, limit)) {
            JSONObject msg = new JSONObject();
            for (String field : new String[]{"id", "msg_type", "title", "create_time", "project_id", "user_id"}) {
                msg.put(field, message.get(field));
            }
            msg.put("is_read", message.getBooleanValue("read"));
            JSONObject project = command.store.byId("projects", message.getIntValue("project_id"));
            msg.put("project__name", project == null ? null : project.getString("name"));
            msgs.add(msg);
        }
        JSONObject data = new JSONObject();
        data.put("count", messages.size());
        data.put("msgs", msgs);
        return data;
    }

    /**
     * Marks the account's messages named in ids, or with all every one of them, as read; answers
     * how many were unread before.
     */
    private static Object msgSetRead(Command command) {
        int userId = command.account().getIntValue("user_id");
        boolean all = command.parameters.getBooleanValue("all");
        JSONArray ids = command.parameters.getJSONArray("ids");
        List<JSONObject> unread = command.store.select("messages", m -> m.getIntValue("user_id") == userId
                && !m.getBooleanValue("read") && (all || ids != null && ids.contains(m.getIntValue("id"))));
        for (JSONObject message : unread) {
            message.put("read", true);
        }
        JSONObject data = new JSONObject();
        data.put("count", unread.size());
        return data;
    }

    /**
     * The records of the page (counted from 1) of the given size.
     */
    static List<JSONObject> pageOf(List<JSONObject> records, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, records.size());
        return records.subList(from, Math.min(from + size, records.size()));
    }

    /**
     * The project's requests still waiting for approval, counted per process.
     */
    private static Object requestAggregation(Command command) {
        command.account();
        int projectId = command.parameters.getIntValue("project_id");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject request : command.store.select("requests",
                r -> r.getIntValue("project_id") == projectId && "审批中".equals(r.getString("status")))) {
            counts.merge(request.getString("process_id"), 1, Integer::sum);
        }
        JSONArray aggregation = new JSONArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("process_id", entry.getKey());
            item.put("process_id__count", entry.getValue());
            aggregation.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("request_aggregation", aggregation);
        return data;
    }

    /**
     * Keeps (or with cancel, drops) the connection's subscription to the path for the project.
     */
    private static Object subscribe(Command command) {
        int userId = command.account().getIntValue("user_id");
        Object projectId = command.parameters.get("project_id");
        command.store.table("subscriptions").removeIf(s -> ((JSONObject) s).get("connection") == command.connection
                && command.path.equals(((JSONObject) s).getString("path")));
        JSONObject subscription = new JSONObject();
        subscription.put("path", command.path);
        subscription.put("user_id", userId);
        subscription.put("project_id", projectId);
        if (!command.parameters.getBooleanValue("cancel")) {
            JSONObject record = (JSONObject) subscription.clone();
            record.put("connection", command.connection);
            command.store.insert("subscriptions", record);
        }
        return subscription;
    }

    static void dropSubscriptions(Store store, WebSocket connection) {
        store.table("subscriptions").removeIf(s -> ((JSONObject) s).get("connection") == connection);
    }
}
