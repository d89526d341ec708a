/*
 * Plain data holder of four public, unvalidated string fields, usable wherever an
 * AbsCompanyGeneral entry is expected.
 */
package com.misatix.zld_face_rec_app.model.companygeneral;

public class CompanyInfo extends AbsCompanyGeneral {

    public String companyType;
    public String creditCode;
    public String companyAdress;
    public String companyName;
}
