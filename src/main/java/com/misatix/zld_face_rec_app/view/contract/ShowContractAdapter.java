/*
 * ListView adapter that shows each worker contract's start day and end day. It reuses row views
 * through a ViewHolder stored as the view tag. inflater and listData come from BaseSimpleAdapter.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.cytelio.base.BaseSimpleAdapter;

import java.util.List;

public class ShowContractAdapter extends BaseSimpleAdapter<WorkerContractEntity.WorkerContractBean> {

    public ShowContractAdapter(Context context, List<WorkerContractEntity.WorkerContractBean> data) {
        super(context, data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_show_contract, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row, so a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvStartDate.setText(listData.get(position).getStart_day());
        // Term type 0 shows a fixed label in place of a finish day; any other value shows
        // getFinish_day().
        if (listData.get(position).getTerm_type() == 0) {
            holder.tvEndDate.setText("工程结束");
        } else {
            holder.tvEndDate.setText(listData.get(position).getFinish_day());
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_start_date)
        TextView tvStartDate;
        @BindView(R.id.tv_end_date)
        TextView tvEndDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
