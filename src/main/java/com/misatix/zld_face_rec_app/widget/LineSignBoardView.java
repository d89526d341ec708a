/*
 * Chart marker for sign-board trend lines, shown over the selected point. For a
 * SignBoardHistoryItem board it shows the y value as a whole percentage on a color_f6952c
 * background, centred above the point.
 */
package com.misatix.zld_face_rec_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.work.AbsSignBoard;
import com.misatix.zld_face_rec_app.model.work.SignBoardHistoryItem;

/**
 * description：  走势图信息提示view，用来展示选中简标数据
 */

@SuppressLint("ViewConstructor")
public class LineSignBoardView extends MarkerView {

    private final TextView tvContent;
    private AbsSignBoard response;

    public LineSignBoardView(Context context, AbsSignBoard response) {
        super(context, R.layout.line_company_view);
        this.response = response;
        tvContent = findViewById(R.id.tv_cotexts);
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if(response instanceof SignBoardHistoryItem){
            SignBoardHistoryItem response1 = (SignBoardHistoryItem) response;
            int y = (int) e.getY();
            // The value is truncated to an int, so 87.9 shows as "87%".
            tvContent.setText(y+"%");
            tvContent.setBackgroundColor(getContext().getResources().getColor(R.color.color_f6952c));
        }
        // Called after the text and background change, so the marker is measured with them.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // A negative half width and full height place the marker's bottom centre on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
