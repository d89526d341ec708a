/*
 * Drives the edit-contract screen. On start it sends websocket requests to check for an unfinished
 * contract (only when coming from the approach flow), to load the old contract by id and to load
 * the worker's marking summary. The replies come back through notifyCommonResponse, which
 * dispatches on the command path. Confirming runs a staged chain: upload the drawn signature, send
 * the contract over the websocket, upload the attachments over HTTP, then post the success event
 * and close the screen. The flags contractSuccess and signatureSuccess record how far the chain
 * got, so pressing confirm again resumes at the first unfinished stage.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.UpdateFaceListEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.ContractModel;
import com.misatix.zld_face_rec_app.model.contract.DetectIsRegOrHasContractEntity;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.model.contract.MarkingSummaryEntity;
import com.misatix.zld_face_rec_app.model.contract.PerformNewContractEntity;
import com.misatix.zld_face_rec_app.model.contract.PieceEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditContractPresenterImpl implements IEditContract.Presenter {

    private static final String TAG = "EditContractPresenterImpl";

    private Activity mContext;
    private IEditContract.View mEditContractView;
    private EditContractIntentEntity mEditContractIntentEntity;
    private ContractModel mContractModel;

    /**
     * Set to true only by the ProcessCreate reply. Once true, a later confirm press goes straight
     * to the attachment upload.
     */
    private boolean contractSuccess = false;
    /**
     * Set to true once the signature upload returns a parseable id, and also by the ProcessCreate
     * reply. Reset to false on every signature failure so the next confirm re-uploads the image.
     */
    private boolean signatureSuccess = false;

    /**
     * Filled only by the signature upload callback, and attached to every contract submission; it
     * stays null when no signature was drawn.
     */
    private String signatureId;//合同签名id，可能为空，就没有签名
    /**
     * Taken from the WorkerContract_id field of the ProcessCreate reply. Attachments are sent
     * under this id, so they cannot be uploaded before that reply arrives.
     */
    private String contractId;//合同id

    /**
     * Both flags start false, so the first confirm always begins with the signature or contract
     * stage.
     */
    public EditContractPresenterImpl(Activity mContext, IEditContract.View editContractView,
                                     EditContractIntentEntity mEditContractIntentEntity) {
        this.mContext = mContext;
        this.mEditContractView = editContractView;
        this.mEditContractIntentEntity = mEditContractIntentEntity;
        mContractModel = new ContractModel();
        contractSuccess = false;
        signatureSuccess = false;
    }

    /**
     * Sends up to three independent websocket requests whose replies arrive later in any order.
     * The start date is set at once from the intent's contract, while the full form is filled only
     * when the old-contract reply comes in. It does nothing if the view is already gone.
     */
    @Override
    public void initData() {
        if (null != mEditContractView) {
            if (mEditContractIntentEntity.isFromApproach()) {
                checkHaveContract();
            }
            getOldContract();
            getMarkingSummary();
            if (null != mEditContractIntentEntity.getContract()) {
                mEditContractView.setContractStartDate(mEditContractIntentEntity.getContract().getStart_day());
            }
        }
    }


    /**
     * 检测当前用户是否有未终止的合同
     */
    private void checkHaveContract() {
        // The request carries no unique tag, so its reply is matched by path alone in
        // notifyCommonResponse.
        JSONObject requestJson = new JSONObject();
        JSONObject cmdJson = new JSONObject();

        JSONObject parameters = new JSONObject();

        cmdJson.put("path", "operation.consumer.DetectIsRegOrHasContract");
        parameters.put("user_id", mEditContractIntentEntity.getWorkerId());

        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("sid", AppDataCache.getUserInfo().getSid());

        requestJson.put("command", cmdJson);
        requestJson.put("parameters", parameters);
        WebSocketHandler.getDefault().send(requestJson.toJSONString());
    }


    /**
     * 获取要编辑的老合同
     */
    private void getOldContract() {
        // A contract id of -1 means there is no old contract, so nothing is sent and no progress
        // dialog appears.
        if (-1 != mEditContractIntentEntity.getContractId()) {
            // The WorkerContractList reply that carries the matching unique tag closes this
            // dialog.
            mEditContractView.showRoundProgressDialog();
            JSONObject contractCmd = new JSONObject();
            contractCmd.put("path", "project.consumer.WorkerContractList");
            // notifyCommonResponse checks this tag so it can ignore WorkerContractList replies
            // requested elsewhere.
            contractCmd.put("unique", "work_contract_list_edit_contract_unique");

            JSONObject parameters = new JSONObject();
            parameters.put("sid", AppDataCache.getUserInfo().getSid());
            parameters.put("project_id", AppDataCache.getProjectBean().getId());
            parameters.put("with_charkt_value", false);
            parameters.put("worker_contract_id", mEditContractIntentEntity.getContractId());
            JSONObject request = new JSONObject();
            request.put("command", contractCmd);
            request.put("parameters", parameters);
            WebSocketHandler.getDefault().send(request.toJSONString());
        }
    }


    /**
     * 获取评分汇总
     */
    private void getMarkingSummary() {
        // Fire-and-forget: the reply is parsed in notifyCommonResponse, and a parse failure is
        // only logged.
        JSONObject command = new JSONObject();
        command.put("path", "employee.consumer.MarkingSummary");
        JSONObject parameter = new JSONObject();
        parameter.put("sid", AppDataCache.getUserInfo().getSid());
        parameter.put("user_id", mEditContractIntentEntity.getWorkerId());
        JSONObject jsonObjectManister = new JSONObject();
        jsonObjectManister.put("command", command);
        jsonObjectManister.put("parameters", parameter);
        WebSocketHandler.getDefault().send(jsonObjectManister.toJSONString());
    }


    /**
     * For example, a first press with a signature drawn uploads the signature and returns, and the
     * signature callback then submits the contract. With no signature drawn, the path is empty, so
     * it falls through to uploadContract with signatureId still null.
     */
    @Override
    public void onEnsureClick(PerformNewContractEntity performNewContractEntity) {
        if (null == mEditContractView) {
            return;
        }
        if (!signatureSuccess) {//还未上传电子签名
            if (!TextUtils.isEmpty(mEditContractView.getSignatureImagePath())) {//用户签名了
                mEditContractView.showRoundProgressDialog();
                mEditContractView.showToastMessage("正在上传电子签名");
                uploadWorkerSignature(performNewContractEntity);
                return;
            }
        }

        if (contractSuccess) {//合同已成功
            // The list counts as having attachments only with more than one entry; a list of
            // exactly one entry finishes the screen directly.
            if (null != mEditContractView.getAccessoryList() && (mEditContractView.getAccessoryList().size() > 1)) {//存在附件
                mEditContractView.showRoundProgressDialog();
                mEditContractView.showToastMessage("正在上传附件");
                uploadAccessory();
            } else {//合同没有附件,不需要
                editContractSuccess();
            }
        } else {
            // This branch is also taken when a contract submission never succeeded, so a retry
            // resends the contract with the current signatureId.
            uploadContract(performNewContractEntity);
        }
    }


    @Override
    public void notifyCommonResponse(String cmd, CommonEntity<String> commonEntity) {
        // Both flags are set here so that, if the attachment upload fails, the next confirm goes
        // straight to uploadAccessory.
        if (TextUtils.equals(cmd, "workflow.consumer.ProcessCreate")) {
            EventBus.getDefault().post(new UpdateFaceListEvent());
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
            contractSuccess = true;
            signatureSuccess = true;
            // contractId must be set before uploadAccessory runs, because the attachment request
            // sends it as its id.
            contractId = JSON.parseObject(commonEntity.getData()).getString("WorkerContract_id");

            mEditContractView.showToastMessage("合同签订成功");
            if (null != mEditContractView.getAccessoryList() && (mEditContractView.getAccessoryList().size() > 1)) {//存在附件
                // The progress dialog is left open here; the uploadAccessory callbacks close it.
                uploadAccessory();
            } else {//合同没有附件,不需要
                mEditContractView.closeRoundProgressDialog();
                editContractSuccess();
            }
        } else if (TextUtils.equals(cmd, "employee.consumer.MarkingSummary")) {//年龄和传递过来的评分
            // A malformed reply leaves the marking summary and age on the view unchanged.
            try {
                MarkingSummaryEntity summaryEntity = JSON.parseObject(commonEntity.getData(),
                        new TypeReference<MarkingSummaryEntity>() {
                        });
                mEditContractView.setupMarkingSummaryAndAge(summaryEntity);
            } catch (Exception e) {
                ZldLog.e(TAG, "notifyCommonResponse()", e);
            }
        } else if (TextUtils.equals(cmd, "project.consumer.WorkerContractList")
                && !TextUtils.isEmpty(commonEntity.getCommand().getUnique())
                && TextUtils.equals("work_contract_list_edit_contract_unique", commonEntity.getCommand().getUnique())) {
            mEditContractView.closeRoundProgressDialog();
            // The worker_contract array is re-serialized and parsed again. Only its first element
            // fills the form, and an empty array leaves the form untouched.
            JSONArray contractArray = JSON.parseObject(JSON.parseObject(commonEntity.getData())
                    .getJSONArray("worker_contract").toJSONString(), new TypeReference<JSONArray>() {
            });
            if (null != contractArray && contractArray.size() > 0) {
                JSONObject contract = contractArray.getJSONObject(0);
                mEditContractView.fillContractFromOld(JSON.parseObject(contract.toJSONString(),
                        new TypeReference<WorkerContractEntity.WorkerContractBean>() {
                        }));
            }

        } else if (TextUtils.equals(cmd, "operation.consumer.DetectIsRegOrHasContract")) {
            DetectIsRegOrHasContractEntity detectEntity = JSON.parseObject(commonEntity.getData(),
                    new TypeReference<DetectIsRegOrHasContractEntity>() {
                    });
            // The blocking dialog appears only when the reply reports an existing contract.
            if (detectEntity.isHasContract()) {
                showHaveContractDialog(detectEntity.getData());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The upload callbacks check mEditContractView for null and return early once the screen
        // is destroyed.
        mContext = null;
        mEditContractView = null;
    }


    /**
     * 上传工人电子签名，获得签名ID后上传合同
     */
    private void uploadWorkerSignature(PerformNewContractEntity performNewContractEntity) {
        // The image is decoded from the signature file path and handed to the model, which reports
        // back through one success and one failure callback.
        signatureSuccess = false;
        mContractModel.editWorkerSignature(ImageLoader.decodeFile(mEditContractView.getSignatureImagePath()),
                (haveSignatureEntity, msg) -> {
                    if (null == mEditContractView) {
                        return;
                    }
                    // Cleared so the contract is submitted again with the new signature id, even
                    // if an earlier submission had succeeded.
                    contractSuccess = false;
                    try {
                        // If the reply data cannot be parsed, the catch block treats it as a
                        // failed upload and leaves the contract unsent.
                        signatureId = JSON.parseObject(haveSignatureEntity.getData()).getString("signature_id");
                        signatureSuccess = true;
                        uploadContract(performNewContractEntity);
                    } catch (Exception e) {
                        ZldLog.e(TAG, "uploadWorkerSignature", e);
                        mEditContractView.closeRoundProgressDialog();
                        mEditContractView.showToastMessage("电子签名上传失败，请重试。");
                        signatureSuccess = false;
                    }
                }, totalMsg -> {
                    if (null == mEditContractView) {
                        return;
                    }
                    mEditContractView.closeRoundProgressDialog();
                    mEditContractView.showToastMessage(String.format("电子签名上传失败，%s，请重试。", totalMsg));
                    signatureSuccess = false;
                    // Both flags are reset, so the next confirm restarts from the signature
                    // upload.
                    contractSuccess = false;
                });
    }


    /**
     * 上传合同信息
     */
    private void uploadContract(PerformNewContractEntity performNewContractEntity) {
        // For type 3 the last piece entry is dropped before sending; for example, three entries
        // send only the first two. A null or empty list is left as it is.
        if (performNewContractEntity.getContractType() == 3) {//合同类型为3时，去掉最后一个计件信息
            List<PieceEntity> pieceEntities = performNewContractEntity.getWorkPiecePayList();
            if (pieceEntities != null && !pieceEntities.isEmpty()) {
                performNewContractEntity.setWorkPiecePayList(pieceEntities.subList(0, pieceEntities.size() - 1));
            }
        }
        performNewContractEntity.setSignatureId(signatureId);
        mEditContractView.showRoundProgressDialog();
        // The model builds the request and hands it to the websocket send method; the reply
        // arrives through notifyCommonResponse.
        mContractModel.performNewContract(performNewContractEntity, WebSocketHandler.getDefault()::send);
    }


    /**
     * 保存合同后，上传合同的附件
     */
    private synchronized void uploadAccessory() {
        mEditContractView.showRoundProgressDialog();
        List<ContractAccessoryEntity> contractAccessoryEntities = mEditContractView.getAccessoryList();
        Map<String, String> textParams = new HashMap<>();
        textParams.put("sid", AppDataCache.getUserInfo().getSid());
        textParams.put("id", contractId);//合同的ID
        textParams.put("command", "workerContractAttach");//服务器约定的值
        Map<String, File> fileParams = new HashMap<>();
        // Entries with an empty file URL are skipped, but the key keeps the list index. For
        // example, paths at positions 0 and 2 upload as file0.jpg and file2.jpg.
        for (int i = 0; i < contractAccessoryEntities.size(); i++) {
            ContractAccessoryEntity entity = contractAccessoryEntities.get(i);
            if (!TextUtils.isEmpty(entity.getFileUrl())) {
                fileParams.put("file" + i + ".jpg", new File(entity.getFileUrl()));
            }
        }
        //post形式的请求会返回操作的结果，code值为1000的时候代表完全成功
        HttpUtil.postImageFiles(Environment.getInstance().getHttpUrl() + "/upload_file/",
                textParams,
                fileParams, (haveCodeEntityEntity, msg) -> {
                    // Even when the screen is gone, the refresh event is still posted so contract
                    // lists reload.
                    if (null == mEditContractView) {
                        EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
                        return;
                    }
                    // Any other code shows the server message and keeps the screen open.
                    // contractSuccess stays true, so the next confirm retries only the
                    // attachments.
                    if (haveCodeEntityEntity.getCode() == 1000) {
                        mEditContractView.showToastMessage("附件上传成功");
                        editContractSuccess();
                    } else {
                        mEditContractView.closeRoundProgressDialog();
                        mEditContractView.showToastMessage(haveCodeEntityEntity.getMsg());
                    }
                    EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
                }, totalMsg -> {
                    if (null == mEditContractView) {
                        return;
                    }
                    mEditContractView.showToastMessage(totalMsg);
                    mEditContractView.closeRoundProgressDialog();
                });
    }


    /**
     * 修改合同成功之后
     */
    private void editContractSuccess() {
        // Posts the exit event, releases the cached ID card data and closes the screen, in that
        // order.
        EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
        UserIDCardInfoCache.getInstance().recycle();
        mEditContractView.finishActivity();
    }

    /**
     * The dialog cannot be cancelled, and its key listener consumes back key events whose repeat
     * count is zero. The user must press the button, which posts the exit event and finishes the
     * activity.
     */
    private void showHaveContractDialog(DetectIsRegOrHasContractEntity.DataBean dataBean) {
        new BaseSimpleDialog(mContext).setTitle("提示")
                .setMessage(String.format("进系统检测，该用户当前还有未结束的合同，" +
                        "请联系之前为该用户签订合同的相关人员终止合同。\n姓名：%s\n电话：%s", dataBean.getName(), dataBean.getPhone()))
                .setPositiveButton("确定", (dialog, which) -> {
                    EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
                    mContext.finish();
                }).setCancelable(false)
                .setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0).create().show();
    }
}
