/*
 * Shows one page of the sign list for a single period type and loads it in pages through
 * SignNoListPresenter. Pull-to-refresh and load-more both call the presenter with the cached
 * project id and curType, passing true for a refresh and false for load-more. The presenter
 * answers through flushData and stopRefreshAndLoad. flushData reads the refresh layout's state to
 * decide whether results are appended or replace the list. Tapping a row converts its entry to a
 * worker contract bean and opens the worker info screen.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.work.ISignNoListContracts;
import com.misatix.zld_face_rec_app.presenter.work.SignNoEntity;
import com.misatix.zld_face_rec_app.presenter.work.SignNoListPresenter;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.worker.WorkerInfoActivity;

import java.util.List;

public class SignNoListFragment extends BaseAnalyticsFragment implements ISignNoListContracts.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * These values go to the presenter as they are; SignNoManagerActivity pairs 1, 3 and 7 with
     * the tabs for today, the last three days and the last seven days.
     */
    public static final int TYPE_CUR_DAY = 1;
    public static final int TYPE_LAST_THREE = 3;
    public static final int TYPE_LAST_SEVEN = 7;
    private int curType;

    private SignNoListAdapter mListAdapter;
    private RecyclerView mRecycleView;
    private ISignNoListContracts.Presenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;

    private String realkey = null;

    public static SignNoListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_01", type);
        SignNoListFragment fragment = new SignNoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // A missing type key falls back to TYPE_CUR_DAY.
        curType = getArguments().getInt("intent_01", TYPE_CUR_DAY);
        mRecycleView = rootView.findViewById(R.id.recyclerView);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(SignNoListFragment.this);
        mRefreshLayout.setOnLoadMoreListener(SignNoListFragment.this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new SignNoListAdapter(getActivity(), null, 0);
        mRecycleView.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (mListAdapter.getList() != null && !mListAdapter.getList().isEmpty()) {
                    try {
                        SignNoEntity.ResultsBean t = mListAdapter.getList().get(position);
                        Gson gson = new Gson();
                        // Copies the entry into a WorkerContractBean by writing it to JSON and
                        // parsing it back, so only fields whose JSON names match are carried over.
                        // Any failure shows a retry toast instead of opening the screen.
                        WorkerContractEntity.WorkerContractBean result = gson.fromJson(gson.toJson(t), WorkerContractEntity.WorkerContractBean.class);

                        WorkerInfoActivity.open(getActivity(), result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("打开失败,请重试!");
                    }
                }
            }
        });
        // The presenter must exist before autoRefresh is called, because autoRefresh triggers
        // onRefresh, which calls mPresenter.
        mPresenter = new SignNoListPresenter(this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void flushData(List<SignNoEntity.ResultsBean> list) {
        // If a load-more is still in progress, the results are the next page and are appended;
        // otherwise they replace the list, as after a refresh.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mListAdapter.addList(list);
        } else {
            mListAdapter.setList(list);
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Finishing both ends whichever action is active, so one callback serves both refresh and
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passing false asks for the next page rather than a reload.
        mPresenter.getData(false, "" + AppDataCache.getProjectBean().getId(), curType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getData(true, "" + AppDataCache.getProjectBean().getId(), curType);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_sign_no_list;
    }

}
