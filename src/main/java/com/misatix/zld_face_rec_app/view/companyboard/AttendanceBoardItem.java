/*
 * Line-chart row: prepared chart data, plus per-day attendance beans whose day text labels the x
 * axis, one label per bean.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

import com.github.mikephil.charting.data.LineData;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;

import java.util.List;

public class AttendanceBoardItem extends AbsCompanyBoard {

    public LineData lineData;
    public List<CompanyEntityz.SevenDaysAttendanceWorkerCntBean> seven_days_attendance_worker_cnt;


}
