/*
 * Lets the user pick workers for an approval request and posts the picks through EventBus on
 * confirm. initView reads the date and request type, wires the list, search and refresh callbacks,
 * and queues the first page request over the WebSocket. onProcessedMessage turns contract or
 * attendance records into SelectWorkerEntity rows and appends them to listData. listData holds
 * only the loaded rows, while selectedList keeps picks across searches and pages, so rebuilt rows
 * are re-marked when selectedList contains an equal entity. page, selectUserName and teamId form
 * the request state: a filter change resets page to 1, and a page-1 reply replaces the list
 * instead of appending.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.daily.AttendResultListEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 选择工人
 */
public class SelectWorkerActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_select_all_tag)
    ImageView imgSelectAllTag;
    @BindView(R.id.tv_select_all_tag)
    TextView tvSelectAllTag;
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.ll_select_count)
    LinearLayout llSelectCount;
    @BindView(R.id.tv_worker_title)
    TextView tv_worker_title;

    private SearchLayout searchLayout;
    private SelectWorkerAdapter adapter;
    private boolean isOnlyOne;//是否只选择一个，true则只选择一个
    private int textBlueColor, textDefaultColor;
    private ArrayList<Integer> beforeSelectedIds = new ArrayList<>();//之前选中的数据

    /**
     * Launches the picker. type should be one of the TYPE_ constants; selectDate is sent only for
     * TYPE_OVER_WORK and TYPE_AMAEND requests, while the piece-finish request sends an empty date.
     */
    public static void start(Context context, String selectDate, int type) {
        Intent intent = new Intent(context, SelectWorkerActivity.class);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The type chooses both the request and the UI: TYPE_AMAEND asks for attendance results, the
     * other two ask for worker contracts, and TYPE_PIECE_FINISH also switches to single selection.
     */
    public static int TYPE_OVER_WORK = 1;  // 加班
    public static int TYPE_PIECE_FINISH = 2;  // 计件完成申请
    public static int TYPE_AMAEND = 3;  //考勤修改

    private String selectDate;//选择的日期
    /**
     * 1-based page of the current query. Load-more increments it before sending, and a send error
     * on a later page decrements it back.
     */
    private int page = 1;
    /**
     * Sent as the page size in both request kinds.
     */
    private int pageSize = 20;
    private String selectUserName = "";//搜索的用户名
    /**
     * 0 means no team filter; -1 marks a team id that failed to parse in the search callback.
     */
    private int teamId;//选择的班组Id，可不传
    /**
     * Passed to the adapter at construction and in setList. The code mutates it in place and then
     * calls notifyDataSetChanged rather than replacing it.
     */
    private List<SelectWorkerEntity> listData = new ArrayList<>();
    private int curType = TYPE_OVER_WORK; // 1:加班申请 2:计件完成 3:考勤修改
    /**
     * Survives list reloads, so it can hold workers that are not on the current page or under the
     * current search.
     */
    private List<SelectWorkerEntity> selectedList = new ArrayList<>();//已选择的数据

    /**
     * Setup runs in order: views are bound first because every later step touches a bound field,
     * and the intent extras set the mode before the callbacks that read it are installed.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择工人", true);
        selectDate = getIntent().getStringExtra("selectDate");
        curType = getIntent().getIntExtra("type", TYPE_OVER_WORK);

        // Piece-finish requests take exactly one worker, so the selected-count bar is hidden
        // below.
        if (curType == TYPE_PIECE_FINISH) {
            isOnlyOne = true;
        }

        // 3:修改考勤
        if (curType == TYPE_AMAEND) {
            tv_worker_title.setText("在场时长");
        } else {
            tv_worker_title.setText("进出场时间");
        }

        if (isOnlyOne) {
            llSelectCount.setVisibility(View.INVISIBLE);
        }
        // Optional previously chosen ids under extra intent_03. A value that is not an ArrayList
        // is ignored, and a failed read is only logged.
        try {
            Serializable intentObject = getIntent().getSerializableExtra("intent_03");
            if (intentObject instanceof ArrayList) {
                ArrayList targetList = (ArrayList) intentObject;
                if (!beforeSelectedIds.isEmpty()) {
                    beforeSelectedIds.clear();
                }
                beforeSelectedIds.addAll(targetList);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }

        // Clearing the search drops both filters, empties the visible rows and reloads page 1.
        // selectedList is kept, so earlier picks stay counted.
        searchAnchor.setOnClearListener(new SearchAnchorView.OnClearListener() {
            @Override
            public void onClear() {
                if (searchLayout != null) {
                    searchLayout.clearData();
                }
                selectUserName = "";
                teamId = 0;
                if (!listData.isEmpty()) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                updateSelectedCountView(selectedList.size());
                updateSelectAllStatus();
                getListDataForType();
            }
        });

        // Colours are read once here for the selected-count label.
        textDefaultColor = getResources().getColor(R.color.text_default_color);
        textBlueColor = getResources().getColor(R.color.text_blue);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectWorkerAdapter(this, listData, -1);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1; the page-1 reply then clears listData before
        // appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getListDataForType();
            }
        });

        // Load-more asks for the next page; onSendDataError undoes the increment if sending fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getListDataForType();
            }
        });
        adapter.setList(listData);
        // In single-choice mode every row is unselected and selectedList is emptied first, so the
        // tapped worker always ends up selected, never toggled off. In multi-choice mode the tap
        // toggles, e.g. tapping an unselected row with two picks already made gives three.
        adapter.setOnItemClickListener((view, position) -> {
            if (isFastClick(50)) return;
            if (isOnlyOne) {
                llSelectCount.setVisibility(View.INVISIBLE);
                if (StringUtil.isNotNull(listData)) {
                    for (SelectWorkerEntity data : listData) {
                        data.setSelected(false);
                    }
                }
                selectedList.clear();
            }
            // contains and remove on selectedList go by SelectWorkerEntity.equals, so an equal
            // entity built from a later reply counts as the same worker.
            SelectWorkerEntity worker = listData.get(position);
            if (worker.selected()) {
                worker.setSelected(false);
                selectedList.remove(worker);
            } else {
                worker.setSelected(true);
                selectedList.add(worker);
            }
            adapter.notifyDataSetChanged();
            updateSelectedCountView(selectedList.size());
            updateSelectAllStatus();
        });
        // Queues the first request on the current thread's looper, so it runs after initView has
        // returned.
        new Handler().post(() -> {
            getListDataForType();
        });
    }

    /**
     * Handles the three clickable views wired by the binding class.
     */
    @OnClick({R.id.ll_select_all, R.id.btn_confirm, R.id.search_anchor})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                // Counts rows on the current list that are not selected. 0 on a non-empty list
                // means every row is already selected.
                long count = Observable.fromIterable(listData).filter(worker -> !worker.selected()).toList().blockingGet().size();
                // When every loaded row is already picked, a tap unselects them and empties
                // selectedList, which also drops picks made under an earlier search. Otherwise it
                // selects every loaded row.
                if (count == 0 && !listData.isEmpty()) {
                    Observable.fromIterable(listData).filter(SelectWorkerEntity::selected)
                            .subscribe(worker -> worker.setSelected(false));
                    selectedList.clear();
                } else {
                    for (SelectWorkerEntity worker : listData) {
                        if (!worker.selected()) {
                            worker.setSelected(true);
                        }
                    }
                    // removeAll before addAll keeps rows from being listed twice: with
                    // selectedList [A] and listData [A, B], removeAll leaves [] and addAll gives
                    // [A, B].
                    selectedList.removeAll(listData);
                    selectedList.addAll(listData);
                }
                updateSelectedCountView(selectedList.size());
                updateSelectAllStatus();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:
                // The event carries the selectedList object itself, and the screen closes right
                // after.
                EventBus.getDefault().post(new SelectWorkerApproverEvent(selectedList));
                finish();
                break;
            case R.id.search_anchor:
                // The search panel is created on the first tap only and reused afterwards.
                if (searchLayout == null) {
                    initSearchLayout();
                }
                searchLayout.show();
                break;
        }
    }

    /**
     * A picked worker sets the name filter and a picked team sets teamId. The other filter keeps
     * its value, so the two combine. The option's origin data must be a
     * SearchCommonEntity.ResultsBean, or the cast throws ClassCastException.
     */
    private void initSearchLayout() {
        searchLayout = new SearchLayout(this, SearchLayout.WORKER | SearchLayout.TEAM | SearchLayout.WORKER_HISTORY);
        searchLayout.setOptionCallback(option -> {
            SearchCommonEntity.ResultsBean searchResult = (SearchCommonEntity.ResultsBean) option.getOriginData();
            String id = searchResult.getId();
            String name = searchResult.getName();
            if (option.getItemType() == SearchListEntity.ItemType.WORKER) {
                selectUserName = name;
            } else if (option.getItemType() == SearchListEntity.ItemType.TEAM) {
                try {
                    // Integer.valueOf throws on a non-numeric id, and teamId then becomes -1. The
                    // contract request still sends -1 as team_id, while the attendance request
                    // drops it.
                    teamId = Integer.valueOf(id);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    teamId = -1;
                }
            }
            // Shows the picked name in the anchor and reloads from page 1; the page-1 reply clears
            // the old rows.
            searchAnchor.setSearchText(name);
            page = 1;
            getListDataForType();
        });
    }

    /**
     * The select-all marker is on only when listData passes StringUtil.isNotNull and every loaded
     * row is in selectedList. Extra picks from other searches do not affect it.
     */
    private void updateSelectAllStatus() {
        boolean containsAll = StringUtil.isNotNull(listData) && selectedList.containsAll(listData);
        if (containsAll) {
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_selected);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_non);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_default_color));
        }
    }

    /**
     * 更新已选个数显示
     */
    private void updateSelectedCountView(int selectedCount) {
        // For example, 3 picks gives 已选择：3人 in blue, and 0 uses the default colour.
        if (selectedCount == 0) {
            tvSelectedCount.setText("已选择：0人");
            tvSelectedCount.setTextColor(textDefaultColor);
        } else {
            tvSelectedCount.setText(String.format("已选择：%s人", selectedCount));
            tvSelectedCount.setTextColor(textBlueColor);
        }
    }

    /**
     * Sends the request for the current page and filters. The reply arrives later in
     * onProcessedMessage or onSendDataError. The progress dialog is shown only for page 1,
     * matching the page-1 close in both handlers.
     */
    private void getListDataForType() {
        JSONObject json = null;
        if (curType == TYPE_AMAEND) {
            List<Integer> teamIds = new ArrayList<>();
            // Only a positive teamId filters attendance, so 0 and the -1 parse-failure value both
            // ask for all teams.
            if (teamId > 0) {
                teamIds.add(teamId);
            }
            json = WSHelperUtils.attendResultList(selectDate, new ArrayList<>(), teamIds, selectUserName, page, pageSize);
        } else {
            json = getContractJson();
        }
        WebSocketHandler.getDefault().send(json.toJSONString());
        if (page == 1) {
            showRoundProgressDialog();
        }
    }

    @NonNull
    private JSONObject getContractJson() {
        JSONObject object = new JSONObject();
        object.put("path", "project.consumer.WorkerContractList");
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("sid", AppDataCache.getUserInfo().getSid());
        jsonParams.put("project_id", AppDataCache.getProjectBean().getId());
        jsonParams.put("request_status", "完成");
        jsonParams.put("limit", pageSize);
        jsonParams.put("history_view", true);
        jsonParams.put("page", page);
        jsonParams.put("realname", selectUserName);

        // Overtime filters contracts by selectDate. The other branch, used for piece-finish, sends
        // no date and asks for contract_type 2 with status 0, ordered by team_id.
        if (curType == TYPE_OVER_WORK) {
            jsonParams.put("time_contract_available", selectDate);
            jsonParams.put("contract_type", "");
            jsonParams.put("is_inout", true);
            jsonParams.put("order", "-start_day");
            jsonParams.put("with_charkt_value", false);
        } else {
            jsonParams.put("time_contract_available", "");
            jsonParams.put("contract_type", 2);
            jsonParams.put("is_inout", false);
            jsonParams.put("status", 0);
            jsonParams.put("order", "team_id");
        }

        // Any non-zero teamId is sent, including -1.
        if (teamId != 0) {
            jsonParams.put("team_id", teamId);
        }
        // The name always goes out as realname, and also as selectUserName when
        // StringUtil.isNotNull accepts it.
        if (StringUtil.isNotNull(selectUserName)) {
            jsonParams.put("selectUserName", selectUserName);
        }
        JSONObject json = new JSONObject();
        json.put("command", object);
        json.put("parameters", jsonParams);
        return json;
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> obj) {
        refreEnd();
        if (page == 1) {
            listData.clear();
            closeRoundProgressDialog();
        }

        // 工人用工合同
        if (TextUtils.equals(path, "project.consumer.WorkerContractList")) {
            try {
                WorkerContractEntity entity = JSON.parseObject(obj.getData(), new TypeReference<WorkerContractEntity>() {
                });
                if (entity != null && entity.getWorker_contract() != null && !entity.getWorker_contract().isEmpty()) {
                    List<SelectWorkerEntity> showData = new ArrayList<>();
                    for (WorkerContractEntity.WorkerContractBean data : entity.getWorker_contract()) {
                        String endTime = StringUtil.getSafeTxt(data.getFinish_day());
                        // A finish day containing '9999-' is shown as 工程完工 instead of a date. The
                        // row text is start and end joined by '-'.
                        if (endTime.contains("9999-")) {
                            endTime = "工程完工";
                        }
                        String timeContent = String.format("%s-%s", data.getStart_day(), endTime);
                        // Contract rows pass the realname, the period text, worker_id and the
                        // contract id to the constructor.
                        SelectWorkerEntity show = new SelectWorkerEntity(data.getWorker__employee__realname(), timeContent, data.getWorker_id(), data.getId());

                        if (selectedList.contains(show)) { // 如果选择过的工人，添加到现在的集合需要设置为选中
                            show.setSelected(true);
                        }
                        showData.add(show);
                    }
                    listData.addAll(showData);
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }

        // 考勤修改
        else if (TextUtils.equals(path, "project.consumer.AttendResultList")) {
            try {
                if (page == 1) {
                    listData.clear();
                    closeRoundProgressDialog();
                }
                AttendResultListEntity entity = JSON.parseObject(obj.getData(), new TypeReference<AttendResultListEntity>() {
                });
                if (entity != null && entity.getAttendance_results() != null && !entity.getAttendance_results().isEmpty()) {
                    List<SelectWorkerEntity> showData = new ArrayList<>();
                    for (AttendResultListEntity.AttendanceResultsBean data : entity.getAttendance_results()) {
                        // Attendance rows show total_area_hour as their text and pass the record
                        // id and contract_id to the constructor.
                        String content = StringUtil.getSafeTxt(data.getTotal_area_hour());
                        SelectWorkerEntity show = new SelectWorkerEntity(data.getContract__worker__employee__realname(), content, data.getId(), data.getContract_id());
                        if (selectedList.contains(show)) { // 如果选择过的工人，添加到现在的集合需要设置为选中
                            show.setSelected(true);
                        }
                        showData.add(show);
                    }
                    listData.addAll(showData);
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }

        // The empty view is turned on only when no rows are loaded after this reply.
        if (listData.isEmpty()) {
            adapter.setEmptyShow(true);
        }
        updateSelectAllStatus();
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        showToastMessage(errorResponse.getDescription());
        refreEnd();
        if (page == 1) {
            closeRoundProgressDialog();
        } else {
            page--;
        }
    }

    /**
     * Ends both indicators because either a refresh or a load-more may be pending. The null check
     * skips the calls once the binding has been cleared.
     */
    private void refreEnd() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (searchLayout != null) {
            searchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search panel if it was ever created.
        super.onDestroy();
        if (searchLayout != null) {
            searchLayout.onDestroy();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_worker;
    }
}
