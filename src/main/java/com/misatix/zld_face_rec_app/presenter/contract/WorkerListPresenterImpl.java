/*
 * Requests paged lists of contract workers over the shared WebSocket connection and applies the
 * matching replies to one of two independent paging states: a browse state (page, listData,
 * selectTeam) and a search state (searchPage, searchListData, searchText). Requests are
 * fire-and-forget, and replies arrive later through onCommonResponse, which matches them only by
 * command path. The isSearchRequest flag, set by whichever public call sent the last request,
 * decides which state a reply updates. Page counters advance only after a non-empty reply, so a
 * load-next call after an empty reply asks for the same page again. The team list is pushed to the
 * view from the first browse reply and from every first-page search reply.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.contract.WorkerEntity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同工：工人列表
 */
public class WorkerListPresenterImpl implements IWorkerListContract.Presenter {

    /**
     * Log tag used when parsing a reply fails in onCommonResponse.
     */
    private static final String TAG = WorkerListPresenterImpl.class.getSimpleName();

    /**
     * Next browse page to request; starts at 1 and is incremented only after a reply that contains
     * workers.
     */
    private int page = 1;
    /**
     * Next search page to request, advanced the same way as page but by search replies only.
     */
    private int searchPage = 1;
    /**
     * Page size sent as the limit parameter of every request.
     */
    private final int limit = 20;
    /**
     * An empty value or "全部" means no team parameter is sent.
     */
    private String selectTeam = "";
    /** 标识是不是搜索请求 */
    private boolean isSearchRequest = false;
    /** 搜索文本 */
    private String searchText = "";
    /**
     * Accumulates every browse page received so far; initData and onFilter clear it so the next
     * reply starts a fresh list.
     */
    private List<WorkerEntity.WorkersBean> listData = new ArrayList<>();
    /** 搜索的结果数据源 */
    private List<WorkerEntity.WorkersBean> searchListData = new ArrayList<>();
    private Activity mActivity;
    private IWorkerListContract.View workerListView;
    /**
     * Once true it is never set back, including by initData, so in browse mode the team list is
     * pushed only once per presenter instance.
     */
    private boolean workTypeAndTeamIsSetup = false;

    public WorkerListPresenterImpl(Activity activity, IWorkerListContract.View view) {
        this.mActivity = activity;
        this.workerListView = view;
    }

    @Override
    public void initData() {
        // Resets both paging states before requesting browse page 1; workTypeAndTeamIsSetup is
        // deliberately left as it is.
        page = 1;
        searchPage = 1;
        selectTeam = "";
        listData.clear();
        searchText = "";
        isSearchRequest = false;
        searchListData.clear();
        getWorkers(false);
    }

    /** 获得工人列表 */
    private void getWorkers(boolean isSearch) {
        // The progress dialog appears only for a first page; onCommonResponse closes it for every
        // matching reply.
        if ((!isSearch && page == 1) || (isSearch && searchPage == 1)) {
            workerListView.showRoundProgressDialog();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject commandJsonObject = new JSONObject();
        JSONObject paramJsonObject = new JSONObject();
        // This path must equal the one onCommonResponse checks, or replies are ignored.
        commandJsonObject.put("path", "project.consumer.ContractWorkerList");
        // Reads the current project and user session from AppDataCache, so both must be set before
        // any request.
        paramJsonObject.put("project_id", AppDataCache.getProjectBean().getId());
        paramJsonObject.put("sid", AppDataCache.getUserInfo().getSid());
        paramJsonObject.put("limit", limit);
        // Search requests send realname and searchPage with no team filter; browse requests send
        // page and the optional team.
        if (isSearch) {
            paramJsonObject.put("realname", searchText);
            paramJsonObject.put("page", searchPage);
        } else {
            paramJsonObject.put("page", page);
            // For example, onFilter("全部") or onFilter("") requests all teams because the team key
            // is left out.
            if ((!TextUtils.isEmpty(selectTeam) && !TextUtils.equals("全部", selectTeam))) {
                paramJsonObject.put("team", selectTeam);
            }
        }
        jsonObject.put("command", commandJsonObject);
        jsonObject.put("parameters", paramJsonObject);
        // No reply is awaited here; the result comes back asynchronously to onCommonResponse.
        WebSocketHandler.getDefault().send(jsonObject.toJSONString());
    }

    @Override
    public void onFilter(String team) {
        // Resetting page and clearing listData makes the first filtered reply replace the old list
        // instead of appending to it.
        isSearchRequest = false;
        this.selectTeam = team;
        page = 1;
        listData.clear();
        getWorkers(false);
    }

    @Override
    public void loadNextPageWorkers() {
        // Uses page as left by the last reply, so it re-requests the same page if that reply was
        // empty.
        isSearchRequest = false;
        getWorkers(false);
    }

    @Override
    public void onSearch(String searchText) {
        // 搜索请求需要重置searchPage
        this.searchPage = 1;
        // Clearing searchListData below makes a new search start from an empty result list.
        this.searchText = searchText;
        isSearchRequest = true;
        searchListData.clear();
        getWorkers(true);
    }

    @Override
    public void loadNextPageSearchWorkers() {
        // Relies on searchPage having been advanced by the last non-empty search reply.
        isSearchRequest = true;
        getWorkers(true);
    }

    @Override
    public void onCommonResponse(CommonEntity<String> commonResponse) {
        // Missing response, command or path is ignored silently.
        if (commonResponse == null || commonResponse.getCommand() == null || TextUtils.isEmpty(commonResponse.getCommand().getPath())) {
            return;
        }
        // Replies for other commands on the same socket handler are skipped here.
        if (!TextUtils.equals("project.consumer.ContractWorkerList", commonResponse.getCommand().getPath())) {
            return;
        }
        if (workerListView == null) {
            return;
        }
        // Closed for every matching reply, including later pages for which no dialog was shown.
        workerListView.closeRoundProgressDialog();
        try {
            // A parse or view-callback exception is only logged, leaving lists and counters
            // unchanged.
            WorkerEntity workerEntity = JSON.parseObject(commonResponse.getData(), new TypeReference<WorkerEntity>() {});
            // Reflects the last request sent, not necessarily the one this reply answers.
            if (isSearchRequest) {
                if (searchPage == 1) { // 是搜索请求 && 并且如果是第一页，则设置工种和班组
                    if (workerEntity != null) {
                        setupTeamAndWorkTypeList(workerEntity);
                    }
                }
                // An empty or missing worker list shows "此工人不存在", including when a later page of
                // an existing search comes back empty; the view is still notified with the
                // unchanged list and searchPage.
                if (workerEntity == null || workerEntity.getWorkers() == null || workerEntity.getWorkers().isEmpty()) {
                    workerListView.showToastMessage("此工人不存在");
                    workerListView.notifySearchWorkerDataChanged(searchListData, searchPage);
                } else {
                    searchListData.addAll(workerEntity.getWorkers());
                    // The view gets searchPage before the increment: the first non-empty search
                    // reply reports 1.
                    workerListView.notifySearchWorkerDataChanged(searchListData, searchPage);
                    searchPage++; // 准备下步加载下一页
                }
            } else {
                // The first non-null browse reply supplies the team list.
                if (!workTypeAndTeamIsSetup) {
                    if (workerEntity != null) {
                        setupTeamAndWorkTypeList(workerEntity);
                        workTypeAndTeamIsSetup = true;
                    }
                }
                // For example, with page 2 and 20 new workers, listData grows by 20, the view is
                // told page 2, and page becomes 3.
                if (workerEntity != null && workerEntity.getWorkers() != null && !workerEntity.getWorkers().isEmpty()) {
                    listData.addAll(workerEntity.getWorkers());
                    workerListView.notifyWorkerDataChanged(listData, page);
                    page++; // 准备下步加载下一页
                } else {
                    // The view gets the unchanged list and the same page number, so it can tell
                    // that nothing was added.
                    workerListView.notifyWorkerDataChanged(listData, page);
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "onCommonResponse()", e);
        }
    }

    /** 设置班组列表和工种列表 */
    private void setupTeamAndWorkTypeList(WorkerEntity workerEntity) {
        // "全部" comes first because getWorkers treats it as no team filter.
        List<String> allTeamList = new ArrayList<String>();
        allTeamList.add("全部");
        // If the reply has no teams, the view receives no team list at all, not even the "全部"
        // entry.
        if (workerEntity.getTeams() != null && !workerEntity.getTeams().isEmpty()) {
            allTeamList.addAll(workerEntity.getTeams());
            workerListView.notifyTeamDataChanged(allTeamList);
        }

    }

}
