/*
 * Wraps a public List of LabItem, null until assigned, shared by reference.
 */
package com.misatix.zld_face_rec_app.model.company;

import com.misatix.zld_face_rec_app.view.companyboard.LabItem;

import java.util.List;

public class ProjectTabItem extends AbsProject {
    public List<LabItem> mLabItem;
}
