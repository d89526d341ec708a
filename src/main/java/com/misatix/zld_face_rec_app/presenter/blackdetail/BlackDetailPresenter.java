/*
 * Sends a delete request for one blacklist entry on an IO thread and reports back to the view on
 * the Android main thread. The request carries the cached session id prefixed with "SID " plus the
 * entry's id, company, name and id number, and a successful response ends in notifySucess.
 */
package com.misatix.zld_face_rec_app.presenter.blackdetail;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class BlackDetailPresenter implements IBlackDetailContracts.Presenter {
    private IBlackDetailContracts.View mView;
    public BlackDetailPresenter(IBlackDetailContracts.View view){
        mView= view;
    }
    @Override
    public void deleteBlack(BlackEntity.ResultsBean item) {
        // Id and company are turned into strings by appending an empty string, so a null company
        // would be sent as the text null.
        AppClient.getApiStores().delete_black_list("SID " + AppDataCache.getUserInfo().getSid(),item.getId()+"",item.getCompany()+"",item.getName(),item.getIdnum())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        // A failure only shows the message as a toast; the view gets no callback.
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody result) {
                        try {
                            // The whole body is read before the view is told about success.
                            byte[] result_byte = result.bytes();
                            new String(result_byte,"utf-8");
                            // If reading the body throws, the view is still notified.
                            mView.notifySucess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifySucess();
                        }
                    }
                });
    }
}
