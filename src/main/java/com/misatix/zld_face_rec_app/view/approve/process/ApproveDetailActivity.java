/*
 * Shows one approval request that arrives in the launching Intent, and lets the user act on it.
 * With the request in hand, the screen builds the step list (with the requester prepended), the
 * photo grid and the status icon and buttons. It then sends a command over the WebSocket whose
 * path depends on process_id. The matching reply in onProcessedMessage stores the first record in
 * one of three fields and fills the content list; that stored field later decides which add screen
 * the again button opens. Reject and confirm hand the current task id to ApproveReasonAddActivity.
 * A RefreshListData event closes the screen, and EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;
import com.misatix.zld_face_rec_app.model.approve.AmendRecordListEntity;
import com.misatix.zld_face_rec_app.model.approve.ApproveContentEntity;
import com.misatix.zld_face_rec_app.model.approve.ApproveListEntity;
import com.misatix.zld_face_rec_app.model.approve.OverWorkListEntity;
import com.misatix.zld_face_rec_app.model.artifacts.ArtifactsEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveAmendAddActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveOverWorkAddActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApprovePieceFinishAddActivity;
import com.misatix.zld_face_rec_app.view.approve.process.adapter.ApproveDetailContentAdapter;
import com.misatix.zld_face_rec_app.view.approve.process.adapter.ApproveDetailStepAdapter;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Replies come back through onProcessedMessage and send failures through onSendDataError, both
 * overrides of BaseAnalyticsWebSocketActivity.
 */
public class ApproveDetailActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.tv_photo_select_none)
    TextView tvPhotoSelectNone;
    @BindView(R.id.tv_approve_title)
    TextView tvApproveTitle;
    @BindView(R.id.tv_approve_reason)
    TextView tvApproveReason;
    @BindView(R.id.tv_approve_reason_title)
    TextView tvApproveReasonTitle;
    @BindView(R.id.photo_select)
    PhotoSelectView photoSelect;
    @BindView(R.id.rcv_approve_step)
    RecyclerView rcvApproveStep;
    @BindView(R.id.rcv_approve_content)
    RecyclerView rcvApproveContent;
    @BindView(R.id.btn_reject)
    Button btnReject;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.ll_approve_bottom)
    LinearLayout llApproveBottom;
    @BindView(R.id.iv_approve_state)
    ImageView ivApproveState;
    /**
     * Built only when the request carries a task list; left null otherwise.
     */
    private ApproveDetailStepAdapter stepAdapter;
    /**
     * The list row handed over in the Intent; initStepRcv inserts into its task list in place,
     * which commit relies on.
     */
    private ApproveListEntity.RequestBean requestBean;
    /**
     * Stays -1 when the extra is absent, which matches neither TYPE_WAIT nor TYPE_MY, so
     * initStateIcon hides the bottom bar for every status.
     */
    private int curType = -1;
    /**
     * These three record fields are set only by the matching reply in onProcessedMessage, and
     * againAddApprove checks them in this order.
     */
    private OverWorkListEntity.WorkOvertimesBean overtimesBean;   //加班记录详情
    private AmendRecordListEntity.AttendAmendsBean attendAmendsBean;  //修改记录详情
    private ArtifactsEntity.WorkPieceFinishFlowBean workPieceFinishFlowBean; //工件流程详情

    /**
     * The task is written as an extra and read back with getSerializableExtra, so RequestBean must
     * be Serializable for the cast in initView to succeed.
     */
    public static void start(Context context, ApproveListEntity.RequestBean task, int curType) {
        Intent intent = new Intent(context, ApproveDetailActivity.class);
        intent.putExtra("requestBean", task);
        intent.putExtra("curType", curType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve_detail;
    }

    @Override
    protected void initView() {
        // Must run before any bound view is touched, including the photoSelect call below.
        ButterKnife.bind(this);
        // Needed so refreshList receives RefreshListData; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        requestBean = (ApproveListEntity.RequestBean) getIntent().getSerializableExtra("requestBean");
        curType = getIntent().getIntExtra("curType", -1);
        // The photo view is display-only here; nothing can be added or removed.
        photoSelect.setEditAble(false);
        // The step list, photos and state depend on the request's own fields and need no server
        // round trip.
        if (requestBean != null) {
            initStepRcv();
            initPhoto();
            initStateIcon();
        }
        // The request id becomes request_id in the command; the reply arrives later, after the
        // toolbar below is set.
        getDetailData(requestBean.getId());
        // process_id picks the toolbar title, and the same three values pick the command path in
        // getDetailData.
        if ("workovertime_apply".equals(requestBean.getProcess_id())) {
            ToolbarUtils.initToolbar(this, "加班", true);
        } else if ("amend_worker_attend".equals(requestBean.getProcess_id())) {
            ToolbarUtils.initToolbar(this, "修改考勤", true);
        } else if ("workpiece_finish".equals(requestBean.getProcess_id())) {
            ToolbarUtils.initToolbar(this, "工件完成", true);
        }

    }

    /**
     * 设置状态图标
     */
    private void initStateIcon() {
        // Stays 0 for any status other than the three checked, so no state icon is shown.
        int iconId = 0;
        if ("处理中".equals(requestBean.getStatus())) {
            iconId = R.mipmap.ic_approve_detail_wait;
        } else if ("完成".equals(requestBean.getStatus())) {
            iconId = R.mipmap.ic_approve_detail_sucess;
        } else if ("取消".equals(requestBean.getStatus())) {
            iconId = R.mipmap.ic_approve_detail_reject;
        }
        // Bottom bar rules: '处理中' in the waiting list shows reject and confirm but hides again;
        // '取消' in my own list shows only again; every other combination, including '完成', hides the
        // whole bar.
        if ("处理中".equals(requestBean.getStatus()) && curType == ApproveListBaseActivity.TYPE_WAIT) {
            llApproveBottom.setVisibility(View.VISIBLE);
            btnAgain.setVisibility(View.GONE);
        } else if ("完成".equals(requestBean.getStatus())) {
            llApproveBottom.setVisibility(View.GONE);
        } else if ("取消".equals(requestBean.getStatus()) && curType == ApproveListBaseActivity.TYPE_MY) {
            llApproveBottom.setVisibility(View.VISIBLE);
            btnAgain.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
        } else {
            llApproveBottom.setVisibility(View.GONE);
        }
        ivApproveState.setImageResource(iconId);
        // Title is the requester's real name, then 的, then the process name, e.g. a name plus 的
        // plus the process name read from the request.
        tvApproveTitle.setText(String.format("%s的%s", requestBean.getRequester__employee__realname(), requestBean.getProcess_name()));
    }

    /**
     * 设置照片显示
     */
    private void initPhoto() {
        // With files present, each relative url gets the server http url and /media/ in front,
        // e.g. url a.jpg becomes the http url followed by /media/a.jpg.
        if (StringUtil.isNotNull(requestBean.getFiles())) {
            List<String> photoUrlList = new ArrayList<>();
            for (ApproveListEntity.RequestBean.FilesBean filesBean : requestBean.getFiles()) {
                photoUrlList.add(Environment.getInstance().getHttpUrl() + "/media/" + filesBean.getUrl());
            }
            photoSelect.setShowPhotoStrList(photoUrlList);
            tvPhotoSelectNone.setVisibility(View.GONE);
        } else {
            // Without files, the placeholder text replaces the photo view.
            tvPhotoSelectNone.setVisibility(View.VISIBLE);
            photoSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化审批步骤数据
     */
    private void initStepRcv() {
        if (StringUtil.isNotNull(requestBean.getTask())) {
            rcvApproveStep.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is handed the list before the insert below, and setList then gives it
            // the list with the extra first row.
            stepAdapter = new ApproveDetailStepAdapter(this, requestBean.getTask(), -1);
            rcvApproveStep.setAdapter(stepAdapter);
            // Synthetic first row for the requester, carrying only name and create time; it shifts
            // the real approval tasks to index 1 onward.
            ApproveListEntity.RequestBean.TaskBean taskBean = new ApproveListEntity.RequestBean.TaskBean();
            taskBean.setUser__employee__realname(requestBean.getRequester__employee__realname());
            taskBean.setCreate_time(requestBean.getCreate_time());
            // Inserts into the request's own list, so commit reads the first real task at index 1.
            requestBean.getTask().add(0, taskBean);
            stepAdapter.setList(requestBean.getTask());
        }
    }

    /**
     * 获取审批详情数据
     */
    private void getDetailData(int id) {
        // Closed again when a reply for one of the three paths arrives, or in onSendDataError.
        showRoundProgressDialog();
        JSONObject root = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONObject command = new JSONObject();
        if ("workovertime_apply".equals(requestBean.getProcess_id())) {
            command.put("path", "project.consumer.WorkOvertimeRecordList");
        } else if ("amend_worker_attend".equals(requestBean.getProcess_id())) {
            command.put("path", "project.consumer.AmendAttendRecordList");
        } else if ("workpiece_finish".equals(requestBean.getProcess_id())) {
            command.put("path", "project.consumer.WorkPieceList");
        }
        // Message shape is {"command":{"path":...},"parameters":{sid, history_view, project_id,
        // request_id}}, with sid and project taken from AppDataCache.
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("history_view", true);
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("request_id", id);
        root.put("command", command);
        root.put("parameters", parameters);
        // No reply is awaited here; the result is matched by path in onProcessedMessage.
        WebSocketHandler.getDefault().send(root.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Paths match the three sent by getDetailData; replies on other paths are ignored here and
        // leave the dialog open.
        if (TextUtils.equals(path, "project.consumer.WorkOvertimeRecordList")) {
            // The dialog is closed before parsing, so it also closes when the returned list is
            // empty.
            closeRoundProgressDialog();
            OverWorkListEntity overWorkListEntity = JSON.parseObject(entity.getData(), new TypeReference<OverWorkListEntity>() {
            });
            // Only the first record is used; an empty or missing list leaves overtimesBean null
            // and the content list unset.
            if (overWorkListEntity.getWork_overtimes() != null && !overWorkListEntity.getWork_overtimes().isEmpty()) {
                overtimesBean = overWorkListEntity.getWork_overtimes().get(0);
                initWorkOverShow(overtimesBean);
            }
        } else if (TextUtils.equals(path, "project.consumer.AmendAttendRecordList")) {
            closeRoundProgressDialog();
            // Same flow as the overtime branch, filling attendAmendsBean instead.
            AmendRecordListEntity amendRecordListEntity = JSON.parseObject(entity.getData(), new TypeReference<AmendRecordListEntity>() {
            });
            if (amendRecordListEntity.getAttend_amends() != null && !amendRecordListEntity.getAttend_amends().isEmpty()) {
                attendAmendsBean = amendRecordListEntity.getAttend_amends().get(0);
                initAmendRecordShow(attendAmendsBean);
            }
        } else if (TextUtils.equals(path, "project.consumer.WorkPieceList")) {
            closeRoundProgressDialog();
            // Same flow again, filling workPieceFinishFlowBean.
            ArtifactsEntity artifactsEntity = JSON.parseObject(entity.getData(), new TypeReference<ArtifactsEntity>() {
            });
            if (artifactsEntity.getWork_piece_finish_flow() != null && !artifactsEntity.getWork_piece_finish_flow().isEmpty()) {
                workPieceFinishFlowBean = artifactsEntity.getWork_piece_finish_flow().get(0);
                initWorkPieceShow(workPieceFinishFlowBean);
            }
        }
    }

    /**
     * 设置加班详情数据
     */
    private void initWorkOverShow(OverWorkListEntity.WorkOvertimesBean overtimesBean) {
        rcvApproveContent.setLayoutManager(new LinearLayoutManager(this));
        // A fresh adapter is installed on every call, starting empty and filled by setList at the
        // end.
        ApproveDetailContentAdapter contentAdapter = new ApproveDetailContentAdapter(this, new ArrayList<>(), -1);
        rcvApproveContent.setAdapter(contentAdapter);
        List<ApproveContentEntity> contentList = new ArrayList<>();
        contentList.add(new ApproveContentEntity("日期", StringUtil.getSafeTxt(overtimesBean.getDay())));
        StringBuffer buffer = new StringBuffer();
        // Worker names are joined with a comma after each one, e.g. A, then B, gives A,B, before
        // trimming.
        for (OverWorkListEntity.WorkOvertimesBean.ContractsBean contractsBean : overtimesBean.getContracts()) {
            buffer.append(contractsBean.getWorker__employee__realname()).append(",");
        }
        // The trailing comma is cut, so A,B, becomes A,B; with no contracts the field is an empty
        // string.
        contentList.add(new ApproveContentEntity("工人", buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : ""));
        contentList.add(new ApproveContentEntity("开始时间", StringUtil.getSafeTxt(overtimesBean.getStart())));
        contentList.add(new ApproveContentEntity("时长", StringUtil.getSafeTxt(overtimesBean.getDuration() + "小时")));
        // Unit price is amount divided by duration before 元 is appended, e.g. amount 300 over
        // duration 3 shows 100 followed by 元.
        contentList.add(new ApproveContentEntity("单价", StringUtil.getSafeTxt(overtimesBean.getAmount() / overtimesBean.getDuration() + "元")));
        contentList.add(new ApproveContentEntity("总价", StringUtil.getSafeTxt(overtimesBean.getAmount() + "元")));
        // '无' is the fallback text passed to getSafeTxt for the reason.
        tvApproveReason.setText(StringUtil.getSafeTxt(overtimesBean.getReason(), "无"));
        tvApproveReasonTitle.setText("原因");
        contentAdapter.setList(contentList);
    }

    /**
     * 设置修改记录详情数据
     */
    private void initAmendRecordShow(AmendRecordListEntity.AttendAmendsBean amendsBean) {
        rcvApproveContent.setLayoutManager(new LinearLayoutManager(this));
        ApproveDetailContentAdapter contentAdapter = new ApproveDetailContentAdapter(this, new ArrayList<>(), -1);
        rcvApproveContent.setAdapter(contentAdapter);
        List<ApproveContentEntity> contentList = new ArrayList<>();
        contentList.add(new ApproveContentEntity("日期", StringUtil.getSafeTxt(amendsBean.getResult__day())));
        contentList.add(new ApproveContentEntity("工人", StringUtil.getSafeTxt(amendsBean.getResult__contract__worker__employee__realname())));
        // Appending "" turns the numeric hours into text for the row.
        contentList.add(new ApproveContentEntity("在场时长", StringUtil.getSafeTxt(amendsBean.getArea_hour() + "")));
        contentList.add(new ApproveContentEntity("出勤时长", StringUtil.getSafeTxt(amendsBean.getAttend_hour() + "")));
        contentList.add(new ApproveContentEntity("工时", StringUtil.getSafeTxt(amendsBean.getWorkpoint() + "")));
        tvApproveReason.setText(StringUtil.getSafeTxt(amendsBean.getReason(), "无"));
        tvApproveReasonTitle.setText("原因");
        contentAdapter.setList(contentList);
    }

    /**
     * 设置工件流程详情数据
     */
    private void initWorkPieceShow(ArtifactsEntity.WorkPieceFinishFlowBean workPieceFinishFlowBean) {
        rcvApproveContent.setLayoutManager(new LinearLayoutManager(this));
        ApproveDetailContentAdapter contentAdapter = new ApproveDetailContentAdapter(this, new ArrayList<>(), -1);
        rcvApproveContent.setAdapter(contentAdapter);
        List<ApproveContentEntity> contentList = new ArrayList<>();
        contentList.add(new ApproveContentEntity("工人", StringUtil.getSafeTxt(workPieceFinishFlowBean.getWorkpieces__contract__worker__employee__realname())));
        contentList.add(new ApproveContentEntity("工件", StringUtil.getSafeTxt(workPieceFinishFlowBean.getWorkpieces__name() + "")));
        contentList.add(new ApproveContentEntity("完成日期", StringUtil.getSafeTxt(workPieceFinishFlowBean.getFinish_date())));
        contentList.add(new ApproveContentEntity("完成数量", StringUtil.getSafeTxt(workPieceFinishFlowBean.getNum() + "")));
        // Multiplication happens before joining, so a fraction such as 0.8 becomes 80 followed by
        // the number formatting and %.
        contentList.add(new ApproveContentEntity("支付比例", StringUtil.getSafeTxt(workPieceFinishFlowBean.getQuality_percent()*100 + "%")));
        tvApproveReason.setText(StringUtil.getSafeTxt(workPieceFinishFlowBean.getComment(), "无"));
        // For this process the reason block is labelled '质量描述' and shows the comment.
        tvApproveReasonTitle.setText("质量描述");
        contentAdapter.setList(contentList);
    }


    @Override
    public void onSendDataError(ErrorResponse error) {
        // Shows the error description and closes the dialog opened by getDetailData.
        showToastMessage(error.getDescription());
        closeRoundProgressDialog();
    }


    /**
     * Bound to the three bottom buttons; reject and confirm differ only in the flag passed to
     * commit.
     */
    @OnClick({R.id.btn_reject, R.id.btn_confirm, R.id.btn_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reject:
                commit(false);
                break;
            case R.id.btn_confirm:
                commit(true);
                break;
            case R.id.btn_again:
                againAddApprove();
                break;
        }
    }

    /**
     * The record used is whichever one the detail reply filled; before a reply arrives, or when
     * the reply list was empty, the toast is shown.
     */
    private void againAddApprove() {
        if (overtimesBean != null) {
            ApproveOverWorkAddActivity.start(mActivity, overtimesBean);
        } else if (attendAmendsBean != null) {
            ApproveAmendAddActivity.start(mActivity, attendAmendsBean);
        } else if (workPieceFinishFlowBean != null) {
            ApprovePieceFinishAddActivity.start(mActivity, workPieceFinishFlowBean);
        } else {
            ToastUtils.showToast("该单据无法重新发起!");
        }
    }

    /**
     * 提交
     */
    private void commit(boolean isConfirm) {
        // Sends a single task id in a list.
        ArrayList<Integer> resList = new ArrayList<>();
        // Index 1 is the first real approval task because initStepRcv placed the requester row at
        // index 0.
        resList.add(requestBean.getTask().get(1).getId());
        ApproveReasonAddActivity.start(mActivity, isConfirm, resList);
    }

    /**
     * Runs on the main thread; any RefreshListData posted while this screen is registered closes
     * it through onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshListData refresh) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
