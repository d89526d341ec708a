/*
 * Defines the contract between the version-check screen and its presenter: the presenter fetches
 * versions and downloads packages, and reports each outcome through the view callbacks.
 */
package com.misatix.zld_face_rec_app.presenter.checkversion;

import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.cytelio.base.IBaseActivity;

public interface ICheckVersionContract {
    interface View extends IBaseActivity {
        void noUpdate();

        void downloadFailed(boolean force);

        void setVersionInfo(AppVersionEntity.DataBean.VersionsBean version, boolean force);
    }

    interface Presenter {
        void checkVersion(boolean showLoading);

        String getVersionName();

        void showUpdateDialog(AppVersionEntity.DataBean.VersionsBean version, boolean force);

        void updateApk(boolean showProgress);

        void onDestroy();
    }
}
