/*
 * Fills the statistics tab from the summary bean stored in the fragment arguments under
 * "intent_01". Day counts are shown with String.valueOf, and hour totals go through
 * NumberFormatUtil.formatOnePoint. The two-element work-point list becomes one combined label. If
 * the arguments or the bean are missing, the views keep their layout defaults, and the view
 * bindings are released in onDestroyView.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.model.monthly.WorkerAttendEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.NumberUtil;

import java.util.List;

public class WorkerAttendStatisticsFragment extends BaseAnalyticsFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_in_area_day)
    TextView tvInAreaDay;
    @BindView(R.id.tv_attend_day)
    TextView tvAttendDay;
    @BindView(R.id.tv_overtime_day)
    TextView tvOvertimeDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_in_area_hour)
    TextView tvInAreaHour;
    @BindView(R.id.tv_attend_hour)
    TextView tvAttendHour;
    @BindView(R.id.tv_overtime_hour)
    TextView tvOvertimeHour;

    Unbinder unbinder;

    @Override
    protected void initView() {
        // rootView comes from the base fragment; the Unbinder kept here is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            WorkerAttendEntity.AttendanceSheetSummaryBean mWorkerAttendEntity = (WorkerAttendEntity.AttendanceSheetSummaryBean) bundle.getSerializable("intent_01");
            if (mWorkerAttendEntity != null) {
                fillViewWithDetailData(mWorkerAttendEntity);
            }
        }
    }

    private void fillViewWithDetailData(WorkerAttendEntity.AttendanceSheetSummaryBean detailData) {
        tvName.setText(detailData.getName());
        tvTeam.setText(detailData.getTeam_name());
        tvInAreaDay.setText(String.valueOf(detailData.getArea_days()));
        tvAttendDay.setText(String.valueOf(detailData.getAttendance_days()));
        tvOvertimeDay.setText(String.valueOf(detailData.getOvertime_days()));
        // The label needs exactly two work points, index 0 with the 工 unit and index 1 with the 小时
        // unit; a null list or any other size shows 未设置上下班时间 instead.
        if (detailData.getWorkpoints() != null && detailData.getWorkpoints().size() == 2) {
            List<Double> workPointList = detailData.getWorkpoints();
            String hourWorkPoint;
            // For example, [0, 8.5] shows only the formatted 8.5 followed by 小时, and [2, 0] shows
            // only the formatted 2 followed by 工. [2, 8.5] shows both values, and [0, 0] takes
            // this first branch and shows zero hours.
            if (NumberUtil.equals(workPointList.get(0), 0)) {
                hourWorkPoint = NumberFormatUtil.formatOnePoint(detailData.getWorkpoints().get(1)) + "小时";
            } else if (NumberUtil.equals(workPointList.get(1), 0)) {
                hourWorkPoint = NumberFormatUtil.formatOnePoint(detailData.getWorkpoints().get(0)) + "工";
            } else {
                hourWorkPoint = String.format("%s工%s小时"
                        , NumberFormatUtil.formatOnePoint(detailData.getWorkpoints().get(0))
                        , NumberFormatUtil.formatOnePoint(detailData.getWorkpoints().get(1)));
            }
            tvHour.setText(hourWorkPoint);
        } else {
            tvHour.setText("未设置上下班时间");
        }
        tvInAreaHour.setText(NumberFormatUtil.formatOnePoint(detailData.getArea_hours()));
        tvAttendHour.setText(NumberFormatUtil.formatOnePoint(detailData.getAttendance_hours()));
        tvOvertimeHour.setText(NumberFormatUtil.formatOnePoint(detailData.getOvertime_hours()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep views after its view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_monthly_worker_statistic;
    }

}
