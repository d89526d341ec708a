/*
 * Builds and submits an overtime application: the user picks a date, workers, a start time and a
 * duration in half-hour steps, then types an integer unit price, and the screen shows price times
 * duration as the total. When an existing record is passed in through the intent, its values
 * prefill the form before the approver lookup runs. The selections live in the select* fields and
 * contractsIdList; the clear listeners reset them and checkCommit validates them before
 * requestCommit sends a ProcessCreate command over the WebSocket. The reply arrives in
 * onProcessedMessage, and when it carries a request id, any locally picked photos are uploaded
 * over HTTP against that id. Worker choices come back as a SelectWorkerApproverEvent on the
 * EventBus, which is registered in initView and unregistered in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.misatix.zld_face_rec_app.model.approve.OverWorkListEntity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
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

public class ApproveOverWorkAddActivity extends BaseAnalyticsWebSocketActivity {
    /**
     * Passing null for detailBean opens an empty form; a non-null bean is put as a Serializable
     * extra and read back in initView to prefill the form.
     */
    public static void start(Context context, OverWorkListEntity.WorkOvertimesBean detailBean) {
        Intent starter = new Intent(context, ApproveOverWorkAddActivity.class);
        starter.putExtra("detailBean", detailBean);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_approve_date)
    TextViewWithDetele tvApproveDate;
    @BindView(R.id.tv_approve_person)
    TextViewWithDetele tvApprovePerson;
    @BindView(R.id.tv_approve_start_time)
    TextViewWithDetele tvApproveStartTime;
    @BindView(R.id.tv_approve_duration)
    TextViewWithDetele tvApproveDuration;
    @BindView(R.id.et_approve_price)
    EditText etApprovePrice;
    @BindView(R.id.et_approve_reason)
    IndicatorEditText etApproveReason;
    @BindView(R.id.photo_select)
    PhotoSelectView photoSelect;
    @BindView(R.id.tv_approver_name)
    TextView tvApproverName;
    @BindView(R.id.tv_approve_amount)
    TextView tvApproveAmount;
    @BindView(R.id.btn_add_approve)
    Button btnAddApprove;
    /**
     * Picked date in yyyy-MM-dd form, kept apart from the displayed text so that the clear
     * listeners and checkCommit agree on what is selected.
     */
    private String selectDate;
    /**
     * Duration as the picker's string, e.g. "1.5"; it is parsed as a float whenever the total is
     * computed.
     */
    private String selectDuration;
    /**
     * Start time in HH:mm form.
     */
    private String selectStartTime;
    /**
     * The dialogs are built on the first tap and then reused, so later taps reopen them with their
     * last state.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog startTimeDialog;
    private MultiSelectorDialog durationDialog;
    /**
     * Contract ids of the chosen workers, in selection order; they are sent as contracts_id and
     * emptied whenever the date changes or the worker field is cleared.
     */
    private List<Integer> contractsIdList = new ArrayList<>();
    //通过Intent传入的详情实体,用于回填表单
    private OverWorkListEntity.WorkOvertimesBean detailBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve_overwork_add;
    }

    @Override
    protected void initView() {
        // Binding must come first, since every later step touches the bound views.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "加班", true);
        // Registered before the prefill below, although the prefill calls onSelectWorkerEvent
        // directly rather than through the bus.
        EventBus.getDefault().register(this);
        detailBean = (OverWorkListEntity.WorkOvertimesBean) getIntent().getSerializableExtra("detailBean");
        if (detailBean != null) {
            selectDate = detailBean.getDay();
            tvApproveDate.setText(selectDate);
            selectDuration = detailBean.getDuration() + "";
            tvApproveDuration.setText(selectDuration);
            selectStartTime = detailBean.getStart();
            tvApproveStartTime.setText(selectStartTime);
            try {
                // Recovers the unit price as amount divided by duration, truncated to int, e.g.
                // amount 150 over duration 2 gives 75; any exception here only leaves the price
                // field unfilled.
                int price = (int) (detailBean.getAmount() / detailBean.getDuration());
                etApprovePrice.setText(price + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each contract becomes a worker entry whose contract id is the contract's id, so
            // contractsIdList is rebuilt from the record.
            List<SelectWorkerEntity> list = new ArrayList<>();
            for (OverWorkListEntity.WorkOvertimesBean.ContractsBean item : detailBean.getContracts()) {
                list.add(new SelectWorkerEntity(item.getWorker__employee__realname(), "", item.getId(), item.getId()));

            }
            onSelectWorkerEvent(new SelectWorkerApproverEvent(list));
            etApproveReason.setText(StringUtil.getSafeTxt(detailBean.getReason()));
            // Needed explicitly because the price watcher is attached further down, so setting the
            // price above did not update the total.
            processAmount();
        }
        // Runs for both new and prefilled forms; if no overtime approver is configured, the screen
        // closes.
        requestApprovers();

        // Each clear listener resets the matching backing value so that checkCommit rejects the
        // cleared field; clearing the duration also recomputes the total, which then falls to 0.
        tvApproveStartTime.setOnClearListener(() -> {
            selectStartTime = "";
        });
        tvApprovePerson.setOnClearListener(() -> {
            contractsIdList.clear();
        });
        tvApproveDate.setOnClearListener(() -> {
            selectDate = "";
        });
        tvApproveDuration.setOnClearListener(() -> {
            selectDuration = "";
            processAmount();
        });
        // Recalculates the total on every edit of the unit price.
        etApprovePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                processAmount();
            }
        });
    }

    /**
     * Fetches the project's approvers using the cached session id and the current project id,
     * subscribing on the io scheduler and handling the result on the main thread.
     */
    private void requestApprovers() {
        AppClient.getApiStores().getProjectApprovers("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ApproversUserEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                        // Disabling submit stops an application from being sent while the approver
                        // is unknown.
                        btnAddApprove.setEnabled(false);
                    }

                    @Override
                    protected void onSuccessResponse(ApproversUserEntity result) {
                        closeRoundProgressDialog();
                        // With no overtime approver the screen closes after the toast; otherwise
                        // the approver's real name is shown.
                        if (result == null || result.getWorkover_approver() == null) {
                            ToastUtils.showToast("审批人为空,请联系后台配置后再试!");
                            finish();
                        } else {
                            tvApproverName.setText(result.getWorkover_approver().getRealname());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_approve_date, R.id.tv_approve_person, R.id.tv_approve_start_time,R.id.tv_approve_duration,R.id.btn_add_approve})
    public void onViewClicked(View view) {
        // Worker selection needs a date first because SelectWorkerActivity is opened with that
        // date.
        switch (view.getId()) {
            case R.id.tv_approve_date:
                selectDate();
                break;
            case R.id.tv_approve_person:
                if (StringUtil.isNull(selectDate)) {
                    ToastUtils.showToast("请先选择日期后再试!");
                    return;
                }
                SelectWorkerActivity.start(mActivity, selectDate, SelectWorkerActivity.TYPE_OVER_WORK);
                break;
            case R.id.tv_approve_start_time:
                selectStartTime();
                break;
            case R.id.tv_approve_duration:
                selectDuration();
                break;
            case R.id.btn_add_approve:
                checkCommit();
                break;
        }
    }

    private void selectDate() {
        if (datePickerDialog == null) {
            // The picker is bounded by TimeUtils' start date and the current date, and it opens on
            // the current selection.
            datePickerDialog = new DatePickerDialog(mActivity, "yyyy-MM-dd", TimeUtils.getStartDateStr(),
                    TimeUtils.getCurrentDate(), selectDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                selectDate = datePickerDialog.getSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                // Choosing a date different from the one shown drops the chosen workers, since
                // they were picked for the old date; picking the same date again keeps them.
                if (!selectDate.equals(StringUtil.getSafeTxt(tvApproveDate.getText()))) {
                    tvApprovePerson.setText("");
                    contractsIdList.clear();
                }
                tvApproveDate.setText(selectDate);
            });
        }
        datePickerDialog.show();
    }

    private void selectStartTime() {
        if (startTimeDialog == null) {
            startTimeDialog = new TimePickerDialog(mActivity, null, null);
            startTimeDialog.setOnPositiveClickListener(() -> {
                selectStartTime = startTimeDialog.getSelectTime(new SimpleDateFormat("HH:mm", Locale.CHINA));
                tvApproveStartTime.setText(selectStartTime);
            });
        }
        startTimeDialog.show();
        VdsAgent.showDialog((Dialog) startTimeDialog);
    }

    private void selectDuration() {
        if (durationDialog == null) {
            durationDialog = new MultiSelectorDialog(this);
            durationDialog.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
            final List<String> durationList = new ArrayList<>();
            // Builds 48 options from 0.5 to 24.0 in steps of 0.5; adding 0.5 to a float is exact,
            // so the strings read "0.5", "1.0", "1.5" … "24.0".
            float i = 0.5f;
            for (int j = 0; j < 48; j++) {
                durationList.add(i + "");
                i += 0.5;
            }
            durationDialog.setFirstList(durationList);
            // The wheel starts on the first entry, 0.5.
            durationDialog.setFirstInitPosition(0);
            durationDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    // The chosen index maps back into durationList, so selectDuration keeps that
                    // exact string.
                    int position1 = durationDialog.getFirstSelectPosition();
                    selectDuration = durationList.get(position1);
                    tvApproveDuration.setText(selectDuration);
                    processAmount();
                }
            });
        }
        durationDialog.show();
        VdsAgent.showDialog((Dialog) durationDialog);
    }

    /**
     * The total is the integer unit price times the duration, e.g. price "50" with duration "1.5"
     * gives 75.0 before formatOnePoint. A non-integer price or an empty duration makes parsing
     * throw, leaving totalPrice at 0; an empty price shows "0" directly.
     */
    private void processAmount() {
        String amount = etApprovePrice.getText().toString();
        if (StringUtil.isNotNull(amount)) {
            float totalPrice = 0;
            try {
                totalPrice = Integer.parseInt(amount) * Float.parseFloat(selectDuration);
            } catch (Exception e) {
                e.printStackTrace();
                tvApproveAmount.setText("0");
            }
            tvApproveAmount.setText(NumberFormatUtil.formatOnePoint(totalPrice));
        } else {
            tvApproveAmount.setText("0");
        }

    }

    @Override
    protected void onProcessedMessage(String messageId, CommonEntity<String> entity) {
        // Only replies to the create command are handled here; other message ids are ignored.
        if (TextUtils.equals(messageId, "workflow.consumer.ProcessCreate")) {
            closeRoundProgressDialog();
            JSONObject jsonObject = JSON.parseObject(entity.getData());
            // A request_id in the reply means the application was created; photos are then
            // attached in a second step keyed by that id, and the list refresh and finish wait for
            // that upload.
            if (jsonObject.containsKey("request_id")) {
                //添加图片->添加成功
                int requestId = jsonObject.getInteger("request_id");
                if (StringUtil.isNotNull(photoSelect.getSelectContractAccessory())) {
                    addMroeAccessory(photoSelect.getSelectContractAccessory(), requestId + "");
                } else {
                    closeRoundProgressDialog();
                    ToastUtils.showToast("添加成功");
                    EventBus.getDefault().post(new RefreshListData(true));
                    finish();
                }
            } else {
                //添加失败
                closeRoundProgressDialog();
                ToastUtils.showToast("发起失败");
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        closeRoundProgressDialog();
        showToastMessage(response.getDescription());
    }

    /**
     * Checks the date, workers, start time, duration and price in that order, stopping at the
     * first missing one with a toast.
     */
    private void checkCommit() {
        if (StringUtil.isNull(selectDate)) {
            ToastUtils.showToast("请选择日期");
            return;
        }
        if (StringUtil.isNull(contractsIdList)) {
            ToastUtils.showToast("请选择工人");
            return;
        }
        if (StringUtil.isNull(selectStartTime)) {
            ToastUtils.showToast("请选择开始时间");
            return;
        }
        if (StringUtil.isNull(selectDuration)) {
            ToastUtils.showToast("请选择时长");
            return;
        }
        String etAmount = etApprovePrice.getText().toString();
        // A non-numeric price leaves etAmountNum at 0, so it gets the 1-999 range message instead
        // of throwing; only an empty price gets the separate message.
        int etAmountNum = 0;
        try {
            etAmountNum = Integer.parseInt(etAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (StringUtil.isNull(etAmount)) {
            ToastUtils.showToast("请输入单价");
            return;
        } else if (etAmountNum < 1 || etAmountNum > 999) {
            ToastUtils.showToast("请输入1-999的整价");
            return;
        }
        // Recomputed from the validated price rather than read from the displayed total, e.g. 80 ×
        // 2.5 = 200.0.
        float totalPrice = Integer.parseInt(etAmount) * Float.parseFloat(selectDuration);
        requestCommit(totalPrice);
    }

    private void requestCommit(float amount) {
        // The progress dialog stays open until onProcessedMessage, onSendDataError or the photo
        // upload callbacks close it.
        showRoundProgressDialog();
        // The message shape is {command:{path}, parameters:{sid, flow_name,
        // work_over_time:{amount, day, start, duration, reason, contracts_id}}}; the path must
        // match the messageId checked in onProcessedMessage.
        JSONObject root = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONObject workOverTime = new JSONObject();
        command.put("path", "workflow.consumer.ProcessCreate");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("flow_name", "workovertime_apply");
        //添加具体业务字段
        workOverTime.put("amount", amount + "");
        // The amount goes out as a string, e.g. "200.0", and the duration as the picker string,
        // e.g. "2.5".
        workOverTime.put("day", selectDate);
        workOverTime.put("start", selectStartTime);
        workOverTime.put("duration", selectDuration);
        workOverTime.put("reason", StringUtil.getSafeTxt(etApproveReason.getText().toString()));
        // Unboxed into an int array for the contracts_id field.
        int[] contracts = new int[contractsIdList.size()];
        if (StringUtil.isNotNull(contractsIdList)) {
            for (int i = 0; i < contractsIdList.size(); i++) {
                contracts[i] = contractsIdList.get(i);
            }
        }
        workOverTime.put("contracts_id", contracts);
        parameters.put("work_over_time", workOverTime);
        root.put("command", command);
        root.put("parameters", parameters);
        WebSocketHandler.getDefault().send(root.toJSONString());
    }

    /**
     * Uploads only entries that have a non-empty path and come from disk. The keys use the list
     * index, so skipped entries leave gaps, e.g. file0.jpg and file2.jpg. The request id of the
     * created application travels in the header map.
     */
    private void addMroeAccessory(List<ContractAccessoryEntity> list, String id) {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("sid", AppDataCache.getUserInfo().getSid());
        headerParams.put("id", id);
        headerParams.put("command", "requestFileAdd");
        Map<String, File> fileParams = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ContractAccessoryEntity item = list.get(i);
            if (!TextUtils.isEmpty(item.getFileUrl())) {
                if (item.isFromDisk()) {
                    fileParams.put("file" + i + ".jpg", new File(item.getFileUrl()));
                }
            }
        }
        HttpUtil.postImageFiles(Environment.getInstance().getHttpUrl() + "/upload_file/", headerParams, fileParams,
                (resultEntity, msg) -> {
                    // Code 1000 counts as success; any other code means the application exists but
                    // the photos were not added, so the screen stays open. UI work is wrapped in
                    // runOnUiThread so the callback can run from any thread.
                    if (resultEntity.getCode() == 1000) {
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
                }, errorMsg -> {
                    // On a failed upload request, the error text is shown and the screen stays
                    // open.
                    runOnUiThread(() -> {
                        ToastUtils.showToast(errorMsg);
                        closeRoundProgressDialog();
                    });
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onSelectWorkerEvent(SelectWorkerApproverEvent event) {
        List<SelectWorkerEntity> list = event.getList();
        contractsIdList.clear();
        if (StringUtil.isNotNull(list)) {
            String realName = list.get(0).getName();
            for (SelectWorkerEntity entity : list) {
                contractsIdList.add(entity.getContractsId());
            }

            if (contractsIdList.size() > 1) {
                String text = String.format("%s..等%s人", realName, contractsIdList.size());
                tvApprovePerson.setText(text);
            } else {
                tvApprovePerson.setText(realName);
            }

        }
    }
}
