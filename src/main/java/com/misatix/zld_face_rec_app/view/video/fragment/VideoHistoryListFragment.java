/*
 * Lists cameras whose recordings can be browsed, 20 per page, through VideoCenterPresenter.
 * initView wires the list and presenter, then loads page 1, or only shows the empty view when the
 * login-result flag is false. Replies arrive in getVideoListOnSuccess or getVideoListFailure,
 * which end the loading state and append items, and pulling to the bottom requests the next page.
 * Tapping a camera opens ChooseRecordActivity in history mode.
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
import com.misatix.zld_face_rec_app.view.video.activity.ChooseRecordActivity;
import com.misatix.zld_face_rec_app.view.video.adapter.VideoPreviewListAdapter;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class VideoHistoryListFragment extends BaseAnalyticsFragment implements IVideoCenterContract.View {

    /**
     * Next page to request, starting from 1; it grows by one after each reply with a non-null
     * list.
     */
    private int mCurrPage = 1;

    @BindView(R.id.pull_to_refresh_recycler)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private VideoPreviewListAdapter mAdapter;
    private ArrayList<CameraInfoListBean.ListBean> mVideoPreviewLists = new ArrayList<>();
    private VideoCenterPresenter mVideoListPresenter;

    /**
     * Static, so all instances share the value last passed to getInstance; initView reads it only
     * when the fragment has no arguments or the key is absent.
     */
    private static boolean mIsLoginResult;

    public static VideoHistoryListFragment getInstance(boolean isLoginResult) {
        VideoHistoryListFragment fragment = new VideoHistoryListFragment();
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
        recyclerView.setOnPullToBottomListener(this::getVideoHistoryList);
        mAdapter = new VideoPreviewListAdapter(getContext(), mVideoPreviewLists);
        recyclerView.setAdapter(mAdapter);
        mVideoListPresenter = new VideoCenterPresenter(getContext(), this);

        mAdapter.setOnItemClickListener((view, position) -> {
            // Taps within 800 ms of the last accepted tap are ignored. For example, taps at 10,000
            // and 10,500 ms open one screen, and a third tap at 10,900 ms opens another.
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) return;
            lastClickTime = System.currentTimeMillis();

            CameraInfoListBean.ListBean cameraInfo = mVideoPreviewLists.get(position);
            Intent intent = new Intent(mActivity, ChooseRecordActivity.class);
            Bundle extras = new Bundle();
            extras.putParcelable("intent_02", cameraInfo);
            // The camera is wrapped in its own Bundle under intent_01, unlike the list and the
            // mode string, which are plain extras.
            intent.putExtra("intent_01", extras);
            intent.putExtra("intent_03", "history");
            intent.putParcelableArrayListExtra("intent_04", mVideoPreviewLists);
            startActivity(intent);
        });

        Bundle args = getArguments();
        if(!(args != null ? args.getBoolean("intent_01", mIsLoginResult) : mIsLoginResult)){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            getVideoHistoryList();
        }

    }

    private static final long FAST_CLICK_DELAY_TIME = 800;
    private long lastClickTime;
    private static final int PAGE_SIZE = 20;

    private void getVideoHistoryList(){

        // Only page 1 uses the progress dialog; later pages use the list's pull-to-bottom loading
        // state.
        if(mCurrPage == 1) {
            showRoundProgressDialog();
        }

        mVideoListPresenter.getVideoPlayList(mCurrPage, PAGE_SIZE);

    }

    @Override
    public void getVideoListFailure(String errorMsg) {
        closeRoundProgressDialog();
        // Page 1 showed only the dialog, so only later pages reset the list's loading state.
        if(mCurrPage != 1) recyclerView.setLoading(false);
        showToastMessage(errorMsg);

        // The empty view replaces the list only when the error is the no-video-permission message;
        // other errors leave the list as it is.
        if(TextUtils.equals(getString(R.string.no_video_permission), errorMsg)) checkShowEmpty();
    }

    @Override
    public void getVideoListOnSuccess(CameraInfoListBean cameraInfoListBean) {
        closeRoundProgressDialog();

        if(mCurrPage == 1) closeRoundProgressDialog();
        else recyclerView.setLoading(false);
        //显示数据
        if (cameraInfoListBean.getList() != null) {

            // A non-null list, even an empty one, advances the page; its items are appended to the
            // list the adapter was built with, and the adapter is refreshed.
            mCurrPage = mCurrPage + 1;

            if (cameraInfoListBean.getList() != null) {
                recyclerView.setLoading(false);
                mVideoPreviewLists.addAll(cameraInfoListBean.getList());
                mAdapter.notifyDataSetChanged();
            }

        }

        checkShowEmpty();
    }

    /**
     * Shows the empty view while nothing has been loaded and the list otherwise, so a later empty
     * page keeps earlier items visible.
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
