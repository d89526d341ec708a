/*
 * Contract between the cloud video screen and its presenter: the presenter requests the list and
 * answers through one of the two view callbacks.
 */
package com.misatix.zld_face_rec_app.presenter.yunmengvideo;

import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengVideoItem;

import java.util.List;

public interface ICloudMengVideoConstant {
    interface View{
	void flustVideoListData(List<CloudMengVideoItem> videoListBean);//刷新视频列表

	void emptyData();
    }
    interface Presenter{

	void getVideoList();
    }
}
