// Stand-in for the PictureSelector library: selection modes and the default request code.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The request code the app passes to forResult and checks in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
