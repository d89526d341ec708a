/*
 * A finger-drawing board that records each touch gesture as a DrawMove in a history list. Every
 * onDraw redraws the strokes from curStartPosition through curEndPosition. A DOWN event starts a
 * new stroke at the touch point and MOVE events extend the last stroke. Undo and redo only move
 * curEndPosition, so undone strokes stay in the list until the next DOWN drops them. A listener
 * learns on each redraw whether the board is empty.
 */
package com.misatix.zld_face_rec_app.widget.drawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板
 * 可以画画 清屏 撤销 恢复 获取当前bitmap 获取历史路径集合 设置历史路径集合 设置画笔颜色 设置画笔粗细
 */

public class DrawView extends View {
    private Paint mPaint = new Paint();
    private List<DrawMove> mDrawMoveHistory;//记录绘制动作
    /**
     * Not assigned anywhere in this class, so it keeps its default 0 and drawing starts from the
     * first stroke.
     */
    private int curStartPosition;
    /**
     * Index of the last visible stroke; -1 means every stroke was undone. It starts at 0, which
     * onDraw accepts only because it also checks that the list is non-empty.
     */
    private int curEndPosition;//当前结束位置
    private int drawColor = Color.BLACK;//默认画笔颜色为黑色
    /**
     * Set to 5dp in pixels by init and copied into each new DrawMove, since onDraw reconfigures
     * the shared mPaint per stroke.
     */
    private int drawWidth;//默认画笔宽度
    private OnDrawChangedListener onDrawChangedListener;

    public DrawView(Context context) {
        super(context);
        init();
    }


    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mDrawMoveHistory = new ArrayList<>();
        drawWidth = UiUtil.dip2px(getContext(), 5);
        mPaint.setStrokeWidth(drawWidth);

        mPaint.setColor(drawColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A wrap-content or unspecified spec falls back to 80dp per side, while an exact spec
        // keeps its size. For example, a width measured EXACTLY at 1080 px stays 1080.
        setMeasuredDimension((specModeWidth == MeasureSpec.AT_MOST || specModeWidth == MeasureSpec.UNSPECIFIED) ? UiUtil.dip2px(getContext(), 80) : specSizeWidth,
                (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED)  ? UiUtil.dip2px(getContext(), 80) :specSizeHeight);
    }

    /**
     * 亲测:  DOWN - MOVE* - UP
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                //手指落下时
                //先判断当前是否处于重绘状态,若处于需要将之前撤销的步骤数据删除 再记录新纪录
                if (curEndPosition < mDrawMoveHistory.size() - 1) {

                    // Something was undone when curEndPosition is below the last index. For
                    // example, with 5 strokes (last index 4) and two undos, curEndPosition is 2,
                    // so indexes 3 and 4 are dropped before the new stroke is added.
                    if (curEndPosition == -1) {
                        mDrawMoveHistory.clear();
                    } else {
                        // With curStartPosition at 0 this keeps indexes 0 through curEndPosition;
                        // subList gives a view of the old list, and that view becomes the history.
                        mDrawMoveHistory = mDrawMoveHistory.subList(curStartPosition, curEndPosition + 1);
                    }
                }
                //new一个path
                Path drawPath = new Path();
                //将该path的起点设置为当前触摸点
                drawPath.moveTo(event.getX(), event.getY());
                // The zero-length lineTo lets a tap with no MOVE still draw a dot, because the
                // round cap paints around that single point.
                drawPath.lineTo(event.getX(), event.getY());
                //记录这次动作的movePaint和movePath信息
                mDrawMoveHistory.add(new DrawMove(drawWidth, drawColor, drawPath));
                // Points the visible end at the new stroke so onDraw includes it.
                curEndPosition = mDrawMoveHistory.size() - 1;

                //请求重绘
                invalidate();
                // 这里返回true才能让后面事件继续传入
                return true;

            case MotionEvent.ACTION_MOVE:

                //根据上次MotionEvent到这次MotionEvent之间的纪录来绘制
                if (mDrawMoveHistory.size() > 0) {
                    // MOVE extends the last stroke in the list, which is the one DOWN appended.
                    int index = mDrawMoveHistory.size() - 1;
                    //向最后一条路径添加路径信息
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        // Batched historical points between events are added first, in order, so
                        // fast strokes keep their shape instead of jumping straight to the newest
                        // point.
                        mDrawMoveHistory.get(index).getPath()
                                .lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    //绘制从上次MotionEvent到这次MotionEvent之间的点连成的线
                    mDrawMoveHistory.get(index).getPath().lineTo(event.getX(), event.getY());
                    invalidate();
                }
                return true;

            default:
                break;
        }
        // UP and other actions go to View's own handling; the stroke already holds its points, so
        // nothing has to be finished here.
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Covers three empty cases: no list, no strokes, or every stroke undone (curEndPosition
        // -1). The listener hears true and the canvas stays blank.
        if (mDrawMoveHistory == null || mDrawMoveHistory.isEmpty() || curEndPosition < 0) {
            if (onDrawChangedListener != null){
                onDrawChangedListener.onDraw(true);
            }
            return;
        }
        if (onDrawChangedListener != null){
            onDrawChangedListener.onDraw(false);
        }
        // The shared paint takes width and color from each DrawMove before drawing, so later
        // setDrawColor or setDrawWidth calls leave earlier strokes unchanged.
        for (int i = curStartPosition; i <= curEndPosition; i++) {

            // Skips indexes outside the list so a stale curEndPosition cannot throw.
            if (i >= 0 && i < mDrawMoveHistory.size()) {

                DrawMove mDrawMove = mDrawMoveHistory.get(i);
                mPaint.setStrokeWidth(mDrawMove.getDrawWidth());
                mPaint.setColor(mDrawMove.getDrawColor());
                canvas.drawPath(mDrawMove.getPath(), mPaint);

            }

        }

    }

    /**
     * 撤销的核心思想就是将画布清空, 将保存下来的路径 除去最后一个重新绘制
     */
    public void undo() {
        // Stops at -1, where onDraw shows nothing; the strokes stay in the list so redo can bring
        // them back.
        if (curEndPosition >= 0) {
            curEndPosition--;
        }
        invalidate();
    }

    /**
     * 重做
     */
    public void redo() {
        // Moves forward only while an undone stroke lies past curEndPosition. For example, 3
        // strokes with curEndPosition 0 allow two redos.
        if (curEndPosition < mDrawMoveHistory.size() - 1) {
            curEndPosition++;
            invalidate();
        }
    }


    /**
     * 清空画板
     */
    public void clear() {
        // Empties the history without touching curEndPosition; onDraw then sees an empty list and
        // reports the board as empty.
        mDrawMoveHistory.clear();
        invalidate();
    }


    /**
     * 获取bitmap用于保存图片
     */
    public Bitmap getDrawBitmap() {
        // The drawing cache is enabled only for this call. The result comes from
        // ImageLoader.createBitmap over the cache at the measured size, and finally disables and
        // destroys the cache even if that call throws.
        try{
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            return ImageLoader.createBitmap(getDrawingCache(), 0, 0, getMeasuredWidth(), getMeasuredHeight());
        }finally {
            setDrawingCacheEnabled(false);
            destroyDrawingCache();
        }
    }

    /**
     * 获取绘制历史
     */
    public List<DrawMove> getDrawMoveHistory() {
        // Returns the live list, not a copy, so a caller's changes alter what the board draws.
        return mDrawMoveHistory;
    }

    /**
     * 设置绘制历史
     */
    public void setDrawMoveHistory(List<DrawMove> mDrawMoveHistory) {
        // Entries are copied into the current list. curEndPosition moves to the last entry, so
        // every stroke is drawn.
        this.mDrawMoveHistory.clear();
        this.mDrawMoveHistory.addAll(mDrawMoveHistory);
        curEndPosition = this.mDrawMoveHistory.size() - 1;
        invalidate();
    }

    /**
     * 设置画笔颜色
     */
    public void setDrawColor(int drawColor) {
        // Takes effect at the next DOWN, which stores the current color in its DrawMove; strokes
        // already drawn keep theirs.
        this.drawColor = drawColor;
    }

    /**
     * 设置画笔大小
     */
    public void setDrawWidth(int drawWidth) {
        // Width in pixels, applied like the color only to strokes begun afterwards.
        this.drawWidth = drawWidth;
    }


    public interface OnDrawChangedListener {
        /**
         * isEmpty is true when the board shows nothing; it is called on every redraw.
         */
        void onDraw(boolean isEmpty);
    }

    public void setOnDrawChangedListener(OnDrawChangedListener onDrawChangedListener){
        this.onDrawChangedListener = onDrawChangedListener;
    }
}
