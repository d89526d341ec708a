/*
 * Shows weighing records as list rows: vehicle number, net, tare and gross weights, weighing time,
 * and a status label whose text and colours follow the status code. Holders get their views from
 * ButterKnife.bind, which uses the matching ViewBinding class to fill each annotated field by id.
 * onBindViewHolder reads the record at the given position and fills every field from it.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class StoreWeighingAdapter extends BaseRecyclerAdapter<StoreWeighingAdapter.ViewHolder, StoreWeighingEntity.ResultsBean> {

    public StoreWeighingAdapter(Context context, List<StoreWeighingEntity.ResultsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public StoreWeighingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StoreWeighingAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_store_weight, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreWeighingAdapter.ViewHolder viewHolder, int i) {
        final StoreWeighingEntity.ResultsBean resultsBean = listData.get(i);
        // A null entry at this position binds nothing.
        if (resultsBean != null) {
            viewHolder.tvWeightNumber.setText(resultsBean.getVehicle__number());
            // The label text comes from StoreUnitHelper.convertWeightStatus, while the colours
            // below are chosen here from the same status code, so the two must be kept in step.
            viewHolder.tvContentState.setText(StoreUnitHelper.convertWeightStatus(resultsBean.getStatus()));
            viewHolder.tvWeightNet.setText(String.valueOf(resultsBean.getNet()));
            viewHolder.tvWeightTare.setText(String.valueOf(resultsBean.getTare()));
            viewHolder.tvWeightGross.setText(String.valueOf(resultsBean.getGross()));
            viewHolder.tvStoreDate.setText(String.format("过磅时间: %s", resultsBean.getWeigh_time()));
            //0是未称重 1和2是已称重 3是已作废
            if (resultsBean.getStatus() == 0) {
                viewHolder.tvContentState.setTextColor(Color.parseColor("#ffad40"));
                viewHolder.tvContentState.setBackgroundResource(R.drawable.store_status_unweighed);
            } else if (resultsBean.getStatus() == 1 || resultsBean.getStatus() == 2) {
                viewHolder.tvContentState.setTextColor(Color.parseColor("#23c59a"));
                viewHolder.tvContentState.setBackgroundResource(R.drawable.store_status_weighed);
            } else if (resultsBean.getStatus() == 3) {
                viewHolder.tvContentState.setTextColor(Color.parseColor("#fb684f"));
                viewHolder.tvContentState.setBackgroundResource(R.drawable.store_status_delete);
            }

        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_weight_number)
        TextView tvWeightNumber;
        @BindView(R.id.tv_store_state)
        TextView tvContentState;
        @BindView(R.id.tv_weight_net)
        TextView tvWeightNet;
        @BindView(R.id.tv_weight_gross)
        TextView tvWeightGross;
        @BindView(R.id.tv_weight_tare)
        TextView tvWeightTare;
        @BindView(R.id.tv_store_date)
        TextView tvStoreDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields stay null until this call returns, so nothing may read them
            // before it.
            ButterKnife.bind(this, itemView);
        }
    }
}
