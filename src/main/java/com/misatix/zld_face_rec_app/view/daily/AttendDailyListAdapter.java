/*
 * Shows one row per daily attendance result. onCreateViewHolder inflates the row layout and the
 * holder binds its text views. onBindViewHolder then fills name, hours and overtime from the bean
 * at that position in the list passed to the constructor.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.daily.AttendResultListEntity;
import com.misatix.zld_face_rec_app.util.NumberUtil;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class AttendDailyListAdapter extends BaseRecyclerAdapter<AttendDailyListAdapter.ViewHolder, AttendResultListEntity.AttendanceResultsBean>{

    public AttendDailyListAdapter(Context context, List<AttendResultListEntity.AttendanceResultsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_attend_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        AttendResultListEntity.AttendanceResultsBean bean = listData.get(position);
        holder.tvName.setText(bean.getContract__worker__employee__realname());

        // Trailing zero decimals are dropped for display: "8.00" becomes "8" and "8.0" becomes
        // "8", while "7.50" or "7.5" are shown unchanged.
        String hours = bean.getTotal_area_hour();
        if (hours.endsWith(".00")) {
            hours = hours.replace(".00", "");
        }
        if (hours.endsWith(".0")) {
            hours = hours.replace(".0", "");
        }
        holder.tvTime.setText(hours);

        String overTime;
        // Overtime equal to zero, as judged by NumberUtil.equals, shows as "-"; any other value is
        // shown with String.valueOf, for example 1.5 as "1.5".
        if (!NumberUtil.equals(bean.getOvertime_hours(), 0.0)) {
            overTime = String.valueOf(bean.getOvertime_hours());
        } else {
            overTime = "-";
        }
        holder.tvOvertime.setText(overTime);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_overtime)
        TextView tvOvertime;

        /**
         * Binding here fills the three fields before the adapter reads them in onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
