/*
 * Common base type for dashboard rows; the adapter renders each subtype and displays its title.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

public abstract class AbsCompanyBoard {
    public String title;

}
