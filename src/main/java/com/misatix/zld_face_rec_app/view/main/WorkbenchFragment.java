/*
 * Shows the workbench screen: a four-column grid of menu entries built from the user's permission
 * list, grouped under titles. The list is rebuilt from the cached permissions on every resume and
 * whenever a PermissionDataChangedEvent arrives. Each rebuild replaces the contents of the shared
 * menuList that the adapter displays. A RequestAggregationEvent sets the pending-approval badge,
 * and the count is also kept in a field so that later rebuilds keep it. Tapping an entry opens
 * either a native activity or a bundled web page, after throttle, network and project-finished
 * checks.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ClockPermissionEvent;
import com.misatix.zld_face_rec_app.event.PermissionDataChangedEvent;
import com.misatix.zld_face_rec_app.event.RequestAggregationEvent;
import com.misatix.zld_face_rec_app.model.main.MainMenuEntity;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.model.main.RequestAggregationEntity;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;
import com.misatix.zld_face_rec_app.widget.MainMenuLayoutManger;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkbenchFragment extends BaseAnalyticsFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Backing list owned by menuAdapter. It is only ever cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private final List<MainMenuEntity> menuList = new ArrayList<>();
    private MainMenuAdapter menuAdapter;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    private String localHTMLPath = String.format("file://%s/www/index.html#/home/", HTMLConfig.getHTMLResourceDir());

    /**
     * 点击间隔(毫秒)超过CLICK_ANTI_TIME 才会执行点击事件
     */
    private static final long CLICK_ANTI_TIME = 1500;
    /**
     * Time of the last accepted tap, in epoch milliseconds. It starts at 0 so the first tap always
     * passes the 1500 ms gap check.
     */
    private long lastClickTime = 0;
    /**
     * Last pending-approval total from onRequestAggregationEvent. processPermission reads it so a
     * rebuilt "待审批" entry starts with the current badge instead of zero.
     */
    private int waitForApproveCount = 0;


    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // Registration is paired with the unregister in onDestroyView. Both @Subscribe handlers
        // depend on it.
        EventBus.getDefault().register(this);

        // The adapter wraps menuList itself, so updateMenuList only has to notify it after
        // changing that list.
        menuAdapter = new MainMenuAdapter(mActivity, menuList);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setLayoutManager(new MainMenuLayoutManger(4));
        menuAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (isFastClick()) {//再次点击无效
                    return;
                }
                // A second throttle on top of isFastClick. A tap counts only if more than 1500 ms
                // passed since the last accepted one; for example, taps at 10000 and 11200 ms keep
                // only the first.
                if ((System.currentTimeMillis() - lastClickTime) > CLICK_ANTI_TIME) { //防抖
                    lastClickTime = System.currentTimeMillis();
                } else {
                    //点击过快则舍弃本次点击事件
                    return;
                }
                // Guards against a stale position if menuList was rebuilt between layout and the
                // tap.
                if (position >= menuList.size()) {
                    return;
                }
                try {
                    MainMenuEntity entity = menuList.get(position);
                    // Only entries of type TYPE_PAGE_ENTITY are opened; any other type does nothing.
                    if (entity.getType() == MainMenuEntity.TYPE_PAGE_ENTITY) {

                        // Any connection state other than 0 is treated as connected. Both native
                        // and web pages are refused while offline.
                        final boolean hasNetwork = NetworkUtil.getNetworkConnectState(mActivity) != 0;

                        if (!hasNetwork) {
                            showToastMessage("网络连接不可用");
                            return;
                        }

                        // Every native page is blocked once the project is finished.
                        if (entity.isNativePage()) {
                            if (ProjectStatusChangedHelper.isProjectFinish()) {
                                showToastMessage("工程已竣工, 无法操作");
                                return;
                            }
                            Intent intent = new Intent(mActivity, entity.getTargetActivity());
                            startActivity(intent);
                        } else {
                            // For web pages, only these three entries are blocked after the
                            // project finishes. Every other web page, such as the approval lists,
                            // still opens.
                            boolean noSign = TextUtils.equals("加班", entity.getText()) || TextUtils.equals("修改考勤", entity.getText()) || TextUtils.equals("工件完成", entity.getText());
                            boolean isFinish = ProjectStatusChangedHelper.isProjectFinish();
                            if (noSign && isFinish) {
                                showToastMessage("工程已竣工, 无法操作");
                                return;
                            }

                            CommonWebViewActivity.open(mActivity, entity.getTargetUrl());
                        }
                    }
                } catch (Throwable e) {
                    // Errors from opening a page are logged rather than rethrown, so a bad entry
                    // cannot crash the click handler.
                    ZldLog.e(TAG, e);
                }
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAggregationEvent(RequestAggregationEvent event) {
        // Runs on the main thread because it changes adapter data.
        List<RequestAggregationEntity.RequestAggregationBean> list = event.getList();

        int waitForApprove = 0;
        if (list != null && !list.isEmpty()) {
            for (RequestAggregationEntity.RequestAggregationBean item : list) {
                // Only these four process ids count toward the badge. For example, leave_apply
                // with 3 and some other id with 5 gives a badge of 3.
                if (!TextUtils.equals(item.getProcess_id(), "leave_apply")
                        && !TextUtils.equals(item.getProcess_id(), "workovertime_apply")
                        && !TextUtils.equals(item.getProcess_id(), "workpiece_finish")
                        && !TextUtils.equals(item.getProcess_id(), "amend_worker_attend")) {
                    continue;
                }
                waitForApprove += item.getProcess_id__count();
            }
        }


        // Stored before the loop below so that a later processPermission call rebuilds "待审批" with
        // the same count.
        waitForApproveCount = waitForApprove;
        for (MainMenuEntity item : menuList) {
            // The entry is matched by its display text, which must equal the label given to
            // mApprovalWaitFor in processPermission.
            if (TextUtils.equals(item.getText(), "待审批")) {
                item.setMsgCount(waitForApprove);
            }
        }
        // The event may arrive before the adapter exists; the count is still saved in the field
        // above.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionDataChangedEvent(PermissionDataChangedEvent event) {
        updateMenuList(event.getPermissionMenuList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the cache on every resume, so a permission change made while the fragment
        // was hidden still shows up.
        if (AppDataCache.getPermissionMenuList() != null) {
            updateMenuList(AppDataCache.getPermissionMenuList());
        }
    }

    /**
     * Expects initView to have created menuAdapter first. A null permission list leaves the
     * current menu untouched.
     */
    private void updateMenuList(ArrayList<PermissionMenu> permissionMenus) {
        if (permissionMenus == null) {
            return;
        }
        synchronized (menuList) {
            menuList.clear();
            if (!permissionMenus.isEmpty()) {
                menuList.addAll(processPermission(permissionMenus));
            }
            // processPermission always returns at least the safety-reworking title and the
            // temperature entry, which is two items. This branch is therefore taken only for an
            // empty permission list, which leaves a single placeholder page.
            if (menuList.size() <= 1) {
                menuList.add(MainMenuEntity.createEmptyPage());
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the permission list into display entries in two passes. First it records which
     * permissions are checked as flags, then it adds entries in a fixed group order. Unchecked
     * items and unknown ids add nothing.
     */
    private List<MainMenuEntity> processPermission(ArrayList<PermissionMenu> permissionMenus) {
        boolean attendance = false;
        boolean worker = false;
        boolean machine = false;
        boolean hardHat = false;
        boolean attCard = false;
        boolean apply_overtime = false;
        boolean apply_attAnomaly = false;
        boolean apply_worker = false;
        boolean approve_myApply = false;
        boolean approve_approve = false;
        boolean approve_possession = false;
        for (PermissionMenu item : permissionMenus) {
            if (item.isChecked()) {
                if (TextUtils.equals("01考勤", item.getProoId())) {
                    attendance = true;
                } else if (TextUtils.equals("02工人进场", item.getProoId())) {
                    worker = true;
                } else if (TextUtils.equals("03考勤机", item.getProoId())) {
                    machine = true;
                } else if (TextUtils.equals("02安全帽", item.getProoId())) {
                    hardHat = true;
                } else if (TextUtils.equals("01考勤卡", item.getProoId())) {
                    attCard = true;
                } else if (TextUtils.equals("03发起申请", item.getProoId())) {
                    if (TextUtils.equals("加班", item.getName())) {
                        apply_overtime = true;
                    } else if (TextUtils.equals("考勤异常", item.getName())) {
                        apply_attAnomaly = true;
                    } else if (TextUtils.equals("工件完成", item.getName())) {
                        apply_worker = true;
                    }
                } else if (TextUtils.equals("04审批", item.getProoId())) {
                    // One "查看" permission enables both the "已审批" and "我发起" lists, while "审批"
                    // enables only "待审批".
                    if (TextUtils.equals("查看", item.getName())) {
                        approve_myApply = true;
                        approve_possession = true;
                    } else if (TextUtils.equals("审批", item.getName())) {
                        approve_approve = true;
                    }
                }
            }
        }

        MainMenuEntity mGroupFrequentlyUsed = MainMenuEntity.createTitle("常用");
        MainMenuEntity mClock = MainMenuEntity.createNativePage("考勤", R.mipmap.menu_clock, SignActivity.class);
        MainMenuEntity mPersonEntry = MainMenuEntity.createNativePage("人员进场", R.mipmap.menu_approach, InputIDCardActivity.class);

        MainMenuEntity mGroupDailyAttendance = MainMenuEntity.createTitle("申请");
        MainMenuEntity mOvertime = MainMenuEntity.createWebPage("加班", R.mipmap.menu_overtime, localHTMLPath + "overtime");
        MainMenuEntity mExceptionAttendance = MainMenuEntity.createWebPage("修改考勤", R.mipmap.menu_clock_exception, localHTMLPath + "attendanceModify");
        MainMenuEntity mMatter = MainMenuEntity.createWebPage("工件完成", R.mipmap.menu_piece, localHTMLPath + "pieceReview");

        MainMenuEntity mGroupApproval = MainMenuEntity.createTitle("审批");
        // Each approval entry opens the same missionList route. It passes a JSON "box" parameter,
        // giving localHTMLPath + "missionList?box={...}".
        MainMenuEntity mApprovalFinished = MainMenuEntity.createWebPage("已审批", R.mipmap.menu_mine_agree,
                String.format("%smissionList?%s", localHTMLPath, "box={\"text\":\"已审批\",\"state\":\"complete\",\"normalSrc\":\"finished_normal\",\"iconSrc\":\"finished_icon\",\"key\":\"completed\",\"abnormalSrc\":\"finished_normal\",\"requestFlag\":2}"));
        String str = String.format("%smissionList?%s", localHTMLPath, "box={\"text\":\"待审批\",\"state\":\"audit\",\"subState\":\"pendingAudit\",\"normalSrc\":\"leave_normal\",\"abnormalSrc\":\"leave_normal\",\"iconSrc\":\"leave_icon\",\"key\":\"pendingAudit\",\"multiOperate\":[\"劳务经理\",\"项目经理\",\"班组长\"]}");
        Log.d("==待审批", str);
        MainMenuEntity mApprovalWaitFor = MainMenuEntity.createWebPage("待审批", R.mipmap.menu_mine_apply, str);
        // Carries over the last known pending count, which stays 0 until a RequestAggregationEvent
        // arrives.
        mApprovalWaitFor.setMsgCount(waitForApproveCount);
        MainMenuEntity mMyApplication = MainMenuEntity.createWebPage("我发起", R.mipmap.menu_wait_approval, String.format("%smissionList?%s", localHTMLPath, "box={\"text\":\"我发起\",\"state\":\"me\",\"normalSrc\":\"my_application_normal\",\"iconSrc\":\"my_application_icon\",\"key\":\"fromMe\",\"abnormalSrc\":\"my_application_normal\",\"requestFlag\":1}"));

        MainMenuEntity mGroupEquipmentManagement = MainMenuEntity.createTitle("设备管理");
        MainMenuEntity mAttMachine = MainMenuEntity.createWebPage("考勤机", R.mipmap.menu_machine, localHTMLPath + "attMachine");
        MainMenuEntity mHardHat = MainMenuEntity.createWebPage("安全帽", R.mipmap.menu_safe_hats, localHTMLPath + "locCard");
        MainMenuEntity mAttCard = MainMenuEntity.createWebPage("考勤卡", R.mipmap.menu_clock_card, localHTMLPath + "attCard");

        MainMenuEntity mGroupSafetyReworking = MainMenuEntity.createTitle("安全复工");
        MainMenuEntity mTemperatureRegister = MainMenuEntity.createNativePage("体温登记", R.mipmap.menu_temperature, BodyTemperatureRegisterListActivity.class);

        // This local list shadows the field. The caller copies its contents into the field.
        List<MainMenuEntity> menuList = new ArrayList<>();
        //常用
        if (attendance || worker) {
            menuList.add(mGroupFrequentlyUsed);
        }
        if (attendance) {
            menuList.add(mClock);
            // Posted on every rebuild that grants attendance, not only the first.
            EventBus.getDefault().post(new ClockPermissionEvent());
        }
        if (worker) {
            menuList.add(mPersonEntry);
        }
        //安全复工
        menuList.add(mGroupSafetyReworking);
        menuList.add(mTemperatureRegister);
        //申请
        if (apply_overtime || apply_attAnomaly || apply_worker) {
            menuList.add(mGroupDailyAttendance);
        }
        if (apply_overtime) {
            menuList.add(mOvertime);
        }
        if (apply_attAnomaly) {
            menuList.add(mExceptionAttendance);
        }
        if (apply_worker) {
            menuList.add(mMatter);
        }
        //审批
        if (approve_possession || approve_approve || approve_myApply) {
            menuList.add(mGroupApproval);
        }
        if (approve_possession) {
            menuList.add(mApprovalFinished);
        }
        if (approve_approve) {
            menuList.add(mApprovalWaitFor);
        }
        if (approve_myApply) {
            menuList.add(mMyApplication);
        }
        //设备管理
        if (machine || hardHat || attCard) {
            menuList.add(mGroupEquipmentManagement);
        }
        if (machine) {
            menuList.add(mAttMachine);
        }
        if (hardHat) {
            menuList.add(mHardHat);
        }
        if (attCard) {
            menuList.add(mAttCard);
        }
        return menuList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView. initView must have run first, or unbinder is still
        // null.
        unbinder.unbind();
        // Stops event delivery so the handlers do not touch the adapter after the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
