/*
 * Pairs the activation presenter with its view: the presenter checks, starts activation and
 * handles permission results, and the view supplies the Activity used for permission checks and
 * requests.
 */
package com.misatix.zld_face_rec_app.presenter.activeface;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cytelio.base.IBaseActivity;

/**
 * describe :引擎激活管理协议
 */
public interface IActiveFaceEngineContract {

    interface Presenter {
        /**
         * 是否需要激活引擎
         */
        boolean needActive();

        /**
         * 在没激活的情况下进行激活引擎
         */
        void active();

        /**
         * 权限回调处理
         */
        boolean dispatchPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    interface View extends IBaseActivity {
        /**
         * 获取激活的上下文对象
         */
        Activity getActivity();
    }
}
