/*
 * Shows the header details of one stock movement. setDetailData fills a fixed set of label and
 * value views, either for an outbound order (issue date, outbound type, construction part,
 * recipient and recipient team) or for an inbound order (receipt date, inbound type, supplier). It
 * then styles the status badge and lists the vehicle numbers. The constructor inflates the layout
 * into this LinearLayout and binds its views with ButterKnife, so setDetailData can be called any
 * number of times afterwards, each call overwriting what the previous one wrote.
 */
package com.misatix.zld_face_rec_app.view.storemanager.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;

import java.util.List;

/**
 * 描述：仓库有关于此次出入库的详细信息
 */

public class StoreDetailInfoView extends LinearLayout {
    @BindView(R.id.ll_store_recipient)
    LinearLayout llStoerRecipient;
    @BindView(R.id.ll_store_recipient_team)
    LinearLayout llStoerRecipientTeam;
    @BindView(R.id.tv_store_detail_title_code)
    TextView tvStoreDetailTitleCode;
    @BindView(R.id.tv_store_detail_code)
    TextView tvStoreDetailCode;
    @BindView(R.id.tv_store_detail_state)
    TextView tvStoreDetailState;
    @BindView(R.id.tv_store_detail_title_date)
    TextView tvStoreDetailTitleDate;
    @BindView(R.id.tv_store_detail_date)
    TextView tvStoreDetailDate;
    @BindView(R.id.tv_store_detail_title_type)
    TextView tvStoreDetailTitleType;
    @BindView(R.id.tv_store_detail_type)
    TextView tvStoreDetailType;
    @BindView(R.id.tv_store_detail_title_supplier)
    TextView tvStoreDetailTitleSupplier;
    @BindView(R.id.tv_store_detail_supplier)
    TextView tvStoreDetailSupplier;
    @BindView(R.id.tv_store_detail_title_team)
    TextView tvStoreDetailTitleTeam;
    @BindView(R.id.tv_store_recipient)
    TextView tvStoreRecipinent;
    @BindView(R.id.tv_store_recipient_team)
    TextView tvStoreRecipinentTeam;
    @BindView(R.id.tv_store_detail_cars)
    TextView tvStoreDetailCars;

    /**
     * Code-only constructor; it passes null attributes so the same inflate-and-bind path runs as
     * for a layout-declared view.
     */
    public StoreDetailInfoView(Context context) {
        this(context, null);
    }

    public StoreDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view. Binding
     * must come after the inflate because it finds the annotated fields by id inside that tree.
     */
    private void initView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_store_detail_info, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Does nothing when bean is null, leaving whatever the view last showed. Each label is padded
     * with full-width spaces to five characters, so the values line up under the five-character
     * code label: 出库日期 gets one space and 供应商 gets two.
     */
    public void setDetailData(boolean isOut, StoreInOrOutEntity.ResultsBean bean)
    {
        if (bean == null)
        {
            return;
        }
        if (isOut) {//出入库详情
            tvStoreDetailTitleCode.setText("出库单编号");
            tvStoreDetailTitleDate.setText("出库日期　");
            tvStoreDetailDate.setText(bean.getOut_time());
            tvStoreDetailTitleType.setText("出库类型　");
            tvStoreDetailType.setText(StoreUnitHelper.convertOutType(bean.getType()));
            tvStoreDetailTitleSupplier.setText("施工部位　");
            tvStoreDetailSupplier.setText(bean.getPart());
            // Both branches set the recipient rows' visibility. A view switched from outbound to
            // inbound therefore hides the old recipient text rather than clearing it.
            llStoerRecipient.setVisibility(View.VISIBLE);
            llStoerRecipientTeam.setVisibility(View.VISIBLE);
            tvStoreRecipinent.setText(bean.getRecipient());
            tvStoreRecipinentTeam.setText(bean.getRecipient_team());
        } else {
            tvStoreDetailTitleCode.setText("入库单编号");
            tvStoreDetailTitleDate.setText("入库日期　");
            tvStoreDetailDate.setText(bean.getIn_time());
            tvStoreDetailTitleType.setText("入库类型　");
            tvStoreDetailType.setText(StoreUnitHelper.convertInType(bean.getType()));
            tvStoreDetailTitleSupplier.setText("供应商　　");
            tvStoreDetailSupplier.setText(bean.getProvider_name());
            llStoerRecipient.setVisibility(View.GONE);
            llStoerRecipientTeam.setVisibility(View.GONE);
        }
        tvStoreDetailState.setText(StoreUnitHelper.convertInAndOutStatus(bean.getStatus()));
        tvStoreDetailCode.setText(bean.getCode());
        // Status 0, 1 and 2 each get their own text colour and background; any other value keeps
        // the colour and background set earlier.
        if (bean.getStatus() == 0) {
            tvStoreDetailState.setTextColor(Color.parseColor("#23c59a"));
            tvStoreDetailState.setBackgroundResource(R.drawable.store_status_weighed);
        } else if (bean.getStatus() == 1) {
            tvStoreDetailState.setTextColor(Color.parseColor("#ffad40"));
            tvStoreDetailState.setBackgroundResource(R.drawable.store_status_unweighed);
        } else if (bean.getStatus() == 2) {
            tvStoreDetailState.setTextColor(Color.parseColor("#fb684f"));
            tvStoreDetailState.setBackgroundResource(R.drawable.store_status_delete);
        }

        // An empty or absent vehicle list clears the field, so a reused view never shows the
        // previous order's vehicles.
        List<StoreInOrOutEntity.ResultsBean.VehicleBean> vehicle = bean.getVehicle();
        if (vehicle != null && !vehicle.isEmpty()) {
            tvStoreDetailCars.setText(convertList2Str(vehicle));
        } else {
            tvStoreDetailCars.setText("");
        }
    }

    /**
     * Joins the vehicle numbers with the ideographic comma. For numbers A1 and B2 the loop builds
     * A1、B2、 and the trailing separator is then removed, giving A1、B2. The list must be non-null;
     * an empty list yields an empty string.
     */
    public static String convertList2Str(List<StoreInOrOutEntity.ResultsBean.VehicleBean> list)
    {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            sb.append(list.get(i).getNumber()).append("、");
        }
        if(sb.length()>=2)
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
