/*
 * Grid item decoration that gives every item equal left and right insets and a bottom gap except
 * on the last row.
 */
package com.misatix.zld_face_rec_app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int verticalSpacing;
    private int horizontalSpacing;

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Row of the item, counted from 1.
        int line = position / spanCount + 1;
        // Row count rounded up: 7 items in 3 columns give 7/3+1 = 3 rows, and only position 6
        // (6/3+1 = 3) lands in the last row.
        int allLine = parent.getAdapter().getItemCount() % spanCount == 0 ? parent.getAdapter().getItemCount() / spanCount : parent.getAdapter().getItemCount() / spanCount + 1;

        outRect.top = 0;
        outRect.left = verticalSpacing;
        outRect.right = verticalSpacing;

        //判断是否处于最后一行
        if(line != allLine){
            outRect.bottom = verticalSpacing;// item bottom
        }else{
            outRect.bottom = 0;// item bottom
        }
    }
}
