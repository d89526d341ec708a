/*
 * Monthly attendance report screen. It holds two WorkerEmployeeListFragment pages in a ViewPager,
 * which differ only by the boolean "intent_01" argument: true for the first page and false for the
 * second. Until the user acknowledges it, the screen also shows a hint overlay that scrolls the
 * horizontal strip once. That acknowledgement is stored in AppDataCache. The scroll starts either
 * 2000 ms after setup or when a MonthlyWorkerEmployeeLoadFinishedEvent arrives, whichever comes
 * first, and isRolling keeps it to a single run. The EventBus registration made in initView is
 * removed in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.MonthlyWorkerEmployeeLoadFinishedEvent;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考勤月报 月报List
 */
public class MonthlyReportListActivity extends BaseAnalyticsActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.fl_rolling_frame)
    FrameLayout flRollingFrame;
    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.ll_rolling)
    LinearLayout llRolling;

    private AlertDialog mDialog;
    /**
     * Set on the first scroll and never reset, so the animation plays at most once for each
     * activity instance.
     */
    private boolean isRolling = false;
    private boolean needShowTips = true;

    /**
     * Built once in the static block and reused on every initView call.
     */
    private static JoinPoint.StaticPart initViewJoinPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ join point for initView, passed to the Umeng statistics aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("MonthlyReportListActivity.java", MonthlyReportListActivity.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView",
                        "com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity", "", "", "", "void"), 74);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_monthly_report_list;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // The Umeng aspect is notified before any view binding or setup happens.
        JoinPoint point = Factory.makeJP(initViewJoinPoint, this, this);
        UmengEventAgentAspectJ.aspectOf().attendanceMonthlyList(point);
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "考勤月报", true);
        EventBus.getDefault().register(this);

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        WorkerEmployeeListFragment workerEmployeeListFragment = new WorkerEmployeeListFragment();
        Bundle bundle = new Bundle();
        // The first page receives true. The fragment reads this flag to decide which list it
        // shows.
        bundle.putBoolean("intent_01", true);
        workerEmployeeListFragment.setArguments(bundle);
        fragmentList.add(workerEmployeeListFragment);
        titleList.add("   人员   ");
        // The second page lists the project's employees; it opens their calendars.
        WorkerEmployeeListFragment employeeListFragment = new WorkerEmployeeListFragment();
        Bundle employeeBundle = new Bundle();
        employeeBundle.putBoolean("intent_01", false);
        employeeListFragment.setArguments(employeeBundle);
        fragmentList.add(employeeListFragment);
        titleList.add("   职员   ");

        // Tab titles are matched to fragments by index, so both lists must be kept in the same
        // order.
        FindTabAdapter findTabAdapter = new FindTabAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(findTabAdapter);

        // The toolbar back arrow finishes the activity directly and skips the BackHandlerHelper
        // check in onBackPressed. VdsAgent.onClick reports the click to the analytics agent.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MonthlyReportListActivity.this.finish();
            }
        });
        // Shown only while the hint has not been acknowledged, according to needRolling.
        if (needRolling()) {
            flRollingFrame.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_rolling_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MonthlyReportListActivity.this.hideRolling();
                }
            });
            // The delay lets layout give llRolling a real width before startRolling reads it.
            new Handler(Looper.getMainLooper()).postDelayed(this::startRolling, 2000);
        }
    }

    private void showTipsDialog() {
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_attend_update_tips, null);
            inflate.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mDialog.dismiss();
                }
            });
            builder.setView(inflate);
            mDialog = builder.create();
        }
        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
    }

    @Override
    public void onBackPressed() {
        // Child fragments get the first chance to consume back. Only when none does is the default
        // behaviour used.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    private void startRolling() {
        if (isRolling) {
            return;
        }
        isRolling = true;
        int screenWidth = UiUtil.getScreenWidth(this);
        // Scrolls from 0 to the strip width minus the screen width over 3000 ms. For example, a
        // 1600 px strip on a 1080 px screen ends at scrollX 520.
        ObjectAnimator animator = ObjectAnimator.ofInt(horizontalScrollView, "ScrollX",
                0, llRolling.getWidth() - screenWidth);
        animator.setDuration(3000);
        animator.start();
    }

    /**
     * Persisting the flag makes needRolling false on later visits, so the overlay and scroll no
     * longer appear.
     */
    private void hideRolling() {
        flRollingFrame.setVisibility(View.GONE);
        AppDataCache.UserConfigCache.setMonthlyRollingTipKnow(true);
    }

    /**
     * Delivered on the main thread. When the delayed start has already run, isRolling turns this
     * into a no-op.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MonthlyWorkerEmployeeLoadFinishedEvent event) {
        if (needRolling()) {
            startRolling();
        }
    }

    private boolean needRolling() {
        return !AppDataCache.UserConfigCache.getMonthlyRollingTipKnow();
    }

    /**
     * Unregisters the EventBus subscription made in initView so this activity no longer receives
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
