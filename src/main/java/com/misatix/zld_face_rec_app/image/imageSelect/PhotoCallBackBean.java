/*
 * Carries one photo selection's result: the uuid naming the asking view, a success flag and the
 * paths.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import java.util.List;

/**
 * Sticky event carrying the compressed photo paths of one selection; uuid tells which view asked.
 */
public class PhotoCallBackBean {
    private String uuid;
    private boolean success;
    private List<String> photoPathList;

    /**
     * Leaves photoPathList null, so getPhotoPathList returns null for results built this way.
     */
    public PhotoCallBackBean(String uuid, boolean success) {
        this.uuid = uuid;
        this.success = success;
    }

    public PhotoCallBackBean(String uuid, boolean success, List<String> photoPathList) {
        this.uuid = uuid;
        this.success = success;
        this.photoPathList = photoPathList;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<String> getPhotoPathList() {
        return photoPathList;
    }
}
