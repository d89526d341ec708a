/*
 * Deletes a company qualification record on the server and reports the result back to the view.
 * The presenter keeps the view passed at construction and sends the id together with the cached
 * session id. The request runs on the RxJava io scheduler and its reply is handled on the Android
 * main thread, so both the toast and the view callback run on the UI thread.
 */
package com.misatix.zld_face_rec_app.presenter.qualificationcertificate;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class QualificationCertificatePresenterImpl implements IQualificationCertificateContracts.Presenter {

    private IQualificationCertificateContracts.View mView;

    public QualificationCertificatePresenterImpl(IQualificationCertificateContracts.View mView) {
        this.mView = mView;
    }

    @Override
    public void delete(String id) {
        // The header value is the literal prefix "SID " followed by the cached session id, so
        // AppDataCache must already hold user info when this is called.
        AppClient.getApiStores().deleteCompanyQualifications(
                "SID " + AppDataCache.getUserInfo().getSid(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        // On failure only a toast is shown; the view is not told.
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody obj) {
                        // bytes() reads the whole body; if that read throws, notifySucess is still
                        // called.
                        try {
                            ZldLog.d("ldl", new String(obj.bytes()));
                            mView.notifySucess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifySucess();
                        }

                    }
                });

    }
}
