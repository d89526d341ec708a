/*
 * Hosts the monitoring center as two tabs in a pager: live preview and recorded playback. It is
 * started through startActivity with a login flag stored under the intent_01 extra, and initView
 * reads that flag before building the pages.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.view.video.historyprew.HkHistoryPrewListFragment;
import com.misatix.zld_face_rec_app.view.video.preview.NewVideoPreviewListFragment;
import com.cytelio.common.FindTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控中心
 */
public class VideoCenterActivity extends BaseAnalyticsActivity {

    @BindView(R.id.video_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.video_view_pager)
    ViewPager viewPager;
    private boolean loginResult; // 登录的海康平台是否成功

    /**
     * 启动当前页面
     *
     * @param context     上下文
     * @param loginResult 是否登录成功
     */
    public static void startActivity(Context context, boolean loginResult) {
        Intent intent = new Intent(context, VideoCenterActivity.class);
        // Read back by initIntentData under the same key.
        intent.putExtra("intent_01", loginResult);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_center;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The fragments and titles lists are paired by index, so the preview page must stay first
        // and playback second, matching the order of the titles added below.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        initIntentData();
        //初始化视频预览列表Fragment
        fragments.add(NewVideoPreviewListFragment.newInstance());
        //页签添加历史预览Fragment
        fragments.add(HkHistoryPrewListFragment.newInstance());
        titles.add("   预览   ");
        titles.add("   回放   ");
        FindTabAdapter adapter = new FindTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        findViewById(R.id.img_title_back).setOnClickListener((view) -> finish());
    }

    /**
     * 初始化参数
     */
    private void initIntentData() {
        // Defaults to true when the extra is absent.
        loginResult = getIntent().getBooleanExtra("intent_01", true);
    }
}
