/*
 * Shows the recorded segments of one camera, one row per RecordSegment, and each row reads as the
 * start and end time followed by the camera name. onCreateViewHolder inflates the row layout, and
 * ButterKnife binds the row's TextView into the ViewHolder. onBindViewHolder passes both segment
 * times through TimeUtils with the shared HH:mm:ss formatter before it writes the text.
 */
package com.misatix.zld_face_rec_app.view.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.sdk.net.bean.RecordSegment;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.base.BaseRecyclerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class QueryRecordSegmentAdapter extends BaseRecyclerAdapter<QueryRecordSegmentAdapter.ViewHolder, RecordSegment> {
    /**
     * One SimpleDateFormat is shared by every bind, and SimpleDateFormat keeps mutable state, so
     * it suits only the single thread that binds rows.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private String cameraName;

    public QueryRecordSegmentAdapter(Context context, List<RecordSegment> recordSegments, String cameraName) {
        super(context, recordSegments);
        this.listData = recordSegments;
        this.cameraName = cameraName;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_video_segment_list, parent,
                false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull final ViewHolder holder,
            final int position) {
        // Rows are bound only when the list is non-null and non-empty; position is not checked
        // against the size.
        if (listData != null && listData.size() > 0) {
            RecordSegment recordSegment = listData.get(position);
            String beginTime = recordSegment.getBeginTime();
            String endTime = recordSegment.getEndTime();
            String strangeFormatConvertBeginTime = null;
            String strangeFormatConvertEndTime = null;
            try {
                strangeFormatConvertBeginTime = TimeUtils.strangeFormatConvert(beginTime, dateFormat);
                strangeFormatConvertEndTime = TimeUtils.strangeFormatConvert(endTime, dateFormat);
                // The text is set only if both conversions succeed. For example, converted times
                // "08:00:00" and "08:30:00" with camera "Cam1" give "08:00:00 - 08:30:00   Cam1",
                // with three spaces before the name.
                holder.tvNodeName.setText(String.format("%s - %s   %s", strangeFormatConvertBeginTime, strangeFormatConvertEndTime, cameraName));
            } catch (ParseException e) {
                // After a parse failure the error is logged and the holder keeps its earlier text,
                // which may belong to a recycled row.
                ZldLog.e("GIO.AppState", "queryRecordSegmentAdapter  ", e);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when rows are inserted or removed.
        return position;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_info)
        TextView tvNodeName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
