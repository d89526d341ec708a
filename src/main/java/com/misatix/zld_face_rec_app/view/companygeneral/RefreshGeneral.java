/*
 * Event asking the company-general screen to reload its data.
 */
package com.misatix.zld_face_rec_app.view.companygeneral;

public class RefreshGeneral {
    public boolean refresh;

    public RefreshGeneral(){

    }

    public RefreshGeneral(boolean refresh){
        this.refresh=refresh;

    }
}
