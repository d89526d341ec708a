/*
 * Hosts the material-management screen: a tab strip over a five-page pager of store fragments
 * (weighing, in, out, stock, settings), plus a toolbar action whose visibility and target depend
 * on the current page. Selecting a page refreshes the weighing, stock or settings fragment. The
 * toolbar action starts creation screens for a result, and onActivityResult matches request and
 * result codes to tell the settings, in or out fragment to update. Every page is reached by fixed
 * index in fragmentList, so the list order, the titles order and the casts must stay aligned.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.BaseStoreFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreInFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreOutFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreSettingFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreStockFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreWeighingFragment;
import com.cytelio.common.FindTabAdapter;
import com.cytelio.util.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料管理
 */
public class StoreManagerActivity extends BaseAnalyticsActivity {

    //供应商 + 车牌号
    private static final int REQUEST_CODE_SUPPLIER = 1000;
    private static final int REQUEST_CODE_CAR = 1001;

    //入库 + 出库
    private static final int REQUEST_CODE_STORE_IN = 1002;
    private static final int REQUEST_CODE_STORE_OUT = 1003;

    /**
     * These are the success codes the launched screens return. A result is acted on only when both
     * its request code and its result code match, so any other result, including a cancel, is
     * ignored.
     */
    private static final int RESULT_CODE_SUPPLIER = 2000;
    private static final int RESULT_CODE_CAR = 2001;
    //刷新入库列表
    private static final int RESULT_CODE_REFRESH_STORE_LIST = 2002;

    @BindView(R.id.store_house_pager)
    ViewPager viewPager;

    @BindView(R.id.store_house_tab)
    TabLayout tabLayout;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;

    /**
     * The index order is fixed at 0 weighing, 1 in, 2 out, 3 stock and 4 settings. Every cast
     * below relies on getFragmentInstance returning those subclasses at those indexes and
     * otherwise throws ClassCastException.
     */
    private List<Fragment> fragmentList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_house;
    }

    @Override
    protected void initView() {
        // Must run before any use of tvRight, viewPager or tabLayout, which stay null until bound.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "物料管理", true);
        tvRight.setText("新建");
        // Hidden at first because the pager opens on page 0, which has no create action. Page
        // selection shows it later for pages 1, 2 and 4.
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the page shown at click time. Pages 0 and 3 match no case
                // and do nothing, and the button is hidden on them anyway.
                int currentItem = viewPager.getCurrentItem();
                switch (currentItem) {
                    case 4: {
                        //设置
                        StoreSettingFragment settingFragment = (StoreSettingFragment) fragmentList.get(currentItem);
                        // For example, bottom index 0 sends intent_01 true with request code 1000
                        // (supplier), and any other index sends false with 1001 (car).
                        int typePosition = settingFragment.getCurrentBottomIndex();
                        //编辑的数据
                        StoreSupplierOrCarEntity supplierOrCarEntity = settingFragment.getSupplierOrCarEntity();
                        Intent intent = new Intent(StoreManagerActivity.this, StoreCreateSupplierAndCarActivity.class);
                        intent.putExtra("intent_01", typePosition == 0);
                        // Passes whatever entity the settings fragment currently reports, as
                        // intent_02, alongside the type flag.
                        intent.putExtra("intent_02", supplierOrCarEntity);
                        startActivityForResult(intent, typePosition == 0 ? REQUEST_CODE_SUPPLIER : REQUEST_CODE_CAR);
                        break;
                    }
                    case 1: {
                        //入库
                        Intent intent = new Intent(StoreManagerActivity.this, StoreCreateInOrOutActivity.class);
                        // intent_01 is true here for an in record and false in the next case for
                        // an out record. Request codes 1002 and 1003 later route the result to the
                        // matching list.
                        intent.putExtra("intent_01", true);
                        startActivityForResult(intent, REQUEST_CODE_STORE_IN);
                        break;
                    }
                    case 2: {
                        //出库
                        Intent intent = new Intent(StoreManagerActivity.this, StoreCreateInOrOutActivity.class);
                        intent.putExtra("intent_01", false);
                        startActivityForResult(intent, REQUEST_CODE_STORE_OUT);
                        break;
                    }
                }
            }
        });
        // On a finished project the button is greyed and made inert. Its visibility still follows
        // page changes, so it can show but does nothing when tapped.
        if (ProjectStatusChangedHelper.isProjectFinish()) {//已完工
            tvRight.setClickable(false);
            tvRight.setTextColor(Color.parseColor("#929292"));
            tvRight.setOnClickListener(null);
        }
        // Built in index order, and the titles below follow the same order, since the adapter
        // pairs them by position.
        fragmentList = new ArrayList<>();
        fragmentList.add(BaseStoreFragment.getFragmentInstance(0));
        fragmentList.add(BaseStoreFragment.getFragmentInstance(1));
        fragmentList.add(BaseStoreFragment.getFragmentInstance(2));
        fragmentList.add(BaseStoreFragment.getFragmentInstance(3));
        fragmentList.add(BaseStoreFragment.getFragmentInstance(4));
        List<String> titles = new ArrayList<>();
        titles.add("过磅单");
        titles.add("入库单");
        titles.add("出库单");
        titles.add("库存");
        titles.add("设置");

        FindTabAdapter adapter = new FindTabAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode gives all five tabs equal width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//所有tab平分
        // Pages within three of the current one are retained. Among five pages only 0 and 4 are
        // four apart, so only they can be released by distance from each other.
        viewPager.setOffscreenPageLimit(3);

        // onPageSelected fires only on a change of page, not for the initial page 0, so the
        // weighing refresh here runs only when the user comes back to that page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0: {
                        tvRight.setVisibility(View.GONE);
                        // Pages 0, 3 and 4 are refreshed each time they are selected. Pages 1 and
                        // 2 are refreshed instead from onActivityResult after a record is created.
                        StoreWeighingFragment weighingFragment = (StoreWeighingFragment) fragmentList.get(position);
                        weighingFragment.onRefreshData();
                        break;
                    }
                    case 1: {
                        tvRight.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        tvRight.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3: {
                        tvRight.setVisibility(View.GONE);
                        StoreStockFragment storeStockFragment = (StoreStockFragment) fragmentList.get(position);
                        storeStockFragment.onRefreshData();
                        break;
                    }
                    case 4: {
                        //设置
                        tvRight.setVisibility(View.VISIBLE);
                        StoreSettingFragment settingFragment = (StoreSettingFragment) fragmentList.get(position);
                        settingFragment.onRefreshData();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the supplier and car branches read data, and they skip the update when the parcel
        // is missing.
        if (requestCode == REQUEST_CODE_SUPPLIER && resultCode == RESULT_CODE_SUPPLIER) {
            //供应商
            StoreSettingFragment fragment = (StoreSettingFragment) fragmentList.get(4);
            StoreSupplierOrCarEntity.ResultsBean resultsBean = data.getParcelableExtra("intent_01");
            if (resultsBean != null) {
                fragment.notifySupplierDataChanged(resultsBean);
            }
        } else if (requestCode == REQUEST_CODE_CAR && resultCode == RESULT_CODE_CAR) {
            //车牌
            StoreSettingFragment fragment = (StoreSettingFragment) fragmentList.get(4);
            StoreSupplierOrCarEntity.ResultsBean resultsBean = data.getParcelableExtra("intent_01");
            if (resultsBean != null) {
                fragment.notifyCarDataChanged(resultsBean);
            }
        } else if (requestCode == REQUEST_CODE_STORE_IN && resultCode == RESULT_CODE_REFRESH_STORE_LIST) {
            //新建入库单成功刷新入库列表
            StoreInFragment inFragment = (StoreInFragment) fragmentList.get(1);
            inFragment.notifyDatachanged();
        } else if (requestCode == REQUEST_CODE_STORE_IN && resultCode == StoreCreateInOrOutActivity.RESULT_CODE_REFRESH_STORE_ALL_LIST) {
            //新建入库单成功 刷新入库 刷新出库
            StoreInFragment inFragment = (StoreInFragment) fragmentList.get(1);
            // A new in record can also change out data, so this result code refreshes both lists.
            // It is checked only for in requests.
            inFragment.notifyDatachanged();
            StoreOutFragment outFragment = (StoreOutFragment) fragmentList.get(2);
            outFragment.notifyDatachanged();
        } else if (requestCode == REQUEST_CODE_STORE_OUT && resultCode == RESULT_CODE_REFRESH_STORE_LIST) {
            //新建出库单成功刷新出库列表
            StoreOutFragment outFragment = (StoreOutFragment) fragmentList.get(2);
            outFragment.notifyDatachanged();
        }
    }

    @Override
    public void onBackPressed() {
        // If handleBackPress returns true, something else consumed the press and the activity
        // stays. Only false lets the default back behaviour run.
        if (BackHandlerHelper.handleBackPress(this)) {
        } else {
            super.onBackPressed();
        }
    }

}
