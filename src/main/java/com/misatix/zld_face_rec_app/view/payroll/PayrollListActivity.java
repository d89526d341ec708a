/*
 * Shows the current project's payroll list, loaded ten entries at a time through the shared
 * WebSocketHandler, and lets the user delete, submit for payment, revert or edit an entry. Every
 * request is a JSON object holding a command path and parameters. Replies come back later in
 * onProcessedMessage or onSendDataError, matched by that path. The page field is shared state:
 * getPayrollList sends it, a list reply advances it, and a successful delete, submit or revert, or
 * an UpdatePayrollListEvent, resets it to 1 so the list reloads from the top.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.UpdatePayrollListEvent;
import com.misatix.zld_face_rec_app.model.payroll.PayrollListEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SpacingItemDecoration;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayrollListActivity extends BaseAnalyticsWebSocketActivity {

    private static JoinPoint.StaticPart initViewStaticPart = null;
    @BindView(R.id.pull_refresh_recycler_view)
    PullToRefreshRecyclerView pullRefreshRecyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    /**
     * This is the same list instance handed to PayrollAdapter, so every change here must be
     * followed by notifyDataSetChanged for the rows to match.
     */
    private List<PayrollListEntity.PayRollsBean> payRollList = new ArrayList<>();
    private PayrollAdapter payrollAdapter;
    /**
     * Next page to request, starting at 1. The list reply sets it to the received page plus one.
     */
    private int page = 1;
    /**
     * Pages appended since the last page-1 reply, so a repeated reply for the same page is not
     * added twice.
     */
    private List<Integer> curPageList = new ArrayList<>();
    /**
     * Bit flags read from the launching intent; 0 when the extra is absent, which hides the create
     * action.
     */
    private int permissionValue = 0;

    // Join point describing initView, used to report the payroll analytics event
    static {
        Factory factory = new Factory("PayrollListActivity.java", PayrollListActivity.class);
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity", "",
                        "", "", "void"), 78);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payroll_list;
    }

    @Override
    protected void initView() {
        // The analytics event is reported before any other setup in this method.
        JoinPoint point = Factory.makeJP(initViewStaticPart, this, this);
        UmengEventAgentAspectJ.aspectOf().payrollEvent(point);
        // Registration here is paired with the unregister in onDestroy, so update events stop
        // reaching this activity once it is destroyed.
        EventBus.getDefault().register(this);
        // Must run before pullRefreshRecyclerView or llEmptyView is touched, since both are null
        // until bound.
        ButterKnife.bind(this);
        permissionValue = getIntent().getIntExtra("intent_01", 0);
        // The CREATE bit (0x2) alone decides whether the create action is offered. The whole value is also
        // passed to the adapter.
        if ((permissionValue & PayrollHelper.CREATE) == PayrollHelper.CREATE) {
            ToolbarUtils.initOptionToolbar(this, "工资单", "新建", v -> {
                CreatePayrollActivity.open(this);
            });
        } else {
            ToolbarUtils.initOptionToolbar(this, "工资单", "", null);
        }
        payrollAdapter = new PayrollAdapter(this, payRollList, permissionValue);
        pullRefreshRecyclerView.setAdapter(payrollAdapter);
        pullRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reaching the bottom requests whatever this.page holds, which after a reply for page n is
        // n + 1.
        pullRefreshRecyclerView.setOnPullToBottomListener(this::getPayrollList);
        pullRefreshRecyclerView.getRecyclerView()
                .addItemDecoration(new SpacingItemDecoration(UiUtil.dip2px(this, 15)));

        // Option types: 0 deletes, 1 opens the detail screen with true, 2 submits, 3 reverts, and
        // any other value opens the edit screen.
        payrollAdapter.setOnOptionClickListener((type, position) -> {
            PayrollListEntity.PayRollsBean payRollsBean = payRollList.get(position);
            if (type == 0) {
                showDeletePayrollDialog(payRollsBean);
            } else if (type == 1) {
                PayrollActivity.open(this,true,payRollsBean.getId(),payRollsBean.getPay_type(),payRollsBean);

            } else if (type == 2) {
                // Only pay_type 0 can be submitted from this screen; any other type only gets the
                // toast.
                if (payRollsBean.getPay_type() == 0) {
                    showCommitDatePicker(payRollsBean);
                } else {
                    showToastMessage("该项目暂不支持手机端发放，请前往电脑网页上完成");
                }
            } else if (type == 3) {
                showRevertDialog(payRollsBean);
            } else {
                //edit
                CreatePayrollActivity.open(this,payRollsBean.getId());
            }
        });
        payrollAdapter.setOnItemClickListener((itemView, position) -> {
            PayrollActivity.open(this,false,payRollList.get(position).getId(),
                    payRollList.get(position).getPay_type(),payRollList.get(position));
        });
        // First load; page is still 1 here, so the blocking progress dialog is shown.
        getPayrollList();
    }

    /**
     * Request for the page held in this.page. The page number is also sent as the command's unique
     * value, because the reply handler reads the page back from that field and not from the
     * payload.
     */
    private void getPayrollList() {
        JSONObject data = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.PayRollList");
        command.put("unique", page);

        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("page", page);
        parameters.put("limit", 10);

        data.put("command", command);
        data.put("parameters", parameters);
        WebSocketHandler.getDefault().send(data.toJSONString());
        // Only a first-page load blocks the screen; later pages rely on the pull widget's own
        // loading state, which the reply or error handler clears.
        if (this.page == 1) {
            showRoundProgressDialog();
        }
    }

    /**
     * Permission flags travel under the "intent_01" extra, which initView reads back with a
     * default of 0.
     */
    public static void open(Context context, int permissionValue) {
        Intent intent = new Intent(context, PayrollListActivity.class);
        intent.putExtra("intent_01",permissionValue);
        context.startActivity(intent);
    }

    /**
     * 删除工资单
     */
    private void showDeletePayrollDialog(PayrollListEntity.PayRollsBean payRollsBean) {
        new BaseSimpleDialog(this).setMessage("确定删除此工资单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> preformDeletePayrollRequest(payRollsBean))
                .create().show();

    }

    /**
     * Runs only after the dialog is confirmed. The success reply resets page to 1 and reloads the
     * whole list.
     */
    private void preformDeletePayrollRequest(PayrollListEntity.PayRollsBean payRollsBean) {
        JSONObject data = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.PayRollDelete");

        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("payroll_id", payRollsBean.getId());

        data.put("command", command);
        data.put("parameters", parameters);
        WebSocketHandler.getDefault().send(data.toJSONString());
        showRoundProgressDialog();
    }

    /**
     * 选择发放日期
     */
    private void showCommitDatePicker(PayrollListEntity.PayRollsBean payrollsBean) {
        // The date handed to the picker is the current time plus one calendar day.
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        calendar.add(Calendar.DAY_OF_YEAR,1);
        Date minDate = calendar.getTime();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,minDate,null,minDate);
        datePickerDialog.setOnPositiveClickListener(()->{
            // The chosen date is sent as a yyyy-MM-dd string in the pay_time parameter.
            String date = datePickerDialog.getSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
            performPayrollCommit(payrollsBean,date);
        });
        datePickerDialog.show();
    }

    private void performPayrollCommit(PayrollListEntity.PayRollsBean payrollsBean,String requestDate){
        JSONObject data = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.PayRollSubmit");

        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("payroll_id", payrollsBean.getId());
        parameters.put("pay_time", requestDate);

        data.put("command", command);
        data.put("parameters", parameters);
        WebSocketHandler.getDefault().send(data.toJSONString());
        showRoundProgressDialog();
    }


    /**
     * 撤回工资
     */
    private void showRevertDialog(PayrollListEntity.PayRollsBean payRollsBean) {
        new BaseSimpleDialog(this).setTitle("是否确定撤回工资？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定",((dialog, which) -> {
                    performRevertRequest(payRollsBean);
                })).create().show();
    }

    /**
     * Same request shape as delete with a different path; success also triggers a full reload from
     * page 1.
     */
    private void performRevertRequest(PayrollListEntity.PayRollsBean payRollsBean) {
        JSONObject data = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.PayRollRevert");

        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("payroll_id", payRollsBean.getId());

        data.put("command", command);
        data.put("parameters", parameters);
        WebSocketHandler.getDefault().send(data.toJSONString());
        showRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> data) {
        if (TextUtils.equals(path, "project.consumer.PayRollList")) {
            // Without a unique value the page cannot be known, so the reply is ignored.
            if (TextUtils.isEmpty(data.getCommand().getUnique())) {
                return;
            }
            try {
                closeRoundProgressDialog();
                // Example: after replies for pages 1 and 2, this.page is 3. A delete then resets
                // it to 1. A late reply for page 3 then fails the check below, and the following
                // page-1 reply rebuilds the list.
                Integer page = Integer.valueOf(data.getCommand().getUnique());
                // A later-page reply that is not the page last requested was asked for before a
                // reload restarted at page 1; it is dropped and only ends the loading state.
                if (page != 1 && page != this.page) {
                    pullRefreshRecyclerView.setLoading(false);
                    return;
                }
                // A page-1 reply replaces the list instead of appending to it, and it also forgets
                // which later pages were already loaded.
                if (page == 1) {
                    payRollList.clear();
                    curPageList.clear();
                }
                // A duplicate reply for a page already appended is ignored, leaving the list
                // unchanged.
                if (curPageList.contains(page)) {
                    return;
                }
                curPageList.add(page);
                PayrollListEntity entity = JSON.parseObject(data.getData(), new TypeReference<PayrollListEntity>() {
                });
                payRollList.addAll(entity.getPay_rolls());
                payrollAdapter.notifyDataSetChanged();
                // The loading state is cleared only for later-page requests, matching
                // getPayrollList, which shows the dialog only for page 1.
                if (this.page != 1) {
                    pullRefreshRecyclerView.setLoading(false);
                }
                // Computed from the received page, e.g. a reply for page 2 sets the next request
                // to page 3.
                this.page = page + 1;
                if (payRollList.isEmpty()) {
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A parse failure is only logged; the list keeps whatever it held before.
                ZldLog.e(TAG, e);
            }
        } else if (TextUtils.equals(path, "project.consumer.PayRollDelete")) {
            // Delete, submit and revert all end the same way: close the dialog, confirm, and
            // reload from the first page.
            closeRoundProgressDialog();
            showToastMessage("操作成功");
            page = 1;
            getPayrollList();
        }else if (TextUtils.equals(path,"project.consumer.PayRollSubmit")){
            closeRoundProgressDialog();
            showToastMessage("操作成功");
            page = 1;
            getPayrollList();
        }else if (TextUtils.equals(path,"project.consumer.PayRollRevert")){
            closeRoundProgressDialog();
            showToastMessage("操作成功");
            page = 1;
            getPayrollList();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        closeRoundProgressDialog();
        showToastMessage(response.getDescription());
        // The pull widget's loading state is cleared only when a later-page list request failed;
        // other failures just close the dialog and show the server's description.
        if (page != 1 && TextUtils.equals(WSHelperUtils.getPath(response), "project.consumer.PayRollList")) {
            pullRefreshRecyclerView.setLoading(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePayrollList(UpdatePayrollListEvent event) {
        // Another screen signals that payrolls changed; the list reloads from the first page.
        page = 1;
        getPayrollList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
