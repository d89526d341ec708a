/*
 * Lists vehicles by number, each row with a delete icon whose tap reports the row's adapter
 * position to OnDeleteItemClickListener. There is no header row here, so position 0 is a real
 * entry. notifyDataSetChanged(ArrayList) adds only records not already in listData and then
 * redraws. The adapter removes nothing itself when delete is tapped.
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
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class StoreCarsOperatorAdapter extends BaseRecyclerAdapter<StoreCarsOperatorAdapter.ViewHolder, StoreSupplierOrCarEntity.ResultsBean> {

    /**
     * Package-private and null until setOnDeleteItemListener is called; taps are ignored while it
     * is null.
     */
    OnDeleteItemClickListener listener;

    public StoreCarsOperatorAdapter(Context mContext, ArrayList<StoreSupplierOrCarEntity.ResultsBean> data) {
        super(mContext, data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_store_select_cars,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        StoreSupplierOrCarEntity.ResultsBean resultsBean = listData.get(i);
        if (resultsBean != null) {
            // A null entry leaves the recycled row's previous number in place.
            viewHolder.tvCarsNumber.setText(resultsBean.getNumber());
        }
    }

    /**
     * Appends each record that listData.contains, using ResultsBean's equals, does not already
     * find, keeping their order; [A] merged with [A, B] becomes [A, B]. A null or empty list only
     * refreshes.
     */
    public void notifyDataSetChanged(ArrayList<StoreSupplierOrCarEntity.ResultsBean> data) {
        if (data != null && !data.isEmpty()) {
            int sizeTest = data.size();
            for (int i = 0; i < sizeTest; i++) {
                if (!listData.contains(data.get(i))) {
                    listData.add(data.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private TextView tvCarsNumber;
        private ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCarsNumber = itemView.findViewById(R.id.tv_cars_number);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            // Attached once per holder; the position is read at tap time and is NO_POSITION while
            // the row is being removed.
            ivDelete.setOnClickListener(view -> {
                if (listener != null) {
                    listener.deleteItem(getAdapterPosition());
                }
            });
        }
    }

    public interface OnDeleteItemClickListener {
        void deleteItem(int position);
    }

    public void setOnDeleteItemListener(OnDeleteItemClickListener listener) {
        this.listener = listener;
    }

}
