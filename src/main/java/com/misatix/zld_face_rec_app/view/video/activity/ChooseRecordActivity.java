/*
 * Lets the user pick a day, lists the recording segments a camera stored for that day, and opens
 * playback for a tapped segment. initView binds the views, reads the launching intent through
 * initData, and wires the list adapter. The date picker's confirm button asks the presenter for
 * that day's records. The presenter answers through getReocrdListOnSuccess or
 * getRecordListFailure, which refill listDatas and switch between the list and the empty view. The
 * play URL returned by the last successful query is kept and passed along when a segment is
 * tapped.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.sdk.net.bean.RecordSegment;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.presenter.queryrecord.IQueryRecordContract;
import com.misatix.zld_face_rec_app.presenter.queryrecord.QueryRecordListPresenterImpl;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.video.adapter.QueryRecordSegmentAdapter;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ChooseRecordActivity extends BaseAnalyticsActivity implements IQueryRecordContract.View {


    @BindView(R.id.tv_toolbar_right)
    TextView mRepickTime;
    @BindView(R.id.tv_video_pick_date)
    TextView mVideoPickDate;
    @BindView(R.id.record_list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Formats dates as year-month-day, both for the initial selected date and for the picked date
     * shown in the label.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private IQueryRecordContract.Presenter queryRecordPresenter;
    private DatePickerDialog datePickerDialog;

    /**
     * Set by the last successful query and sent with every segment opened for playback; it stays
     * null until a query succeeds.
     */
    private String playUrl;
    /**
     * Day the picker opens on; when null at initView it becomes the current moment.
     */
    private Date initDayDate;
    private String selectDate;
    private QueryRecordSegmentAdapter mAdapter;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<RecordSegment> listDatas = new LinkedList<>();
    private ArrayList<HKVideoImpl> mVideoPreviewLists = new ArrayList<>();
    private HKVideoImpl mCameraInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_record;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择时间", true);
        if (initDayDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 0);
            initDayDate = calendar.getTime();
        }
        selectDate = showFormat.format(initDayDate);
        queryRecordPresenter = new QueryRecordListPresenterImpl(this);
        // Must run before the adapter is built, because the adapter reads mCameraInfo.cameraName,
        // which initData fills from the intent.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QueryRecordSegmentAdapter(this, listDatas, mCameraInfo.cameraName);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position) -> {
            // Ignores a tap that comes too soon after the previous one.
            if (isFastClick()) return;
            // The position indexes listDatas directly, which matches the rows because the adapter
            // shares this list; the segment's begin and end strings are turned into Calendars for
            // playback.
            RecordSegment record = listDatas.get(position);
            //点击打开录像回放activity
            openVideoPlayActivity(TimeUtils.convertTimeString(record.getBeginTime()), TimeUtils.convertTimeString(record.getEndTime()), playUrl);
        });

    }

    private void openVideoPlayActivity(Calendar beginCalendar, Calendar endCalendar, String playUrl) {
        // Hands the camera, the mode tag "history", the stored play URL and the segment's time
        // range to the player screen.
        VideoPlayActivity.startActivityForHistoyPlay(this, mCameraInfo, "history", playUrl, beginCalendar, endCalendar);

    }


    private void initData() {
        // The camera comes from the parcelable under intent_02 inside the bundle extra intent_01,
        // and the list extra is under intent_04.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("intent_01");
        mCameraInfo = bundle.getParcelable("intent_02");
        mVideoPreviewLists = intent.getParcelableArrayListExtra("intent_04");
        Calendar beginCalendar = (Calendar) intent.getSerializableExtra("intent_05");
        Calendar endCalendar = (Calendar) intent.getSerializableExtra("intent_06");
        // The date label is prefilled only when both ends of a range were passed, and it shows
        // just the begin day, so a range starting late on one day shows that day.
        if (beginCalendar != null && endCalendar != null) {
            Date beginDate = beginCalendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            mVideoPickDate.setText(simpleDateFormat.format(beginDate));
        }

    }

    @Override
    public void getRecordListFailure(String result) {
        // Closes the progress dialog opened when the query started and empties the list so the
        // empty view appears.
        closeRoundProgressDialog();
        listDatas.clear();
        checkShowEmpty();

    }

    @Override
    public void getReocrdListOnSuccess(LinkedList<RecordSegment> result, String mUrl) {
        closeRoundProgressDialog();
        this.playUrl = mUrl;
        listDatas.clear();
        if (!result.isEmpty()) {
            listDatas.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
        checkShowEmpty();
    }


    @OnClick({R.id.tv_video_pick_date, R.id.tv_toolbar_right})
    public void onViewClick(View v) {
        // Returns early when AntiShakeUtils judges the click invalid, so repeated taps do not open
        // several dialogs.
        if (AntiShakeUtils.isInvalidClick(v)) return;
        switch (v.getId()) {

            case R.id.tv_video_pick_date:
                showPickDateDialog();
                break;
            default:
                break;
        }
    }

    private void showPickDateDialog() {
        // The dialog and its confirm listener are built once and reused on later openings.
        if (datePickerDialog == null) {
            Calendar minCalendar = Calendar.getInstance();
            // Calendar months start at zero, so 0 here is January; the earliest selectable day is
            // the first day of that year and the latest is today.
            minCalendar.set(2016, 0, 1);
            //min, max, initDate
            datePickerDialog = new DatePickerDialog(this, minCalendar.getTime(), new Date(), initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                        //点击确定展示
                        showRoundProgressDialog();
                        // The picked day is read twice: as text for the label, and as a Date whose
                        // start and end of day bound the record query.
                        selectDate = datePickerDialog.getSelectDate(showFormat);
                        mVideoPickDate.setText(selectDate);
                        //查询录像记录
                        queryRecordPresenter.getRecordList(mCameraInfo, TimeUtils.getStartTimeOfDay(datePickerDialog.getSelectDate()), TimeUtils.getEndTimeOfDay(datePickerDialog.getSelectDate()));
                    }
            );
        }
        datePickerDialog.show();
    }

    private void checkShowEmpty() {
        // An empty list hides the list and shows the empty view; any other case shows the list.
        if (listDatas != null && listDatas.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
