// Stand-in for the PictureSelector library: the media kinds a request opens.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
