/*
 * Pairs a video preview view, which receives camera entries or an error message, with a presenter
 * that fetches the camera list.
 */
package com.misatix.zld_face_rec_app.presenter.preview;

import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;

import java.util.List;

public interface IPreviewVideoCenterContract {
    interface View{
        void flushHkVideoData(List<HKVideoImpl> allBuildingList);
        void flushErrorMsg(String msg);
    }
    interface Presenter {
        void getVideoPlayList();
    }
}
