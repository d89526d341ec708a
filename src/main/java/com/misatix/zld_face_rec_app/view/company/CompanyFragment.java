/*
 * Company tab screen: one RecyclerView backed by CompanyAdapter, filled through CompanyPresenter
 * with the cached user's company data and then trimmed by permissions. Permission lists arrive
 * either from AppDataCache after the data is flushed in, or through PermissionDataChangedEvent on
 * EventBus; both go through updateMenuList, which turns permission ids into flags, stores two
 * announcement flags in Constants and removes icons from the adapter. Icon taps open activities,
 * and tapping a project row stores the chosen project in AppDataCache and posts OnlyChangeProject.
 * The EventBus registration made in initViews is released in onDestroyView.
 */
package com.misatix.zld_face_rec_app.view.company;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.PermissionDataChangedEvent;
import com.misatix.zld_face_rec_app.model.company.AbsProject;
import com.misatix.zld_face_rec_app.model.company.ProjectItem;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.presenter.company.CompanyPresenter;
import com.misatix.zld_face_rec_app.presenter.company.ICompanyContracts;
import com.misatix.zld_face_rec_app.util.Constants;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementInformActivity;
import com.misatix.zld_face_rec_app.view.companyboard.CompanyBoardActivity;
import com.misatix.zld_face_rec_app.view.companygeneral.CompanyGeneralActivity;
import com.misatix.zld_face_rec_app.view.netdisk.NetDiskListActivity;
import com.misatix.zld_face_rec_app.view.whitelist.NavigateManagerActivity;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyFragment extends BaseAnalyticsWebSocketFragment implements ICompanyContracts.View {
    private RecyclerView mRecycleView;
    private ICompanyContracts.Presenter mPresenter;
    private CompanyAdapter mCompanyAdapter;


    /**
     * Socket messages are not handled on this screen.
     */
    @Override
    protected void onProcessedMessage(String mMsg, CommonEntity<String> entity) {

    }

    /**
     * Delivered on the main thread, so the adapter refresh in updateMenuList runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionDataChangedEvent(PermissionDataChangedEvent event) {
        updateMenuList(event.getPermissionMenuList());
    }

    /**
     * Only entries with isChecked true count. Example: ids 2 (checked) and 75 (unchecked) set only
     * the company-profile flag, so the board, personnel, blacklist, announcement and standing-book
     * icons are removed.
     */
    private void updateMenuList(ArrayList<PermissionMenu> dataList) {
        boolean hallwayCompanyLookComapny = false;
        boolean hallwayCompanyBoard = false;
        boolean hasPersonnelManage = false;
        boolean hasAnnouncementLook = false;
        boolean hasAnnouncementAddDelete = false;
        boolean hallwayStandingbook = false;
        // dataList must not be null: flushData checks it, but the event path passes the event's
        // list straight through.
        for (PermissionMenu permissionMenu : dataList) {
            if (permissionMenu.isChecked()) {
                switch (permissionMenu.getPermission_id()) {
                    //公司概况
                    case 1:
                    case 2:
                    case 3:
                        hallwayCompanyLookComapny = true;
                        break;
                    //公司一览
                    case 75:
                        hallwayCompanyBoard = true;
                        break;
                    //人员管理
                    case 76:
                    case 77:
                        hasPersonnelManage = true;
                        break;
                    //新增/删除公告权限 82  公告查看 81
                    case 82:
                        hasAnnouncementAddDelete = true;
                        break;
                    case 81:
                        hasAnnouncementLook = true;
                        break;
                    //台帐
                    case 83:
                        hallwayStandingbook = true;
                        break;
                }
            }
        }
        // These two flags are stored in Constants even when the adapter is not yet created.
        Constants.HAS_LOOK_ = hasAnnouncementLook;
        Constants.HAS_ANNOUNCEMENT_ADD_DELETE = hasAnnouncementAddDelete;
        if (mCompanyAdapter != null) {
            // The blacklist flag is always false here, so the blacklist icon is removed whenever
            // this runs on loaded data.
            mCompanyAdapter.updateLabItem(hallwayCompanyLookComapny,
                    hallwayCompanyBoard,
                    hasPersonnelManage,
                    false,
                    hasAnnouncementLook,
                    hallwayStandingbook
            );
        }
    }


    /**
     * The Android framework needs a public no-argument constructor to recreate the fragment.
     */
    public CompanyFragment() {

    }

    public static CompanyFragment newInstance() {
        CompanyFragment fragment = new CompanyFragment();
        return fragment;
    }
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Registering here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mRecycleView = view.findViewById(R.id.recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // The adapter starts with no list; its rows come in later through flushData.
        mCompanyAdapter = new CompanyAdapter(getContext(), null, -1);
        mRecycleView.setAdapter(mCompanyAdapter);
        mPresenter = new CompanyPresenter(getContext(), this);
        // Requests company data for the company id of the cached user.
        mPresenter.getCompanyData(AppDataCache.getUserInfo().getCompany_id());
        mCompanyAdapter.addOnAppLabClickListener(new CompanyAdapter.OnAppLabClickListener() {
            @Override
            public void onCompanyprofileClick() {//公司概况
                CompanyGeneralActivity.startActivity(getContext());
            }

            @Override
            public void onCompanylookClick() {//公司一览
                CompanyBoardActivity.StartActivity(getContext());
            }

            @Override
            public void onPersonnelClick() {//人员管理
                NavigateManagerActivity.start(getContext());
            }

            @Override
            public void onBlacklistClick() {//黑名单
                // The blacklist entry opens the same screen as personnel management.
                NavigateManagerActivity.start(getContext());
            }

            @Override
            public void onAnnouncement() {//公告
                AnnouncementInformActivity.startActivitys(getContext(), AnnouncementInformActivity.class);
            }

            @Override
            public void onStandingbookClick() {//台帐
                // The second argument is passed as null.
                NetDiskListActivity.startActivity(getContext(), null);
            }
        });
        mCompanyAdapter.addOnProjectItemListener(new CompanyAdapter.OnProjectItemListener() {
            @Override
            public void onProjectItemClick(ProjectItem projectItem) {
                // The toast is shown before the check, so the same message appears whether or not
                // the project changed.
                ToastUtils.showToast("工程切换成功!");
                // A different project is stored in the cache, and the last modify time is cleared;
                // the event then carries check=true (constructor order is change, check).
                if (AppDataCache.getProjectBean().getId() != projectItem.projectsBean.getId()) {//工程id不同
                    AppDataCache.setProjectBean(projectItem.projectsBean);
                    //清空数据更新的时间
                    AppDataCache.UserConfigCache.setLastModifyTime("");
                    EventBus.getDefault().post(new OnlyChangeProject(true, true));
                } else {//同一个工程
                    // The same project posts check=false, and change is true in both cases.
                    EventBus.getDefault().post(new OnlyChangeProject(true, false));
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without unregistering, EventBus would keep delivering events to the destroyed view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void flushData(List<AbsProject> absProjects) {
        // Permissions are applied after the list is added, because updateLabItem can only trim a
        // tab item that is already in the adapter.
        mCompanyAdapter.addList(absProjects);
        ArrayList<PermissionMenu> dataList = AppDataCache.getPermissionMenuList();
        if (dataList != null) {
            updateMenuList(dataList);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        // Uses a shared layout that holds only the recycleView.
        return R.layout.common_recycleview;
    }

    @Override
    protected void initView() {

    }
}
