/*
 * Shows a paged list of workers with a team filter and a separate name-search panel that has its
 * own paged result list, and opens a worker's contract screen when a row is tapped. The presenter
 * loads data and pushes it back through the notify callbacks, which refill the two backing lists
 * in place and refresh their adapters. WebSocket responses and send errors reach the activity and
 * go to the presenter or to a toast. An EventBus refresh event reloads everything from the first
 * page. Opening the search panel and closing it (by the close action, losing focus or pressing
 * back) both reset it to an empty state.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.model.contract.WorkerEntity;
import com.misatix.zld_face_rec_app.presenter.contract.IWorkerListContract;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerListPresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 工人列表界面
 */
public class WorkerListActivity extends BaseAnalyticsWebSocketActivity implements IWorkerListContract.View {

    @BindView(R.id.tv_start_name_filter)
    TextView tvStartNameFilter;
    @BindView(R.id.ll_team_filter)
    LinearLayout llTeamFilter;
    @BindView(R.id.pull_recycler_view)
    PullToRefreshRecyclerView recyclerView;
    /**
     * Paired with listData; only ever cleared and refilled, never reassigned, so the adapter and
     * click handler keep seeing the current rows.
     */
    private WorkerListAdapter adapter;
    private List<WorkerEntity.WorkersBean> listData = new ArrayList<>();

    @BindView(R.id.ll_search_list_title)
    View llSearchListTitle;
    @BindView(R.id.search_recycler_view)
    PullToRefreshRecyclerView searchRecyclerView;
    /**
     * Paired with searchData the same way, for the search panel.
     */
    private WorkerListAdapter searchAdapter;
    private List<WorkerEntity.WorkersBean> searchData = new ArrayList<>();

    private IWorkerListContract.Presenter workerListPresenter;

    private PopupMenu teamPopup;
    /**
     * Team names in menu order; a popup item's id is its index here.
     */
    private List<String> teamList = new ArrayList<>();
    /**
     * Empty until a team is picked from the popup; it is then passed to the presenter as the
     * filter.
     */
    private String selectTeam = "";

    @BindView(R.id.tv_team_popup_anchor)
    View tvTeamPopupAnchor;

    @BindView(R.id.ll_name_filter_view)
    LinearLayout llNameFilterView;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.view_search_custom)
    View viewSearchCustom;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy, or EventBus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        ToolbarUtils.initToolbar(this, "工人列表", true);

        workerListPresenter = new WorkerListPresenterImpl(this, this);

        adapter = new WorkerListAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The row is looked up at click time, so it matches whatever listData holds when tapped.
        adapter.setOnItemClickListener((view, position) -> openWorkerAllContractActivity(listData.get(position).getUser_id(), listData.get(position).getRealname()));

        recyclerView.setOnPullToBottomListener(() -> {
            if (workerListPresenter != null) {
                workerListPresenter.loadNextPageWorkers();
            }
        });

        initSearch();

        // Runs last so both adapters and listeners exist before any presenter callback touches
        // them.
        workerListPresenter.initData();
    }

    private void initSearch() {
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new WorkerListAdapter(this, searchData);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((view, position) -> openWorkerAllContractActivity(searchData.get(position).getUser_id(), searchData.get(position).getRealname()));

        searchRecyclerView.setOnPullToBottomListener(() -> {
            if (workerListPresenter != null) {
                workerListPresenter.loadNextPageSearchWorkers();
            }
        });

        searchView.setIconified(true);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        // Only submitting starts a search; typing alone sends nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                workerListPresenter.onSearch(searchView.getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling.
                return false;
            }
        });
        // Losing focus closes the whole search panel, not just the keyboard.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                closeSearchView();
            }
        });
        // The empty-result view doubles as a tap-to-close area.
        viewSearchCustom.setOnClickListener(v -> closeSearchView());

        // If the inner text field cannot be found or cast, the error is logged and search still
        // works, only without the length cap.
        try {
            final EditText etSearch = (EditText) searchView.findViewById(R.id.search_src_text);
            // Limit the search text to 21 characters
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!TextUtils.isEmpty(s) && s.length() > 21) {
                        // Pasting 25 characters keeps the first 21; setText fires this listener
                        // again, but with length 21 it does nothing, so there is no loop.
                        etSearch.setText(s.subSequence(0, 21));
                        // Moves the cursor to the end, since setText would otherwise reset it.
                        etSearch.setSelection(etSearch.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            ZldLog.e(TAG, "initSearch()", e);
        }
    }

    @Override
    public void notifyWorkerDataChanged(List<WorkerEntity.WorkersBean> list, int currPage) {
        listData.clear();
        if (list != null && !list.isEmpty()) {
            listData.addAll(list);
        }

        adapter.notifyDataSetChanged();

        // Page 1 leaves the list's loading flag alone; any later page clears it once its rows
        // arrive.
        if (currPage != 1) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void notifySearchWorkerDataChanged(List<WorkerEntity.WorkersBean> list, int currPage) {
        searchData.clear();
        if (list != null && !list.isEmpty()) {
            searchData.addAll(list);
        }

        searchAdapter.notifyDataSetChanged();

        // No results shows the placeholder and hides the list and its title; any result reverses
        // this.
        if (searchData.isEmpty()) {
            searchRecyclerView.setVisibility(View.GONE);
            viewSearchCustom.setVisibility(View.VISIBLE);
            llSearchListTitle.setVisibility(View.GONE);
        } else {
            searchRecyclerView.setVisibility(View.VISIBLE);
            viewSearchCustom.setVisibility(View.GONE);
            llSearchListTitle.setVisibility(View.VISIBLE);
        }

        if (currPage != 1) {
            searchRecyclerView.setLoading(false);
        }
    }

    @Override
    public void notifyTeamDataChanged(List<String> list) {
        teamList.clear();
        teamList.addAll(list);
    }

    private void openWorkerAllContractActivity(int userId, String name) {
        Intent intent = new Intent(this, WorkerAllContractActivity.class);
        intent.putExtra("intent_01", userId);
        intent.putExtra("intent_02", name);
        startActivity(intent);
    }

    @OnClick(R.id.ll_team_filter)
    public void showTeamPopup() {
        // Nothing is shown until the presenter has delivered team names.
        if (teamList.isEmpty()) {
            return;
        }
        // Menu items are added only when the popup is first built, from teamList as it is at that
        // moment.
        if (teamPopup == null) {
            teamPopup = new PopupMenu(this, tvTeamPopupAnchor);
            for (int i = 0; i < teamList.size(); i++) {
                teamPopup.getMenu().add(0, i, 0, teamList.get(i));
            }
            teamPopup.setOnMenuItemClickListener(item -> {
                // Clears the current rows first so workers from the previous team are not shown
                // while the filtered list loads.
                listData.clear();
                adapter.notifyDataSetChanged();
                selectTeam = teamList.get(item.getItemId());
                workerListPresenter.onFilter(selectTeam);
                return true;
            });
        }
        teamPopup.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel; only a second press leaves the screen.
        if (llNameFilterView.getVisibility() == View.VISIBLE) {
            closeSearchView();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_start_name_filter)
    public void showSearchView() {
        searchData.clear();
        searchAdapter.notifyDataSetChanged();

        llNameFilterView.setVisibility(View.VISIBLE);
        // The false flag clears the text without submitting a search.
        searchView.setQuery("", false);
        llSearchListTitle.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.GONE);
        viewSearchCustom.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
    }

    private void closeSearchView() {
        searchView.setQuery("", false);
        searchData.clear();
        searchAdapter.notifyDataSetChanged();
        llNameFilterView.setVisibility(View.GONE);
        llSearchListTitle.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.GONE);
        viewSearchCustom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProcessedMessage(String apiName, CommonEntity<String> entity) {
        // Every response is forwarded whatever its apiName; the presenter decides what it means.
        if (workerListPresenter != null) {
            workerListPresenter.onCommonResponse(entity);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // Closes any progress dialog left open by the failed request before showing its
        // description.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkerContractNeedRefreshEvent event) {
        // Reloads from the first page, as on entry.
        workerListPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
