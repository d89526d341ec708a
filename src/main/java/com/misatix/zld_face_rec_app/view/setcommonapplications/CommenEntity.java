/*
 * Holds one menu entry's selection flag, name, icon resource and targets. Equality and hashing use
 * menuName alone, so two entries with the same name but different Id count as equal, and
 * List.contains, indexOf and remove match entries by name.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.app.Activity;

/**
 * @Description: 主页菜单实体类
 */
public class CommenEntity extends AbstractMenuEntity {

    //是否是选中状态
    public boolean selected;
    //标题
    public String  menuName;
    //图标
    public int menuPic;
    //设置相对应的Url
    public String  targetUrl;



    /**
     * Leaves targetClass null, so callers must handle an entry that names no Activity.
     */
    public CommenEntity(boolean selected, String  menuName, int menuPic ,int id) {
       this.selected = selected;
       this.menuName = menuName;
       this.menuPic = menuPic;
       this.Id = id;
    }

    public CommenEntity(boolean selected, String  menuName, int menuPic ,int id, Class<? extends Activity> targetClass) {
        this.selected = selected;
        this.menuName = menuName;
        this.menuPic = menuPic;
        this.Id = id;
        this.targetClass = targetClass;
    }

    /**
     * No-arg form builds the placeholder entries the adapter creates, with null name and icon 0.
     */
    public CommenEntity() {

    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommenEntity)) {
            return false;
        }
        CommenEntity commenEntity = (CommenEntity) obj;
        // A null menuName equals only another null menuName, matching hashCode's 0 for null.
        return menuName != null ? menuName.equals(commenEntity.menuName)
                : commenEntity.menuName == null;
    }

    @Override
    public int hashCode() {
        return menuName != null ? menuName.hashCode() : 0;
    }
}
