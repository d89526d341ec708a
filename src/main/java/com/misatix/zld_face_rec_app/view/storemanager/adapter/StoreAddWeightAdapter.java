/*
 * Lists weighing records as rows of plate number and net weight in tons, with position 0 as a
 * column-header row. Each data row shows either a delete button or an arrow, depending on
 * isDisplayOnly, which is set through setDisplayOnly. notifyDataSetChanged(ArrayList) merges new
 * records into listData, skipping ones already present, and then redraws. Delete taps go to a
 * StoreAddGoodsDetailAdapter.OnDeleteItemClickListener with the row's adapter position.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreAddWeightAdapter extends BaseRecyclerAdapter<StoreAddWeightAdapter.ViewHolder, StoreWeighingEntity.ResultsBean> {
    /**
     * Uses StoreAddGoodsDetailAdapter's listener type, so one callback implementation can serve
     * both adapters.
     */
    private StoreAddGoodsDetailAdapter.OnDeleteItemClickListener listener;

    /**
     * Defaults to false, which is edit mode: data rows show delete and hide the arrow.
     */
    private boolean isDisplayOnly;

    public StoreAddWeightAdapter(Context mContext, List<StoreWeighingEntity.ResultsBean> data) {
        super(mContext, data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_weight_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        StoreWeighingEntity.ResultsBean weightBean = listData.get(i);
        if (weightBean != null) {
            // Header row titled plate number and net weight; both controls are hidden but still
            // take their space.
            if (i == 0) {
                viewHolder.tvGoodsName.setText("车牌号");
                viewHolder.tvGoodsAmount.setText("净重");
                viewHolder.tvDelete.setVisibility(View.INVISIBLE);
                viewHolder.ivArrow.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvGoodsName.setText(weightBean.getVehicle__number());
                // The ton suffix follows the number directly; a net of 12.5 shows as "12.5吨".
                viewHolder.tvGoodsAmount.setText(String.format("%s%s", String.valueOf(weightBean.getNet()), "吨"));
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.ivArrow.setVisibility(View.VISIBLE);
            }
            // For data rows this overrides the visibilities set just above. Display-only rows show
            // the arrow and drop delete with GONE, so it takes no space. Editable rows hide the
            // arrow and show delete. The header at position 0 is left as set.
            if (isDisplayOnly && i != 0){
                viewHolder.ivArrow.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setVisibility(View.GONE);
            }else if(!isDisplayOnly && i != 0){
                viewHolder.ivArrow.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends each record that listData.contains does not already find, which compares with
     * ResultsBean's equals, and keeps their order. For example [header, A] merged with [A, B]
     * becomes [header, A, B]. A null or empty list skips the merge but still refreshes. Nothing is
     * ever removed here.
     */
    public void notifyDataSetChanged(ArrayList<StoreWeighingEntity.ResultsBean> data) {
        if (data != null && !data.isEmpty()) {
            int sizeTest = data.size();
            for (int i = 0; i < sizeTest; i++) {
                // contains scans the list, so the merge costs about the size of data times the
                // size of listData.
                if (!listData.contains(data.get(i))) {
                    listData.add(data.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only affects later binds; rows already on screen change after the next refresh.
     */
    public void setDisplayOnly(boolean isDisplayOnly) {
        this.isDisplayOnly = isDisplayOnly;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tvGoodsName;
        TextView tvGoodsCount;
        TextView tvGoodsAmount;
        TextView tvDelete;
        ImageView ivArrow;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsCount = itemView.findViewById(R.id.tv_goods_num);
            tvGoodsAmount = itemView.findViewById(R.id.tv_goods_money);
            tvDelete = itemView.findViewById(R.id.tv_delete_goods);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            // Attached once per holder; the position is read at tap time and is NO_POSITION while
            // the row is being removed.
            tvDelete.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDeleteItem(getAdapterPosition());
                }
            });
        }
    }

    public interface OnDeleteItemClickListener {

        void onDeleteItem(int position);

    }

    public void setOnDeleteItemClickListener(StoreAddGoodsDetailAdapter.OnDeleteItemClickListener listener) {
        this.listener = listener;
    }
}
