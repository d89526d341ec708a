/*
 * Splash contract: the presenter loads a banner, and the view shows it or opens the main screen.
 */
package com.misatix.zld_face_rec_app.presenter.splash;

import com.misatix.zld_face_rec_app.view.splash.BannerBean;

public interface ISplashContract {
    interface Presenter {
        void toLoadBanner();
    }

    interface View {
        void flushBanner(BannerBean item);

        void toMain();

    }
}
