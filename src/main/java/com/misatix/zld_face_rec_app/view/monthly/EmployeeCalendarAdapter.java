/*
 * Renders each daily attendance record as a row showing only the day part of its date and its
 * total hours. Rows are read by position from listData, the list handed in at construction, so the
 * owning activity must call notifyDataSetChanged after it changes that list.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.monthly.EmployeeAttendDetailEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class EmployeeCalendarAdapter extends
        BaseRecyclerAdapter<EmployeeCalendarAdapter.ViewHolder, EmployeeAttendDetailEntity.DetailBean> {
    public EmployeeCalendarAdapter(Context context, List<EmployeeAttendDetailEntity.DetailBean> dataList) {
        super(context, dataList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_employee_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDate.setText(getDayFromDate(listData.get(position).getDate()));
        holder.tvHour.setText(listData.get(position).getTotal_area_hour());
    }

    /**
     * Returns the last dash-separated part, so "A-B-07" gives "07". An empty or null input gives
     * "", and input with no dash comes back unchanged.
     */
    private String getDayFromDate(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        if (!string.contains("-")) {
            return string;
        }
        String[] split = string.split("-");
        // A string made only of dashes, such as "--", splits into an empty array because trailing
        // empty parts are dropped. In that case the original string is returned.
        if (split.length < 1) {
            return string;
        }
        return split[split.length - 1];
    }

    /**
     * Binds its date and hour TextViews through ButterKnife as soon as it is constructed.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_hour)
        TextView tvHour;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
