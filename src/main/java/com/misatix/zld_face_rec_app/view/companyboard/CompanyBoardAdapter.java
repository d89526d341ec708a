/*
 * Binds company dashboard rows to views. getLayoutId picks a layout for each item subtype, and
 * convert fills it. A work-type count list becomes a bar chart. Age, gender or native-place
 * breakdowns become a switchable pie chart. The three line subtypes become line charts. Line
 * charts get shared styling from initLine, then data, x-axis labels and a marker from
 * initLineData. Pie charts get styling from initPieChart and entries from initPieChartData. Three
 * tab TextViews rebuild the pie for the chosen breakdown, and refreshState marks the selected tab.
 * The breakdown is keyed by the strings tv_age, tv_gender and tv_jiguan.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;
import com.misatix.zld_face_rec_app.widget.LineCompanyView;
import com.misatix.zld_face_rec_app.widget.MBarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompanyBoardAdapter extends CustomBaseRecyclerAdapter<AbsCompanyBoard> implements MultiTypeSupport<AbsCompanyBoard> {

    /**
     * data may be null, and layoutResId is 0 from the activity; row layouts come from getLayoutId
     * instead.
     */
    public CompanyBoardAdapter(Context context, @Nullable List<AbsCompanyBoard> data, int layoutResId) {
        super(context, data, layoutResId);
        // Registers this adapter as its own MultiTypeSupport, whose getLayoutId below maps each
        // item subtype to a layout.
        multiTypeSupport = this;
    }


    /**
     * Styling shared by every line row: no description, grid background, borders or legend; both y
     * axes hidden but floored at 0; touch scaling off. It runs before initLineData, which turns
     * the x axis on and sets the data.
     */
    private void initLine(LineChart chart, int colorId) {
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setNoDataText("没有数据");
        //边框颜色
        chart.setBorderColor(colorId);
        //绘制图表边框
        chart.setDrawBorders(false);
        //左侧y轴
        YAxis yAxisLeft = chart.getAxisLeft();
        // The left axis is hidden, yet its label count and zero minimum are still set on it.
        yAxisLeft.setEnabled(false);
        //左侧y轴标记的个数
        yAxisLeft.setLabelCount(5, false);
        //设置图表左侧y轴的最小值
        yAxisLeft.setAxisMinimum(0);

        /*y轴右方*/
        YAxis yAxisRight = chart.getAxisRight();
        //y轴右方总开关
        yAxisRight.setEnabled(false);
        //显示label的个数
        yAxisRight.setLabelCount(5, false);
        //设置在y值0的位置绘制线
        yAxisRight.setDrawZeroLine(false);
        //此属性意味着你是在限制线后面绘制（true），还是在他们的前面（false）
        yAxisRight.setDrawLimitLinesBehindData(false);
        //右侧y轴线颜色
        yAxisRight.setAxisLineColor(R.color.white);
        //右侧y轴网格线颜色
        yAxisRight.setGridColor(R.color.white);
        //是否绘制y轴网格
        yAxisRight.setDrawGridLines(false);
        //图表右侧y轴的最小值
        yAxisRight.setAxisMinimum(0);

        //隐藏图例
        Legend legend = chart.getLegend();
        // The legend is off because each line row shows a single series under its own title.
        legend.setEnabled(false);

        //禁止缩放屏幕
        chart.setPinchZoom(false);
        // Together with setPinchZoom(false), this leaves the chart fixed at its initial scale.
        chart.setScaleEnabled(false);  //禁止缩放
    }


    /**
     * 画折线图
     */
    private void initLineData(LineChart chart, AbsCompanyBoard item) {
        // A new marker is built on every bind, holding this row's item so it can describe the
        // touched point.
        LineCompanyView mv = new LineCompanyView(getContext(), item);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        // This replaces the border colour given to initLine; borders are not drawn in either case.
        chart.setBorderColor(getContext().getResources().getColor(R.color.color_f0614e));
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        //是否绘制X轴线
        xAxis.setDrawAxisLine(true);
        //是否绘制X坐标轴上的网格线
        xAxis.setDrawGridLines(false);
        //是否绘制X轴上的lable
        xAxis.setDrawLabels(true);
        //设置X轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴标记之间的最小间隔------>禁止放大后x轴标签重绘
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps labels on whole x values, which the formatters below cast to
        // list indices.
        xAxis.setGranularity(1f);
        //这两个方法可以控制缩放的最大比例
        chart.getViewPortHandler().setMaximumScaleX(5f);
        // Caps the zoom at 5x on each axis; scaling is already disabled in initLine.
        chart.getViewPortHandler().setMaximumScaleY(5f);

        //添加虚线
        xAxis.enableGridDashedLine(5f, 5f, 0);


        // Each line subtype sets its label count to the size of its bean list. It also installs a
        // formatter that looks up the bean at index (int) x.
        if (item instanceof ApproachBoardItem) {
            ApproachBoardItem approachBoardItem = (ApproachBoardItem) item;
            // With force set to true, exactly size labels are spread evenly from the first x to
            // the last; for seven beans over x 0..6, they land on 0, 1, ..., 6.
            xAxis.setLabelCount(approachBoardItem.sevenDaysEntryWorkerCntBeans.size(), true);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The label is the text after the first '-'. For example, "A-B" gives "B" and
                    // "A-B-C" gives "B-C"; a null or dashless day gives an empty label.
                    String dayText = approachBoardItem.sevenDaysEntryWorkerCntBeans.get((int) value).getDay();
                    if (dayText != null && dayText.contains("-")) {
                        String substring = dayText.substring(dayText.indexOf("-", 0) + 1, dayText.length());
                        return substring;
                    }
                    return "";
                }
            });

            // The LineData is prepared outside the adapter and is shown unchanged.
            chart.setData(approachBoardItem.lineData);
        } else if (item instanceof AttendanceBoardItem) {
            AttendanceBoardItem attendanceBoardItem = (AttendanceBoardItem) item;
            xAxis.setLabelCount(attendanceBoardItem.seven_days_attendance_worker_cnt.size(), true);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Same rule as the entry chart: text after the first '-', or an empty label.
                    String dayText = attendanceBoardItem.seven_days_attendance_worker_cnt.get((int) value).getDay();
                    if (dayText != null && dayText.contains("-")) {
                        String substring = dayText.substring(dayText.indexOf("-", 0) + 1, dayText.length());
                        return substring;
                    }
                    return "";
                }
            });

            // The attendance row shows its own prepared LineData.
            chart.setData(attendanceBoardItem.lineData);
        } else if (item instanceof PersonelRankBoardItem) {
            PersonelRankBoardItem personelRankBoardItem = (PersonelRankBoardItem) item;
            xAxis.setLabelCount(personelRankBoardItem.sixMonthWorkerCntBeans.size(), true);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Month labels add the character 月 after the text that follows the first '-'.
                    // "Y-7" becomes "7月"; a null or dashless month gives 月 alone.
                    String dayText = personelRankBoardItem.sixMonthWorkerCntBeans.get((int) value).getMonth();
                    if (dayText != null && dayText.contains("-")) {
                        String substring = dayText.substring(dayText.indexOf("-", 0) + 1, dayText.length());
                        return substring + "月";

                    }
                    return "月";
                }
            });

            // The six-month row shows its own prepared LineData.
            chart.setData(personelRankBoardItem.lineData);
        }

        // Replays a 750 ms left-to-right draw animation every time the row is bound.
        chart.animateX(750);

    }


    /**
     * Dispatches on the item subtype. Each branch fetches views by the ids found in the layout
     * that getLayoutId chose for that subtype, so the two methods must stay in step.
     */
    @Override
    protected void convert(CustomBaseViewHolder holder, AbsCompanyBoard item, int position, List<Object> payloads) {


        if (item instanceof PresentNumberBoardItem) {
            PresentNumberBoardItem presentNumberBoardItem = (PresentNumberBoardItem) item;
            //为柱状图添加数据
            TextView title = holder.getView(R.id.tv_title);
            // The title is set even when the bar data is null.
            title.setText(presentNumberBoardItem.title);
            MBarChart barchart = holder.getView(R.id.barchart);

            // With a null list the bar chart is left as it was; with an empty list, no bars are
            // added and valueMax ends at 5.
            if (presentNumberBoardItem.workTypeSummaryBeans != null) {

                List<CompanyEntityz.WorkTypeSummaryBean> workTypeSummaryBeans = presentNumberBoardItem.workTypeSummaryBeans;


                // Builds parallel lists: the x label for bar i is the work-type name, and bar i
                // sits at x = i with its count. The largest count is tracked along the way.
                List<String> axisValueArray = new ArrayList<>();
                List<BarEntry> values = new ArrayList<>();
                int valueMax = 0;
                for (int i = 0; i < workTypeSummaryBeans.size(); i++) {
                    int duty_cnt = workTypeSummaryBeans.get(i).getCount();
                    axisValueArray.add(workTypeSummaryBeans.get(i).getWorktype__name());
                    if (valueMax < duty_cnt) {
                        valueMax = duty_cnt;
                    }
                    values.add(new BarEntry(i, duty_cnt));
                }
                // Adds headroom above the tallest bar; counts 3, 12 and 7 give valueMax 12 + 5 =
                // 17.
                valueMax += 5;
                // Passes the bar colour, bar count, the padded maximum, the entries and the x
                // labels to the custom chart.
                barchart.setBarDataSet(getContext().getResources().getColor(R.color.color_21a0ee),
                        values.size(), valueMax, values, axisValueArray);
            }
        } else if (item instanceof PersonnelStatisticsBoardItem) {
            PersonnelStatisticsBoardItem statisticsBoardItem = (PersonnelStatisticsBoardItem) item;
            PieChart piechart = holder.getView(R.id.piechart);
            final TextView tv_age = holder.getView(R.id.tv_age);
            final TextView tv_gender = holder.getView(R.id.tv_gender);
            final TextView tv_jiguan = holder.getView(R.id.tv_jiguan);
            TextView title = holder.getView(R.id.tv_title);
            title.setText(statisticsBoardItem.title);

            // Age is the breakdown shown first: the chart is styled, the age entries are loaded,
            // and the age tab is highlighted.
            initPieChart(piechart, "tv_age");
            initPieChartData(piechart, statisticsBoardItem, "tv_age");

            refreshState(tv_age, tv_gender, tv_jiguan, "tv_age");
            // The listeners are reassigned on every bind, so they capture the current item and
            // views. Each click re-marks the tabs, rebuilds the entries for its breakdown, then
            // reapplies styling, which also restarts the animation.
            tv_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshState(tv_age, tv_gender, tv_jiguan, "tv_age");
                    initPieChartData(piechart, statisticsBoardItem, "tv_age");
                    initPieChart(piechart, "tv_age");
                }
            });
            tv_gender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshState(tv_age, tv_gender, tv_jiguan, "tv_gender");
                    initPieChartData(piechart, statisticsBoardItem, "tv_gender");
                    initPieChart(piechart, "tv_gender");
                }
            });
            tv_jiguan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshState(tv_age, tv_gender, tv_jiguan, "tv_jiguan");
                    initPieChartData(piechart, statisticsBoardItem, "tv_jiguan");
                    initPieChart(piechart, "tv_jiguan");
                }
            });

        } else if (item instanceof AttendanceBoardItem) {
            AttendanceBoardItem attendanceBoardItem = (AttendanceBoardItem) item;
            LineChart lineChartView = holder.getView(R.id.lineChartView);
            TextView title = holder.getView(R.id.tv_title);
            title.setText(attendanceBoardItem.title);
            // The colour only reaches initLine's border setting, which initLineData replaces.
            initLine(lineChartView, getContext().getResources().getColor(R.color.color_76c2bf));
            initLineData(lineChartView, attendanceBoardItem);

        } else if (item instanceof ApproachBoardItem) {
            ApproachBoardItem approachBoardItem = (ApproachBoardItem) item;
            TextView title = holder.getView(R.id.tv_title);
            LineChart lineChartView = holder.getView(R.id.lineChartView);
            title.setText(approachBoardItem.title);
            initLine(lineChartView, getContext().getResources().getColor(R.color.color_f6952c));
            // Attendance, entry and six-month rows share this path and differ only in colour and
            // item subtype.
            initLineData(lineChartView, approachBoardItem);
        } else if (item instanceof PersonelRankBoardItem) {
            LineChart lineChartView = holder.getView(R.id.lineChartView);
            TextView title = holder.getView(R.id.tv_title);
            PersonelRankBoardItem personelRankBoardItem = (PersonelRankBoardItem) item;
            title.setText(personelRankBoardItem.title);
            initLine(lineChartView, getContext().getResources().getColor(R.color.text_blue_color));
            initLineData(lineChartView, personelRankBoardItem);

        }
    }

    /**
     * Resets all three tabs to the unselected background and blue text, then highlights only the
     * tab named by type. Any other value of type leaves all three unselected.
     */
    private void refreshState(TextView tv_age, TextView tv_gender, TextView tv_jiguan, String type) {

        tv_age.setBackgroundResource(R.drawable.btn_delete_bg);
        tv_gender.setBackgroundResource(R.drawable.btn_delete_bg);
        tv_jiguan.setBackgroundResource(R.drawable.btn_delete_bg);
        tv_age.setTextColor(getContext().getResources().getColor(R.color.color_4280fd));
        tv_gender.setTextColor(getContext().getResources().getColor(R.color.color_4280fd));
        tv_jiguan.setTextColor(getContext().getResources().getColor(R.color.color_4280fd));

        if (TextUtils.equals(type, "tv_age")) {
            tv_age.setBackgroundResource(R.drawable.btn_blue_bg);
            tv_age.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (TextUtils.equals(type, "tv_gender")) {
            tv_gender.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_gender.setBackgroundResource(R.drawable.btn_blue_bg);
        } else if (TextUtils.equals(type, "tv_jiguan")) {
            tv_jiguan.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_jiguan.setBackgroundResource(R.drawable.btn_blue_bg);
        }

    }

    /**
     * Pie styling: a white centre hole, no slice labels or centre text, and a vertical legend
     * drawn inside the chart at the bottom right. type only chooses the legend's x offset.
     */
    private void initPieChart(PieChart pieChart, String type) {
        pieChart.setDescription(null);

        // Tapping a slice does not highlight or pull it out.
        pieChart.setHighlightPerTapEnabled(false);//点击饼图的块是是否向外拉伸
        pieChart.animateX(1500);//设置动画效果

        // Entries stay as raw counts; the legend labels carry the count in brackets.
        pieChart.setUsePercentValues(false);
        //是否绘制扇区标签
        pieChart.setDrawEntryLabels(false);
        //Y轴对应Label的字体颜色
        pieChart.setEntryLabelColor(Color.parseColor("#666666"));
        //Y轴对应Label的字体大小
        pieChart.setEntryLabelTextSize(12f);
        //是否绘制饼图中间的圆
        pieChart.setDrawHoleEnabled(true);
        //饼图中间圆的半径
        pieChart.setHoleRadius(61f);
        //饼图中间圆的颜色
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setDrawCenterText(false);  //是否显示中间文字
        pieChart.setCenterTextSize(16f);
        pieChart.setCenterTextColor(Color.parseColor("#333333"));
        //半透明圆环的半径
        pieChart.setTransparentCircleRadius(15f);
        //半透明圆环的背景色
        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(50); //透明度

        //获取图例
        Legend l = pieChart.getLegend();

        l.setEnabled(true);//是否绘制图例说明

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setForm(Legend.LegendForm.DEFAULT);//设置图例形状
        l.setOrientation(Legend.LegendOrientation.VERTICAL);//图例说明的排列顺序
        l.setFormSize(12f);//图例形状大小
        l.setTextSize(12f);//文字的大小
        l.setXEntrySpace(5f);
        l.setFormToTextSpace(12f);
        l.setYOffset(50f);
        // Age and gender legends sit 13 px in from the right; native place, or any other type,
        // gets 3 px.
        if (TextUtils.equals(type, "tv_age")) {
            l.setXOffset(13f);
        } else if (TextUtils.equals(type, "tv_gender")) {
            l.setXOffset(13f);
        } else {
            l.setXOffset(3f);
        }
        l.setDrawInside(true);
        l.setWordWrapEnabled(false);//是否启用图例说明的换行

        //文字的颜色
        l.setTextColor(Color.BLACK);
    }

    /**
     * Builds the pie entries for one breakdown and sets them on the chart. Null or empty source
     * lists yield an empty data set, and so does any type other than the three keys.
     */
    private void initPieChartData(PieChart piechart, PersonnelStatisticsBoardItem statisticsBoardItem, String type) {

        piechart.setRotationAngle(0);
        piechart.setCenterTextColor(Color.parseColor("#333333"));

        piechart.setEntryLabelColor(getContext().getResources().getColor(R.color.color_333333));
        piechart.setEntryLabelTextSize(12f);
        // Six colours are listed. The native-place breakdown yields at most six slices (five
        // provinces plus the rest), so each slice gets its own colour. The chart library cycles
        // the colours when there are more entries.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(getContext().getResources().getColor(R.color.color_1fd6d9));
        colors.add(getContext().getResources().getColor(R.color.color_36b365));
        colors.add(getContext().getResources().getColor(R.color.color_4280fd));
        colors.add(getContext().getResources().getColor(R.color.color_ffc239));
        colors.add(getContext().getResources().getColor(R.color.color_f0614e));
        colors.add(getContext().getResources().getColor(R.color.map_line_fill_color));
        ArrayList<PieEntry> values = new ArrayList<>();
        if (type.equals("tv_age")) {
            if (statisticsBoardItem.ageSummaryBeans != null && !statisticsBoardItem.ageSummaryBeans.isEmpty()) {
                List<CompanyEntityz.AgeSummaryBean> ageSummaryBeans = statisticsBoardItem.ageSummaryBeans;
                for (CompanyEntityz.AgeSummaryBean temp : ageSummaryBeans) {
                    // Only these five exact age strings produce a slice; a bean with any other age
                    // text is dropped. Each legend label carries its count in brackets.
                    if ("18岁-29岁".equals(temp.getAge())) {
                        values.add(new PieEntry((float) temp.getCount(), "18-29岁(" + temp.getCount() + ")"));
                    } else if ("30岁-39岁".equals(temp.getAge())) {
                        values.add(new PieEntry((float) temp.getCount(), "30岁-39岁(" + temp.getCount() + ")"));
                    } else if ("40岁-49岁".equals(temp.getAge())) {
                        values.add(new PieEntry((float) temp.getCount(), "40岁-49岁(" + temp.getCount() + ")"));
                    } else if ("50岁-55岁".equals(temp.getAge())) {
                        values.add(new PieEntry((float) temp.getCount(), "50岁-55岁(" + temp.getCount() + ")"));
                    } else if ("55岁以上".equals(temp.getAge())) {
                        values.add(new PieEntry((float) temp.getCount(), "55岁以上(" + temp.getCount() + ")"));
                    }
                }
            }
        } else if (type.equals("tv_jiguan")) {

            // number sums the counts of every province after the fifth.
            int number = 0;
            if (statisticsBoardItem.nativeplacesummarybean != null && !statisticsBoardItem.nativeplacesummarybean.isEmpty()) {
                List<CompanyEntityz.NativePlaceSummaryBean> nativeplacesummarybean = statisticsBoardItem.nativeplacesummarybean;
                // 按人数从多到少排序
                Collections.sort(nativeplacesummarybean, new Comparator<CompanyEntityz.NativePlaceSummaryBean>() {
                    @Override
                    public int compare(CompanyEntityz.NativePlaceSummaryBean o1, CompanyEntityz.NativePlaceSummaryBean o2) {
                        // Negative when o1 has the larger count, so larger counts come first.
                        return o2.getCount() - o1.getCount();
                    }
                });
                // 前5个省份单独显示，其余合计为“其他”
                int temp = 0;
                for (CompanyEntityz.NativePlaceSummaryBean bean : nativeplacesummarybean) {
                    temp++;
                    // For counts 9, 7, 5, 4, 3, 2 and 1, the first five get their own slices, and
                    // 2 + 1 = 3 goes to the remainder slice.
                    if (temp <= 5) {
                        values.add(new PieEntry((float) bean.getCount(), (bean.getProvince() + "(" + bean.getCount() + ")")));
                    } else {
                        number += bean.getCount();
                    }
                }
                // The remainder slice is always added; with five or fewer provinces its value is
                // 0.
                values.add(new PieEntry((float) number, ("其他" + "(" + number + ")")));
            }
        } else if (type.equals("tv_gender")) {
            if (statisticsBoardItem.gendersummarybean != null && !statisticsBoardItem.gendersummarybean.isEmpty()) {
                List<CompanyEntityz.GenderSummaryBean> gendersummarybean = statisticsBoardItem.gendersummarybean;
                for (CompanyEntityz.GenderSummaryBean temp : gendersummarybean) {
                    // Any value other than 男 is labelled 女. A null sex value is labelled 女 as
                    // well.
                    if ("男".equals(temp.getWorker__employee__sex())) {
                        values.add(new PieEntry((float) temp.getCount(), ("男" + "(" + temp.getCount() + ")")));
                    } else {
                        values.add(new PieEntry((float) temp.getCount(), ("女" + "(" + temp.getCount() + ")")));
                    }
                }
            }
        }


        // The data set label is null; the legend takes its text from the entry labels built above.
        PieDataSet pieDataSet = new PieDataSet(values, null);
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(1f);
        // Leaves 60 px on the right for the vertical legend drawn inside the chart.
        piechart.setExtraRightOffset(60.0f);
        pieDataSet.setValueLinePart1OffsetPercentage(100);
        pieDataSet.setValueLineColor(Color.BLACK);
        PieData pieData = new PieData(pieDataSet);
        // Values are not drawn (setDrawValues(false) below), so this formatter has no visible
        // effect unless drawing is turned on.
        pieData.setValueFormatter(new PercentFormatter(new DecimalFormat("###,###,##0.00")));

        pieData.setHighlightEnabled(true);

        pieData.setDrawValues(false);
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.parseColor("#333333"));
        piechart.setData(pieData);


        // Forces a redraw so the new entries appear at once, before initPieChart starts its
        // animation.
        piechart.invalidate();

    }

    /**
     * The three line subtypes share one layout, which holds tv_title and lineChartView. The bar
     * and pie rows have their own layouts. An unrecognised subtype gets 0.
     */
    @Override
    public int getLayoutId(AbsCompanyBoard item, int position) {
        if (item instanceof ApproachBoardItem) {
            return R.layout.adapter_item_approachboard;
        } else if (item instanceof PresentNumberBoardItem) {
            return R.layout.adapter_item_boardbarchart;
        } else if (item instanceof AttendanceBoardItem) {
            return R.layout.adapter_item_approachboard;
        } else if (item instanceof PersonelRankBoardItem) {
            return R.layout.adapter_item_approachboard;
        } else if (item instanceof PersonnelStatisticsBoardItem) {
            return R.layout.adapter_item_boardpiechart;
        }
        return 0;
    }
}
