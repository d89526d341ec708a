/*
 * Shows a searchable, filterable personnel list driven by a presenter. Each user action updates
 * the shared filter fields (nationality, projectId, realname, start_age, end_age) and then calls
 * mPresenter.search with all of them. The presenter answers through flushSearchData and
 * stopRefreshAndLoad. A first-page search passes true and its result replaces the list, while a
 * load-more passes false and appends. Only mLoadingMore, set just before each search call, tells
 * flushSearchData which to do, so any new search path must set it first. The filter dialogs are
 * built on first open and then reused.
 */
package com.misatix.zld_face_rec_app.view.personnellib;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.presenter.personnellib.IpersonnelLibContracts;
import com.misatix.zld_face_rec_app.presenter.personnellib.PersonnelLibPresenter;
import com.misatix.zld_face_rec_app.view.persondetail.PersonDetailActivity;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;
import com.misatix.zld_face_rec_app.widget.customsearch.DlSearchView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonnelLibFragment extends BaseAnalyticsFragment implements IpersonnelLibContracts.View, OnRefreshListener, OnLoadMoreListener {

    private ImageView mToolbarBackImg;
    private TextView mToolbarTitleTv;
    private TextView mToolbarRightTv;
    private FrameLayout mViewToolbar;
    /**
     * 人员库搜索
     */
    private DlSearchView mdlSearchView;
    private SearchAnchorView mAnchorSearch;
    private SelectTimeLineView mSelectProjectStore;
    private SelectTimeLineView mSelectMinzhuStore;
    private SelectTimeLineView mSelectAgeStore;
    private RecyclerView mRecycleView;

    /**
     * 逻辑处理层
     */
    private IpersonnelLibContracts.Presenter mPresenter;

    private PersonnelAdapter mPersonnelAdapter;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * 筛选条件选择框
     */
    private MultiSelectorDialog mminzhuSelector;
    private MultiSelectorDialog mAgeSelector;
    private MultiSelectorDialog mProjectSelector;

    /**
     * Filter values sent with every search; null means no filter on that field. They keep their
     * value across searches, so each search combines all current filters.
     */
    private String nationality;
    private String projectId;
    private String realname;
    private String start_age;
    private String end_age;
    /**
     * True while the latest request is a load-more, false once a first-page request is started.
     */
    private boolean mLoadingMore = false;

    /**
     * The argument bundle is empty; the fragment takes no arguments.
     */
    public static PersonnelLibFragment newInstance() {
        Bundle mBundle = new Bundle();
        PersonnelLibFragment mBaseFragment = new PersonnelLibFragment();
        mBaseFragment.setArguments(mBundle);
        return mBaseFragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_personnellib;
    }

    @Override
    protected void initView() {
        // The presenter is created before any listener below can call search, and it calls back
        // into this fragment as its view.
        mPresenter = new PersonnelLibPresenter(this);
        mdlSearchView = rootView.findViewById(R.id.dlSearchView);
        mToolbarBackImg = (ImageView) rootView.findViewById(R.id.img_toolbar_back);
        mToolbarTitleTv = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        mToolbarRightTv = rootView.findViewById(R.id.tv_toolbar_right);
        mViewToolbar = rootView.findViewById(R.id.toolbar_view);
        mAnchorSearch = rootView.findViewById(R.id.search_anchor);
        mSelectProjectStore =  rootView.findViewById(R.id.store_select_project);
        mSelectMinzhuStore =  rootView.findViewById(R.id.store_select_minzhu);
        mSelectAgeStore =  rootView.findViewById(R.id.store_select_age);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecycleView = rootView.findViewById(R.id.recyclerView);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with a null list and 0; rows arrive later through flushSearchData.
        mPersonnelAdapter = new PersonnelAdapter(getActivity(),null,0);
        mRecycleView.setAdapter(mPersonnelAdapter);

        mSelectProjectStore.setTip("工程");
        mSelectProjectStore.setTipSize(13f);
        mSelectMinzhuStore.setTip("民族");
        mSelectMinzhuStore.setTipSize(13f);
        mSelectAgeStore.setTip("年龄");
        mSelectAgeStore.setTipSize(13f);
        mSelectProjectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics agent before opening the dialog;
                // the same pattern is used for every instrumented click below.
                VdsAgent.onClick(this, view);
                showProjectDialog();
            }
        });
        mSelectMinzhuStore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showMinzhuDialog();
            }
        });
        mSelectAgeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showAgeDialog();
            }
        });

        // Tapping a row opens the detail screen for that person.
        mPersonnelAdapter.addOnListItemClockListener(new PersonnelAdapter.OnListItemClockListener() {
            @Override
            public void onCLick(PersonnelItem personnelItem) {
                PersonDetailActivity.startActivity(getActivity(),personnelItem);
            }
        });

        mdlSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty submit runs no search, but the focus is still cleared so the keyboard
                // closes.
                if (!TextUtils.isEmpty(s)) {
                    PersonnelLibFragment.this.realname = s;
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
                mdlSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs a first-page search on every text change, including when the text becomes
                // empty, which sets realname to "" rather than null. Returning false lets the
                // search view handle the change as well.
                PersonnelLibFragment.this.realname = s;
                mLoadingMore = false;
                mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                return false;
            }
        });

        // Inner parts of the search view, looked up by their framework ids; textView is final so
        // the close-button listener can clear it.
        final TextView textView = mdlSearchView.findViewById(R.id.search_src_text);
        ImageView imageView = mdlSearchView.findViewById(R.id.search_close_btn);
        // The custom close handler is installed only when the close button is clickable at setup
        // time.
        if (imageView.isClickable()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    mdlSearchView.clearFocus();
                    textView.setText(null);
                    // autoRefresh starts the refresh animation and leads to onRefresh, which
                    // resets mLoadingMore and reloads the first page.
                    mRefreshLayout.autoRefresh();
                }
            });
        }

        // First data load: the list stays empty until this refresh reaches onRefresh.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 民族
     */
    private void showMinzhuDialog() {
        // The dialog and its option list are built only on first open; later opens reuse the same
        // dialog and its last selection.
        if (mminzhuSelector == null) {
            mminzhuSelector = new MultiSelectorDialog(getActivity())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);

            final List<String> list = Arrays.asList(getResources().getStringArray(R.array.nationality_list));
            mminzhuSelector.setFirstList(list);

            mminzhuSelector.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    // The selected position indexes the same list the dialog was given, so the
                    // label and the filter value come from one entry.
                    int firstSelectPosition = mminzhuSelector.getFirstSelectPosition();
                    mSelectMinzhuStore.setTip(list.get(firstSelectPosition));
                    changeNational(list.get(firstSelectPosition));
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
            });
        }
        mminzhuSelector.show();
        VdsAgent.showDialog((Dialog) mminzhuSelector);
    }

    /**
     * Maps a dialog label to the value sent to the server. "汉族" becomes "汉", "回族" becomes "回",
     * "全部" becomes null (no filter), and any other label becomes "其他".
     */
    private void changeNational(String string) {
        if(TextUtils.equals(string,"汉族")){
            nationality = "汉";
        }else if(TextUtils.equals(string,"回族")){
            nationality = "回";
        }else if(TextUtils.equals(string,"全部")){
            nationality = null;
        }else{
            nationality = "其他";
        }
    }

    //年龄
    private void showAgeDialog() {
        if (mAgeSelector == null) {
            mAgeSelector = new MultiSelectorDialog(getActivity())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);

            // Copies the age labels into a list; its positions must line up with the cases in
            // changeAge.
            final List<String> list = new ArrayList<>();
            String[] ageList = getResources().getStringArray(R.array.age_list);
            for (String category : ageList) {
                list.add(category);
            }
            mAgeSelector.setFirstList(list);

            mAgeSelector.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    int firstSelectPosition = mAgeSelector.getFirstSelectPosition();

                    mSelectAgeStore.setTip(list.get(firstSelectPosition));
                    // The position, not the label, picks the age range. For example, position 2
                    // sets start_age "30" and end_age "39".
                    changeAge(firstSelectPosition);
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
            });
        }
        mAgeSelector.show();
        VdsAgent.showDialog((Dialog) mAgeSelector);
    }

    //工程
    private void showProjectDialog() {
        if (mProjectSelector == null) {
            mProjectSelector = new MultiSelectorDialog(getActivity())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);

            final List<String> list = new ArrayList<>();
            // The dialog's names are built once, on first open, from the cached project list;
            // projects added to the cache later do not appear.
            final ArrayList<ProjectEntity.ProjectsBean> projectList = AppDataCache.getProjectList();//获取项目信息

            // Index 0 is the "all" entry, so each project sits one position later in list than in
            // projectList.
            list.add(getResources().getString(R.string.all));
            for (ProjectEntity.ProjectsBean category : projectList) {//所有项目信息循环
                list.add(category.getName());
            }
            mProjectSelector.setFirstList(list);

            mProjectSelector.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    int firstSelectPosition = mProjectSelector.getFirstSelectPosition();
                    //项目名称超过7个字符时，截取前5个字符并加省略号
                    if(list.get(firstSelectPosition).length() > 7){
                        mSelectProjectStore.setTip(list.get(firstSelectPosition).substring(0,5) + "...");
                    }else {
                        mSelectProjectStore.setTip(list.get(firstSelectPosition));
                    }

                    // Undoes the offset from the "all" entry: position 3 reads projectList.get(2).
                    // Position 0 clears the project filter.
                    if(firstSelectPosition != 0){
                        projectId = projectList.get(firstSelectPosition-1).getId()+"";
                    }else{
                        projectId = null;
                    }
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
            });
        }
        mProjectSelector.show();
        VdsAgent.showDialog((Dialog) mProjectSelector);
    }

    /**
     * Position 0 clears both bounds, and positions 1 to 5 set fixed inclusive ranges from 18 up to
     * 99. Any other position leaves the previous bounds as they were. Bounds are sent as strings.
     */
    private void changeAge(int age) {
        if(age == 0){
            start_age = null;
            end_age = null;
        }else  if(age == 1){
            start_age = String.valueOf(18);
            end_age = String.valueOf(29);
        }else  if(age == 2){
            start_age = String.valueOf(30);
            end_age = String.valueOf(39);
        }else  if(age == 3){
            start_age = String.valueOf(40);
            end_age = String.valueOf(49);
        }else  if(age == 4){
            start_age = String.valueOf(50);
            end_age = String.valueOf(55);
        }else  if(age == 5){
            start_age = String.valueOf(56);
            end_age = String.valueOf(99);
        }
    }

    @Override
    public void flushSearchData(List<PersonnelItem> personnelItemList) {
        // The same callback serves refresh, load-more and filter searches. Only a load-more
        // appends a page; every other answer replaces the whole list.
        if (mLoadingMore) {//上拉加载
            // addList appends the next page after the rows already shown; setList below discards
            // them.
            mPersonnelAdapter.addList(personnelItemList);
        }else{
            mPersonnelAdapter.setList(personnelItemList);//下拉刷新
        }

    }

    /**
     * 停止下拉刷新和上拉加载
     */
    @Override
    public void stopRefreshAndLoad() {
        // Both are finished no matter which one was active, so one callback ends whichever spinner
        // is showing.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared before the search so the answer replaces the list instead of being appended to
        // stale rows.
        mLoadingMore = false;
        mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false asks for the next page, and the result is appended.
        mLoadingMore = true;
        // Uses the same filters as the current list, so the appended page continues that result
        // set.
        mPresenter.search(false, nationality, projectId, realname, start_age, end_age);
    }
}
