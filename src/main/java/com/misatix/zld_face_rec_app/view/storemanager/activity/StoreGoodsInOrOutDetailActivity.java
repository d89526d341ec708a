/*
 * Shows one inbound or outbound record in read-only form. The record arrives as a parcelable
 * extra, and a boolean extra picks the direction label. initView reads both extras before fillData
 * runs, because fillData's label depends on the direction flag.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

/**
 * 出入库详情
 */
public class StoreGoodsInOrOutDetailActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tv_store_detail_name)
    TextView tvStoreDetailName;
    @BindView(R.id.tv_store_detail_model)
    TextView tvStoreDetailModel;
    @BindView(R.id.tv_store_detail_brand)
    TextView tvStoreDetailBrand;
    @BindView(R.id.tv_store_detail_count)
    TextView tvStoreDetailCount;
    @BindView(R.id.tv_store_detail_unit)
    TextView tvStoreDetailUnit;
    @BindView(R.id.tv_store_current_count)
    TextView tvStoreCurrentCount;
    @BindView(R.id.tv_store_in_or_out_count)
    TextView tvStoreInOrOutCount;
    @BindView(R.id.tv_title_in_or_out_count)
    TextView tvTitleInOrOutCount;
    @BindView(R.id.tv_store_price)
    TextView tvStorePrice;
    @BindView(R.id.tv_store_amount)
    TextView tvStoreAmount;
    @BindView(R.id.tv_store_detail_desc)
    TextView tvStoreDetailDesc;
    @BindView(R.id.fl_count)
    LinearLayout flCountLayout;

    /**
     * Holds the record read from "intent_02". It is only read for display.
     */
    private StoreInOrOutEntity.ResultsBean.GoodsListBean  goodsListBean;
    private boolean isOut;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_goods_in_or_out_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "物料详情", true);

        Intent intent = getIntent();
        // If "intent_01" is missing, the default of true shows the outbound label.
        isOut = intent.getBooleanExtra("intent_01", true);
        goodsListBean = intent.getParcelableExtra("intent_02");

        // The count row is always hidden on this screen, whatever the record holds.
        flCountLayout.setVisibility(View.GONE);

        fillData(goodsListBean);
    }

    private void fillData(StoreInOrOutEntity.ResultsBean.GoodsListBean bean) {
        if (bean == null) {
            return;
        }

        tvStoreDetailName.setText(bean.getGoods__name());
        tvStoreDetailModel.setText(TextUtils.isEmpty(bean.getGoods__model()) ? "无" : bean.getGoods__model());
        tvStoreDetailBrand.setText(TextUtils.isEmpty(bean.getGoods__brand()) ? "未知" : bean.getGoods__brand());
        // The goods stock fills both this count view and the current count view below.
        tvStoreDetailCount.setText(String.valueOf(bean.getGoods__stock()));
        tvStoreDetailUnit.setText(StoreUnitHelper.convertUnit2Str(bean.getGoods__unit()));
        tvStoreCurrentCount.setText(String.valueOf(bean.getGoods__stock()));
        // The label text ends with a full-width space.
        tvTitleInOrOutCount.setText(isOut ? "出库数量　" : "入库数量　");
        tvStoreInOrOutCount.setText(String.valueOf(bean.getNum()));
        tvStorePrice.setText(String.valueOf(bean.getPrice()));
        tvStoreAmount.setText(String.valueOf(bean.getAmount()));

        // The note is set as given. A null description leaves the view empty.
        tvStoreDetailDesc.setText(bean.getDesc());
    }

}
