/*
 * Names the two video modes: playback of recorded history or live preview.
 */
package com.misatix.zld_face_rec_app.view.video;

public enum  DisplayMode {
    /**历史录像模式*/
    HISTORY,
    /**实时预览模式*/
    LIVE;

}
