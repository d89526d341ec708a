/*
 * Shows one weighing record passed in under intent_01: vehicle, status, time, room, weights,
 * impurity rate and its pictures. It also offers stock-in, stock-out and void actions. Stock-in or
 * stock-out opens StoreCreateInOrOutActivity with the record; when that screen returns code 2003,
 * this one reports 1002 to its caller and closes. Voiding asks for confirmation, then posts status
 * 3 through StoreDetailPresenterImpl, whose onSuccess also reports 1002 and finishes. The action
 * bar is hidden when the caller forbids changes, the status is not 0, or the project is finished.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreAttachmentAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class StoreWeighingDetailActivity extends BaseAnalyticsActivity implements IStoreManageContract.DetailView  {

    @BindView(R.id.tv_store_detail_date)
    TextView tvStoreDetailDate;
    @BindView(R.id.tv_weight_real)
    TextView tvWeightReal;
    @BindView(R.id.tv_weight_percent)
    TextView tvWeightPercent;
    @BindView(R.id.tv_weight_gross)
    TextView tvWeightGross;
    @BindView(R.id.tv_weight_tare)
    TextView tvWeightTare;
    @BindView(R.id.tv_weight_net)
    TextView tvWeightNet;
    @BindView(R.id.tv_weight_room_number)
    TextView tvWeightHouseNumber;
    @BindView(R.id.tv_store_detail_state)
    TextView tvStoreDetailState;
    @BindView(R.id.tv_weight_car_number)
    TextView tvWeightCarNumber;
    @BindView(R.id.ll_store_recipient)
    LinearLayout llStoreRecipient;
    @BindView(R.id.weight_detail_pic)
    RecyclerView weightDetailPicGallery;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    /**
     * Code returned to this screen's caller after the record changed, either by a void or by a
     * stock form coming back.
     */
    private static final int RESULT_CODE_WEIGHT_REFRESH = 1002;
    /**
     * Serves both as the request code for the stock form and as the result code that triggers a
     * refresh.
     */
    private static final int RESULT_CODE_REFRESH_WEIGHT = 2003;
    private StoreWeighingEntity.ResultsBean weightData;
    /**
     * Status posted when voiding; fileData compares against it to style a voided record.
     */
    private static final int DELETE_STATUS = 3;
    private StoreDetailPresenterImpl presenter;
    /**
     * Picture list built from the record by the presenter; item clicks index into it, so it must
     * be the same list the adapter holds.
     */
    private ArrayList<ContractAccessoryEntity> accessoryEntities = new ArrayList<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "过磅单详情", true);
        presenter = new StoreDetailPresenterImpl(this);
        weightData = getIntent().getParcelableExtra("intent_01");
        // Defaults to true, so callers that pass nothing allow changes.
        boolean canModifyData = getIntent().getBooleanExtra("intent_02", true);
        // Any one of the three conditions hides the buttons; only a status-0 record the caller may
        // change, in a project that is not finished, keeps them.
        if (!canModifyData || weightData.getStatus() != 0 || ProjectStatusChangedHelper.isProjectFinish()){
            llBottomBtn.setVisibility(View.GONE);
        }

        if (weightData != null) {
            fileData();
        }
        weightDetailPicGallery.setNestedScrollingEnabled(false);
        weightDetailPicGallery.setFocusable(false);
        // Three columns per row.
        weightDetailPicGallery.setLayoutManager(new GridLayoutManager(this, 3));
        int screenWidth = UiUtil.getScreenWidth(this);
        // spareWidth holds the width left after three 100dp cells, and a sixth of it becomes the
        // spacing. Example: 1080px wide at 3x gives 1080 - 900 = 180, so spacing is 30px.
        int spareWidth = (screenWidth - UiUtil.dip2px(this, 100) * 3);
        weightDetailPicGallery.addItemDecoration(new GridSpacingItemDecoration(3, spareWidth / 6,
                UiUtil.dip2px(this, 15)));
        accessoryEntities = presenter.makeWeightGalleryList(weightData);
        StoreAttachmentAdapter adapter = new StoreAttachmentAdapter(StoreWeighingDetailActivity.this, accessoryEntities);
        adapter.setJustDisplay(true);
        weightDetailPicGallery.setAdapter(adapter);   //显示图片
        adapter.setOnItemOptionClickListener(new StoreAttachmentAdapter.OnItemOptionClickListener() {
            @Override
            public void onItemClick(int position) {
                // A picture from disk opens by its own path. Any other is a server-relative path
                // joined to the configured HTTP base with a slash, so base "h" and "a.jpg" give
                // "h/a.jpg".
                String url;
                if (accessoryEntities.get(position).isFromDisk()) {
                    url = accessoryEntities.get(position).getFileUrl();
                } else {
                    url = String.format("%s/%s", Environment.getInstance().getHttpUrl(), accessoryEntities.get(position).getFileUrl());
                }
                ShowImageActivity.open(StoreWeighingDetailActivity.this, url);
            }

            @Override
            public void onDeleteClick(int position) {

            }
        });
    }

    /**
     * 填充过磅单数据
     */
    private void fileData() {
        tvWeightCarNumber.setText(weightData.getVehicle__number());
        tvStoreDetailState.setText(StoreUnitHelper.convertWeightStatus(weightData.getStatus()));
        tvStoreDetailDate.setText(weightData.getWeigh_time());
        tvWeightHouseNumber.setText(weightData.getRoom_num());
        tvWeightNet.setText(String.valueOf(weightData.getNet()));
        tvWeightTare.setText(String.valueOf(weightData.getTare()));
        tvWeightGross.setText(String.valueOf(weightData.getGross()));
        // Appends a space and a percent sign to the rate as given, so 2.5 shows as "2.5 %".
        tvWeightPercent.setText(String.format("%s %s", weightData.getImpurity_rate(), "%"));
        tvWeightReal.setText(String.valueOf(weightData.getNet_real()));
        //设置数据的显示
        if (weightData.getStatus() == 0) {      //还未过磅
            tvStoreDetailState.setTextColor(Color.parseColor("#ffad40"));
            tvStoreDetailState.setBackgroundResource(R.drawable.store_status_unweighed);
        } else if (weightData.getStatus() == 1 || weightData.getStatus() == 2) {
            tvStoreDetailState.setTextColor(Color.parseColor("#23c59a"));
            tvStoreDetailState.setBackgroundResource(R.drawable.store_status_weighed);
        } else if (weightData.getStatus() == DELETE_STATUS) {    //已经作废
            tvStoreDetailState.setTextColor(Color.parseColor("#fb684f"));
            tvStoreDetailState.setBackgroundResource(R.drawable.store_status_delete);
            llBottomBtn.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 2003 counts as a change, whatever the request code; this screen
        // passes the refresh code up and closes so its caller can reload.
        if (resultCode == RESULT_CODE_REFRESH_WEIGHT) {
            setResult(RESULT_CODE_WEIGHT_REFRESH);
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_weighting_detail;
    }

    @OnClick({R.id.btn_store_out, R.id.btn_store_in, R.id.btn_store_delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_store_in: //入库
                jumpToStoreInOrOutActivity(true);
                break;
            case R.id.btn_store_out:  //出库
                jumpToStoreInOrOutActivity(false);
                break;
            case R.id.btn_store_delete:   //作废
                BaseSimpleDialog dialog = new BaseSimpleDialog(this);
                dialog.setMessage("作废后无法恢复,是否确定作废？");
                dialog.setNegativeButton("取消", null);
                // Nothing is sent until the user confirms; cancel only dismisses the dialog.
                dialog.setPositiveButton("确定", (dialog1, which) -> {
                    deleteForm();
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * 跳转到入库、出库页面
     */
    private void jumpToStoreInOrOutActivity(boolean isStoreIn) {
        // Marks the record as selected on the object handed to the stock form, so the form gets it
        // already selected.
        weightData.setSelected(true);       //默认选中新建出库单的时候选中状态
        Intent intent = new Intent(this, StoreCreateInOrOutActivity.class);
        intent.putExtra("intent_01", isStoreIn);
        intent.putExtra("intent_05", weightData);
        // The request code 2003 is also the result code that onActivityResult checks.
        startActivityForResult(intent, RESULT_CODE_REFRESH_WEIGHT);
    }

    private void deleteForm() {
        // Posts the record's id under the weighing_order type with status 3, using the current
        // user's session id.
        presenter.postDeleteForm(AppDataCache.getUserInfo().getSid(),
                "weighing_order", weightData.getId(), DELETE_STATUS);
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onSuccess(Object obj) {
        closeRoundProgressDialog();
        setResult(RESULT_CODE_WEIGHT_REFRESH);
        finish();
    }

    @Override
    public void onFailure(String error) {
        // On failure the screen stays open and shows the error.
        closeRoundProgressDialog();
        showToastMessage(error);
    }

    @Override
    public void showToast(ResponseBody body) {

    }
}
