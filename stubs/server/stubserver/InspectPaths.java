package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;

/**
 * The stand-in's paths of one area: inspections, rectifications, work pieces, construction log.
 * A safety check is kept in security_checklist, a quality check in quality_checklist; each item
 * that needs rectification makes one rectification (security_rectify / quality_rectify) per
 * responsible employee of the check, and an inspection's status follows its rectifications.
 */
class InspectPaths {
    private static final String CHECKS = "(security_checklist|quality_checklist)";
    private static final String RECTIFIES = "(security_rectify|quality_rectify)";

    static void register(StubServer server, HttpPaths http) {
        http.route("GET", "/wsapi/v1/" + CHECKS + "/", InspectPaths::checklists);
        http.route("POST", "/wsapi/v1/" + CHECKS + "/", r -> saveChecklist(r, null));
        http.route("PUT", "/wsapi/v1/" + CHECKS + "/(\\d+)/", r -> saveChecklist(r, checklist(r)));
        http.route("DELETE", "/wsapi/v1/" + CHECKS + "/(\\d+)/", InspectPaths::deleteChecklist);
        http.route("GET", "/wsapi/v1/" + RECTIFIES + "/", InspectPaths::rectifications);
        http.route("GET", "/wsapi/v1/" + RECTIFIES + "/(\\d+)/", r -> Answer.json(200, rectifyAnswer(r.store, rectification(r))));
        http.route("PUT", "/wsapi/v1/" + RECTIFIES + "/(\\d+)/", InspectPaths::updateRectification);
        server.command("project.consumer.WorkPieceList", InspectPaths::workPieces);
        http.route("PUT", "/api/v1/work_piece/(\\d+)/", InspectPaths::updateWorkPiece);
        http.route("GET", "/api/v1/cons_datelist/", InspectPaths::logDates);
        http.route("GET", "/api/v1/construction_log/", InspectPaths::logs);
        http.route("POST", "/api/v1/construction_log/", InspectPaths::addLog);
        http.route("PATCH", "/api/v1/construction_log/(\\d+)/", InspectPaths::updateLog);
        http.route("DELETE", "/api/v1/construction_log/(\\d+)/", InspectPaths::deleteLog);
    }

    private static Refused refused(int status, String detail) {
        return new Refused(Answer.json(status, HttpPaths.detail(detail)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String realname(Store store, int userId) {
        JSONObject account = store.first("accounts", a -> a.getIntValue("user_id") == userId);
        return account == null ? "-" : account.getString("realname");
    }

    /**
     * The project of the project_id given, which the user must be a member of.
     */
    private static JSONObject project(Request request, String projectId) {
        int userId = request.account().getIntValue("user_id");
        JSONObject project = projectId == null ? null : request.store.byId("projects", Integer.parseInt(projectId));
        if (project == null || !project.getJSONArray("member_ids").contains(userId)) {
            throw refused(403, "您没有执行该操作的权限。");
        }
        return project;
    }

    private static String rectifyTable(String checks) {
        return checks.startsWith("security") ? "security_rectify" : "quality_rectify";
    }

    private static List<JSONObject> rectificationsOf(Store store, String checks, JSONObject checklist) {
        return store.select(rectifyTable(checks), r -> r.getIntValue("checklist_id") == checklist.getIntValue("id"));
    }

    /**
     * 4 (passed) without rectifications, 1 while one is open, 2 when all are done.
     */
    private static int status(Store store, String checks, JSONObject checklist) {
        List<JSONObject> rectifications = rectificationsOf(store, checks, checklist);
        if (rectifications.isEmpty()) {
            return 4;
        }
        return rectifications.stream().anyMatch(r -> r.getIntValue("status") == 0) ? 1 : 2;
    }

    private static JSONObject checkAnswer(Store store, String checks, JSONObject checklist) {
        JSONObject answer = new JSONObject();
        answer.put("id", checklist.getIntValue("id"));
        answer.put("day", checklist.getString("day"));
        answer.put("creator", realname(store, checklist.getIntValue("creator_id")));
        answer.put("status", status(store, checks, checklist));
        answer.put("attachments", checklist.getJSONObject("attachments"));
        JSONArray items = new JSONArray();
        for (Object o : checklist.getJSONArray("items")) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("status", item.getIntValue("result"));
            item.put("receiver_name", item.getIntValue("result") == 1 ? realname(store, item.getIntValue("receiver")) : "-");
            JSONObject rectify = store.first(rectifyTable(checks), r -> r.getIntValue("checklist_id") == checklist.getIntValue("id")
                    && r.getIntValue("receiver") == item.getIntValue("receiver"));
            item.put("rectify", item.getIntValue("result") == 1 && rectify != null ? rectify.getIntValue("id") : 0);
            items.add(item);
        }
        answer.put(checks.startsWith("security") ? "check_items" : "quality_checkitems", items);
        return answer;
    }

    /**
     * The project's checks, newest day first, filtered by day, status and id when given, with the
     * project's approver of this kind of check.
     */
    private static Answer checklists(Request request) {
        String checks = request.match.group(1);
        JSONObject project = project(request, request.query.get("project_id"));
        String day = request.query.get("day");
        String status = request.query.get("status");
        String id = request.query.get("id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject checklist : request.store.select(checks, c -> c.getIntValue("project_id") == project.getIntValue("id"))) {
            JSONObject answer = checkAnswer(request.store, checks, checklist);
            if ((day == null || day.isEmpty() || day.equals(answer.getString("day")))
                    && (status == null || status.equals(answer.getString("status")))
                    && (id == null || id.isEmpty() || id.equals(answer.getString("id")))) {
                found.add(answer);
            }
        }
        found.sort((a, b) -> b.getString("day").compareTo(a.getString("day")));
        JSONObject answer = HttpPaths.paged(request, found);
        answer.put("security_approver", project.getIntValue("security_approver"));
        answer.put("quality_approver", project.getIntValue("quality_approver"));
        return Answer.json(200, answer);
    }

    private static JSONObject checklist(Request request) {
        JSONObject checklist = request.store.byId(request.match.group(1), Integer.parseInt(request.match.group(2)));
        if (checklist == null) {
            throw refused(404, "未找到。");
        }
        project(request, checklist.getString("project_id"));
        return checklist;
    }

    /**
     * The text fields of a multipart form, and its files kept as media under the field's name
     * (an empty part clears the field).
     */
    private static Map<String, String> form(Request request) {
        Map<String, String> fields = new HashMap<>();
        String host = "http://" + request.headers.getFirst("Host") + "/media/";
        for (Part part : request.parts) {
            if (part.fileName != null && part.bytes.length > 0) {
                fields.put(part.name, host + request.store.putMedia(part.fileName, part.contentType, part.bytes));
            } else {
                fields.put(part.name, part.bytes.length == 0 ? null : new String(part.bytes, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Adds (checklist null) or edits a check of the approver's project. Each item needing
     * rectification needs a responsible employee and a requirement; the rectifications are made
     * anew from the items, one per employee.
     */
    private static Answer saveChecklist(Request request, JSONObject checklist) {
        String checks = request.match.group(1);
        Map<String, String> form = form(request);
        JSONObject project = project(request, checklist == null ? form.get("project") : checklist.getString("project_id"));
        int userId = request.account().getIntValue("user_id");
        if (project.getIntValue(checks.startsWith("security") ? "security_approver" : "quality_approver") != userId) {
            throw refused(403, "您没有执行该操作的权限。");
        }
        String day = form.get("day");
        JSONArray items = JSON.parseArray(form.get(checks.startsWith("security") ? "check_items" : "quality_checkitems"));
        if (day == null || day.isEmpty()) {
            throw refused(400, "请选择检查日期");
        }
        if (items == null || items.isEmpty()) {
            throw refused(400, "请添加检查项");
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("result") == 1 && (item.getIntValue("receiver") == 0 || item.getString("requirements") == null)) {
                throw refused(400, "需整改的检查项须有整改人和整改要求");
            }
        }
        JSONObject record = checklist == null ? new JSONObject() : checklist;
        record.put("project_id", project.getIntValue("id"));
        record.put("day", day);
        record.put("items", items);
        if (checklist == null) {
            record.put("creator_id", userId);
            record.put("attachments", new JSONObject());
            request.store.insert(checks, record);
        }
        for (int i = 1; i <= 6; i++) {
            if (form.containsKey("attachment" + i)) {
                record.getJSONObject("attachments").put("attachment" + i, form.get("attachment" + i));
            }
        }
        request.store.table(rectifyTable(checks)).removeAll(rectificationsOf(request.store, checks, record));
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            int receiver = item.getIntValue("receiver");
            if (item.getIntValue("result") == 1 && request.store.first(rectifyTable(checks),
                    r -> r.getIntValue("checklist_id") == record.getIntValue("id") && r.getIntValue("receiver") == receiver) == null) {
                JSONObject rectify = new JSONObject();
                rectify.put("checklist_id", record.getIntValue("id"));
                rectify.put("project_id", record.getIntValue("project_id"));
                rectify.put("day", day);
                rectify.put("status", 0);
                rectify.put("creator", userId);
                rectify.put("receiver", receiver);
                rectify.put("records", new JSONArray());
                ((JSONArray) rectify.get("records")).add(rectifyRecord(null));
                request.store.insert(rectifyTable(checks), rectify);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("id", record.getIntValue("id"));
        return Answer.json(checklist == null ? 201 : 200, answer);
    }

    private static JSONObject rectifyRecord(String remark) {
        JSONObject record = new JSONObject();
        record.put("remark", remark);
        record.put("consequence", null);
        record.put("modify_time", now());
        record.put("attachments", new JSONObject());
        return record;
    }

    /**
     * Only the approver deletes, and only a check with nothing to rectify.
     */
    private static Answer deleteChecklist(Request request) {
        String checks = request.match.group(1);
        JSONObject checklist = checklist(request);
        JSONObject project = request.store.byId("projects", checklist.getIntValue("project_id"));
        if (project.getIntValue(checks.startsWith("security") ? "security_approver" : "quality_approver")
                != request.account().getIntValue("user_id") || status(request.store, checks, checklist) != 4) {
            throw refused(403, "您没有执行该操作的权限。");
        }
        request.store.table(checks).remove(checklist);
        return new Answer(204, "application/json", new byte[0]);
    }

    private static JSONObject rectifyAnswer(Store store, JSONObject rectify) {
        boolean safe = store.table("security_rectify").contains(rectify);
        JSONObject checklist = store.byId(safe ? "security_checklist" : "quality_checklist", rectify.getIntValue("checklist_id"));
        JSONObject answer = new JSONObject();
        for (String field : new String[]{"id", "day", "status", "creator", "receiver", "finish_date"}) {
            answer.put(field, rectify.get(field));
        }
        answer.put("creator_name", realname(store, rectify.getIntValue("creator")));
        JSONArray items = new JSONArray();
        for (Object o : checklist == null ? new JSONArray() : checklist.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("result") == 1 && item.getIntValue("receiver") == rectify.getIntValue("receiver")) {
                JSONObject out = new JSONObject();
                for (String field : new String[]{"name", "content", "result", "requirements"}) {
                    out.put(field, item.get(field));
                }
                out.put("receiver_name", realname(store, rectify.getIntValue("receiver")));
                out.put("rectify", rectify.getIntValue("id"));
                items.add(out);
            }
        }
        answer.put(safe ? "rectify_items" : "quality_recitems", items);
        answer.put(safe ? "rectify_records" : "quality_records", rectify.getJSONArray("records"));
        return answer;
    }

    /**
     * The project's rectifications, newest day first, filtered by status, day and id when given.
     */
    private static Answer rectifications(Request request) {
        String table = request.match.group(1);
        int projectId = project(request, request.query.get("project_id")).getIntValue("id");
        String status = request.query.get("status");
        String day = request.query.get("checkList__day");
        String id = request.query.get("id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject rectify : request.store.select(table, r -> r.getIntValue("project_id") == projectId
                && (status == null || status.equals(r.getString("status")))
                && (day == null || day.isEmpty() || day.equals(r.getString("day")))
                && (id == null || id.isEmpty() || id.equals(r.getString("id"))))) {
            found.add(rectifyAnswer(request.store, rectify));
        }
        found.sort((a, b) -> b.getString("day").compareTo(a.getString("day")));
        return Answer.json(200, HttpPaths.paged(request, found));
    }

    private static JSONObject rectification(Request request) {
        JSONObject rectify = request.store.byId(request.match.group(1), Integer.parseInt(request.match.group(2)));
        if (rectify == null) {
            throw refused(404, "未找到。");
        }
        project(request, rectify.getString("project_id"));
        return rectify;
    }

    /**
     * flag 1: the responsible employee reports the result (with photos) and the rectification is
     * done; flag 0: the inspector asks again with a new requirement, at most three rounds.
     */
    private static Answer updateRectification(Request request) {
        JSONObject rectify = rectification(request);
        int userId = request.account().getIntValue("user_id");
        Map<String, String> form = form(request);
        JSONArray records = rectify.getJSONArray("records");
        if ("1".equals(form.get("flag"))) {
            if (rectify.getIntValue("receiver") != userId || rectify.getIntValue("status") != 0) {
                throw refused(403, "您没有执行该操作的权限。");
            }
            if (form.get("consequence") == null || form.get("consequence").trim().isEmpty()) {
                throw refused(400, "请输入整改结果");
            }
            JSONObject record = records.getJSONObject(records.size() - 1);
            record.put("consequence", form.get("consequence"));
            record.put("modify_time", now());
            for (int i = 1; i <= 6; i++) {
                if (form.get("attachment" + i) != null) {
                    record.getJSONObject("attachments").put("attachment" + i, form.get("attachment" + i));
                }
            }
            rectify.put("status", 1);
            rectify.put("finish_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        } else {
            if (rectify.getIntValue("creator") != userId || rectify.getIntValue("status") != 1) {
                throw refused(403, "您没有执行该操作的权限。");
            }
            if (records.size() >= 3) {
                throw refused(400, "该整改单整改超过3次，无法再次整改");
            }
            if (form.get("remark") == null || form.get("remark").trim().isEmpty()) {
                throw refused(400, "请填写整改要求");
            }
            records.add(rectifyRecord(form.get("remark")));
            rectify.put("status", 0);
        }
        return Answer.json(200, "ok");
    }

    /**
     * The members of the project, as the employee list reads them, filtered by search.
     */
    static Answer employees(Request request) {
        JSONObject project = project(request, request.query.get("project_id"));
        String search = request.query.getOrDefault("search", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject account : request.store.select("accounts", a -> project.getJSONArray("member_ids").contains(a.getIntValue("user_id"))
                && (a.getString("realname").contains(search) || a.getString("username").contains(search)))) {
            JSONObject employee = new JSONObject();
            employee.put("user_id", account.getIntValue("user_id"));
            employee.put("realname", account.getString("realname"));
            employee.put("username", account.getString("username"));
            employee.put("role_name", account.getString("company_role"));
            found.add(employee);
        }
        return Answer.json(200, HttpPaths.paged(request, found));
    }

    /**
     * The project's work pieces with their workers, and the finish records of the pieces whose
     * requests have the request_status given.
     */
    private static Object workPieces(Command command) {
        command.account();
        int projectId = command.parameters.getIntValue("project_id");
        String requestStatus = command.parameters.getString("request_status");
        JSONArray pieces = new JSONArray();
        List<Integer> ids = new ArrayList<>();
        for (JSONObject piece : command.store.select("work_pieces", p -> p.getIntValue("project_id") == projectId)) {
            JSONObject answer = (JSONObject) piece.clone();
            JSONObject worker = command.store.byId("workers", piece.getIntValue("contract__worker_id"));
            answer.put("contract__worker__employee__realname", worker == null ? null : worker.getString("realname"));
            pieces.add(answer);
            ids.add(piece.getIntValue("id"));
        }
        JSONArray flows = new JSONArray();
        for (JSONObject flow : command.store.select("work_piece_finish_flows", f -> ids.contains(f.getIntValue("workpieces_id")))) {
            JSONObject request = command.store.byId("requests", flow.getIntValue("request_id"));
            if (request != null && (requestStatus == null || requestStatus.equals(request.getString("status")))) {
                JSONObject answer = (JSONObject) flow.clone();
                JSONObject piece = command.store.byId("work_pieces", flow.getIntValue("workpieces_id"));
                JSONObject worker = command.store.byId("workers", piece.getIntValue("contract__worker_id"));
                answer.put("workpieces__name", piece.getString("name"));
                answer.put("workpieces__contract__worker_id", piece.getIntValue("contract__worker_id"));
                answer.put("workpieces__contract__worker__employee__realname", worker == null ? null : worker.getString("realname"));
                flows.add(answer);
            }
        }
        JSONObject data = new JSONObject();
        data.put("work_piece_pay", pieces);
        data.put("work_piece_finish_flow", flows);
        return data;
    }

    /**
     * Ends a piece (status 1) of a project the user is a member of; an ended piece stays ended.
     */
    private static Answer updateWorkPiece(Request request) {
        JSONObject piece = request.store.byId("work_pieces", Integer.parseInt(request.match.group(1)));
        if (piece == null) {
            throw refused(404, "未找到。");
        }
        project(request, piece.getString("project_id"));
        if (piece.getIntValue("status") == 1) {
            throw refused(400, "该工件已结束");
        }
        if (request.json.containsKey("status")) {
            piece.put("status", request.json.getIntValue("status"));
        }
        JSONObject answer = new JSONObject();
        answer.put("id", piece.getString("id"));
        answer.put("status", piece.getString("status"));
        return Answer.json(200, answer);
    }

    /**
     * A date as yyyy-MM-dd, also when sent without leading zeros (2024-3-5).
     */
    private static String day(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.format(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            throw refused(400, "日期格式错误");
        }
    }

    /**
     * The days of the year with a log of the project, and the project manager's name.
     */
    private static Answer logDates(Request request) {
        JSONObject project = project(request, request.query.get("project"));
        String year = request.query.getOrDefault("year", "") + "-";
        JSONArray dates = new JSONArray();
        for (JSONObject log : request.store.select("construction_logs", l -> l.getIntValue("project_id") == project.getIntValue("id")
                && l.getString("date").startsWith(year))) {
            dates.add(log.getString("date"));
        }
        JSONObject answer = new JSONObject();
        answer.put("manager", realname(request.store, project.getIntValue("manager_id")));
        answer.put("date_list", dates);
        return Answer.json(200, answer);
    }

    private static Answer logs(Request request) {
        JSONObject project = project(request, request.query.get("project"));
        String date = request.query.get("date") == null ? null : day(request.query.get("date"));
        return Answer.json(200, HttpPaths.paged(request, request.store.select("construction_logs",
                l -> l.getIntValue("project_id") == project.getIntValue("id") && (date == null || date.equals(l.getString("date"))))));
    }

    private static final String[] LOG_FIELDS = {"weather", "wind", "temperature", "production_record", "tech_record", "notes", "principal", "creator"};

    /**
     * One log a day for a project.
     */
    private static Answer addLog(Request request) {
        JSONObject body = request.json;
        JSONObject project = project(request, body.getString("project"));
        String date = day(body.getString("date"));
        if (request.store.first("construction_logs", l -> l.getIntValue("project_id") == project.getIntValue("id")
                && date.equals(l.getString("date"))) != null) {
            throw refused(400, "该日期已有施工日志");
        }
        JSONObject log = new JSONObject();
        log.put("project_id", project.getIntValue("id"));
        log.put("date", date);
        for (String field : LOG_FIELDS) {
            log.put(field, body.getString(field));
        }
        return Answer.json(201, request.store.insert("construction_logs", log));
    }

    private static JSONObject log(Request request) {
        JSONObject log = request.store.byId("construction_logs", Integer.parseInt(request.match.group(1)));
        if (log == null) {
            throw refused(404, "未找到。");
        }
        project(request, log.getString("project_id"));
        return log;
    }

    private static Answer updateLog(Request request) {
        JSONObject log = log(request);
        for (String field : LOG_FIELDS) {
            if (request.json.containsKey(field)) {
                log.put(field, request.json.getString(field));
            }
        }
        return Answer.json(200, log);
    }

    private static Answer deleteLog(Request request) {
        request.store.table("construction_logs").remove(log(request));
        return Answer.json(200, new JSONObject());
    }
}
