/*
 * Builds contract-related requests. editWorkerSignature posts a signature Bitmap with the session
 * sid through HttpUtil.postImages. performNewContract only assembles the JSON body for creating a
 * worker contract and hands the string to a PerformNetwork callback, leaving the sending to that
 * callback. Both read the sid from AppDataCache's cached user info at call time.
 */
package com.misatix.zld_face_rec_app.model.contract;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.util.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractModel {

    /**
     * 编辑工人签名
     * <p>
     *     {@link HttpUtil#postImages(String, Map, Map, HttpUtil.OnDataSuccessCallback, HttpUtil.OnDataErrorCallback)}
     * </p>
     *
     * @param bitmap              签名图片
     * @param editWorkerSignature 服务器返回成功回调
     * @param e                   服务器返回失败回调
     */
    public void editWorkerSignature(Bitmap bitmap,
                                    HttpUtil.OnDataSuccessCallback editWorkerSignature,
                                    HttpUtil.OnDataErrorCallback e) {

        Map<String, String> params;
        // Text parameters and images travel in separate maps; postImages receives both together
        // with the caller's success and error callbacks, which this method passes on untouched.
        String httpPath = Environment.getInstance().getHttpUrl() + "/workerSignature/";
        params = new HashMap<>();
        params.put("sid", AppDataCache.getUserInfo().getSid());
        Map<String, Bitmap> images = new HashMap<>();
        images.put("signatureImg", bitmap);

        HttpUtil.postImages(httpPath, params, images, editWorkerSignature, e);
    }


    /**
     * 执行并发布一份新的合同
     *
     * @param contract 需要发布的合同参数
     * @param perform  Http请求回调
     */
    public void performNewContract(PerformNewContractEntity contract,
                                   PerformNetwork perform) {

        // The body has the shape
        // {"command":{"path":"workflow.consumer.ProcessCreate"},"parameters":{sid, flow_name,
        // worker_contract, and optionally work_time_pay or work_piece_pay}}. object becomes the
        // command, json the parameters and cc the worker_contract; the imported JSONObject is the
        // same fastjson class as the fully qualified one.
        JSONObject object = new JSONObject();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("sid", AppDataCache.getUserInfo().getSid());
        json.put("flow_name", "sign_worker_contract");

        //开始如下参数设置
        com.alibaba.fastjson.JSONObject cc = new com.alibaba.fastjson.JSONObject();
        cc.put("start_day", contract.getStartDay());
        cc.put("pay_day", contract.getPayDay());
        cc.put("team_id", contract.getTeamId());
        cc.put("is_inout", false);
        // The entity's contractId is sent as inout_id, while is_inout is the literal false.
        cc.put("inout_id", contract.getContractId());
        cc.put("signature_id", contract.getSignatureId());
        cc.put("worktype_id", contract.getWorktypeId());
        cc.put("worker_id", contract.getWorkerId());
        cc.put("term_type", contract.getTermType());         //无固定期限填0 固定期限填1
        cc.put("payment_method", contract.getPayType());

        //期限内
        if (contract.getTermType() == 1) {
            // finish_day goes out only for a fixed term (termType 1); with termType 0 the key is
            // left out even if finishDay is set.
            cc.put("finish_day", contract.getFinishDay());
        }
        //基本工资
        if (contract.getPayType() == 1) {
            // basic_salary goes out only when payType is 1, matching the rule stated on
            // PerformNewContractEntity.basicSalary; any other payType drops it.
            cc.put("basic_salary", contract.getBasicSalary());
        }
        //补充协议
        if (!TextUtils.isEmpty(contract.getAdditionalContent())) {
            // Null or empty additional content leaves the key out rather than sending an empty
            // string.
            cc.put("additional_content", contract.getAdditionalContent());
        }
        //上下班时间
        cc.put("morning_time_on_duty", "08:00");
        cc.put("morning_time_off_duty", "18:00");

        JSONArray arr = null;

        // Only contract types 0, 1 and 3 add a pay array. Type 2 and the entity's default of -1
        // fall to default and send worker_contract alone, and a null or empty list also leaves the
        // array key out.
        switch (contract.getContractType()) {
            case 0:
                List<PerformNewContractEntity.WorkTimePay> timePayList = contract.getWorkTimePayList();
                if (timePayList != null && !timePayList.isEmpty()) {
                    arr = new JSONArray();
                    for (PerformNewContractEntity.WorkTimePay timePay : timePayList) {
                        com.alibaba.fastjson.JSONObject timePayJson = new com.alibaba.fastjson.JSONObject();
                        // The unit is fixed by the contract type (hour here, day in case 1), so
                        // the timeUnit stored on each WorkTimePay is not sent.
                        timePayJson.put("time_unit", "小时");
                        timePayJson.put("pay_mount", timePay.getPayMount());
                        if (!TextUtils.isEmpty(timePay.getContent())) {
                            timePayJson.put("content", timePay.getContent());
                        }
                        arr.add(timePayJson);
                    }
                    json.put("work_time_pay", arr);
                }
                break;
            case 1:
                List<PerformNewContractEntity.WorkTimePay> timePayList1 = contract.getWorkTimePayList();
                if (timePayList1 != null && !timePayList1.isEmpty()) {
                    arr = new JSONArray();
                    for (PerformNewContractEntity.WorkTimePay timePay : timePayList1) {
                        com.alibaba.fastjson.JSONObject timePayJson = new com.alibaba.fastjson.JSONObject();
                        timePayJson.put("time_unit", "天");
                        timePayJson.put("pay_mount", timePay.getPayMount());
                        if (!TextUtils.isEmpty(timePay.getContent())) {
                            timePayJson.put("content", timePay.getContent());
                        }
                        arr.add(timePayJson);
                    }
                    json.put("work_time_pay", arr);
                }
                break;
            case 3:
                List<PieceEntity> piecePayList = contract.getWorkPiecePayList();
                if (piecePayList != null && !piecePayList.isEmpty()) {
                    arr = new JSONArray();
                    for (PieceEntity piece : piecePayList) {
                        JSONObject pieceJson = new JSONObject();
                        pieceJson.put("unit", piece.getUnit());
                        pieceJson.put("pay_mount", piece.getPrice());
                        // A null or empty number is sent as "1"; for example a piece with price
                        // "30" and no number yields pay_mount "30", num "1", and a location key
                        // only when an address is set.
                        pieceJson.put("num", TextUtils.isEmpty(piece.getNumber()) ? "1" : piece.getNumber());
                        pieceJson.put("name", piece.getName());
                        if (!TextUtils.isEmpty(piece.getAddress())) {
                            pieceJson.put("location", piece.getAddress());
                        }
                        arr.add(pieceJson);
                    }
                    json.put("work_piece_pay", arr);
                }
                break;
            default:
        }

        //结束设置参数
        json.put("worker_contract", cc);

        object.put("path", "workflow.consumer.ProcessCreate");
        JSONObject params = new JSONObject();
        params.put("command", object);
        params.put("parameters", json);
        // The serialized string goes to the callback at once and the method returns nothing, so
        // any result is reported only through what perform does.
        perform.perform(params.toJSONString());
    }
}
