/*
 * Links a face-clock screen with its presenters. The view supplies camera frames, their size and
 * the currently detected face, and it receives known or unknown face results and progress dialog
 * requests. The presenter follows the screen's lifecycle and accepts user data edits, which the
 * shown presenters save in onDestroy.
 */
package com.misatix.zld_face_rec_app.presenter.faceclock;

import android.graphics.Bitmap;

import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.misatix.zld_face_rec_app.db.User;
import com.misatix.zld_face_rec_app.model.work.CatchFaceBean;

public interface IFaceClockContract {
    interface View {
        byte[] getImgByteArray();

        /**
         * Local recognition passes the frame data and a cloned feature with an empty url and a
         * null bitmap, while server recognition passes null data and feature with the file url and
         * the uploaded bitmap.
         */
        void onDetectedKnowFace(User user, float maxscore, byte[] data, FaceFeature faceFeature,String url,Bitmap bitmap);

        /**
         * The presenters use error type 0 for a face that is not alive, 1 for a failed extraction
         * or upload, and 2 for a face that was not found.
         */
        void onDetectedUnKnowFace(int errorType, String errorInfo);

        int getWidth();

        int getHeight();

        void setImgByteArray(byte[] o);

        FaceInfo getFSDKFace();

        void closeRoundProgressDialog();

        void showRoundProgressDialog();

        void showRoundProgressDialog(String s);
    }

    interface Presenter {
        void onResume();

        void onPause();

        void update();

        void discrenPhoto(byte[] data);

        void updateUserData(long userId, CatchFaceBean.ReturnListBean bean);

        void onDestroy();
    }
}
