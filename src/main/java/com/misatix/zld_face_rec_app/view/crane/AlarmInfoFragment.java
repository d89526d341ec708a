/*
 * Lists the alarm records of one crane device for a chosen month, ten per page. initView sets the
 * month to the current one, builds the adapter over listData, then initData reads the device from
 * the arguments and requests page one. Pulling to the bottom asks for the next page. Confirming a
 * month in the picker clears the list and starts again from page one. onSuccess appends results
 * and switches between the list and the empty view. onFailure steps the page counter back. Tapping
 * a row opens a dialog for that record.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.crane.AlarmInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.presenter.crane.detail.CraneDetailInfoPresenter;
import com.misatix.zld_face_rec_app.presenter.crane.detail.ICraneDetailInfoContract;
import com.misatix.zld_face_rec_app.util.SPUtils;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.widget.AlarmInfoDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.YearMonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmInfoFragment extends BaseAnalyticsFragment implements ICraneDetailInfoContract.DetailView {

    private AlarmInfoAdapter mAdapter;
    /**
     * The adapter holds this same list, so adding to or clearing it here changes what the rows
     * show once the adapter is notified.
     */
    private List<AlarmInfo.ResultsBean> listData = new ArrayList<>();
    private YearMonthPickerDialog datePickerDialog;
    protected Date initDayDate;
    /**
     * The same year-month pattern as the initial month string, so picked months and the default
     * are sent to the presenter in one form.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    @BindView(R.id.alarm_select_date)
    SelectTimeLineView mTvSelectDate;
    @BindView(R.id.arlarm_recycler)
    PullToRefreshRecyclerView arlarm_recycler;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private CraneMachineListEntity.ResultsBean mDeviceInfo;

    private ICraneDetailInfoContract.Presenter presenter;
    /**
     * Page number sent with each request. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mCurrPage = 1;//当前页
    private final int PAGE_SIZE = 10;
    private String selectDate;

    public static AlarmInfoFragment getInstance(CraneMachineListEntity.ResultsBean deviceInfo) {
        AlarmInfoFragment fragment = new AlarmInfoFragment();
        Bundle args = new Bundle();
        // Read back under the same key in initData.
        args.putSerializable("intent_01", deviceInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_alarm_info;
    }

    private void initSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        // The current moment. It seeds both the initial month string and the picker's preselected
        // date.
        initDayDate = calendar.getTime();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        //时间选择器：默认显示当前日期
        initSelectDate();
        // Runs before initData, so the adapter and the pull listener exist before any data
        // arrives.
        initRecycler();
        initData();
    }

    private void initData() {
        // Starting from page one with an empty list makes initData a full reload.
        mCurrPage = 1;
        Bundle intent = getArguments();
        if (intent != null) {
            mDeviceInfo = (CraneMachineListEntity.ResultsBean) intent.getSerializable("intent_01");
            SPUtils.setSharedIntData(getActivity(), "deviceId", mDeviceInfo.getId());
        }
        listData.clear();
        mDeviceInfo.getId();
        // The presenter is created here, and only requestInspectList uses it. Pulls and month
        // picks therefore depend on initData having run first.
        presenter = new CraneDetailInfoPresenter(this);
        // Formats the current month as year and month joined by a hyphen. The result is both the
        // selector's text and the request filter.
        selectDate = new SimpleDateFormat("yyyy-MM").format(initDayDate);
        mTvSelectDate.setTip(selectDate);
        requestInspectList(selectDate, mDeviceInfo.getId());
    }

    private void initRecycler() {
        mAdapter = new AlarmInfoAdapter(getContext(), listData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        arlarm_recycler.setLayoutManager(layoutManager);
        arlarm_recycler.setAdapter(mAdapter);
        // Clicks that isFastClick reports are ignored, as are clicks while the list is empty.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            if (listData == null || listData.isEmpty()) return;
            AlarmInfo.ResultsBean bean = listData.get(position);
            showDetailDialog(bean);
        });

        // Each pull to the bottom raises the page and requests it for the same month and device.
        // The loading state is cleared in onSuccess or onFailure.
        arlarm_recycler.setOnPullToBottomListener(() -> {
            if (listData != null) {
                mCurrPage++;
                requestInspectList(selectDate, mDeviceInfo.getId());
            } else {
                arlarm_recycler.setLoading(false);
            }
        });
    }



    private void requestInspectList(String selectDate, int deviceId) {
        // The progress dialog shown here is closed in onSuccess or onFailure.
        showRoundProgressDialog();
        // Sends the user's sid from AppDataCache with page, size 10, device id and month. Results
        // come back through onSuccess or onFailure.
        presenter.getrealAlarmList(AppDataCache.getUserInfo().getSid(), mCurrPage, PAGE_SIZE, deviceId, selectDate);

    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void onSuccess(AlarmInfo response) {
        closeRoundProgressDialog();
        arlarm_recycler.setLoading(false);
        List<AlarmInfo.ResultsBean> results = response.getResults();
        // An empty or null page adds nothing, so a load-more past the last page keeps the rows
        // already shown.
        if (results != null && !results.isEmpty()) {
            listData.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
        // Checked after every response, so a month with no records on page one shows the empty
        // view.
        checkEmpty();
    }

    /**
     * 检查RecycleView 是否有数据
     */
    private void checkEmpty() {
        if (listData.isEmpty()) {
            arlarm_recycler.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            arlarm_recycler.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String message) {
        closeRoundProgressDialog();
        arlarm_recycler.setLoading(false);
        // Only load-more pages step back. For example, if page 3 fails the counter returns to 2
        // and the next pull asks for page 3 again, while page 1 stays at 1.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @OnClick({R.id.alarm_select_date})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_select_date:
                showDateDialog();
                break;
        }
    }

    private void showDateDialog() {
        // The picker is built once and reused, so its range, preselected date and listeners are
        // set only on first open. The range runs from TimeUtils.getStartDate() to now.
        if (datePickerDialog == null) {
            datePickerDialog = new YearMonthPickerDialog(mActivity, TimeUtils.getStartDate(), new Date(), initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                        selectDate = datePickerDialog.getSelectDate(showFormat);
                        mTvSelectDate.setTip(selectDate);
                        // Old rows are cleared and shown as gone before the new month's first page
                        // is requested, so pages of different months never mix.
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        mCurrPage = 1;
                        requestInspectList(selectDate, mDeviceInfo.getId());
                    }
            );
            // Closing the picker by any route resets the selector's arrow.
            datePickerDialog.setOnDismissListener((dialog) -> mTvSelectDate.closeArrow());
        }
        datePickerDialog.show();
    }


    /**
     * 展示报警详情dialog
     */
    private void showDetailDialog(AlarmInfo.ResultsBean bean) {
        // A new dialog is built for every tap and shows the tapped record.
        AlarmInfoDialog alarmInfoDialog = new AlarmInfoDialog(getActivity());
        alarmInfoDialog.setInfo(bean);
        alarmInfoDialog.show();
    }


}
