/*
 * Bar-chart row: one bar per work-type bean, labelled with its name and sized by its count.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;

import java.util.List;

public class PresentNumberBoardItem extends AbsCompanyBoard {
    public List<CompanyEntityz.WorkTypeSummaryBean> workTypeSummaryBeans;

}
