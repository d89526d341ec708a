/*
 * Declares a view with a no-argument refresh and a presenter with a single test method.
 */
package com.misatix.zld_face_rec_app.presenter.constructionlog;

public interface IConstructionLogContract {
    interface View {
        void flushData();
    }

    public interface Presenter {
        void test();
    }

}
