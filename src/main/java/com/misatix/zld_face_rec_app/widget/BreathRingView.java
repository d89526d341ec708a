/*
 * Draws two concentric, semi-transparent filled circles whose radii swell and shrink in a loop,
 * giving a breathing halo. Attaching the view starts a background thread that steps curDrawWidth
 * and posts invalidate to the UI thread, and onDraw turns that width into radii. The drawing flag,
 * set by startBreath and stopBreath, pauses or resumes the stepping, while detaching sets the stop
 * flag and interrupts the thread. Size comes from onMeasure, which falls back to 80 dp when the
 * parent gives no exact size.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.util.UiUtil;

/**
 * Description 呼吸光环
 */
public class BreathRingView extends View {

    private Paint mPaint;
    /**
     * The value -1 marks an attribute not set from XML; init replaces each -1 with a default.
     */
    private int outRingColor = -1;//外环的颜色
    private int innerRingColor = -1;//内环的颜色
    private int ringWidth = -1; //环的宽度
    private int width;

    private int height;

    private int halfWidth;
    private int halfHeight;
    /**
     * Current swell in pixels, from 0 up to about ringWidth; written by the animation thread and
     * read by onDraw.
     */
    private int curDrawWidth = 0;

    private boolean drawing = false;

    private boolean animThreadStoped = true;

    /**
     * Direction of the breath: true while curDrawWidth grows, flipped when it reaches either end.
     */
    private boolean increase = true;

    /**
     * Without attributes all three values stay at -1, so init supplies every default.
     */
    public BreathRingView(Context context) {
        super(context);
        init();
    }

    public BreathRingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes override the -1 markers first, then init fills whatever is still unset.
     */
    public BreathRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BreathRingView);
            outRingColor = typedArray.getColor(R.styleable.BreathRingView_outRingColor, outRingColor);
            innerRingColor = typedArray.getColor(R.styleable.BreathRingView_innerRingColor, innerRingColor);
            ringWidth = typedArray.getDimensionPixelSize(R.styleable.BreathRingView_ringWidth, ringWidth);
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        if (outRingColor == -1) {
            outRingColor = 0x88d1e7fb;
        }

        if (innerRingColor == -1) {
            innerRingColor = 0xaad1e7fb;
        }

        if (ringWidth == -1) {
            ringWidth = UiUtil.dip2px(getContext(), 15);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Loop ticks every 60 ms while animThreadStoped is false. Each tick moves curDrawWidth by 5%
     * of ringWidth (at least 1 px), up to ringWidth and back down to 0. With ringWidth 40 the step
     * is 2, so half a breath is 20 ticks, about 1.2 s.
     */
    private Thread processAnimThread;

    /**
     * Runs on processAnimThread. While drawing is false a tick skips the step but still sleeps, so
     * the ring holds its current size.
     */
    private final Runnable animLoop = () -> {
        // The thread identity check lets an older thread exit once a reattach has replaced
        // processAnimThread with a new one.
        while (!animThreadStoped && Thread.currentThread() == processAnimThread) {
            if (drawing) {
                if (increase) {
                    if (curDrawWidth < ringWidth) {
                        curDrawWidth = (int) (curDrawWidth + Math.max(1, ringWidth * 0.05));
                    } else {
                        increase = false;
                    }
                } else {
                    if (curDrawWidth > 0) {
                        curDrawWidth = (int) (curDrawWidth - Math.max(1, ringWidth * 0.05));
                    } else {
                        increase = true;
                    }
                }
                // The step runs off the UI thread, so invalidate is queued onto the view's handler
                // instead of being called directly.
                post(this::invalidate);
            }
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // Detach sets animThreadStoped before it interrupts, so an interrupt during this
                // sleep ends the thread at once.
                if (animThreadStoped) {
                    return;
                } else {
                    Thread.currentThread().interrupt();
                }
            }
        }
    };


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both give a fixed 80 dp, even when the parent's limit is
        // smaller.
        if (widthModel == MeasureSpec.AT_MOST || widthModel == MeasureSpec.UNSPECIFIED) {
            width = UiUtil.dip2px(getContext(), 80);
        }
        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED) {
            height = UiUtil.dip2px(getContext(), 80);
        }
        halfWidth = width / 2;
        halfHeight = height / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until a measure pass has set a positive size.
        if (width <= 0 || height <= 0) {
            return;
        }

        mPaint.setColor(outRingColor);
        // The radius is halfWidth - ringWidth + curDrawWidth, so the swell is added on top of a
        // fixed base. For example, with width 200 px and ringWidth 20 px the radius runs from 80
        // px at rest to 100 px, the view's edge, at full swell. The next circle grows at half that
        // rate and reaches 90 px.
        canvas.drawCircle(halfWidth, halfHeight - 0, halfWidth - ringWidth + curDrawWidth, mPaint);
        mPaint.setColor(innerRingColor);
        canvas.drawCircle(halfWidth, halfHeight - 0, halfWidth - ringWidth + curDrawWidth / 2, mPaint);
        mPaint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(halfWidth, halfHeight - 0, halfWidth - ringWidth, mPaint);
    }

    /**
     * Only resumes growth of curDrawWidth; the thread itself keeps running while attached.
     */
    public void startBreath() {
        drawing = true;
    }

    public void stopBreath() {
        drawing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animThreadStoped = false;
        // Breathing starts by default on attach, without any call to startBreath.
        drawing = true;
        // A new thread is made on each attach; an older one that is still alive drops out through
        // the identity check in animLoop.
        processAnimThread = new Thread(animLoop);
        processAnimThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        drawing = false;
        animThreadStoped = true;
        // The interrupt wakes the thread from its sleep, so it sees the stop flag without waiting
        // out the 60 ms.
        processAnimThread.interrupt();
    }
}
