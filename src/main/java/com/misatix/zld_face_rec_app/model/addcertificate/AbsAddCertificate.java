/*
 * An empty abstract base shared by AddCertificateItem and AddCertificateItemLab.
 */
package com.misatix.zld_face_rec_app.model.addcertificate;

public abstract class AbsAddCertificate {
}
