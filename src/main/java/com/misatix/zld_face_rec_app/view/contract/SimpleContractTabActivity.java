/*
 * Hosts two SimpleContractFragment tabs that share the same contract entity and cached input: the
 * first in worker mode and the second in management mode. The cached input chooses which tab opens
 * first, and each fragment applies that cache itself only when it matches its own mode. Back
 * presses are offered to the fragments through BackHandlerHelper before the activity handles them.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.contract.ContractInTempEntity;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class SimpleContractTabActivity extends BaseAnalyticsActivity {
    @BindView(R.id.navigate_manager_tab)
    TabLayout tabLayout;
    @BindView(R.id.navigate_manager_pager)
    ViewPager viewPager;

    private List<Fragment> fragmentList;
    private EditContractIntentEntity contractEntity;

    @OnClick({R.id.img_toolbar_back, R.id.tv_toolbar_back_content})
    public void onViewClicked(View view) {
        // Only the back image triggers back navigation; a tap on the text view reaches this method
        // but does nothing.
        if (view.getId() == R.id.img_toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_navigate_contract;
    }

    @Override
    protected void initView() {
        contractEntity = (EditContractIntentEntity) getIntent().getSerializableExtra("intent_01");
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "设置", true, false);
        ContractInTempEntity contractInTemp = AppDataCache.UserConfigCache.getContractInTemp();
        fragmentList = new ArrayList<>();
        // Tab order must match the index chosen below: 0 is worker mode, 1 is management mode.
        fragmentList.add(SimpleContractFragment.newInstance(contractEntity,contractInTemp, false));
        fragmentList.add(SimpleContractFragment.newInstance(contractEntity,contractInTemp, true));

        List<String> tabList = new ArrayList<>();
        tabList.add("工人");
        tabList.add("管理人员");

        FindTabAdapter adapter = new FindTabAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 2 keeps both pages' views alive, so switching tabs keeps typed input and
        // avoids repeating the team-list request.
        viewPager.setOffscreenPageLimit(2);
        if (contractInTemp != null) {
            // Opens on the tab the cached input was saved from; without a cache the first tab
            // stays current.
            viewPager.setCurrentItem(contractInTemp.isPosition() ? 1 : 0);
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackPress returns true when a child fragment consumed the press, and the activity
        // then skips its own back handling.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
