/*
 * Shows either the supplier list or the transport-vehicle list of the current project, switched by
 * a two-button bar, with paging and search by name. currentBottomIndex (0 for suppliers, 1 for
 * cars) decides which request load-more, clearing the search, a search pick, an edit result and a
 * refresh send. Each switch or new search calls resetData before asking for page 1. currName holds
 * the last searched name, so later pages stay within that search. Edit screens open for a result,
 * and a refresh code reloads the matching list with no name filter.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreEditSupplierOrCarActivity;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreSupplierOrCarAdapter;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料设置
 */
public class StoreSettingFragment extends BaseStoreFragment {

    /**
     * Request and result code pairs for the edit screen. The request code chosen from
     * currentBottomIndex tells onActivityResult which list to reload.
     */
    private static final int REQUEST_EDIT_SUPPLIER = 2000;
    private static final int RESULT_REFRESH_SUPPLIER = 3000;

    private static final int REQUEST_EDIT_CAR = 2001;
    private static final int RESULT_REFRESH_CAR = 3001;
    @BindView(R.id.rb_store_shop)
    RadioButton rbStoreShop;
    @BindView(R.id.rb_store_car)
    RadioButton rbStoreCar;
    /**
     * 0 while suppliers are shown and 1 for cars. Only the radio bar listener changes it.
     */
    private int currentBottomIndex;
    private StoreSupplierOrCarAdapter mAdapter;
    /**
     * Built on the first search click with the list type current at that moment. resetData sets it
     * to null, so the next search click rebuilds it for the current tab.
     */
    private SearchLayout mSearchLayout;
    /**
     * Last response from onSuccess. Its getNext() decides whether load-more sends another request.
     */
    private StoreSupplierOrCarEntity supplierOrCarEntity;
    List<StoreSupplierOrCarEntity.ResultsBean> listData = new ArrayList<>();
    /**
     * Page and name filter of the current query. currName is sent again with each later page, and
     * an empty name means no filter.
     */
    private int currPage = 1;
    private String currName = "";

    /**
     * Sets up this tab: it hides the filter header and shows the search bar and the bottom bar
     * with suppliers selected. This method does not send a request itself.
     */
    @Override
    protected void requestData() {
        // 隐藏筛选头
        mSelectorLayout.setVisibility(View.GONE);
        searchAnchorView.setVisibility(View.VISIBLE);
        searchAnchorView.setHint("搜索供应商");
        // 显示底部商家点击
        mStoreSettingBottom.setVisibility(View.VISIBLE);
        // check() runs before the change listener is attached below, so selecting suppliers here
        // does not start a load.
        mStoreSettingBottom.check(R.id.rb_store_shop);
        onChangeRadioStyle(rbStoreShop);
        mAdapter = new StoreSupplierOrCarAdapter(getContext(), listData);
        recyclerView.setAdapter(mAdapter);
        setRadioButtonImgSize();
        // Clearing the search text restarts paging and reloads the current list without a name
        // filter.
        searchAnchorView.setOnClearListener(() -> {
            resetData();
            if (currentBottomIndex == 0) {
                requestSupplierData("");
            } else {
                requestCarData("");
            }
        });
        recyclerView.setOnPullToBottomListener(() -> {
            // Without a next link, this only stops the spinner. Otherwise it advances the page and
            // repeats currName for the list that is showing.
            if (supplierOrCarEntity == null || supplierOrCarEntity.getNext() == null) {
                recyclerView.setLoading(false);
            } else {
                currPage++;
                if (currentBottomIndex == 0) {
                    requestSupplierData(currName);
                } else if (currentBottomIndex == 1) {
                    requestCarData(currName);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Reserves 50dp below the list, converted to pixels for the device density.
        layoutParams.setMargins(0, 0, 0, UiUtil.dip2px(getContext(), 50));
        mAdapter.setOnItemClickListener((view, position) -> {
            StoreSupplierOrCarEntity.ResultsBean dataBean = listData.get(position);
            Intent intent = new Intent(getContext(), StoreEditSupplierOrCarActivity.class);
            // intent_01 is true for a supplier and false for a car. The request code follows the
            // same choice, so the result reloads the right list.
            intent.putExtra("intent_01", currentBottomIndex == 0);
            intent.putExtra("intent_02", dataBean);
            startActivityForResult(intent, currentBottomIndex == 0 ? REQUEST_EDIT_SUPPLIER : REQUEST_EDIT_CAR);
        });
        mStoreSettingBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // VdsAgent is told of the change first, then the tab switch runs.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Each branch sets the hint and highlight, clears the old rows and requests page 1
                // of the new type with no name filter. The adapter's type is set after the request
                // has been sent.
                switch (checkedId) {
                    case R.id.rb_store_car:
                        currentBottomIndex = 1;
                        searchAnchorView.setHint("搜索运输车辆");
                        onChangeRadioStyle(rbStoreCar);
                        resetData();
                        requestCarData("");
                        mAdapter.setCurrentType(StoreSupplierOrCarAdapter.TYPE_CAR);
                        break;
                    case R.id.rb_store_shop:
                        currentBottomIndex = 0;
                        searchAnchorView.setHint("搜索供应商");
                        onChangeRadioStyle(rbStoreShop);
                        resetData();
                        requestSupplierData("");
                        mAdapter.setCurrentType(StoreSupplierOrCarAdapter.TYPE_SUPPLIER);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh result for the matching request reloads that list from page 1 with no name
        // filter. Other results change nothing.
        if (requestCode == REQUEST_EDIT_SUPPLIER && resultCode == RESULT_REFRESH_SUPPLIER) {
            resetData();
            requestSupplierData("");
        } else if (requestCode == REQUEST_EDIT_CAR && resultCode == RESULT_REFRESH_CAR) {
            resetData();
            requestCarData("");
        }
    }

    private void setRadioButtonImgSize() {
        // Gives the top icons fixed sizes of 23x23dp for suppliers and 28x23dp for cars.
        // setCompoundDrawables draws with the bounds already set on each drawable, so those bounds
        // are set first.
        Drawable shopDrawable = getResources().getDrawable(R.drawable.store_supplier_selector);
        shopDrawable.setBounds(0, 0, UiUtil.dip2px(getContext(), 23), UiUtil.dip2px(getContext(), 23));
        rbStoreShop.setCompoundDrawables(null, shopDrawable, null, null);

        Drawable carDrawable = getResources().getDrawable(R.drawable.store_car_selector);
        carDrawable.setBounds(0, 0, UiUtil.dip2px(getContext(), 28), UiUtil.dip2px(getContext(), 23));
        rbStoreCar.setCompoundDrawables(null, carDrawable, null, null);
    }

    private void requestSupplierData(String name) {
        // Stores the name so load-more can send it again, then sends it with the current page.
        currName = name;
        presenter.requestStoreSupplierList(
                AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(),
                name, currPage, PAGE_SIZE);
    }

    private void requestCarData(String name) {
        // Same as the supplier request, but for the car list.
        currName = name;
        presenter.requestStoreCarList(
                AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(),
                name, currPage, PAGE_SIZE);

    }

    /**
     * Tells callers which list is showing: 0 for suppliers, 1 for cars.
     */
    public int getCurrentBottomIndex() {
        return currentBottomIndex;
    }

    private void onChangeRadioStyle(RadioButton rb) {
        // Greys both buttons, then highlights only the one passed in.
        rbStoreShop.setTextColor(Color.parseColor("#878787"));
        rbStoreCar.setTextColor(Color.parseColor("#878787"));

        rb.setTextColor(Color.parseColor("#008de8"));
    }

    @OnClick(R.id.search_anchor)
    public void onSearchClick() {
        if (mSearchLayout == null) {
            initSearchLayout();
        }
        mSearchLayout.show();
    }

    private void initSearchLayout() {
        // 64: 搜索供应商, 128: 搜索运输车辆
        mSearchLayout = new SearchLayout(this, currentBottomIndex == 0 ? SearchLayout.SUPPLIER : SearchLayout.CAR);
        mSearchLayout.setOptionCallback(entity -> {
            // The picked entry's origin data is cast to SearchCommonEntity.ResultsBean. Its name
            // becomes the filter for page 1 of the current list and the text shown in the search
            // bar.
            SearchCommonEntity.ResultsBean commonEntity = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            resetData();
            if (currentBottomIndex == 0) {
                requestSupplierData(commonEntity.getName());
            } else if (currentBottomIndex == 1) {
                requestCarData(commonEntity.getName());
            }
            searchAnchorView.setSearchText(commonEntity.getName());
        });
    }

    @Override
    public void onSuccess(Object object) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Any other payload leaves the list as it is, but the empty view is still updated.
        if (object instanceof StoreSupplierOrCarEntity) {
            supplierOrCarEntity = (StoreSupplierOrCarEntity) object;
            List<StoreSupplierOrCarEntity.ResultsBean> results = supplierOrCarEntity.getResults();
            listData.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    @Override
    public void onFailure(String message) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Rolls back a failed load-more so that the same page is asked for again. Unlike
        // onSuccess, this leaves the empty view as it was.
        if (currPage > 1) {
            currPage--;
        }
        showToastMessage(message);
    }

    @Override
    protected void resetData() {
        currPage = 1;
        if (!listData.isEmpty()) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        mSearchLayout = null;
    }

    public StoreSupplierOrCarEntity getSupplierOrCarEntity() {
        return supplierOrCarEntity;
    }

    private void checkEmpty() {
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void notifySupplierDataChanged(StoreSupplierOrCarEntity.ResultsBean results) {
        // Passes the edited entry to the adapter's own notifyDataSetChanged overload, then checks
        // again whether the list is empty.
        mAdapter.notifyDataSetChanged(results);
        checkEmpty();
    }

    public void notifyCarDataChanged(StoreSupplierOrCarEntity.ResultsBean results) {
        // Same as notifySupplierDataChanged, for an edited car entry.
        mAdapter.notifyDataSetChanged(results);
        checkEmpty();
    }

    @Override
    public void onRefreshData() {
        resetData();
        if (currentBottomIndex == 0) {
            requestSupplierData("");
        } else {
            requestCarData("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the rows after the base class has handled destruction.
        listData.clear();
        mAdapter.notifyDataSetChanged();
    }
}
