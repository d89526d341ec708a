/*
 * Checks whether an ID number appears in a company's black list and tells the view which step
 * comes next. getBlackListData fixes the query to page 1 with a page size of 1000 and hands it to
 * submite, whose success handler scans the returned entries for the ID number. The
 * isShowAlreadyDialog flag chooses the callback pair. Entering uses handlerAlreadyDialog or
 * gandlerBusiness, and leaving uses limitOrBan or toScaning. A listed person's forbid flag is
 * passed along.
 */
package com.misatix.zld_face_rec_app.presenter.approach;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShowIDCardInfoPresenter implements ShowIDCardInfoContract.Presenter {
    private ShowIDCardInfoContract.View mView;

    public ShowIDCardInfoPresenter(ShowIDCardInfoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getBlackListData(boolean isShowAlreadyDialog, String mCompanyId, String idNum) {
        Map<String, String> mData = new HashMap<>();
        mData.put("company", mCompanyId);
        mData.put("page", "1");
        // Only one page is requested, so the search covers just the entries that page returns, up
        // to 1000.
        mData.put("page_size", "1000");
        submite(isShowAlreadyDialog, mData, idNum);
    }

    /**
     * @param isShowAlreadyDialog 是否是进门操作 :如果是进门执行true 出门执行false
     */
    private void submite(boolean isShowAlreadyDialog, Map<String, String> mData, final String idNum) {
        AppClient.getApiStores().black_list("SID " + AppDataCache.getUserInfo().getSid(), mData).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BlackEntity>() {
                    // On failure only a toast is shown; no view callback runs, so the flow does
                    // not advance.
                    @Override
                    protected void onErrorResponse(String ret) {
                        ToastUtils.showToast(ret);
                    }

                    @Override
                    protected void onSuccessResponse(BlackEntity response) {
                        if (response != null) {
                            if (response.getResults() != null) {
                                boolean hasExix = false;
                                boolean isForbid = false;
                                // The first entry whose idnum equals the given ID decides the
                                // result, and the loop stops there. Duplicates after it are
                                // ignored.
                                for (BlackEntity.ResultsBean resultsBean : response.getResults()) {
                                    if (idNum.equals(resultsBean.getIdnum())) {
                                        hasExix = true;
                                        isForbid = resultsBean.isForbid();// true 关闭    false 限制
                                        break;
                                    }
                                }

                                // The same match result leads to different callbacks: on entry a
                                // listed person gets the already dialog, while on exit they get
                                // the limit-or-ban handling.
                                if (isShowAlreadyDialog) {
                                    if (hasExix) {
                                        mView.handlerAlreadyDialog(isForbid);
                                    } else {
                                        mView.gandlerBusiness();
                                    }
                                } else {
                                    if (hasExix) {
                                        mView.limitOrBan(isForbid);
                                    } else {
                                        mView.toScaning();
                                    }
                                }

                            } else {
                                // Null results skip the search and go straight to scanning,
                                // whether the check is for entry or exit.
                                mView.toScaning();
                            }
                        } else {
                            mView.toScaning();
                        }
                    }
                });
    }
}
