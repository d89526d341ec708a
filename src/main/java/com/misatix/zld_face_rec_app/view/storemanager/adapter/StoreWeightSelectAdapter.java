/*
 * Lists weighing records for selection, each row showing labelled weights, impurity rate, real
 * weight and weighing time, plus a radio image that reflects the record's selected flag. The
 * adapter only reads isSelected and never changes it, so whatever code changes the flag must also
 * trigger a redraw for the image to update. Holders get their views from ButterKnife.bind in the
 * constructor.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class StoreWeightSelectAdapter extends BaseRecyclerAdapter<StoreWeightSelectAdapter.ViewHolder,
        StoreWeighingEntity.ResultsBean> {

    public StoreWeightSelectAdapter(Context context, List<StoreWeighingEntity.ResultsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StoreWeightSelectAdapter.ViewHolder
                (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_store_weight_select,
                        viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final StoreWeighingEntity.ResultsBean resultsBean = listData.get(i);
        if (resultsBean != null) {
            viewHolder.tvWeightCarNumber.setText(resultsBean.getVehicle__number());
            // Values are inserted with %s as they are, with no rounding or unit conversion; a net
            // weight of 12.5 shows as "净重(t):12.5".
            viewHolder.tvWeightNet.setText(String.format("净重(t):%s", resultsBean.getNet()));
            viewHolder.tvWeightTare.setText(String.format("皮重(t):%s", resultsBean.getTare()));
            viewHolder.tvWeightGross.setText(String.format("毛重(t):%s", resultsBean.getGross()));
            // The percent sign is passed as an argument rather than written as "%%" in the
            // pattern; a rate of 5 gives "扣率:5 %", with a space before the sign.
            viewHolder.tvImpurityRate.setText(String.format("扣率:%s %s", resultsBean.getImpurity_rate(), "%"));
            viewHolder.tvWeightReal.setText(String.format("实重(t):%s", resultsBean.getNet_real()));
            viewHolder.tvWeightDate.setText(String.format("过磅时间: %s", resultsBean.getWeigh_time()));
            // Every bind sets one of the two images, so a recycled holder never keeps the previous
            // record's selection state.
            if (resultsBean.isSelected()) {
                viewHolder.ivSelect.setImageResource(R.mipmap.radio_btn_selected);
            } else {
                viewHolder.ivSelect.setImageResource(R.mipmap.radio_btn_non);
            }
        }
    }


    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_weight_car_number)
        TextView tvWeightCarNumber;
        @BindView(R.id.tv_weight_net)
        TextView tvWeightNet;
        @BindView(R.id.tv_weight_tare)
        TextView tvWeightTare;
        @BindView(R.id.tv_weight_gross)
        TextView tvWeightGross;
        @BindView(R.id.tv_impurity_rate)
        TextView tvImpurityRate;
        @BindView(R.id.tv_weight_real)
        TextView tvWeightReal;
        @BindView(R.id.tv_weight_date)
        TextView tvWeightDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
