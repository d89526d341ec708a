/*
 * Shows a paged list of the current project's employees. When started with the boolean extra
 * intent_02 set to true, it returns the tapped employee's real name and user id to the caller.
 * initView binds views, wires the adapter to the shared listData list and the pull-to-bottom
 * listener, then loads the first page. getEmployeeList requests 20 rows at a time using the cached
 * project id and session id, appends the results, and advances page only when a non-empty page
 * arrives. The page counter and listData are shared by the first load and every later
 * pull-to-bottom load.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.worker.EmployeeEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.inspect.adapter.EmployeeSelectAdapter;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.common.OnRecyclerItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择整改人
 */
public class EmployeeSelectActivity extends BaseAnalyticsActivity{
    /**
     * Request code callers pass to startActivityForResult; InspectAddActivity checks for it in
     * onActivityResult.
     */
    public static int REQUEST_EMPLOYEE = 2000;
    /**
     * Sent as the result code instead of RESULT_OK when an employee is picked, so callers must
     * compare against this value.
     */
    public static int REQUEST_EMPLOYEE_RESULT = 3000;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.fl_bottom_btn)
    FrameLayout flBottomBtn;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    private EmployeeSelectAdapter adapter;
    /**
     * Next page to request, starting at 1. Page 1 means a fresh load that clears the list and
     * shows the blocking progress dialog.
     */
    private int page = 1;

    /**
     * The adapter is given this same list, which is why it is cleared and appended in place rather
     * than replaced.
     */
    private List<EmployeeEntity.ResultsBean> listData= new ArrayList<EmployeeEntity.ResultsBean>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择整改人", true);
        adapter = new EmployeeSelectAdapter(this,listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Reaching the bottom requests whatever page holds, which is already one past the last
        // non-empty page.
        recyclerView.setOnPullToBottomListener(this::getEmployeeList);
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //返回
                if(getIntent().getBooleanExtra("intent_02",false)){
                    Intent intent = new Intent();
                    intent.putExtra("intent_01",listData.get(position).getRealname());
                    intent.putExtra("intent_02",listData.get(position).getUser_id());
                    // intent_01 carries the real name and intent_02 the user id; the caller reads
                    // both in onActivityResult.
                    setResult(REQUEST_EMPLOYEE_RESULT,intent);
                    finish();
                }

            }
        });
        // The response is delivered later on the main thread, so the empty tip and image set below
        // are in place before any result is shown.
        getEmployeeList();
        emptyView.setEmptyTip("暂无职员");
        emptyView.setEmptyImage(R.mipmap.no_employee);
        // The layout's bottom button is not used on this screen.
        flBottomBtn.setVisibility(View.GONE);
    }

    private void getEmployeeList() {
        // Only page 1 resets the list and shows the dialog; later pages append and rely on the
        // list's own loading state.
        if (page == 1) {
            resetData();
            showRoundProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        // The project id comes from the cached project, the page number from page, and the page
        // size is fixed at 20.
        params.put("project_id", AppDataCache.getProjectBean().getId()+"");
        params.put("page", page + "");
        params.put("page_size", "20");
        // The session id is prefixed with "SID " as the first argument. The call runs on the io
        // scheduler and its callbacks return on the main thread, so views can be touched there.
        AppClient.getApiStores().getEmployeeList("SID " + AppDataCache.getUserInfo().getSid(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<EmployeeEntity>() {
                    @Override
                    protected void onErrorResponse(String msg, int code) {
                        // Each path closes the indicator it opened: the progress dialog for page
                        // 1, the list's loading state for later pages.
                        if (page == 1) {
                            closeRoundProgressDialog();
                        } else {
                            recyclerView.setLoading(false);
                        }
                        // Code 404 ends the load silently; any other error shows the server
                        // message.
                        if (code != 404) {
                            showToastMessage(msg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(EmployeeEntity result) {
                        if (page == 1) {
                            closeRoundProgressDialog();
                        } else {
                            recyclerView.setLoading(false);
                        }

                        // page advances only on a non-empty result. For example, if page 2 returns
                        // 20 rows, page becomes 3. If page 3 then comes back empty, page stays 3,
                        // so the next pull asks for page 3 again.
                        if (null != result && null != result.getResults() && !result.getResults().isEmpty()) {
                            page++;
                            listData.addAll(result.getResults());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty state appears only when nothing has been loaded at all, not
                        // when a later page is empty.
                        if (listData.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            llEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            llEmptyView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void resetData() {
        // Clearing the shared list and notifying keeps the adapter from showing stale rows while
        // page 1 reloads.
        if (!listData.isEmpty()) {
            listData.clear();
        }
        adapter.notifyDataSetChanged();
    }

}
