/*
 * Shows the goods lines of one inbound or outbound order as a table. Position 0 serves as a header
 * row with fixed column titles. Each later position shows one goods line's name, quantity and
 * amount, together with a right arrow. Views are found by id once, when each holder is built.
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
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 出库/入库详情物料列表的adapter
 */
public class StoreInOrOutDetailGoodsAdapter extends BaseRecyclerAdapter<StoreInOrOutDetailGoodsAdapter.ViewHolder, StoreInOrOutEntity.ResultsBean.GoodsListBean> {

    private boolean isOut;//true代表出库

    public StoreInOrOutDetailGoodsAdapter(Context mContext, List<StoreInOrOutEntity.ResultsBean.GoodsListBean> listData, boolean isOut) {
        super(mContext, listData);
        this.isOut = isOut;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_in_or_out_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder, int position) {
        StoreInOrOutEntity.ResultsBean.GoodsListBean goodsListBean = listData.get(position);

        if (goodsListBean != null) {
            // The data of the entry at index 0 is never displayed, because that row gets the
            // column titles instead. The titles are written only when that entry is non-null;
            // otherwise the row keeps whatever it showed before.
            if (position == 0) {
                holder.tvGoodsName.setText("物料名称");
                holder.tvGoodsNum.setText("数量");
                holder.tvGoodsMoney.setText("金额(元)");
                // INVISIBLE keeps the arrow's space in the layout. The else branch makes it
                // VISIBLE again, because a row recycled from the header may be reused for data.
                holder.ivRightArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.tvGoodsName.setText(goodsListBean.getGoods__name());
                holder.tvGoodsNum.setText(String.valueOf(goodsListBean.getNum()));

                holder.tvGoodsMoney.setText(String.valueOf(goodsListBean.getAmount()));
                holder.ivRightArrow.setVisibility(View.VISIBLE);
            }

        }

    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsNum;
        TextView tvGoodsMoney;
        ImageView ivRightArrow;

        ViewHolder(View itemView) {
            super(itemView);

            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvGoodsNum = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tvGoodsMoney = (TextView) itemView.findViewById(R.id.tv_goods_money);
            ivRightArrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }
}
