/*
 * An add-certificate entry with a public title and id, both null when built with no arguments.
 */
package com.misatix.zld_face_rec_app.model.addcertificate;

public class AddCertificateItem extends AbsAddCertificate {
    public AddCertificateItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
    public AddCertificateItem() {
    }
    public String title;
    public String id;
}
