/*
 * Lists a day's temperatures page by page through WorkerTemperaturePresenter, which answers
 * through showProgress, onSuccess and onFailure. The date, state position and search item are kept
 * in fields. Each filter change calls updateView, which resets page to 1 and requests again, while
 * a pull to the bottom asks for the next page with the same filters. Page 1 replaces listData
 * behind the progress dialog, and later pages append behind the pull indicator. The loadingMore
 * and reloadPending flags make a reload asked for during a later page wait for that page's answer,
 * then drop it and reload.
 */
package com.misatix.zld_face_rec_app.view.temperature;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.model.temperature.WorkerTemperatureEntity;
import com.misatix.zld_face_rec_app.presenter.temperature.IWorkerTemperatureManageContract;
import com.misatix.zld_face_rec_app.presenter.temperature.WorkerTemperaturePresenter;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.UpdateWorkerTempDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 体温登记
 * <p>
 * The workers' morning and afternoon temperatures of one day, 20 a page, with the day's counts.
 * They can be filtered by state and by a searched worker or team. Tapping a worker opens the
 * dialog to correct the temperatures; after a change the dialog calls updateView.
 */
public class BodyTemperatureRegisterListActivity extends BaseAnalyticsActivity implements IWorkerTemperatureManageContract.View {

    /**
     * Rows asked for per request, sent together with page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 状态筛选, in the order of the "status" values sent: position 0 sends none.
     */
    private static final List<String> STATE_LIST = Arrays.asList("全部", "体温异常", "体温正常", "未登记");

    /**
     * Butter Knife fills these fields when it binds the activity, so they stay non-private and are
     * null until then.
     */
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.temperature_select_date)
    SelectTimeLineView mSelectDate;
    @BindView(R.id.temperature_select_state)
    SelectTimeLineView mSelectState;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_worker_total_count)
    TextView tvWorkerTotalCount;
    @BindView(R.id.tv_temperature_abnormal_count)
    TextView tvTemperatureAbnormalCount;
    @BindView(R.id.tv_temperature_normal_count)
    TextView tvTemperatureNormalCount;
    @BindView(R.id.tv_temperature_null_count)
    TextView tvTemperatureNullCount;
    @BindView(R.id.tv_temperature_date)
    TextView tvTemperatureDate;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Constructed with this view, and reports back through the contract methods below.
     */
    private WorkerTemperaturePresenter presenter;
    private BodyTemperatureAdapter adapter;
    /**
     * The adapter shares this list, so it is changed in place.
     */
    private List<WorkerTemperatureEntity.ResultsBean> listData = new ArrayList<>();
    /**
     * Next page to request; 1 rebuilds the list.
     */
    private int page = 1;
    /**
     * The day shown, as yyyy-MM-dd.
     */
    private String date;
    /**
     * An index into STATE_LIST that is also the status value sent, e.g. 2 for 体温正常; 0 sends no
     * status.
     */
    private int statePosition = 0;
    /**
     * A later page is being requested; a reload asked for meanwhile waits for its answer.
     */
    private boolean loadingMore;
    /**
     * Set by updateView while loadingMore is true, and consumed by reloadIfPending.
     */
    private boolean reloadPending;
    /**
     * The last chosen search item; null means no worker or team filter.
     */
    private SearchListEntity searchData;
    /**
     * Created on the first tap of the search anchor; the result, back and destroy handlers check
     * it for null.
     */
    private SearchLayout mSearchLayout;
    private DatePickerDialog datePickerDialog;
    private MultiSelectorDialog stateSelector;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_body_temperature_register_list;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getString(R.string.the_body_temperature_to_register), true);
        presenter = new WorkerTemperaturePresenter(this);
        adapter = new BodyTemperatureAdapter(this, listData);
        // The empty state is shown by mEmptyView, not by the adapter.
        adapter.setEmptyShow(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull asks for page as it stands, and onSuccess advances page only after a non-empty
        // answer.
        recyclerView.setOnPullToBottomListener(this::getTemperatureList);
        adapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            // Because the adapter shares listData, the row at position is the one the user tapped.
            new UpdateWorkerTempDialog(this).setInfo(listData.get(position)).show();
        });
        searchAnchor.setHint("搜索姓名、班组");
        searchAnchor.setOnClearListener(() -> {
            // Clearing the search drops the team or worker filter and reloads from page 1.
            searchData = null;
            updateView();
        });
        mSelectDate.setTip("日期");
        mSelectState.setTip("状态");
        mEmptyView.setEmptyTip("暂无体温记录");
        date = TimeUtils.getCurrentDate();
        tvTemperatureDate.setText(date);
        // The first load asks for page 1 of the current date with no filters.
        getTemperatureList();
    }

    @OnClick({R.id.search_anchor, R.id.temperature_select_date, R.id.temperature_select_state})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_anchor:
                // The search layout is built once with its callback, then reused on later taps.
                if (mSearchLayout == null) {
                    mSearchLayout = new SearchLayout(this, SearchLayout.WORKER | SearchLayout.TEAM);
                    mSearchLayout.setOptionCallback(searchData -> {
                        this.searchData = searchData;
                        // The anchor shows the chosen item's title, then the list reloads with the
                        // new filter.
                        searchAnchor.setSearchText(searchData.getTitle().toString());
                        updateView();
                    });
                }
                mSearchLayout.show();
                break;
            case R.id.temperature_select_date:
                showDateDialog();
                break;
            case R.id.temperature_select_state:
                showStateDialog();
                break;
        }
    }

    private void showDateDialog() {
        if (datePickerDialog == null) {
            // The dialog is built on the first tap and reused after that.
            datePickerDialog = new DatePickerDialog(this, TimeUtils.getStartDate(), Calendar.getInstance().getTime(),
                    Calendar.getInstance().getTime());
            datePickerDialog.setOnPositiveClickListener(() -> {
                // The date is formatted as yyyy-MM-dd in the China locale, the form
                // getTemperatureList sends.
                date = datePickerDialog.getSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                mSelectDate.setTip(date);
                tvTemperatureDate.setText(date);
                updateView();
            });
            // However the dialog is closed, the arrow opened before show() is closed with it.
            datePickerDialog.setOnDismissListener(dialog -> mSelectDate.closeArrow());
        }
        mSelectDate.openArrow();
        datePickerDialog.show();
    }

    private void showStateDialog() {
        if (stateSelector == null) {
            // Single choice over STATE_LIST, with the result read back by position.
            stateSelector = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstList(STATE_LIST);
            stateSelector.setOnPositiveClickListener(() -> {
                statePosition = stateSelector.getFirstSelectPosition();
                // Position 0 (全部) brings back the plain "状态" tip, and any other position shows its
                // label, e.g. 1 shows 体温异常.
                mSelectState.setTip(statePosition == 0 ? "状态" : STATE_LIST.get(statePosition));
                updateView();
            });
        }
        stateSelector.show();
    }

    /**
     * Reloads from the first page, for example after a temperature was corrected.
     */
    public void updateView() {
        // If page were reset while a later page is in flight, that page's answer would be appended
        // to a fresh page-1 list, so the reload waits.
        if (loadingMore) {
            reloadPending = true;
            return;
        }
        page = 1;
        getTemperatureList();
    }

    /**
     * Drops the answer of a later page when a reload was asked for meanwhile, and reloads.
     */
    private boolean reloadIfPending() {
        // Both callbacks call this first, because any answer ends a later-page load.
        loadingMore = false;
        if (!reloadPending) {
            return false;
        }
        reloadPending = false;
        // Stops the bottom loading indicator, which was waiting for the answer now being dropped.
        recyclerView.setLoading(false);
        // loadingMore is already false, so this reload starts at once.
        updateView();
        // true tells the caller to discard the answer it holds.
        return true;
    }

    private void getTemperatureList() {
        Map<String, Object> params = new HashMap<>();
        if (statePosition != 0) {
            // Sent as the integer position, so 3 asks for 未登记.
            params.put("status", statePosition);
        }
        // Only a searched team or worker filters; the search item's origin bean holds its id.
        if (searchData != null && searchData.getOriginData() instanceof SearchCommonEntity.ResultsBean) {
            SearchCommonEntity.ResultsBean bean = (SearchCommonEntity.ResultsBean) searchData.getOriginData();
            if (searchData.getItemType() == SearchListEntity.ItemType.TEAM) {
                // A team sends team_id and a worker sends user_id; other item types add no id.
                params.put("team_id", bean.getId());
            } else if (searchData.getItemType() == SearchListEntity.ItemType.WORKER) {
                params.put("user_id", bean.getId());
            }
        }
        // Page 3 gives true, so updateView will wait; page 1 gives false, so a reload simply
        // replaces it.
        loadingMore = page > 1;
        presenter.requestTemperatureList(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(),
                date, params, page, PAGE_SIZE);
    }

    @Override
    public void showProgress() {
        // Later pages rely on the pull indicator alone.
        if (page == 1) {
            showRoundProgressDialog();
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (reloadIfPending()) {
            return;
        }
        // page is still the page that was asked for here, because it is only incremented below.
        if (page == 1) {
            closeRoundProgressDialog();
            // Clearing only once page 1 answers keeps the old rows visible during a reload.
            listData.clear();
        } else {
            recyclerView.setLoading(false);
        }
        WorkerTemperatureEntity entity = (WorkerTemperatureEntity) data;
        if (entity != null) {
            // The four counts are overwritten on every answer, later pages included.
            tvWorkerTotalCount.setText(String.valueOf(entity.getWorker_total_count()));
            tvTemperatureAbnormalCount.setText(String.valueOf(entity.getAbnormal_count()));
            tvTemperatureNormalCount.setText(String.valueOf(entity.getNormal_count()));
            tvTemperatureNullCount.setText(String.valueOf(entity.getNull_count()));
            // The page advances only when rows arrive, so the next pull asks again after an
            // empty page.
            if (entity.getResults() != null && !entity.getResults().isEmpty()) {
                // For example, page 1 returning 20 rows makes the next request page 2; page 2
                // returning 0 rows leaves page at 2.
                page++;
                listData.addAll(entity.getResults());
            }
        }
        // The adapter is notified even when entity is null, so a list cleared on page 1 is shown
        // empty.
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String msg) {
        if (reloadIfPending()) {
            return;
        }
        // page is left unchanged, so the next pull asks for the same page again.
        if (page == 1) {
            closeRoundProgressDialog();
        } else {
            recyclerView.setLoading(false);
        }
        showToastMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSearchLayout != null) {
            // The result is passed on only once the search layout exists.
            mSearchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The search layout handles back first, and only when it returns false does the activity's
        // own back run.
        if (mSearchLayout == null || !mSearchLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearchLayout != null) {
            mSearchLayout.onDestroy();
        }
    }
}
