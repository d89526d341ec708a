/*
 * Presenter-view contract for the video center: the presenter loads the camera play list, and the
 * view receives converted entries or a failure message.
 */
package com.misatix.zld_face_rec_app.presenter.videocenter;

import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;

import java.util.List;

public interface IVideoCenterContract {

    interface Presenter {
        void getVideoPlayList();

        void  onDestroy();
    }

    interface  View {
        void flushHkVideoData(List<HKVideoImpl> data);

        void getVideoListFailure(String msg);
    }
}
