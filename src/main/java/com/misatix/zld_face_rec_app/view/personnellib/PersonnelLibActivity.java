/*
 * Shows the personnel list in a pull-to-refresh RecyclerView and filters it by project,
 * nationality, age range and a name search. Each filter control updates one of the filter fields,
 * then asks the presenter for the first page with all of them, so the filters combine. Pulling
 * down and the search box's close button also load the first page, while pulling up asks for the
 * next one. The presenter answers through flushSearchData, which reads mLoadingMore to choose
 * between replacing and appending, and through stopRefreshAndLoad. Tapping a row opens
 * PersonDetailActivity with that row's item.
 */
package com.misatix.zld_face_rec_app.view.personnellib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.presenter.personnellib.IpersonnelLibContracts;
import com.misatix.zld_face_rec_app.presenter.personnellib.PersonnelLibPresenter;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.persondetail.PersonDetailActivity;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;
import com.misatix.zld_face_rec_app.widget.customsearch.DlSearchView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 人员库页面
 */
@Deprecated
public class PersonnelLibActivity extends BaseAnalyticsActivity implements IpersonnelLibContracts.View, OnRefreshListener, OnLoadMoreListener {

    private FrameLayout mViewToolbar;
    private ImageView mToolbarBackImg;
    private TextView mToolbarTitleTv;
    private TextView mToolbarRightTv;
    private SearchAnchorView mAnchorSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    private PersonnelAdapter mPersonnelAdapter;
    private IpersonnelLibContracts.Presenter mPresenter;
    /**
     * The filter fields from here to projectId are sent together with every search call. Each
     * starts as null, and nationality, projectId and both age bounds are set back to null when
     * their "all" choice is picked.
     */
    private String realname;
    private String start_age;
    private String end_age;
    private String nationality;
    private String projectId;
    /**
     * True while the latest request is a load-more, false once a first-page request is started.
     */
    private boolean mLoadingMore = false;

    private SelectTimeLineView mSelectProjectStore;
    /**
     * Selector dialogs are built on first use and then kept, so each list and its confirm listener
     * are set up only once per activity instance.
     */
    private MultiSelectorDialog mProjectSelector;
    private MultiSelectorDialog mminzhuSelector;
    private MultiSelectorDialog mAgeSelector;
    private SelectTimeLineView mSelectMinzhuStore;
    private SelectTimeLineView mSelectAgeStore;
    private DlSearchView mdlSearchView;

    /**
     * Starts this screen from the given context with an Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonnelLibActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personnellib;
    }

    /**
     * The presenter is created before any listener that calls it can fire, which includes the
     * autoRefresh at the end of this method.
     */
    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.personal_lib), true);
        mPresenter = new PersonnelLibPresenter(this);

        mdlSearchView = ((DlSearchView) findViewById(R.id.dlSearchView));
        mToolbarBackImg = (ImageView) findViewById(R.id.img_toolbar_back);
        mToolbarTitleTv = (TextView) findViewById(R.id.tv_toolbar_title);
        mToolbarRightTv = (TextView) findViewById(R.id.tv_toolbar_right);
        mViewToolbar = (FrameLayout) findViewById(R.id.toolbar_view);
        mAnchorSearch = (SearchAnchorView) findViewById(R.id.search_anchor);
        mSelectProjectStore = (SelectTimeLineView) findViewById(R.id.store_select_project);
        mSelectMinzhuStore = (SelectTimeLineView) findViewById(R.id.store_select_minzhu);
        mSelectAgeStore = (SelectTimeLineView) findViewById(R.id.store_select_age);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecycleView = (RecyclerView) findViewById(R.id.recyclerView);


        // This activity handles both pull gestures itself, through onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data and stays empty until the first flushSearchData call
        // fills it.
        mRecycleView.setAdapter(mPersonnelAdapter = new PersonnelAdapter(this, null, 0));


        // These default tips are replaced by the chosen label once the matching dialog is
        // confirmed.
        mSelectProjectStore.setTip("工程");
        mSelectProjectStore.setTipSize(13f);

        mSelectMinzhuStore.setTip("民族");
        mSelectMinzhuStore.setTipSize(13f);

        mSelectAgeStore.setTip("年龄");
        mSelectAgeStore.setTipSize(13f);

        mSelectProjectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showProjectDialog();
            }
        });

        mSelectMinzhuStore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showMinzhuDialog();
            }
        });

        mSelectAgeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showAgeDialog();
            }
        });

        mPersonnelAdapter.addOnListItemClockListener(new PersonnelAdapter.OnListItemClockListener() {
            @Override
            public void onCLick(PersonnelItem personnelItem) {
                PersonDetailActivity.startActivity(PersonnelLibActivity.this, personnelItem);
            }
        });
        // Both callbacks clear mLoadingMore before searching, so the answer replaces the list
        // rather than being appended to it.
        mdlSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only drops focus and does not reload the list.
                if (!TextUtils.isEmpty(query)) {
                    realname = query;
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
                mdlSearchView.clearFocus();
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including deleting the text down to empty, reloads the first
                // page with the new name filter. Returning false lets SearchView carry out its
                // default action.
                realname = newText;
                mLoadingMore = false;
                mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                return false;
            }
        });


        // Clearing the search box also reloads the list
        TextView textView = (TextView) mdlSearchView.findViewById(R.id.search_src_text);
        ImageView textViewSearchCloseBtn = (ImageView) mdlSearchView.findViewById(R.id.search_close_btn);
        // The handler is attached only if the close button is clickable at the time initView runs.
        if (textViewSearchCloseBtn.isClickable()) {
            textViewSearchCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mdlSearchView.clearFocus();
                    textView.setText(null);
                    // autoRefresh triggers onRefresh, so the reload uses all the current filter
                    // fields.
                    mRefreshLayout.autoRefresh();
                }
            });
        }


        // The initial load: autoRefresh shows the refresh header and fires onRefresh for the first
        // page.
        mRefreshLayout.autoRefresh();
    }



    /**
     * Opens a single-choice dialog over the nationality_list array. Confirming puts the chosen
     * label in the tip, turns it into the nationality filter and reloads the first page.
     */
    private void showMinzhuDialog() {
        if (mminzhuSelector == null) {
            mminzhuSelector = new MultiSelectorDialog(PersonnelLibActivity.this).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);

            // The list keeps the array's order, so the selected position indexes straight into it.
            final List<String> list = Arrays.asList(getResources().getStringArray(R.array.nationality_list));
            mminzhuSelector.setFirstList(list);

            mminzhuSelector.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    int index = mminzhuSelector.getFirstSelectPosition();
                    mSelectMinzhuStore.setTip(list.get(index));
                    changeNational(list.get(index));
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
            });
        }
        mminzhuSelector.show();
        VdsAgent.showDialog((Dialog) mminzhuSelector);
    }

    /**
     * Maps a label to the nationality filter. The two listed labels become their shorter forms,
     * "全部" clears the filter to null, and any other label, including ones added to the array
     * later, becomes "其他".
     */
    private void changeNational(String s) {
        if (TextUtils.equals(s, "汉族")) {
            nationality = "汉";
        } else if (TextUtils.equals(s, "回族")) {
            nationality = "回";
        } else if (TextUtils.equals(s, "全部")) {
            nationality = null;
        } else {
            nationality = "其他";
        }
    }

    /**
     * Opens a single-choice dialog over the age_list array. Confirming passes the position, not
     * the label, to changeAge, so the order of age_list must match the index branches there.
     */
    private void showAgeDialog() {

        if (mAgeSelector == null) {
            mAgeSelector = new MultiSelectorDialog(PersonnelLibActivity.this).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            final List<String> list = new ArrayList<>();
            for (String string : getResources().getStringArray(R.array.age_list)) {
                list.add(string);
            }
            mAgeSelector.setFirstList(list);

            mAgeSelector.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    int index = mAgeSelector.getFirstSelectPosition();
                    mSelectAgeStore.setTip(list.get(index));
                    changeAge(index);
                    mLoadingMore = false;
                    mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
                }
            });
        }
        mAgeSelector.show();
        VdsAgent.showDialog((Dialog) mAgeSelector);
    }

    /**
     * Builds the choices from AppDataCache.getProjectList() only when the dialog is first created.
     * Projects added to the cache afterwards do not show up in this activity instance.
     */
    private void showProjectDialog() {
        if (mProjectSelector == null) {
            mProjectSelector = new MultiSelectorDialog(PersonnelLibActivity.this).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            final List<String> list = new ArrayList<>();
            final ArrayList<ProjectEntity.ProjectsBean> projectList = AppDataCache.getProjectList();
            // The localized "all" entry takes position 0, ahead of the projects in cache order.
            list.add(getResources().getString(R.string.all));
            for (ProjectEntity.ProjectsBean bean : projectList) {
                list.add(bean.getName());
            }
            mProjectSelector.setFirstList(list);

            mProjectSelector.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    int index = mProjectSelector.getFirstSelectPosition();
                    // Long names are cut short for the tip: a 10-character name becomes its first
                    // 5 characters plus "...", 8 characters in all. A 7-character name is shown
                    // whole.
                    if (list.get(index).length() > 7) {
                        mSelectProjectStore.setTip(list.get(index).substring(0, 5) + "...");
                    } else {
                        mSelectProjectStore.setTip(list.get(index));
                    }
                    // Position 0 is the "all" entry, so project entries are shifted by one
                    if (index != 0) {
                        // For example, position 3 reads projectList.get(2), and its id is turned
                        // into a String by concatenation.
                        projectId = projectList.get(index - 1).getId() + "";
                    } else {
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
     * Maps the age dialog position to the two bounds, sent as strings. Position 0 clears both, 1
     * gives 18 and 29, 2 gives 30 and 39, 3 gives 40 and 49, 4 gives 50 and 55, and 5 gives 56 and
     * 99. Any other position leaves both bounds as they were.
     */
    private void changeAge(int index) {
        if (index == 0) {
            start_age = null;
            end_age = null;
        } else if (index == 1) {
            start_age = String.valueOf(18);
            end_age = String.valueOf(29);
        } else if (index == 2) {
            start_age = String.valueOf(30);
            end_age = String.valueOf(39);
        } else if (index == 3) {
            start_age = String.valueOf(40);
            end_age = String.valueOf(49);
        } else if (index == 4) {
            start_age = String.valueOf(50);
            end_age = String.valueOf(55);
        } else if (index == 5) {
            start_age = String.valueOf(56);
            end_age = String.valueOf(99);
        }
    }

    @Override
    public void flushSearchData(List<PersonnelItem> list) {
        // A load-more answer is appended. Every other answer, including refresh and filter
        // changes, replaces the list.
        if (mLoadingMore) {
            mPersonnelAdapter.addList(list);
        } else {
            mPersonnelAdapter.setList(list);
        }
    }

    /**
     * Ends both animations whichever one is running, so the presenter can make this single call
     * after either kind of request.
     */
    @Override
    public void stopRefreshAndLoad() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mLoadingMore = false;
        mPresenter.search(true, nationality, projectId, realname, start_age, end_age);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mLoadingMore = true;
        mPresenter.search(false, nationality, projectId, realname, start_age, end_age);
    }
}
