/*
 * Base type for menu entries: an id, a web-page flag, a placeholder flag and an Activity class.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.app.Activity;

public abstract class AbstractMenuEntity  implements IMenuEntity{
    public int Id;
    public boolean isWebPage;
    //添加占位符
    public boolean isPlaceHolder ;
    //设置目标Class
    public Class<? extends Activity> targetClass;
}
