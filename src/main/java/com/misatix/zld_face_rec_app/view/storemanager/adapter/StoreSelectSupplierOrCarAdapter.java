/*
 * Binds supplier or vehicle records to selectable rows. The isSupplier flag, given at
 * construction, decides for every row whether the first line shows the record's name with a
 * contact label, or its number with a driver label. Contact, phone and the radio icon are filled
 * the same way in both modes. The icon follows each record's selected flag, which this adapter
 * only reads and never changes.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class StoreSelectSupplierOrCarAdapter extends BaseRecyclerAdapter<StoreSelectSupplierOrCarAdapter.ViewHolder, StoreSupplierOrCarEntity.ResultsBean> {

    private boolean isSupplier;//true代表供应商 false车辆

    public StoreSelectSupplierOrCarAdapter(Context mContext, List<StoreSupplierOrCarEntity.ResultsBean> listData, boolean isSupplier) {
        super(mContext, listData);
        this.isSupplier = isSupplier;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_select_supplier_or_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreSupplierOrCarEntity.ResultsBean resultsBean = listData.get(position);
        if (resultsBean != null) {

            if (isSupplier) {
                holder.tvSupplierName.setText(resultsBean.getName());//供应商名称
                holder.tvTitleContactName.setText("联系人: ");
            } else {
                holder.tvSupplierName.setText(resultsBean.getNumber());//车牌号
                holder.tvTitleContactName.setText("驾驶员: ");
            }

            // An empty or null contact or phone is shown as "无" (none), so a row never shows a
            // blank or the word null.
            holder.tvContactName.setText(TextUtils.isEmpty(resultsBean.getContact()) ? "无" : resultsBean.getContact());//联系人/驾驶
            holder.tvContactPhone.setText(String.format("联系电话: %s", TextUtils.isEmpty(resultsBean.getPhone()) ? "无" : resultsBean.getPhone()));//联系电话

            // Both branches set an icon, because a recycled row would otherwise keep the previous
            // record's selection mark.
            if (resultsBean.isSelected()) {
                holder.ivSelect.setImageResource(R.mipmap.radio_btn_selected);
            } else {
                holder.ivSelect.setImageResource(R.mipmap.radio_btn_non);
            }

        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @BindView(R.id.tv_contact_name)
        TextView tvContactName;
        @BindView(R.id.tv_title_contact_name)
        TextView tvTitleContactName;
        @BindView(R.id.tv_contact_phone)
        TextView tvContactPhone;

        ViewHolder(View itemView) {
            super(itemView);

            // Fills the five @BindView fields through
            // StoreSelectSupplierOrCarAdapter$ViewHolder_ViewBinding. That class assigns the
            // fields directly, so they have to stay non-private.
            ButterKnife.bind(this, itemView);
        }
    }
}
