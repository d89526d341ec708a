/*
 * Plain holder for one string, empty or set through the constructor.
 */
package com.misatix.zld_face_rec_app.view.addcertificate;

public class Range {
    public String tange;

    public Range() {
    }

    public Range(String tange) {
        this.tange = tange;
    }
}
