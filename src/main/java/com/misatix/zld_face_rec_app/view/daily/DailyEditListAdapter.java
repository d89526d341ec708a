/*
 * Adapter that shows attendance amend records in a recycler list, one
 * DailyEditEntity.AttendAmendsBean per row. onCreateViewHolder inflates adapter_daily_edit_list
 * and hands it to ViewHolder, which binds the row's TextViews. onBindViewHolder then fills those
 * views from the item at the given position in the base class's listData, putting a day label
 * first and then the name and three value columns. The owner adds items to its list and calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.daily.DailyEditEntity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DailyEditListAdapter extends BaseRecyclerAdapter<DailyEditListAdapter.ViewHolder, DailyEditEntity.AttendAmendsBean> {
    private final String TAG = DailyEditListAdapter.class.getSimpleName();
    /**
     * Source and display patterns handed together to DateUtil.formatString for the day column: a
     * yyyy-MM-dd value is meant to come out as MM-dd.
     */
    private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat showFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public DailyEditListAdapter(Context context, List<DailyEditEntity.AttendAmendsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_daily_edit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DailyEditEntity.AttendAmendsBean data = listData.get(position);
        // The request creation time is preferred, and the result day is used only when that is
        // null or empty.
        String time = data.getRequest__create_time();
        if (TextUtils.isEmpty(time)) {
            time = data.getResult__day();
        }
        // An empty value is shown as it is. If formatting throws, the error is logged and the
        // unformatted string stays in time and is displayed.
        if (!TextUtils.isEmpty(time)) {
            try {
                time = DateUtil.formatString(time, serverFormat, showFormat);
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
        holder.tvDay.setText(time);

        holder.tvName.setText(data.getRequest__requester__employee__realname());
        // Area hours, attend hours and workpoint each show "-" when null or empty, and the raw
        // string otherwise.
        if (TextUtils.isEmpty(data.getArea_hour())) {
            holder.tvInArea.setText("-");
        } else {
            holder.tvInArea.setText(data.getArea_hour());
        }
        if (TextUtils.isEmpty(data.getAttend_hour())) {
            holder.tvAttend.setText("-");
        } else {
            holder.tvAttend.setText(data.getAttend_hour());
        }
        if (TextUtils.isEmpty(data.getWorkpoint())) {
            holder.tvWorkHour.setText("-");
        } else {
            holder.tvWorkHour.setText(data.getWorkpoint());
        }
    }


    /**
     * Holds one row's TextViews. ButterKnife.bind fills the annotated fields from itemView, so
     * each id must exist in the inflated row layout.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_in_area)
        TextView tvInArea;
        @BindView(R.id.tv_attend)
        TextView tvAttend;
        @BindView(R.id.tv_work_hour)
        TextView tvWorkHour;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
