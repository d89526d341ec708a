package com.misatix.zld_face_rec_app.presenter.addblack;

/**
 * Answer of a black list update; nothing of it is read.
 */
public class EditeBlackEntity {
}
