/*
 * Builds and submits a piece-completion approval request. On open, the screen loads the project's
 * approver over HTTP. The user then picks a worker, a completion date and one of that worker's
 * pieces, and the screen sends a create-process command over the shared WebSocket. The worker
 * choice arrives as an EventBus event from the worker picker, and the piece list is fetched only
 * after a worker is set, so selectWorkId, selectPiece and selectDate are the shared state that
 * gates each step. WebSocket replies come back through onProcessedMessage, matched by command
 * path; a create reply that carries a request id starts the photo upload when photos are picked,
 * and otherwise posts a list-refresh event and closes the screen.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;
import com.misatix.zld_face_rec_app.model.artifacts.ArtifactsEntity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.TextViewWithDetele;
import com.misatix.zld_face_rec_app.widget.TimePickerDialog;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;
import com.cytelio.common.CommonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DESC:工件完成流程
 */
public class ApprovePieceFinishAddActivity extends BaseAnalyticsWebSocketActivity {
    /**
     * The three TextViewWithDetele fields show choices made in pickers; each has a clear action,
     * set in initView, that resets the matching selection value.
     */
    @BindView(R.id.tv_approve_worker)
    TextViewWithDetele tvApproveWorker;
    @BindView(R.id.tv_approve_piece)
    TextViewWithDetele tvApprovePiece;
    @BindView(R.id.tv_approve_date)
    TextViewWithDetele tvApproveDate;
    @BindView(R.id.et_approve_count)
    EditText etApproveCount;
    @BindView(R.id.et_approve_rate)
    EditText etApproveRate;
    @BindView(R.id.et_approve_reason)
    IndicatorEditText etApproveReason;
    @BindView(R.id.photo_select)
    PhotoSelectView photoSelect;
    /**
     * Selection state read by checkCommit; 0 for the ids and an empty or null date mean nothing is
     * chosen, which blocks submission.
     */
    private int selectWorkId;
    private int selectPiece;
    private String selectDate;

    private TimePickerDialog startTimeDialog;
    /**
     * Created on first use and reused afterwards, so it keeps its own state between openings.
     */
    private DatePickerDialog datePickerDialog;
    private MultiSelectorDialog pieceDialog;

    /**
     * Prefill source read from the intent; null when the screen is opened for a new request.
     */
    private ArtifactsEntity.WorkPieceFinishFlowBean detailBean;

    /**
     * Opens the screen; detailBean may be null for an empty form, and must be Serializable because
     * it is read back with getSerializableExtra.
     */
    public static void start(Context mActivity, ArtifactsEntity.WorkPieceFinishFlowBean detailBean) {
        Intent intent = new Intent(mActivity, ApprovePieceFinishAddActivity.class);
        intent.putExtra("detailBean", detailBean);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Views must be bound before any field is touched, and this register is matched by the
        // unregister in onDestroy.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "工件完成", true);
        EventBus.getDefault().register(this);

        // Runs asynchronously; its callback may close the screen if no approver is configured.
        requestApprovers();

        detailBean = (ArtifactsEntity.WorkPieceFinishFlowBean) getIntent().getSerializableExtra("detailBean");
        if (detailBean != null) {
            selectDate = detailBean.getFinish_date();
            tvApproveDate.setText(selectDate);
            // quality_percent is a fraction while the field holds a whole percentage: 0.5 becomes
            // 50, and checkCommit divides by 100 to send 0.5 back.
            etApproveRate.setText(StringUtil.getSafeTxt(((int) (detailBean.getQuality_percent() * 100)) + ""));
            etApproveCount.setText(StringUtil.getSafeTxt(detailBean.getNum() + ""));
            List<SelectWorkerEntity> workerList = new ArrayList<>();
            workerList.add(new SelectWorkerEntity(detailBean.getWorkpieces__contract__worker__employee__realname(),
                    "", detailBean.getWorkpieces__contract__worker_id(), detailBean.getId()));
            // Goes through the same handler as the picker event so selectWorkId and the worker
            // label are set the same way. Because selectWorkId starts at 0, a nonzero worker id
            // makes the handler clear selectPiece, which is why selectPiece is assigned only after
            // this call.
            onSelectWorkerEvent(new SelectWorkerApproverEvent(workerList));
            etApproveReason.setText(StringUtil.getSafeTxt(detailBean.getComment()));
            selectPiece = detailBean.getWorkpieces_id();
            tvApprovePiece.setText(detailBean.getWorkpieces__name());
        }

        // Clearing a field only resets its backing value; clearing the worker also drops the
        // piece, since the piece list is fetched per worker.
        tvApproveDate.setOnClearListener(() -> selectDate = "");
        tvApprovePiece.setOnClearListener(() -> selectPiece = 0);
        tvApproveWorker.setOnClearListener(() -> {
            selectWorkId = 0;
            selectPiece = 0;
            tvApprovePiece.setText("");
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve_piece_add;
    }

    @OnClick({R.id.tv_approve_worker, R.id.tv_approve_piece, R.id.tv_approve_date, R.id.btn_add_approve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_worker:
                //选择工人
                SelectWorkerActivity.start(mActivity, selectDate, SelectWorkerActivity.TYPE_PIECE_FINISH);
                break;
            case R.id.tv_approve_piece:
                //工件选择
                if (selectWorkId == 0) {
                    ToastUtils.showToast("请先选择工人后再试!");
                } else {
                    getPiectListData();
                }
                break;
            case R.id.tv_approve_date:
                //选择日期
                selectDate();
                break;
            case R.id.btn_add_approve:
                //提交申请
                checkCommit();
                break;
        }
    }

    @BindView(R.id.btn_add_approve)
    Button btnAddApprove;
    @BindView(R.id.tv_approver_name)
    TextView tvApproverName;

    /**
     * Fetches the project's approvers and shows the piece-finish approver's name. On an HTTP error
     * the submit button is disabled, and a missing approver closes the screen, so no request can
     * be sent without one.
     */
    private void requestApprovers() {
        AppClient.getApiStores()
                .getProjectApprovers("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ApproversUserEntity>() {
                    @Override
                    protected void onErrorResponse(String error) {
                        closeRoundProgressDialog();
                        showToastMessage(error);
                        btnAddApprove.setEnabled(false);
                    }

                    @Override
                    protected void onSuccessResponse(ApproversUserEntity entity) {
                        closeRoundProgressDialog();
                        if (entity != null && entity.getPiecefinish_approver() != null) {
                            tvApproverName.setText(entity.getPiecefinish_approver().getRealname());
                        } else {
                            ToastUtils.showToast("审批人为空,请联系后台配置后再试!");
                            finish();
                        }
                    }
                });
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        if (datePickerDialog == null) {
            // Dates are bounded by TimeUtils.getStartDateStr() and today, and the dialog starts at
            // selectDate as it was when the dialog was first built.
            datePickerDialog = new DatePickerDialog(mActivity, "yyyy-MM-dd", TimeUtils.getStartDateStr(), TimeUtils.getCurrentDate(), selectDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                // The pick is formatted as yyyy-MM-dd, the same pattern the dialog was built with
                // and the one sent as finish_date.
                selectDate = datePickerDialog.getSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                tvApproveDate.setText(selectDate);
            });
        }
        datePickerDialog.show();
    }

    /**
     * 获取工人工件列表
     */
    private void getPiectListData() {
        // The spinner stays up until onProcessedMessage or onSendDataError handles the reply.
        showRoundProgressDialog();
        JSONObject request = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        // The path is also the key onProcessedMessage uses to recognise the reply.
        command.put("path", "project.consumer.WorkPieceList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("status", 0);
        parameters.put("history_view", true);
        parameters.put("user_id", selectWorkId);

        request.put("command", command);
        request.put("parameters", parameters);
        WebSocketHandler.getDefault().send(request.toJSONString());
    }

    /**
     * 选择工件弹窗
     */
    private void showSelectPieceDialog(List<ArtifactsEntity.WorkPiecePayBean> pieceList) {
        // Built anew each time because the options depend on the current worker's piece list.
        pieceDialog = new MultiSelectorDialog(this);
        pieceDialog.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
        List<String> firstList = new ArrayList<>();
        // Labels are added in list order, so a selected position indexes straight back into
        // pieceList.
        for (ArtifactsEntity.WorkPiecePayBean piece : pieceList) {
            firstList.add(piece.getName());
        }
        pieceDialog.setFirstList(firstList);
        pieceDialog.setFirstLoop(false);
        pieceDialog.setFirstInitPosition(0);
        pieceDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
            @Override
            public void onClick() {
                int firstSelectPosition = pieceDialog.getFirstSelectPosition();
                ArtifactsEntity.WorkPiecePayBean workPiecePayBean = pieceList.get(firstSelectPosition);
                selectPiece = workPiecePayBean.getId();
                tvApprovePiece.setText(workPiecePayBean.getName());
            }

        });
        pieceDialog.show();
        VdsAgent.showDialog((Dialog) pieceDialog);
    }

    /**
     * Replies to both WebSocket commands this screen sends arrive here; any other command is
     * ignored.
     */
    @Override
    protected void onProcessedMessage(String command, CommonEntity<String> response) {
        if (TextUtils.equals(command, "workflow.consumer.ProcessCreate")) {
            closeRoundProgressDialog();
            JSONObject jsonObject = JSON.parseObject(response.getData());
            // A reply without request_id is treated as a failed create.
            if (jsonObject.containsKey("request_id")) {
                int requestId = jsonObject.getInteger("request_id");
                // Photos can only be attached once the request id exists, so the upload runs after
                // the create succeeds; with no photos the flow ends here.
                if (StringUtil.isNotNull(photoSelect.getSelectContractAccessory())) {
                    addMroeAccessory(photoSelect.getSelectContractAccessory(), requestId + "");
                } else {
                    closeRoundProgressDialog();
                    ToastUtils.showToast("添加成功");
                    EventBus.getDefault().post(new RefreshListData(true));
                    finish();
                }
            } else {
                closeRoundProgressDialog();
                ToastUtils.showToast("发起失败");
            }
        } else if (TextUtils.equals(command, "project.consumer.WorkPieceList")) {
            closeRoundProgressDialog();
            TypeReference<ArtifactsEntity> typeReference = new TypeReference<ArtifactsEntity>() {
            };
            // Only the work_piece_pay list of the parsed entity is used; a null or empty list
            // shows a toast instead of the dialog.
            List<ArtifactsEntity.WorkPiecePayBean> pieceList = JSON.parseObject(response.getData(), typeReference).getWork_piece_pay();
            if (StringUtil.isNull(pieceList)) {
                ToastUtils.showToast("当前工人工件列表为空");
            } else {
                showSelectPieceDialog(pieceList);
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    /*******************************************发起审批***************************************/
    private void checkCommit() {
        if (StringUtil.isNull(selectDate)) {
            ToastUtils.showToast("请选择完成日期");
            return;
        }
        if (selectWorkId == 0) {
            ToastUtils.showToast("请选择工人");
            return;
        }
        if (selectPiece == 0) {
            ToastUtils.showToast("请选择工件");
            return;
        }
        String count = etApproveCount.getText().toString();
        // Unparsable text leaves factCount at 0: for "abc" or "" parsing fails and the checks
        // below reject the input, while "3" passes.
        int factCount = 0;
        try {
            factCount = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (StringUtil.isNull(count)) {
            ToastUtils.showToast("请输入工件完成数量");
            return;
        } else if (factCount < 1) {
            ToastUtils.showToast("请输入大于1的数字");
            return;
        }
        // The rate must parse as a whole number from 0 to 100 inclusive; "101", "-1" and "50.5"
        // are all rejected.
        String rateStr = etApproveRate.getText().toString();
        int rate;
        try {
            rate = Integer.parseInt(rateStr);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("支付比例请输入0-100的整数");
            return;
        }
        if (rate < 0 || rate > 100) {
            ToastUtils.showToast("支付比例请输入0-100的整数");
            return;
        }

        // The count is sent as the entered text, not as the parsed number; a rate of 85 is sent as
        // 0.85.
        requestCommit(count, rate / 100f);
    }

    /**
     * Builds the create-process command for the workpiece_finish flow; the reply is handled in
     * onProcessedMessage under the same path.
     */
    private void requestCommit(String count, float rate) {
        showRoundProgressDialog();
        JSONObject request = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONObject process = new JSONObject();

        command.put("path", "workflow.consumer.ProcessCreate");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("flow_name", "workpiece_finish");
        process.put("num", count);
        process.put("finish_date", selectDate);
        process.put("quality_percent", rate);
        process.put("work_piece_pay_id", selectPiece);
        process.put("comment", StringUtil.getSafeTxt(etApproveReason.getText().toString()));
        parameters.put("work_piece_finish_flow", process);

        request.put("command", command);
        request.put("parameters", parameters);
        WebSocketHandler.getDefault().send(request.toJSONString());
    }

    /**
     * Uploads the picked photos for the new request, keyed by its request id, after the create has
     * already succeeded.
     */
    private void addMroeAccessory(List<ContractAccessoryEntity> contractAccessoryList, String fileId) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("id", fileId);
        params.put("command", "requestFileAdd");
        Map<String, File> fileParams = new HashMap<>();
        // Keys use the index in the full list, so skipped entries leave gaps: if only items 0 and
        // 2 are local files, the keys are file0.jpg and file2.jpg.
        for (int i = 0, len = contractAccessoryList.size(); i < len; i++) {
            ContractAccessoryEntity contractAccessory = contractAccessoryList.get(i);
            if (!TextUtils.isEmpty(contractAccessory.getFileUrl()) && contractAccessory.isFromDisk()) {// 仅本地上传新增的文件需要重传
                fileParams.put("file" + i + ".jpg", new File(contractAccessory.getFileUrl()));
            }
        }
        // The callbacks switch to the UI thread before touching dialogs or toasts.
        HttpUtil.postImageFiles(Environment.getInstance().getHttpUrl() + "/upload_file/", params, fileParams, (result, code) -> {
            if (result.getCode() == 1000) {//添加成功
                runOnUiThread(() -> {
                    closeRoundProgressDialog();
                    ToastUtils.showToast("添加成功");
                    EventBus.getDefault().post(new RefreshListData(true));
                });
                finish();
            } else {
                runOnUiThread(() -> {
                    closeRoundProgressDialog();
                    ToastUtils.showToast("审批已提交,图片添加失败!");
                });
            }

        }, errorInfo -> runOnUiThread(() -> {
            ToastUtils.showToast(errorInfo);
            closeRoundProgressDialog();
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private List<Integer> contractsIdList = new ArrayList<>();

    /**
     * Receives the picker result on the main thread, and is also called directly from initView for
     * prefill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWorkerEvent(SelectWorkerApproverEvent event) {
        List<SelectWorkerEntity> list = event.getList();
        contractsIdList.clear();
        if (StringUtil.isNotNull(list)) {
            // Only one worker per request: a multi-selection is rejected with a toast and the
            // previous choice is kept, while a null or empty list leaves the selection unchanged.
            if (list.size() > 1) {
                ToastUtils.showToast("若要提交多个申请,请逐个进行");
            } else {
                int workId = list.get(0).getWorkId();
                // Pieces belong to a worker, so switching to another worker clears the chosen
                // piece, and picking the same worker again keeps it.
                if (workId != selectWorkId) {
                    //清空工件
                    selectPiece = 0;
                    tvApprovePiece.setText("");
                }
                selectWorkId = workId;
                tvApproveWorker.setText(list.get(0).getName());
            }
        }
    }
}
