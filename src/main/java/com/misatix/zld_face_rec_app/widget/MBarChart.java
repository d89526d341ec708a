/*
 * Bar chart preset for one data set of integer counts, with text labels along the bottom.
 * setBarDataSet is the entry point. It builds the data, sets either bar width or horizontal zoom
 * from the bar count, then applies a fixed look through setChartEffect and initSetting. Both Y
 * axes are hidden, but the left axis still sets the bars' range from 0 to the given maximum. Touch
 * scaling is disabled.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MBarChart extends BarChart {
    /**
     * 左侧Y轴的最大值
     */
    private int maxValue;

    public MBarChart(Context context) {
        super(context);
    }

    public MBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Runs after setData inside setBarDataSet and reads maxValue, so that field must be assigned
     * first.
     */
    private void initSetting() {

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGranularity(1f); // only intervals of 1
        mXAxis.setLabelCount(10);
        mXAxis.setTextSize(11f);
        mXAxis.setTextColor(Color.parseColor("#333333"));
        mXAxis.setLabelRotationAngle(-60f);
        mAxisLeft.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // The left axis is disabled below, but this range still sets the vertical scale of the
        // bars.
        mAxisLeft.setAxisMaximum(maxValue);
        mAxisRight.enableGridDashedLine(10f, 10f, 10f);
        mXAxis.setGridColor(Color.TRANSPARENT);
        mAxisRight.setDrawAxisLine(false);
        mAxisLeft.setDrawGridLines(false);
        mAxisLeft.setDrawLabels(false);
        mAxisLeft.setDrawAxisLine(false);
        mAxisRight.setDrawGridLines(false);
        mAxisRight.setEnabled(false);
        mAxisLeft.setEnabled(false);

        mLegend.setForm(Legend.LegendForm.LINE);
        //设置图例字体大小
        mLegend.setTextSize(0f);
        //设置显示位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否绘制在图表里面
        mLegend.setDrawInside(false);

        // Disabling the description removes the chart's default description text.
        mDescription.setEnabled(false);
        setDescription(mDescription);

    }

    /**
     * Viewport zoom per bar: ten bars fill the chart at scale 1.0.
     */
    private float scalePercent = 0.1f;


    /**
     * 展示数据 柱状图
     *
     * @param axisMax 左侧Y轴最大值
     * @param values  数据
     * @param labels  标签
     */
    public void setBarDataSet(int color, int barCount, int axisMax, List<BarEntry> values, final List<String> labels) {
        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(color);
        set1.setFormLineWidth(0f);
        set1.setFormSize(0f);
        set1.setDrawValues(true);
        BarData data = new BarData(set1);
        data.setValueTextSize(10f);
        // Stored before initSetting runs so the left axis picks up this maximum.
        maxValue = axisMax;
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are used as indexes into labels, so entries need x values from 0 to
                // labels.size() - 1.
                return labels.get((int) value);
            }
        });
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Bar labels show the value truncated to an int, e.g. 7.6 shows as 7.
                return "" + (int)value;
            }
        });
        data.setBarWidth(0.9f);
        // Fewer than 10 bars get width barCount/10, e.g. 4 bars are 0.4 wide instead of 0.9.
        if(barCount <10){
            float f = barCount / 10.0f;
            data.setBarWidth(f);
            setData(data);
        }else{
            // With ten or more bars the width stays 0.9, and the chart zooms in horizontally so
            // about ten bars are visible at once.
            setData(data);
            setChartData(barCount);
        }
        setChartEffect();
        initSetting();
    }

    private void setChartEffect() {
        setScaleXEnabled(false); //设置x轴不能放大缩小
        setScaleYEnabled(false); //设置y轴不能放大缩小
        setScaleEnabled(false); //设置不能放大缩小
        setBackgroundColor(Color.WHITE);
        setDrawGridBackground(false);
        setDrawBorders(false);
        setDrawBarShadow(false);
        setHighlightFullBarEnabled(false);
        setDrawBarShadow(false);
        // Both axes animate over 1000 ms, which also redraws the chart after the viewport change.
        animateY(1000, Easing.EasingOption.Linear);
        animateX(1000, Easing.EasingOption.Linear);
    }

    /**
     * 设置显示的数据length
     *
     * @param length
     */
    private void setChartData(int length) {
        Matrix m = new Matrix();
        m.postScale(scaleNum(length), 1f);//两个参数分别是x,y轴的缩放比例
        // Passing false skips the invalidate here; the animations started afterwards trigger the
        // redraw.
        getViewPortHandler().refresh(m, this, false);
    }

    private float scaleNum(int length) {
        // Scale grows linearly with the bar count: 25 bars give 2.5, and 10 give 1.0.
        return length * scalePercent;
    }
}
