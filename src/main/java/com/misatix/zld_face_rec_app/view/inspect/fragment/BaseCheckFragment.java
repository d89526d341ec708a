/*
 * Abstract list fragment for the inspection screens: it binds the shared filter bar, search bar,
 * list and empty view, sets up a vertical list, fixes today as the default date, labels the date
 * and state filters, and then hands over to the subclass through requestData. Subclasses supply
 * requestData, onRefreshData and resetData and receive presenter callbacks through
 * ISafeQualityManageContract.View. It also provides a 500 ms double-tap guard and the progress
 * dialog shown while a request runs.
 */
package com.misatix.zld_face_rec_app.view.inspect.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.presenter.safeinspect.ISafeQualityManageContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityPresenterImpl;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAimAnchorView;

import java.util.Calendar;
import java.util.Date;

/**
 *  巡检页面的基类组件 巡检列表
 */

public abstract class BaseCheckFragment  extends BaseAnalyticsFragment implements ISafeQualityManageContract.View {

    /**
     * Number of rows asked for in each page request.
     */
    protected static final int PAGE_SIZE = 10;
    @BindView(R.id.sotre_recycler)
    PullToRefreshRecyclerView recyclerView; //列表
    @BindView(R.id.store_select_date)
    SelectTimeLineView mTvSelectDate; //时间选择
    @BindView(R.id.store_select_state)
    SelectTimeLineView mTvSelectState; //状态选择
    @BindView(R.id.store_select_type)
    SelectTimeLineView mTvSelectType; //扩展的类型
    @BindView(R.id.ll_store_selector_layout)
    LinearLayout mSelectorLayout;    //选择器
    @BindView(R.id.search_anchor)
    SearchAimAnchorView searchAnchorView;   //搜索的actionbar
    @BindView(R.id.rg_store_setting_bottom)
    RadioGroup mStoreSettingBottom;  //选择器底部
    @BindView(R.id.ll_content_layout)
    LinearLayout llContentLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    protected LinearLayoutManager mLayoutManager; //列表布局
    protected Date initDayDate;           //初始时间

    OnStoreSettingTypeListener typeListener;
    long lastClickTime = 0;

    /* ============================== 初始化组件  ==============================*/
    @Override
    protected void initView() {
        //绑定真正的组件
        ButterKnife.bind(this, rootView);
        mStoreManagePresenter = new SafeQualityPresenterImpl(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        presenter = new SafeQualityPresenterImpl(this);
        initSelectDate();
        initSelectView();
        // Runs last so the bound views, layout manager, presenter and initDayDate are all in place
        // when the subclass starts its first request.
        requestData();
    }

    /**
     * 初始化默认日期（当天）
     */
    private void initSelectDate() {
        Calendar c = Calendar.getInstance();
        int dateOffset = 0;
        // An offset of 0 leaves the calendar on the current day, so initDayDate is today at the
        // current time of day.
        c.add(Calendar.DAY_OF_YEAR, dateOffset);
        initDayDate = c.getTime();
    }

    /**
     * 显示 筛选条件
     */
    private void initSelectView() {
        mTvSelectDate.setTip("日期");
        mTvSelectDate.setTipSize(13);

        mTvSelectState.setTip("状态");
        mTvSelectState.setTipSize(13);

        // The type selector gets only a text size here; its label is left to subclasses.
        mTvSelectType.setTipSize(13);

    }

    public void setTypeListener(OnStoreSettingTypeListener typeListener) {
        this.typeListener = typeListener;
    }

    protected abstract void requestData();

    /* ============================== 界面操作监听事件  ==============================*/
    /** 刷新 */
    public abstract void onRefreshData();

    /** 重置数据 */
    protected abstract void resetData();

    //子项设置的接口
    public interface OnStoreSettingTypeListener {
        /**
         * Receives the position of the chosen setting type.
         */
        void onSettingType(int position);
    }


    /** 请求数据中 */
    @Override
    public void showProgress(){
        showRoundProgressDialog();

    }

    /** 是否快速的点击 */
    @Override
    protected boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // A call less than 500 ms after the previous call counts as fast, and every call updates
        // lastClickTime, e.g. calls at 1000, 1300 and 1700 ms are slow, fast and fast.
        boolean fastClick = currentTime - lastClickTime < 500;
        lastClickTime = currentTime;
        return fastClick;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_inspect_recycler;
    }

    private ISafeQualityManageContract.Presenter mStoreManagePresenter;
    protected SafeQualityPresenterImpl presenter;
}
