/*
 * Shows current warehouse stock, one row per item: its name, its model text, and its stock
 * quantity followed by the unit name from StoreUnitHelper.convertUnit2Str. Holder views are looked
 * up by id once, when each holder is built, and each bind rewrites all three texts.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class StoreStockAdapter extends BaseRecyclerAdapter<StoreStockAdapter.ViewHolder, StoreStockEntity.ResultsBean> {

    public StoreStockAdapter(Context mContext, List<StoreStockEntity.ResultsBean> listData) {
        super(mContext, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A null entry skips binding, so the recycled row keeps its previous text.
        StoreStockEntity.ResultsBean resultsBean = listData.get(position);
        if (resultsBean != null) {

            holder.tvGoodsName.setText(resultsBean.getName());
            // An empty or null model is shown as "未知" (unknown) instead of a blank.
            holder.tvGoodsType.setText(String.format("规格型号: %s", TextUtils.isEmpty(resultsBean.getModel()) ? "未知" : resultsBean.getModel()));
            // Stock and unit are joined with one space; for example, stock "5" and a unit name U
            // give "5 U".
            holder.tvGoodsCount.setText(String.format("%s %s", resultsBean.getStock(), StoreUnitHelper.convertUnit2Str(resultsBean.getUnit())));
        }

    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvGoodsName;//物料名称

        TextView tvGoodsType;//规格型号

        TextView tvGoodsCount;//物料库存

        public ViewHolder(View itemView) {
            super(itemView);

            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_store_goods_name);
            tvGoodsType = (TextView) itemView.findViewById(R.id.tv_store_goods_type);
            tvGoodsCount = (TextView) itemView.findViewById(R.id.tv_store_goods_count);
        }
    }
}
