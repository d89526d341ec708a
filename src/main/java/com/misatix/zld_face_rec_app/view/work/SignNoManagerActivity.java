/*
 * Hosts three SignNoListFragment tabs, for today, the last three days and the last seven days, in
 * a ViewPager linked to a TabLayout. Other screens open it through start. The toolbar back icon
 * routes through onBackPressed, so BackHandlerHelper gets the first chance to consume the press.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class SignNoManagerActivity extends BaseAnalyticsActivity {
    @BindView(R.id.navigate_manager_tab)
    TabLayout tabLayout;
    @BindView(R.id.navigate_manager_pager)
    ViewPager viewPager;

    private List<Fragment> fragmentList;

    public static void start(Context context) {
        Intent intent = new Intent(context, SignNoManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.sign_board_no), true);
        // Binding fills tabLayout and viewPager, which the steps below use.
        ButterKnife.bind(this);

        fragmentList = new ArrayList<>();
        fragmentList.add(SignNoListFragment.newInstance(SignNoListFragment.TYPE_CUR_DAY));
        fragmentList.add(SignNoListFragment.newInstance(SignNoListFragment.TYPE_LAST_THREE));
        fragmentList.add(SignNoListFragment.newInstance(SignNoListFragment.TYPE_LAST_SEVEN));

        // Titles follow the same order as fragmentList.
        List<String> titles = new ArrayList<>();
        titles.add("当日");
        titles.add("近三天");
        titles.add("近七天");

        FindTabAdapter mAdapter = new FindTabAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 3 covers all three pages, so the pager keeps every tab's fragment instead of
        // dropping pages away from the current one.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        // The default back behavior runs only when the helper reports the press as unhandled.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_no_manger;
    }

    @OnClick({R.id.img_toolbar_back, R.id.navigate_manager_tab})
    public void onViewClicked(View view) {
        // Only the back icon has an action; clicks on the tab layout fall through to default.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
