/*
 * Binds supplier and vehicle records to list rows, using one row layout for both and switching the
 * title label and the name source on a mode flag. The caller sets the mode with setCurrentType
 * before rows are bound or rebound, because onBindViewHolder reads it on every bind. Each new
 * holder looks up its four text views once, in its constructor. A new record can be pushed to the
 * top with the one-argument notifyDataSetChanged, which then redraws every row.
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
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * @Description:  供应商和车辆适配器
 */
public class StoreSupplierOrCarAdapter extends BaseRecyclerAdapter<StoreSupplierOrCarAdapter.ViewHolder,
        StoreSupplierOrCarEntity.ResultsBean> {

    public StoreSupplierOrCarAdapter(Context context, List<StoreSupplierOrCarEntity.ResultsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public StoreSupplierOrCarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StoreSupplierOrCarAdapter.ViewHolder
                (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_store_supplier_or_car,
                        viewGroup, false));

    }

    public static final int TYPE_SUPPLIER = 0;
    public static final int TYPE_CAR = 1;

    /**
     * Defaults to 0, so an adapter whose type is never set shows rows as suppliers; any value
     * other than TYPE_SUPPLIER or TYPE_CAR leaves the title and name views untouched.
     */
    private int type;//0是供应商1是车辆

    public void setCurrentType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreSupplierOrCarAdapter.ViewHolder viewHolder, int i) {
        final StoreSupplierOrCarEntity.ResultsBean resultsBean = listData.get(i);
        if (resultsBean != null) {
            if (type == TYPE_SUPPLIER) {
                viewHolder.tvTitleContractPerson.setText("联系人: ");
            } else if (type == TYPE_CAR) {
                viewHolder.tvTitleContractPerson.setText("驾驶员: ");
            }
            // A null or empty contact or phone is shown as "无", so these two views always get
            // text.
            viewHolder.tvContractPerson.setText(TextUtils.isEmpty(resultsBean.getContact()) ? "无" : resultsBean.getContact());
            viewHolder.tvPhoneNumber.setText(String.format("联系电话: %s", TextUtils.isEmpty(resultsBean.getPhone()) ? "无" : resultsBean.getPhone()));
            // Suppliers show getName and cars show getNumber; a "%s" format turns a null value
            // into the text "null".
            if (type == TYPE_SUPPLIER) {
                viewHolder.tvName.setText(String.format("%s", resultsBean.getName()));
            } else if (type == TYPE_CAR) {
                viewHolder.tvName.setText(String.format("%s", resultsBean.getNumber()));
            }
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvName;
        TextView tvContractPerson;
        TextView tvTitleContractPerson;
        TextView tvPhoneNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_store_shop_name);
            tvContractPerson = itemView.findViewById(R.id.tv_store_contact_person);
            tvTitleContractPerson = itemView.findViewById(R.id.tv_store_title_contact_person);
            tvPhoneNumber = itemView.findViewById(R.id.tv_store_phone_number);
        }
    }

    /**
     * Inserts at index 0 so the newest record appears first, then redraws the whole list rather
     * than a single inserted row.
     */
    public void notifyDataSetChanged(StoreSupplierOrCarEntity.ResultsBean addResultsBean) {
        listData.add(0, addResultsBean);
        notifyDataSetChanged();
    }

}
