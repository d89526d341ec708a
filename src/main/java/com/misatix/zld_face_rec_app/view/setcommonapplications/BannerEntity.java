/*
 * Menu entity that holds its banner entries in mBannerList as IMenuEntity values.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import java.util.List;

/**
 * @Description: banner列表
 */
public class BannerEntity extends AbstractMenuEntity {

    public List<IMenuEntity> mBannerList;
}
