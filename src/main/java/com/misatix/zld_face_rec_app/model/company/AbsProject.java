/*
 * Empty base letting one list mix ProjectItem, ProjectOverview and ProjectTabItem.
 */
package com.misatix.zld_face_rec_app.model.company;

public abstract class AbsProject {
}
