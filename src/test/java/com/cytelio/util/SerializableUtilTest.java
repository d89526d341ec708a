package com.cytelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.misatix.zld_face_rec_app.model.login.ProjectEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * AppDataCache keeps the project list and the chosen project on disk with SerializableUtil and
 * reads them back on the next start; a missing or spoilt file must read as "nothing cached".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializableUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aProjectListComesBackFromDiskAndABadFileReadsAsNull() throws Exception {
        String path = new File(folder.getRoot(), "projectList/7_3").getPath();
        assertNull(SerializableUtil.deserializeObjectFromDisk(path));

        ProjectEntity.ProjectsBean.AttendanceMachinesBean machine = new ProjectEntity.ProjectsBean.AttendanceMachinesBean();
        machine.setName("东门考勤机");
        ProjectEntity.ProjectsBean project = new ProjectEntity.ProjectsBean();
        project.setId(12);
        project.setName("一号楼");
        project.setAttendance_machines(Collections.singletonList(machine));
        ArrayList<ProjectEntity.ProjectsBean> projects = new ArrayList<>(Collections.singletonList(project));

        SerializableUtil.serializeObjectToDisk(path, projects);
        @SuppressWarnings("unchecked")
        ArrayList<ProjectEntity.ProjectsBean> read = (ArrayList<ProjectEntity.ProjectsBean>) SerializableUtil.deserializeObjectFromDisk(path);

        assertEquals(12, read.get(0).getId());
        assertEquals("一号楼", read.get(0).getName());
        assertEquals("东门考勤机", read.get(0).getAttendance_machines().get(0).getName());

        FileUtil.writeFile(new File(path), "not a serialized object");
        assertNull(SerializableUtil.deserializeObjectFromDisk(path));
    }
}
