/*
 * Runs a two-step phone change in a non-swipeable pager, with ResetPhoneOldFragment on page 0 and
 * ResetPhoneNewFragment on page 1. A ResetPhoneNextPageEvent posted on EventBus moves from page 0
 * to page 1 and hands its code to the new-number fragment. Back, from the toolbar or the system
 * button, first returns from page 1 to page 0 and closes the screen only from page 0. The activity
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.event.ResetPhoneNextPageEvent;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.NoScrollViewPager;
import com.cytelio.common.CustomFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPhoneActivity extends BaseAnalyticsActivity {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private String oldCode;

    /**
     * Kept so the event handler can pass the code to page 1's fragment.
     */
    private ResetPhoneNewFragment newFragment;
    public static void open(Context context) {
        Intent intent = new Intent(context, ResetPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ToolbarUtils.initToolbar(this, "", view -> {
            if (checkPageFinish()) {
                finish();
            }
        });
        // The order of the list fixes the page indexes that checkPageFinish and the event handler
        // rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ResetPhoneOldFragment());
        newFragment = new ResetPhoneNewFragment();
        fragments.add(newFragment);
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        if (checkPageFinish()) {
            super.onBackPressed();
        }
    }

    private boolean checkPageFinish() {
        // Returns true when the screen may close. On page 1 it switches to page 0 and returns
        // false, so one back press only steps back a page.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOldPagePhoneInputCompete(ResetPhoneNextPageEvent event) {
        // Handled on the main thread and only while page 0 is showing, so an event arriving on
        // page 1 does not replace the code already given.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
            newFragment.setOldCode(event.getCode());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_phone;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so EventBus stops delivering events to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
