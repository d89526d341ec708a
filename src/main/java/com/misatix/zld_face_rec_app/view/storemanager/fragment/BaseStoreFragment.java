/*
 * Base fragment for the store-record screens. A factory maps a tab index to a concrete subclass.
 * The shared setup binds the common layout, prepares the list, the selector labels and the search
 * clear hook, then hands over to the subclass through requestData. Subclasses fill the list from
 * the presenter callbacks and reset their filters through resetData. A click throttle shared by
 * subclasses rejects taps that come within half a second of the previous one.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreManagePresenterImpl;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseStoreFragment extends BaseAnalyticsFragment implements IStoreManageContract.View {

    @BindView(R.id.sotre_recycler)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.store_select_date)
    SelectTimeLineView mTvSelectDate;
    @BindView(R.id.store_select_state)
    SelectTimeLineView mTvSelectState;
    @BindView(R.id.store_select_type)
    SelectTimeLineView mTvSelectType;
    @BindView(R.id.ll_store_selector_layout)
    LinearLayout mSelectorLayout;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchorView;
    @BindView(R.id.rg_store_setting_bottom)
    RadioGroup mStoreSettingBottom;
    @BindView(R.id.ll_content_layout)
    LinearLayout llContentLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    OnStoreSettingTypeListener typeListener;
    protected StoreManagePresenterImpl presenter;
    protected Date initDayDate;
    protected int fragmentType;
    private IStoreManageContract.Presenter mStoreManagePresenter;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Page size sent with every paged request made by subclasses.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * Time of the last tap seen by isFastClick; starting at zero lets the first real tap through.
     */
    long lastClickTime = 0;
    /**
     * Returns the fragment for tab index 0 to 4 and records that index in fragmentType; any other
     * index yields null, so callers must check the result.
     */
    public static BaseStoreFragment getFragmentInstance(int type) {
        BaseStoreFragment fragment = null;
        switch (type) {
            case 0: //称重记录
                fragment = new StoreWeighingFragment();
                break;
            case 1://入库记录
                fragment = new StoreInFragment();
                break;
            case 2://出库记录
                fragment = new StoreOutFragment();
                break;
            case 3://库存汇总
                fragment = new StoreStockFragment();
                break;
            case 4://仓位设置
                fragment = new StoreSettingFragment();
                break;
            default:
                break;

        }
        if (fragment != null) {
            fragment.setFragmentType(type);
        }
        return fragment;
    }

    private void setFragmentType(int type) {
        this.fragmentType = type;
    }

    protected abstract void requestData();
    protected abstract void resetData();
    public abstract void onRefreshData();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_store_house_recycler;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every later step touches the bound views and they are
        // null until this call.
        ButterKnife.bind(this, rootView);
        mStoreManagePresenter = new StoreManagePresenterImpl(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        presenter = new StoreManagePresenterImpl(this);
        // Runs before requestData so that initDayDate is already set when a subclass builds its
        // date picker.
        initSelectDate();
        initSelectView();
        initSearchView();
        // Subclass hook, called last: by now the views, the layout manager and the presenter are
        // ready.
        requestData();
    }
    private void initSearchView() {
        // Clearing the search box only resets subclass state through resetData; it does not reload
        // by itself.
        searchAnchorView.setOnClearListener(this::resetData);
    }
    private void initSelectDate() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        // Holds the current moment; StoreInFragment uses it as both the latest selectable date and
        // the date first shown in its picker.
        initDayDate = calendar.getTime();
    }
    private void initSelectView() {
        mTvSelectDate.setTip("日期");
        mTvSelectDate.setTipSize(13);
        mTvSelectState.setTip("状态");
        mTvSelectState.setTipSize(13);
        // The type selector gets only its size here; each subclass sets its own label.
        mTvSelectType.setTipSize(13);
    }

    public void setTypeListener(OnStoreSettingTypeListener listener) {
        this.typeListener = listener;
    }

    public interface OnStoreSettingTypeListener {
        void onSettingType(int type);
    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    /**
     * Compares the time with the previous tap and always records the new time, so a steady stream
     * of quick taps keeps being rejected. Example with t as a real clock time: taps at t, t+300
     * and t+900 ms give false (lastClickTime was 0), true (300 < 500), then false (600 ≥ 500).
     */
    @Override
    protected boolean isFastClick() {
        long clickTime = System.currentTimeMillis();
        boolean flag = clickTime - lastClickTime < 500;
        lastClickTime = clickTime;
        return flag;
    }
}
