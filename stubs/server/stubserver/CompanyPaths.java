package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Request;
import stubserver.HttpPaths.Refused;

/**
 * The stand-in's paths of one area: company tab: overview, board, general info, certificates, announcements, net disk.
 */
class CompanyPaths {

    static void register(StubServer server, HttpPaths http) {
        http.route("GET", "/api/v1/company_board/(\\d+)/?", CompanyPaths::companyBoard);
        http.route("GET", "/api/v1/company_qualifications/?", CompanyPaths::qualifications);
        http.route("POST", "/api/v1/company_qualifications/", r -> saveQualification(r, null));
        http.route("PATCH", "/api/v1/company_qualifications/(\\d+)/", r -> saveQualification(r, ownRecord(r, "company_qualifications")));
        http.route("DELETE", "/api/v1/company_qualifications/(\\d+)/", r -> delete(r, "company_qualifications"));
        http.route("GET", "/api/v1/notices/", CompanyPaths::notices);
        http.route("GET", "/api/v1/notices/(\\d+)/", CompanyPaths::notice);
        http.route("POST", "/api/v1/notices/", CompanyPaths::addNotice);
        http.route("DELETE", "/api/v1/notices/(\\d+)/", r -> delete(r, "notices"));
        http.route("GET", "/api/v1/netdisk_meta", CompanyPaths::netDiskMeta);
        http.route("GET", "/api/v1/netdisk/(\\d+)/", CompanyPaths::netDiskFolder);
        http.route("POST", "/api/v1/netdisk/", CompanyPaths::netDiskCreate);
        http.route("PUT", "/api/v1/netdisk/(\\d+)/", CompanyPaths::netDiskRename);
        http.route("DELETE", "/api/v1/netdisk/batch/", CompanyPaths::netDiskDelete);
        http.route("POST", "/upfile/", CompanyPaths::upfile);
    }

    private static int companyOf(Request request) {
        return request.account().getIntValue("company_id");
    }

    /**
     * The record of the path's id in the user's company; refuses any other.
     */
    private static JSONObject ownRecord(Request request, String table) {
        int companyId = companyOf(request);
        JSONObject record = request.store.byId(table, Integer.parseInt(request.match.group(1)));
        if (record == null || record.getIntValue("company_id") != companyId) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        return record;
    }

    private static Answer delete(Request request, String table) {
        request.store.table(table).remove(ownRecord(request, table));
        return Answer.json(200, new JSONObject());
    }

    private static List<JSONObject> presentWorkers(Store store, int companyId) {
        return store.select("workers", w -> {
            JSONObject team = store.byId("teams", w.getIntValue("team_id"));
            JSONObject project = team == null ? null : store.byId("projects", team.getIntValue("project_id"));
            return project != null && project.getIntValue("company_id") == companyId && w.getString("exit_date") == null;
        });
    }

    /**
     * The company's figures: its projects, and from its present workers, their entries, attendance
     * and head counts of the last days and months, and their ages, genders, home provinces and work
     * types.
     */
    private static Answer companyBoard(Request request) {
        int companyId = companyOf(request);
        if (Integer.parseInt(request.match.group(1)) != companyId) {
            throw new Refused(Answer.json(403, HttpPaths.detail("您没有执行该操作的权限。")));
        }
        Store store = request.store;
        List<JSONObject> projects = store.select("projects", p -> p.getIntValue("company_id") == companyId);
        List<JSONObject> workers = presentWorkers(store, companyId);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        JSONObject board = new JSONObject();
        board.put("id", companyId);
        board.put("project_cnt", projects.size());
        board.put("construction_project_cnt", projects.stream().filter(p -> "在建".equals(p.getString("status"))).count());
        board.put("month_start_project_cnt", projects.stream()
                .filter(p -> p.getString("start_date") != null && p.getString("start_date").startsWith(month)).count());
        board.put("worker_cnt", workers.size());
        JSONArray entries = new JSONArray();
        JSONArray attendances = new JSONArray();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = dayFormat.format(day.getTime());
            entries.add(dayCount(date, workers.stream().filter(w -> date.equals(w.getString("entry_date"))).count()));
            attendances.add(dayCount(date, workers.stream().filter(w -> !store.select("attendance_records",
                    a -> a.getIntValue("worker_id") == w.getIntValue("id") && date.equals(a.getString("date"))).isEmpty()).count()));
        }
        board.put("seven_days_entry_worker_cnt", entries);
        board.put("seven_days_attendance_worker_cnt", attendances);
        JSONArray months = new JSONArray();
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++, first.add(Calendar.MONTH, 1)) {
            String m = new SimpleDateFormat("yyyy-MM").format(first.getTime());
            JSONObject count = new JSONObject();
            count.put("month", m);
            count.put("count", workers.stream().filter(w -> w.getString("entry_date") != null
                    && w.getString("entry_date").substring(0, 7).compareTo(m) <= 0).count());
            months.add(count);
        }
        board.put("six_month_worker_cnt", months);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        board.put("age_summary", summary(workers, "age", w -> {
            if (w.getString("birthday") == null) {
                return null;
            }
            int age = year - Integer.parseInt(w.getString("birthday").substring(0, 4));
            return age < 30 ? "18岁-29岁" : age < 40 ? "30岁-39岁" : age < 50 ? "40岁-49岁" : age <= 55 ? "50岁-55岁" : "55岁以上";
        }));
        board.put("gender_summary", summary(workers, "worker__employee__sex", w -> w.getString("sex")));
        board.put("native_place_summary", summary(workers, "province", w -> w.getString("native_place")));
        JSONArray workTypes = summary(workers, "worktype__name", w -> w.getString("worktype"));
        workTypes.sort((a, b) -> ((JSONObject) b).getIntValue("count") - ((JSONObject) a).getIntValue("count"));
        board.put("work_type_summary", workTypes.size() > 10 ? new JSONArray(workTypes.subList(0, 10)) : workTypes);
        return Answer.json(200, board);
    }

    private static JSONObject dayCount(String day, long count) {
        JSONObject answer = new JSONObject();
        answer.put("day", day);
        answer.put("count", count);
        return answer;
    }

    /**
     * The workers counted per value of the key (those without a value left out).
     */
    private static JSONArray summary(List<JSONObject> workers, String field, java.util.function.Function<JSONObject, String> key) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject worker : workers) {
            String value = key.apply(worker);
            if (value != null) {
                counts.merge(value, 1, Integer::sum);
            }
        }
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JSONObject item = new JSONObject();
            item.put(field, entry.getKey());
            item.put("count", entry.getValue());
            answer.add(item);
        }
        return answer;
    }

    private static Answer qualifications(Request request) {
        int companyId = companyOf(request);
        return Answer.json(200, HttpPaths.paged(request,
                request.store.select("company_qualifications", q -> q.getIntValue("company_id") == companyId)));
    }

    /**
     * Adds a certificate (record null) or edits one; each range comes as its picked levels and is
     * kept joined with "-".
     */
    private static Answer saveQualification(Request request, JSONObject record) {
        int companyId = companyOf(request);
        JSONObject body = request.json;
        if (!String.valueOf(companyId).equals(body.getString("company"))) {
            throw new Refused(Answer.json(403, HttpPaths.detail("您没有执行该操作的权限。")));
        }
        JSONObject certificate = record == null ? new JSONObject() : record;
        for (String field : new String[]{"category", "num", "mechanism", "issue_date", "valid_date"}) {
            certificate.put(field, body.getString(field));
        }
        JSONArray ranges = new JSONArray();
        JSONArray rangeList = body.getJSONArray("range_list");
        for (int i = 0; rangeList != null && i < rangeList.size(); i++) {
            ranges.add(String.join("-", rangeList.getJSONArray(i).toJavaList(String.class)));
        }
        certificate.put("ranges", ranges);
        certificate.put("company_id", companyId);
        if (record == null) {
            request.store.insert("company_qualifications", certificate);
        }
        return Answer.json(record == null ? 201 : 200, certificate);
    }

    /**
     * The user's company's announcements meant for everyone or for the user, newest first.
     */
    private static List<JSONObject> visibleNotices(Request request) {
        JSONObject account = request.account();
        String userId = account.getString("user_id");
        List<JSONObject> notices = request.store.select("notices", n -> n.getIntValue("company_id") == account.getIntValue("company_id")
                && (n.getString("users") == null || n.getString("users").isEmpty()
                || java.util.Arrays.asList(n.getString("users").split(",")).contains(userId)));
        notices.sort((a, b) -> b.getString("modify_time").compareTo(a.getString("modify_time")));
        return notices;
    }

    private static Answer notices(Request request) {
        return Answer.json(200, HttpPaths.paged(request, visibleNotices(request)));
    }

    private static Answer notice(Request request) {
        int id = Integer.parseInt(request.match.group(1));
        for (JSONObject notice : visibleNotices(request)) {
            if (notice.getIntValue("id") == id) {
                return Answer.json(200, notice);
            }
        }
        return Answer.json(404, HttpPaths.detail("公告已删除"));
    }

    private static Answer addNotice(Request request) {
        JSONObject account = request.account();
        JSONObject body = request.json;
        for (String field : new String[]{"title", "content", "issuer"}) {
            if (body.getString(field) == null || body.getString(field).trim().isEmpty()) {
                throw new Refused(Answer.json(400, HttpPaths.detail(field + "不能为空")));
            }
        }
        JSONObject notice = new JSONObject();
        notice.put("company_id", account.getIntValue("company_id"));
        notice.put("title", body.getString("title"));
        notice.put("content", body.getString("content"));
        notice.put("issuer", body.getString("issuer"));
        notice.put("users", body.getString("users"));
        notice.put("modify_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Answer.json(201, request.store.insert("notices", notice));
    }

    /**
     * The id of the company's root folder.
     */
    private static Answer netDiskMeta(Request request) {
        int companyId = companyOf(request);
        JSONObject root = request.store.first("netdisk", n -> n.getIntValue("company_id") == companyId && n.get("parent") == null);
        JSONObject answer = new JSONObject();
        answer.put("root", root == null ? null : root.getString("id"));
        answer.put("used_size", String.valueOf(request.store.select("netdisk",
                n -> n.getIntValue("company_id") == companyId).stream().mapToLong(n -> n.getLongValue("file_size")).sum()));
        return Answer.json(200, answer);
    }

    private static JSONObject folder(Request request, String id) {
        int companyId = companyOf(request);
        JSONObject folder = id == null ? null : request.store.byId("netdisk", Integer.parseInt(id));
        if (folder == null || folder.getIntValue("company_id") != companyId || !folder.getBooleanValue("is_dir")) {
            throw new Refused(Answer.json(404, HttpPaths.detail("文件夹不存在")));
        }
        return folder;
    }

    /**
     * A folder's entries, folders first, each by name.
     */
    private static Answer netDiskFolder(Request request) {
        int id = folder(request, request.match.group(1)).getIntValue("id");
        List<JSONObject> subs = request.store.select("netdisk", n -> n.get("parent") != null && n.getIntValue("parent") == id);
        subs.sort((a, b) -> a.getBooleanValue("is_dir") != b.getBooleanValue("is_dir")
                ? (a.getBooleanValue("is_dir") ? -1 : 1) : a.getString("name").compareTo(b.getString("name")));
        JSONObject answer = new JSONObject();
        answer.put("id", id);
        answer.put("subs", subs);
        return Answer.json(200, answer);
    }

    /**
     * The name must be new in the folder.
     */
    private static void checkName(Request request, int parent, String name, int self) {
        if (name == null || name.trim().isEmpty()) {
            throw new Refused(Answer.json(400, HttpPaths.detail("名称不能为空")));
        }
        if (request.store.first("netdisk", n -> n.get("parent") != null && n.getIntValue("parent") == parent
                && name.equals(n.getString("name")) && n.getIntValue("id") != self) != null) {
            throw new Refused(Answer.json(400, HttpPaths.detail("该名称已存在")));
        }
    }

    private static Answer netDiskCreate(Request request) {
        JSONObject body = request.json;
        JSONObject parent = folder(request, body.getString("parent"));
        checkName(request, parent.getIntValue("id"), body.getString("name"), -1);
        JSONObject entry = new JSONObject();
        entry.put("company_id", parent.getIntValue("company_id"));
        entry.put("parent", parent.getIntValue("id"));
        entry.put("name", body.getString("name"));
        entry.put("is_dir", body.getBooleanValue("is_dir"));
        entry.put("file_url", body.getString("file_url"));
        entry.put("file_size", body.getLongValue("file_size"));
        JSONObject created = request.store.insert("netdisk", entry);
        JSONObject answer = new JSONObject();
        answer.put("id", created.getString("id"));
        answer.put("name", created.getString("name"));
        return Answer.json(201, answer);
    }

    private static Answer netDiskRename(Request request) {
        int companyId = companyOf(request);
        JSONObject entry = request.store.byId("netdisk", Integer.parseInt(request.match.group(1)));
        if (entry == null || entry.getIntValue("company_id") != companyId || entry.get("parent") == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("文件不存在")));
        }
        checkName(request, entry.getIntValue("parent"), request.json.getString("name"), entry.getIntValue("id"));
        entry.put("name", request.json.getString("name"));
        JSONObject answer = new JSONObject();
        answer.put("id", entry.getString("id"));
        answer.put("name", entry.getString("name"));
        return Answer.json(200, answer);
    }

    /**
     * Deletes the entries of the comma-separated ids with everything inside them.
     */
    private static Answer netDiskDelete(Request request) {
        int companyId = companyOf(request);
        List<Integer> ids = new ArrayList<>();
        for (String id : request.query.getOrDefault("id", "").split(",")) {
            JSONObject entry = id.isEmpty() ? null : request.store.byId("netdisk", Integer.parseInt(id));
            if (entry == null || entry.getIntValue("company_id") != companyId || entry.get("parent") == null) {
                throw new Refused(Answer.json(404, HttpPaths.detail("文件不存在")));
            }
            ids.add(entry.getIntValue("id"));
        }
        for (int i = 0; i < ids.size(); i++) {
            int parent = ids.get(i);
            for (JSONObject child : request.store.select("netdisk", n -> n.get("parent") != null && n.getIntValue("parent") == parent)) {
                ids.add(child.getIntValue("id"));
            }
        }
        request.store.table("netdisk").removeIf(n -> ids.contains(((JSONObject) n).getIntValue("id")));
        JSONObject answer = new JSONObject();
        answer.put("count", String.valueOf(ids.size()));
        return Answer.json(200, answer);
    }

    /**
     * Keeps each file part; answers each part's name with the URL that serves the file back.
     */
    private static Answer upfile(Request request) {
        if (request.store.sessionAccount(request.headers.getFirst("sid")) == null) {
            throw new Refused(Answer.json(401, HttpPaths.detail("身份认证信息未提供。")));
        }
        String host = "http://" + request.headers.getFirst("Host") + "/media/";
        JSONObject answer = new JSONObject();
        for (HttpPaths.Part part : request.parts) {
            if (part.fileName != null) {
                answer.put(part.name, host + request.store.putMedia(part.fileName, part.contentType, part.bytes));
            }
        }
        return Answer.json(200, answer);
    }
}
