/*
 * Holds one public string, lab, so it can stand as an AbsCompanyGeneral entry.
 */
package com.misatix.zld_face_rec_app.model.companygeneral;

public class QualficationLab extends AbsCompanyGeneral {

    public String lab;
}
