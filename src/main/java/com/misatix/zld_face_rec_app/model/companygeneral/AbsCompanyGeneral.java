/*
 * Empty abstract base that gives CompanyInfo, QualficationLab and QualificationCertificateInfo one
 * common supertype.
 */
package com.misatix.zld_face_rec_app.model.companygeneral;

public abstract class AbsCompanyGeneral {

}
