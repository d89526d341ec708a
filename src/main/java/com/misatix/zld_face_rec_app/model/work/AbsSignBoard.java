/*
 * Abstract base that gives the today and history sign board items a shared public title.
 */
package com.misatix.zld_face_rec_app.model.work;

public abstract  class AbsSignBoard {
    public String title;
}
