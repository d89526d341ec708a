/*
 * Four public String fields, null until assigned; counts are held as text, not numbers.
 */
package com.misatix.zld_face_rec_app.model.company;

public class ProjectOverview extends AbsProject {
    public String allProject;
    public String monthProject;
    public String underConstructionProject;
    public String presentNumber;
}
