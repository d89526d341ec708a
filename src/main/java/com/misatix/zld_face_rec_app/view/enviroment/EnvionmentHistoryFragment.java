/*
 * Shows a line chart of one environment reading over a chosen day, with a date picker and a
 * single-choice selector for which reading to plot. initView builds the reading list, the date and
 * the chart axes before the first request, and the presenter answers through getLineListSuccess or
 * getLineFailure. The fields key, unit, mStateValue and selectDate hold the current query. Both
 * dialogs change them and send a new request with the user sid and project id from AppDataCache.
 * The last non-null list is kept in response for the point marker, and the more link passes the
 * date and reading position on to another screen.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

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
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.line.LineEntry;
import com.misatix.zld_face_rec_app.presenter.enviroment.EnviromentHistoryPresenter;
import com.misatix.zld_face_rec_app.presenter.enviroment.IEnviromentContract;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.LineMarkerView;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.cytelio.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：环境史实数据
 */

public class EnvionmentHistoryFragment extends BaseFragment implements IEnviromentContract.LineView {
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


    private Date initDayDate;  //起始日期


    private DatePickerDialog datePickerDialog;  //日期选择
    private MultiSelectorDialog mStoreStateSelector; //状态选择

    @BindView(R.id.lineChartView)
    LineChart lineChartView;
    @BindView(R.id.linear_more)
    LinearLayout linear_more;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * Set in initData, after the state selector is built. The dialog listeners only use it once
     * the user confirms, and by then it is set.
     */
    private EnviromentHistoryPresenter enviromentPresenter;
    /**
     * Date of the first request, as yyyy-MM-dd. selectDate starts equal to it and then follows the
     * date picker.
     */
    private String time;
    /**
     * Pattern for the date picker's result. It matches the pattern initData uses, so selectDate
     * keeps one format whichever path set it.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String selectDate;
    private LineData lineData;
    /**
     * Last non-null list from the presenter. The state selector builds a marker from it right
     * after sending a new request.
     */
    private List<LineEntry> response;
    /**
     * Position in statuList of the chosen reading. It defaults to 0, which is PM10 and matches the
     * starting key and unit below.
     */
    private int mStateValue;
    private List<String> statuList = new ArrayList<>();
    /**
     * Query key sent to the presenter, and the unit shown after the reading name. The state
     * selector replaces both together.
     */
    private String key = "pm10";
    private String unit = "ug/m3";

    @Override
    protected void initView() {
        // The order below matters: the state list must be filled before initData reads
        // statuList.get(0), and initDayDate must be set before initData formats it.
        ButterKnife.bind(this, rootView);
        initSelectDate();
        showInspectStateDialog();
        initLine();
        initData();
    }

    private void initData() {
        enviromentPresenter = new EnviromentHistoryPresenter(this);
        //默认今天的数据
        time = new SimpleDateFormat("yyyy-MM-dd").format(initDayDate);
        selectDate = time;
        mTvSelectDate.setTip(time);
        mTvSelectState.setTip(statuList.get(0));

        tv_status.setText("PM10"+"(ug/m3)");
        // First request uses today's date with the PM10 key, and the answer comes back through
        // getLineListSuccess or getLineFailure.
        enviromentPresenter.getHistoryLine(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(), time, key);
    }

    /**
     * Axis settings applied once. The X axis and the data are set per response in
     * getLineListSuccess. Both Y axes take their minimum from the data, so values below zero stay
     * in view, and a label count of 5 is a hint, not forced.
     */
    private void initLine() {
        // no description text
        lineChartView.getDescription().setEnabled(false);
        lineChartView.setDrawGridBackground(false);

        /* 设置Y轴 */
        YAxis leftAxis = lineChartView.getAxisLeft();
        leftAxis.setLabelCount(5, false);

        YAxis rightAxis = lineChartView.getAxisRight();
        rightAxis.setLabelCount(5, false);

        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.white));
        rightAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.white));
        rightAxis.setDrawGridLines(false);
    }

    /***
     * 画单线
     */

    private LineData generateDataLine(List<LineEntry> enviromentList) {
        // Entries are placed in reverse: x = i takes the item at size - i - 1, so with three items
        // x 0, 1, 2 show items 2, 1, 0. Each value must parse as a float.
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < enviromentList.size(); i++) {
            values1.add(new Entry(i, Float.parseFloat(enviromentList.get(enviromentList.size() - i - 1).getValue())));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values1, "");
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setLineWidth(2f);
        set1.setCircleRadius(1f);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        return data;
    }


    /**
     * The more link hands on the current date and reading position but not the key; the two
     * dialogs trigger new requests themselves.
     */
    @OnClick({R.id.store_select_date, R.id.store_select_state, R.id.linear_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.store_select_date:
                //选择起始时间
                showInspectDateDialog();
                break;
            case R.id.store_select_state:
                if (mStoreStateSelector != null) {
                    mStoreStateSelector.show();
                }
                break;
            case R.id.linear_more: {
                EnvionmentHistoryActivity.open(getActivity(), selectDate, mStateValue);
            }
            break;
        }
    }

    /**
     * 选择起始时间
     */
    private void showInspectDateDialog() {
        // Built once and reused, so the picker keeps its last choice between openings. Its range
        // runs from TimeUtils.getStartDate() to now, starting at initDayDate.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(), TimeUtils.getStartDate(), new Date(), initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                //展示时间选择
                selectDate = datePickerDialog.getSelectDate(showFormat);
                mTvSelectDate.setTip(selectDate);
                enviromentPresenter.getHistoryLine(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(), selectDate, key);
            });
            // Closing the dialog in any way resets the arrow on the date field.
            datePickerDialog.setOnDismissListener(dialog -> mTvSelectDate.closeArrow());
        }
        datePickerDialog.show();
    }

    private void initSelectDate() {
        // initDayDate ends up as the current moment, and only its day part is used once it is
        // formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        initDayDate = calendar.getTime();

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_envionment_history;
    }

    @Override
    public void getLineListSuccess(List<LineEntry> response) {
        // A null list changes nothing on screen. An empty one swaps the chart for the empty view.
        if (response != null) {
            this.response = response;
            if (response.size() > 0) {
                emptyView.setVisibility(View.GONE);
                lineChartView.setVisibility(View.VISIBLE);
                lineData = generateDataLine(response);
                // The marker label comes from the reading chosen at the moment this answer
                // arrives.
                LineMarkerView markerView = new LineMarkerView(getActivity(), response, statuList.get(mStateValue));
                markerView.setChartView(lineChartView);
                lineChartView.setMarker(markerView);
                // The formatter reads the list passed to this call, so labels stay matched to the
                // data set just built even if the field changes later.
                IAxisValueFormatter formatter = new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // "value" represents the position of the label on the axis (x or y)
                        String temp = "";
                        // Maps an x position back to its list index with the reversal used in
                        // generateDataLine. Only indexes 0 to size-1 get a label, and every other
                        // position returns an empty string.
                        if (response.size() - (int) value - 1 >= 0 && response.size() - (int) value - 1 < response.size()) {
                            temp = response.get(response.size() - (int) value - 1).getTime();
                            // Keeps the characters from nine to three before the end. For example,
                            // a time ending in " 14:05:30" gives the label " 14:05". The string
                            // needs at least nine characters.
                            temp = temp.substring(temp.length() - 9, temp.length() - 3);
                        }
                        return temp;
                    }
                };
                // X axis settings are reapplied on every answer because the formatter depends on
                // this list.
                XAxis xAxis = lineChartView.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(true);
                xAxis.setGranularity(1f);
                xAxis.enableGridDashedLine(5f, 5f, 0f);
                // Asks for up to 8 labels, kept on whole positions by the granularity.
                xAxis.setLabelCount(8, false);
                xAxis.setValueFormatter(formatter);

                // set data
                lineChartView.getViewPortHandler().setMaximumScaleX(5f);
                lineChartView.getViewPortHandler().setMaximumScaleY(5f);
                // setData comes after the axis, marker and zoom setup, with zoom capped at five
                // times on each axis, so the first draw uses all of it. animateX then draws the
                // line in from the left over 750 ms.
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
    public void getLineFailure(String message) {
        emptyView.setVisibility(View.VISIBLE);
        lineChartView.setVisibility(View.GONE);
    }

    private void showInspectStateDialog() {
        if (mStoreStateSelector == null) {
            // Single-choice selector. The list is filled only on the first call, so repeated calls
            // never add duplicates.
            mStoreStateSelector = new MultiSelectorDialog(getActivity()).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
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
            // Positions in this list are the cases of the switch below, so adding or reordering
            // names needs the same change there.
            mStoreStateSelector.setFirstList(statuList);
            mStoreStateSelector.setOnPositiveClickListener(() -> {
                // The switch maps the picked position to the query key and unit. An unknown
                // position keeps the previous key and unit.
                mStateValue = mStoreStateSelector.getFirstSelectPosition();
                statuList.get(mStateValue);
                switch (mStateValue) {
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
                    default:
                        break;

                }
                //刷新筛选过的结果集
                mTvSelectState.setTip(statuList.get(mStateValue));
                tv_status.setText(statuList.get(mStateValue) + "(" + unit + ")");
                // Only the reading changes; the date in selectDate is reused.
                enviromentPresenter.getHistoryLine(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(), selectDate, key);
                LineMarkerView markerView = new LineMarkerView(getActivity(), response, statuList.get(mStateValue));
                markerView.setChartView(lineChartView);
                lineChartView.setMarker(markerView);
            });
        }
    }


}
