/*
 * Contract between the face-score screen and its presenter: the view supplies the reference face
 * and receives the results, and the presenter takes the captured JPEG bytes.
 */
package com.misatix.zld_face_rec_app.presenter.facescore;

import android.graphics.Bitmap;

import com.cytelio.base.IBaseActivity;

public interface IFaceScoreProcessContract {
    interface View extends IBaseActivity {
        Bitmap getOldFaceBitmap();
        String getOldFaceFeature();
        int getImageWidth();
        int getImageHeight();
        void startPreview();
        void getFaceSuccess(double score, Bitmap bitmap, String oldPath, String newPath);
    }

    interface Presenter {
        void startProcess(byte[] returnData);

        void onDestroy();
    }
}
