/*
 * Carries every input for creating a worker contract, which ContractModel.performNewContract turns
 * into its request body. contractType picks whether workTimePayList, workPiecePayList or neither
 * is sent, and termType and payType decide whether finishDay and basicSalary go out. The static
 * converters work the other way for the pay arrays, rebuilding WorkTimePay and PieceEntity lists
 * from JSON text with the keys the model writes. Through getStringFromJson and their own catch
 * blocks, the converters never throw an Exception.
 */
package com.misatix.zld_face_rec_app.model.contract;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cytelio.ZldLog.ZldLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerformNewContractEntity implements Serializable {

    /**
     * Log tag shared by both converters and getStringFromJson.
     */
    private static final String TAG = "PerformNewContractEntity";
    /**
     * Fixed at 42 so compatible field changes keep Java serialization accepting earlier streams;
     * the nested lists must hold Serializable elements for writing to succeed.
     */
    static final long serialVersionUID = 42L;
    /**
     * 签署日期
     */
    private String startDay;
    /**
     * 过期日期
     */
    private String finishDay;
    /**
     * 按月合同放款日
     */
    private int payDay;
    /**
     * 班组编号
     */
    private int teamId;
    /**
     * contractId = 0时为岗位变更，contractId != 0时为合同变更。包括不变为0
     */
    private int contractId;
    /**
     * 工种编号
     */
    private int worktypeId;
    /**
     * 工人编号
     */
    private String workerId;
    /**
     * 合同类型：0 计时合同 1 计日合同 2 计量合同 3 包工合同
     */
    private int contractType = -1;
    /**
     * 合同期限：0无固定期限，1期限内
     */
    private int termType;
    /**
     * 1 月薪
     * 0 按工单
     */
    private int payType;
    /**
     * 固定月工资. 注意如果 {@code payType} 不为 {@code 1}，则不需要添加该字段
     */
    private String basicSalary;
    /**
     * 电子签名编号
     */
    private String signatureId;
    /**
     * 补充条款内容
     */
    private String additionalContent;
    /**
     * 合同类型为计时工时或计日合同时的工时结构
     */
    private List<WorkTimePay> workTimePayList;
    /**
     * 合同类型为包工合同的包工结构
     */
    private List<PieceEntity> workPiecePayList;

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(String finishDay) {
        this.finishDay = finishDay;
    }

    public int getPayDay() {
        return payDay;
    }

    public void setPayDay(int payDay) {
        this.payDay = payDay;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getWorktypeId() {
        return worktypeId;
    }

    public void setWorktypeId(int worktypeId) {
        this.worktypeId = worktypeId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Returns -1 until set, which matches no case in performNewContract's switch, so an unset type
     * sends no pay array.
     */
    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public List<WorkTimePay> getWorkTimePayList() {
        return workTimePayList;
    }

    public void setWorkTimePayList(List<WorkTimePay> workTimePayList) {
        this.workTimePayList = workTimePayList;
    }

    public List<PieceEntity> getWorkPiecePayList() {
        return workPiecePayList;
    }

    public void setWorkPiecePayList(List<PieceEntity> workPiecePayList) {
        this.workPiecePayList = workPiecePayList;
    }

    public String getAdditionalContent() {
        return additionalContent;
    }

    public void setAdditionalContent(String additionalContent) {
        this.additionalContent = additionalContent;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getBasicSalary() {
        return basicSalary;
    }

    public void setBasicSalary(String basicSalary) {
        this.basicSalary = basicSalary;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    /**
     * 将传来的字符串解析成集合
     *
     * @param timePayJson json字符串
     * @return List<WorkTimePay>
     */
    public static List<WorkTimePay> convertTimePayStringToList(String timePayJson) {
        // Parses the text as a JSON array and maps each element to a WorkTimePay. For example
        // [{"pay_mount":"20","time_unit":"","content":"x"}] gives one entry with payMount "20",
        // content "x" and the hour unit, since an empty time_unit falls back to it. Any exception
        // while parsing or iterating is logged and the list built so far is returned, so bad input
        // yields an empty or partial list.
        List<WorkTimePay> timePayList = new ArrayList<>();
        try {
            //开始解析
            JSONArray timePayArr = JSON.parseArray(timePayJson);
            for (int i = 0; i < timePayArr.size(); i++) {
                JSONObject timePay = timePayArr.getJSONObject(i);
                WorkTimePay temp = new WorkTimePay();
                // Values come through getStringFromJson, so a JSONException on one key stores ""
                // for that key instead of ending the loop.
                temp.setPayMount(getStringFromJson(timePay, "pay_mount"));
                String timeUnit = getStringFromJson(timePay, "time_unit");
                temp.setTimeUnit(TextUtils.isEmpty(timeUnit) ? "小时" : timeUnit);
                temp.setContent(getStringFromJson(timePay, "content"));
                timePayList.add(temp);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "convertTimePayStringToList()", e);
        }
        return timePayList;
    }

    /**
     * 将传来的字符串解析成集合
     *
     * @param piecePayJson json字符串
     * @return List<PieceEntity>
     */
    public static List<PieceEntity> convertPiecePayStringToList(String piecePayJson) {
        // Reads the keys performNewContract writes, mapping location to address, num to number and
        // pay_mount to price; unlike that method, an empty num is not replaced by "1" here.
        // Failures are handled as in convertTimePayStringToList, returning whatever was parsed
        // before the error.
        List<PieceEntity> piecePayList = new ArrayList<>();
        try {
            //开始解析
            JSONArray pieceArr = JSON.parseArray(piecePayJson);
            for (int i = 0; i < pieceArr.size(); i++) {
                JSONObject pieceObj = pieceArr.getJSONObject(i);
                PieceEntity tempImpl = new PieceEntity();
                tempImpl.setName(getStringFromJson(pieceObj, "name"));
                tempImpl.setAddress(getStringFromJson(pieceObj, "location"));
                tempImpl.setNumber(getStringFromJson(pieceObj, "num"));
                tempImpl.setPrice(getStringFromJson(pieceObj, "pay_mount"));
                tempImpl.setUnit(getStringFromJson(pieceObj, "unit"));
                piecePayList.add(tempImpl);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "convertTimePayStringToList()", e);
        }
        return piecePayList;
    }

    /**
     * 获取{@code JSONObject}对象对应的字符串
     *
     * @param object json对象
     * @param key    属性名
     * @return json属性名对应的字符串
     */
    private static String getStringFromJson(JSONObject object, String key) {
        // Only JSONException is caught and turned into ""; any other exception, such as a
        // NullPointerException from a null object, reaches the caller's catch and ends its loop.
        try {
            return object.getString(key);
        } catch (JSONException e) {
            ZldLog.e(TAG, "getStringFromJson()", e);
        }
        return "";
    }

    /**
     * One hourly or daily pay rate; the converter fills all three fields from JSON, while
     * performNewContract sends only payMount and content and takes the unit from the contract
     * type.
     */
    public static class WorkTimePay implements Serializable {
        static final long serialVersionUID = 42L;
        /**
         * 时间单位：固定薪资：默认{@code 月}，计时薪资：默认{@code 小时}，计日薪资：默认{@code 天}
         */
        private String timeUnit = "小时";
        /**
         * 小时工费单价/日工费单价
         */
        private String payMount;
        /**
         * 补充说明：固定基本工资时无用
         */
        private String content;

        /**
         * Keeps the hour default, which then changes only through setTimeUnit.
         */
        public WorkTimePay() {}

        /**
         * Stores the three values as given, including null, with no fallback to the hour default.
         */
        public WorkTimePay(String timeUnit, String payMount, String content) {
            this.timeUnit = timeUnit;
            this.payMount = payMount;
            this.content = content;
        }

        public String getTimeUnit() {
            return timeUnit;
        }

        public void setTimeUnit(String timeUnit) {
            this.timeUnit = timeUnit;
        }

        public String getPayMount() {
            return payMount;
        }

        public void setPayMount(String payMount) {
            this.payMount = payMount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
