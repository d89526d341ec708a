/*
 * Sends a batch of selected staff IDs to the server to mark them as in or out, and reports the
 * result through a toast. The presenter holds its view from construction. fastInOut checks the
 * list, commitFastInOut builds the JSON body and sends it, and on success the view is told which
 * IDs changed and in which direction.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.addblack.AddBlackPresenter;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 员工进出实现类
 */
public class ContractInOutContractImpl implements IContractInOutContract.Presenter {

    private IContractInOutContract.View mView; //视图层

    //关联视图
    public ContractInOutContractImpl(IContractInOutContract.View mView) {
        this.mView = mView;
    }

    @Override public void fastInOut(List<Integer> idList, boolean isOut) {
        // The request goes out only when StringUtil.isNotNull accepts the list; otherwise the user
        // is asked to pick at least one and nothing is sent.
        if (StringUtil.isNotNull(idList)) {
            commitFastInOut(idList, isOut);
        } else {
            ToastUtils.showToast("请至少选择一个后再试!");
        }
    }

    /**
     * 快速设置员工是否进出
     */
    private void commitFastInOut(final List<Integer> idList, final boolean isOut) {
        JSONObject object = new JSONObject();
        object.put("ids", idList);
        // The server receives status 1 for out and 0 for in.
        object.put("status", isOut ? 1 : 0);
        RequestBody requestBody = AddBlackPresenter.getRequestBody(object);
        // The network call runs on the io scheduler, and its result comes back on the Android main
        // thread so toasts and view updates are made there.
        AppClient.getApiStores()
            .setFastInout("SID " + AppDataCache.getUserInfo().getSid(), requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpObserver<HashMap<String, String>>() {
                @Override protected void onErrorResponse(String message) {
                    ToastUtils.showToast(message);
                }

                @Override protected void onSuccessResponse(HashMap<String, String> map) {
                    ToastUtils.showToast("操作成功!");
                    // The view is updated only after a successful response, using the same ids and
                    // flag that were sent.
                    mView.notifyTeamDataChanged(idList, isOut);
                }
            });
    }
}
