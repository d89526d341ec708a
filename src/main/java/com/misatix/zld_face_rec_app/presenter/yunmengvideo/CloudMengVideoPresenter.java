/*
 * Fetches the project's camera list from the server, turns each named camera into a display item
 * and hands the list to the view, or tells the view the data is empty. The request runs on an IO
 * thread and both callbacks run on the Android main thread, so the view methods are called from
 * the main thread. When the response parses and has cameras, the server type from the same
 * response is cached after the list has been delivered.
 */
package com.misatix.zld_face_rec_app.presenter.yunmengvideo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengBean;
import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengVideoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class CloudMengVideoPresenter implements ICloudMengVideoConstant.Presenter {
    public static final String HK8700 = "hk8700";
    private String TAG = CloudMengVideoPresenter.class.getSimpleName();
    private ICloudMengVideoConstant.View mVideoListView;

    public CloudMengVideoPresenter(ICloudMengVideoConstant.View VideoListView) {
	this.mVideoListView = VideoListView;
    }

    @Override
    public void getVideoList() {
	// The session ID from the cached user info is sent with a "SID " prefix; the user info and the
	// project bean must already be cached, because both are dereferenced here without a null
	// check.
	AppClient.getApiStores()
		.getVideoList("SID " + AppDataCache.getUserInfo().getSid()
			, "建筑人"
			, AppDataCache.getProjectBean().getVideo_monitor__uuid())//获取项目配置的视频监控uuid
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new HttpObserver<ResponseBody>() {
		    @Override
		    protected void onErrorResponse(String msg) {
			ToastUtils.showToast(msg);
			mVideoListView.emptyData();
		    }

		    @Override
		    protected void onSuccessResponse(ResponseBody responseBody) {
			try {
			    // The body is read as raw bytes and decoded as UTF-8; an empty string goes
			    // straight to emptyData without being parsed.
			    String newjson = new String(responseBody.bytes(), "utf-8");
			    if (!TextUtils.isEmpty(newjson)) {
				CloudMengBean netBeans = JSON.parseObject(newjson, new TypeReference<CloudMengBean>() {
				});
				List<CloudMengBean.CamerasBean> camerasBeans = netBeans.getCameras();
				if (camerasBeans != null && !camerasBeans.isEmpty()) {//数据正常
				    conversionData(camerasBeans);
				    AppDataCache.setServerType(netBeans.getServer_type());
				} else {
				    mVideoListView.emptyData();
				}
			    } else {
				mVideoListView.emptyData();
			    }
			} catch (IOException e) {
			    e.printStackTrace();
			}
		    }
		});
    }

    private void conversionData(List<CloudMengBean.CamerasBean> camerasBeans) {
	List<CloudMengVideoItem> itemList = new ArrayList<>();
	for (CloudMengBean.CamerasBean bean : camerasBeans) {
	    // Cameras without a channel name are dropped; if every camera is dropped, the view still
	    // gets an empty list through flustVideoListData rather than a call to emptyData.
	    if (TextUtils.isEmpty(bean.getChannelName())) continue;
	    CloudMengVideoItem item = new CloudMengVideoItem();
	    item.netVideoUrl = bean.getVideo_url();
	    item.titleName = bean.getChannelName();
	    item.UrlRes = bean.getChannelPicUrl();
	    item.status = bean.getChannelStatus();
	    itemList.add(item);
	}
	mVideoListView.flustVideoListData(itemList);
    }
}
