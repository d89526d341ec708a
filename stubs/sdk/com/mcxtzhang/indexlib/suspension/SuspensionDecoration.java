// Stand-in for the IndexBar library: the list decoration drawing a title above each group and
// keeping the current group's title pinned at the top.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * datas are the list's rows in adapter order; a title is drawn above a row whose tag differs
 * from the row before it.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int paddingLeft;
    private List<? extends ISuspensionInterface> datas;
    private int titleHeight;
    private int colorTitleBg = 0xFFEFEFEF;
    private int colorTitleFont = 0xFF666666;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        paddingLeft = (int) (10 * density);
        paint.setTextSize(16 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        this.colorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        paint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.colorTitleFont = colorTitleFont;
        return this;
    }

    private String tagAt(int position) {
        if (datas == null || position < 0 || position >= datas.size() || !datas.get(position).isShowSuspension()) {
            return null;
        }
        return datas.get(position).getSuspensionTag();
    }

    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (startsGroup(parent.getChildAdapterPosition(view))) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - titleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's title pushes this one up as it arrives.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (holder != null && startsGroup(first + 1) && holder.itemView.getBottom() < top + titleHeight) {
            top = holder.itemView.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(colorTitleFont);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        c.drawText(tag, parent.getPaddingLeft() + paddingLeft, top + titleHeight / 2f + textBounds.height() / 2f, paint);
    }
}
