/*
 * Two screen modes for the video player: small screen and full screen.
 */
package com.misatix.zld_face_rec_app.view.video.player;

public enum PlayerScreenMode {

    /**
     * 小屏
     */
    Small,
    /**
     * 全屏
     */
    Full

}
