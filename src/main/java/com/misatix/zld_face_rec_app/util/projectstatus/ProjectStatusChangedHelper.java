/*
 * Sets how widgets look from the status of the project cached in AppDataCache. When that status
 * equals "完工", the widget is greyed out and made non-clickable; otherwise it is shown as active
 * and clickable. Each method reads the cache again on every call, so callers re-run them after the
 * cached project changes.
 */
package com.misatix.zld_face_rec_app.util.projectstatus;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;

/**
 * <p>
 * 给控件添加字段颜色
 */
public class ProjectStatusChangedHelper {
    /**
     * A finished project gets gray "#929292" text and no clicks; any other status gets blue
     * "#008de8" text and clicks. With no cached project, the view is left exactly as it was.
     */
    public static void onProjectStatusChanged(TextView v){
        ProjectEntity.ProjectsBean projectBean = AppDataCache.getProjectBean();
        if(projectBean == null){
            return;
        }
        String status = projectBean.getStatus();
        if(TextUtils.equals(status,"完工")){
            v.setTextColor(Color.parseColor("#929292"));
            v.setClickable(false);
        }else{
            v.setTextColor(Color.parseColor("#008de8"));
            v.setClickable(true);
        }

    }
    /**
     * The context is needed only to resolve the gray or blue rectangle drawables. A finished
     * project gives gray text on a gray background; anything else gives white text on blue.
     */
    public static void onProjectStatusChanged(Context context,Button v){
        ProjectEntity.ProjectsBean projectBean = AppDataCache.getProjectBean();
        if(projectBean == null){
            return;
        }
        String status = projectBean.getStatus();
        if(TextUtils.equals(status,"完工")){
            v.setTextColor(Color.parseColor("#929292"));
            v.setClickable(false);
            v.setBackground(ContextCompat.getDrawable(context,R.drawable.gray_rect_solid));
        }else{
            v.setTextColor(Color.WHITE);
            v.setBackground(ContextCompat.getDrawable(context,R.drawable.blue_rect_solid));
            v.setClickable(true);
        }

    }
    /**
     * Changes only clickability and leaves the text colour untouched.
     */
    public static void onProjectStatusChangedPay(TextView v){
        ProjectEntity.ProjectsBean projectBean = AppDataCache.getProjectBean();
        if(projectBean == null){
            return;
        }
        String status = projectBean.getStatus();
        if(TextUtils.equals(status,"完工")){
            v.setClickable(false);
        }else{
            v.setClickable(true);
        }

    }
    /**
     * Returns false when no project is cached, so an unknown project counts as not finished.
     */
    public static boolean isProjectFinish(){
        return AppDataCache.getProjectBean()!=null && TextUtils.equals(AppDataCache.getProjectBean().getStatus(),"完工");
    }
}
