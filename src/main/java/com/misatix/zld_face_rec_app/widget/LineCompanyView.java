/*
 * Chart marker shown over a selected point on a company board line chart. refreshContent writes
 * the point's y value as a whole number of people, and getOffset anchors the marker centred above
 * the point. The board passed at construction decides which of the three supported kinds applies.
 * For any other board the label keeps its previous text.
 */
package com.misatix.zld_face_rec_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;
import com.misatix.zld_face_rec_app.view.companyboard.AbsCompanyBoard;
import com.misatix.zld_face_rec_app.view.companyboard.ApproachBoardItem;
import com.misatix.zld_face_rec_app.view.companyboard.AttendanceBoardItem;
import com.misatix.zld_face_rec_app.view.companyboard.PersonelRankBoardItem;

import java.util.List;

@SuppressLint("ViewConstructor")
public class LineCompanyView extends MarkerView {

    private final TextView tvContent;
    private AbsCompanyBoard response;

    public LineCompanyView(Context context, AbsCompanyBoard response) {
        super(context, R.layout.line_company_view);
        this.response = response;
        tvContent = findViewById(R.id.tv_cotexts);
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if(response instanceof ApproachBoardItem){
            List<CompanyEntityz.SevenDaysEntryWorkerCntBean> sevenDaysEntryWorkerCntBeans = ((ApproachBoardItem) response).sevenDaysEntryWorkerCntBeans;
            // The cast truncates, so y = 12.7 shows as "12人".
            int y = (int) e.getY();
            tvContent.setText(y+"人");
        }else if(response instanceof AttendanceBoardItem){
            List<CompanyEntityz.SevenDaysAttendanceWorkerCntBean> seven_days_attendance_worker_cnt = ((AttendanceBoardItem) response).seven_days_attendance_worker_cnt;
            int y = (int) e.getY();
            tvContent.setText(y+"人");
        }else if( response instanceof  PersonelRankBoardItem){
            List<CompanyEntityz.SixMonthWorkerCntBean> sixMonthWorkerCntBeans = ((PersonelRankBoardItem) response).sixMonthWorkerCntBeans;
            int y = (int) e.getY();
            tvContent.setText(y+"人");

         }
        // Called after the text is set, so the library measures and lays out the marker with the
        // new content.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height centres the marker above the
        // point; a 120x60 marker gets (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
