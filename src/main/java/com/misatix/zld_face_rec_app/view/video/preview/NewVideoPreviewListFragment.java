/*
 * Shows the camera list in a RecyclerView and opens VideoPlayActivity in LIVE mode when a camera
 * that is not offline is tapped. initViews sets up the adapter, creates the presenter with this
 * fragment as its view and requests the list. Results arrive through flushHkVideoData, which
 * passes them to the adapter. Refresh and load-more gestures are both switched off, so that single
 * request is the only way the list is filled here.
 */
package com.misatix.zld_face_rec_app.view.video.preview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.presenter.preview.IPreviewVideoCenterContract;
import com.misatix.zld_face_rec_app.presenter.preview.PreViewVideoCenterPresenter;
import com.misatix.zld_face_rec_app.view.video.activity.VideoPlayActivity;

import java.util.List;

public class NewVideoPreviewListFragment extends BaseAnalyticsFragment implements IPreviewVideoCenterContract.View {


    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private HkPreViewAdapter mHkPreViewAdapter;
    private IPreviewVideoCenterContract.Presenter mPreViewVideoCenterPresenter;

    public static NewVideoPreviewListFragment newInstance() {

        return new NewVideoPreviewListFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.common_refresh_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        mRecyclerView = root.findViewById(R.id.recyclerView);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);

        // With both gestures disabled, the refresh layout only hosts the list and never triggers a
        // reload.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without data and gets its items later through flushHkVideoData.
        mHkPreViewAdapter = new HkPreViewAdapter(getContext(), null, -1);
        mRecyclerView.setAdapter(mHkPreViewAdapter);


        // The adapter is created and attached before the request, so flushHkVideoData has an
        // adapter to fill even if the presenter replies at once.
        mPreViewVideoCenterPresenter = new PreViewVideoCenterPresenter(this);
        mPreViewVideoCenterPresenter.getVideoPlayList();

        mHkPreViewAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (mHkPreViewAdapter.getList() != null) {
                    HKVideoImpl hkVideoImpl = mHkPreViewAdapter.getList().get(position);
                    // Taps on cameras with status VIDEO_OFFLINE (0) do nothing. Any other status
                    // opens the player, which also receives the whole list.
                    if (hkVideoImpl.status == HKVideoImpl.VIDEO_OFFLINE) {
                        return;
                    }
                    VideoPlayActivity.startActivity(getContext(), hkVideoImpl, VideoPlayActivity.LIVE, mHkPreViewAdapter.getList());
                }
            }
        });
    }

    @Override
    public void flushHkVideoData(List<HKVideoImpl> videoList) {
        if (videoList != null) {
            // Each non-null result is passed to addList. A null result leaves the list unchanged.
            mHkPreViewAdapter.addList(videoList);
        }

    }

    @Override
    public void flushErrorMsg(String msg) {

    }
}
