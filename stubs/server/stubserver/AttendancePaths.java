/*
 * Registers attendance commands and HTTP routes on the given server, and every handler reads or
 * writes records in the request's shared Store, so a clock-in that catchFace inserts into
 * attendance_instants shows up in the later clock-in lists, daily results, monthly sheets and
 * attendance rates. Those reports group clock-ins by day and count hours from the first clock-in
 * (type 1) to the last clock-out (type 2) of each day. Positions are tested against area polygons
 * by ray casting. faceMatch compares 8x8 average hashes by Hamming distance, and needs a score of
 * at least 0.8, that is at most 12 of the 64 bits differing.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: attendance: clock, face clock, no-sign list, sign board, course sign-in, daily and monthly reports, areas, locations.
 *
 * <p>Seeded clock-ins, amendments and card locations name their day as days_ago (0 is today), so
 * every report has recent days; a clock-in made through the app keeps its own day.
 */
class AttendancePaths {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static void register(StubServer server, HttpPaths http) {
        server.command("project.consumer.ProjectAreaList", AttendancePaths::areaList);
        server.command("project.consumer.ProjectAreaAddUpdate", AttendancePaths::areaAddUpdate);
        server.command("project.consumer.ProjectAreaDelete", AttendancePaths::areaDelete);
        // An attendance machine's records come from the machine (equipment area).
        server.command("project.consumer.AttendanceInstantList", c -> c.parameters.containsKey("attendance_machine_id")
                ? MonitorPaths.machineRecords(c) : instantList(c));
        server.command("project.consumer.AttendResultList", AttendancePaths::resultList);
        server.command("project.consumer.AmendAttendRecordList", AttendancePaths::amendList);
        server.command("project.consumer.AttendanceSheetSummary", AttendancePaths::sheetSummary);
        server.command("project.consumer.AttendanceSheetDetail", AttendancePaths::sheetDetail);
        server.command("project.consumer.EmployeeAttendSummary", AttendancePaths::employeeSummary);
        server.command("project.consumer.EmployeeAttendDetail", AttendancePaths::employeeDetail);
        server.command("project.consumer.ListHisLoc", AttendancePaths::historyLocations);
        http.route("GET", "/api/v1/project_workers/", AttendancePaths::workersWithoutSign);
        http.route("GET", "/api/v1/statistics/attendance_rates", AttendancePaths::attendanceRates);
        http.route("GET", "/api/v1/message_subscriber/(\\d+)/", AttendancePaths::subscriber);
        http.route("POST", "/api/v1/message_subscriber/", AttendancePaths::setSubscriber);
        http.route("POST", "/face/user/match/v1", AttendancePaths::faceMatch);
        http.route("POST", "/hpfv1/catchface/", AttendancePaths::catchFace);
        http.route("GET", "/api/training/course_qrcode/", AttendancePaths::courseByCode);
        http.route("POST", "/api/training/worker_sign_in/", AttendancePaths::courseSignIn);
    }

    // ---------------------------------------- records and dates ----------------------------------------

    /** The record's day: its own, or today less its days_ago. */
    static String dayOf(JSONObject record) {
        String day = record.getString("day");
        return day != null ? day : LocalDate.now().minusDays(record.getIntValue("days_ago")).format(DAY);
    }

    /** The project of the parameters, refused to one who is not its member. */
    private static int memberProject(Command command) {
        int userId = command.account().getIntValue("user_id");
        JSONObject project = command.store.byId("projects", command.parameters.getIntValue("project_id"));
        if (project == null || !project.getJSONArray("member_ids").contains(userId)) {
            throw new Refusal(2403, "您没有执行该操作的权限。", null);
        }
        return project.getIntValue("id");
    }

    /** The workers (contracts) of the project's teams. */
    static List<JSONObject> projectWorkers(Store store, int projectId) {
        return store.select("workers", w -> {
            JSONObject team = store.byId("teams", w.getIntValue("team_id"));
            return team != null && team.getIntValue("project_id") == projectId;
        });
    }

    private static String teamName(Store store, JSONObject worker) {
        JSONObject team = store.byId("teams", worker.getIntValue("team_id"));
        return team == null ? null : team.getString("name");
    }

    /** The clock-ins of the project on the day, of a worker (contract) or of an employee (user). */
    private static List<JSONObject> instants(Store store, int projectId, String day, Predicate<JSONObject> whose) {
        List<JSONObject> list = store.select("attendance_instants", i -> i.getIntValue("project_id") == projectId
                && (day == null || day.equals(dayOf(i))) && whose.test(i));
        list.sort((a, b) -> (dayOf(a) + a.getString("time")).compareTo(dayOf(b) + b.getString("time")));
        return list;
    }

    /** Hours in the area: from the first clock-in to the last clock-out of the day, 0 without both. */
    static double hours(List<JSONObject> dayInstants) {
        String in = null;
        String out = null;
        for (JSONObject instant : dayInstants) {
            if (instant.getIntValue("type") == 1 && in == null) {
                in = instant.getString("time");
            } else if (instant.getIntValue("type") == 2) {
                out = instant.getString("time");
            }
        }
        if (in == null || out == null || out.compareTo(in) <= 0) {
            return 0;
        }
        int seconds = seconds(out) - seconds(in);
        return Math.round(seconds / 360.0) / 10.0;
    }

    private static int seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    private static String hourText(double hours) {
        return String.format("%.2f", hours);
    }

    /** A day's result id: the contract and the day, so the detail can find both again. */
    private static int resultId(int contractId, String day) {
        return contractId * 100000 + (int) (LocalDate.parse(day).toEpochDay() % 100000);
    }

    private static JSONObject instantAnswer(Store store, JSONObject instant) {
        JSONObject answer = new JSONObject();
        for (String field : new String[]{"id", "type", "time", "similarity", "capture_image", "screen_image"}) {
            answer.put(field, instant.get(field));
        }
        answer.put("day", dayOf(instant));
        answer.put("attendance_machine_id", instant.getIntValue("machine_id"));
        answer.put("attendance_machine__type", "face");
        answer.put("attendance_machine__name", "考勤机" + instant.getIntValue("machine_id"));
        JSONObject worker = instant.containsKey("worker_id") ? store.byId("workers", instant.getIntValue("worker_id")) : null;
        if (worker != null) {
            answer.put("user_id", worker.getIntValue("user_id"));
            answer.put("user__employee__realname", worker.getString("realname"));
            answer.put("user__user_contract__team__name", teamName(store, worker));
        } else {
            JSONObject account = store.first("accounts", a -> a.getIntValue("user_id") == instant.getIntValue("employee_user_id"));
            answer.put("user_id", instant.getIntValue("employee_user_id"));
            answer.put("user__employee__realname", account == null ? null : account.getString("realname"));
        }
        JSONObject operator = store.first("accounts", a -> a.getIntValue("user_id") == instant.getIntValue("operator_id"));
        answer.put("operator__employee__realname", operator == null ? null : operator.getString("realname"));
        return answer;
    }

    private static JSONObject listAnswer(String name, List<JSONObject> all, Command command) {
        JSONObject data = new JSONObject();
        data.put("count", all.size());
        data.put(name, Commands.pageOf(all, command.parameters.getIntValue("page"),
                command.parameters.containsKey("limit") ? command.parameters.getIntValue("limit") : 20));
        return data;
    }

    private static List<Integer> ints(JSONObject parameters, String name) {
        JSONArray array = parameters.getJSONArray(name);
        List<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getIntValue(i));
            }
        }
        return list;
    }

    // ---------------------------------------- areas ----------------------------------------

    /**
     * The project's areas; with a position (longitude, latitude) each tells whether it lies inside.
     */
    private static Object areaList(Command command) {
        int projectId = memberProject(command);
        String lng = command.parameters.getString("longitude");
        String lat = command.parameters.getString("latitude");
        JSONArray areas = new JSONArray();
        for (JSONObject area : command.store.select("project_areas", a -> a.getIntValue("project_id") == projectId)) {
            JSONObject answer = new JSONObject();
            answer.put("id", area.getIntValue("id"));
            answer.put("name", area.getString("name"));
            answer.put("polygons", area.getJSONArray("polygons").toJSONString());
            // The outline the maps draw; these areas have no margin beyond their points.
            answer.put("bigpolygons", area.getJSONArray("polygons").toJSONString());
            answer.put("polygons_type", area.getString("polygons_type"));
            answer.put("machine_ids", area.getJSONArray("machine_ids"));
            answer.put("in_area", lng != null && lat != null
                    && inside(area.getJSONArray("polygons"), Double.parseDouble(lng), Double.parseDouble(lat)));
            areas.add(answer);
        }
        JSONObject data = new JSONObject();
        data.put("project_areas", areas);
        return data;
    }

    /** Ray casting: whether the point lies inside the polygon of {lat, lng} points. */
    static boolean inside(JSONArray polygon, double lng, double lat) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            JSONObject a = polygon.getJSONObject(i);
            JSONObject b = polygon.getJSONObject(j);
            double ay = a.getDoubleValue("lat");
            double by = b.getDoubleValue("lat");
            if ((ay > lat) != (by > lat)
                    && lng < (b.getDoubleValue("lng") - a.getDoubleValue("lng")) * (lat - ay) / (by - ay) + a.getDoubleValue("lng")) {
                in = !in;
            }
        }
        return in;
    }

    /** Adds the area, or redraws the project's area of that name. */
    private static Object areaAddUpdate(Command command) {
        int projectId = memberProject(command);
        String name = command.parameters.getString("name");
        JSONArray polygons = command.parameters.getJSONArray("polygons");
        if (name == null || name.isEmpty() || polygons == null || polygons.size() < 3) {
            throw new Refusal(2400, "区域名称或区域范围有误", null);
        }
        JSONObject area = command.store.first("project_areas",
                a -> a.getIntValue("project_id") == projectId && name.equals(a.getString("name")));
        if (area == null) {
            area = new JSONObject();
            area.put("project_id", projectId);
            area.put("name", name);
            area.put("machine_ids", new JSONArray());
            command.store.insert("project_areas", area);
        }
        area.put("polygons", polygons);
        area.put("polygons_type", command.parameters.getString("polygons_type"));
        return area;
    }

    private static Object areaDelete(Command command) {
        int userId = command.account().getIntValue("user_id");
        JSONObject area = command.store.byId("project_areas", command.parameters.getIntValue("project_area_id"));
        JSONObject project = area == null ? null : command.store.byId("projects", area.getIntValue("project_id"));
        if (project == null || !project.getJSONArray("member_ids").contains(userId)) {
            throw new Refusal(2404, "工程区域不存在", null);
        }
        command.store.table("project_areas").remove(area);
        return new JSONObject();
    }

    // ---------------------------------------- clock-ins and daily report ----------------------------------------

    /**
     * The project's clock-ins from start_day to end_day (or of date), of the operator, the users
     * or the contract given, newest first.
     */
    private static Object instantList(Command command) {
        int projectId = memberProject(command);
        JSONObject p = command.parameters;
        String from = p.containsKey("date") ? p.getString("date") : p.getString("start_day");
        String to = p.containsKey("date") ? p.getString("date") : p.getString("end_day");
        List<Integer> userIds = ints(p, "user_ids");
        int contractId = p.containsKey("worker_contract_id") ? p.getIntValue("worker_contract_id") : -1;
        String operator = p.getString("operator_id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject instant : instants(command.store, projectId, null, i -> true)) {
            String day = dayOf(instant);
            JSONObject answer = instantAnswer(command.store, instant);
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                    && (userIds.isEmpty() || userIds.contains(answer.getIntValue("user_id")))
                    && (contractId <= 0 || contractId == instant.getIntValue("worker_id"))
                    && (operator == null || operator.equals(instant.getString("operator_id")))) {
                list.add(0, answer);
            }
        }
        return listAnswer("attendance_instants", list, command);
    }

    /** One worker's day as the daily report shows it. */
    private static JSONObject dayResult(Store store, JSONObject worker, String day, List<JSONObject> dayInstants) {
        double hours = hours(dayInstants);
        JSONObject result = new JSONObject();
        result.put("id", resultId(worker.getIntValue("id"), day));
        result.put("day", day);
        result.put("total_area_hour", hourText(hours));
        result.put("total_gps_area_hour", hourText(hours));
        result.put("availability_work_hour", hourText(Math.min(hours, 8)));
        result.put("overtime_hours", Math.max(0, Math.round((hours - 8) * 10) / 10.0));
        result.put("attendance_status", hours > 0 ? 1 : 0);
        result.put("contract_id", worker.getIntValue("id"));
        result.put("contract__worker_id", worker.getIntValue("user_id"));
        result.put("contract__worker__employee__realname", worker.getString("realname"));
        result.put("contract__worker__username", worker.getString("username"));
        result.put("contract__team_id", worker.getIntValue("team_id"));
        result.put("contract__team__name", teamName(store, worker));
        return result;
    }

    /** The day's results of the project's workers who clocked in, by user, team or name. */
    private static Object resultList(Command command) {
        int projectId = memberProject(command);
        String day = command.parameters.getString("date");
        List<Integer> userIds = ints(command.parameters, "user_ids");
        List<Integer> teamIds = ints(command.parameters, "team_ids");
        String realname = command.parameters.getString("realname");
        List<JSONObject> results = new ArrayList<>();
        for (JSONObject worker : projectWorkers(command.store, projectId)) {
            List<JSONObject> dayInstants = instants(command.store, projectId, day,
                    i -> i.getIntValue("worker_id") == worker.getIntValue("id"));
            if (!dayInstants.isEmpty() && (userIds.isEmpty() || userIds.contains(worker.getIntValue("user_id")))
                    && (teamIds.isEmpty() || teamIds.contains(worker.getIntValue("team_id")))
                    && (realname == null || worker.getString("realname").contains(realname))) {
                results.add(dayResult(command.store, worker, day, dayInstants));
            }
        }
        return listAnswer("attendance_results", results, command);
    }

    /** The amendments of the day, of the users or the contract given, with their requests. */
    private static Object amendList(Command command) {
        int projectId = memberProject(command);
        String day = command.parameters.getString("date");
        List<Integer> userIds = ints(command.parameters, "user_ids");
        int contractId = command.parameters.containsKey("worker_contract_id") ? command.parameters.getIntValue("worker_contract_id") : -1;
        List<JSONObject> amends = new ArrayList<>();
        for (JSONObject amend : command.store.select("attend_amends", a -> a.getIntValue("project_id") == projectId
                && (day == null || day.equals(dayOf(a))))) {
            JSONObject worker = command.store.byId("workers", amend.getIntValue("worker_id"));
            JSONObject request = command.store.byId("requests", amend.getIntValue("request_id"));
            if (worker == null || !userIds.isEmpty() && !userIds.contains(worker.getIntValue("user_id"))
                    || contractId > 0 && contractId != worker.getIntValue("id")) {
                continue;
            }
            JSONObject answer = new JSONObject();
            for (String field : new String[]{"id", "request_id", "on_duty", "off_duty", "reason", "area_hour", "attend_hour", "workpoint"}) {
                answer.put(field, amend.get(field));
            }
            answer.put("result__day", dayOf(amend));
            answer.put("result_id", resultId(worker.getIntValue("id"), dayOf(amend)));
            answer.put("result__contract_id", worker.getIntValue("id"));
            answer.put("result__contract__worker_id", worker.getIntValue("user_id"));
            answer.put("result__contract__worker__employee__realname", worker.getString("realname"));
            answer.put("result__contract__team__name", teamName(command.store, worker));
            if (request != null) {
                JSONObject requester = command.store.first("accounts", a -> a.getIntValue("user_id") == request.getIntValue("applicant_id"));
                answer.put("request__status", request.getString("status"));
                answer.put("request__create_time", request.getString("create_time"));
                answer.put("request__requester", request.getIntValue("applicant_id"));
                answer.put("request__requester__employee__realname", requester == null ? null : requester.getString("realname"));
            }
            amends.add(answer);
        }
        return listAnswer("attend_amends", amends, command);
    }

    // ---------------------------------------- monthly report ----------------------------------------

    /** The month's days up to today, each with its clock-ins. */
    private static Map<String, List<JSONObject>> monthDays(Store store, int projectId, String month, Predicate<JSONObject> whose) {
        Map<String, List<JSONObject>> days = new TreeMap<>();
        for (JSONObject instant : instants(store, projectId, null, whose)) {
            if (dayOf(instant).startsWith(month)) {
                days.computeIfAbsent(dayOf(instant), d -> new ArrayList<>()).add(instant);
            }
        }
        return days;
    }

    private static int workDays(String month) {
        YearMonth ym = YearMonth.parse(month);
        return ym.equals(YearMonth.now()) ? LocalDate.now().getDayOfMonth() : ym.lengthOfMonth();
    }

    /** Each worker's month: days and hours in the area, overtime, rates. */
    private static Object sheetSummary(Command command) {
        int projectId = memberProject(command);
        String month = command.parameters.getString("month");
        String realname = command.parameters.getString("realname");
        int teamId = command.parameters.containsKey("team_id") ? command.parameters.getIntValue("team_id") : -1;
        JSONObject project = command.store.byId("projects", projectId);
        List<JSONObject> sheets = new ArrayList<>();
        for (JSONObject worker : projectWorkers(command.store, projectId)) {
            if (teamId > 0 && teamId != worker.getIntValue("team_id")
                    || realname != null && !realname.isEmpty() && !worker.getString("realname").contains(realname)) {
                continue;
            }
            Map<String, List<JSONObject>> days = monthDays(command.store, projectId, month,
                    i -> i.getIntValue("worker_id") == worker.getIntValue("id"));
            double hours = 0;
            double overtime = 0;
            int attendDays = 0;
            int overtimeDays = 0;
            JSONArray workpoints = new JSONArray();
            for (List<JSONObject> day : days.values()) {
                double h = hours(day);
                hours += h;
                attendDays += h > 0 ? 1 : 0;
                overtime += Math.max(0, h - 8);
                overtimeDays += h > 8 ? 1 : 0;
                workpoints.add(Math.min(h, 8) / 8);
            }
            JSONObject sheet = new JSONObject();
            sheet.put("contract_id", worker.getIntValue("id"));
            sheet.put("user_id", worker.getIntValue("user_id"));
            sheet.put("name", worker.getString("realname"));
            sheet.put("team_name", teamName(command.store, worker));
            sheet.put("project_id", projectId);
            sheet.put("project_name", project.getString("name"));
            sheet.put("month", month);
            sheet.put("area_days", days.size());
            sheet.put("area_hours", round(hours));
            sheet.put("attendance_days", attendDays);
            sheet.put("attendance_hours", round(hours - overtime));
            sheet.put("overtime_hours", round(overtime));
            sheet.put("overtime_days", overtimeDays);
            sheet.put("average_hour", attendDays == 0 ? 0 : round(hours / attendDays));
            sheet.put("workpoints", workpoints);
            sheet.put("days_rate", round(100.0 * attendDays / workDays(month)));
            sheet.put("hours_rate", round(100.0 * hours / (8 * workDays(month))));
            sheets.add(sheet);
        }
        return listAnswer("attendance_sheet_summary", sheets, command);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A worker's month day by day, for the calendar. */
    private static Object sheetDetail(Command command) {
        int projectId = memberProject(command);
        JSONObject worker = command.store.byId("workers", command.parameters.getIntValue("worker_contract_id"));
        JSONArray sheets = new JSONArray();
        if (worker != null) {
            JSONArray dayDetail = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> day : monthDays(command.store, projectId,
                    command.parameters.getString("month"), i -> i.getIntValue("worker_id") == worker.getIntValue("id")).entrySet()) {
                double h = hours(day.getValue());
                JSONObject detail = new JSONObject();
                detail.put("attendresult_id", resultId(worker.getIntValue("id"), day.getKey()));
                detail.put("date", day.getKey());
                detail.put("area_hours", hourText(h));
                detail.put("attendance_hours", hourText(Math.min(h, 8)));
                detail.put("overtime_hours", round(Math.max(0, h - 8)));
                detail.put("workpoints", hourText(Math.min(h, 8) / 8));
                dayDetail.add(detail);
            }
            JSONObject sheet = new JSONObject();
            sheet.put("team_name", teamName(command.store, worker));
            sheet.put("worker_name", worker.getString("realname"));
            sheet.put("day_detail", dayDetail);
            sheets.add(sheet);
        }
        JSONObject data = new JSONObject();
        data.put("count", sheets.size());
        data.put("attendance_sheet_detail", sheets);
        return data;
    }

    /** The project members' month: days with a clock-in and hours in the area. */
    private static Object employeeSummary(Command command) {
        int projectId = memberProject(command);
        String month = command.parameters.getString("year") + "-" + command.parameters.getString("month");
        String realname = command.parameters.getString("realname");
        JSONArray members = command.store.byId("projects", projectId).getJSONArray("member_ids");
        List<JSONObject> summaries = new ArrayList<>();
        for (JSONObject account : command.store.select("accounts", a -> members.contains(a.getIntValue("user_id")))) {
            if (realname != null && !realname.isEmpty() && !account.getString("realname").contains(realname)) {
                continue;
            }
            Map<String, List<JSONObject>> days = monthDays(command.store, projectId, month,
                    i -> i.getIntValue("employee_user_id") == account.getIntValue("user_id"));
            double hours = 0;
            for (List<JSONObject> day : days.values()) {
                hours += hours(day);
            }
            JSONObject summary = new JSONObject();
            summary.put("user_id", account.getIntValue("user_id"));
            summary.put("user__employee__realname", account.getString("realname"));
            summary.put("group_name", account.getString("company_role"));
            summary.put("attend_day", days.size());
            summary.put("total_area_hour__sum", round(hours));
            summary.put("total_gps_area_hour__sum", round(hours));
            summaries.add(summary);
        }
        return listAnswer("employer_attend_summary", summaries, command);
    }

    private static Object employeeDetail(Command command) {
        int projectId = memberProject(command);
        int userId = command.parameters.getIntValue("user_id");
        String month = command.parameters.getString("year") + "-" + command.parameters.getString("month");
        JSONArray detail = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> day : monthDays(command.store, projectId, month,
                i -> i.getIntValue("employee_user_id") == userId).entrySet()) {
            JSONObject item = new JSONObject();
            item.put("date", day.getKey());
            item.put("total_area_hour", hourText(hours(day.getValue())));
            detail.add(item);
        }
        JSONObject bean = new JSONObject();
        bean.put("detail", detail);
        JSONArray list = new JSONArray();
        list.add(bean);
        JSONObject data = new JSONObject();
        data.put("employee_attend_detail", list);
        return data;
    }

    // ---------------------------------------- location cards ----------------------------------------

    /**
     * The card positions of the project's workers (user_ids, team_ids or dev_ids when given):
     * with time, each worker's last position at that time; with start_time and end_time, every
     * position between, oldest first (the path).
     */
    private static Object historyLocations(Command command) {
        int projectId = memberProject(command);
        JSONObject p = command.parameters;
        List<Integer> userIds = ints(p, "user_ids");
        List<Integer> teamIds = ints(p, "team_ids");
        JSONArray devIds = p.getJSONArray("dev_ids");
        String time = p.getString("time");
        JSONArray list = new JSONArray();
        for (JSONObject card : command.store.select("location_cards", c -> c.getIntValue("project_id") == projectId)) {
            JSONObject worker = command.store.byId("workers", card.getIntValue("user_id"));
            if (worker == null || !userIds.isEmpty() && !userIds.contains(worker.getIntValue("user_id"))
                    || !teamIds.isEmpty() && !teamIds.contains(worker.getIntValue("team_id"))
                    || devIds != null && !devIds.isEmpty() && !devIds.contains(card.getString("dev_id"))) {
                continue;
            }
            List<JSONObject> locs = new ArrayList<>();
            for (JSONObject loc : command.store.select("card_locations", l -> l.getString("devid").equals(card.getString("dev_id")))) {
                JSONObject answer = (JSONObject) loc.clone();
                answer.remove("days_ago");
                answer.put("time", dayOf(loc) + " " + loc.getString("clock"));
                answer.remove("clock");
                answer.put("insertTime", answer.getString("time"));
                String at = answer.getString("time");
                if (time != null ? at.compareTo(time) <= 0 && at.startsWith(time.substring(0, 10))
                        : at.compareTo(p.getString("start_time")) >= 0 && at.compareTo(p.getString("end_time")) <= 0) {
                    locs.add(answer);
                }
            }
            locs.sort((a, b) -> a.getString("time").compareTo(b.getString("time")));
            if (locs.isEmpty()) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("dev_id", card.getString("dev_id"));
            item.put("user_id", worker.getIntValue("user_id"));
            item.put("uid", worker.getIntValue("user_id"));
            item.put("uname", worker.getString("realname"));
            item.put("team_id", worker.getIntValue("team_id"));
            item.put("team_name", teamName(command.store, worker));
            item.put("loc_list", time != null ? locs.subList(locs.size() - 1, locs.size()) : locs);
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("subscribe_id", time != null ? "loc_" + projectId : null);
        data.put("data_loc_list", list);
        return data;
    }

    // ---------------------------------------- HTTP: no sign-in, board, subscription ----------------------------------------

    /** The project's workers with no clock-in in the last no_attendance_days days (today included). */
    private static Answer workersWithoutSign(Request request) {
        request.account();
        Store store = request.store;
        int projectId = Integer.parseInt(request.query.get("team__project"));
        int days = Integer.parseInt(request.query.getOrDefault("no_attendance_days", "1"));
        String since = LocalDate.now().minusDays(days - 1).format(DAY);
        List<JSONObject> results = new ArrayList<>();
        for (JSONObject worker : projectWorkers(store, projectId)) {
            if (!instants(store, projectId, null, i -> i.getIntValue("worker_id") == worker.getIntValue("id")
                    && dayOf(i).compareTo(since) >= 0).isEmpty()) {
                continue;
            }
            JSONObject team = store.byId("teams", worker.getIntValue("team_id"));
            JSONObject result = new JSONObject();
            result.put("id", worker.getIntValue("id"));
            result.put("worker_id", worker.getIntValue("user_id"));
            result.put("team_id", worker.getIntValue("team_id"));
            result.put("team__name", team.getString("name"));
            result.put("team__project__name", store.byId("projects", projectId).getString("name"));
            result.put("worker__employee__realname", worker.getString("realname"));
            result.put("worker__employee__phone", worker.getString("username"));
            result.put("worktype__name", worker.getString("worktype"));
            result.put("status", 1);
            results.add(result);
        }
        JSONObject answer = HttpPaths.paged(request, results);
        answer.put("sys_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return Answer.json(200, answer);
    }

    /** Today's and the last history_days days' share of the roster that clocked in. */
    private static Answer attendanceRates(Request request) {
        int projectId = HttpPaths.memberProject(request).getIntValue("id");
        int historyDays = Integer.parseInt(request.query.getOrDefault("history_days", "7"));
        int roster = projectWorkers(request.store, projectId).size();
        JSONArray history = new JSONArray();
        JSONObject today = null;
        for (int ago = historyDays; ago >= 0; ago--) {
            String day = LocalDate.now().minusDays(ago).format(DAY);
            java.util.Set<Integer> present = new java.util.HashSet<>();
            for (JSONObject instant : instants(request.store, projectId, day, i -> i.containsKey("worker_id"))) {
                present.add(instant.getIntValue("worker_id"));
            }
            JSONObject rate = new JSONObject();
            rate.put("day", day);
            rate.put("roster_cnt", roster);
            rate.put("attendance_cnt", present.size());
            rate.put("rate", roster == 0 ? 0 : 100 * present.size() / roster);
            if (ago == 0) {
                today = rate;
            } else {
                history.add(rate);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("today", today);
        answer.put("history", history);
        return Answer.json(200, answer);
    }

    private static JSONObject subscription(Request request, String projectId) {
        int userId = request.account().getIntValue("user_id");
        JSONObject record = request.store.first("message_subscribers",
                s -> s.getIntValue("user_id") == userId && projectId.equals(s.getString("project")));
        if (record == null) {
            record = new JSONObject();
            record.put("user_id", userId);
            record.put("project", projectId);
            record.put("attendance_rate_enable", false);
            request.store.insert("message_subscribers", record);
        }
        return record;
    }

    private static Answer subscriber(Request request) {
        return Answer.json(200, subscription(request, request.match.group(1)));
    }

    private static Answer setSubscriber(Request request) {
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        JSONObject record = subscription(request, body.getString("project"));
        record.put("attendance_rate_enable", body.getBooleanValue("attendance_rate_enable"));
        return Answer.json(200, record);
    }

    // ---------------------------------------- HTTP: face match and clock-in ----------------------------------------

    /**
     * Matches the photo (faceFile) against the faces of the project (gid): the face whose pixel
     * signature (face_hash, an 8x8 average hash) is nearest wins; with onlyUpFile the photo is
     * only kept. The photo is kept and served back under filePath.
     */
    private static Answer faceMatch(Request request) {
        request.account();
        Map<String, String> fields = new LinkedHashMap<>();
        Part file = null;
        for (Part part : request.parts) {
            if (part.fileName == null) {
                fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            } else {
                file = part;
            }
        }
        if (file == null) {
            throw new Refused(Answer.json(400, HttpPaths.detail("未上传人脸照片")));
        }
        JSONObject answer = new JSONObject();
        answer.put("filePath", "/media/" + request.store.putMedia(file.fileName, file.contentType, file.bytes));
        if ("true".equals(fields.get("onlyUpFile"))) {
            return Answer.json(200, answer);
        }
        long hash = FaceHash.of(file.bytes);
        int projectId = Integer.parseInt(fields.get("gid"));
        JSONObject best = null;
        int bestDistance = 65;
        for (JSONObject face : request.store.select("faces", f -> f.getIntValue("project_id") == projectId && f.containsKey("face_hash"))) {
            int distance = Long.bitCount(hash ^ Long.parseUnsignedLong(face.getString("face_hash"), 16));
            if (distance < bestDistance) {
                best = face;
                bestDistance = distance;
            }
        }
        double score = 1 - bestDistance / 64.0;
        if (best == null || score < 0.8) {
            throw new Refused(Answer.json(400, HttpPaths.detail("未匹配到人脸")));
        }
        answer.put("key", String.valueOf(best.getIntValue("user_id")));
        answer.put("score", String.valueOf(score));
        return Answer.json(200, answer);
    }

    /**
     * A clock-in (workflag 1) or out (2) of the face (identityNum) or worker (user_id) at the
     * machine, which must belong to an area of the worker's project that holds the position.
     */
    private static Answer catchFace(Request request) {
        JSONObject account = request.account();
        Store store = request.store;
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        JSONObject face = body.containsKey("identityNum") ? store.byId("faces", body.getIntValue("identityNum"))
                : store.first("faces", f -> f.getIntValue("user_id") == body.getIntValue("user_id"));
        JSONObject worker = face == null ? null : store.first("workers", w -> w.getIntValue("user_id") == face.getIntValue("user_id"));
        JSONObject team = worker == null ? null : store.byId("teams", worker.getIntValue("team_id"));
        JSONObject detail = new JSONObject();
        if (team == null) {
            detail.put("detail", "用户已离场或不在本项目中");
        } else {
            int machine = body.getIntValue("machine_id");
            JSONObject area = store.first("project_areas", a -> a.getIntValue("project_id") == team.getIntValue("project_id")
                    && a.getJSONArray("machine_ids").contains(machine));
            if (area == null || !inside(area.getJSONArray("polygons"), body.getDoubleValue("lng"), body.getDoubleValue("lat"))) {
                return Answer.json(200, HttpPaths.entity(2400, "不在考勤区域内", null));
            }
            String[] at = body.getString("time").split(" ");
            JSONObject instant = new JSONObject();
            instant.put("project_id", team.getIntValue("project_id"));
            instant.put("worker_id", worker.getIntValue("id"));
            instant.put("type", body.getIntValue("workflag"));
            instant.put("day", at[0]);
            instant.put("time", at[1]);
            instant.put("machine_id", machine);
            instant.put("similarity", body.getDoubleValue("similarity"));
            instant.put("capture_image", body.getString("faceImage"));
            instant.put("operator_id", account.getIntValue("user_id"));
            store.insert("attendance_instants", instant);
            detail.put("detail", worker.getString("realname") + (body.getIntValue("workflag") == 1 ? " 签到成功" : " 签退成功"));
            detail.put("contract_id", worker.getIntValue("id"));
            detail.put("team__name", team.getString("name"));
            detail.put("worktype__name", worker.getString("worktype"));
        }
        JSONArray returnList = new JSONArray();
        returnList.add(detail);
        JSONObject data = new JSONObject();
        data.put("return_list", returnList);
        return Answer.json(200, HttpPaths.entity(StubServer.CODE_SUCCESS, "成功", data));
    }

    // ---------------------------------------- HTTP: course sign-in ----------------------------------------

    private static Answer courseByCode(Request request) {
        request.account();
        String code = request.query.get("qrcode");
        JSONObject course = request.store.first("courses", c -> c.getString("qrcode").equals(code));
        if (course == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("课程不存在")));
        }
        JSONObject answer = new JSONObject();
        answer.put("course", course);
        return Answer.json(200, answer);
    }

    /** Signs the worker (contract_id) or the employee (user_id) into the course, once. */
    private static Answer courseSignIn(Request request) {
        request.account();
        JSONObject course = request.store.byId("courses", Integer.parseInt(request.query.getOrDefault("course_id", "0")));
        if (course == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("课程不存在")));
        }
        String who = request.query.containsKey("contract_id") ? "contract_id" : "user_id";
        int id = Integer.parseInt(request.query.get(who));
        if (!request.store.select("course_signs", s -> s.getIntValue("course_id") == course.getIntValue("id")
                && s.getIntValue(who) == id).isEmpty()) {
            throw new Refused(Answer.json(400, HttpPaths.detail("已签到，请勿重复签到")));
        }
        JSONObject sign = new JSONObject();
        sign.put("course_id", course.getIntValue("id"));
        sign.put(who, id);
        sign.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return Answer.json(201, request.store.insert("course_signs", sign));
    }

    /**
     * A photo's 8x8 average hash: the picture scaled to 8x8 grey cells, a bit set for each cell
     * brighter than their mean.
     */
    static final class FaceHash {
        private FaceHash() {
        }

        static long of(byte[] image) {
            java.awt.image.BufferedImage source;
            try {
                source = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
            } catch (java.io.IOException e) {
                source = null;
            }
            if (source == null) {
                throw new Refused(Answer.json(400, HttpPaths.detail("人脸照片无法识别")));
            }
            double[] cells = new double[64];
            for (int y = 0; y < source.getHeight(); y++) {
                for (int x = 0; x < source.getWidth(); x++) {
                    int rgb = source.getRGB(x, y);
                    cells[y * 8 / source.getHeight() * 8 + x * 8 / source.getWidth()]
                            += ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3.0;
                }
            }
            double mean = 0;
            for (double cell : cells) {
                mean += cell / 64;
            }
            long hash = 0;
            for (int i = 0; i < 64; i++) {
                hash = hash << 1 | (cells[i] > mean ? 1 : 0);
            }
            return hash;
        }
    }
}
