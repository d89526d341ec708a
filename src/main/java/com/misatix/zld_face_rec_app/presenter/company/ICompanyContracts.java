/*
 * Pairs the company screen with its presenter: the presenter fetches by start date and hands back
 * the ordered item list.
 */
package com.misatix.zld_face_rec_app.presenter.company;

import com.misatix.zld_face_rec_app.model.company.AbsProject;

import java.util.List;

/**
 * 公司
 */

public interface ICompanyContracts {
    interface View{
        void flushData(List<AbsProject> dataSource);
    }
    interface Presenter{
        void getCompanyData(String beginDate);
    }
}
