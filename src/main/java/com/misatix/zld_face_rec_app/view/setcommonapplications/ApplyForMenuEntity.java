/*
 * Menu group whose entries sit in mApplyForList as IMenuEntity values, so groups and single
 * entries share one type.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

/**
 * @Description: 申请entity
 */
public class ApplyForMenuEntity extends AbstractMenuEntity {
      public List<IMenuEntity> mApplyForList;
}
