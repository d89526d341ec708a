/*
 * Pairs a title with one ProjectEntity.ProjectsBean in public fields, both null until set.
 */
package com.misatix.zld_face_rec_app.model.company;

import com.misatix.zld_face_rec_app.model.login.ProjectEntity;

public class ProjectItem extends AbsProject {
    public String title;//卡片的title
    public ProjectEntity.ProjectsBean projectsBean;

}
