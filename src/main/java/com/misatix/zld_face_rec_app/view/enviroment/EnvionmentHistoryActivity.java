/*
 * Shows one day's history of one environmental reading as a line chart. It starts through open
 * with a date string and a reading index. getStatus turns that index into the request key and
 * unit. The date and key go to EnviromentHistoryPresenter together with the cached user sid and
 * project id. The presenter answers through getLineListSuccess, which plots the list in reverse
 * order, or through getLineFailure. Picking a new date or reading in the two dialogs updates the
 * shared selectDate, key and unit fields and sends the request again.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.line.LineEntry;
import com.misatix.zld_face_rec_app.presenter.enviroment.EnviromentHistoryPresenter;
import com.misatix.zld_face_rec_app.presenter.enviroment.IEnviromentContract;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.LineMarkerView;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the LineView the presenter calls back, and each successful, non-empty result replaces
 * the chart data as a whole.
 */
public class EnvionmentHistoryActivity extends BaseAnalyticsActivity implements IEnviromentContract.LineView {
    @BindView(R.id.store_select_date)
    SelectTimeLineView mTvSelectDate;

    @BindView(R.id.store_select_state)
    SelectTimeLineView mTvSelectState;

    @BindView(R.id.ll_store_selector_layout)
    LinearLayout llStoreSelectorLayout;

    @BindView(R.id.ll_content_layout)
    LinearLayout llContentLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.lineChartView)
    LineChart lineChartView;

    @BindView(R.id.linear_close)
    LinearLayout linear_close;

    @BindView(R.id.tv_status)
    TextView tv_status;


    private MultiSelectorDialog mStoreStateSelector;
    private DatePickerDialog datePickerDialog;
    private LineData lineData;
    /**
     * Date text sent with each request; it starts as the intent value and is replaced by the
     * picker's yyyy-MM-dd text.
     */
    private String selectDate;

    private Date initDayDate;
    /**
     * Last non-null list received, reused to build the marker when the reading changes.
     */
    private List<LineEntry> response;


    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Index into statuList and the case chosen in getStatus; it must stay within 0 to 9, or
     * statuList.get throws.
     */
    private int mStateValue = 0;
    private EnviromentHistoryPresenter enviromentPresenter;
    private List<String> statuList = new ArrayList<>();
    /**
     * These defaults match case 0 of getStatus, so they are right before any selection is made.
     */
    private String key = "pm10";
    private String unit = "ug/m3";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_envionment_history;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Extras written by open; with no date extra selectDate is null, and with no state extra
        // the index falls back to 0.
        selectDate = getIntent().getStringExtra("intent_01");
        mStateValue = getIntent().getIntExtra("intent_02", 0);
        getStatus(mStateValue);
        initSelectDate();
        //  选择巡查状态弹窗
        showInspectStateDialog();

        // The chart is configured and the selector has set key before initData sends the first
        // request.
        initLine();
        initData();
    }

    private void initData() {
        // The presenter must exist before either dialog's positive listener fires, since both call
        // it.
        enviromentPresenter = new EnviromentHistoryPresenter(this);

        mTvSelectDate.setTip(selectDate);

        enviromentPresenter.getHistoryLine(AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), selectDate, key);
    }

    /**
     * The extra keys must match the ones read in initView.
     */
    public static void open(Context context, String selectDate, int state) {
        Intent intent = new Intent(context, EnvionmentHistoryActivity.class);
        intent.putExtra("intent_01", selectDate);
        intent.putExtra("intent_02", state);
        context.startActivity(intent);
    }

    private void initLine() {
        lineChartView.getDescription().setEnabled(false);
        lineChartView.setDrawGridBackground(false);
//        支持双指缩放
        lineChartView.getViewPortHandler().setMaximumScaleX(5f);
        lineChartView.getViewPortHandler().setMaximumScaleY(5f);
        YAxis axisLeft = lineChartView.getAxisLeft();
        // Five labels, not forced, so the library may pick nearby rounder steps.
        axisLeft.setLabelCount(5, false);
        // Both Y axes take their minimum from the data, so values below zero, such as low
        // temperatures, stay in the visible range.
        YAxis rightAxis = lineChartView.getAxisRight();
        rightAxis.setLabelCount(5, false);
        // The right axis keeps its labels but hides the zero line and grid, and its axis line and
        // grid are drawn in white.
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.white));
        rightAxis.setGridColor(ContextCompat.getColor(this, R.color.white));
        rightAxis.setDrawGridLines(false);


    }


    private LineData generateDataLine(List<LineEntry> entryList) {
        ArrayList<Entry> values = new ArrayList<>();
        // Points are added in reverse, so x = i takes element size-1-i; for three items, x 0, 1, 2
        // plot elements 2, 1, 0. Float.parseFloat throws on a null or non-numeric value.
        for (int i = 0; i < entryList.size(); i++) {
            values.add(new Entry(i, Float.parseFloat(entryList.get(entryList.size() - i - 1).getValue())));
        }
        LineDataSet d1 = new LineDataSet(values, "");
        d1.setColor(ContextCompat.getColor(this, R.color.lineblue));
        d1.setLineWidth(2f);
        d1.setCircleRadius(1f);
        d1.setDrawCircles(false);
        d1.setDrawValues(false);
        d1.setDrawFilled(true);
        // The chart library draws gradient fill drawables only from API 18, so older devices get a
        // plain black fill.
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
            d1.setFillDrawable(drawable);
        } else {
            d1.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        return new LineData(sets);
    }

    @OnClick({R.id.store_select_date, R.id.store_select_state, R.id.linear_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.store_select_date:
                showInspectDateDialog();
                break;
            case R.id.store_select_state:
                if (mStoreStateSelector != null) {
                    mStoreStateSelector.show();
                    VdsAgent.showDialog(mStoreStateSelector);
                }
                break;
            case R.id.linear_close:
                this.finish();
                break;

        }
    }

    /**
     * 时间选择弹窗
     */
    private void showInspectDateDialog() {
        // Built once on the first click and reused afterwards, so its bounds keep the date
        // captured by initSelectDate in initView.
        if (datePickerDialog == null) {
            Calendar start = Calendar.getInstance();
            // Calendar months start at 0, so the lower bound is the first day of January of that
            // year. initDayDate is both the latest date and the first one shown.
            start.set(2010, 0, 1);
            datePickerDialog = new DatePickerDialog(this, start.getTime(), initDayDate, initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                // Only the date changes here; the key of the current reading is reused.
                selectDate = datePickerDialog.getSelectDate(showFormat);
                mTvSelectDate.setTip(selectDate);
                enviromentPresenter.getHistoryLine(AppDataCache.getUserInfo().getSid(),
                        AppDataCache.getProjectBean().getId(), selectDate, key);
            });
            // However the dialog closes, the arrow on the date view is reset.
            datePickerDialog.setOnDismissListener(di -> mTvSelectDate.closeArrow());
        }
        datePickerDialog.show();
    }

    private void initSelectDate() {
        Calendar mSelectDay = Calendar.getInstance();
        mSelectDay.add(Calendar.DATE, 0);
        // Holds the current moment, captured once in initView.
        initDayDate = mSelectDay.getTime();
    }


    private void showInspectStateDialog() {
        // Guarded so statuList is filled only once; without the check, each call would append the
        // ten names again.
        if (mStoreStateSelector == null) {
            mStoreStateSelector = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            // List order must match the cases of getStatus: entry n uses the key and unit of case
            // n.
            statuList.add("PM10");
            statuList.add("PM2.5");
            statuList.add("噪声");
            statuList.add("温度");
            statuList.add("湿度");
            statuList.add("风力");
            statuList.add("风速");
            statuList.add("风向度数");
            statuList.add("TSP");
            statuList.add("气压");

            mStoreStateSelector.setFirstList(statuList);
            // Both the initial position and the first-list position come from the reading index in
            // the intent.
            mStoreStateSelector.setFourthInitPosition(mStateValue);
            mStoreStateSelector.setFirstPosition(mStateValue);
            mTvSelectState.setTip(statuList.get(mStateValue));
            getStatus(mStateValue);
            tv_status.setText(statuList.get(mStateValue) + "(" + unit + ")");
            mStoreStateSelector.setOnPositiveClickListener(() -> {
                // The new index updates key and unit before the label and the request use them.
                mStateValue = mStoreStateSelector.getFirstSelectPosition();
                getStatus(mStateValue);
                mTvSelectState.setTip(statuList.get(mStateValue));
                tv_status.setText(statuList.get(mStateValue) + "(" + unit + ")");
                enviromentPresenter.getHistoryLine(AppDataCache.getUserInfo().getSid(),
                        AppDataCache.getProjectBean().getId(), selectDate, key);
                // The marker is rebuilt from response, the list last received, together with the
                // newly chosen reading name.
                LineMarkerView mv = new LineMarkerView(this, response, statuList.get(mStateValue));
                mv.setChartView(lineChartView);
                lineChartView.setMarker(mv);
            });
        }
    }

    /**
     * 按环境类型设置请求字段和单位
     */
    public void getStatus(int selectType) {
        // Indices outside 0 to 9 match no case and leave key and unit unchanged. For example, 3
        // sets key "tem" and unit "℃", so the label becomes the fourth statuList name followed by
        // "(℃)".
        switch (selectType) {
            case 0:
                key = "pm10";
                unit = "ug/m3";
                break;
            case 1:
                key = "pm25";
                unit = "ug/m3";
                break;
            case 2:
                key = "noise";
                unit = "db";
                break;
            case 3:
                key = "tem";
                unit = "℃";
                break;
            case 4:
                key = "hum";
                unit = "%RH";
                break;
            case 5:
                key = "power";
                unit = "级";
                break;
            case 6:
                key = "speed";
                unit = "m/s";
                break;
            case 7:
                key = "angle";
                unit = "°";
                break;
            case 8:
                key = "tsp";
                unit = "ug/m3";
                break;
            case 9:
                key = "pressure";
                unit = "Kpa";
                break;
        }
    }

    @Override
    public void getLineListSuccess(List<LineEntry> result) {
        // A null list changes nothing, and an empty one swaps the chart for the empty view.
        if (result != null) {
            // Stored before the size check, so an empty result also replaces response.
            response = result;
            if (result.size() > 0) {
                lineData = generateDataLine(result);

                emptyView.setVisibility(View.GONE);
                lineChartView.setVisibility(View.VISIBLE);
                LineMarkerView mv = new LineMarkerView(this, result, statuList.get(mStateValue));
                mv.setChartView(lineChartView);
                lineChartView.setMarker(mv);
                IAxisValueFormatter xlabel = new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float input, AxisBase axisBase) {
                        String time = "";
                        // Applies the same reversal as generateDataLine, so the label at x shows
                        // the time of the point plotted there. Indices outside 0 to size-1 get an
                        // empty label.
                        int index = (int) input;
                        if (result.size() - index - 1 >= 0 && result.size() - index - 1 < result.size()) {
                            time = result.get(result.size() - index - 1).getTime();
                            // Keeps the characters from length-9 to length-3, so a time ending in
                            // " 08:15:00" gives " 08:15".
                            time = time.substring(time.length() - 9, time.length() - 3);
                        }
                        return time;
                    }
                };
                XAxis xAxis = lineChartView.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(true);
                // A granularity of 1 keeps labels on whole indices, which the formatter casts to
                // int; up to 12 labels are shown, not forced.
                xAxis.setGranularity(1f);
                xAxis.enableGridDashedLine(10, 10, 0);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(xlabel);

                // The line is replayed from left to right over 750 ms each time new data arrives.
                lineChartView.setData(lineData);
                lineChartView.animateX(750);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                lineChartView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On failure the chart is swapped for the empty view, so no stale data is shown.
     */
    @Override
    public void getLineFailure(String msg) {
        emptyView.setVisibility(View.VISIBLE);
        lineChartView.setVisibility(View.GONE);
    }
}
