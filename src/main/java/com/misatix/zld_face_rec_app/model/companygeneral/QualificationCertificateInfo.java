/*
 * Pairs a CompanyGeneralEntiry.ResultsBean reference with a public string, as another
 * AbsCompanyGeneral entry.
 */
package com.misatix.zld_face_rec_app.model.companygeneral;

public class QualificationCertificateInfo extends AbsCompanyGeneral {

    public CompanyGeneralEntiry.ResultsBean resultsBean;
    public String qualificationcertificateinfo;
}
