/*
 * Shows one payroll and its workers, either to view or to edit, and works as the view half of a
 * presenter pair. The two open helpers put the launch settings into the intent. initView builds a
 * PayrollPresenter from that intent, then picks the online or the offline worker list and adapter,
 * keyed on the intent_06 extra. The presenter calls back into the setup, signature, count and list
 * methods. The activity forwards WebSocket messages, activity results, signature clicks and
 * worker-selection events to the presenter.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.event.SelectWorkerCompleteEvent;
import com.misatix.zld_face_rec_app.image.GlideUtil;
import com.misatix.zld_face_rec_app.model.payroll.OfflinePayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollListEntity;
import com.misatix.zld_face_rec_app.presenter.payroll.IPayrollContract;
import com.misatix.zld_face_rec_app.presenter.payroll.PayrollPresenter;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every UI update arrives through the IPayrollContract.View methods below. Only one of adapter and
 * oadapter is ever created, so the matching list callback must be used.
 */
public class PayrollActivity extends BaseAnalyticsWebSocketActivity implements IPayrollContract.View {

    /**
     * Launches without intent_03 or intent_06, so initView falls back to the online list
     * (getIntExtra returns -1). In this case setupView receives whatever the presenter derives
     * from the intent. date must not be null.
     */
    public static void open(Context context, boolean isEdit, int payrollId, String payroll_name, String date) {
        Intent intent = new Intent(context, PayrollActivity.class);
        intent.putExtra("intent_01", isEdit);
        intent.putExtra("intent_02", payrollId);
        intent.putExtra("intent_04", payroll_name);
        // A date with fewer than three dash-separated parts gets "-01" appended, so a year-month
        // value becomes the first day of that month. A full year-month-day value passes unchanged,
        // and an empty string becomes "-01".
        intent.putExtra("intent_05", date.split("-").length < 3 ? (date + "-01") : date);
        context.startActivity(intent);
    }

    /**
     * A payType of 99 makes initView pick the offline list; any other value picks the online list.
     */
    public static void open(Context context, boolean isEdit, int payrollId, int payType, PayrollListEntity.PayRollsBean payroll) {
        Intent intent = new Intent(context, PayrollActivity.class);
        intent.putExtra("intent_01", isEdit);
        intent.putExtra("intent_02", payrollId);
        intent.putExtra("intent_06", payType);
        intent.putExtra("intent_03", payroll);
        context.startActivity(intent);
    }

    /**
     * Created in initView. The null checks in onProcessedMessage and onSelectWorkerEvent guard
     * calls that can come before that.
     */
    private IPayrollContract.Presenter payrollPresenter;
    @BindView(R.id.tv_payroll_name)
    TextView tvPayrollName;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_pay_success_count)
    TextView tvPaySuccessCount;
    @BindView(R.id.tv_pay_success_amount)
    TextView tvPaySuccessAmount;
    @BindView(R.id.img_manager_signature)
    ImageView imgManagerSignature;
    @BindView(R.id.tv_manager_no_signature)
    TextView tvManagerNoSignature;
    @BindView(R.id.img_supervisor_signature)
    ImageView imgSupervisorSignature;
    @BindView(R.id.tv_supervisor_no_signature)
    TextView tvSupervisorNoSignature;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_worker)
    LinearLayout llEmptyWorker;
    @BindView(R.id.img_manager_signature_arrow)
    ImageView imgManagerSignatureArrow;
    @BindView(R.id.img_supervisor_signature_arrow)
    ImageView imgSupervisorSignatureArrow;
    @BindView(R.id.fl_pay_success)
    FrameLayout flPaySuccess;
    @BindView(R.id.tv_pay_status_title)
    TextView tvPayStatusTitle;
    @BindView(R.id.tv_empty_tag)
    TextView tvEmptyTag;
    @BindView(R.id.tv_supervisor_channel)
    TextView tvSupervisorChannel;
    @BindView(R.id.ll_supervisor_channel)
    LinearLayout llSupervisorChannel;

    /**
     * Pixel size from 20dp and opaque ARGB color, passed with each number substring when the count
     * and amount labels are formatted.
     */
    private int bigNumberSize;
    private int bigNumberColor;

    /**
     * Given to PayrollWorkerAdapter at construction and never reassigned, only cleared and
     * refilled in place before notifyDataSetChanged. Click positions index straight into it.
     */
    private List<PayrollDetailListEntity.PayRollDetailsBean> listData = new ArrayList<>();

    private PayrollWorkerAdapter adapter;

    /**
     * Rebuilt from the current list each time a list loads. The edit toolbar action passes it to
     * SelectTeamListActivity.
     */
    private ArrayList<Integer> selectedWorkerIds = new ArrayList<>();


    //离线获取到的数据

    private OfflinePayrollWorkerAdapter oadapter;
    /**
     * Offline counterpart of listData, shared with oadapter in the same way.
     */
    private List<OfflinePayrollDetailListEntity.ResultsBean> offlineWorkerListFromServer = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(PayrollActivity.this);
        // Must stay paired with the unregister in onDestroy so the activity stops getting
        // SelectWorkerCompleteEvent after it is destroyed.
        EventBus.getDefault().register(this);
        // Emptied first so that a repeated initView does not keep rows from an earlier load.
        if(!listData.isEmpty()) listData.clear();
        if(!offlineWorkerListFromServer.isEmpty()) offlineWorkerListFromServer.clear();
        bigNumberSize = UiUtil.dip2px(this, 20f);
        bigNumberColor = 0XFFFB684F;

        // The presenter gets the launch intent before isEdit() is read below for the online
        // adapter.
        payrollPresenter = new PayrollPresenter(this);
        payrollPresenter.onCreate(getIntent());
        // intent_06 is set only by the second open helper. A missing extra reads as -1, which
        // selects the online branch.
        if(getIntent().getIntExtra("intent_06",-1) == 99){//离线模式下

            oadapter = new OfflinePayrollWorkerAdapter(this,offlineWorkerListFromServer);
            recyclerView.setLayoutManager(new LinearLayoutManager(PayrollActivity.this));
            recyclerView.setAdapter(oadapter);
            // Resolves the clicked position against the offline list and hands that row to the
            // presenter.
            oadapter.setOnItemClickListener((view, position) -> {
                OfflinePayrollDetailListEntity.ResultsBean data = offlineWorkerListFromServer.get(position);
                payrollPresenter.onOfflineWorkerItemClick(data);
            });
        }else {
            adapter = new PayrollWorkerAdapter(this, listData, payrollPresenter.isEdit());
            recyclerView.setLayoutManager(new LinearLayoutManager(PayrollActivity.this));
            recyclerView.setAdapter(adapter);
            // Same lookup for the online list, using onWorkerItemClick.
            adapter.setOnItemClickListener((view, position) -> {
                PayrollDetailListEntity.PayRollDetailsBean data = listData.get(position);
                payrollPresenter.onWorkerItemClick(data);
            });
        }

    }



    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payroll;
    }

    @Override
    public void setupView(boolean isEdit, String name, String date, PayrollListEntity.PayRollsBean payroll) {
        tvPayrollName.setText(name);
        if (isEdit) {
            // The action passes the current worker ids and the date so the selection screen has
            // both. The result comes back as a SelectWorkerCompleteEvent.
            ToolbarUtils.initOptionToolbar(this, "编辑工资单", "新增工人", view -> {
                SelectTeamListActivity.open(PayrollActivity.this, selectedWorkerIds, date);
            });
            tvPayStatusTitle.setText("电子签名");
        } else {
            ToolbarUtils.initOptionToolbar(this, "工资单明细", "", null);
            if (payroll != null)
                setupPayCountAndAmount(payroll.getNum(), payroll.getAmount());
            tvPayStatusTitle.setText("发放状态");
            tvEmptyTag.setText("暂无工人，请编辑工资单新增工人");
        }
        if (payroll != null) {
            // Only pay_type 3 maps to a named bank label. Any other value shows the not-set label.
            String payType = (payroll.getPay_type() == 3 ? "工商银行" : "未设置");
            tvSupervisorChannel.setText(StringUtil.getSafeTxt(payType, "-"));
        }
        if (payroll != null) {
            // The success count and amount panel appears only in view mode for status 3. In every
            // other case where payroll is present it is hidden.
            if (!isEdit && payroll.getStatus() == 3) {
                flPaySuccess.setVisibility(View.VISIBLE);
                tvPaySuccessCount.setText(
                        StringFormatUtil.formatStringColorAndSize("发放成功人数：" + payroll.getSuccess_cnt(), payroll.getSuccess_cnt() + "", bigNumberSize, bigNumberColor));
                tvPaySuccessAmount.setText(
                        StringFormatUtil.formatStringColorAndSize("发放成功总金额：¥" + payroll.getAmount_succ(), "¥" + payroll.getAmount_succ(), bigNumberSize, bigNumberColor));
            } else {
                flPaySuccess.setVisibility(View.GONE);
            }
        }
        // The signature path is stored relative, so it is joined to the environment HTTP base URL
        // with "/". The request uses the option from GlideUtil.getNoCacheOption.
        if (payroll != null && !TextUtils.isEmpty(payroll.getCreator_signature())) {
            changeManagerSignatureImage(true);
            Glide.with(this)
                    .load(Environment.getInstance().getHttpUrl() + "/" + payroll.getCreator_signature())
                    .apply(GlideUtil.getNoCacheOption())
                    .into(imgManagerSignature);
        } else {
            changeManagerSignatureImage(false);
        }
        if (payroll != null && !TextUtils.isEmpty(payroll.getSupervisor_signature())) {
            changeSupervisorSignatureImage(true);
            Glide.with(this)
                    .load(Environment.getInstance().getHttpUrl() + "/" + payroll.getSupervisor_signature())
                    .apply(GlideUtil.getNoCacheOption())
                    .into(imgSupervisorSignature);
        } else {
            changeSupervisorSignatureImage(false);
        }
    }

    @Override
    public void changeManagerSignatureImage(boolean has) {
        if (has) {
            if (payrollPresenter.isEdit()) {
                imgManagerSignatureArrow.setVisibility(View.VISIBLE);
                tvManagerNoSignature.setVisibility(View.VISIBLE);
                imgManagerSignature.setVisibility(View.GONE);
                tvManagerNoSignature.setText("已签名");
            } else {
                imgManagerSignatureArrow.setVisibility(View.GONE);
                tvManagerNoSignature.setVisibility(View.GONE);
                imgManagerSignature.setVisibility(View.VISIBLE);
            }
        } else {
            if (payrollPresenter.isEdit()) {
                imgManagerSignatureArrow.setVisibility(View.VISIBLE);
                tvManagerNoSignature.setVisibility(View.VISIBLE);
                imgManagerSignature.setVisibility(View.GONE);
                tvManagerNoSignature.setText("");
            } else {
                imgManagerSignatureArrow.setVisibility(View.GONE);
                imgManagerSignature.setVisibility(View.GONE);
                tvManagerNoSignature.setVisibility(View.VISIBLE);
                tvManagerNoSignature.setText("未签名");
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                        tvManagerNoSignature.getLayoutParams();
                // The margin is set on the layout params and written back with setLayoutParams so
                // the layout picks up the change.
                mlp.rightMargin = getResources().getDimensionPixelSize(R.dimen.default_margin_right);
                tvManagerNoSignature.setLayoutParams(mlp);
            }
        }
    }

    @Override
    public void changeSupervisorSignatureImage(boolean has) {
        if (has) {
            if (payrollPresenter.isEdit()) {
                imgSupervisorSignatureArrow.setVisibility(View.VISIBLE);
                tvSupervisorNoSignature.setVisibility(View.VISIBLE);
                imgSupervisorSignature.setVisibility(View.GONE);
                tvSupervisorNoSignature.setText("已签名");
            } else {
                imgSupervisorSignatureArrow.setVisibility(View.GONE);
                tvSupervisorNoSignature.setVisibility(View.GONE);
                imgSupervisorSignature.setVisibility(View.VISIBLE);
            }
        } else {
            if (payrollPresenter.isEdit()) {
                imgSupervisorSignatureArrow.setVisibility(View.VISIBLE);
                tvSupervisorNoSignature.setVisibility(View.VISIBLE);
                imgSupervisorSignature.setVisibility(View.GONE);
                tvSupervisorNoSignature.setText("");
            } else {
                imgSupervisorSignatureArrow.setVisibility(View.GONE);
                tvSupervisorNoSignature.setVisibility(View.VISIBLE);
                imgSupervisorSignature.setVisibility(View.GONE);
                tvSupervisorNoSignature.setText("未签名");
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                        tvSupervisorNoSignature.getLayoutParams();
                mlp.rightMargin = getResources().getDimensionPixelSize(R.dimen.default_margin_right);
                tvSupervisorNoSignature.setLayoutParams(mlp);
            }
        }
    }

    @Override
    public void setupPayCountAndAmount(int payCount, double payAmount) {
        tvPayCount.setText(
                StringFormatUtil.formatStringColorAndSize("发放人数：" + payCount, payCount + "", bigNumberSize, bigNumberColor));
        final String amountStr = NumberFormatUtil.formatPoint(payAmount);
        tvPayAmount.setText(
                StringFormatUtil.formatStringColorAndSize("发放总金额：¥" + amountStr, "¥" + amountStr, bigNumberSize, bigNumberColor));
    }

    @Override
    public void notifyWorkerListDataChanged(List<PayrollDetailListEntity.PayRollDetailsBean> data) {

        if(!listData.isEmpty()) listData.clear();
        if(data != null && !data.isEmpty()) listData.addAll(data);
        adapter.notifyDataSetChanged();

        selectedWorkerIds.clear();
        for (PayrollDetailListEntity.PayRollDetailsBean worker : listData) {
            // Online rows supply their id through getPay_bill_id.
            selectedWorkerIds.add(worker.getPay_bill_id());
        }

        if(listData.isEmpty()) {
            llEmptyWorker.setVisibility(View.VISIBLE);
        } else {
            llEmptyWorker.setVisibility(View.GONE);
        }
    }

    //离线下获取的工资单数据,转换并显示到recyclerview中的地方
    @Override
    public void getOfflinePayrollListData(List<OfflinePayrollDetailListEntity.ResultsBean> data) {
        // Offline mode only, because it dereferences oadapter. It follows the same clear, fill,
        // notify and id-rebuild steps as the online version.
        if(!offlineWorkerListFromServer.isEmpty()) offlineWorkerListFromServer.clear();
        if(data != null && !data.isEmpty()) offlineWorkerListFromServer.addAll(data);
        oadapter.notifyDataSetChanged();

        selectedWorkerIds.clear();
        for (OfflinePayrollDetailListEntity.ResultsBean worker : offlineWorkerListFromServer) {
            // Offline rows supply their id through getPayroll_id instead.
            selectedWorkerIds.add(worker.getPayroll_id());
        }

        if(offlineWorkerListFromServer.isEmpty()) {
            llEmptyWorker.setVisibility(View.VISIBLE);
        } else {
            llEmptyWorker.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fl_manager_signature, R.id.fl_supervisor_signature})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_manager_signature:
                payrollPresenter.onManagerSignatureClick();
                break;
            case R.id.fl_supervisor_signature:
                payrollPresenter.onSupervisorSignatureClick();
                break;
        }
    }

    @Override
    protected void onProcessedMessage(String actionCode, CommonEntity<String> data) {
        if(payrollPresenter != null)
            payrollPresenter.onWSMessageResponse(actionCode, data);
    }

    @Override
    public void onSendDataError(ErrorResponse err) {
        closeRoundProgressDialog();
        showToastMessage(err.getDescription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The base class handles the result first, then the presenter gets the same request code,
        // result code and data.
        payrollPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWorkerEvent(SelectWorkerCompleteEvent event) {
        if (event.getList() == null || event.getList().isEmpty()) return;
        if (payrollPresenter != null)
            payrollPresenter.onSelectedWorker(event.getList());
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and the bus unregistered before super.onDestroy finishes the
        // activity.
        payrollPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
