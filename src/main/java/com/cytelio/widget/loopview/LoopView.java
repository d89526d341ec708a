package com.cytelio.widget.loopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.cytelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. The selected item sits between the two divider lines in the middle;
 * the others are drawn on a turning drum above and below it, smaller towards the edges. Dragging
 * turns the wheel, a fling keeps it turning, and it always comes to rest on an item, which is then
 * reported to the OnItemSelectedListener. With loop on, the last item is followed by the first.
 */
public class LoopView extends View {

    /**
     * Time between two animation steps, and the time the wheel takes to settle on an item.
     */
    private static final int STEP_DELAY = 10;
    private static final int SETTLE_DURATION = 200;

    OnItemSelectedListener onItemSelectedListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<String> items = new ArrayList<>();

    private int centerTextColor = 0xff313131;
    private int outerTextColor = 0xffafafaf;
    private int dividerColor = 0xffc5c5c5;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 2.0f;
    private float centerScaleX = 1.05f;
    private float textSize;
    private boolean isLoop = true;

    /**
     * The item shown in the middle when totalScrollY is 0.
     */
    private int initPosition = 0;

    /**
     * How far the wheel has turned from initPosition, in pixels along the drum; one item is
     * itemHeight. Positive values move later items to the middle.
     */
    private float totalScrollY = 0;

    private int selectedItem = -1;

    private float lastTouchY;

    /**
     * True while a fling runs; it settles on an item when it ends.
     */
    private boolean flinging = false;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                totalScrollY = scroller.getCurrY();
                invalidate();
            }
            if (!scroller.isFinished()) {
                handler.postDelayed(this, STEP_DELAY);
            } else if (flinging) {
                flinging = false;
                settle();
            } else {
                onScrollEnd();
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.androidWheelView);
            centerTextColor = array.getColor(R.styleable.androidWheelView_awv_centerTextColor, centerTextColor);
            outerTextColor = array.getColor(R.styleable.androidWheelView_awv_outerTextColor, outerTextColor);
            dividerColor = array.getColor(R.styleable.androidWheelView_awv_dividerTextColor, dividerColor);
            initPosition = array.getInt(R.styleable.androidWheelView_awv_initialPosition, initPosition);
            isLoop = array.getBoolean(R.styleable.androidWheelView_awv_isLoop, isLoop);
            itemsVisibleCount = array.getInt(R.styleable.androidWheelView_awv_itemsVisibleCount, itemsVisibleCount);
            lineSpacingMultiplier = array.getFloat(R.styleable.androidWheelView_awv_lineSpace, lineSpacingMultiplier);
            centerScaleX = array.getFloat(R.styleable.androidWheelView_awv_scaleX, centerScaleX);
            TypedValue value = array.peekValue(R.styleable.androidWheelView_awv_textsize);
            if (value != null) {
                // The size is a dimension, or a plain number of sp.
                textSize = value.type == TypedValue.TYPE_DIMENSION
                        ? array.getDimension(R.styleable.androidWheelView_awv_textsize, textSize)
                        : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.data, getResources().getDisplayMetrics());
            }
            array.recycle();
        }
        // The middle item needs the same number of rows above and below it.
        if (itemsVisibleCount % 2 == 0) {
            itemsVisibleCount++;
        }
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    /**
     * Shows these items (copied) with initPosition in the middle, or the first item when
     * initPosition is outside the list.
     */
    public void setItems(List<String> items) {
        stopScrolling();
        this.items = new ArrayList<>(items);
        if (initPosition < 0 || initPosition >= this.items.size()) {
            initPosition = 0;
        }
        totalScrollY = 0;
        updateSelectedItem();
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Puts the item at position in the middle, as the starting point of the wheel. Before items
     * are set it only stores the position; with items, a position outside them is ignored.
     */
    public void setInitPosition(int initPosition) {
        if (!items.isEmpty() && (initPosition < 0 || initPosition >= items.size())) {
            return;
        }
        stopScrolling();
        this.initPosition = initPosition;
        totalScrollY = 0;
        updateSelectedItem();
        invalidate();
    }

    /**
     * Turns the wheel at once so that the item at position is selected, without telling the
     * listener. A position outside the items is ignored.
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        stopScrolling();
        totalScrollY = (position - initPosition) * getItemHeight();
        updateSelectedItem();
        invalidate();
    }

    /**
     * Without loop, the wheel stops at the first and the last item.
     */
    public void setLoop(boolean loop) {
        stopScrolling();
        isLoop = loop;
        if (selectedItem >= 0) {
            totalScrollY = (selectedItem - initPosition) * getItemHeight();
        }
        invalidate();
    }

    /**
     * The index of the item in the middle, or -1 while there are no items.
     */
    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Starts a fling with the finger's vertical speed, in pixels per second (positive when the
     * finger moves down, which brings earlier items to the middle).
     */
    void scrollBy(float velocityY) {
        if (items.isEmpty()) {
            return;
        }
        stopScrolling();
        int minY = isLoop ? Integer.MIN_VALUE / 2 : Math.round(getMinScrollY());
        int maxY = isLoop ? Integer.MAX_VALUE / 2 : Math.round(getMaxScrollY());
        scroller.fling(0, Math.round(totalScrollY), 0, Math.round(-velocityY), 0, 0, minY, maxY);
        flinging = true;
        handler.post(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY = clampScrollY(totalScrollY + lastTouchY - event.getY());
                lastTouchY = event.getY();
                updateSelectedItem();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        textPaint.setTextScaleX(centerScaleX);
        for (String item : items) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(item));
        }
        int wantedWidth = (int) Math.ceil(maxTextWidth) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(2 * getRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float radius = getRadius();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) {
            return;
        }

        int centerSlot = Math.round(totalScrollY / itemHeight);
        float fraction = totalScrollY - centerSlot * itemHeight;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baselineOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        int half = itemsVisibleCount / 2 + 1;
        for (int slot = -half; slot <= half; slot++) {
            int index = indexOfSlot(centerSlot + slot);
            if (index < 0) {
                continue;
            }
            // Distance from the middle along the drum, turned into an angle on it.
            float arc = slot * itemHeight - fraction;
            double angle = arc / radius;
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            boolean inCenter = Math.abs(arc) < itemHeight / 2;
            textPaint.setColor(inCenter ? centerTextColor : outerTextColor);
            textPaint.setTextScaleX(inCenter ? centerScaleX : 1f);
            canvas.save();
            canvas.translate(centerX, centerY + (float) (radius * Math.sin(angle)));
            canvas.scale(1f, (float) Math.cos(angle));
            canvas.drawText(items.get(index), 0, baselineOffset, textPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
    }

    private float getItemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    /**
     * The visible rows cover half the drum's circumference.
     */
    private float getRadius() {
        return (float) (getItemHeight() * (itemsVisibleCount - 1) / Math.PI);
    }

    private float getMinScrollY() {
        return -initPosition * getItemHeight();
    }

    private float getMaxScrollY() {
        return (items.size() - 1 - initPosition) * getItemHeight();
    }

    private float clampScrollY(float scrollY) {
        if (isLoop) {
            return scrollY;
        }
        return Math.max(getMinScrollY(), Math.min(getMaxScrollY(), scrollY));
    }

    /**
     * The item shown in a slot counted from initPosition, or -1 for a slot past the ends without
     * loop.
     */
    private int indexOfSlot(int slot) {
        int size = items.size();
        int index = initPosition + slot;
        if (isLoop) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    private void updateSelectedItem() {
        selectedItem = items.isEmpty() ? -1 : indexOfSlot(Math.round(clampScrollY(totalScrollY) / getItemHeight()));
    }

    /**
     * Turns the wheel the short way onto the nearest item.
     */
    private void settle() {
        float itemHeight = getItemHeight();
        float target = clampScrollY(Math.round(totalScrollY / itemHeight) * itemHeight);
        int distance = Math.round(target - totalScrollY);
        if (distance == 0) {
            onScrollEnd();
            return;
        }
        scroller.startScroll(0, Math.round(totalScrollY), 0, distance, SETTLE_DURATION);
        handler.post(scrollStep);
    }

    /**
     * The wheel rests on an item: the turn is brought back within one round and the listener is
     * told which item it is.
     */
    private void onScrollEnd() {
        updateSelectedItem();
        totalScrollY = (selectedItem - initPosition) * getItemHeight();
        invalidate();
        if (onItemSelectedListener != null) {
            handler.post(new OnItemSelectedRunnable(this));
        }
    }

    private void stopScrolling() {
        handler.removeCallbacks(scrollStep);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        flinging = false;
    }
}
