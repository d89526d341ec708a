/*
 * Screen for filing an attendance-amendment request for one or more workers on one date,
 * optionally prefilled from an existing amend record passed in the intent. initView binds the
 * views, registers for EventBus worker-selection events and loads the project's approver over
 * HTTP. Pickers then fill the date, the worker ids and three hour values, each kept both in a
 * field and in its text view. Submitting sends a MultiProcessCreate command over the WebSocket;
 * the reply arrives in onProcessedMessage, which either closes the screen or uploads the selected
 * photos against the returned request ids, and success posts RefreshListData so list screens
 * reload.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;
import com.misatix.zld_face_rec_app.model.approve.AmendRecordListEntity;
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
 * 修改考勤
 */
public class ApproveAmendAddActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.tv_approve_date)
    TextViewWithDetele tvApproveDate;
    @BindView(R.id.tv_approve_person)
    TextViewWithDetele tvApprovePerson;
    @BindView(R.id.tv_approve_attend_hour)
    TextViewWithDetele tvApproveAttendHour;
    @BindView(R.id.tv_approve_area_hour)
    TextViewWithDetele tvApproveAreaHour;
    @BindView(R.id.tv_approve_work_hour)
    TextViewWithDetele tvApproveWorkHour;
    @BindView(R.id.et_approve_reason)
    IndicatorEditText etApproveReason;
    @BindView(R.id.photo_select)
    PhotoSelectView photoSelect;

    @BindView(R.id.btn_add_approve)
    Button btnAddApprove;
    @BindView(R.id.tv_approver_name)
    TextView tvApproverName;

    /**
     * datePickerDialog and workDialog are built once and reused; areaDialog is rebuilt on every
     * open because it serves both the attendance and the area picker.
     */
    private DatePickerDialog datePickerDialog;
    private MultiSelectorDialog attendDialog;
    private MultiSelectorDialog areaDialog;
    private MultiSelectorDialog workDialog;

    /**
     * Backing values for the pickers. requestCommit reads these, not the text views, so clearing a
     * view must also reset its field.
     */
    private String selectDate;
    private String selectAttendHour;
    private String selectAreaHour;
    private String selectWorkHour;

    /**
     * Worker ids picked for selectDate. Each selection event replaces the whole list, and it is
     * emptied when the date changes or the person view is cleared.
     */
    private List<Integer> workIdList = new ArrayList<>();
    /**
     * Non-null only when the screen was opened with an existing record to prefill.
     */
    private AmendRecordListEntity.AttendAmendsBean detailBean;

    /**
     * Pass null for a blank form; the bean travels as a Serializable intent extra and is read back
     * in initView.
     */
    public static void start(Context context, AmendRecordListEntity.AttendAmendsBean bean) {
        Intent intent = new Intent(context, ApproveAmendAddActivity.class);
        intent.putExtra("detailBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Binding must come first because every later step touches the bound views.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "修改考勤", true);
        // Paired with the unregister in onDestroy; without it onSelectWorkerEvent never receives
        // picker results.
        EventBus.getDefault().register(this);
        requestApprovers();
        detailBean = (AmendRecordListEntity.AttendAmendsBean) getIntent().getSerializableExtra("detailBean");
        if (detailBean != null) {
            selectDate = detailBean.getResult__day();
            tvApproveDate.setText(selectDate);
            // Concatenating with "" turns whatever the getter returns into the display and payload
            // string.
            selectWorkHour = "" + detailBean.getWorkpoint();
            tvApproveWorkHour.setText(selectWorkHour);
            selectAttendHour = "" + detailBean.getAttend_hour();
            tvApproveAttendHour.setText(selectAttendHour);
            selectAreaHour = "" + detailBean.getArea_hour();
            tvApproveAreaHour.setText(selectAreaHour);
            // Feeds a one-item list through the event handler so the worker id and label are set
            // exactly as a picker result would set them.
            List<SelectWorkerEntity> list = new ArrayList<>();
            list.add(new SelectWorkerEntity(detailBean.getResult__contract__worker__employee__realname(), "", detailBean.getResult_id(), detailBean.getResult__contract_id()));
            onSelectWorkerEvent(new SelectWorkerApproverEvent(list));
            etApproveReason.setText(StringUtil.getSafeTxt(detailBean.getReason()));
        }

        // The clear buttons only blank the text; these callbacks reset the matching field so
        // checkCommit and the payload also see the value as gone.
        tvApprovePerson.setOnClearListener(() -> workIdList.clear());
        tvApproveDate.setOnClearListener(() -> selectDate = "");
        tvApproveAreaHour.setOnClearListener(() -> selectAreaHour = "");
        tvApproveAttendHour.setOnClearListener(() -> selectAttendHour = "");
        tvApproveWorkHour.setOnClearListener(() -> selectWorkHour = "");
    }

    private void requestApprovers() {
        // Looks up the approver for the current project, sending the session id with a "SID "
        // prefix.
        AppClient.getApiStores()
                .getProjectApprovers("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ApproversUserEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                        // Submitting is blocked when the approver cannot be loaded.
                        btnAddApprove.setEnabled(false);
                    }

                    @Override
                    protected void onSuccessResponse(ApproversUserEntity response) {
                        closeRoundProgressDialog();
                        if (response != null && response.getAttend_approver() != null) {
                            tvApproverName.setText(StringUtil.getSafeTxt(response.getAttend_approver().getRealname()));
                        } else {
                            ToastUtils.showToast("审批人为空,请联系后台配置后再试!");
                            // A project with no approver configured cannot take requests, so the
                            // screen closes.
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve_amend_add;
    }

    @OnClick({R.id.tv_approve_date, R.id.tv_approve_person, R.id.tv_approve_attend_hour, R.id.tv_approve_area_hour, R.id.tv_approve_work_hour, R.id.btn_add_approve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_date:
                // 选择日期
                selectDate();
                break;
            case R.id.tv_approve_person:
                // 选择工人
                if (StringUtil.isNull(selectDate)) {
                    ToastUtils.showToast("请先选择日期后再试!");
                } else {
                    SelectWorkerActivity.start(mActivity, selectDate, SelectWorkerActivity.TYPE_AMAEND);
                }
                break;
            case R.id.tv_approve_attend_hour:
                // 出勤
                selectAraeAndAttend(false);
                break;
            case R.id.tv_approve_area_hour:
                // 区域工时
                selectAraeAndAttend(true);
                break;
            case R.id.tv_approve_work_hour:
                // 工分
                selectWorkHour();
                break;
            case R.id.btn_add_approve:
                // 提交
                checkCommit();
                break;
        }
    }

    private void selectDate() {
        // Created lazily once; the listener reads the chosen date back from this same instance.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog.getInstance(mActivity, DatePickerDialog.MODE_LAST_DAY, TimeUtils.getLastDate());
            datePickerDialog.setOnPositiveClickListener(() -> {
                selectDate = datePickerDialog.getSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                // Compared against the old text before it is overwritten. A different date drops
                // the workers picked for the old date; picking the same date again keeps them.
                if (!selectDate.equals(StringUtil.getSafeTxt(tvApproveDate.getText()))) {
                    tvApprovePerson.setText("");
                    workIdList.clear();
                }
                tvApproveDate.setText(selectDate);
            });
        }
        datePickerDialog.show();
    }


    private void selectAraeAndAttend(boolean isArea) {

        // A new dialog each time so the listener captures the current isArea flag.
        areaDialog = new MultiSelectorDialog(this);
        areaDialog.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
        List<String> showList = new ArrayList<>();
        float day = 0;
        // 49 steps of 0.5 from zero give "0.0", "0.5" … "24.0"; position p maps to p × 0.5, so
        // position 3 is "1.5". Float concatenation keeps ".0" on whole numbers.
        for (int i = 0; i < 49; i++) {
            showList.add(day + "");
            day += 0.5;
        }
        areaDialog.setFirstList(showList);
        // Always opens on the first entry, not on the current value.
        areaDialog.setFirstInitPosition(0);
        areaDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
            @Override
            public void onClick() {
                int position = areaDialog.getFirstSelectPosition();
                if (isArea) {
                    selectAreaHour = showList.get(position);
                    tvApproveAreaHour.setText(selectAreaHour);
                } else {
                    selectAttendHour = showList.get(position);
                    tvApproveAttendHour.setText(selectAttendHour);
                }
            }
        });

        areaDialog.show();
        // Reports the dialog display to the analytics SDK.
        VdsAgent.showDialog((Dialog) areaDialog);
    }

    private void selectWorkHour() {

        // Built once; its list holds five values, "0.0" through "2.0" in steps of 0.5.
        if (workDialog == null) {
            workDialog = new MultiSelectorDialog(this);
            workDialog.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
            List<String> showList = new ArrayList<>();
            float day = 0;
            for (int i = 0; i < 5; i++) {
                showList.add(day + "");
                day += 0.5;
            }
            workDialog.setFirstList(showList);
            workDialog.setFirstInitPosition(0);
            workDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    int position = workDialog.getFirstSelectPosition();
                    selectWorkHour = showList.get(position);
                    tvApproveWorkHour.setText(selectWorkHour);
                }
            });

        }
        workDialog.show();
        VdsAgent.showDialog((Dialog) workDialog);
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> response) {

        // Only the reply to the create command sent by requestCommit is handled here.
        if (TextUtils.equals(path, "workflow.consumer.MultiProcessCreate")) {
            closeRoundProgressDialog();
            if (StringUtil.isNotNull(photoSelect.getSelectContractAccessory())) {
                // The reply data is read as a JSON array of created requests. Each request_id is
                // collected and entries without one are skipped, so
                // [{"request_id":7},{"request_id":8}] yields [7, 8].
                JSONArray array = JSON.parseArray(response.getData());
                List<Integer> list = new ArrayList<>();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.containsKey("request_id")) {
                            list.add(object.getInteger("request_id").intValue());
                        }
                    }
                }
                addMroeAccessory(photoSelect.getSelectContractAccessory(), list);
            } else {
                // With no photos the request is complete as soon as the command succeeds.
                ToastUtils.showToast("添加成功");
                EventBus.getDefault().post(new RefreshListData(true));
                onBackPressed();
            }
        }
    }

    @Override
    public void onSendDataError(final ErrorResponse error) {
        // WebSocket send failures end the progress dialog and show the server's description.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    private void checkCommit() {
        // Only the date and at least one worker are required; the hours and the reason are not
        // checked here.
        if (StringUtil.isNull(selectDate)) {
            ToastUtils.showToast("请选择日期");
        } else if (StringUtil.isNull(workIdList)) {
            ToastUtils.showToast("请选择工人");
        } else {
            requestCommit();
        }
    }


    private void requestCommit() {
        showRoundProgressDialog();
        // Payload shape: {command:{path}, parameters:{sid, flow_name, attend_amend:{area_hour,
        // attend_hour, workpoint, reason, result_id[]}}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONObject attend = new JSONObject();
        command.put("path", "workflow.consumer.MultiProcessCreate");

        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("flow_name", "amend_worker_attend");
        attend.put("area_hour", selectAreaHour);
        attend.put("attend_hour", selectAttendHour);
        attend.put("workpoint", selectWorkHour);
        attend.put("reason", StringUtil.getSafeTxt(etApproveReason.getText().toString()));
        // Copies the boxed ids into an int array for the result_id field; checkCommit has already
        // ensured the list is not empty.
        int[] ids = new int[workIdList.size()];
        if (StringUtil.isNotNull(workIdList)) {
            for (int i = 0; i < workIdList.size(); i++) {
                ids[i] = workIdList.get(i);
            }
        }
        attend.put("result_id", ids);
        parameters.put("attend_amend", attend);

        jsonObject.put("command", command);
        jsonObject.put("parameters", parameters);

        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }

    /**
     * 添加更多图片
     */
    private void addMroeAccessory(final List<ContractAccessoryEntity> list, List<Integer> ids) {
        // Raw Map because the values mix a String session id, a list of request ids and a command
        // name.
        Map strParams = new HashMap<>();
        strParams.put("sid", AppDataCache.getUserInfo().getSid());
        strParams.put("id", ids);
        strParams.put("command", "requestFileAdd");
        //循环把要上传的图片放到 fileParams 里面
        Map<String, File> fileParams = new HashMap<>();
        // Only local files with a path are uploaded. Keys use the list index, so skipped entries
        // leave gaps: if index 1 is not from disk, the keys are file0.jpg and file2.jpg.
        for (int i = 0; i < list.size(); i++) {
            ContractAccessoryEntity accessory = list.get(i);
            if (!TextUtils.isEmpty(accessory.getFileUrl()) && accessory.isFromDisk()) {
                fileParams.put("file" + i + ".jpg", new File(accessory.getFileUrl()));
            }
        }
        HttpUtil.postImageFiles(Environment.getInstance().getHttpUrl() + "/upload_file/", strParams, fileParams, (response, requestMsg) -> {
            // Code 1000 is treated as success, which reports success, refreshes lists and closes
            // the screen.
            if (response.getCode() == 1000) {
                runOnUiThread(() -> {
                    closeRoundProgressDialog();
                    ToastUtils.showToast("添加成功");
                    EventBus.getDefault().post(new RefreshListData(true));
                });
                finish();
            } else {
                // 失败处理
                runOnUiThread(() -> {
                    closeRoundProgressDialog();
                    ToastUtils.showToast("审批已提交,图片添加失败!");
                });
            }
        }, msg -> {
            // Transport-level failure; the message from HttpUtil is shown as is.
            runOnUiThread(() -> {
                ToastUtils.showToast(msg);
                closeRoundProgressDialog();
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWorkerEvent(SelectWorkerApproverEvent event) {
        // Replaces the whole selection. The label uses the first worker's name, so three workers
        // show that name followed by "..等3人". An empty list clears the ids but leaves the label
        // unchanged.
        List<SelectWorkerEntity> list = event.getList();
        workIdList.clear();
        if (StringUtil.isNotNull(list)) {
            String name = list.get(0).getName();
            for (SelectWorkerEntity item : list) {
                workIdList.add(item.getWorkId());
            }
            if (workIdList.size() > 1) {
                String str = String.format("%s..等%s人", name, workIdList.size());
                tvApprovePerson.setText(str);
            } else {
                tvApprovePerson.setText(name);
            }
        }

    }


}
