/*
 * Fills one adapter_work_record row per attendance record. Recycled rows are reused through a
 * ViewHolder kept in the view's tag. Name, team and time pass through StringUtil.getSafeTxt. The
 * numeric type picks the state text, and the arrow follows whether a capture image is set.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.work.WorkRecordEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.cytelio.base.BaseSimpleAdapter;

import java.util.List;

/**
 * Clock-in records taken by the current user: the worker, the team, the time and in or out. A
 * row with a captured photo shows an arrow, since tapping it opens the photo.
 */
public class WorkRecordAdapter extends BaseSimpleAdapter<WorkRecordEntity.AttendanceInstantsBean> {

    public WorkRecordAdapter(Context context, List<WorkRecordEntity.AttendanceInstantsBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled one. Its holder is stored as the
        // tag so a later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_work_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem comes from BaseSimpleAdapter and reads the list passed to the constructor.
        WorkRecordEntity.AttendanceInstantsBean data = getItem(position);
        holder.tvName.setText(StringUtil.getSafeTxt(data.getUser__employee__realname()));
        holder.tvTeam.setText(StringUtil.getSafeTxt(data.getUser__user_contract__team__name()));
        holder.tvTime.setText(StringUtil.getSafeTxt(data.getTime()));
        // Type 0 shows a dash and type 1 shows entry; any other value shows exit.
        if (data.getType() == 0) {
            holder.tvState.setText("-");
        } else {
            // For example, type 1 gives "进", while type 2 or -1 gives "出".
            holder.tvState.setText(data.getType() == 1 ? "进" : "出");
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so rows without a photo keep the
        // same layout.
        holder.ivArrow.setVisibility(StringUtil.isNull(data.getCapture_image()) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        TextView tvName;
        TextView tvTeam;
        TextView tvTime;
        TextView tvState;
        ImageView ivArrow;

        ViewHolder(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            tvTeam = itemView.findViewById(R.id.tv_team);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
