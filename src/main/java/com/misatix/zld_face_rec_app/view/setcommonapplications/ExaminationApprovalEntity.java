/*
 * Menu group whose entries are kept in mExaminationApprovalList and typed by the shared
 * IMenuEntity interface.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

/**
 * @Description: 审批及结束
 */
public class ExaminationApprovalEntity extends AbstractMenuEntity {
    public List<IMenuEntity> mExaminationApprovalList;
}
