/*
 * Shows one worker's attendance for one day as two tabs, in/out records and amendment records,
 * both given the worker id, contract id and date from the launching intent. open() packs five
 * extras that initView() reads back, with -1 as the default for the ints. Meanwhile a pool thread
 * checks the cached permission menu. Then, on the UI thread, it sets up the toolbar with or
 * without an action that starts an amendment request through startAmendAdd(). The tabs are built
 * at once and do not wait for that check.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.approve.AmendRecordListEntity;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveAmendAddActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.ThreadPool;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤详情
 *
 */
public class AttendanceDailyDetailActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Extras go under keys "intent_01" to "intent_05" in parameter order; initView() must read the
     * same keys.
     */
    public static void open(Context context, int id,
                            int workerId, int contractId, String dateStr,
                            String workerName) {
        Intent intent = new Intent(context, AttendanceDailyDetailActivity.class);
        intent.putExtra("intent_01", id);
        intent.putExtra("intent_02", workerId);
        intent.putExtra("intent_03", contractId);
        intent.putExtra("intent_04", dateStr);
        intent.putExtra("intent_05", workerName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attendace_daily_detail;
    }

    @Override
    protected void initView() {
        // Fields must be bound before viewPager and tabLayout are used at the end of this method.
        ButterKnife.bind(this);
        final int id = getIntent().getIntExtra("intent_01", -1);
        final int workerId = getIntent().getIntExtra("intent_02", -1);
        final int contractId = getIntent().getIntExtra("intent_03", -1);
        final String dateStr = getIntent().getStringExtra("intent_04");
        final String workerName = getIntent().getStringExtra("intent_05");

        // The permission lookup runs off the main thread because blockingGet() waits for the
        // stream; toolbar work is posted back with runOnUiThread.
        ThreadPool.getInstance().getThreadPool().execute(() -> {
            boolean editPermission = false; //是否有修改考勤的权限
            if (AppDataCache.getPermissionMenuList() != null
                    && !AppDataCache.getPermissionMenuList().isEmpty()) { //有权限数据的时候 判断是否拥有发起考勤异常申请的权限
                try {
                    // Keeps the menu entries whose id and name both match the two literals and
                    // maps each to its checked flag. Only the first match decides, and no match
                    // leaves the flag false.
                    List<Boolean> booleanList = Observable.fromIterable(AppDataCache.getPermissionMenuList())
                            .filter(permissionMenu -> TextUtils.equals(permissionMenu.getProoId(), "03发起申请")
                                    && TextUtils.equals(permissionMenu.getName(), "考勤异常"))
                            .map(PermissionMenu::isChecked)
                            .toList().blockingGet();
                    if (!booleanList.isEmpty()) {
                        editPermission = booleanList.get(0);
                    }
                } catch (Throwable e) {
                    ZldLog.e(TAG, e);
                }
            }
            if (editPermission) {
                // With permission the toolbar gets an action that opens the amendment screen;
                // VdsAgent is told of the click before it is handled.
                runOnUiThread(() -> ToolbarUtils.initOptionToolbar(this,
                        "考勤详情",
                        "修改考勤",
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                startAmendAdd(id, workerId, dateStr, workerName, v);
                            }
                        }));
            } else {
                // Without permission the same title is set with an empty action label and no
                // listener.
                runOnUiThread(() -> ToolbarUtils.initOptionToolbar(this,
                        "考勤详情",
                        "",
                        null));
            }

        });

        List<Fragment> fragments = new ArrayList<>();
        List<String> tabNamesId = new ArrayList<>();
        DailyInOutListFragment dailyInoutFrg = new DailyInOutListFragment();
        Bundle args = new Bundle();
        // Fragment arguments reuse the "intent_0x" keys with other meanings than the activity's
        // extras: here "intent_01" is the worker id, not the result id.
        args.putInt("intent_01", workerId);
        args.putInt("intent_02", contractId);
        args.putString("intent_03", dateStr);
        dailyInoutFrg.setArguments(args);
        fragments.add(dailyInoutFrg);

        final DailyEditListFragment dailyEditListFragment = new DailyEditListFragment();
        final Bundle editArgs = new Bundle();
        editArgs.putInt("intent_01", workerId);
        editArgs.putInt("intent_02", contractId);
        editArgs.putString("intent_03", dateStr);
        dailyEditListFragment.setArguments(editArgs);
        fragments.add(dailyEditListFragment);

        tabNamesId.add("      进出记录      ");
        tabNamesId.add("      修改记录      ");

        // Tab titles are matched to fragments by index, so the two lists must stay in the same
        // order.
        FindTabAdapter findTabAdapter = new FindTabAdapter(getSupportFragmentManager(),
                fragments, tabNamesId);
        viewPager.setAdapter(findTabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    final void startAmendAdd(int id,
                                    int workerId, String dateStr, String workerName,
                                    View view) {
        // Prefills an amendment record with the daily result id, worker id, day and worker name;
        // the contract id is not set on it.
        AmendRecordListEntity.AttendAmendsBean bean = new AmendRecordListEntity.AttendAmendsBean();
        bean.setResult_id(id);
        bean.setResult__contract__worker_id(workerId);
        bean.setResult__day(dateStr);
        bean.setResult__contract__worker__employee__realname(workerName);
        ApproveAmendAddActivity.start(mActivity, bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
