/*
 * Shows one worker's monthly attendance summary in two tabs: a statistics page and a calendar
 * page. Both pages are built from the summary bean passed in the launching intent. The statistics
 * fragment gets the whole bean, while the calendar fragment gets only the contract id, month, user
 * id and name. A title-bar option opens one reused dialog whose scrolling body is swapped for the
 * rules layout that matches the visible tab and, on the calendar tab, the last calendar mode
 * reported by a WorkerAttendCalendarSwitchEvent. The activity registers with EventBus in initView
 * and unregisters in onDestroy, so events are received only between those calls.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.event.WorkerAttendCalendarSwitchEvent;
import com.misatix.zld_face_rec_app.model.monthly.WorkerAttendEntity;
import com.cytelio.common.FindTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月报详情界面
 */
public class WorkerAttendDetailActivity extends BaseAnalyticsActivity {

    /**
     * Both pager views are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /* dialog for showing attend rules */
    private Dialog mDialog;
    /**
     * Set only by createDialog; this is the container that holds whichever rule view is currently
     * shown.
     */
    private NestedScrollView nestedScrollView;
    /**
     * The rule views are inflated lazily on first use and then cached, so each rules layout is
     * inflated at most once per activity instance.
     */
    private View statisticRuleView;
    private View inAreaRuleView;
    private View attendRuleView;
    private View hourRuleView;
    /**
     * Updated from calendar switch events; any value other than 0 or 1 falls into the hour-rule
     * branch of performDialogAction.
     */
    private int currentCalendarSelected = 0;  // 0:区域出勤 1:打卡时间 2:工时统计

    /**
     * The bean goes into the intent under "intent_01", the same key initView reads back with
     * getSerializableExtra.
     */
    public static void open(Context context, WorkerAttendEntity.AttendanceSheetSummaryBean bean) {
        Intent intent = new Intent(context, WorkerAttendDetailActivity.class);
        intent.putExtra("intent_01", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Binding must come before any use of viewPager or tabLayout below.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);

        findViewById(R.id.img_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO agent before the activity is closed.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        findViewById(R.id.tv_title_option).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                performDialogAction();
            }
        });
        // There is no null check here: if the activity starts without the extra, the
        // getContract_id call below throws NullPointerException.
        WorkerAttendEntity.AttendanceSheetSummaryBean mWorkerAttendEntity = (WorkerAttendEntity.AttendanceSheetSummaryBean) getIntent().getSerializableExtra("intent_01");
        List<Fragment> fragments = new ArrayList<>();
        List<String> pageTabTitle = new ArrayList<>();
        WorkerAttendStatisticsFragment statisticsFragment = new WorkerAttendStatisticsFragment();
        Bundle bundle_statistics = new Bundle();
        bundle_statistics.putSerializable("intent_01", mWorkerAttendEntity);
        statisticsFragment.setArguments(bundle_statistics);
        WorkerAttendCalendarFragment calendarFragment = new WorkerAttendCalendarFragment();
        Bundle bundle_calendar = new Bundle();
        // Keys intent_01 to intent_04 carry contract id, month, user id and name, and the calendar
        // fragment must read them under the same keys.
        bundle_calendar.putInt("intent_01", mWorkerAttendEntity.getContract_id());
        bundle_calendar.putString("intent_02", mWorkerAttendEntity.getMonth());
        bundle_calendar.putInt("intent_03", mWorkerAttendEntity.getUser_id());
        bundle_calendar.putString("intent_04", mWorkerAttendEntity.getName());
        calendarFragment.setArguments(bundle_calendar);
        // The add order fixes the page order: index 0 is statistics and index 1 is calendar, which
        // performDialogAction relies on through getCurrentItem.
        fragments.add(statisticsFragment);
        fragments.add(calendarFragment);
        pageTabTitle.add("   统计   ");
        pageTabTitle.add("   月历   ");
        FindTabAdapter adapter = new FindTabAdapter(getSupportFragmentManager(), fragments, pageTabTitle);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED spreads the two tabs across the tab bar instead of letting it scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Page 0 always shows the statistic rules; on page 1 currentCalendarSelected picks the layout,
     * for example value 1 shows the attend rules and value 2 shows the hour rules.
     */
    private void performDialogAction() {
        View statisticRuleOrCalendarView;
        // createDialog also sets nestedScrollView, so it has to run before the container is used
        // below.
        if (mDialog == null) {
            createDialog();
        }
        if (viewPager.getCurrentItem() == 0) {
            if (statisticRuleView == null) {
                statisticRuleView = LayoutInflater.from(this).inflate(R.layout.dialog_attend_statistic_rules, null, false);
            }
            statisticRuleOrCalendarView = statisticRuleView;
        } else {
            if (currentCalendarSelected == 0) {
                if (inAreaRuleView == null) {
                    inAreaRuleView = LayoutInflater.from(this).inflate(R.layout.dialog_attend_in_area_rules, null, false);
                }
                statisticRuleOrCalendarView = inAreaRuleView;
            } else if (currentCalendarSelected == 1) {
                if (attendRuleView == null) {
                    attendRuleView = LayoutInflater.from(this).inflate(R.layout.dialog_attend_attend_rules, null, false);
                }
                statisticRuleOrCalendarView = attendRuleView;
            } else {
                if (hourRuleView == null) {
                    hourRuleView = LayoutInflater.from(this).inflate(R.layout.dialog_attend_hour_rules, null, false);
                }
                statisticRuleOrCalendarView = hourRuleView;
            }
        }
        // NestedScrollView allows only one direct child, and removing the old view also detaches a
        // cached view so it can be added again later.
        if (nestedScrollView.getChildCount() > 0) {
            nestedScrollView.removeAllViews();
        }
        nestedScrollView.addView(statisticRuleOrCalendarView);
        nestedScrollView.requestLayout();
        mDialog.show();
        // Reports the shown dialog to the GrowingIO agent.
        VdsAgent.showDialog(mDialog);
    }

    /**
     * Runs once; the frame layout supplies the scroll container and a button that dismisses the
     * dialog, which stays in mDialog for reuse.
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_attend_rules_frame, null);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        view.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });
        builder.setView(view);
        mDialog = builder.create();
    }

    /**
     * Delivered on the main thread, the same thread that reads the field in performDialogAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventOnMainThread(WorkerAttendCalendarSwitchEvent event) {
        currentCalendarSelected = event.getType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_attend_detail;
    }

}
