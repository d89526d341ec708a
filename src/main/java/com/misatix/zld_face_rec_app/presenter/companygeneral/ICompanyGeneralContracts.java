/*
 * Pairs a view that takes a ready-made list of company rows with a presenter that sends the
 * company request and converts a company entity into those rows.
 */
package com.misatix.zld_face_rec_app.presenter.companygeneral;

import com.misatix.zld_face_rec_app.model.companygeneral.AbsCompanyGeneral;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyInfoEntity;

import java.util.List;

public interface ICompanyGeneralContracts {

    interface View {
        void flushData(List<AbsCompanyGeneral> abs);
    }

    public interface Presenter {
        void  getCompanyGeneralData(String sid,String company_id);

        void conversationData(CompanyInfoEntity companyInfoEntity);
    }

}
