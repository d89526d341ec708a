/*
 * Has no fields; the explicit no-argument constructor does nothing beyond creating the instance.
 */
package com.misatix.zld_face_rec_app.event;

/**
 * 用来关闭webactivity界面
 */

public class FinishWebViewActivityEvent {

    public FinishWebViewActivityEvent(){
    }

}
