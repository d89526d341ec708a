/*
 * Renders one day's attendance records in a RecyclerView, one row per AttendanceInstantsBean from
 * the list given to the constructor. onCreateViewHolder inflates the row layout, and ViewHolder
 * looks up its four text views once. onBindViewHolder then fills the name, time and machine name
 * through StringUtil.getSafeTxt and turns the type number into a direction label. The list is kept
 * by BaseRecyclerAdapter as listData, so whoever owns it must notify the adapter after changing
 * it.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.daily.AttendInstantEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * One day's entry and exit records of a person: who, when, in or out, and at which machine.
 */
public class DailyInOutListAdapter extends BaseRecyclerAdapter<DailyInOutListAdapter.ViewHolder, AttendInstantEntity.AttendanceInstantsBean> {

    /**
     * The adapter shows the list instance it is given; the caller keeps that reference, changes it
     * in place and notifies the adapter.
     */
    public DailyInOutListAdapter(Context context, List<AttendInstantEntity.AttendanceInstantsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets the right layout params.
        return new ViewHolder(inflater.inflate(R.layout.adapter_daily_in_out_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes listData directly, so the list must not change between a notify call
        // and the bind.
        AttendInstantEntity.AttendanceInstantsBean data = listData.get(position);
        // getSafeTxt is used for the text fields, which may be null.
        holder.tvName.setText(StringUtil.getSafeTxt(data.getUser__employee__realname()));
        holder.tvTime.setText(StringUtil.getSafeTxt(data.getTime()));
        // Type 0 shows a dash and type 1 shows entry; any other value shows exit.
        if (data.getType() == 0) {
            holder.tvState.setText("-");
        } else {
            // For example, type 1 shows "进" and type 2 shows "出", as any value other than 0 or 1
            // does.
            holder.tvState.setText(data.getType() == 1 ? "进" : "出");
        }
        holder.tvDescription.setText(StringUtil.getSafeTxt(data.getAttendance_machine__name()));
    }

    /**
     * Holds the looked-up views, so findViewById runs once per row view rather than on every bind.
     */
    static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvState;
        TextView tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }
    }
}
