/*
 * Shows a paged list of workers marked as on site (is_inout true) for the current project, fetched
 * over the WebSocket connection and optionally filtered by a team or worker picked in the search
 * layout. getContractList sends one request per page, onProcessedMessage appends each non-empty
 * page and advances the page counter, and onSendDataError reports failures. Search picks, clearing
 * the search, resuming the screen and EventBus refresh events all reset to page 1 through the same
 * clear-then-reload steps. The loading flag and the staleResponses counter together let a reload
 * supersede an in-flight request so that its late reply is dropped.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.SimpleListAdapter;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.WorkerTeamChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.approach.FindDeviceActivity;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.common.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerListActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    private SimpleListAdapter<WorkerContractEntity.WorkerContractBean> adapter;
    /**
     * Accumulates every page received since the last reset; it is cleared before each reload from
     * page 1.
     */
    private List<WorkerContractEntity.WorkerContractBean> listData;

    /**
     * Sent as the command's unique tag and checked on replies, so replies to other requests on the
     * same path are ignored.
     */
    private final String WORKER_CONTRACT_UNIQUE = "workerContractListForWorkerList";
    /**
     * Next page to request, starting at 1; it advances only when a reply carries at least one
     * contract, so an empty page is asked for again on the next pull.
     */
    private int page = 1;

    /**
     * True from sending a request until its reply or error is handled, or until
     * discardPendingRequest supersedes it; while true, getContractList sends nothing.
     */
    private volatile boolean loading = false;
    /**
     * Number of superseded requests whose replies are still due; each matching reply or error
     * decrements it and is dropped. Example: a reload while one request is pending sets it to 1,
     * so the old reply is discarded and the next one fills the list.
     */
    private int staleResponses = 0;

    /**
     * Created on the first tap of the search anchor and reused afterwards.
     */
    private SearchLayout mSearchLayout;
    /**
     * Current filter from the search layout; null means no team or worker filter is sent.
     */
    private SearchListEntity searchData;

    public WorkerListActivity() {
        listData = new ArrayList<>();
    }

    /**
     * Registers for EventBus here, matched by the unregister in onDestroy, and sends the first
     * page request.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        page = 1;

        ToolbarUtils.initToolbar(this, "工人列表", true);

        adapter = new SimpleListAdapter<>(this, listData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pulling to the bottom requests the next page; this does nothing while a request is
        // pending.
        recyclerView.setOnPullToBottomListener(this::getContractList);
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Repeated quick taps are ignored so the detail screen opens only once.
                if (isFastClick()) return;
                WorkerInfoActivity.open(WorkerListActivity.this, listData.get(position));
            }
        });

        searchAnchor.setHint("搜索姓名、班组");
        searchAnchor.setOnClickListener(view -> {
            // 点击打开搜索/筛选 view
            if (mSearchLayout == null) {
                initSearchLayout();
            }
            mSearchLayout.show();
        });
        // searchAnchor清空通知
        searchAnchor.setOnClearListener(() -> {
            searchData = null;
            page = 1;
            if (!listData.isEmpty()) {
                listData.clear();
            }
            adapter.notifyDataSetChanged();
            // The pending request must be superseded first, otherwise the loading flag would make
            // getContractList return without sending.
            discardPendingRequest();
            getContractList();
        });

        getContractList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_or_employee_list;
    }

    private void initSearchLayout() {
        // Offers both worker and team choices; the chosen item's type decides which id filter
        // getContractList sends.
        mSearchLayout = new SearchLayout(this, SearchLayout.WORKER | SearchLayout.TEAM);
        mSearchLayout.setOptionCallback(searchData -> {
            this.searchData = searchData;
            // The anchor shows the chosen title while the list reloads from page 1 with the new
            // filter.
            this.searchAnchor.setSearchText(this.searchData.getTitle().toString());
            page = 1;
            if (!listData.isEmpty()) {
                listData.clear();
            }
            adapter.notifyDataSetChanged();
            discardPendingRequest();
            getContractList();
        });
    }

    /**
     * Marks the pending request, if any, as superseded so its response is ignored.
     */
    private void discardPendingRequest() {
        if (loading) {
            staleResponses++;
            loading = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSearchLayout != null) {
            mSearchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearchLayout != null) {
            mSearchLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 工人入场
     */
    @OnClick(R.id.btn_worker_in)
    public void onViewClick(View view) {
        startActivity(new Intent(this, FindDeviceActivity.class));
    }

    /**
     * Sends one page request unless one is already pending; the loading flag is cleared by a
     * matching response or error, or when a reload supersedes the pending request. Page 1 shows
     * the round progress dialog, while later pages rely
     * on the pull-to-bottom loading state.
     */
    private void getContractList() {
        if (loading) {
            return;
        }
        loading = true;
        JSONObject command = new JSONObject();
        command.put("path", "project.consumer.WorkerContractList");
        command.put("unique", WORKER_CONTRACT_UNIQUE);
        JSONObject parameters = new JSONObject();
        // Session id and project id are read from AppDataCache on every request.
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("is_inout", true); // 入场的
        parameters.put("flag", 1);
        parameters.put("request_status", "完成");
        parameters.put("status", 0);
        // Thirty contracts per page; page selects which slice is returned.
        parameters.put("limit", 30);
        parameters.put("page", page);
        // Only a ResultsBean filter adds an id: a TEAM item sends team_id, a WORKER item sends
        // user_id, and any other item type sends neither.
        if (searchData != null && searchData.getOriginData() instanceof SearchCommonEntity.ResultsBean) {
            SearchCommonEntity.ResultsBean bean = (SearchCommonEntity.ResultsBean) searchData.getOriginData();
            if (searchData.getItemType() == SearchListEntity.ItemType.TEAM) {
                parameters.put("team_id", bean.getId());
            } else if (searchData.getItemType() == SearchListEntity.ItemType.WORKER)
                parameters.put("user_id", bean.getId());
        }
        JSONObject object = new JSONObject();
        object.put("command", command);
        object.put("parameters", parameters);
        WebSocketHandler.getDefault().send(object.toJSONString());
        if (page == 1)
            showRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Both the path and the unique tag must match, so the same command sent elsewhere with a
        // different tag is ignored here.
        if (TextUtils.equals(path, "project.consumer.WorkerContractList")
                && TextUtils.equals(WORKER_CONTRACT_UNIQUE, entity.getCommand().getUnique())) {
            // A reply to a superseded request is consumed without touching the list or the page
            // counter, and loading keeps the value set by the newer request.
            if (staleResponses > 0) {
                staleResponses--;
                recyclerView.setLoading(false);
                return;
            }
            try {
                // Page 1 was shown with the dialog and later pages with the pull indicator, so the
                // matching one is dismissed.
                if (page == 1)
                    closeRoundProgressDialog();
                else
                    recyclerView.setLoading(false);
                WorkerContractEntity contractEntity = JSON.parseObject(entity.getData(),
                        new TypeReference<WorkerContractEntity>() {});
                // Null data or an empty page leaves page unchanged. Example: page 3 returns 30
                // contracts, listData grows by 30 and page becomes 4.
                if (contractEntity != null && contractEntity.getWorker_contract() != null
                        && !contractEntity.getWorker_contract().isEmpty()) {
                    page++;
                    listData.addAll(contractEntity.getWorker_contract());
                    adapter.notifyDataSetChanged();
                }
                // Visibility is rechecked after every reply, so an empty first page shows the
                // empty view while an empty later page keeps the existing list visible.
                if (listData.isEmpty()) {
                    if (recyclerView.getVisibility() == View.VISIBLE)
                        recyclerView.setVisibility(View.GONE);
                    if (llEmptyView.getVisibility() != View.VISIBLE)
                        llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    if (recyclerView.getVisibility() != View.VISIBLE)
                        recyclerView.setVisibility(View.VISIBLE);
                    if (llEmptyView.getVisibility() != View.GONE)
                        llEmptyView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            } finally {
                // Cleared in finally so a parse failure does not leave the screen unable to
                // request again.
                loading = false;
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        if (response == null) {
            return;
        }
        // Matched by path only, unlike replies, which also check the unique tag.
        if (TextUtils.equals(WSHelperUtils.getPath(response), "project.consumer.WorkerContractList")) {
            // Errors for superseded requests are counted off like stale replies and show no toast.
            if (staleResponses > 0) {
                staleResponses--;
                recyclerView.setLoading(false);
                return;
            }
            loading = false;
            if (page == 1)
                closeRoundProgressDialog();
            else
                recyclerView.setLoading(false);
            showToastMessage(response.getDescription());
        }
    }

    /**
     * 工人合同变更消息响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContractChanged(WorkerContractNeedRefreshEvent event) {
        refreshData();
    }

    /**
     * 班组是否修改消息响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamListChanged(WorkerTeamChangedEvent event) {
        refreshData();
    }

    /**
     * Drops any search filter and reloads from page 1. A pending request is superseded and its
     * response ignored.
     */
    private void refreshData() {
        searchData = null;
        searchAnchor.setSearchText("");
        page = 1;
        if (!listData.isEmpty()) {
            listData.clear();
        }
        adapter.notifyDataSetChanged();
        discardPendingRequest();
        getContractList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, dropping any filter
        // and any pending request.
        refreshData();
    }
}
