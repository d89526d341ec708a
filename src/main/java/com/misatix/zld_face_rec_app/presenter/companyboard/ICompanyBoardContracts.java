/*
 * Pairs the board screen with its presenter. The view also supplies its Activity, which the
 * presenter uses as the context for loading the chart fill drawables.
 */
package com.misatix.zld_face_rec_app.presenter.companyboard;

import android.app.Activity;

import com.misatix.zld_face_rec_app.view.companyboard.AbsCompanyBoard;

import java.util.List;

/**
 * 公司
 */

public interface ICompanyBoardContracts {
    interface View{
        void flushFata(List<AbsCompanyBoard> dataSource);
        Activity getActivity();
    }
    interface Presenter{
        void getCompanyData(String beginDate);
    }
}
