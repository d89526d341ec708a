/*
 * Event type whose delivery makes both list screens auto-refresh; neither reads refresh.
 */
package com.misatix.zld_face_rec_app.view.blacklist;

/**
 * 刷新黑名单列表
 */

public class RefreshListData {

    public RefreshListData(){

    }
    public RefreshListData(boolean refresh){
        this.refresh = refresh;
    }

    public boolean refresh;
}
