/*
 * Line-chart row: prepared chart data, plus per-month beans whose month text labels the x axis.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

import com.github.mikephil.charting.data.LineData;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;

import java.util.List;

public class PersonelRankBoardItem extends AbsCompanyBoard {
    public LineData lineData;
    public List<CompanyEntityz.SixMonthWorkerCntBean> sixMonthWorkerCntBeans;
}
