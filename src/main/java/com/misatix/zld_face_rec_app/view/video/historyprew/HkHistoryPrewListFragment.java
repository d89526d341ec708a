/*
 * Shows a camera list to choose from for history playback, and opens ChooseRecordActivity for a
 * tapped camera. initViews sets up the RecyclerView with an HkPreViewAdapter that starts empty,
 * creates the presenter with this fragment as its view, attaches the click listener, and then asks
 * the presenter for the camera list. flushHkVideoData, the contract's view callback, adds the
 * delivered cameras to the adapter. Pull-to-refresh and load-more are both switched off, so the
 * list is filled only through that callback.
 */
package com.misatix.zld_face_rec_app.view.video.historyprew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.presenter.preview.IPreviewVideoCenterContract;
import com.misatix.zld_face_rec_app.presenter.preview.PreViewVideoCenterPresenter;
import com.misatix.zld_face_rec_app.view.video.activity.ChooseRecordActivity;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.misatix.zld_face_rec_app.view.video.preview.HkPreViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HkHistoryPrewListFragment extends BaseAnalyticsFragment implements IPreviewVideoCenterContract.View {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private HkPreViewAdapter mHkPreViewAdapter;

    private IPreviewVideoCenterContract.Presenter mPreViewVideoCenterPresenter;

    public static HkHistoryPrewListFragment newInstance() {
        HkHistoryPrewListFragment fragment = new HkHistoryPrewListFragment();
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created with a null list and stays empty until flushHkVideoData adds
        // data.
        mRecyclerView.setAdapter(mHkPreViewAdapter = new HkPreViewAdapter(getContext(), null, -1));
        mPreViewVideoCenterPresenter = new PreViewVideoCenterPresenter(this);
        mHkPreViewAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // getList may be null before any data arrives, and a tap is then ignored. position
                // indexes into that same list.
                if (null != mHkPreViewAdapter.getList()) {
                    HKVideoImpl impl = mHkPreViewAdapter.getList().get(position);
                    // offline cameras cannot be played back
                    if (impl.status == HKVideoImpl.VIDEO_OFFLINE) {
                        return;
                    }
                    // The activity receives the tapped camera in a Bundle under intent_01 (key
                    // intent_02 inside it), the string history under intent_03, and the whole
                    // camera list under intent_04.
                    Intent intent = new Intent(getContext(), ChooseRecordActivity.class);
                    Bundle bundle03 = new Bundle();
                    bundle03.putParcelable("intent_02", impl);
                    intent.putExtra("intent_03", "history");
                    intent.putExtra("intent_01", bundle03);
                    // This cast works only when getList returns an ArrayList; any other List type
                    // throws ClassCastException here.
                    intent.putParcelableArrayListExtra("intent_04",
                            (ArrayList<? extends Parcelable>) mHkPreViewAdapter.getList());
                    startActivity(intent);
                }
            }
        });
        // The request is made last, after the adapter and click listener exist, so results have
        // somewhere to go.
        mPreViewVideoCenterPresenter.getVideoPlayList();
    }

    @Override
    public void flushHkVideoData(List<HKVideoImpl> video) {
        // Each delivery goes to addList on the adapter; nothing is cleared here first.
        mHkPreViewAdapter.addList(video);
    }

    @Override
    public void flushErrorMsg(String message) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.common_refresh_layout;
    }

    @Override
    protected void initView() {

    }

}
