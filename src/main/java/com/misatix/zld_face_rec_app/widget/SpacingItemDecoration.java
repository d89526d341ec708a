/*
 * Adds verticalSpacing pixels above every RecyclerView item except the one at adapter position 0,
 * so the gap appears only between items; the other edges are left unchanged.
 */
package com.misatix.zld_face_rec_app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;

    public SpacingItemDecoration(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前View在RecyclerView中的位置
        int position = parent.getChildAdapterPosition(view);

        // 根据位置设置间距
        if (position == 0) {
            // 第一个项目不需要顶部间距
            outRect.top = 0;
        } else {
            // 其他项目之间的间距
            outRect.top = verticalSpacing;
        }
    }
}
