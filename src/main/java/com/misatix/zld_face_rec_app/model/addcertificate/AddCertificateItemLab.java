/*
 * An add-certificate variant that carries only a public lab string.
 */
package com.misatix.zld_face_rec_app.model.addcertificate;

public class AddCertificateItemLab extends AbsAddCertificate {
    public String lab;
}
