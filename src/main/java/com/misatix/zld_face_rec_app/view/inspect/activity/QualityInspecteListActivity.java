/*
 * Hosts the quality-inspection list screen: a ViewPager with two tabs, a
 * SafeQualityInspectListFragment first and a SafeQualityRectifyListFragment second, both given the
 * boolean argument intent_01 set to false. A toolbar button opens InspectCreateActivity for a new
 * record. Whether that button shows depends on the current tab (isTipshow) and on the last tag
 * delivered by a CreateIsVisibleEvent over EventBus (tag). Selecting a tab, or returning from a
 * started activity, makes the fragments reload through notifyDatachanged. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.event.CreateIsVisibleEvent;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.inspect.fragment.SafeQualityInspectListFragment;
import com.misatix.zld_face_rec_app.view.inspect.fragment.SafeQualityRectifyListFragment;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityInspecteListActivity extends BaseAnalyticsActivity {
    /**
     * Result code from an edit screen; onActivityResult matches it without checking the request
     * code, so whichever request returns it, the inspection tab refreshes.
     */
    private final static int RESULT_CODE_EDIT_DATA = 3004;
    /**
     * Request code for the create screen; only a 1002 result paired with this code refreshes both
     * tabs.
     */
    private final static int REQUEST_CODE_QUALITY_REFRESH = 2002;//需要刷新质量
    private final static int RESULT_CODE_REFRESH = 1002;//刷新成功
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    private List<Fragment> fragments;
    /**
     * True while the inspection tab (position 0) is shown; createIsVisible shows the create button
     * only while this is true.
     */
    private boolean isTipshow = true;
    /**
     * Last tag from CreateIsVisibleEvent, kept so that switching back to the inspection tab can
     * restore the button; it starts empty, so no tab switch shows the button until a "visible" tag
     * arrives.
     */
    private String tag = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; createIsVisible receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<Fragment>();
        List<String> title = new ArrayList<>();
        tv_toolbar_right.setText("新建");

        // The order the fragments are added below fixes the tab positions: index 0 is the
        // inspection list and index 1 the rectify list, which splashSafe and splashRectify rely on
        // when casting.
        Fragment zhTab01 = new SafeQualityInspectListFragment();
        Bundle b = new Bundle();
        // The false flag here, against true in the safe-inspection screen, sets this screen's
        // fragments apart; the same key and value also go to InspectCreateActivity.
        b.putBoolean("intent_01", false);
        zhTab01.setArguments(b);

        Fragment zhTab02 = new SafeQualityRectifyListFragment();
        Bundle b2 = new Bundle();
        b2.putBoolean("intent_01", false);
        zhTab02.setArguments(b2);
        fragments.add(zhTab01);
        fragments.add(zhTab02);
        title.add("   检查   ");
        title.add("   整改   ");
        FindTabAdapter tadapter = new FindTabAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(tadapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 1 is the rectify tab: reload it and hide the create button. Otherwise
                // reload the inspection list and show the button only if the last tag was
                // "visible"; after any other tag it stays hidden.
                if(position == 1){
                    splashRectify();
                    tv_toolbar_right.setVisibility(View.GONE);
                    isTipshow = false;
                }else{
                    splashSafe();
                    isTipshow = true;
                    if(tag.equals("visible")){
                        tv_toolbar_right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        findViewById(R.id.img_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when isFastClick() returns true, so one quick double tap does not
                // open the create screen twice.
                if(isFastClick()){
                    return;
                }
                Intent intentZhCreate = new Intent(QualityInspecteListActivity.this, InspectCreateActivity.class);
                intentZhCreate.putExtra("intent_01", false);
                startActivityForResult(intentZhCreate,REQUEST_CODE_QUALITY_REFRESH);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createIsVisible(CreateIsVisibleEvent createIsVisibleEvent) {
        tag = createIsVisibleEvent.getTag();
        // Shows the button only for tag "visible" on the inspection tab; any other tag, or the
        // rectify tab, hides it. If the project is finished, the button is greyed and made
        // unclickable, which also stops its listener from firing.
        if (createIsVisibleEvent.getTag().equals("visible") && isTipshow) {
            tv_toolbar_right.setVisibility(View.VISIBLE);
            if (ProjectStatusChangedHelper.isProjectFinish()){
                tv_toolbar_right.setTextColor(Color.parseColor("#929292"));
                tv_toolbar_right.setClickable(false);
            }
        } else {
            tv_toolbar_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // BackHandlerHelper gets the first chance to consume back; the activity closes only when
        // it returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the create screen returns 1002 for request 2002, so both lists reload; an edit
        // returning 3004 reloads only the inspection list; a cancelled return (code 0) reloads
        // nothing.
        if (requestCode == REQUEST_CODE_QUALITY_REFRESH && resultCode == RESULT_CODE_REFRESH){//质量
            splashRectify();
           splashSafe();
        }else if(resultCode == RESULT_CODE_EDIT_DATA){//编辑
            splashSafe();
        }
    }

    /**
     * Casts by fixed position, so reordering the fragments list in initView would throw
     * ClassCastException here.
     */
    private void splashRectify(){
        ((SafeQualityRectifyListFragment)fragments.get(1)).notifyDatachanged();
    }

    private void splashSafe(){
        ((SafeQualityInspectListFragment)fragments.get(0)).notifyDatachanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_inspect_list;
    }

}
