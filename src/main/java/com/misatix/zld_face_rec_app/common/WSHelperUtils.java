/*
 * Builds the JSON requests that screens send over the shared WebSocket and turns server answers
 * back into CommonEntity objects, which ZLDApplication's checkError uses to sort successes from
 * errors. Each public builder starts its parameters empty, from sidParameters or from
 * projectParameters, adds its own fields, names its path with getCommand and wraps both with
 * build. The sid and project id are read from AppDataCache at the moment a builder runs, so
 * login-bound builders need a logged-in user and project builders also need a chosen project.
 * Nothing is sent here; callers pass the returned object to the socket.
 */
package com.misatix.zld_face_rec_app.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.cytelio.common.CommonEntity;

import java.util.List;

/**
 * Reads the server's WebSocket answers and builds the commands the screens send. Every command is
 * {"command":{"path":…,"unique":…},"parameters":{…}}; the answer carries the same command back
 * with code, msg and data. Commands that need a login carry the cached sid, and project commands
 * the cached project id.
 */
public class WSHelperUtils {

    /**
     * Reads an answer (the TextResponse listeners get, or its text) into a CommonEntity whose
     * data is the JSON text of the answer's data. Returns null when the text is no JSON object.
     */
    public static <T> CommonEntity<String> getEntityFromResponse(T response) {
        // Any argument that is not a TextResponse is cast to String, so a value of another type
        // throws ClassCastException here rather than reaching the try block and returning null.
        String text = response instanceof TextResponse ? ((TextResponse) response).getResponseData() : (String) response;
        try {
            // The anonymous TypeReference subclass keeps the full generic type
            // CommonEntity<String>, which erasure would otherwise drop, so fastjson types the data
            // field as String.
            return JSON.parseObject(text, new TypeReference<CommonEntity<String>>() {
            });
        } catch (JSONException e) {
            // Returning null instead of throwing lets checkError in ZLDApplication treat text it
            // cannot parse as no error, so such an answer reaches listeners as a normal response.
            return null;
        }
    }

    /**
     * The path of the command an error belongs to: read from the server's answer, or from the
     * request that could not be sent.
     */
    public static String getPath(ErrorResponse errorResponse) {
        CommonEntity<String> entity = getEntityFromResponse(errorResponse.getResponseData());
        // A parse failure and an answer without a command both give null, so callers must allow
        // for a null path.
        return entity == null || entity.getCommand() == null ? null : entity.getCommand().getPath();
    }

    /**
     * Each call returns a new object, so the unique that the private overload adds never leaks
     * into another request's command.
     */
    public static JSONObject getCommand(String path) {
        JSONObject command = new JSONObject();
        command.put("path", path);
        return command;
    }

    /**
     * Only commands whose answers a caller must match back to one request take this overload.
     */
    private static JSONObject getCommand(String path, String unique) {
        JSONObject command = getCommand(path);
        command.put("unique", unique);
        return command;
    }

    /**
     * JSONObject stores the parameters by reference, so anything put into them after build still
     * shows in the request.
     */
    private static JSONObject build(JSONObject command, JSONObject parameters) {
        JSONObject request = new JSONObject();
        request.put("command", command);
        request.put("parameters", parameters);
        return request;
    }

    private static JSONObject sidParameters() {
        JSONObject parameters = new JSONObject();
        // The user info is used without a null check, so calling this before login has filled the
        // cache ends in a NullPointerException.
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        return parameters;
    }

    private static JSONObject projectParameters() {
        // Starting from sidParameters means every project command carries both the sid and the
        // project id.
        JSONObject parameters = sidParameters();
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        return parameters;
    }

    // ---------------------------------------- 账号 ----------------------------------------

    /**
     * 员工注册
     */
    public static JSONObject getEmployeeRegister(String realname, int companyId, String phone, String sms, String password) {
        // Registration starts from an empty object, not sidParameters, since no user is logged in
        // yet; the phone number travels under the key username.
        JSONObject parameters = new JSONObject();
        parameters.put("realname", realname);
        parameters.put("company_id", companyId);
        parameters.put("username", phone);
        parameters.put("sms", sms);
        parameters.put("password", password);
        return build(getCommand(Api.EMPLOYEE_REG), parameters);
    }

    /**
     * 重置密码
     */
    public static JSONObject resetPassword(String phone, String sms, String password) {
        // Like registration, this needs no login, so no sid is added.
        JSONObject parameters = new JSONObject();
        parameters.put("username", phone);
        parameters.put("sms", sms);
        parameters.put("password", password);
        return build(getCommand(Api.RESET_PASSWORD), parameters);
    }

    /**
     * 校验旧手机号的验证码
     */
    public static JSONObject checkOldPhone(String phone, String sms) {
        JSONObject parameters = sidParameters();
        parameters.put("username", phone);
        parameters.put("sms", sms);
        return build(getCommand(Api.CHECK_OLD_PHONE), parameters);
    }

    /**
     * 更换手机号
     */
    public static JSONObject changePhone(String oldPhone, String oldSms, String newPhone, String newSms) {
        // The old phone with its code and the new phone with its code go in one command, so the
        // change succeeds or fails as a whole.
        JSONObject parameters = sidParameters();
        parameters.put("username", oldPhone);
        parameters.put("sms", oldSms);
        parameters.put("new_username", newPhone);
        parameters.put("new_sms", newSms);
        return build(getCommand(Api.CHANGE_PHONE), parameters);
    }

    // ---------------------------------------- 消息 ----------------------------------------

    public static JSONObject getMessageList(int page, int limit) {
        // Page and limit go to the server as given; this code checks neither for range.
        JSONObject parameters = sidParameters();
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.MESSAGE_LIST), parameters);
    }

    public static JSONObject getUnreadMsgCount() {
        return build(getCommand(Api.UNREAD_MSG_COUNT), sidParameters());
    }

    /**
     * The unique comes back with the answer, so the caller can tell its answers apart.
     */
    public static JSONObject readMsgContent(int id, String unique) {
        JSONObject parameters = sidParameters();
        parameters.put("id", id);
        return build(getCommand(Api.READ_MSG_CONTENT, unique), parameters);
    }

    public static JSONObject setMessageRead(String unique, List<Integer> ids) {
        JSONObject parameters = sidParameters();
        // Shares its path with setAllMessageRead; only the presence of ids instead of the all flag
        // tells the server which messages to mark.
        parameters.put("ids", ids);
        return build(getCommand(Api.MESSAGE_ALL_READ, unique), parameters);
    }

    public static JSONObject setAllMessageRead(String unique) {
        JSONObject parameters = sidParameters();
        parameters.put("all", true);
        return build(getCommand(Api.MESSAGE_ALL_READ, unique), parameters);
    }

    // ---------------------------------------- 审批 ----------------------------------------

    /**
     * 0 for id, type or projectId means no filter by it.
     */
    public static JSONObject requestList(int id, int type, int projectId, int page, int limit, String unique) {
        // The project id is passed in rather than taken from projectParameters, so the filter can
        // name a project other than the cached one, or 0 for none.
        JSONObject parameters = sidParameters();
        parameters.put("request_id", id);
        parameters.put("type", type);
        parameters.put("project_id", projectId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.REQUEST_LIST, unique), parameters);
    }

    // ---------------------------------------- 班组、合同 ----------------------------------------

    public static JSONObject getTeamList() {
        // Needs no fields beyond sid and project id, so the team list is always that of the cached
        // project.
        return build(getCommand(Api.TEAM_LIST), projectParameters());
    }

    /**
     * 终止合同
     */
    public static JSONObject exitContract(int contractId) {
        JSONObject parameters = projectParameters();
        parameters.put("worker_contract_id", contractId);
        return build(getCommand(Api.WORKER_CONTRACT_TERMINATE), parameters);
    }

    // ---------------------------------------- 考勤卡、定位卡 ----------------------------------------

    /**
     * A teamId of -1 and empty texts mean no filter.
     */
    public static JSONObject attendanceCardList(int teamId, String card, String realname) {
        JSONObject parameters = projectParameters();
        parameters.put("team_id", teamId);
        parameters.put("card", card);
        parameters.put("realname", realname);
        return build(getCommand(Api.ATTENDANCE_CARD_LIST), parameters);
    }

    /**
     * A teamId of -1 and empty texts mean no filter.
     */
    public static JSONObject locationCardList(int teamId, String card, String realname) {
        // The parameters match attendanceCardList exactly; only the path decides which card list
        // comes back.
        JSONObject parameters = projectParameters();
        parameters.put("team_id", teamId);
        parameters.put("card", card);
        parameters.put("realname", realname);
        return build(getCommand(Api.LOCATION_CARD_LIST), parameters);
    }

    // ---------------------------------------- 考勤 ----------------------------------------

    /**
     * 考勤异常列表. Empty lists and a null realname mean no filter.
     */
    public static JSONObject attendResultList(String date, List<Integer> userIds, List<Integer> teamIds, String realname, int page, int limit) {
        JSONObject parameters = projectParameters();
        parameters.put("date", date);
        // The lists are put as they are; fastjson writes them as JSON arrays, so an empty list is
        // sent as [].
        parameters.put("user_ids", userIds);
        parameters.put("team_ids", teamIds);
        parameters.put("realname", realname);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.ATTEND_RESULT_LIST), parameters);
    }

    /**
     * 进出记录. A contractId of -1 means no filter by contract.
     */
    public static JSONObject attendanceInstanceList(String date, List<Integer> userIds, int contractId, int page, int limit) {
        JSONObject parameters = projectParameters();
        parameters.put("date", date);
        parameters.put("user_ids", userIds);
        parameters.put("worker_contract_id", contractId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.ATTEND_INSTANCE_LIST), parameters);
    }

    /**
     * 考勤修正记录
     */
    public static JSONObject amendAttendRecordList(String date, List<Integer> userIds, int contractId, int page, int limit) {
        // Takes the same fields as attendanceInstanceList; only the path differs.
        JSONObject parameters = projectParameters();
        parameters.put("date", date);
        parameters.put("user_ids", userIds);
        parameters.put("worker_contract_id", contractId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.AMEND_RECORD_LIST), parameters);
    }

    /**
     * 工人月度考勤. A teamId of -1 means all teams.
     */
    public static JSONObject monthlyWorkerAttendList(String month, String realname, int teamId, int page, int limit) {
        JSONObject parameters = projectParameters();
        parameters.put("month", month);
        parameters.put("realname", realname);
        parameters.put("team_id", teamId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.MONTHLY_WORKER_ATTEND_LIST), parameters);
    }

    /**
     * 职员月度考勤
     */
    public static JSONObject monthlyEmployeeAttendList(String year, String month, String realname, int page, int limit) {
        JSONObject parameters = projectParameters();
        // Year and month are separate strings here, while the worker variant takes a single month
        // string.
        parameters.put("year", year);
        parameters.put("month", month);
        parameters.put("realname", realname);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return build(getCommand(Api.MONTHLY_EMPLOYEE_ATTEND_LIST), parameters);
    }

    /**
     * 职员某月的考勤明细
     */
    public static JSONObject monthlyEmployeeDetail(int userId, String year, String month) {
        JSONObject parameters = projectParameters();
        parameters.put("user_id", userId);
        parameters.put("year", year);
        parameters.put("month", month);
        return build(getCommand(Api.EMPLOYEE_ATTEND_DETAIL), parameters);
    }

    /**
     * 工人某月的考勤日历
     */
    public static JSONObject monthlyWorkerAttendSheetDetail(int contractId, String month) {
        JSONObject parameters = projectParameters();
        // The worker is named by contract id rather than user id, unlike monthlyEmployeeDetail.
        parameters.put("worker_contract_id", contractId);
        parameters.put("month", month);
        return build(getCommand(Api.ATTEND_SHEET_DETAIL), parameters);
    }

    // ---------------------------------------- 工资单 ----------------------------------------

    public static JSONObject getPayrollDetailList(int payrollId) {
        JSONObject parameters = projectParameters();
        parameters.put("payroll_id", payrollId);
        return build(getCommand(Api.PAYROLL_DETAIL_LIST), parameters);
    }

    /**
     * Adds the chosen workers' bills to the payroll.
     */
    public static JSONObject addWorkerToPayRoll(int payrollId, String name, String month, List<PaybillListEntity.ResultsBean> paybills) {
        JSONObject parameters = payrollParameters(payrollId, name, month);
        // fastjson serializes the paybill beans through their getters, so what the server receives
        // follows those bean classes.
        parameters.put("add_paybills", paybills);
        return build(getCommand(Api.PAYROLL_ADD_UPDATE), parameters);
    }

    /**
     * This and the add and delete builders share one path; which of add_paybills, update_details
     * or delete_detail_ids is present tells the server what to change.
     */
    public static JSONObject updateWorkerFromPayRoll(int payrollId, String name, String month, List<PayrollDetailListEntity.PayRollDetailsBean> details) {
        JSONObject parameters = payrollParameters(payrollId, name, month);
        parameters.put("update_details", details);
        return build(getCommand(Api.PAYROLL_ADD_UPDATE), parameters);
    }

    public static JSONObject deleteWorkerFromPayRoll(int payrollId, String name, String month, List<Integer> detailIds) {
        // Name and month are sent with a delete too, because payrollParameters always fills the
        // whole payroll_form.
        JSONObject parameters = payrollParameters(payrollId, name, month);
        parameters.put("delete_detail_ids", detailIds);
        return build(getCommand(Api.PAYROLL_ADD_UPDATE), parameters);
    }

    /**
     * The payroll goes under payroll_form, as when a payroll is created.
     */
    private static JSONObject payrollParameters(int payrollId, String name, String month) {
        JSONObject payrollForm = new JSONObject();
        payrollForm.put("id", payrollId);
        payrollForm.put("name", name);
        payrollForm.put("month", month);
        // The project id sits inside payroll_form; the top level built from sidParameters carries
        // only the sid and the form.
        payrollForm.put("project_id", AppDataCache.getProjectBean().getId());
        JSONObject parameters = sidParameters();
        parameters.put("payroll_form", payrollForm);
        return parameters;
    }
}
