/*
 * Menu group whose entries are kept in mEquipmentManagementList, typed by the shared IMenuEntity
 * interface.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

/**
 * @Description: 设备管理
 */
public class EquipmentManagement extends AbstractMenuEntity {
    public List<IMenuEntity> mEquipmentManagementList;
}
