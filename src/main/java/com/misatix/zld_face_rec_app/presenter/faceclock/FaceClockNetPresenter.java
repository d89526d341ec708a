/*
 * Identifies a face by uploading a camera photo to the server for matching and then looking up the
 * returned user id in the local user database. discrenPhoto decodes, rotates and shrinks the frame
 * on a new thread, and uploadFaceCompare posts it with the project id. The response's user id,
 * score and stored file path are then resolved through compareFace and reported to the view. Users
 * in the cached list can be edited through updateUserData, which queues them, and onDestroy writes
 * the queue in one transaction and detaches the context and view, so later callbacks no longer
 * reach the view.
 */
package com.misatix.zld_face_rec_app.presenter.faceclock;

import android.content.Context;
import android.graphics.Bitmap;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.db.ContractProcess;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.db.User;
import com.misatix.zld_face_rec_app.db.UserDao;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.work.CatchFaceBean;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.FaceRecogUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaceClockNetPresenter implements IFaceClockContract.Presenter {
    private static final String TAG = "FaceClockNetPresenter";
    private Context mContext;
    private IFaceClockContract.View faceView;
    private UserDao mUserDao;
    /**
     * Holds all users loaded from the database at construction; update() replaces the list and
     * updateUserData edits its entries in place.
     */
    private List<User> mUserList;
    private static final float MIN_SCORE = 0.65f;

    public FaceClockNetPresenter(Context context, IFaceClockContract.View faceView) {
        this.mContext = context;
        this.faceView = faceView;
        //获取数据库
        mUserDao = DBManager.getInstance().getUserDao();
        //从数据库读取数据
        mUserList = mUserDao.loadAll();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The user_id is parsed as a long, so a null or non-numeric id throws here, and the caller's
     * catch turns that into a retry message. Error type 2 means the server matched an id that the
     * local database does not hold. The server's score is passed on as it is, and since matching
     * happened remotely, the frame data and feature are null.
     */
    private void compareFace(String user_id, String file_url, float score, Bitmap bitmap) {
            User user = mUserDao.queryBuilder().where(UserDao.Properties.UserId.eq(Long.parseLong(user_id))).unique();
            if (user == null) {
                faceView.onDetectedUnKnowFace(2, "本地数据库未找到该人脸");
            } else {
                faceView.onDetectedKnowFace(user, score, null, null, file_url, bitmap);
            }
    }


    @Override
    public void update() {
        ZldLog.i(TAG, "update()");
        mUserList.clear();
        mUserList = mUserDao.loadAll();
        ZldLog.i(TAG, "update() 数据已更新");
    }

    @Override
    public void discrenPhoto(final byte[] data) {
        // Decoding and resizing run on a plain new thread, and the upload itself is then scheduled
        // on the io scheduler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The frame is rotated 90 degrees and then compressed toward a target size of 250,
                // and the rotated bitmap is recycled at once because only the compressed copy is
                // used from here on.
                Bitmap bitmap = BitmapUtil.rotateBitmap(ImageLoader.decodeByteArray(data, 0, data.length), 90);
                Bitmap compressed = BitmapUtil.compressBitmapToTargetSize(bitmap, 250);
                BitmapUtil.recycleBitmap(bitmap);

                Bitmap checked = FaceRecogUtil.checkBitmapWidthAndHeight(compressed);

                uploadFaceCompare(checked);
            }
        }).start();
    }

    public void uploadFaceCompare(final Bitmap photoBitmap) {
        Map<String, RequestBody> params = new HashMap<>();

        byte[] imgbyte = BitmapUtil.getByteArray(photoBitmap);
        // The part name carries a filename suffix, so Retrofit sends the multipart part as the
        // file "faceFile" under a random UUID name ending in .jpg.
        params.put("faceFile\"; filename=\"" + UUID.randomUUID().toString() + ".jpg",
                RequestBody.create(MediaType.parse("image/jpg"), imgbyte));
        // gid carries the current project's id as plain text.
        params.put("gid", RequestBody.create(MediaType.parse("text/plain"), AppDataCache.getProjectBean().getId() + ""));

        AppClient.getApiStores().uploadFaceMatch("SID " + AppDataCache.getUserInfo().getSid(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String, String>>() {
                               @Override
                               protected void onErrorResponse(String msg) {
                                   // The photo is recycled only on error, while on a match it is
                                   // handed to the view as the known-face bitmap.
                                   BitmapUtil.recycleBitmap(photoBitmap);
                                   // The progress dialog is closed before the view check, and
                                   // loadEnd does its own null check.
                                   loadEnd();
                                   if (null != faceView) {
                                       faceView.onDetectedUnKnowFace(1, msg);
                                   }
                               }

                               @Override
                               protected void onSuccessResponse(HashMap<String, String> result) {
                                   loadEnd();
                                   if (null == faceView) {
                                       return;
                                   }
                                   // A missing score makes parseFloat throw, so an incomplete
                                   // response falls into the catch and reports the same retry
                                   // message with error type 1 as a null body does.
                                   try {
                                       if (result != null) {
                                           String score = result.get("score");
                                           String user_id = result.get("key");
                                           String file_url = result.get("filePath");
                                           compareFace(user_id, file_url, Float.parseFloat(score), photoBitmap);
                                       } else {
                                           faceView.onDetectedUnKnowFace(1, "人脸上传返回错误，请重试。");
                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       faceView.onDetectedUnKnowFace(1, "人脸上传返回错误，请重试。");
                                   }
                               }
                           }
                );
    }

    /**
     * Closes the round progress dialog only while a view is attached; after onDestroy the view is
     * null, so late responses change nothing on screen.
     */
    private void loadEnd() {
        if (null != faceView) {
            faceView.closeRoundProgressDialog();
        }
    }

    /**
     * Applies the new bean to every cached user with this id and queues each such user once for
     * the database write in onDestroy. For example, two calls for id 7 update the same object
     * twice but add it to needUpdateDBUser only on the first call.
     */
    @Override
    public void updateUserData(long UserId, CatchFaceBean.ReturnListBean newUserBean) {
        //遍历当前mUserList 修改
        for (User user : mUserList) {
            if (user.getUserId() == UserId) {

                ContractProcess.updateUserDBBeanFromCatchFaceBean(user, newUserBean);

                //以下变量判断 该用户是否已存在于待更新列表  如果未存在才添加到更新列表
                boolean needUpd = true;
                //首次更新列表为空时--直接添加到更新列表
                for (User user2 : needUpdateDBUser) {
                    if (user2.getUserId() == UserId) {
                        //update数组中已存在该更新项
                        needUpd = false;
                        break;
                    }
                }
                if (needUpd) {
                    needUpdateDBUser.add(user);
                }
            }
        }
    }

    //动态添加需要更新的Item对象
    private List<User> needUpdateDBUser = new ArrayList<>();

    @Override
    public void onDestroy() {
        //更新数据库
        if (mUserDao != null && !needUpdateDBUser.isEmpty()) {
            // All queued users are written in a single transaction, and an empty queue skips the
            // database entirely.
            mUserDao.updateInTx(needUpdateDBUser);
        }
        this.mContext = null;
        this.faceView = null;
    }
}
