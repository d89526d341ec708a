package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: blacklist, whitelist and personnel library.
 */
class PersonnelPaths {

    static void register(StubServer server, HttpPaths http) {
        http.route("GET", "/api/v1/black_list", PersonnelPaths::blackList);
        http.route("POST", "/api/v1/black_list/", PersonnelPaths::addBlack);
        http.route("PATCH", "/api/v1/black_list/(\\d+)/", PersonnelPaths::updateBlack);
        http.route("DELETE", "/api/v1/black_list/(\\d+)/", PersonnelPaths::deleteBlack);
        http.route("GET", "/api/v1/white_list", PersonnelPaths::whiteList);
        http.route("POST", "/api/v1/white_list/", PersonnelPaths::addWhite);
        http.route("DELETE", "/api/v1/white_list/(\\d+)/", PersonnelPaths::deleteWhite);
        http.route("POST", "/face/faceImage/v1", PersonnelPaths::faceImage);
        http.route("GET", "/api/v1/company_users", PersonnelPaths::companyUsers);
        http.route("GET", "/api/v1/companyWorker/", PersonnelPaths::employees);
        server.command("employee.consumer.BasicInfoList", PersonnelPaths::basicInfo);
    }

    /**
     * The company's blacklist, the name (part of it) or id number when given, paged.
     */
    private static Answer blackList(Request request) {
        int company = ownCompany(request, request.query.get("company"));
        String name = request.query.getOrDefault("name", "");
        String idnum = request.query.get("idnum");
        List<JSONObject> entries = request.store.select("black_list", b -> b.getIntValue("company") == company
                && b.getString("name").contains(name) && (idnum == null || idnum.equals(b.getString("idnum"))));
        return Answer.json(200, HttpPaths.paged(request, entries));
    }

    /**
     * One entry per person sent, each with the reason and whether entry is forbidden.
     */
    private static Answer addBlack(Request request) {
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        int company = ownCompany(request, body.getString("company"));
        JSONArray added = new JSONArray();
        for (Object person : body.getJSONArray("people")) {
            JSONObject entry = new JSONObject();
            entry.put("company", company);
            entry.put("name", ((JSONObject) person).getString("name"));
            entry.put("idnum", ((JSONObject) person).getString("idnum"));
            entry.put("reason", body.getString("reason"));
            entry.put("forbid", body.getBooleanValue("forbid"));
            added.add(request.store.insert("black_list", entry));
        }
        return Answer.json(201, added);
    }

    private static Answer updateBlack(Request request) {
        JSONObject entry = blackEntry(request);
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        for (String field : new String[]{"name", "idnum", "reason", "forbid"}) {
            if (body.containsKey(field)) {
                entry.put(field, body.get(field));
            }
        }
        return Answer.json(200, entry);
    }

    private static Answer deleteBlack(Request request) {
        JSONObject entry = blackEntry(request);
        request.store.table("black_list").remove(entry);
        return Answer.json(200, entry);
    }

    /**
     * The blacklist entry of the path's id, of the user's company.
     */
    private static JSONObject blackEntry(Request request) {
        int company = request.account().getIntValue("company_id");
        int id = Integer.parseInt(request.match.group(1));
        JSONObject entry = request.store.first("black_list", b -> b.getIntValue("id") == id && b.getIntValue("company") == company);
        if (entry == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        return entry;
    }

    private static Answer whiteList(Request request) {
        int company = ownCompany(request, request.query.get("company"));
        String name = request.query.getOrDefault("name", "");
        return Answer.json(200, HttpPaths.paged(request, request.store.select("white_list",
                w -> w.getIntValue("company") == company && w.getString("name").contains(name))));
    }

    /**
     * A new whitelist entry; an id number already on the company's whitelist is answered with
     * the detail the app shows.
     */
    private static Answer addWhite(Request request) {
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        int company = ownCompany(request, body.getString("company"));
        String idnum = body.getString("idnum");
        if (idnum != null && !idnum.isEmpty() && request.store.first("white_list",
                w -> w.getIntValue("company") == company && idnum.equals(w.getString("idnum"))) != null) {
            return Answer.json(200, HttpPaths.detail("该身份证号已在白名单中"));
        }
        JSONObject entry = new JSONObject();
        entry.put("company", company);
        for (String field : new String[]{"name", "phone", "idnum", "remarks", "faceImage", "characteristic_value3"}) {
            entry.put(field, body.getString(field));
        }
        return Answer.json(201, request.store.insert("white_list", entry));
    }

    private static Answer deleteWhite(Request request) {
        int company = request.account().getIntValue("company_id");
        int id = Integer.parseInt(request.match.group(1));
        JSONObject entry = request.store.first("white_list", w -> w.getIntValue("id") == id && w.getIntValue("company") == company);
        if (entry == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        request.store.table("white_list").remove(entry);
        return new Answer(204, "application/json", new byte[0]);
    }

    /**
     * Keeps the face photo (part faceFile) and answers its URL and a feature computed from it.
     */
    private static Answer faceImage(Request request) {
        request.account();
        Part face = null;
        for (Part part : request.parts) {
            face = "faceFile".equals(part.name) ? part : face;
        }
        if (face == null || face.bytes.length == 0) {
            return Answer.json(400, HttpPaths.detail("未上传人脸照片"));
        }
        String name = request.store.putMedia(face.fileName, face.contentType, face.bytes);
        JSONObject answer = new JSONObject();
        answer.put("faceImagePath", "http://" + request.headers.getFirst("Host") + "/media/" + name);
        answer.put("faceFeature", feature(face.bytes));
        return Answer.json(200, answer);
    }

    private static String feature(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The people of the user's company, filtered by nationality (汉, 回 or 其他 for the rest),
     * project, name and age range, paged; each with the names of their projects.
     */
    private static Answer companyUsers(Request request) {
        int company = ownCompany(request, request.query.get("company_id"));
        String nationality = request.query.get("nationality");
        String projectId = request.query.get("project_id");
        String realname = request.query.getOrDefault("realname", "");
        int startAge = Integer.parseInt(request.query.getOrDefault("start_age", "0"));
        int endAge = Integer.parseInt(request.query.getOrDefault("end_age", "200"));
        List<JSONObject> people = new ArrayList<>();
        for (JSONObject user : request.store.select("company_users", u -> u.getIntValue("company_id") == company
                && u.getString("realname").contains(realname)
                && (nationality == null || ("其他".equals(nationality)
                ? !"汉".equals(u.getString("nationality")) && !"回".equals(u.getString("nationality"))
                : nationality.equals(u.getString("nationality"))))
                && (projectId == null || u.getJSONArray("project_ids").contains(Integer.parseInt(projectId)))
                && age(u) >= startAge && age(u) <= endAge)) {
            JSONObject person = new JSONObject();
            person.put("user", user.getIntValue("user"));
            person.put("realname", user.getString("realname"));
            person.put("projects", projectNames(request.store, user));
            people.add(person);
        }
        return Answer.json(200, HttpPaths.paged(request, people));
    }

    /**
     * The employees of the user's company (active ones with user__is_active=true), the name
     * (part of it) in search, paged; with a project_id, the members of that project.
     */
    private static Answer employees(Request request) {
        if (request.query.containsKey("project_id")) {
            return InspectPaths.employees(request);
        }
        int company = request.account().getIntValue("company_id");
        String search = request.query.getOrDefault("search", "");
        boolean activeOnly = "true".equals(request.query.get("user__is_active"));
        List<JSONObject> employees = new ArrayList<>();
        for (JSONObject user : request.store.select("company_users", u -> u.getIntValue("company_id") == company
                && u.getString("realname").contains(search) && (!activeOnly || u.getBooleanValue("is_active")))) {
            JSONObject employee = new JSONObject();
            employee.put("user_id", user.getIntValue("user"));
            employee.put("realname", user.getString("realname"));
            employee.put("username", user.getString("phone"));
            employee.put("role_name", user.getString("role_name"));
            employees.add(employee);
        }
        return Answer.json(200, HttpPaths.paged(request, employees));
    }

    /**
     * A person of the user's company as the person detail reads it.
     */
    private static Object basicInfo(Command command) {
        int company = command.account().getIntValue("company_id");
        int userId = command.parameters.getIntValue("user_id");
        JSONObject user = command.store.first("company_users", u -> u.getIntValue("user") == userId && u.getIntValue("company_id") == company);
        if (user == null) {
            throw new Refusal(2404, "人员不存在", null);
        }
        JSONObject personalId = new JSONObject();
        personalId.put("nationality", user.getString("nationality"));
        personalId.put("birth_date", user.getString("birth_date"));
        personalId.put("addr", user.getString("addr"));
        personalId.put("num", user.getString("idnum"));
        personalId.put("sex", user.getIntValue("sex"));
        JSONArray projects = new JSONArray();
        for (Object name : projectNames(command.store, user)) {
            JSONObject project = new JSONObject();
            project.put("name", name);
            projects.add(project);
        }
        JSONObject info = new JSONObject();
        info.put("headImg", user.getString("head_img"));
        info.put("name", user.getString("realname"));
        info.put("phone", user.getString("phone"));
        info.put("personalId", personalId);
        info.put("project", projects);
        JSONObject data = new JSONObject();
        data.put("basic_info", info);
        return data;
    }

    private static JSONArray projectNames(Store store, JSONObject user) {
        JSONArray names = new JSONArray();
        for (Object id : user.getJSONArray("project_ids")) {
            names.add(store.byId("projects", (Integer) id).getString("name"));
        }
        return names;
    }

    private static int age(JSONObject user) {
        return Period.between(LocalDate.parse(user.getString("birth_date")), LocalDate.now()).getYears();
    }

    /**
     * The company named in the request, which must be the signed-in user's own (their own when
     * none is named).
     */
    private static int ownCompany(Request request, String company) {
        int own = request.account().getIntValue("company_id");
        if (company != null && Integer.parseInt(company) != own) {
            throw new Refused(Answer.json(403, HttpPaths.detail("您没有执行该操作的权限。")));
        }
        return own;
    }
}
