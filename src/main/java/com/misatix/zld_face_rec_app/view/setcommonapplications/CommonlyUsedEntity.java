/*
 * Menu group holding its entries in menuEntityList as IMenuEntity values.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

public class CommonlyUsedEntity extends AbstractMenuEntity {

   public List<IMenuEntity> menuEntityList;
}
