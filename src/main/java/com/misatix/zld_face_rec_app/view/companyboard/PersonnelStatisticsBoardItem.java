/*
 * Pie-chart row holding three breakdown lists: age, gender and native place. The adapter switches
 * between them, and each may be null or empty.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;

import java.util.List;

public class PersonnelStatisticsBoardItem extends AbsCompanyBoard {

    public List<CompanyEntityz.AgeSummaryBean> ageSummaryBeans;
    public List<CompanyEntityz.GenderSummaryBean> gendersummarybean;
    public List<CompanyEntityz.NativePlaceSummaryBean> nativeplacesummarybean;

}
