/*
 * Lets the user pick workers of one team and billing month for a payroll, loading them page by
 * page from paybillList and leaving out those whose ids came in beforeSelectedIds. Search text,
 * the pull-to-bottom listener and the first load all call getPayBillList(), which appends to
 * listData, the same list the adapter shows. Only rows with a signed contract can be toggled, and
 * earlier plus current selections are capped at 200. Confirm posts the selected rows in a
 * SelectWorkerCompleteEvent on EventBus and finishes.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.SelectWorkerCompleteEvent;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工人列表
 */
public class WorkerListActivity extends BaseAnalyticsActivity {

    /**
     * Request kinds for getPayBillList(): NEW and REFRESH close the progress dialog when done, and
     * LOAD_MORE and PRE_LOAD stop the pull-to-bottom indicator. REFRESH and PRE_LOAD are issued
     * only by getPayBillList() itself, to top up a page after filtering.
     */
    private static final int TYPE_NEW = 0;
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_PRE_LOAD = 3;

    /**
     * 增加本月实发已选中的工人信息给当前页面，防止选择重复的
     */
    private ArrayList<Integer> beforeSelectedIds = new ArrayList<>();

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.img_select_all_tag)
    ImageView imgSelectAllTag;
    @BindView(R.id.tv_select_all_tag)
    TextView tvSelectAllTag;
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.ll_search_hint)
    LinearLayout llSearchHint;

    private WorkerListAdapter adapter;

    private int textDefaultColor;
    private int textBlueColor;

    /**
     * page is the next page number to request and grows only after a non-empty response. nextPage
     * holds the server's next value; it starts non-empty so the first pull can load, and an empty
     * value means the last page was reached.
     */
    private int page = 1;
    private int pageSize = 20;
    private String nextPage = "nextPage";
    private String search = "";

    private String month;
    private int teamId;

    /**
     * Handed to the adapter by reference, so clearing or appending here changes what the adapter
     * shows once it is notified.
     */
    private List<PaybillListEntity.ResultsBean> listData = new ArrayList<>();
    /** 当前数据接口使用量 */
    private int thisTimeUseSize = 0;

    public static void open(Activity context, int teamId, String billingMonth, ArrayList<Integer> beforeSelectedIds) {
        Intent intent = new Intent(context, WorkerListActivity.class);
        intent.putExtra("intent_01", teamId);
        intent.putExtra("intent_02", billingMonth);
        intent.putExtra("intent_03", beforeSelectedIds);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        ToolbarUtils.initToolbar(this, "新增工人", true);

        // If the team extra is missing, teamId stays at -1 and is still sent as the team filter.
        teamId = getIntent().getIntExtra("intent_01", -1);
        month = getIntent().getStringExtra("intent_02");
        try {
            // Replaces the excluded ids with the passed list; any failure while reading or copying
            // it is logged and leaves the list as it was.
            Serializable serializable = getIntent().getSerializableExtra("intent_03");
            if (serializable instanceof ArrayList) {
                ArrayList temp = (ArrayList) serializable;
                if (!beforeSelectedIds.isEmpty()) {
                    beforeSelectedIds.clear();
                }
                beforeSelectedIds.addAll(temp);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box sends an empty search and shows the hint; otherwise the raw text is
                // sent.
                if (TextUtils.isEmpty(s)) {
                    search = "";
                    llSearchHint.setVisibility(View.VISIBLE);
                } else {
                    search = s.toString();
                    llSearchHint.setVisibility(View.GONE);
                }

                // Dropping the loaded rows also drops their selection flags, so the count and the
                // select-all mark are reset before the first page of the new query is requested.
                if (!listData.isEmpty()) {
                    listData.clear();
                }
                llEmptyView.setVisibility(View.GONE);
                page = 1;

                updateSelectedCountView(0);
                updateSelectAllStatus(false);
                getPayBillList(TYPE_NEW);
            }
        });

        textDefaultColor = getResources().getColor(R.color.text_default_color);
        textBlueColor = getResources().getColor(R.color.text_blue);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkerListAdapter(this, listData);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullToBottomListener(() -> {
            // An empty nextPage means there are no more pages, so the pull only stops the loading
            // indicator and shows a toast.
            if (TextUtils.isEmpty(nextPage)) {
                recyclerView.setLoading(false);
                showToastMessage("加载完成");
            } else {
                getPayBillList(TYPE_LOAD_MORE);
            }
        });

        adapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) {
                return;
            }
            // Counts the selected loaded rows and adds the ids passed in. For example, 150 earlier
            // ids plus 50 selected rows reach 200, so the click shows the limit toast and changes
            // nothing.
            int selectedCount = Observable.fromIterable(listData).filter(PaybillListEntity.ResultsBean::selected).toList().blockingGet().size();
            if ((beforeSelectedIds.size() + selectedCount) >= 200) {
                countOutSize();
                return;
            }

            PaybillListEntity.ResultsBean resultsBean = listData.get(position);
            // Only workers with a signed contract toggle; for any other row the count is still
            // written back unchanged.
            if (listData.get(position).isContract_signed()) {
                if (resultsBean.selected()) {
                    listData.get(position).setSelected(false);
                    selectedCount--;
                } else {
                    listData.get(position).setSelected(true);
                    selectedCount++;
                }
                adapter.notifyDataSetChanged();
            }
            updateSelectedCountView(selectedCount);
        });

        // Posting to a Handler created on the main thread runs the first load after initView() has
        // returned, on a later pass of the main message loop.
        new Handler().post(() -> getPayBillList(TYPE_NEW));

        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // When the back key is released while the search box has focus, the list is laid out
            // again; returning false lets the key go on to its normal handling.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                recyclerView.requestLayout();
            }
            return false;
        });
    }

    /**
     * 获取工资单工人列表
     *
     * @param type  0：新页面 1：刷新  2：加载更多  3：预加载
     */
    private void getPayBillList(final int type) {
        if (type == TYPE_NEW) {
            // 0：新页面
            page = 1;
            showRoundProgressDialog();
        }

        // thisTimeUseSize counts the rows kept by one user-started load plus the follow-up
        // requests it chains, so it restarts at 0 only for NEW and LOAD_MORE; REFRESH and PRE_LOAD
        // keep adding to it.
        if ((type == TYPE_NEW) || (type == TYPE_LOAD_MORE)) {
            // 0：新页面  2：加载更多
            thisTimeUseSize = 0;
        }

        // Sends 'SID ' plus the session id, with page, size, search text, month, team and current
        // project id. The call runs on the IO scheduler and its result is handled on the main
        // thread.
        AppClient.getApiStores().paybillList("SID " + AppDataCache.getUserInfo().getSid(), page, pageSize, search, month, teamId, AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PaybillListEntity>() {
                    @Override
                    protected void onErrorResponse(String message) {
                        // An error ends whichever indicator the request type started and shows the
                        // server's message; this handler leaves page and listData as they are.
                        if ((type == TYPE_NEW) || (type == TYPE_REFRESH)) {
                            // 0：新页面  1：刷新
                            closeRoundProgressDialog();
                        } else if ((type == TYPE_LOAD_MORE) || (type == TYPE_PRE_LOAD)) {
                            // 2：加载更多  3：预加载
                            recyclerView.setLoading(false);
                        }

                        showToastMessage(message);
                    }

                    @Override
                    protected void onSuccessResponse(PaybillListEntity entity) {
                        // Stored even when the page is empty, so the pull-to-bottom listener
                        // always sees the latest value.
                        nextPage = entity.getNext();
                        if ((entity.getResults() != null) && (!entity.getResults().isEmpty())) {
                            page++;
                            List<PaybillListEntity.ResultsBean> temp;
                            if (!beforeSelectedIds.isEmpty()) {
                                // Rows whose id is among the earlier-selected ids are dropped
                                // before they reach the list.
                                temp = new ArrayList<>(Observable.fromIterable(entity.getResults()).filter(bean -> !beforeSelectedIds.contains(bean.getId())).toList().blockingGet());
                            } else {
                                temp = new ArrayList<>(entity.getResults());
                            }
                            listData.addAll(temp);
                            adapter.notifyDataSetChanged();

                            thisTimeUseSize += temp.size();
                            // 本页有已选过的工人被过滤掉且数量不足一页时，继续请求下一页补足
                            if (((entity.getResults().size() - temp.size()) != 0) && (thisTimeUseSize < pageSize)  && (!TextUtils.isEmpty(nextPage))) {
                                // The follow-up keeps the same kind of indicator: NEW chains as
                                // REFRESH so the dialog closes at the end, and LOAD_MORE chains as
                                // PRE_LOAD so the pull indicator stops.
                                if ((type == TYPE_NEW) || (type == TYPE_REFRESH)) {
                                    getPayBillList(TYPE_REFRESH);
                                } else if ((type == TYPE_LOAD_MORE) || (type == TYPE_PRE_LOAD)) {
                                    getPayBillList(TYPE_PRE_LOAD);
                                }
                            } else {
                                // The chain ends here, so the counter is reset and the next
                                // user-started load counts from 0.
                                thisTimeUseSize = 0;

                                if ((type == TYPE_NEW) || (type == TYPE_REFRESH)) {
                                    // 0：新页面  1：刷新
                                    closeRoundProgressDialog();
                                } else if ((type == TYPE_LOAD_MORE) || (type == TYPE_PRE_LOAD)) {
                                    // 2：加载更多  3：预加载
                                    recyclerView.setLoading(false);
                                }

                                checkShowEmptyView();
                            }
                        } else {
                            // page still being 1 means the first page of this query came back
                            // empty (for example, a search with no match), so any rows left over
                            // are cleared before the empty view is checked.
                            if (page == 1) {
                                if (!listData.isEmpty()) {
                                    listData.clear();
                                }
                                adapter.notifyDataSetChanged();
                            }

                            if ((type == TYPE_NEW) || (type == TYPE_REFRESH)) {
                                // 0：新页面  1：刷新
                                closeRoundProgressDialog();
                            } else if ((type == TYPE_LOAD_MORE) || (type == TYPE_PRE_LOAD)) {
                                // 2：加载更多  3：预加载
                                recyclerView.setLoading(false);
                            }

                            checkShowEmptyView();
                        }
                    }
                });
    }

    /**
     * Shows the empty view only when no rows are loaded; it is called once a load and any requests
     * it chained have finished.
     */
    private void checkShowEmptyView() {
        if (listData.isEmpty()) {
            llEmptyView.setVisibility(View.VISIBLE);
        } else {
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.ll_select_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                // 可选的全部都选中
                int selectableCount = Observable.fromIterable(listData).filter(bean -> (!bean.selected()) && (bean.isContract_signed())).toList().blockingGet().size();
                int selectedCount;
                if (selectableCount == 0) {
                    // 可选择的工人全部选中了，点击全不选
                    Observable.fromIterable(listData).filter(PaybillListEntity.ResultsBean::selected).subscribe(bean -> bean.setSelected(false));
                    updateSelectAllStatus(false);
                    selectedCount = 0;
                } else {
                    // 可选择的工人没有全部选中，点击全选
                    updateSelectAllStatus(true);
                    selectedCount = Observable.fromIterable(listData).filter(PaybillListEntity.ResultsBean::selected).toList().blockingGet().size();
                    if ((beforeSelectedIds.size() + selectedCount) >= 200) {
                        countOutSize();
                        return;
                    }
                    // Selects signed rows in list order and stops with the limit toast as soon as
                    // earlier ids plus selections reach 200; 190 earlier ids and 5 selected rows
                    // allow 5 more before it stops.
                    for (PaybillListEntity.ResultsBean bean : listData) {
                        if ((!bean.selected()) && (bean.isContract_signed())) {
                            bean.setSelected(true);
                            selectedCount++;
                        }
                        if ((beforeSelectedIds.size() + selectedCount) >= 200) {
                            countOutSize();
                            return;
                        }
                    }
                }

                updateSelectedCountView(selectedCount);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:
                // Only rows from listData are sent; the earlier-selected ids are not part of the
                // event.
                ArrayList<PaybillListEntity.ResultsBean> selectedList = new ArrayList<>(Observable.fromIterable(listData).filter(PaybillListEntity.ResultsBean::selected).toList().blockingGet());
                EventBus.getDefault().post(new SelectWorkerCompleteEvent(selectedList));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the select-all icon and text colour; the caller sets the row flags.
     */
    private void updateSelectAllStatus(boolean isSelected) {
        if (isSelected) {
            // 全选
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_selected);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            // 全不选
            imgSelectAllTag.setImageResource(R.mipmap.radio_btn_non);
            tvSelectAllTag.setTextColor(getResources().getColor(R.color.text_default_color));
        }
    }

    private void countOutSize() {
        showToastMessage("工资单最多可添加200人");
    }

    /**
     * 更新已选中数量
     */
    private void updateSelectedCountView(int count) {
        // The count passed in covers only rows on this screen, not the earlier-selected ids; zero
        // uses the default colour and any other value uses blue.
        if (count == 0) {
            tvSelectedCount.setText("已选择：0人");
            tvSelectedCount.setTextColor(textDefaultColor);
        } else {
            tvSelectedCount.setText(String.format("已选择：%s人", count));
            tvSelectedCount.setTextColor(textBlueColor);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_list;
    }
}
