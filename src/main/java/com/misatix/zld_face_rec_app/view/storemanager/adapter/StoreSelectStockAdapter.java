/*
 * Lists stock items so one goods entry can be picked, with a radio icon on each row. Each bind
 * writes the name, brand, model, stock and unit. It then sets the icon from the item's selected
 * flag and records that position. Last, it greys the row and shows the not-allowed icon if stock
 * is zero or less, or if the item's id already appears in listNum. Callers read the picked row
 * through getSelectPosition.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreSelectStockAdapter extends BaseRecyclerAdapter<StoreSelectStockAdapter.ViewHolder, StoreStockEntity.ResultsBean> {

    /**
     * Position of the most recently bound row whose item was selected; it starts at 0. It changes
     * only while rows are bound, so it never reflects items the RecyclerView has not bound.
     */
    private int selectPosition;
    /**
     * Entries already taken, in "id|total" form. This may be null, in which case it blocks no row.
     */
    private ArrayList<String> listNum;

    public StoreSelectStockAdapter(Context mContext, List<StoreStockEntity.ResultsBean> listData, ArrayList<String> listNum) {
        super(mContext, listData);
        this.listNum = listNum;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_select_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        StoreStockEntity.ResultsBean resultsBean = listData.get(position);
        if (resultsBean != null) {


            holder.tvGoodsName.setText(resultsBean.getName());
            holder.tvGoodsBrand.setText(String.format("品牌: %s", TextUtils.isEmpty(resultsBean.getBrand()) ? "未知" : resultsBean.getBrand()));

            holder.tvGoodsModel.setText(String.format("规格: %s 　　 数量: %s 　　 单位: %s", TextUtils.isEmpty(resultsBean.getModel()) ? "未知" : resultsBean.getModel(),
                    resultsBean.getStock(),
                    StoreUnitHelper.convertUnit2Str(resultsBean.getUnit())));


            if(resultsBean.isSelected()){
                holder.ivSelectIcon.setImageResource(R.mipmap.radio_btn_selected);
                selectPosition = position;
            }else{
                holder.ivSelectIcon.setImageResource(R.mipmap.radio_btn_non);
            }

            //如果库存为0,设置为不可选中
           if(Double.parseDouble(resultsBean.getStock())<=0){
               holder.ivSelectIcon.setImageResource(R.mipmap.radio_btn_not_allow);
               holder.tvGoodsName.setTextColor(Color.parseColor("#929292"));
           }else{
               // Black is restored because a recycled row may still carry the grey set for an
               // earlier item. The listNum loop below only greys and never resets.
               holder.tvGoodsName.setTextColor(Color.BLACK);
           }
           // Entries are "id|total" and the id part must equal the item's id, so "12|3.0" marks
           // only id 12.
           if(listNum != null){
               for (String s : listNum) {
                   if(s.split("\\|")[0].equals(""+resultsBean.getId())){
                       holder.ivSelectIcon.setImageResource(R.mipmap.radio_btn_not_allow);
                       holder.tvGoodsName.setTextColor(Color.parseColor("#929292"));
                   }
               }
           }

        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private TextView tvGoodsName;//物料名称

        private TextView tvGoodsBrand;//品牌

        private TextView tvGoodsModel;//规格(库存 /单位)

        private ImageView ivSelectIcon;


        public ViewHolder(View itemView) {
            super(itemView);

            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsBrand = itemView.findViewById(R.id.tv_goods_brand);
            tvGoodsModel = itemView.findViewById(R.id.tv_goods_model);
            ivSelectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
}
