/*
 * Starts face engine activation, first asking for the phone-state permission when the platform
 * needs it at run time. Both active and dispatchPermissionResult end by running ArcFaceActiveTask
 * on the shared thread pool. The permission path picks activation up again after the user answers.
 */
package com.misatix.zld_face_rec_app.presenter.activeface;

import android.Manifest.permission;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.misatix.zld_face_rec_app.common.ArcFaceActiveTask;
import com.misatix.zld_face_rec_app.util.PermissionUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.ThreadPool;

/**
 * describe :引擎激活管理对象
 */
public class ActiveFaceEnginePresenter implements IActiveFaceEngineContract.Presenter {
    private static final String TAG = "ActiveFaceEnginePresenter";
    /**
     * Passed to requestPermissions; dispatchPermissionResult claims only results that carry this
     * code.
     */
    private final int REQUEST_PERMISSION_CODE = 4395;
    private IActiveFaceEngineContract.View activeFaceView;

    public ActiveFaceEnginePresenter(IActiveFaceEngineContract.View view) {
        this.activeFaceView = view;
    }

    @Override
    public boolean needActive() {
        return ArcFaceActiveTask.checkFaceEngineNeedActive();
    }

    @Override
    public void active() {
        if (!needActive()) {
            return;
        }
        // 判断是否具有必须的权限，如果没有权限则申请，有权限则激活引擎 (android 6.0+才有动态申请权限的机制)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtil.isLacksOfPermission(activeFaceView.getActivity(), permission.READ_PHONE_STATE)) {
            ZldLog.e(TAG, "未获取到READ_PHONE_STATE权限，开始获取...");
            // After the request nothing more happens here; activation resumes in
            // dispatchPermissionResult.
            ActivityCompat.requestPermissions(activeFaceView.getActivity(),
                    new String[]{permission.READ_PHONE_STATE},
                    REQUEST_PERMISSION_CODE);
        } else {
            ThreadPool.getInstance().getThreadPool().execute(new ArcFaceActiveTask());
        }
    }

    @Override
    public boolean dispatchPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 获取到权限再次激活引擎
        if (!PermissionUtil.isLacksOfPermission(activeFaceView.getActivity(), permission.READ_PHONE_STATE) && needActive()) {
            ZldLog.i(TAG, "获取到READ_PHONE_STATE权限，开始激活...");
            ThreadPool.getInstance().getThreadPool().execute(new ArcFaceActiveTask());
        }
        // Returns true only for this presenter's own code, telling the caller the result was
        // handled. If the permission was refused, a toast is shown first.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (PermissionUtil.isLacksOfPermission(activeFaceView.getActivity(), permission.READ_PHONE_STATE)) {
                ZldLog.e(TAG, "READ_PHONE_STATE权限被拒绝，无法激活");
                activeFaceView.showToastMessage("读取手机信息权限被拒绝，无法激活引擎");
            }
            return true;
        }
        return false;
    }

}
