/*
 * Menu entry grouping a list of IMenuEntity items in one public field.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

public class ProjectManagerMenuEntity extends AbstractMenuEntity {
    public List<IMenuEntity> mProjectManagerList;
}
