/*
 * Lists work types and highlights the current one in orange with a check icon. In the default mode
 * (isClick false), each type's name is compared with the contract's work type name. A match is
 * also stored on the entity with setChecked(true). In click mode, the highlight comes only from
 * each entity's isChecked flag, so whatever code changes those flags drives what is shown.
 */
package com.misatix.zld_face_rec_app.view.worker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.work.WorkTypeEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 选择工种
 */
public class SelectWorkTypeAdapter extends BaseRecyclerAdapter<SelectWorkTypeAdapter.ViewHolder,WorkTypeEntity> {

    private WorkerContractEntity.WorkerContractBean contractData;
    private Context context;
    /**
     * Chooses between matching names against contractData and reading the isChecked flags.
     */
    private boolean isClick;

    public SelectWorkTypeAdapter(Context context, List<WorkTypeEntity> dataList, WorkerContractEntity.WorkerContractBean contractData, boolean isClick) {
        super(context, dataList);
        this.contractData = contractData;
        this.context = context;
        this.isClick = isClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_work_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectWorkTypeAdapter.ViewHolder holder, int position) {
        holder.tv_worktype.setText(listData.get(position).getName());

        if (StringUtil.isNull(listData))return;
        if (!isClick) {
            if (contractData != null){
                // Names are compared exactly with equals; a name that differs in case or spacing
                // does not match.
                if (contractData.getWorktype__name().equals(listData.get(position).getName())) {
                    Log.d("==名字", listData.get(position).getName() + "2:" + contractData.getWorktype__name());
                    holder.iv_worktype.setVisibility(View.VISIBLE);
                    holder.tv_worktype.setTextColor(context.getResources().getColor(R.color.color_orange));
                    // This branch only ever sets the flag to true, so entries stay checked when
                    // the adapter later switches to click mode.
                    listData.get(position).setChecked(true);
                } else {
                    holder.tv_worktype.setTextColor(context.getResources().getColor(R.color.black));
                    holder.iv_worktype.setVisibility(View.GONE);
                }
            }
        }else {
            // Both branches set the colour and the icon, so a recycled row loses the previous
            // row's styling.
            if (listData.get(position).isChecked()) {
                holder.tv_worktype.setTextColor(context.getResources().getColor(R.color.color_orange));
                holder.iv_worktype.setVisibility(View.VISIBLE);
            } else {
                holder.tv_worktype.setTextColor(context.getResources().getColor(R.color.black));
                holder.iv_worktype.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Does not refresh the list; callers must notify the adapter to redraw in the new mode.
     */
    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_worktype;
        ImageView iv_worktype;


        ViewHolder(View itemView) {
            super(itemView);
            tv_worktype = itemView.findViewById(R.id.tv_worktype);
            iv_worktype = itemView.findViewById(R.id.iv_worktype);
        }
    }
}
