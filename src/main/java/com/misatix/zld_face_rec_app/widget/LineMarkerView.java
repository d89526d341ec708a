/*
 * Chart marker for a list of LineEntry values. When a point is selected it shows the unit label,
 * the entry's unit and value, and the entry's time text. It is positioned centred above the point.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.line.LineEntry;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LineMarkerView extends MarkerView {

    private final TextView tvContent;
    private String unit;
    private List<LineEntry> response;
    private final TextView tv_time;
    private final DecimalFormat format;

    public LineMarkerView(Context context, List<LineEntry> response,String unit) {
        super(context, R.layout.line_marker_view);
        this.unit = unit;
        this.response = response;
        tvContent = findViewById(R.id.tvContent);
        this.tv_time = findViewById(R.id.tv_time);;
        format = new DecimalFormat("###.0");
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entries are indexed from the end (size - x - 1), so x = 0 maps to the last element; with
        // 7 entries, x = 2 reads index 4. x must lie in 0..size-1.
        tvContent.setText(String.format("%s: %s",unit+"("+response.get(response.size()-(int) e.getX() -1).getUnit()+")",response.get(response.size()-(int) e.getX() -1).getValue()));
        Date date = new Date((long) e.getX());
        SimpleDateFormat format=new SimpleDateFormat("yyyyy-MM-dd'T'HH:mm:ss");
        String format1 = format.format(date);

        tv_time.setText(response.get(response.size()-(int) e.getX() - 1).getTime());

        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and lifts it by its full height so it sits above the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
