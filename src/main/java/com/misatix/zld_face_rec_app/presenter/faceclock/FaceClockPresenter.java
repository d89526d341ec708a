/*
 * Recognises faces on the device: a background FaceTask thread takes the latest camera frame from
 * the view, optionally checks liveness, extracts a face feature with the ArcSoft engine and
 * compares it with every cached user's stored feature. It then reports the best match above 0.65
 * or an unknown face. onResume starts a fresh task and onPause stops it, joining the thread so no
 * two loops use the engine at once. onDestroy saves queued user edits, stops the task and releases
 * the engine. The frame buffer is shared with the view: the task clones each frame and clears the
 * buffer once it has handled it.
 */
package com.misatix.zld_face_rec_app.presenter.faceclock;

import android.content.Context;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.arcsoft.face.LivenessInfo;
import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.db.ContractProcess;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.db.User;
import com.misatix.zld_face_rec_app.db.UserDao;
import com.misatix.zld_face_rec_app.model.work.CatchFaceBean;
import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.List;

public class FaceClockPresenter implements IFaceClockContract.Presenter {
    private static final String TAG = "FaceClockPresenter";
    private Context mContext;
    private IFaceClockContract.View faceView;
    private FaceEngine faceEngine = new FaceEngine();
    /**
     * This feature is reused for every frame's extraction, so onDetectedKnowFace gets a clone that
     * the next frame cannot overwrite.
     */
    private FaceFeature result = new FaceFeature();
    private boolean needLiveness;
    private UserDao mUserDao;
    /**
     * The field is volatile so the task thread sees a list swapped in by update(), and compareFace
     * copies the reference once so that a frame scans a single list.
     */
    private volatile List<User> mUserList;
    private static final float MIN_SCORE = 0.65f;
    private List<User> needUpdateDBUser = new ArrayList<>();
    /**
     * Both lists are reused across frames to avoid allocating on each liveness check.
     */
    private List<LivenessInfo> livenessInfos = new ArrayList<>();
    private List<FaceInfo> faceInfos = new ArrayList<>();

    public FaceClockPresenter(Context context, IFaceClockContract.View faceView, boolean needLiveness) {
        this.mContext = context;
        this.faceView = faceView;
        this.needLiveness = needLiveness;
        // The engine runs in video detect mode with all face orientations allowed, and it must be
        // initialised before the task thread first uses it.
        faceEngine.init(mContext
                , DetectMode.ASF_DETECT_MODE_VIDEO,
                DetectFaceOrientPriority.ASF_OP_ALL_OUT,
                16,
                10,
                133);
        //获取数据库
        mUserDao = DBManager.getInstance().getUserDao();
        //从数据库读取数据
        mUserList = mUserDao.loadAll();
    }

    @Override
    public void onResume() {
        // Stopping any existing task first means a resumed presenter never runs two loops at the
        // same time.
        stopFaceTask();
        faceTask = new FaceTask();
        faceTask.start();

    }

    @Override
    public void onPause() {
        stopFaceTask();
    }

    private void stopFaceTask() {
        if (faceTask != null) {
            // quit sets the stop flag and interrupts the thread so a sleeping task wakes, and join
            // then waits for the current frame to finish.
            faceTask.quit();
            try {
                faceTask.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the caught exception cleared.
                Thread.currentThread().interrupt();
            }
            faceTask = null;
        }
    }

    @Override
    public void update() {
        ZldLog.i(TAG, "update()");
        mUserList = mUserDao.loadAll();
        ZldLog.i(TAG, "update() 数据已更新");
    }

    @Override
    public void discrenPhoto(byte[] data) {

    }

    /**
     * Scans all users in order and keeps the highest score; only a strictly greater score replaces
     * the best, so on a tie the earlier user wins. For example, scores of 0.4, 0.8 and 0.8 pick
     * index 1, and because 0.8 is above 0.65 that user is reported. With an empty list the best
     * score stays at 0 and the face is reported as unknown.
     */
    private void compareFace(final byte[] data) {
        long s = System.currentTimeMillis();
        int error = faceEngine.extractFaceFeature(data,
                faceView.getWidth(), faceView.getHeight(), FaceEngine.CP_PAF_NV21,
                faceView.getFSDKFace(), result);
        if (error == ErrorInfo.MOK) {
            ZldLog.d(TAG, String.format("获取人脸特征值耗时：%s", System.currentTimeMillis() - s));
            long compareT = System.currentTimeMillis();
            FaceSimilar faceSimilar = new FaceSimilar();
            FaceFeature targetFaceFeature = new FaceFeature();
            final List<User> userList = mUserList;
            int pick = 0;
            float maxscore = 0;
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                if (user.getFaceFeatures() != null) {
                    try {
                        // Users without stored features are skipped, and one FaceFeature object is
                        // reused for every stored feature.
                        targetFaceFeature.setFeatureData(user.getFaceFeatures());
                        faceEngine.compareFaceFeature(result, targetFaceFeature, faceSimilar);
                        if (maxscore < faceSimilar.getScore()) {
                            maxscore = faceSimilar.getScore();
                            pick = i;
                        }
                    } catch (Exception e) {
                        ZldLog.e(TAG, "FaceTask->loop()", e);
                        // A failed comparison skips this user and keeps the best match found so
                        // far. Later users can still set a new best.
                    }
                }
            }
            ZldLog.d(TAG, String.format("对比%s条人脸，总耗时：%s", mUserList.size(), System.currentTimeMillis() - compareT) + "得分:" + maxscore);
            // The comparison is strict, so a best score of exactly 0.65 is reported as unknown
            // with type 2.
            if (maxscore > MIN_SCORE && !userList.isEmpty()) {
                faceView.onDetectedKnowFace(userList.get(pick), maxscore, data, result.clone(), "", null);
            } else {
                ZldLog.d(TAG, String.format("2对比%s条人脸，总耗时：%s", mUserList.size(), System.currentTimeMillis() - compareT) + "得分:" + maxscore);
                faceView.onDetectedUnKnowFace(2, "未找到");
            }
        } else {
            // Error type 1 means no feature could be extracted from this frame.
            faceView.onDetectedUnKnowFace(1, "人脸识别失败");
            ZldLog.e(TAG, "人脸特征值获取失败");
        }

    }

    /**
     * Works the same way as in the network presenter: it edits the matching cached users and
     * queues each id once for the write in onDestroy.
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

    @Override
    public void onDestroy() {
        //更新数据库
        if (mUserDao != null && !needUpdateDBUser.isEmpty()) {
            mUserDao.updateInTx(needUpdateDBUser);
        }
        // The task is stopped before unInit, so the loop cannot call an engine that has already
        // been released.
        stopFaceTask();
        if (faceEngine != null) {
            faceEngine.unInit();
            faceEngine = null;
            ZldLog.i(TAG, "over()");
        }
        this.mContext = null;
        this.faceView = null;
        result = null;
    }

    /**
     * Runs liveness processing on the view's current face only, with faceInfos reset to that
     * single face. The getLiveness read is repeated five times on the same process result, and the
     * last successful read decides the outcome. A liveness value of 1 counts as alive, while any
     * other value or any error counts as not alive.
     */
    private boolean checkLiveness(byte[] data) {
        boolean aliveness = false;
        if (!faceInfos.isEmpty()) {
            faceInfos.clear();
        }
        faceInfos.add(faceView.getFSDKFace());
        int error = faceEngine.process(data, faceView.getWidth(), faceView.getHeight(),
                FaceEngine.CP_PAF_NV21, faceInfos,
                128);
        for (int i = 0; i < 5; i++) {
            if (error == ErrorInfo.MOK && faceEngine.getLiveness(livenessInfos) == ErrorInfo.MOK && !livenessInfos.isEmpty()) {
                int liveness = livenessInfos.get(0).getLiveness();
                aliveness =  liveness == 1;
            }
        }
        return aliveness;
    }

    private FaceTask faceTask;

    private class FaceTask extends Thread {
        /**
         * The flag starts as true, so the task counts as stopped until start() is called.
         */
        private volatile boolean stop = true;

        @Override
        public synchronized void start() {
            // Clearing the flag before super.start() means run() sees false from its very first
            // check.
            stop = false;
            super.start();
        }

        @Override
        public void run() {
            super.run();
            while (!stop) {
                // The loop polls without sleeping until the view supplies both a frame and a
                // detected face, and a frame with no face is left in place.
                if (null != faceView.getImgByteArray()) {
                    if (faceView.getFSDKFace() != null) {
                        try {
                            // The frame is cloned so the view can overwrite its buffer while this
                            // frame is still being processed.
                            byte[] data = faceView.getImgByteArray().clone();
                            //是否为活体
                            boolean aliveness;
                            //性能测试环境忽略活体检测
                            if (Environment.getInstance().getCurrentEnvType() == Environment.EnvironmentType.PERF_TEST) {
                                aliveness = true;
                            } else {
                                if (needLiveness) {
                                    aliveness = checkLiveness(data);
                                } else {
                                    aliveness = true;
                                }
                            }
                            //是活体
                            if (aliveness) {
                                compareFace(data);
                            } else {
                                // Error type 0 means the face failed the liveness check.
                                faceView.onDetectedUnKnowFace(0, "非活体");
                            }
                            // Clearing the buffer marks the frame as handled, so the loop waits
                            // for a new one.
                            faceView.setImgByteArray(null);
                            sleep(10);
                        } catch (InterruptedException e) {
                            ZldLog.e(TAG, "FaceClockPresenter  ", e);
                            interrupt();
                        }
                    }
                }
            }
        }

        void quit() {
            stop = true;
            interrupt();
        }
    }
}
