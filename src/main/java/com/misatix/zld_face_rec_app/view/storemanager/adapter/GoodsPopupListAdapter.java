/*
 * Shows stock entries in a pop-up list, one line of text per entry built from its name, model,
 * stock count and a unit label from StoreUnitHelper. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder from the listData list that BaseRecyclerAdapter holds.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class GoodsPopupListAdapter extends BaseRecyclerAdapter<GoodsPopupListAdapter.ViewHolder, StoreStockEntity.ResultsBean> {

    public GoodsPopupListAdapter(Context mContext, List<StoreStockEntity.ResultsBean> data) {
        super(mContext, data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // and the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_store_popup_goods_name,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null entry skips the setText, so a recycled row keeps whatever text it showed before.
        StoreStockEntity.ResultsBean resultsBean = listData.get(i);
        if (resultsBean != null) {
            // Name and model are separated by a space, then a wide gap of full-width spaces, then
            // the stock count with the unit text appended directly; for example name Bolt, model
            // M8, stock 40 and unit text U give "Bolt M8", the gap, then "40U".
            viewHolder.tvGoodsModel.setText(String.format("%s %s 　　 %s%s",
                    resultsBean.getName(),
                    resultsBean.getModel(),
                    resultsBean.getStock(),
                    StoreUnitHelper.convertUnit2Str(resultsBean.getUnit())));
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tvGoodsModel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This is the only view looked up; the whole row's text goes into it.
            tvGoodsModel = itemView.findViewById(R.id.tv_goods_model);
        }
    }

}
