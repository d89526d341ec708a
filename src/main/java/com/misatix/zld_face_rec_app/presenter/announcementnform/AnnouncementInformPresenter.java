/*
 * Loads a paged list of announcements, fetches the detail of one announcement and deletes
 * announcements, passing results to the view. The page field is shared across list loads:
 * checkPage moves it before each request, and the error paths step it back so a retry asks for the
 * same page. Response bodies are read as raw strings and parsed with fastjson. Each list entry is
 * reduced to its id, issuer and title before it reaches the view.
 */
package com.misatix.zld_face_rec_app.presenter.announcementnform;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementDetailBean;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementInfo;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementInfoBean;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class AnnouncementInformPresenter implements AnnouncementInformContract.Presenter {
    private AnnouncementInformContract.View mView;
    /**
     * The page being requested or last loaded. It starts at 1 and is sent with a fixed page size
     * of 20.
     */
    private int page = 1;

    public AnnouncementInformPresenter(AnnouncementInformContract.View view) {
        mView = view;
    }

    @Override
    public void toGetAnnouncementInformList(final boolean reset) {
        // This must run before the request so the query uses the updated page. For example, page 3
        // with reset false requests page 4, and with reset true requests page 1.
        checkPage(reset);
        AppClient.getApiStores().notices("SID " + AppDataCache.getUserInfo().getSid(), page, 20).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String ret) {
                        // Undoes the step made by checkPage. A failed reset leaves page at 0,
                        // so the next load asks for page 1.
                        --page;
                        mView.notifyNoData();
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {
                        String jsonstr = null;
                        try {
                            // new String(byte[]) decodes the body with the platform default
                            // charset.
                            jsonstr = new String(response.bytes());
                            AnnouncementInfoBean bean = JSON.parseObject(jsonstr, new TypeReference<AnnouncementInfoBean>() {
                            });
                            // This runs while page still holds the page just requested, which
                            // conversationData checks to tell an empty first page from the end of
                            // the list.
                            conversationData(bean);
                            ZldLog.d("ldl", jsonstr);
                        } catch (IOException e) {
                            // An IOException is handled like a failed request.
                            e.printStackTrace();
                            --page;
                            mView.notifyNoData();
                        }
                    }
                });
    }

    @Override
    public void toGetContent(int id) {
        AppClient.getApiStores().noticesContent("SID " + AppDataCache.getUserInfo().getSid(), id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String ret) {
                        // The announcement-deleted error message gets its own view instead of a
                        // toast. Any other error text is shown as a toast.
                        if (TextUtils.equals(ret, "公告已删除"))
                            mView.showDeleteView();
                        else
                            ToastUtils.showToast(ret);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {
                        String jsonstr = null;
                        try {
                            jsonstr = new String(response.bytes());
                            AnnouncementDetailBean bean = JSON.parseObject(jsonstr, new TypeReference<AnnouncementDetailBean>() {
                            });
                            // If parsing yields null, the view is not told anything.
                            if (bean != null)
                                mView.toAnnouncementDetail(bean);
                        } catch (IOException e) {
                            // A read failure is only logged here, so the view gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteNoties(int id) {
        AppClient.getApiStores().deleteNoticesContent("SID " + AppDataCache.getUserInfo().getSid(), id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String ret) {
                        ToastUtils.showToast(ret);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {
                        String jsonstr = null;
                        try {
                            jsonstr = new String(response.bytes());
                            mView.deleteSucess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.deleteSucess();
                        }
                    }
                });
    }

    /**
     * Maps each result to an AnnouncementInfo holding only id, issuer and title, and hands the
     * whole page to the view in one call.
     */
    private void conversationData(AnnouncementInfoBean bean) {
        if (bean != null && bean.getResults() != null && !bean.getResults().isEmpty()) {
            List<AnnouncementInfo> announcementInfos = new ArrayList<>();
            for (AnnouncementInfoBean.ResultsBean resultsBean : bean.getResults()) {
                AnnouncementInfo info = new AnnouncementInfo();
                info.id = resultsBean.getId();
                info.issuer = resultsBean.getIssuer();
                info.title = resultsBean.getTitle();
                announcementInfos.add(info);
            }
            mView.notifyListData(announcementInfos);
        } else if (page == 1) {
            mView.notifyListData(new ArrayList<AnnouncementInfo>());
        } else {
            mView.notifyNoData();
        }
    }

    private void checkPage(boolean reset) {
        // Clamps a negative page back to 0 before stepping, so the next non-reset load asks for at
        // least page 1.
        if (page < 0) {
            page = 0;
        }
        if (reset) {
            page = 1;
        } else {
            ++page;
        }
    }

}
