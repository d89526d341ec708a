package com.misatix.zld_face_rec_app.model.video;

import com.misatix.zld_face_rec_app.view.video.preview.HKVideoBean;

/**
 * The project's video account as the server gives it. The account last fetched is also kept
 * here in memory.
 */
public class VideoAccountBean extends HKVideoBean.AppInitParamsBean {
    private static VideoAccountBean videoInfo;

    public static void setVideoInfo(VideoAccountBean videoInfo) {
        VideoAccountBean.videoInfo = videoInfo;
    }

    public String getLoginAccount() {
        return getLogin_account();
    }
}
