package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: contracted workers, worker info, teams, employees, body temperature.
 * A worker's contract (worker_contracts) has status 0 while the worker is on site and 1 once they left.
 */
class WorkerPaths {
    private static final String[] TEAM_FIELDS = {"name", "contact_name", "contact_phone", "enable_upload", "company_id",
            "first_time_on_duty", "first_time_off_duty", "second_time_on_duty", "second_time_off_duty",
            "half_point_start", "half_point_end", "one_point_start", "one_point_end"};

    static void register(StubServer server, HttpPaths http) {
        server.command("project.consumer.WorkerContractList", WorkerPaths::contractList);
        // The work types are a dictionary the app asks for without a session.
        server.command("project.consumer.TeamAdd", c -> saveTeam(c, null));
        server.command("project.consumer.TeamUpdate", c -> saveTeam(c, team(c.store, c.parameters.getIntValue("team_id"))));
        server.command("project.consumer.TeamDelete", WorkerPaths::teamDelete);
        http.route("POST", "/api/v1/project_workers/fast_inout/", WorkerPaths::fastInOut);
        http.route("GET", "/api/v1/project_company", WorkerPaths::projectCompanies);
        http.route("GET", "/api/v1/worker_temperature/", WorkerPaths::temperatures);
        http.route("PATCH", "/api/v1/worker_temperature/(\\d+)/", WorkerPaths::updateTemperature);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * A contract as the app's WorkerContractBean reads it, with its worker's, team's and work type's names.
     */
    static JSONObject contractView(Store store, JSONObject contract) {
        JSONObject answer = (JSONObject) contract.clone();
        JSONObject worker = store.byId("workers", contract.getIntValue("worker_id"));
        JSONObject team = store.byId("teams", contract.getIntValue("team_id"));
        JSONObject workType = store.byId("work_types", contract.getIntValue("worktype_id"));
        answer.put("worker__employee__realname", worker == null ? null : worker.getString("realname"));
        answer.put("worker__username", worker == null ? null : worker.getString("username"));
        answer.put("worker__employee__personalIdNum", worker == null ? null : worker.getString("id_number"));
        answer.put("team__name", team == null ? null : team.getString("name"));
        answer.put("team__sub_type", team == null ? null : team.getString("sub_type"));
        answer.put("team__project_id", contract.getIntValue("project_id"));
        answer.put("worktype__name", workType == null ? null : workType.getString("name"));
        return answer;
    }

    /**
     * The project's contracts, filtered by status, team, worker (user_id), name and request status,
     * in the order asked for, one page of limit rows when limit is given.
     */
    private static Object contractList(Command command) {
        command.account();
        JSONObject p = command.parameters;
        String realname = p.getString("realname");
        List<JSONObject> contracts = command.store.select("worker_contracts", c -> p.containsKey("worker_contract_id")
                ? c.getIntValue("id") == p.getIntValue("worker_contract_id")
                : (!p.containsKey("project_id") || c.getIntValue("project_id") == p.getIntValue("project_id"))
                && (p.get("status") == null || c.getIntValue("status") == p.getIntValue("status"))
                && (p.getIntValue("team_id") <= 0 || c.getIntValue("team_id") == p.getIntValue("team_id"))
                && (p.get("user_id") == null || c.getIntValue("worker_id") == p.getIntValue("user_id"))
                && (p.get("request_status") == null || p.getString("request_status").equals(c.getString("request__status"))));
        contracts.sort(EntryPaths::newestFirst);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject contract : contracts) {
            JSONObject row = EntryPaths.contractAnswer(command.store, contract);
            if (realname == null || realname.isEmpty() || String.valueOf(row.getString("worker__employee__realname")).contains(realname)) {
                rows.add(row);
            }
        }
        String order = p.getString("order");
        if (order != null && !order.isEmpty()) {
            Comparator<JSONObject> by = Comparator.comparing(r -> String.valueOf(r.get(order.replace("-", ""))));
            rows.sort(order.startsWith("-") ? by.reversed() : by);
        }
        JSONObject data = new JSONObject();
        data.put("count", rows.size());
        data.put("worker_contract", p.getIntValue("limit") > 0 ? Commands.pageOf(rows, p.getIntValue("page"), p.getIntValue("limit")) : rows);
        data.put("modify_time", now("yyyy-MM-dd HH:mm:ss"));
        return data;
    }

    private static JSONObject contract(Store store, int id) {
        JSONObject contract = store.byId("worker_contracts", id);
        if (contract == null) {
            throw new Refusal(2404, "合同不存在", null);
        }
        return contract;
    }


    /**
     * Sends the contracts named in ids off site (status 1, the day they left) or back on site (status 0).
     */
    private static Answer fastInOut(Request request) {
        request.account();
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        boolean out = body.getIntValue("status") == 1;
        JSONObject answer = new JSONObject();
        for (Object id : body.getJSONArray("ids")) {
            JSONObject contract = request.store.byId("worker_contracts", ((Number) id).intValue());
            if (contract == null) {
                throw new Refused(Answer.json(400, HttpPaths.detail("合同不存在")));
            }
            contract.put("status", out ? 1 : 0);
            contract.put("real_terminal_time", out ? now("yyyy-MM-dd HH:mm:ss") : null);
            answer.put(String.valueOf(id), out ? "离场" : "进场");
        }
        return Answer.json(200, answer);
    }


    static JSONObject team(Store store, int id) {
        JSONObject team = store.byId("teams", id);
        if (team == null) {
            throw new Refusal(2404, "班组不存在", null);
        }
        return team;
    }


    /**
     * Adds a team to the project (team null) or changes one; a name another team of the project has is refused.
     */
    private static Object saveTeam(Command command, JSONObject team) {
        command.account();
        JSONObject p = command.parameters;
        int projectId = team == null ? p.getIntValue("project_id") : team.getIntValue("project_id");
        if (command.store.first("teams", t -> t.getIntValue("project_id") == projectId && t != team
                && t.getString("name").equals(p.getString("name"))) != null) {
            throw new Refusal(2400, "班组名称已存在", null);
        }
        JSONObject record = team == null ? new JSONObject() : team;
        for (String field : TEAM_FIELDS) {
            if (p.containsKey(field)) {
                record.put(field, p.get(field));
            }
        }
        if (team == null) {
            record.put("project_id", projectId);
            command.store.insert("teams", record);
        }
        return record;
    }

    /**
     * Deletes a team that has no worker on site.
     */
    private static Object teamDelete(Command command) {
        command.account();
        JSONObject team = team(command.store, command.parameters.getIntValue("team_id"));
        if (command.store.first("worker_contracts", c -> c.getIntValue("team_id") == team.getIntValue("id")
                && c.getIntValue("status") == 0) != null) {
            throw new Refusal(2400, "班组下还有在场工人，不能删除", null);
        }
        command.store.table("teams").remove(team);
        return new JSONObject();
    }

    /**
     * The companies working on the project: its own and those its teams belong to.
     */
    private static Answer projectCompanies(Request request) {
        JSONObject project = HttpPaths.memberProject(request);
        List<Integer> ids = new ArrayList<>();
        ids.add(project.getIntValue("company_id"));
        for (JSONObject team : request.store.select("teams", t -> t.getIntValue("project_id") == project.getIntValue("id"))) {
            ids.add(team.getIntValue("company_id"));
        }
        JSONArray companies = new JSONArray();
        for (JSONObject company : request.store.select("companies", c -> ids.contains(c.getIntValue("id")))) {
            JSONObject answer = new JSONObject();
            answer.put("id", company.getIntValue("id"));
            answer.put("name", company.getString("name"));
            companies.add(answer);
        }
        return Answer.json(200, companies);
    }


    /**
     * The day's register of the workers on site: a record per worker is made the first time the day is
     * asked for. Counts are over the whole day; status 1 abnormal (a reading of 37.3 or more), 2 normal,
     * 3 not registered; team_id and user_id (the worker) filter.
     */
    private static Answer temperatures(Request request) {
        int projectId = HttpPaths.memberProject(request).getIntValue("id");
        String date = request.query.get("date");
        for (JSONObject contract : request.store.select("worker_contracts", c -> c.getIntValue("project_id") == projectId
                && c.getIntValue("status") == 0)) {
            if (request.store.first("worker_temperatures", t -> t.getIntValue("contract_id") == contract.getIntValue("id")
                    && t.getString("date").equals(date)) == null) {
                JSONObject record = new JSONObject();
                record.put("contract_id", contract.getIntValue("id"));
                record.put("project_id", projectId);
                record.put("date", date);
                request.store.insert("worker_temperatures", record);
            }
        }
        int[] counts = new int[4];
        List<JSONObject> results = new ArrayList<>();
        for (JSONObject record : request.store.select("worker_temperatures", t -> t.getIntValue("project_id") == projectId
                && t.getString("date").equals(date))) {
            JSONObject contract = contractView(request.store, request.store.byId("worker_contracts", record.getIntValue("contract_id")));
            Double morning = record.getDouble("morning_temp");
            Double afternoon = record.getDouble("afternoon_temp");
            int status = morning == null && afternoon == null ? 3
                    : (morning != null && morning >= 37.3 || afternoon != null && afternoon >= 37.3) ? 1 : 2;
            counts[0]++;
            counts[status]++;
            String status1 = request.query.get("status");
            String team = request.query.get("team_id");
            String user = request.query.get("user_id");
            if ((status1 == null || Integer.parseInt(status1) == status)
                    && (team == null || contract.getString("team_id").equals(team))
                    && (user == null || contract.getString("worker_id").equals(user))) {
                JSONObject row = new JSONObject();
                row.put("id", record.getIntValue("id"));
                row.put("morning_temp", morning);
                row.put("afternoon_temp", afternoon);
                row.put("worker__employee__realname", contract.getString("worker__employee__realname"));
                row.put("team__name", contract.getString("team__name"));
                results.add(row);
            }
        }
        JSONObject answer = HttpPaths.paged(request, results);
        answer.put("worker_total_count", counts[0]);
        answer.put("abnormal_count", counts[1]);
        answer.put("normal_count", counts[2]);
        answer.put("null_count", counts[3]);
        return Answer.json(200, answer);
    }

    /**
     * Keeps the morning and afternoon readings; an empty one is no reading.
     */
    private static Answer updateTemperature(Request request) {
        request.account();
        JSONObject record = request.store.byId("worker_temperatures", Integer.parseInt(request.match.group(1)));
        if (record == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        for (String field : new String[]{"morning_temp", "afternoon_temp"}) {
            String value = body.getString(field);
            if (value != null) {
                record.put(field, value.isEmpty() ? null : Double.valueOf(value));
            }
        }
        return Answer.json(200, record);
    }
}
