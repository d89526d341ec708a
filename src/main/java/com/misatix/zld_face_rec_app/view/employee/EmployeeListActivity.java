/*
 * Shows a paged list of employees for the cached current project, 20 per request, and appends each
 * new page when the user pulls to the bottom. The search anchor opens a SearchLayout that is
 * created on first use. Choosing an option there restarts from page 1 with a name keyword, and
 * clearing the anchor restarts with no keyword. The listeners and the network callbacks share
 * page, listData, searchData and requestSeq, and each page-1 load starts a new requestSeq
 * generation so that late replies from an older generation leave the list alone. If the launching
 * intent carries "intent_02" as true, tapping a row returns that employee's name and user id as
 * the result instead of opening the detail screen.
 */
package com.misatix.zld_face_rec_app.view.employee;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.SimpleListAdapter;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.model.worker.EmployeeEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.common.OnRecyclerItemClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class EmployeeListActivity extends BaseAnalyticsActivity {
    /**
     * Static join point for initView, built once in the static block and passed to the analytics
     * aspect on every initView.
     */
    private static final JoinPoint.StaticPart INIT_VIEW_JOIN_POINT;
    /**
     * Used as the result code given to setResult when an employee is picked, so a caller must
     * check resultCode against 3000.
     */
    private int REQUEST_EMPLOYEE_RESULT = 3000;
    private SimpleListAdapter<EmployeeEntity.ResultsBean> adapter;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.fl_bottom_btn)
    FrameLayout flBottomBtn;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    /**
     * Next page to request. It rises only after a non-empty page arrives, and search or clear
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Rows the adapter was built over; each change here is followed by notifyDataSetChanged.
     */
    private List<EmployeeEntity.ResultsBean> listData = new ArrayList<>();
    private SearchLayout mSearchLayout;
    /**
     * Current search option; null means the list is not filtered.
     */
    private SearchListEntity searchData;
    /**
     * Generation counter for page-1 loads. If a search starts generation 2 while generation 1 is
     * pending, the generation 1 reply closes its dialog but does not touch the list.
     */
    private int requestSeq;

    //initView 执行时的埋点切入点
    static {
        Factory factory = new Factory("EmployeeListActivity.java", EmployeeListActivity.class);
        INIT_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.employee.EmployeeListActivity",
                        "", "", "", "void"), 74);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_or_employee_list;
    }

    @Override
    protected void initView() {
        //友盟事件统计
        JoinPoint point = Factory.makeJP(INIT_VIEW_JOIN_POINT, this, this);
        // Reports the analytics event by hand with the prebuilt join point before any view work.
        UmengEventAgentAspectJ.aspectOf().employeeManager(point);
        // Must run before any @BindView field is used, because those fields stay null until
        // binding.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "职员管理", true);
        adapter = new SimpleListAdapter<EmployeeEntity.ResultsBean>(this, listData);
        ll_state.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Requests whatever page holds, which the last successful reply already advanced.
        recyclerView.setOnPullToBottomListener(() -> {
            getEmployeeList();
        });
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps that come too quickly after the previous one.
                if (isFastClick()) {
                    return;
                }
                // Picker mode: "intent_02" set to true on the launching intent.
                if (getIntent().getBooleanExtra("intent_02", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_01", listData.get(position).getRealname());
                    intent.putExtra("intent_02", listData.get(position).getUser_id());
                    setResult(REQUEST_EMPLOYEE_RESULT, intent);
                    finish();
                } else {
                    EmployeeDetailActivity.open(EmployeeListActivity.this, listData.get(position));
                }
            }
        });
        //搜索框
        searchAnchor.setHint("搜索姓名");
        searchAnchor.setOnClickListener(v -> {
            // The search layout is built lazily on the first tap and reused after that.
            if (mSearchLayout == null) {
                initSearchLayout();
            }
            mSearchLayout.show();
        });
        // Clears the filter before fetching, so getEmployeeList takes the unfiltered branch from
        // page 1.
        searchAnchor.setOnClearListener(() -> {
            resetData();
            searchData = null;
            page = 1;
            getEmployeeList();
        });
        //获取职员列表
        getEmployeeList();
        //设置空白页
        emptyView.setEmptyTip("暂无职员");
        emptyView.setEmptyImage(R.mipmap.no_employee);
        flBottomBtn.setVisibility(View.GONE);
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.EMPLOYEE);
        // The lambda parameter hides the field, so this.searchData is assigned before the fetch,
        // which reads the field.
        mSearchLayout.setOptionCallback(searchData -> {
            resetData();
            page = 1;
            this.searchData = searchData;
            searchAnchor.setSearchText(this.searchData.getTitle().toString());
            getEmployeeList();
        });
    }

    /**
     * Page 1 clears the list and shows the blocking progress dialog. Later pages only stop the
     * pull-to-bottom loader. Both callbacks read the requested page to undo the matching one.
     */
    private void getEmployeeList() {
        // Page 1 means a fresh load: bump the generation so that older pending replies are
        // ignored, and empty the list.
        if (page == 1) {
            requestSeq++;
            resetData();
            showRoundProgressDialog();
        }
        // Copies the values the callbacks compare against, since search or clear can change the
        // fields before the reply arrives.
        final int requestPage = page;
        final int seq = requestSeq;
        //如果抽屉选中了筛选条件，则按所选姓名查询
        Observable<EmployeeEntity> observable;
        // Null or empty keywords both go through TextUtils.isEmpty to the unfiltered request.
        String searchKeyword = searchData != null ? searchData.getTitle().toString() : null;
        if (TextUtils.isEmpty(searchKeyword)) {
            // The unfiltered request sends project, page and a fixed page_size of 20 as a
            // parameter map.
            Map<String, String> params = new HashMap<>();
            params.put("project_id", "" + AppDataCache.getProjectBean().getId());
            params.put("page", "" + page);
            params.put("page_size", "20");
            observable = AppClient.getApiStores().getEmployeeList("SID " + AppDataCache.getUserInfo().getSid(), params);
        } else {
            // The filtered request passes the same project, page and size of 20 as positional
            // arguments, plus the keyword.
            observable = AppClient.getApiStores().getEmployeeList("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(), page, 20, searchKeyword);
        }
        // The request runs on the IO scheduler, and the callbacks come back on the main thread
        // because they touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<EmployeeEntity>() {
                    @Override
                    protected void onErrorResponse(String msg, int statusCode) {
                        if (requestPage == 1) {
                            closeRoundProgressDialog();
                        } else {
                            recyclerView.setLoading(false);
                        }
                        // A 404 status only clears the loader; any other failure also shows its
                        // message.
                        if (statusCode != 404) {
                            showToastMessage(msg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(EmployeeEntity response) {
                        if (requestPage == 1) {
                            closeRoundProgressDialog();
                        } else {
                            recyclerView.setLoading(false);
                        }
                        // The loader is undone before this check, so a stale reply still clears
                        // its own indicator.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Page advances only on a non-empty result. With pages 1 and 2 loaded,
                        // page is 3, and if page 3 comes back empty it stays 3 for the next pull.
                        if (response != null && response.getResults() != null && !response.getResults().isEmpty()) {
                            page++;
                            listData.addAll(response.getResults());
                        }
                        adapter.notifyDataSetChanged();
                        // Swaps the empty placeholder and the list depending on whether any rows
                        // are held.
                        if (listData.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            llEmptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Notifies the adapter even when the list was already empty.
     */
    private void resetData() {
        if (!listData.isEmpty())
            listData.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the search layout has been created.
        if (mSearchLayout != null) {
            mSearchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The search layout handles back first, and the activity closes only when it does not
        // consume the press.
        if (mSearchLayout == null || !mSearchLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search layout if it was ever created.
        if (mSearchLayout != null) {
            mSearchLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
