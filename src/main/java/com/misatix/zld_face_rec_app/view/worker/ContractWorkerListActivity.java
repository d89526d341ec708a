/*
 * Shows the current project's worker contracts as a paged list, filtered by presence status and by
 * an optional team or worker search, and lets the user mark selected workers as entering or
 * leaving in one batch. Every load goes through getContractList, which sends a JSON command over
 * the shared WebSocket. The reply arrives later in onProcessedMessage, matched by path and unique
 * tag, and is appended to listData, the same list the adapter renders. The fields page, isRefresh
 * and loading coordinate this: loading blocks overlapping requests, page advances after each
 * non-empty reply, and isRefresh sends the next request back to page one. Status changes, search,
 * EventBus events, onResume and the presenter's batch callback all restart at page one, while
 * selectedList keeps the batch selection across pages until the status changes or a batch
 * completes.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.base.CustomViewHolderRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.WorkerTeamChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity.WorkerContractBean;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.presenter.contract.ContractInOutContractImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IContractInOutContract;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.worker.adapter.ContractWorkerListAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.mypopup.DLHorizontalItem;
import com.misatix.zld_face_rec_app.widget.mypopup.PopupWindowView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view side of the in/out presenter: fastInOut hands batch requests to it, and it
 * calls back through notifyTeamDataChanged.
 */
public class ContractWorkerListActivity extends BaseAnalyticsWebSocketActivity implements IContractInOutContract.View {
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_toolbar_option)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    private SearchLayout mSearchLayout;
    private SearchListEntity searchData;
    private ContractWorkerListAdapter adapter;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    private PopupWindowView mStatePopupWindowView;
    //列表请求标识
    private final String WORKER_CONTRACT_UNIQUE = "workerContractListForWorkerList";
    //状态参数
    private int state = -1;
    /**
     * Next page to request; reset to 1 before a fresh load and incremented in onProcessedMessage
     * only when a reply holds rows, so after an empty load-more reply the next load-more asks for
     * the same page again.
     */
    private int page = 1;
    /**
     * Set when a list request is sent and cleared in the reply or error handler; while it is true,
     * getContractList returns without sending, so at most one list request is outstanding.
     */
    private volatile boolean loading = false;

    /**
     * Handed by reference to the adapter in initRcv, so every clear or addAll here must be
     * followed by a notify call for the RecyclerView to stay in step.
     */
    private List<WorkerContractBean> listData = new ArrayList<>();
    //批量数据
    @BindView(R.id.ll_worker_bottom)
    LinearLayout llWorkerBottom;
    //全选图标
    @BindView(R.id.img_select_all_tag)
    ImageView imgSelectAllTag;
    //全选文字
    @BindView(R.id.tv_select_all_tag)
    TextView tvSelectAllTag;
    //批量确认
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * 批量选择
     */
    private List<WorkerContractBean> selectedList = new ArrayList<>();
    private IContractInOutContract.Presenter presenter;
    /**
     * When true, the next getContractList starts from page 1; onProcessedMessage clears it once a
     * page-1 reply arrives, so later load-more calls keep the advanced page.
     */
    private boolean isRefresh = true;
    /**
     * Built on the first open of the status dialog and reused afterwards, keeping its listener and
     * last selection.
     */
    private MultiSelectorDialog mStateSelector;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_worker_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy; the two @Subscribe handlers below
        // only receive events while registered.
        EventBus.getDefault().register(this);

        page = 1;

        ToolbarUtils.initOptionToolbar(this, "工人列表", "批量", true);

        initRightTv();

        initRcv();

        tv_state.setText(getResources().getString(R.string.in_status));

        // Created before any batch confirmation can run, since fastInOut's dialog calls into it.
        presenter = new ContractInOutContractImpl(this);

        searchAnchor.setHint("搜索姓名、班组");
        searchAnchor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The search layout is built lazily on the first tap and reused on later taps.
                if (mSearchLayout == null) {
                    initSearchLayout();
                }
                mSearchLayout.show();
            }
        });

        // Clearing the search drops the team or worker filter and reloads from page 1; the list is
        // emptied first so old rows vanish before the reply arrives.
        searchAnchor.setOnClearListener(() -> {
            this.searchData = null;

            page = 1;

            if (!listData.isEmpty()) {
                listData.clear();
            }

            adapter.notifyDataSetChanged();

            getContractList();
        });

        // First load on creation. onResume then calls refreshData; if this request is still in
        // flight, that call only empties the list and returns early, and the pending page-1 reply
        // fills it again.
        getContractList();

        mStatePopupWindowView = new PopupWindowView(this);
        List<DLHorizontalItem> item = new ArrayList<>();

        // Status labels come from R.array.state_in_. The labelled popup items map entry 1 to
        // status 0 (leave), entry 2 to 1 (enter) and entry 0 to -1 (all), the same mapping
        // showStatusDialog applies by position.
        String[] statueses = getResources().getStringArray(R.array.state_in_);
        for (String index : statueses) {
            item.add(new DLHorizontalItem());
        }
        //自定义
        item.add(new DLHorizontalItem(statueses[1], 0));
        item.add(new DLHorizontalItem(statueses[2], 1));
        item.add(new DLHorizontalItem(statueses[0], -1));

        mStatePopupWindowView.fillData(item);
        // Tapping the status row opens the single-choice dialog, not this popup.
        ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showStatusDialog();
            }
        });

        // Choosing in the popup sets the status and forces a page-1 reload, but unlike the dialog
        // it leaves select mode, the bottom bar and the selection unchanged.
        mStatePopupWindowView.addOnItemClickListener((name, id) -> {
            isRefresh = true;
            state = id;
            tv_state.setText(name);

            getContractList();
        });
    }

    private void initRightTv() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Batch mode cannot be entered once the project is finished.
                if (ProjectStatusChangedHelper.isProjectFinish()) {
                    return;
                }

                // State -1 lists every status, and the confirm action must be either enter or
                // leave, which is derived from state, so batch mode needs a specific status first.
                if (state == -1) {
                    ToastUtils.showToast("请选择在场状态后进行批量操作!");
                    return;
                }

                // Toggles select mode; the toolbar text and the bottom bar then follow the new
                // mode.
                adapter.setSelectMode(!adapter.isSelectMode());
                tvRight.setText(adapter.isSelectMode() ? "取消" : "批量");
                llWorkerBottom.setVisibility(adapter.isSelectMode() ? View.VISIBLE : View.GONE);
            }
        });

        tvRight.setText("批量");
        llWorkerBottom.setVisibility(View.GONE);
    }

    private void initRcv() {
        adapter = new ContractWorkerListAdapter(this, listData, -1);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter.setOnItemClickListener(new CustomViewHolderRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // Ignores rapid repeat taps so the detail screen is not opened twice.
                if (isFastClick()) return;
                WorkerInfoActivity.open(ContractWorkerListActivity.this, listData.get(pos));
            }
        });

        // Toggles the tapped row. Removing before adding keeps each bean in selectedList at most
        // once, even if it was already there from an earlier page load.
        adapter.setOnSelectLister((bean, pos) -> {
            bean.setSelected(!bean.selected());
            if (bean.selected()) {
                selectedList.remove(bean);
                selectedList.add(bean);
            } else {
                selectedList.remove(bean);
            }

            try {
                adapter.notifyItemChanged(pos);
                updateSelectAllStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Pull-to-refresh is off. Load-more calls getContractList with isRefresh left false, so it
        // requests the page stored by the last non-empty reply.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            getContractList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getContractList());
    }

    private void initSearchLayout() {
        // The search offers workers, teams and worker history; only team and worker results become
        // request filters in getContractList.
        mSearchLayout = new SearchLayout(this, SearchLayout.WORKER | SearchLayout.TEAM | SearchLayout.WORKER_HISTORY);
        mSearchLayout.setOptionCallback(data -> {

            this.searchData = data;

            // Shows the chosen result's title in the anchor, then reloads from page 1 with that
            // filter.
            searchAnchor.setSearchText(this.searchData.getTitle().toString());

            page = 1;

            if (!listData.isEmpty()) {
                listData.clear();
            }

            adapter.notifyDataSetChanged();

            getContractList();

            // With listData just emptied, containsAll is true, so the select-all icon shows
            // selected until the reply arrives.
            updateSelectAllStatus();
        });
    }

    private void showStatusDialog() {
        if (mStateSelector == null) {
            mStateSelector = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);

            List<String> statueList = new ArrayList<>();

            String[] statueses = getResources().getStringArray(R.array.state_in_);
            for (String s : statueses) {
                statueList.add(s);
            }

            mStateSelector.setFirstList(statueList);

            mStateSelector.setOnPositiveClickListener(() -> {
                // Dialog position maps to status: 0 gives -1 (all), 1 gives 0 (leave), any other
                // gives 1 (enter).
                int position = mStateSelector.getFirstSelectPosition();

                // Kept so the selection is cleared only when the status actually changes.
                int tempGroupState = state;

                // The all-status choice hides the batch bar, matching the rule that batch mode
                // needs a specific status.
                if (position == 0) {
                    state = -1;

                    llWorkerBottom.setVisibility(View.GONE);
                    tvRight.setText("批量");
                    adapter.setSelectMode(false);

                } else if (position == 1) {
                    //离场
                    state = 0;

                    // The confirm button text follows the chosen status, so it names the action
                    // fastInOut will send.
                    btnConfirm.setText("离场");

                    tvRight.setText("批量");
                    adapter.setSelectMode(false);

                    llWorkerBottom.setVisibility(View.GONE);

                } else {
                    //进场
                    state = 1;

                    btnConfirm.setText("进场");

                    tvRight.setText("批量");
                    adapter.setSelectMode(false);

                    llWorkerBottom.setVisibility(View.GONE);
                }

                // Workers picked under one status are dropped when switching; re-choosing the same
                // status keeps them.
                if (tempGroupState != state) {
                    selectedList.clear();
                }

                updateSelectAllStatus();

                isRefresh = true;
                // The label comes from the same list as the dialog rows, so it matches the chosen
                // position.
                tv_state.setText(statueList.get(position));
                getContractList();
            });
        }

        mStateSelector.show();
        // Reports the dialog to the GrowingIO analytics agent after it is shown.
        VdsAgent.showDialog((Dialog) mStateSelector);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSearchLayout != null) {
            // Forwards each result to the search layout once it exists, so results of screens it
            // opened reach it.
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

    @OnClick({R.id.btn_worker_in, R.id.ll_select_all, R.id.btn_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_worker_in:
                // Opens ID card entry to bring in a new worker.
                startActivity(new Intent(this, InputIDCardActivity.class));
                break;

            case R.id.ll_select_all:
                // Counts unselected rows. If the count is 0, every row is already selected and the
                // tap deselects all; otherwise all rows are selected. Example: 3 rows with 1
                // unselected give size 1, so all three become selected and selectedList holds
                // exactly those 3. Clearing selectedList first also drops beans picked on rows no
                // longer in listData.
                int size = Observable.fromIterable(listData).filter(bean -> !bean.selected()).toList().blockingGet().size();
                selectedList.clear();
                for (WorkerContractBean bean : listData) {
                    if (size == 0) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                        selectedList.add(bean);
                    }
                }

                updateSelectAllStatus();
                adapter.notifyDataSetChanged();
                break;

            case R.id.btn_confirm:
                fastInOut();
                break;
        }
    }

    /**
     * Shows the select-all mark when selectedList holds every row of listData; an empty listData
     * counts as fully selected, because containsAll on an empty collection returns true.
     */
    private void updateSelectAllStatus() {
        //全选
        if (selectedList.containsAll(listData)) {
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_selected);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_non);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_default_color));
        }
    }

    /**
     * 批量进场-离场
     */
    private void fastInOut() {

        // Proceeds only when StringUtil.isNotNull accepts the selection; otherwise a toast asks
        // for at least one choice.
        if (StringUtil.isNotNull(selectedList)) {

            // Ids are collected now, so the request carries the selection as it was when the
            // dialog opened.
            List<Integer> workIds = new ArrayList<>();

            for (WorkerContractBean bean : selectedList) {
                workIds.add(bean.getId());
            }

            BaseSimpleDialog dialog = new BaseSimpleDialog(mActivity);
            // State 0 words the prompt as leaving; any other state, in practice 1 because batch
            // mode requires a specific status, words it as entering.
            dialog.setMessage(String.format("是否确定%s", (state == 0 ? "离场" : "进场")));
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog1, int which) {
                    VdsAgent.onClick(this, dialog1, which);
                    // The second argument is true for a batch leave and false for a batch enter.
                    presenter.fastInOut(workIds, state == 0);
                }
            });

            dialog.create().show();

        } else {
            ToastUtils.showToast("请至少选择一个后再试!");
        }
    }

    private void getContractList() {
        if (loading) return;

        if (isRefresh) {
            // A pending refresh forces page 1; otherwise the current page is kept for load-more.
            page = 1;
        }

        loading = true;

        // The path and unique tag together let onProcessedMessage recognise the reply among other
        // WebSocket traffic.
        JSONObject command = new JSONObject();
        command.put("path", "project.consumer.WorkerContractList");
        command.put("unique", WORKER_CONTRACT_UNIQUE);

        JSONObject parameters = new JSONObject();
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("is_inout", true);//是否进出场
        parameters.put("flag", 1);
        parameters.put("request_status", "完成");

        // Status is sent only for a specific choice, so -1 lists every status.
        if (state != -1) {
            parameters.put("status", state);
        }

        // Fixed page size of 30 rows.
        parameters.put("limit", 30);
        parameters.put("page", page);

        // A team result filters by team_id and a worker result by user_id; any other result type
        // or origin data sends no filter.
        if (searchData != null && searchData.getOriginData() instanceof SearchCommonEntity.ResultsBean) {
            SearchCommonEntity.ResultsBean bean = (SearchCommonEntity.ResultsBean) searchData.getOriginData();
            if (searchData.getItemType() == SearchListEntity.ItemType.TEAM) {
                parameters.put("team_id", bean.getId());

            } else if (searchData.getItemType() == SearchListEntity.ItemType.WORKER) {
                parameters.put("user_id", bean.getId());
            }
        }

        JSONObject obj = new JSONObject();
        obj.put("command", command);
        obj.put("parameters", parameters);

        WebSocketHandler.getDefault().send(obj.toJSONString());

        // The blocking spinner is shown only for the first page; later pages use the load-more
        // footer.
        if (page == 1) {
            showRoundProgressDialog();
        }
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> response) {
        // Replies for other paths, or for this path with another unique tag, are ignored.
        if (TextUtils.equals(path, "project.consumer.WorkerContractList") && TextUtils.equals(WORKER_CONTRACT_UNIQUE, response.getCommand().getUnique())) {
            try {
                // Page is still 1 here only for a first-page reply, because it advances only after
                // this check. The list is emptied now so the old rows stay visible until new ones
                // arrive.
                if (page == 1) {
                    isRefresh = false;
                    listData.clear();

                    closeRoundProgressDialog();

                } else {
                    refreshLayout.finishLoadMore();
                }

                WorkerContractEntity entity = JSON.parseObject(response.getData(), new TypeReference<WorkerContractEntity>() {});

                // A null or empty reply appends nothing and leaves page unchanged.
                if (entity != null && entity.getWorker_contract() != null && !entity.getWorker_contract().isEmpty()) {
                    page++;

                    for (WorkerContractBean bean : entity.getWorker_contract()) {
                        // Restores each row's check mark from selectedList, which is matched
                        // through the bean's equals, so a selection survives reloads and paging.
                        bean.setSelected(selectedList.contains(bean));
                    }

                    listData.addAll(entity.getWorker_contract());

                    adapter.notifyDataSetChanged();
                }

                // With no rows, the list is hidden, the empty view is shown and the batch bar is
                // hidden.
                if (listData.isEmpty()) {
                    if (refreshLayout.getVisibility() == View.VISIBLE) {
                        refreshLayout.setVisibility(View.GONE);
                    }

                    if (llEmptyView.getVisibility() != View.VISIBLE) {
                        llEmptyView.setVisibility(View.VISIBLE);
                    }

                    if (emptyView.getVisibility() != View.VISIBLE) {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    llWorkerBottom.setVisibility(View.GONE);

                } else {
                    if (refreshLayout.getVisibility() != View.VISIBLE) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                    if (llEmptyView.getVisibility() != View.GONE) {
                        llEmptyView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            } finally {
                // Runs even when parsing throws, so a bad reply cannot leave getContractList
                // blocked.
                loading = false;
            }

            // Runs for every matching reply, keeping the select-all mark in step with the rows now
            // loaded.
            updateSelectAllStatus();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        if (response == null) return;

        // Matched by path only, so an error from any request on this path releases the guard and
        // closes the spinner or footer.
        if (TextUtils.equals(WSHelperUtils.getPath(response), "project.consumer.WorkerContractList")) {
            loading = false;

            if (page == 1) {
                closeRoundProgressDialog();

            } else {
                refreshLayout.finishLoadMore();
            }

            // Shows the server's error description to the user.
            showToastMessage(response.getDescription());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContractChanged(WorkerContractNeedRefreshEvent refreshEvent) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamListChanged(WorkerTeamChangedEvent refreshEvent) {
        refreshData();
    }

    /**
     * Drops the search, empties the list and reloads page 1. It does not change isRefresh, status,
     * selection or select mode.
     */
    private void refreshData() {
        this.searchData = null;

        searchAnchor.setSearchText("");

        page = 1;

        if (!listData.isEmpty()) {
            listData.clear();
        }

        adapter.notifyDataSetChanged();

        getContractList();
    }

    @Override
    protected void onResume() {
        // Each return to the screen reloads the list, picking up changes made on other screens.
        super.onResume();
        //每次回到页面时重新加载列表
        refreshData();
    }

    /**
     * Called after a batch: clears the selection and reloads page 1, then leaves select mode and
     * hides the batch bar.
     */
    @Override
    public void notifyTeamDataChanged(List<Integer> sids, boolean isInFast) {
        page = 1;

        selectedList.clear();

        if (!listData.isEmpty()) {
            listData.clear();
        }

        adapter.notifyDataSetChanged();

        getContractList();

        tvRight.setText("批量");

        adapter.setSelectMode(false);
        llWorkerBottom.setVisibility(View.GONE);
    }
}
