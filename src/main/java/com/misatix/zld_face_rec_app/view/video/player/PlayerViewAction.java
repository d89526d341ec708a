/*
 * Contract for a player view: show it, hide it for a normal or end-of-playback/failure reason,
 * reset it, and set its screen mode.
 */
package com.misatix.zld_face_rec_app.view.video.player;

public interface PlayerViewAction {

    void show();

    void hide(HideType type);

    void reset();

    /**
     * 设置屏幕模式
     *
     * @param screenMode
     */
    void setScreenModeStatus(PlayerScreenMode screenMode);

    enum HideType {
        /**
         * 正常的播放隐藏
         */
        Normal,
        /**
         * 播放到尾部，播放失败隐藏
         */
        End,
    }
}
