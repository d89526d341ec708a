/*
 * Lists cameras for live preview, loading 20 per page through VideoCenterPresenter and appending
 * each page on success; pulling to the bottom requests the next one. The login-result flag, taken
 * from the arguments Bundle when present, decides whether page 1 is requested or only the empty
 * view is shown. Tapping a camera opens VideoPlayActivity in live mode with the camera, the loaded
 * list and the tapped position.
 */
package com.misatix.zld_face_rec_app.view.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.model.video.CameraInfoListBean;
import com.misatix.zld_face_rec_app.presenter.videocenter.IVideoCenterContract;
import com.misatix.zld_face_rec_app.presenter.videocenter.VideoCenterPresenter;
import com.misatix.zld_face_rec_app.view.video.activity.VideoPlayActivity;
import com.misatix.zld_face_rec_app.view.video.adapter.VideoPreviewListAdapter;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class VideoPreviewListFragment extends BaseAnalyticsFragment implements IVideoCenterContract.View {

    /**
     * Next page to request; starts at 1 and advances only when a reply carries a non-null list.
     */
    private int mCurrPage = 1;

    @BindView(R.id.pull_to_refresh_recycler)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    VideoPreviewListAdapter mAdapter;
    private ArrayList<CameraInfoListBean.ListBean> mVideoPreviewLists = new ArrayList<>();
    private VideoCenterPresenter mVideoListPresenter;

    /**
     * Shared by all instances: getInstance sets it, and initView overwrites it from the arguments
     * Bundle when one exists, so the last fragment set up decides its value.
     */
    private static boolean mIsLoginResult;

    public static VideoPreviewListFragment getInstance(boolean isLoginResult) {
        VideoPreviewListFragment fragment = new VideoPreviewListFragment();
        mIsLoginResult = isLoginResult;

        Bundle args = new Bundle();
        args.putBoolean("intent_01", isLoginResult);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.view_video_recycler;
    }

    @Override
    protected void initView() {
        //绑定fragment与当前view
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnPullToBottomListener(this::getVideoPreviewList);
        mAdapter = new VideoPreviewListAdapter(getContext(), mVideoPreviewLists);
        recyclerView.setAdapter(mAdapter);
        mVideoListPresenter = new VideoCenterPresenter(getContext(), this);
        Bundle args = getArguments();
        if (args != null) mIsLoginResult = args.getBoolean("intent_01", mIsLoginResult);

        mAdapter.setOnItemClickListener((view, position) -> {
            // A tap counts only if at least 800 ms have passed since the last counted tap. At
            // 2,000 then 2,700 ms the second tap is dropped; at 2,800 ms it would open.
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) return;
            lastClickTime = System.currentTimeMillis();

            CameraInfoListBean.ListBean cameraInfo = mVideoPreviewLists.get(position);
            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
            intent.putExtra("intent_01", cameraInfo);
            intent.putExtra("intent_02", "live"); //播放预览直播
            intent.putParcelableArrayListExtra("intent_03", mVideoPreviewLists);
            // Alongside the camera, the player receives the whole loaded list and the tapped index
            // within it.
            intent.putExtra("position",position);
            startActivity(intent);
        });

        if(!mIsLoginResult){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            getVideoPreviewList();
        }

    }

    private static final long FAST_CLICK_DELAY_TIME = 800;
    private long lastClickTime;
    private static final int PAGE_SIZE = 20;

    private void getVideoPreviewList(){

        // The dialog appears only for page 1; later pages use the list's own loading state, which
        // both callbacks reset.
        if(mCurrPage == 1) {
            showRoundProgressDialog();
        }

        mVideoListPresenter.getVideoPlayList(mCurrPage, PAGE_SIZE);

    }

    @Override
    public void getVideoListFailure(String errorMsg) {
        closeRoundProgressDialog();
        // The loading state is reset on every failure, including page 1.
        recyclerView.setLoading(false);
        showToastMessage(errorMsg);

        // Only the no-video-permission error swaps to the empty view; with other errors, whatever
        // was loaded stays shown.
        if(TextUtils.equals(getString(R.string.no_video_permission), errorMsg)) checkShowEmpty();
    }

    @Override
    public void getVideoListOnSuccess(CameraInfoListBean cameraInfoListBean) {
        if(mCurrPage == 1) closeRoundProgressDialog();
        else recyclerView.setLoading(false);
        //显示数据
        if (cameraInfoListBean!=null) {
            // A null reply or null list leaves the page number unchanged, so the next pull asks
            // for the same page again; an empty list still advances it.
            if(cameraInfoListBean.getList() != null) {
                mCurrPage = mCurrPage + 1;

                if (cameraInfoListBean.getList() != null) {
                    recyclerView.setLoading(false);
                    mVideoPreviewLists.addAll(cameraInfoListBean.getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        checkShowEmpty();
    }

    /**
     * Decides visibility from the whole accumulated list: the empty view shows only while no
     * camera has been loaded.
     */
    private void checkShowEmpty() {

        if(mVideoPreviewLists != null && mVideoPreviewLists.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }
}
