/*
 * Binds the work sign board list. Each row is either a today item, drawn as a pie chart of absent
 * versus attended headcount, or a history item, drawn as a line chart across days. The adapter
 * registers itself as the base adapter's multi-type support. getLayoutId picks each row's layout,
 * and convert fills it by testing the same subtypes. For history rows, initLine applies fixed
 * styling before initLineData attaches the marker, the axis formatter and the item's line data;
 * the pie path uses the same style-then-data order. Tapping the sign count on a history row opens
 * SignNoManagerActivity.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;
import com.misatix.zld_face_rec_app.model.work.AbsSignBoard;
import com.misatix.zld_face_rec_app.model.work.SignBoardEntity;
import com.misatix.zld_face_rec_app.model.work.SignBoardHistoryItem;
import com.misatix.zld_face_rec_app.model.work.SignBoardTodayItem;
import com.misatix.zld_face_rec_app.widget.LineSignBoardView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SignBoardAdapter extends CustomBaseRecyclerAdapter<AbsSignBoard> implements MultiTypeSupport<AbsSignBoard> {

    public SignBoardAdapter(Context context, @Nullable List<AbsSignBoard> data, int layoutId) {
        super(context, data, layoutId);
        // Hands the base adapter this object as its layout chooser, so each row's layout comes
        // from getLayoutId below.
        multiTypeSupport = this;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, AbsSignBoard data, int position, List<Object> payloads) {
        // These instanceof checks must stay in step with getLayoutId, because each branch looks up
        // view ids that exist only in its own layout; any other subtype leaves the row unbound.
        if (data instanceof SignBoardHistoryItem) {
            SignBoardHistoryItem historyItem = (SignBoardHistoryItem) data;
            LineChart lineChart = holder.getView(R.id.lineChartView);
            int color = getContext().getResources().getColor(R.color.color_f6952c);
            // Styling is reapplied on every bind because a recycled row may hold a chart last set
            // up for another item.
            initLine(lineChart, color);
            initLineData(lineChart, historyItem);
            TextView tvSignNo = holder.getView(R.id.tv_sign_no);
            tvSignNo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Every history row opens the same screen, whichever row was tapped.
                    onSignNoClick(view);
                }
            });
        } else if (data instanceof SignBoardTodayItem) {
            SignBoardTodayItem item = (SignBoardTodayItem) data;
            PieChart pieChart = (PieChart) holder.getView(R.id.piechart);
            TextView tvSignPeopleCount = holder.getView(R.id.tv_sign_people_count);
            // Shows the roster count followed by the character for people, so 12 becomes "12人"; a
            // missing todayBean leaves the label blank.
            tvSignPeopleCount.setText(item.todayBean != null ? item.todayBean.getRoster_cnt() + "人" : "");

            initPieChart(pieChart);
            initPieChartData(pieChart, item);
        }
    }

    void onSignNoClick(View view) {
        SignNoManagerActivity.start(getContext());
    }

    /**
     * Applies the pie's fixed look: raw values rather than percentages, grey entry labels, a 61%
     * white hole with no center text and no legend, and no highlight when a slice is tapped.
     */
    private void initPieChart(PieChart pieChart) {
        pieChart.setDescription(null);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.animateX(1500);
        pieChart.setUsePercentValues(false);
        pieChart.setDrawEntryLabels(true);
        // 设置 PieChart 标签文字颜色
        pieChart.setEntryLabelColor(Color.parseColor("#666666"));
        pieChart.setEntryLabelTextSize(12f);
        // 设置 PieChart 内部圆的属性
        pieChart.setDrawHoleEnabled(true);
        // 设置 PieChart 内圆的半径
        pieChart.setHoleRadius(61f);
        // 设置 PieChart 内圆的颜色
        pieChart.setHoleColor(0xffffffff);
        pieChart.setDrawCenterText(false);
        pieChart.setCenterTextSize(16f);
        pieChart.setCenterTextColor(Color.parseColor("#333333"));
        // 设置 PieChart 内部透明圆的半径长度
        pieChart.setTransparentCircleRadius(15f);
        // 设置 PieChart 内部透明圆的颜色
        pieChart.setTransparentCircleColor(Color.BLACK);
        // 设置 PieChart 內部透明圓的透明度
        pieChart.setTransparentCircleAlpha(50);

        // 不显示右侧说明
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Builds two slices from todayBean: absent, which is the roster count minus the attendance
     * count, then attended. With a roster of 10 and attendance of 7, the slices are 3 labeled
     * "未考勤人数(3)" and 7 labeled "考勤人数(7)".
     */
    private void initPieChartData(PieChart pieChart, SignBoardTodayItem todayItem) {
        pieChart.setRotationAngle(0f);
        pieChart.setCenterTextColor(Color.parseColor("#333333"));
        pieChart.setEntryLabelColor(getContext().getResources().getColor(R.color.color_333333));
        pieChart.setEntryLabelTextSize(12f);
        // Slices take colors in list order, so the absent slice gets the first color and the
        // attended slice the second.
        List<Integer> colors = new ArrayList<>();
        colors.add(getContext().getResources().getColor(R.color.color_dcdce3));
        colors.add(getContext().getResources().getColor(R.color.color_36b365));
        colors.add(getContext().getResources().getColor(R.color.color_1fd6d9));
        colors.add(getContext().getResources().getColor(R.color.color_ffc239));
        colors.add(getContext().getResources().getColor(R.color.color_f0614e));
        colors.add(getContext().getResources().getColor(R.color.map_line_fill_color));

        List<PieEntry> yValues = new ArrayList<PieEntry>();
        // Without todayBean the data set stays empty and the chart draws no slices.
        if (todayItem.todayBean != null) {
            int no = todayItem.todayBean.getRoster_cnt() - todayItem.todayBean.getAttendance_cnt();
            yValues.add(new PieEntry(no, "未考勤人数(" + no + ")"));
            yValues.add(new PieEntry(todayItem.todayBean.getAttendance_cnt(), "考勤人数(" + todayItem.todayBean.getAttendance_cnt() + ")"));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, null);
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setValueLinePart1OffsetPercentage(100f);
        pieDataSet.setValueLineColor(Color.BLACK);

        PieData pieData = new PieData(pieDataSet);
        // 设置百分比的显示
        pieData.setValueFormatter(new PercentFormatter(new DecimalFormat("###,###,##0.00")));

        pieDataSet.setValueLinePart1OffsetPercentage(30.f);
        pieDataSet.setValueLinePart1Length(0.3f);
        pieDataSet.setValueLinePart2Length(0.4f);
        // The connector lines from each slice to its outside label reuse the absent slice's color.
        pieDataSet.setValueLineColor(colors.get(0));
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieData.setHighlightEnabled(true);
        pieData.setDrawValues(false);
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.parseColor("#333333"));
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * 初始化折线图
     *
     * @param lineChart
     */
    private void initLine(LineChart lineChart, final int lineColor) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataText("没有数据");
        lineChart.setBorderColor(lineColor);
        lineChart.setDrawBorders(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setAxisLineColor(R.color.white);
        rightAxis.setGridColor(R.color.white);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);
    }


    private void initLineData(LineChart lineChart, final AbsSignBoard item) {
        // The marker is rebuilt on every bind with the current item, and setChartView gives it the
        // chart it draws on.
        LineSignBoardView markerView = new LineSignBoardView(getContext(), item);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);

        lineChart.setBorderColor(getContext().getResources().getColor(R.color.color_f6952c));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps X values on whole numbers, which the formatter below uses as
        // indices into historyList.
        xAxis.setGranularity(1f);
        lineChart.getViewPortHandler().setMaximumScaleX(5);
        lineChart.getViewPortHandler().setMaximumScaleY(5);

        xAxis.enableGridDashedLine(5, 5, 0);

        // The cast holds because convert calls this only for SignBoardHistoryItem rows.
        final SignBoardHistoryItem historyItem = (SignBoardHistoryItem) item;
        // Forcing the label count to the list size gives one label per day entry.
        xAxis.setLabelCount(historyItem.historyList.size(), true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Looks up the day string at index value and keeps the text after its first
                // hyphen, so "ab-cd-ef" becomes "cd-ef". A day without a hyphen gets an empty
                // label, and so does a null day, which becomes the text "null".
                String date = historyItem.historyList.get((int) value).getDay();
                String xLabel = date + "";
                if (xLabel != null && xLabel.contains("-")) {
                    xLabel = xLabel.substring(xLabel.indexOf("-", 0) + 1, xLabel.length());
                    return xLabel;
                }
                return "";
            }
        });
        lineChart.setData(historyItem.lineData);
        lineChart.animateX(750);
    }


    @Override
    public int getLayoutId(AbsSignBoard item, int position) {
        if (item instanceof SignBoardTodayItem) {
            return R.layout.adapter_item_sign_today;
        } else if (item instanceof SignBoardHistoryItem) {
            return R.layout.adapter_item_sign_history;
        }
        return 0;
    }
}
