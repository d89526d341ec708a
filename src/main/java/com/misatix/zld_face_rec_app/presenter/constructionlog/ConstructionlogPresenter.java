/*
 * Keeps the construction-log view it is given, but test, its only contract method, is empty, so
 * the view is never called.
 */
package com.misatix.zld_face_rec_app.presenter.constructionlog;

public class ConstructionlogPresenter implements IConstructionLogContract.Presenter {
    private IConstructionLogContract.View mView;

    public ConstructionlogPresenter(IConstructionLogContract.View view) {
        this.mView=view;
    }

    @Override
    public void test() {

    }

}
