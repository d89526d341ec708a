/*
 * Wraps one ProjectEntity.ProjectsBean given at construction; the getter returns that same object
 * and the setter replaces it.
 */
package com.misatix.zld_face_rec_app.event;

import com.misatix.zld_face_rec_app.model.login.ProjectEntity;

/**
 * 切换项目事件
 */

public class ProjectChangedEvent {
    /**
     * Stored by reference with no null check, so null is accepted.
     */
    private ProjectEntity.ProjectsBean projectBean;
    public ProjectChangedEvent(ProjectEntity.ProjectsBean projectBean){
        this.projectBean = projectBean;
    }

    public ProjectEntity.ProjectsBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectEntity.ProjectsBean projectBean) {
        this.projectBean = projectBean;
    }
}
