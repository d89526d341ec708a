/*
 * Fills crane list rows from the entries held in BaseRecyclerAdapter's listData.
 * onCreateViewHolder inflates a row, ViewHolder binds its four views, and onBindViewHolder fills
 * them for one position. Each row shows the name and filing number, an online or offline label
 * with matching colors, and a cover icon chosen by structure type.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class CraneMachineListAdapter extends BaseRecyclerAdapter<CraneMachineListAdapter.ViewHolder, CraneMachineListEntity.ResultsBean> {

    /**
     * Status codes compared against each entry's getStatus value.
     */
    private static final int MACHINE_STATUS_ONLINE = 1;
    private static final int MACHINE_STATUS_OFFLINE = 0;

    /**
     * Glide skips both memory and disk caching for covers, and shows load_failed if a load fails.
     */
    private RequestOptions options = new RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .error(R.mipmap.load_failed);

    public CraneMachineListAdapter(Context context, List<CraneMachineListEntity.ResultsBean> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public CraneMachineListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies layout params.
        return new CraneMachineListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.adapter_crane_machine_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CraneMachineListAdapter.ViewHolder holder, int position) {
        CraneMachineListEntity.ResultsBean machineInfo = listData.get(position);

        // A null entry leaves the recycled row showing whatever it displayed before.
        if (machineInfo != null) {
            holder.tvCraneName.setText(String.format("塔吊名称: %s", machineInfo.getName()));
            holder.tvCraneCode.setText(String.format("备案编号: %s", machineInfo.getDevice_sn()));
            // Online rows get the activated state, a green status and dark name and code text, and
            // offline rows are gray throughout. A status other than 0 or 1 changes neither the
            // text nor the colors.
            if (MACHINE_STATUS_ONLINE == machineInfo.getStatus()) {//在线
                holder.tvCraneState.setActivated(true);
                holder.tvCraneState.setText("在线");
                holder.tvCraneState.setTextColor(Color.parseColor("#5cc94e"));
                holder.tvCraneName.setTextColor(Color.parseColor("#2f2f2f"));
                holder.tvCraneCode.setTextColor(Color.parseColor("#2f2f2f"));
            } else if (machineInfo.getStatus() == MACHINE_STATUS_OFFLINE) {//离线
                holder.tvCraneState.setActivated(false);
                holder.tvCraneState.setText("离线");
                holder.tvCraneState.setTextColor(Color.parseColor("#929292"));
                holder.tvCraneName.setTextColor(Color.parseColor("#929292"));
                holder.tvCraneCode.setTextColor(Color.parseColor("#929292"));
            }
            // The flat-jib icon is the default, so type 0 and any unknown type show it; only type
            // 1 switches to the luffing icon.
            int resId = R.mipmap.icon_crane_arm_flat;
            switch (machineInfo.getStructure_type()) {
                case 0:     //平臂塔吊
                    break;
                case 1:     //动臂塔吊
                    resId = R.mipmap.icon_crane_arm_move;
                    break;
                default:
                    break;
            }
            Glide.with(context)
                .load(resId)
                .apply(options)
                .into(holder.ivCraneCover);
        }
    }

    /**
     * Binds its four views in the constructor, so onBindViewHolder can use them straight away.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_crane_name)
        TextView tvCraneName;
        @BindView(R.id.tv_crane_code)
        TextView tvCraneCode;
        @BindView(R.id.tv_crane_state)
        TextView tvCraneState;
        @BindView(R.id.iv_crane_cover)
        ImageView ivCraneCover;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
