/*
 * Screen that lists video monitoring points and plays one when tapped. initView sets up the
 * toolbar and a list with an empty adapter and refresh turned off, then asks
 * CloudMengVideoPresenter for the list. The presenter replies through flustVideoListData, which
 * hands the items to the adapter. A tap opens the item's netVideoUrl in the TBS video player
 * unless the item is offline.
 */
package com.misatix.zld_face_rec_app.view.yunmengvideo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.TbsVideo;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.presenter.yunmengvideo.CloudMengVideoPresenter;
import com.misatix.zld_face_rec_app.presenter.yunmengvideo.ICloudMengVideoConstant;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import java.util.List;

/**
 * 云眸 视频中心
 */
public class CloudMengVideoActivity extends BaseAnalyticsActivity implements ICloudMengVideoConstant.View {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ICloudMengVideoConstant.Presenter mPresenter;
    private CloudMengVideoAdapter mCloudMengVideoAdapter;


    /**
     * Starts the screen with no extras; everything it shows comes from the presenter.
     */
    public static void staraActivity(Context context) {
        Intent intent = new Intent(context, CloudMengVideoActivity.class);
        context.startActivity(intent);

    }


    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.video_monitoring), true);


        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mPresenter = new CloudMengVideoPresenter(this);
        // Pull-to-refresh and load-more are both off, so the list loads once each time the screen
        // is created.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCloudMengVideoAdapter = new CloudMengVideoAdapter(this, null, -1));

        mPresenter.getVideoList();


        mCloudMengVideoAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int posion) {

                // Ignores taps that arrive before any data.
                if (mCloudMengVideoAdapter.getList() == null || mCloudMengVideoAdapter.getList().isEmpty()) {
                    return;
                }

                CloudMengVideoItem data = mCloudMengVideoAdapter.getList().get(posion);
                // Offline items are ignored; status is compared with the adapter's VIDEO_OFFLINE
                // value, which is 0.
                if (data.status == CloudMengVideoAdapter.VIDEO_OFFLINE) {
                    return;
                }
                TbsVideo.openVideo(CloudMengVideoActivity.this,data.netVideoUrl);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cloudmengvideo;
    }

    @Override
    public void flustVideoListData(List<CloudMengVideoItem> list) {
        // A null list from the presenter is ignored and leaves the current rows in place.
        if (list != null) {
            mCloudMengVideoAdapter.addList(list);
        }

    }


    /**
     * Called when there is nothing to show; it leaves the screen unchanged.
     */
    @Override
    public void emptyData() {

    }
}
