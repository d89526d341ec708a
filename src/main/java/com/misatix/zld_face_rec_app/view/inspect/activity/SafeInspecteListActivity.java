/*
 * Hosts the safety-inspection list screen. It is built like the quality screen but passes true as
 * intent_01 to both fragments and to InspectCreateActivity. A ViewPager holds an inspection tab at
 * position 0 and a rectify tab at position 1. A toolbar button opens the create screen; it shows
 * only on tab 0 and only after a CreateIsVisibleEvent with tag "visible". Tab changes and results
 * from started activities call notifyDatachanged on the fragments through splashSafe and
 * splashRectify.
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

public class SafeInspecteListActivity extends BaseAnalyticsActivity {
    /**
     * Request code for the create screen; a 1002 result returned with it reloads both lists.
     */
    private final static int REQUEST_CODE_SAFE_REFRESH = 2000;
    /**
     * Matched in onActivityResult whatever the request code, and reloads only the inspection list.
     */
    private final static int RESULT_CODE_EDIT_DATA = 3004;
    private final static int RESULT_CODE_REFRESH = 1002;//刷新成功
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    private List<Fragment> fragments;
    /**
     * Tracks whether tab 0 is current; a CreateIsVisibleEvent can show the button only while this
     * is true.
     */
    private boolean isTipshow = true;
    /**
     * Keeps the latest event tag, so that returning to tab 0 shows the button again only if that
     * tag was "visible".
     */
    private String tag = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Must run before any CreateIsVisibleEvent this screen should react to is posted;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<Fragment>();
        List<String> title = new ArrayList<>();
        tv_toolbar_right.setText("新建");
        // The order the fragments are added sets positions 0 and 1, which the casts in splashSafe
        // and splashRectify assume.
        Fragment zhTab01 = new SafeQualityInspectListFragment();
        Bundle b = new Bundle();
        // true here, against false in the quality screen, is the only flag that separates the two
        // screens' fragments.
        b.putBoolean("intent_01", true);
        zhTab01.setArguments(b);

        Fragment zhTab02 = new SafeQualityRectifyListFragment();
        Bundle b2 = new Bundle();
        b2.putBoolean("intent_01", true);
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
                // On tab 1 the button hides before the rectify list reloads. On tab 0 the
                // inspection list reloads and the button returns only when tag equals "visible";
                // any other tag leaves it hidden.
                if(position == 1){
                    tv_toolbar_right.setVisibility(View.GONE);
                    isTipshow = false;
                    splashRectify();
                }else{
                    isTipshow = true;
                    splashSafe();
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
                // Drops the tap when isFastClick() returns true, so a double tap cannot open two
                // create screens.
                if(isFastClick()){
                    return;
                }
                Intent intentZhCreate = new Intent(SafeInspecteListActivity.this, InspectCreateActivity.class);
                intentZhCreate.putExtra("intent_01", true);
                startActivityForResult(intentZhCreate,REQUEST_CODE_SAFE_REFRESH);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createIsVisible(CreateIsVisibleEvent createIsVisibleEvent){
        tag = createIsVisibleEvent.getTag();
        // Example: tag "visible" on tab 0 shows the button, greyed (#929292) and unclickable if
        // the project is finished. The same tag on tab 1 hides the button but is stored, so moving
        // to tab 0 shows it.
        if (createIsVisibleEvent.getTag().equals("visible") && isTipshow){
            tv_toolbar_right.setVisibility(View.VISIBLE);
            if (ProjectStatusChangedHelper.isProjectFinish()){
                tv_toolbar_right.setTextColor(Color.parseColor("#929292"));
                tv_toolbar_right.setClickable(false);
            }
        }else {
            tv_toolbar_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // BackHandlerHelper may consume back first; otherwise the default handling closes the
        // activity.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the create screen returns 1002 for request 2000, so both lists reload; any
        // request returning 3004 reloads tab 0 only; other codes change nothing.
        if (requestCode == REQUEST_CODE_SAFE_REFRESH && resultCode == RESULT_CODE_REFRESH) {//新建完成，刷新列表
            splashSafe();
            splashRectify();
        } else if(resultCode == RESULT_CODE_EDIT_DATA){//去编辑
            splashSafe();
        }
    }

    /**
     * Position 1 must hold a SafeQualityRectifyListFragment, or this cast throws.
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
