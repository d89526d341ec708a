/*
 * Lists the goods lines of a store-in or store-out record, using position 0 as a column-header row
 * rather than as data. onBindViewHolder writes fixed titles at position 0 and each entry's name,
 * quantity and amount at every other position. Each data row's delete button reports its adapter
 * position through OnDeleteItemClickListener, registered with setOnDeleteItemClickListener. The
 * entry at index 0 must exist and be non-null for the header to appear, but none of its fields are
 * shown.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class StoreAddGoodsDetailAdapter extends BaseRecyclerAdapter<StoreAddGoodsDetailAdapter.ViewHolder, StoreInOrOutEntity.ResultsBean.GoodsListBean> {

    private boolean isStoreIn;
    /**
     * Null until setOnDeleteItemClickListener is called; delete taps are ignored while it is null.
     */
    private OnDeleteItemClickListener listener;

    public StoreAddGoodsDetailAdapter(Context mContext, List<StoreInOrOutEntity.ResultsBean.GoodsListBean> data,
                                      boolean isStoreIn) {
        super(mContext, data);
        this.isStoreIn = isStoreIn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_store_add_goods_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        StoreInOrOutEntity.ResultsBean.GoodsListBean goodsListBean = listData.get(i);
        if (goodsListBean != null) {
            // Header row with titles for material name, quantity and amount in yuan; the delete
            // button is INVISIBLE, not GONE, so it still takes its space.
            if (i == 0) {
                viewHolder.tvGoodsName.setText("物料名称");
                viewHolder.tvGoodsCount.setText("数量");
                viewHolder.tvGoodsAmount.setText("金额(元)");
                viewHolder.tvDelete.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvGoodsName.setText(goodsListBean.getGoods__name());
                viewHolder.tvGoodsCount.setText(String.valueOf(goodsListBean.getNum()));
                viewHolder.tvGoodsAmount.setText(String.valueOf(goodsListBean.getAmount()));
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tvGoodsName;
        TextView tvGoodsCount;
        TextView tvGoodsAmount;
        TextView tvDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsCount = itemView.findViewById(R.id.tv_goods_num);
            tvGoodsAmount = itemView.findViewById(R.id.tv_goods_money);
            tvDelete = itemView.findViewById(R.id.tv_delete_goods);
            // The listener is attached once per holder, and getAdapterPosition is read at tap
            // time, so it follows the row as items move; it is RecyclerView.NO_POSITION (-1) while
            // the row is being removed.
            tvDelete.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDeleteItem(getAdapterPosition());
                }
            });
        }
    }

    public interface OnDeleteItemClickListener {

        /**
         * The position counts the header row, so it indexes listData directly.
         */
        void onDeleteItem(int position);

    }
}
