// Stand-in for the IndexBar library: the side bar of index letters that scrolls a list to the
// group of the touched letter.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows "A".."Z" and "#", or with setNeedRealIndex(true) only the letters the data has. While
 * a letter is touched it is shown in the hint view and the list scrolls to its first row.
 */
public class IndexBar extends View {

    private static final List<String> ALL_INDEXES = Arrays.asList("A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#");

    private final IndexBarDataHelper dataHelper = new IndexBarDataHelper();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = ALL_INDEXES;
    private List<? extends BaseIndexPinyinBean> sourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBarDataHelper getDataHelper() {
        return dataHelper;
    }

    /** Shows the touched letter while a finger is on the bar. */
    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    /** With true, the bar shows only the letters the data has. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexes();
        return this;
    }

    /** The manager of the list the bar scrolls. */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** The rows of that list, in list order. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        // Here the rows only get their letters, and the list keeps the order the caller gave it.
        // The IndexBar library also sorts the rows by letter at this point, unless they have been
        // marked as already sorted.
        dataHelper.fillIndexTag(sourceDatas);
        updateIndexes();
        return this;
    }

    private void updateIndexes() {
        if (!needRealIndex) {
            indexes = ALL_INDEXES;
        } else {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!real.contains(bean.getBaseIndexTag())) {
                    real.add(bean.getBaseIndexTag());
                }
            }
            indexes = real;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        float slot = slotHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (slot - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, getPaddingTop() + i * slot + baseline, paint);
        }
    }

    private float slotHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexes.isEmpty()) {
                    return true;
                }
                setBackgroundColor(0x33000000);
                int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                String letter = indexes.get(index);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(VISIBLE);
                    pressedShowTextView.setText(letter);
                }
                scrollTo(letter);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundColor(0);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    private void scrollTo(String letter) {
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (letter.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
