/*
 * Environment monitoring screen with a real-time tab and a history tab. initView builds both
 * fragments and the tab adapter and asks EnviromentPresenter whether the current user may see this
 * project. The answer arrives in checkPermission, which attaches the adapter to the pager and
 * shows the tabs, or else shows a no-permission panel whose button dials the service number. Back
 * presses go to BackHandlerHelper before the default behaviour.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.enviroment.EnviromentNetInfoEntity;
import com.misatix.zld_face_rec_app.presenter.enviroment.EnviromentPresenter;
import com.misatix.zld_face_rec_app.presenter.enviroment.IEnviromentContract;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class EnvionmentActivity extends BaseAnalyticsActivity implements IEnviromentContract.View {
    private List<Fragment> fragments;
    private FindTabAdapter pageAdapter;
    private EnviromentPresenter enviromentPresenter;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.no_permission)
    LinearLayout mNoPermission;
    @BindView(R.id.has_permission)
    LinearLayout mHasPermission;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "环境监测", true);
        fragments = new ArrayList<>();
        enviromentPresenter = new EnviromentPresenter(this);
        // The permission answer comes back through checkPermission, which attaches pageAdapter,
        // created further down in this method.
        enviromentPresenter.getEnviromentProjectPermission(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId());
        List<String> titles = new ArrayList<>();
        EnvironmentMonitorFragment fragment1 = new EnvironmentMonitorFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets the boolean "intent_01" set to true in its own arguments bundle.
        bundle.putBoolean("intent_01", true);
        fragment1.setArguments(bundle);
        EnvionmentHistoryFragment fragment2 = new EnvionmentHistoryFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("intent_01", true);
        fragment2.setArguments(bundle1);
        fragments.add(fragment1);
        fragments.add(fragment2);
        // Titles are padded with spaces, and their order matches the fragments: the monitor
        // fragment under 实时 and the history fragment under 历史.
        titles.add("   实时   ");
        titles.add("   历史   ");
        pageAdapter = new FindTabAdapter(getSupportFragmentManager(), fragments, titles);
        // The toolbar back button finishes directly, skipping the onBackPressed handling below.
        findViewById(R.id.img_title_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back action only when the helper reports that nothing handled
        // the press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_envionment;
    }

    /**
     * Left empty; on this screen only checkPermission changes what is shown.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void getEnviromentListSuccess(List<EnviromentNetInfoEntity> data) {
    }

    @Override
    public void getEnviromentFailure(String msg) {
    }

    @Override
    public void checkPermission(boolean hasPermission) {
        if (hasPermission) {
            mHasPermission.setVisibility(View.VISIBLE);
            mNoPermission.setVisibility(View.GONE);
            // The pager gets its adapter only in the permitted case, so without permission it
            // shows no tabs.
            viewPager.setAdapter(pageAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Fixed mode shows both tabs at once instead of scrolling.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }
            });
        } else {
            // The progress dialog is closed only on the denied branch.
            closeRoundProgressDialog();
            mNoPermission.setVisibility(View.VISIBLE);
            mHasPermission.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.connect_service)
    public void onConnectService(View view) {
        // isInvalidClick filters out repeated taps on the same view.
        if (!AntiShakeUtils.isInvalidClick(view)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel://%s", getResources().getString(R.string.server_tel)))));
        }
    }
}
