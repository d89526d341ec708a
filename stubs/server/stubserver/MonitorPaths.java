package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: video, tower cranes, environment, attendance machines, cards, mechanical management, common search.
 * The video platform's own login (/hik/login) is answered here too: the Hikvision SDK stand-in asks it.
 */
class MonitorPaths {
    private static final String[][] ENV_NAMES = {{"pm10", "PM10", "μg/m³"}, {"pm25", "PM2.5", "μg/m³"}, {"noise", "噪声", "dB"},
            {"tem", "温度", "℃"}, {"hum", "湿度", "%"}, {"power", "风力", "级"}, {"speed", "风速", "m/s"}, {"angle", "风向角", "°"},
            {"direction", "风向", ""}, {"tsp", "TSP", "μg/m³"}, {"pressure", "气压", "kPa"}};

    static void register(StubServer server, HttpPaths http) {
        http.route("GET", "/hik/login", MonitorPaths::videoLogin);
        http.route("GET", "/crane_api/crane/device/", MonitorPaths::cranes);
        http.route("GET", "/crane_api/crane/device/(\\d+)", r -> Answer.json(200, crane(r, Integer.parseInt(r.match.group(1)))));
        http.route("GET", "/crane_api/crane/RealData.ashx/", MonitorPaths::craneReadings);
        http.route("GET", "/crane_api/crane/structure.ashx/", MonitorPaths::craneStructure);
        http.route("GET", "/crane_api/crane/real_alarm/", MonitorPaths::craneAlarms);
        http.route("GET", "/env_api/env/env_project/", MonitorPaths::envMonitors);
        http.route("GET", "/env_api/env/real/", MonitorPaths::envReal);
        http.route("GET", "/env_api/env/history/", MonitorPaths::envHistory);
        http.route("GET", "/api/v1/common_search/", MonitorPaths::commonSearch);
        http.route("GET", "/machine_images/(\\d+)_(capture|screen)\\.png", MonitorPaths::machineImage);
        server.command("project.consumer.AttendanceMachineList", MonitorPaths::machines);
        server.command("employer.consumer.AttendanceCardList", c -> cards(c, "attendance_cards", "ic_card_num", "attendace_cards"));
        server.command("employer.consumer.AttendanceCardAdd", c -> addCard(c, "attendance_cards", "ic_card_num", c.parameters.getJSONObject("attendance_card_form")));
        server.command("employer.consumer.AttendanceCardUpdate", c -> updateCard(c, "attendance_cards", "ic_card_num"));
        server.command("employer.consumer.AttendanceCardDelete", c -> deleteCard(c, "attendance_cards", "attendance_card_id"));
        server.command("employer.consumer.LocationCardAdd", c -> addCard(c, "location_cards", "dev_id", c.parameters));
        server.command("employer.consumer.LocationCardUpdate", c -> updateCard(c, "location_cards", "dev_id"));
        server.command("employer.consumer.LocationCardDelete", c -> deleteCard(c, "location_cards", "location_card_id"));
        server.command("employer.consumer.LocationCardList", c -> cards(c, "location_cards", "dev_id", "location_cards"));
    }

    /** The video platform's own accounts, each for one video area; another account or password is refused. */
    private static Answer videoLogin(Request request) {
        JSONObject account = request.store.first("hik_accounts", a -> a.getString("login_account").equals(request.query.get("login_account"))
                && a.getString("password").equals(request.query.get("password")));
        if (account == null) {
            return Answer.json(401, HttpPaths.detail("用户名或密码错误"));
        }
        JSONObject answer = new JSONObject();
        answer.put("cameras", request.store.first("video_areas", v -> v.getString("uuid").equals(account.getString("area_uuid"))).getJSONArray("cameras"));
        return Answer.json(200, answer);
    }

    // ---------------------------------------- cranes ----------------------------------------

    private static Answer cranes(Request request) {
        int projectId = HttpPaths.memberProject(request).getIntValue("id");
        List<JSONObject> cranes = new ArrayList<>();
        int online = 0;
        for (JSONObject crane : request.store.select("cranes", c -> c.getIntValue("project_id") == projectId)) {
            cranes.add(craneAnswer(crane));
            online += crane.getIntValue("status") == 1 ? 1 : 0;
        }
        JSONObject answer = HttpPaths.paged(request, cranes);
        answer.put("online_count", online);
        answer.put("offline_count", cranes.size() - online);
        return Answer.json(200, answer);
    }

    private static JSONObject craneAnswer(JSONObject crane) {
        JSONObject answer = new JSONObject();
        for (String field : new String[]{"id", "name", "device_sn", "status", "structure_type"}) {
            answer.put(field, crane.get(field));
        }
        return answer;
    }

    /** The crane, when it belongs to a project the user is a member of. */
    private static JSONObject crane(Request request, int id) {
        int userId = request.account().getIntValue("user_id");
        JSONObject crane = request.store.byId("cranes", id);
        JSONObject project = crane == null ? null : request.store.byId("projects", crane.getIntValue("project_id"));
        if (project == null || !project.getJSONArray("member_ids").contains(userId)) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        return craneAnswer(crane);
    }

    /** The crane's readings, newest first: the first is its live data. */
    private static Answer craneReadings(Request request) {
        int device = crane(request, Integer.parseInt(request.query.get("device_id"))).getIntValue("id");
        List<JSONObject> readings = request.store.select("crane_readings", r -> r.getIntValue("device") == device);
        readings.sort((a, b) -> b.getString("collection_time").compareTo(a.getString("collection_time")));
        JSONObject answer = HttpPaths.paged(request, readings);
        answer.put("sys_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Answer.json(200, answer);
    }

    private static Answer craneStructure(Request request) {
        int device = crane(request, Integer.parseInt(request.query.get("device_id"))).getIntValue("id");
        JSONArray structures = new JSONArray();
        structures.addAll(request.store.select("crane_structures", s -> s.getIntValue("device") == device));
        return Answer.json(200, structures);
    }

    /** The crane's readings with an alarm or pre-alarm in the month ym (yyyy-MM), newest first. */
    private static Answer craneAlarms(Request request) {
        int device = crane(request, Integer.parseInt(request.query.get("device"))).getIntValue("id");
        String month = request.query.getOrDefault("ym", "");
        List<JSONObject> alarms = new ArrayList<>();
        for (JSONObject reading : request.store.select("crane_readings", r -> r.getIntValue("device") == device
                && r.getString("collection_time").startsWith(month)
                && (!r.getJSONArray("alarm_fields").isEmpty() || !r.getJSONArray("pre_alarm_fields").isEmpty()))) {
            JSONObject alarm = new JSONObject();
            alarm.put("create_time", reading.getString("collection_time"));
            alarm.put("real", reading);
            alarms.add(alarm);
        }
        alarms.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
        return Answer.json(200, HttpPaths.paged(request, alarms));
    }

    // ---------------------------------------- environment ----------------------------------------

    private static Answer envMonitors(Request request) {
        request.query.put("project_id", request.query.get("project"));
        int projectId = HttpPaths.memberProject(request).getIntValue("id");
        JSONArray monitors = new JSONArray();
        monitors.addAll(request.store.select("env_monitors", m -> m.getIntValue("project_id") == projectId));
        return Answer.json(200, monitors);
    }

    private static List<JSONObject> envReadings(Request request) {
        int projectId = HttpPaths.memberProject(request).getIntValue("id");
        List<JSONObject> readings = request.store.select("env_readings", r -> r.getIntValue("project_id") == projectId);
        readings.sort((a, b) -> a.getString("time").compareTo(b.getString("time")));
        return readings;
    }

    /** Every metric of the latest reading. */
    private static Answer envReal(Request request) {
        List<JSONObject> readings = envReadings(request);
        JSONArray metrics = new JSONArray();
        for (String[] name : ENV_NAMES) {
            JSONObject metric = new JSONObject();
            metric.put("key", name[0]);
            metric.put("name", name[1]);
            metric.put("value", readings.isEmpty() ? null : readings.get(readings.size() - 1).getString(name[0]));
            metrics.add(metric);
        }
        return Answer.json(200, metrics);
    }

    /** The metric (key) of each reading of the day asked (date, yyyy-MM-dd), newest first as the curve reads them. */
    private static Answer envHistory(Request request) {
        String key = request.query.get("key");
        String unit = "";
        for (String[] name : ENV_NAMES) {
            unit = name[0].equals(key) ? name[2] : unit;
        }
        JSONArray points = new JSONArray();
        for (JSONObject reading : envReadings(request)) {
            if (reading.getString("time").startsWith(request.query.getOrDefault("date", "")) && reading.containsKey(key)) {
                JSONObject point = new JSONObject();
                point.put("time", reading.getString("time"));
                point.put("value", reading.getString(key));
                point.put("unit", unit);
                points.add(0, point);
            }
        }
        return Answer.json(200, points);
    }

    // ---------------------------------------- machines and cards ----------------------------------------

    private static Object machines(Command command) {
        command.account();
        int projectId = command.parameters.getIntValue("project_id");
        JSONObject data = new JSONObject();
        data.put("attendance_machines", command.store.select("attendance_machines", m -> m.getIntValue("project_id") == projectId));
        return data;
    }

    /** A machine's entry and exit records between start_day and end_day, newest first, paged. */
    static Object machineRecords(Command command) {
        command.account();
        int machine = command.parameters.getIntValue("attendance_machine_id");
        String from = command.parameters.getString("start_day");
        String to = command.parameters.getString("end_day") + " 99";
        List<JSONObject> records = command.store.select("machine_records", r -> r.getIntValue("attendance_machine_id") == machine
                && r.getString("time").compareTo(from) >= 0 && r.getString("time").compareTo(to) <= 0);
        records.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        JSONObject data = new JSONObject();
        data.put("count", records.size());
        data.put("attendance_instants", Commands.pageOf(records, command.parameters.getIntValue("page"), command.parameters.getIntValue("limit")));
        return data;
    }

    /** The picture a record names (capture_image or screen_image): the machine's shot, here a plain grey frame. */
    private static Answer machineImage(Request request) {
        JSONObject record = request.store.byId("machine_records", Integer.parseInt(request.match.group(1)));
        if (record == null || !request.path.endsWith("/" + record.getString(request.match.group(2) + "_image"))) {
            return Answer.json(404, HttpPaths.detail("未找到。"));
        }
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 320, 240);
        return Answer.png(image);
    }

    /** The project's cards, filtered by team (-1: all), card number and holder's name. */
    private static Object cards(Command command, String table, String numberField, String listName) {
        command.account();
        int projectId = command.parameters.getIntValue("project_id");
        int teamId = command.parameters.containsKey("team_id") ? command.parameters.getIntValue("team_id") : -1;
        String number = command.parameters.getString("card") == null ? "" : command.parameters.getString("card");
        String name = command.parameters.getString("realname") == null ? "" : command.parameters.getString("realname");
        JSONArray cards = new JSONArray();
        for (JSONObject card : command.store.select(table, c -> c.getIntValue("project_id") == projectId)) {
            JSONObject worker = command.store.byId("workers", card.getIntValue("user_id"));
            JSONObject answer = (JSONObject) card.clone();
            answer.put("user__employee__realname", worker == null ? null : worker.getString("realname"));
            if (card.getString(numberField).contains(number) && (worker == null ? name.isEmpty() : worker.getString("realname").contains(name))
                    && (teamId == -1 || worker != null && worker.getIntValue("team_id") == teamId)) {
                cards.add(answer);
            }
        }
        JSONObject data = new JSONObject();
        data.put("count", cards.size());
        data.put(listName, cards);
        return data;
    }

    /** Adds a card to the project, bound to user_id when given; a number already in the project is refused. */
    private static Object addCard(Command command, String table, String numberField, JSONObject form) {
        command.account();
        String number = form.getString(numberField);
        int projectId = form.getIntValue("project_id");
        if (command.store.first(table, c -> c.getIntValue("project_id") == projectId && c.getString(numberField).equals(number)) != null) {
            throw new Refusal(2400, "该卡号已存在", null);
        }
        JSONObject card = new JSONObject();
        card.put(numberField, number);
        card.put("project_id", projectId);
        card.put("user_id", form.getIntValue("user_id"));
        return command.store.insert(table, card);
    }

    /** Binds the card of this number to user_id, or unbinds it when none is sent. */
    private static Object updateCard(Command command, String table, String numberField) {
        command.account();
        String number = command.parameters.getString(numberField);
        int projectId = command.parameters.getIntValue("project_id");
        JSONObject card = command.store.first(table, c -> c.getIntValue("project_id") == projectId && c.getString(numberField).equals(number));
        if (card == null) {
            throw new Refusal(2404, "卡不存在", null);
        }
        card.put("user_id", command.parameters.getIntValue("user_id"));
        return card;
    }

    /** Deletes the card of the id, or the cards of a list of ids (the attendance card screen sends one in a list). */
    private static Object deleteCard(Command command, String table, String idField) {
        command.account();
        Object sent = command.parameters.get(idField);
        List<JSONObject> cards = new ArrayList<>();
        for (Object id : sent instanceof JSONArray ? (JSONArray) sent : java.util.Collections.singletonList(sent)) {
            JSONObject card = id == null ? null : command.store.byId(table, com.alibaba.fastjson.util.TypeUtils.castToInt(id));
            if (card == null) {
                throw new Refusal(2404, "卡不存在", null);
            }
            cards.add(card);
        }
        command.store.table(table).removeAll(cards);
        return new JSONObject();
    }

    // ---------------------------------------- common search ----------------------------------------

    /** Workers, employees, teams or cards of the project whose name (or card number) holds the text. */
    private static Answer commonSearch(Request request) {
        int projectId = HttpPaths.memberProject(request).getIntValue("id");
        String text = request.query.getOrDefault("name", "");
        List<JSONObject> results = new ArrayList<>();
        switch (request.query.getOrDefault("search_type", "")) {
            case "worker":
                for (JSONObject worker : request.store.select("workers", w -> teamOf(request, w, projectId))) {
                    results.add(result(worker.get("id"), worker.getString("realname"), text));
                }
                break;
            case "employee":
                for (JSONObject account : request.store.select("accounts", a -> request.store.byId("projects", projectId)
                        .getJSONArray("member_ids").contains(a.getIntValue("user_id")))) {
                    results.add(result(account.get("user_id"), account.getString("realname"), text));
                }
                break;
            case "team":
                for (JSONObject team : request.store.select("teams", t -> t.getIntValue("project_id") == projectId)) {
                    results.add(result(team.get("id"), team.getString("name"), text));
                }
                break;
            case "attendcard":
            case "locationcard":
                boolean attend = request.query.get("search_type").equals("attendcard");
                String field = attend ? "ic_card_num" : "dev_id";
                for (JSONObject card : request.store.select(attend ? "attendance_cards" : "location_cards", c -> c.getIntValue("project_id") == projectId)) {
                    JSONObject result = result(card.get("id"), card.getString(field), text);
                    if (result != null) {
                        result.put("number", card.getString(field));
                    }
                    results.add(result);
                }
                break;
            default:
                throw new Refused(Answer.json(400, HttpPaths.detail("search_type")));
        }
        results.removeIf(r -> r == null);
        return Answer.json(200, HttpPaths.paged(request, results));
    }

    private static boolean teamOf(Request request, JSONObject worker, int projectId) {
        JSONObject team = request.store.byId("teams", worker.getIntValue("team_id"));
        return team != null && team.getIntValue("project_id") == projectId;
    }

    private static JSONObject result(Object id, String name, String text) {
        if (name == null || !name.contains(text)) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("id", String.valueOf(id));
        result.put("name", name);
        return result;
    }
}
