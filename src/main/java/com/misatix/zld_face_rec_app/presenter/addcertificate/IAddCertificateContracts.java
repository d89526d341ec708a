/*
 * Declares both sides of the add-certificate screen. The presenter builds the label list and sends
 * create or edit requests. The view takes that list through initData and gets notifuSucess after a
 * request succeeds.
 */
package com.misatix.zld_face_rec_app.presenter.addcertificate;

import com.misatix.zld_face_rec_app.model.addcertificate.AbsAddCertificate;

import java.util.ArrayList;
import java.util.List;

public interface IAddCertificateContracts {

    interface Presenter {
        void initLabHolder();

        void toEditeCertificate(String certificateid,String companyId, String getTime, String availiableTime, String authtority, String number, List<ArrayList<String>> rangeList);

        void toSubmitCertificate(String companyId, String getTime, String availiableTime, String authtority, String number, List<ArrayList<String>> rangeList);

        void getCertificate();
    }

    interface View {
        void initData(List<AbsAddCertificate> certificates);

        void notifuSucess();
    }
}
