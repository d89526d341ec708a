/*
 * Serves payroll and approval commands and HTTP routes against the in-memory Store, with register
 * binding each command name or URL pattern to its handler. Payrolls are created, copied, deleted
 * and moved between status 0 and 1 here; their rows sit in payroll_details, or in
 * offline_payroll_details for pay type 99, and payrollView sums count and amount from those rows
 * on each read. Approval requests are built by newRequest, which makes one waiting task for the
 * project's approver, with the FLOWS table giving each flow's display name, the project field that
 * holds its approver and the key under which the business data is kept. requestList reads those
 * requests and tasks, and multiTaskUpdate closes them. The handlers share no state but the Store.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: payrolls and approvals. A payroll's status is 0 while it is a
 * draft, 1 once submitted for review; a revert makes it a draft again. Its num and amount are
 * counted from its rows (payroll_details).
 */
class PayrollPaths {

    static void register(StubServer server, HttpPaths http) {
        server.command("project.consumer.PayRollList", PayrollPaths::payrollList);
        server.command("project.consumer.PayRollAddOrUpdate", PayrollPaths::payrollAddOrUpdate);
        server.command("project.consumer.PayRollCopy", PayrollPaths::payrollCopy);
        server.command("project.consumer.PayRollDelete", PayrollPaths::payrollDelete);
        server.command("project.consumer.PayRollSubmit", c -> changeStatus(c, 0, 1, "只有待发放的工资单可以提交"));
        server.command("project.consumer.PayRollRevert", c -> changeStatus(c, 1, 0, "只有待复核的工资单可以撤回"));
        server.command("project.consumer.PayRollDetailsList", PayrollPaths::detailsList);
        http.route("GET", "/api/v1/paybills/", PayrollPaths::paybills);
        http.route("GET", "/api/v1/offline_payroll_details/", PayrollPaths::offlineDetails);
        http.route("GET", "/api/v1/wageCard/", PayrollPaths::wageCards);
        http.route("POST", "/(PayRollCreatorSignature|PayRollSupervisorSignature|PayRollDetailSignature)/", PayrollPaths::signature);
        http.route("GET", "/api/v1/project_approvers/(\\d+)/", PayrollPaths::approvers);
        server.command("workflow.consumer.ProcessCreate", PayrollPaths::processCreate);
        server.command("workflow.consumer.MultiProcessCreate", PayrollPaths::multiProcessCreate);
        server.command("workflow.consumer.RequestList", PayrollPaths::requestList);
        server.command("workflow.consumer.MultiTaskUpdate", PayrollPaths::multiTaskUpdate);
        server.command("project.consumer.WorkOvertimeRecordList", PayrollPaths::overtimeRecords);
    }

    private static final String[][] FLOWS = {
            {"workovertime_apply", "加班申请", "workover_approver", "work_over_time"},
            {"amend_worker_attend", "考勤修改申请", "attend_approver", "attend_amend"},
            {"workpiece_finish", "工件完成申请", "piecefinish_approver", "work_piece_finish_flow"}};

    private static String[] flow(String name) {
        for (String[] flow : FLOWS) {
            if (flow[0].equals(name)) {
                return flow;
            }
        }
        throw new Refusal(2400, "不支持的流程：" + name, null);
    }

    /**
     * Each kind of request's approver of the project (the account its approver field names).
     */
    private static Answer approvers(Request request) {
        request.account();
        JSONObject project = request.store.byId("projects", Integer.parseInt(request.match.group(1)));
        if (project == null) {
            return Answer.json(404, HttpPaths.detail("未找到。"));
        }
        JSONObject answer = new JSONObject();
        for (String[] flow : FLOWS) {
            JSONObject approver = request.store.first("accounts", a -> a.getIntValue("user_id") == project.getIntValue(flow[2] + "_id"));
            if (approver != null) {
                JSONObject bean = new JSONObject();
                bean.put("user_id", approver.getIntValue("user_id"));
                bean.put("realname", approver.getString("realname"));
                answer.put(flow[2], bean);
            }
        }
        return Answer.json(200, answer);
    }

    /**
     * A request of the flow in the project, waiting on one task of the project's approver of its kind.
     */
    private static JSONObject newRequest(Command command, String[] flow, int projectId, JSONObject business) {
        JSONObject account = command.account();
        JSONObject project = command.store.byId("projects", projectId);
        JSONObject approver = project == null ? null : command.store.first("accounts", a -> a.getIntValue("user_id") == project.getIntValue(flow[2] + "_id"));
        if (approver == null) {
            throw new Refusal(2400, "审批人为空,请联系后台配置后再试!", null);
        }
        String now = WorkerPaths.now("yyyy-MM-dd HH:mm:ss");
        JSONObject task = new JSONObject();
        task.put("user_id", approver.getIntValue("user_id"));
        task.put("status", "处理中");
        task.put("create_time", now);
        command.store.insert("request_tasks", task);
        JSONObject request = new JSONObject();
        request.put("project_id", projectId);
        request.put("process_id", flow[0]);
        request.put("process_name", flow[1]);
        request.put("status", "处理中");
        request.put("applicant_id", account.getIntValue("user_id"));
        request.put("create_time", now);
        request.put("task_ids", new JSONArray(java.util.Collections.singletonList(task.getIntValue("id"))));
        request.put(flow[3], business);
        command.store.insert("requests", request);
        task.put("request_id", request.getIntValue("id"));
        JSONObject answer = new JSONObject();
        answer.put("request_id", request.getIntValue("id"));
        return answer;
    }

    /**
     * The project of the business record's worker contracts.
     */
    private static int projectOf(Store store, JSONArray contractIds) {
        JSONObject contract = contractIds == null || contractIds.isEmpty() ? null : store.byId("worker_contracts", contractIds.getIntValue(0));
        if (contract == null) {
            throw new Refusal(2400, "请选择工人", null);
        }
        return contract.getIntValue("project_id");
    }

    private static Object processCreate(Command command) {
        if ("sign_worker_contract".equals(command.parameters.getString("flow_name"))) {
            return EntryPaths.processCreate(command);
        }
        String[] flow = flow(command.parameters.getString("flow_name"));
        JSONObject business = command.parameters.getJSONObject(flow[3]);
        JSONArray contracts = business.getJSONArray("contracts_id");
        JSONObject piece = command.store.byId("work_pieces", business.getIntValue("work_piece_pay_id"));
        int projectId = business.containsKey("project_id") ? business.getIntValue("project_id")
                : piece != null ? piece.getIntValue("project_id") : projectOf(command.store, contracts);
        JSONObject answer = newRequest(command, flow, projectId, business);
        if (piece != null) {
            // The piece's finish record, which the piece list shows once its request is done.
            JSONObject finish = new JSONObject();
            finish.put("workpieces_id", piece.getIntValue("id"));
            finish.put("request_id", answer.getIntValue("request_id"));
            finish.put("num", business.getIntValue("num"));
            finish.put("quality_percent", business.getDoubleValue("quality_percent"));
            finish.put("finish_date", business.getString("finish_date"));
            finish.put("comment", business.getString("comment"));
            command.store.insert("work_piece_finish_flows", finish);
        }
        return answer;
    }

    /**
     * One request for each attendance result named in result_id (a worker's day: worker id times
     * 100000 plus the epoch day), with the amendment the attendance lists show.
     */
    private static Object multiProcessCreate(Command command) {
        String[] flow = flow(command.parameters.getString("flow_name"));
        JSONObject business = command.parameters.getJSONObject(flow[3]);
        JSONArray answer = new JSONArray();
        for (Object resultId : business.getJSONArray("result_id")) {
            int id = ((Number) resultId).intValue();
            JSONObject worker = command.store.byId("workers", id / 100000);
            JSONObject team = worker == null ? null : command.store.byId("teams", worker.getIntValue("team_id"));
            JSONObject one = (JSONObject) business.clone();
            one.put("result_id", resultId);
            JSONObject request = newRequest(command, flow, team == null ? 0 : team.getIntValue("project_id"), one);
            JSONObject amend = new JSONObject();
            amend.put("project_id", team.getIntValue("project_id"));
            amend.put("request_id", request.getIntValue("request_id"));
            amend.put("worker_id", worker.getIntValue("id"));
            amend.put("day", LocalDate.ofEpochDay(id % 100000).toString());
            for (String field : new String[]{"reason", "area_hour", "attend_hour", "workpoint"}) {
                amend.put(field, business.getString(field));
            }
            command.store.insert("attend_amends", amend);
            answer.add(request);
        }
        return answer;
    }

    /**
     * A request as the lists read it: its requester's name, its tasks with their approvers' names
     * and its photos.
     */
    private static JSONObject requestView(Store store, JSONObject request) {
        JSONObject answer = (JSONObject) request.clone();
        JSONObject requester = store.first("accounts", a -> a.getIntValue("user_id") == request.getIntValue("applicant_id"));
        answer.put("requester__employee__realname", requester == null ? null : requester.getString("realname"));
        JSONArray tasks = new JSONArray();
        for (JSONObject task : store.select("request_tasks", t -> t.getIntValue("request_id") == request.getIntValue("id"))) {
            JSONObject view = (JSONObject) task.clone();
            JSONObject user = store.first("accounts", a -> a.getIntValue("user_id") == task.getIntValue("user_id"));
            view.put("user__employee__realname", user == null ? null : user.getString("realname"));
            tasks.add(view);
        }
        answer.put("task", tasks);
        JSONArray files = new JSONArray();
        // The id field names one request, or several as a list ("[3, 4]").
        for (JSONObject upload : store.select("uploads", u -> "requestFileAdd".equals(u.getJSONObject("fields").getString("command"))
                && ("," + String.valueOf(u.getJSONObject("fields").getString("id")).replaceAll("[\\[\\] ]", "") + ",")
                .contains("," + request.getIntValue("id") + ","))) {
            for (Object name : upload.getJSONArray("files")) {
                JSONObject file = new JSONObject();
                file.put("url", name);
                files.add(file);
            }
        }
        answer.put("files", files);
        return answer;
    }

    /**
     * The project's requests of one list, newest first: 1 those the user filed, 2 those they have
     * approved or rejected, 3 those waiting on them; with a request_id (a message's) just that one,
     * when the user filed it or has a task on it.
     */
    private static Object requestList(Command command) {
        int userId = command.account().getIntValue("user_id");
        int type = command.parameters.getIntValue("type");
        int projectId = command.parameters.getIntValue("project_id");
        int requestId = command.parameters.getIntValue("request_id");
        List<JSONObject> requests = new ArrayList<>();
        for (JSONObject request : command.store.select("requests", r -> requestId != 0 ? r.getIntValue("id") == requestId : r.getIntValue("project_id") == projectId)) {
            String wanted = type == 2 ? "完成" : "处理中";
            boolean mine = (type == 1 || requestId != 0) && request.getIntValue("applicant_id") == userId
                    || type != 1 && command.store.first("request_tasks", t -> t.getIntValue("request_id") == request.getIntValue("id")
                    && t.getIntValue("user_id") == userId && (requestId != 0 || wanted.equals(t.getString("status")))) != null;
            if (mine) {
                requests.add(requestView(command.store, request));
            }
        }
        requests.sort((a, b) -> String.valueOf(b.getString("create_time")).compareTo(String.valueOf(a.getString("create_time"))));
        JSONObject data = new JSONObject();
        data.put("count", requests.size());
        data.put("request", Commands.pageOf(requests, command.parameters.getIntValue("page"), command.parameters.getIntValue("limit")));
        return data;
    }

    /**
     * Approves (approve 1) or rejects the user's waiting tasks named in task.id with the comment;
     * their requests are then done (完成) or rejected (取消).
     */
    private static Object multiTaskUpdate(Command command) {
        int userId = command.account().getIntValue("user_id");
        JSONObject update = command.parameters.getJSONObject("task");
        JSONArray ids = update.getJSONArray("id");
        List<JSONObject> tasks = command.store.select("request_tasks", t -> ids.contains(t.getIntValue("id")));
        if (tasks.size() != ids.size()) {
            throw new Refusal(2404, "审批任务不存在", null);
        }
        for (JSONObject task : tasks) {
            if (task.getIntValue("user_id") != userId || !"处理中".equals(task.getString("status"))) {
                throw new Refusal(2400, "该审批已处理或不由您审批", null);
            }
        }
        for (JSONObject task : tasks) {
            task.put("status", "完成");
            task.put("approve", update.getIntValue("approve") == 1);
            task.put("comment", update.getString("comment"));
            // The lists read 取消 as 审批驳回.
            command.store.byId("requests", task.getIntValue("request_id")).put("status", update.getIntValue("approve") == 1 ? "完成" : "取消");
        }
        JSONObject data = new JSONObject();
        data.put("count", tasks.size());
        return data;
    }

    /**
     * The overtime of the request, with the names of its workers.
     */
    private static Object overtimeRecords(Command command) {
        command.account();
        JSONObject request = command.store.byId("requests", command.parameters.getIntValue("request_id"));
        JSONArray overtimes = new JSONArray();
        if (request != null && request.getJSONObject("work_over_time") != null) {
            JSONObject overtime = (JSONObject) request.getJSONObject("work_over_time").clone();
            JSONArray contracts = new JSONArray();
            for (Object id : overtime.getJSONArray("contracts_id")) {
                JSONObject contract = command.store.byId("worker_contracts", ((Number) id).intValue());
                if (contract != null) {
                    contracts.add(WorkerPaths.contractView(command.store, contract));
                }
            }
            overtime.put("contracts", contracts);
            overtimes.add(overtime);
        }
        JSONObject data = new JSONObject();
        data.put("work_overtimes", overtimes);
        return data;
    }

    private static JSONObject payroll(Store store, int id) {
        JSONObject payroll = store.byId("payrolls", id);
        if (payroll == null) {
            throw new Refusal(2404, "工资单不存在", null);
        }
        return payroll;
    }

    /**
     * A payroll's month as the app sends it (yyyy-MM-dd, the month's first day) or as the seed
     * keeps it (yyyy-MM).
     */
    private static YearMonth month(String text) {
        if (text == null || !text.matches("\\d{4}-\\d{2}(-\\d{2})?")) {
            throw new Refusal(2400, "请填写月份", null);
        }
        return YearMonth.parse(text.substring(0, 7));
    }

    private static List<JSONObject> details(Store store, int payrollId) {
        return store.select("payroll_details", d -> d.getIntValue("payroll_id") == payrollId);
    }

    /**
     * The payroll with its project's name and its rows counted and summed.
     */
    private static JSONObject payrollView(Store store, JSONObject payroll) {
        JSONObject answer = (JSONObject) payroll.clone();
        double amount = 0;
        // An offline payroll (pay type 99) keeps its rows in offline_payroll_details.
        List<JSONObject> details = payroll.getIntValue("pay_type") == 99
                ? store.select("offline_payroll_details", d -> d.getIntValue("payroll_id") == payroll.getIntValue("id"))
                : details(store, payroll.getIntValue("id"));
        for (JSONObject detail : details) {
            amount += detail.getDoubleValue("amount");
        }
        double paid = 0;
        for (JSONObject detail : details) {
            paid += detail.getIntValue("status") == 1 ? detail.getDoubleValue("amount") : 0;
        }
        answer.put("amount_succ", String.valueOf(paid));
        answer.put("num", details.size());
        answer.put("amount", amount);
        answer.put("project_name", store.byId("projects", payroll.getIntValue("project_id")).getString("name"));
        return answer;
    }

    /**
     * The project's payrolls, newest month first, one page of limit.
     */
    private static Object payrollList(Command command) {
        command.account();
        int projectId = command.parameters.getIntValue("project_id");
        List<JSONObject> payrolls = command.store.select("payrolls", p -> p.getIntValue("project_id") == projectId);
        payrolls.sort((a, b) -> b.getString("month").compareTo(a.getString("month")) != 0
                ? b.getString("month").compareTo(a.getString("month")) : b.getIntValue("id") - a.getIntValue("id"));
        JSONArray page = new JSONArray();
        for (JSONObject payroll : Commands.pageOf(payrolls, command.parameters.getIntValue("page"), command.parameters.getIntValue("limit"))) {
            page.add(payrollView(command.store, payroll));
        }
        JSONObject data = new JSONObject();
        data.put("count", payrolls.size());
        data.put("pay_rolls", page);
        return data;
    }

    /**
     * Creates the payroll of payroll_form (no id) or renames it, then adds the bills' workers as rows,
     * changes the rows named in update_details and removes those in delete_detail_ids.
     */
    private static Object payrollAddOrUpdate(Command command) {
        command.account();
        JSONObject form = command.parameters.getJSONObject("payroll_form");
        if (form.getString("name") == null || form.getString("name").trim().isEmpty()) {
            throw new Refusal(2400, "请输入工资单名称", null);
        }
        JSONObject payroll = form.getIntValue("id") > 0 ? payroll(command.store, form.getIntValue("id")) : null;
        if (payroll == null) {
            payroll = new JSONObject();
            payroll.put("project_id", form.getIntValue("project_id"));
            payroll.put("status", 0);
            payroll.put("pay_type", 0);
            command.store.insert("payrolls", payroll);
        } else if (payroll.getIntValue("status") != 0) {
            throw new Refusal(2400, "工资单已提交，不能修改", null);
        }
        payroll.put("name", form.getString("name"));
        payroll.put("month", month(form.getString("month")).toString());
        int payrollId = payroll.getIntValue("id");
        JSONArray bills = command.parameters.getJSONArray("add_paybills");
        for (int i = 0; bills != null && i < bills.size(); i++) {
            int contractId = bills.getJSONObject(i).getIntValue("id");
            if (command.store.first("payroll_details", d -> d.getIntValue("payroll_id") == payrollId
                    && d.getIntValue("pay_bill_id") == contractId) == null) {
                addRow(command.store, payrollId, contractId, 0, null);
            }
        }
        JSONArray updates = command.parameters.getJSONArray("update_details");
        for (int i = 0; updates != null && i < updates.size(); i++) {
            JSONObject update = updates.getJSONObject(i);
            JSONObject detail = command.store.byId("payroll_details", update.getIntValue("id"));
            for (String field : new String[]{"amount", "acc_no", "bank_name", "acc_name"}) {
                if (detail != null && update.containsKey(field)) {
                    detail.put(field, update.get(field));
                }
            }
        }
        JSONArray deletes = command.parameters.getJSONArray("delete_detail_ids");
        if (deletes != null) {
            command.store.table("payroll_details").removeIf(d -> ((JSONObject) d).getIntValue("payroll_id") == payrollId
                    && deletes.contains(((JSONObject) d).getIntValue("id")));
        }
        JSONObject data = new JSONObject();
        data.put("payroll_id", payrollId);
        return data;
    }

    /**
     * A row for the worker of the contract: their name, team, phone and wage card.
     */
    private static void addRow(Store store, int payrollId, int contractId, double amount, String signature) {
        JSONObject contract = WorkerPaths.contractView(store, store.byId("worker_contracts", contractId));
        JSONObject card = contract.getJSONObject("wagecard");
        JSONObject detail = new JSONObject();
        detail.put("payroll_id", payrollId);
        detail.put("pay_bill_id", contractId);
        detail.put("user_id", contract.getIntValue("worker_id"));
        detail.put("acc_name", contract.getString("worker__employee__realname"));
        detail.put("acc_no", card == null ? "" : card.getString("card_num"));
        detail.put("bank_name", card == null ? "" : card.getString("bank_name"));
        detail.put("team", contract.getString("team__name"));
        detail.put("phone", contract.getString("worker__username"));
        detail.put("status", 0);
        detail.put("amount", amount);
        detail.put("signature", signature);
        store.insert("payroll_details", detail);
    }

    /**
     * A new draft with the payroll's rows; the rows of workers who have left are not copied but
     * named in remove_users.
     */
    private static Object payrollCopy(Command command) {
        command.account();
        JSONObject source = payroll(command.store, command.parameters.getIntValue("payroll_id"));
        JSONObject payroll = new JSONObject();
        payroll.put("project_id", source.getIntValue("project_id"));
        payroll.put("name", command.parameters.getString("name"));
        payroll.put("month", month(command.parameters.getString("month")).toString());
        payroll.put("status", 0);
        payroll.put("pay_type", source.getIntValue("pay_type"));
        command.store.insert("payrolls", payroll);
        JSONArray removed = new JSONArray();
        for (JSONObject detail : details(command.store, source.getIntValue("id"))) {
            JSONObject contract = command.store.byId("worker_contracts", detail.getIntValue("pay_bill_id"));
            if (contract == null || contract.getIntValue("status") != 0) {
                removed.add(detail.getIntValue("user_id"));
            } else {
                addRow(command.store, payroll.getIntValue("id"), contract.getIntValue("id"), detail.getDoubleValue("amount"), null);
            }
        }
        JSONObject data = new JSONObject();
        data.put("payroll_id", payroll.getIntValue("id"));
        data.put("remove_users", removed);
        return data;
    }

    /**
     * Deletes a draft or failed payroll with its rows.
     */
    private static Object payrollDelete(Command command) {
        command.account();
        JSONObject payroll = payroll(command.store, command.parameters.getIntValue("payroll_id"));
        if (payroll.getIntValue("status") != 0 && payroll.getIntValue("status") != 4) {
            throw new Refusal(2400, "工资单已提交，不能删除", null);
        }
        command.store.table("payroll_details").removeIf(d -> ((JSONObject) d).getIntValue("payroll_id") == payroll.getIntValue("id"));
        command.store.table("payrolls").remove(payroll);
        return new JSONObject();
    }

    /**
     * Moves the payroll from one status to the other; a submit needs rows and keeps the pay time.
     */
    private static Object changeStatus(Command command, int from, int to, String refusal) {
        command.account();
        JSONObject payroll = payroll(command.store, command.parameters.getIntValue("payroll_id"));
        if (payroll.getIntValue("status") != from) {
            throw new Refusal(2400, refusal, null);
        }
        if (to == 1 && details(command.store, payroll.getIntValue("id")).isEmpty()) {
            throw new Refusal(2400, "工资单中没有人员，不能提交", null);
        }
        payroll.put("status", to);
        payroll.put("pay_time", to == 1 ? command.parameters.getString("pay_time") : null);
        return payrollView(command.store, payroll);
    }

    /**
     * The payroll's rows, each with the pay its worker's contract gives for the month: the days of
     * the month the contract covers times its day pay.
     */
    private static Object detailsList(Command command) {
        command.account();
        JSONObject payroll = payroll(command.store, command.parameters.getIntValue("payroll_id"));
        YearMonth month = month(payroll.getString("month"));
        JSONArray rows = new JSONArray();
        for (JSONObject detail : details(command.store, payroll.getIntValue("id"))) {
            JSONObject row = (JSONObject) detail.clone();
            JSONObject contract = command.store.byId("worker_contracts", detail.getIntValue("pay_bill_id"));
            JSONArray rule = new JSONArray();
            if (contract != null) {
                LocalDate from = LocalDate.parse(contract.getString("start_day"));
                LocalDate to = LocalDate.parse(contract.getString("finish_day"));
                from = from.isBefore(month.atDay(1)) ? month.atDay(1) : from;
                to = to.isAfter(month.atEndOfMonth()) ? month.atEndOfMonth() : to;
                long days = Math.max(0, ChronoUnit.DAYS.between(from, to) + 1);
                JSONObject item = new JSONObject();
                item.put("contract_type", contract.getString("type"));
                item.put("start_day", contract.getString("start_day"));
                item.put("finish_day", contract.getString("finish_day"));
                item.put("pay_amount", contract.getDoubleValue("work_day_pay"));
                item.put("amount", days * contract.getDoubleValue("work_day_pay"));
                rule.add(item);
            }
            row.put("ref_amount_detail", rule);
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("pay_roll_details", rows);
        return data;
    }

    /**
     * The wage cards of the worker (user_id) from their contracts, paged.
     */
    private static Answer wageCards(Request request) {
        request.account();
        int workerId = Integer.parseInt(request.query.getOrDefault("user_id", "0"));
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject contract : request.store.select("worker_contracts", c -> c.getIntValue("worker_id") == workerId
                && c.getJSONObject("wagecard") != null)) {
            cards.add(contract.getJSONObject("wagecard"));
        }
        return Answer.json(200, HttpPaths.paged(request, cards));
    }

    /**
     * The pay bills of the project (one a contract of a worker on site), of a team, searched by name, paged.
     */
    private static Answer paybills(Request request) {
        request.account();
        String search = request.query.getOrDefault("search", "");
        int projectId = Integer.parseInt(request.query.getOrDefault("project_bill__project", "0"));
        int teamId = Integer.parseInt(request.query.getOrDefault("contract__team", "0"));
        List<JSONObject> bills = new ArrayList<>();
        for (JSONObject contract : request.store.select("worker_contracts", c -> c.getIntValue("project_id") == projectId
                && c.getIntValue("status") == 0 && (teamId <= 0 || c.getIntValue("team_id") == teamId))) {
            JSONObject view = WorkerPaths.contractView(request.store, contract);
            if (view.getString("worker__employee__realname").contains(search)) {
                JSONObject bill = new JSONObject();
                bill.put("id", contract.getIntValue("id"));
                bill.put("realname", view.getString("worker__employee__realname"));
                bill.put("start_day", contract.getString("start_day"));
                bill.put("finish_day", contract.getString("finish_day"));
                bill.put("contract_signed", contract.getString("signature_image") != null);
                bills.add(bill);
            }
        }
        return Answer.json(200, HttpPaths.paged(request, bills));
    }

    /**
     * The rows of an offline payroll (pay type 99), paged.
     */
    private static Answer offlineDetails(Request request) {
        request.account();
        int payrollId = Integer.parseInt(request.query.getOrDefault("payroll_id", "0"));
        return Answer.json(200, HttpPaths.paged(request, request.store.select("offline_payroll_details",
                d -> d.getIntValue("payroll_id") == payrollId)));
    }

    /**
     * Keeps a signature image and names it in the payroll (creator, supervisor) or in its row.
     */
    private static Answer signature(Request request) {
        JSONObject fields = new JSONObject();
        Part image = null;
        for (Part part : request.parts) {
            if (part.fileName == null) {
                fields.put(part.name, new String(part.bytes, java.nio.charset.StandardCharsets.UTF_8));
            } else {
                image = part;
            }
        }
        if (request.store.sessionAccount(fields.getString("sid")) == null) {
            return Answer.json(200, HttpPaths.entity(2401, "登录已失效，请重新登录", null));
        }
        String kind = request.match.group(1);
        JSONObject record = kind.equals("PayRollDetailSignature")
                ? request.store.byId("payroll_details", fields.getIntValue("payroll_detail_id"))
                : request.store.byId("payrolls", fields.getIntValue("payroll_id"));
        if (record == null || image == null) {
            return Answer.json(200, HttpPaths.entity(2400, "签名上传失败", null));
        }
        String name = "media/" + request.store.putMedia(image.fileName, image.contentType, image.bytes);
        record.put(kind.equals("PayRollDetailSignature") ? "signature"
                : kind.equals("PayRollCreatorSignature") ? "creator_signature" : "supervisor_signature", name);
        return Answer.json(200, HttpPaths.entity(StubServer.CODE_SUCCESS, "签名成功", name));
    }
}
