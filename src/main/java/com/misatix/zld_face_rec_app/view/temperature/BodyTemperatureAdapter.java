/*
 * Binds each temperature row to the adapter_body_temperature layout. Name and team go through
 * StringUtil.getSafeTxt, and each of the two temperatures goes through showTemperature, which
 * picks the text and the color. Both colors are read once in the constructor and reused for every
 * row.
 */
package com.misatix.zld_face_rec_app.view.temperature;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.model.temperature.WorkerTemperatureEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.util.List;

/**
 * One worker's temperatures of the day. A temperature from 37.3 up shows in red, a missing one as
 * "未登记".
 */
public class BodyTemperatureAdapter extends CustomBaseRecyclerAdapter<WorkerTemperatureEntity.ResultsBean> {

    /**
     * The threshold is inclusive: 37.3 itself counts as abnormal, 37.2 does not.
     */
    private static final double ABNORMAL_TEMPERATURE = 37.3;

    private final int colorNormal;
    private final int colorAbnormal;

    public BodyTemperatureAdapter(Context context, @Nullable List<WorkerTemperatureEntity.ResultsBean> data) {
        super(context, data, R.layout.adapter_body_temperature);
        // Colors are looked up here once rather than on every bind.
        colorNormal = context.getResources().getColor(R.color.color_333333);
        colorAbnormal = context.getResources().getColor(R.color.color_f0614e);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, WorkerTemperatureEntity.ResultsBean item, int position, List<Object> payloads) {
        ((TextView) holder.getView(R.id.tv_name)).setText(StringUtil.getSafeTxt(item.getWorker__employee__realname()));
        ((TextView) holder.getView(R.id.tv_team_name)).setText(StringUtil.getSafeTxt(item.getTeam__name()));
        // Both readings are nullable Doubles, and null means no reading for that half of the day.
        showTemperature((TextView) holder.getView(R.id.tv_morning_temp), item.getMorning_temp());
        showTemperature((TextView) holder.getView(R.id.tv_afternoon_temp), item.getAfternoon_temp());
    }

    private void showTemperature(TextView textView, Double temperature) {
        if (temperature == null) {
            textView.setText("未登记");
            // The color is set in both branches, because a recycled TextView may still carry the
            // red of an earlier row.
            textView.setTextColor(colorNormal);
        } else {
            // %s uses Double's own text form, so 36.5 shows as "36.5℃" and 37.0 as "37.0℃".
            textView.setText(String.format("%s℃", temperature));
            // temperature is non-null here, so it unboxes safely; for example, 37.3 turns red and
            // 36.9 stays normal.
            textView.setTextColor(temperature >= ABNORMAL_TEMPERATURE ? colorAbnormal : colorNormal);
        }
    }
}
