/*
 * Shows a list of AttendListShowEntity rows, each with three text fields. Row views are inflated
 * per holder, and each bind copies text1, text2 and text3 into the name, in-area-day and
 * overtime-day views.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.monthly.AttendListShowEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class WorkerAttendListAdapter extends BaseRecyclerAdapter<WorkerAttendListAdapter.ViewHolder, AttendListShowEntity> {

    public WorkerAttendListAdapter(Context context, List<AttendListShowEntity> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        View view = inflater.inflate(R.layout.adapter_monthly_worker_attend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // listData and inflater come from BaseRecyclerAdapter; position must be smaller than the
        // list size.
        AttendListShowEntity entity = listData.get(position);
        // The text fields map by order: text1 to name, text2 to in-area days and text3 to overtime
        // days.
        holder.tvName.setText(entity.getText1());
        holder.tvInAreaDay.setText(entity.getText2());
        holder.tvOvertTimeDay.setText(entity.getText3());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_in_area_day)
        TextView tvInAreaDay;
        @BindView(R.id.tv_overt_time_day)
        TextView tvOvertTimeDay;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the fields are set before onBindViewHolder first
            // touches them.
            ButterKnife.bind(this, itemView);
        }
    }

}
