/*
 * Hosts a three-page swipe view whose tabs switch between the personnel library, blacklist and
 * whitelist fragments. initView builds a list of fragments and a list of titles in the same order,
 * hands both to a FindTabAdapter on the ViewPager, then ties the TabLayout to the pager so tab
 * taps and swipes stay in step. Back presses go first to BackHandlerHelper and reach the default
 * activity behaviour only when it does not handle them.
 */
package com.misatix.zld_face_rec_app.view.whitelist;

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
import com.misatix.zld_face_rec_app.view.blacklist.BlackListFragment;
import com.misatix.zld_face_rec_app.view.personnellib.PersonnelLibFragment;
import com.misatix.zld_face_rec_app.view.whitelist.fragment.WhiteListFragment;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class NavigateManagerActivity extends BaseAnalyticsActivity {

    @BindView(R.id.navigate_manager_tab)
    TabLayout tabLayout;
    @BindView(R.id.navigate_manager_pager)
    ViewPager viewPager;

    /**
     * Filled once in initView; its order must match the title list so that page i gets title i.
     */
    private List<Fragment> fragmentList;


    /**
     * Static launcher that works from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NavigateManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_navigate_manger;
    }

    @Override
    protected void initView() {
        // Binding must come first, because tabLayout and viewPager stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this);

        fragmentList = new ArrayList<>();
        fragmentList.add(PersonnelLibFragment.newInstance());
        fragmentList.add(BlackListFragment.newInstance());
        fragmentList.add(WhiteListFragment.newInstance());

        // Titles in the same order as fragmentList: personnel library, blacklist, whitelist.
        List<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.personal_lib));
        titleList.add(getResources().getString(R.string.black_list));
        titleList.add(getResources().getString(R.string.white_list));

        FindTabAdapter findTabAdapter = new FindTabAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(findTabAdapter);
        // Runs after setAdapter so the TabLayout can build its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With three pages, any limit of 2 or more keeps every fragment's view alive while the
        // user moves between tabs.
        viewPager.setOffscreenPageLimit(3);

    }


    @Override
    public void onBackPressed() {
        // handleBackPress returns true when something in this activity has consumed the press;
        // only otherwise does the default back behaviour run.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.img_toolbar_back, R.id.navigate_manager_tab})
    public void onViewClicked(View view) {
        // Only the toolbar back image has a case here; clicks on the tab layout are also routed to
        // this method but match no case and do nothing.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                onBackPressed();
                break;
        }
    }

}
