package com.misatix.zld_face_rec_app.view.dialog;

import android.content.Context;

import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.util.SPUtils;

public class EnvironmentChangeUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile EnvironmentChangeUtils mEnvironmentChangeUtils;

    public static String KEY_ENVORONMENT = "key_envoronmentsssssssssssdd";

    public static EnvironmentChangeUtils getInstance(){
        if(mEnvironmentChangeUtils == null){
            synchronized (EnvironmentChangeUtils.class){
                if(mEnvironmentChangeUtils == null){
                    mEnvironmentChangeUtils = new EnvironmentChangeUtils();
                }
            }
        }

        return mEnvironmentChangeUtils;
    }

    private EnvironmentChangeUtils() {
    }

    /**
     * Stores through the application context, so a short-lived context passed in is not retained.
     * An open connection to the old host is closed, so the next command connects to the new one.
     */
    public void changeEnvironment(Context context,String host){
        SPUtils.setSharedStringData(context.getApplicationContext(),KEY_ENVORONMENT,host);
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().disConnect();
        }
    }

    /**
     * Reads through ZLDApplication, so callers need no context.
     */
    public String getEnvironmentValue(){
        return    SPUtils.getSharedStringData(ZLDApplication.getInstance().getApplicationContext(),KEY_ENVORONMENT);
    }
}
