/*
 * Shows one worker's attendance for a month as a day-by-day list: day number, a selectable hour
 * figure and overtime hours. Arguments supply contract, month, user id and name. On first
 * visibility it sends a sheet-detail request over the WebSocket, and the reply, matched by
 * consumer name, fills originListData. translateData then rebuilds listData from it for the
 * checked radio button, reusing pooled row entities, and a row click opens that day's detail using
 * the raw entry at the same position.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.WorkerAttendCalendarSwitchEvent;
import com.misatix.zld_face_rec_app.model.monthly.AttendSheetDetailEntity;
import com.misatix.zld_face_rec_app.model.monthly.WorkerAttendCalendarShowEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyDetailActivity;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;

import io.reactivex.Observable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class WorkerAttendCalendarFragment extends BaseAnalyticsWebSocketFragment {
    @BindView(R.id.rb_in_area)
    RadioButton rbInArea;
    @BindView(R.id.rb_attend)
    RadioButton rbAttend;
    @BindView(R.id.rb_hour)
    RadioButton rbHour;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    /**
     * Kept so onDestroyView can release the views bound in initView.
     */
    Unbinder unbinder;
    private WorkerAttendCalendarAdapter adapter;
    private int contractId;
    private String month;
    private int userId;
    private String userName;

    // Pool of show entities reused between list rebuilds
    private final Queue<WorkerAttendCalendarShowEntity> showDataPoll =
            new ArrayDeque<>(35);

    /**
     * Indexed by type 0, 1 and 2, matching the in-area, attendance and work-hours buttons; the
     * same index is posted in the switch event.
     */
    private final String[] titleCenterText = new String[]{
            "在场（小时）", "出勤（小时）", "工时（小时）"
    };

    /**
     * Raw day entries from the last reply; after translateData, listData holds one row per entry
     * at the same position.
     */
    private List<AttendSheetDetailEntity.DayDetailBean> originListData =
            new ArrayList<>();
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<WorkerAttendCalendarShowEntity> listData = new ArrayList<>();

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if(bundle != null) {
            contractId = bundle.getInt("intent_01");
            month = bundle.getString("intent_02");
            // The month argument arrives in yyyy-MM-dd form and is reduced to yyyy-MM before it is
            // used in the request.
            month = DateUtil.formatString(month,
                    "yyyy-MM-dd", "yyyy-MM");
            userId = bundle.getInt("intent_03");
            userName = bundle.getString("intent_04");
        }
        tvTitleCenter.setText(titleCenterText[0]);
        // A switch changes the header, posts the new type on EventBus and rebuilds rows from
        // originListData without a new request; any checked id other than the first two counts as
        // type 2.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            int _type = 0;
            if (checkedId == R.id.rb_in_area) {
                tvTitleCenter.setText(titleCenterText[0]);
                _type = 0;
            } else if (checkedId == R.id.rb_attend) {
                tvTitleCenter.setText(titleCenterText[1]);
                _type = 1;
            } else {
                tvTitleCenter.setText(titleCenterText[2]);
                _type = 2;
            }
            EventBus.getDefault().post(new WorkerAttendCalendarSwitchEvent(_type));
            translateData();
        });
        if (!originListData.isEmpty()) {
            originListData.clear();
        }
        adapter = new WorkerAttendCalendarAdapter(mActivity, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            // The click is ignored unless both lists have the same size, so that position can
            // index originListData directly.
            if (listData.size() != originListData.size()) return;
            AttendSheetDetailEntity.DayDetailBean data = originListData.get(position);
            AttendanceDailyDetailActivity.open(mActivity, data.getAttendresult_id(),
                    userId, contractId, data.getDate(), userName);
        });

    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading waits until the fragment is first visible, not until its view is created.
        getAttendSheetList();
    }

    private void getAttendSheetList() {
        showRoundProgressDialog();
        WebSocketHandler.getDefault().send
                (WSHelperUtils.monthlyWorkerAttendSheetDetail(contractId, month).toJSONString());
    }


    @Override
    protected void onProcessedMessage(String consumer, CommonEntity<String> entity) {
        // Replies for other consumers also arrive here and are ignored; only a sheet-detail reply
        // closes the progress dialog.
        if (TextUtils.equals(consumer, "project.consumer.AttendanceSheetDetail")) {
            closeRoundProgressDialog();
            if (!originListData.isEmpty()) {
                originListData.clear();
            }
            AttendSheetDetailEntity data
                    = JSON.parseObject(entity.getData(), new TypeReference<AttendSheetDetailEntity>() { });
            // Only the first sheet's day list is used; if it is missing or empty, translateData is
            // skipped and checkEmpty judges listData as it stands.
            if (data.getAttendance_sheet_detail() != null
                    && !data.getAttendance_sheet_detail().isEmpty()
                    && data.getAttendance_sheet_detail().get(0).getDay_detail() != null
                    && !data.getAttendance_sheet_detail().get(0).getDay_detail().isEmpty()) {
                originListData.addAll(data.getAttendance_sheet_detail().get(0).getDay_detail());
                translateData();
            }
            checkEmpty();
        }

    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        super.onSendDataError(error);
        // A failed send also closes the dialog opened by getAttendSheetList, then shows the error
        // description.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    private void translateData() {
        // Old rows go back into the pool before the clear, so a rebuild with the same number of
        // days takes all its entities from the pool and allocates none.
        if (!listData.isEmpty()) {
            for (WorkerAttendCalendarShowEntity showData : listData) {
                putShowDataToPoll(showData);
            }
            listData.clear();
        }
        if (!originListData.isEmpty()) {
            // The mapping runs synchronously through blockingGet, so listData is complete before
            // notifyDataSetChanged. The checked button picks text2 per entry: in-area hours,
            // attendance hours, otherwise workpoints.
            listData.addAll(
                    Observable.fromIterable(originListData)
                            .map(entity -> {
                                WorkerAttendCalendarShowEntity showData = getShowData();
                                showData.setText1(getDayFromDate(entity.getDate()));
                                int _type = radioGroup.getCheckedRadioButtonId();
                                showData.setText2(_type == R.id.rb_in_area
                                        ? entity.getArea_hours()
                                        : _type == R.id.rb_attend
                                        ? entity.getAttendance_hours()
                                        : entity.getWorkpoints());
                                showData.setText3(
                                        NumberFormatUtil.formatOnePoint(entity.getOvertime_hours()));
                               return showData;
                            }).toList().blockingGet()
            );

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the last hyphen-separated part, so a yyyy-MM-dd value yields its dd part and "12-"
     * yields "12", because split drops trailing empty strings. A lone "-" splits to an empty array
     * and is returned unchanged.
     */
    private String getDayFromDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        if (!date.contains("-")) {
            return date;
        }
        String[] split = date.split("-");
        if (split.length > 0) {
            return split[split.length - 1];
        } else {
            return date;
        }
    }

    private void putShowDataToPoll(WorkerAttendCalendarShowEntity entity) {
        showDataPoll.offer(entity);
    }

    /**
     * Pooled entities keep their old texts; translateData overwrites all three before use.
     */
    private WorkerAttendCalendarShowEntity getShowData() {
        WorkerAttendCalendarShowEntity entity = showDataPoll.poll();
        return entity == null ? new WorkerAttendCalendarShowEntity() : entity;
    }

    /**
     * Called only after a sheet reply, not after a radio switch, so visibility reflects the loaded
     * data.
     */
    private void checkEmpty() {
        boolean isEmpty = listData.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_monthly_worker_attend_calendar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView, after the base class has handled its own
        // teardown.
        unbinder.unbind();
    }
}
