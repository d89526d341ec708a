package com.misatix.zld_face_rec_app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.misatix.zld_face_rec_app.util.RecordPathAnimUtil;
import com.cytelio.util.UiUtil;

/**
 * Transparent overlay that draws a recorded path growing from its first point to its last. Each
 * setPath starts the animation anew; when it has drawn the whole path, the listener set for it is
 * told once.
 */
public class RecordPathView extends View {
    private static final long ANIM_DURATION = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordPathAnimUtil path;
    private float fraction;
    private ValueAnimator animator;
    private OnAnimEnd onAnimEnd;

    public RecordPathView(Context context) {
        super(context);
        init();
    }

    public RecordPathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordPathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(UiUtil.dip2px(getContext(), 4));
    }

    /**
     * Shows this path and animates it from nothing to whole. An empty path clears the overlay.
     */
    public void setPath(RecordPathAnimUtil path) {
        cancelAnim();
        this.path = path;
        fraction = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // The listener belongs to this run: it is taken before the call, so a setPath made
                // inside it does not report to it again.
                OnAnimEnd listener = onAnimEnd;
                onAnimEnd = null;
                if (listener != null) {
                    listener.animEnd();
                }
            }
        });
        animator.start();
        invalidate();
    }

    public void setOnAnimEnd(OnAnimEnd onAnimEnd) {
        this.onAnimEnd = onAnimEnd;
    }

    /**
     * Stops a running animation without telling the listener.
     */
    public void cancelAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path != null) {
            path.drawPath(canvas, paint, fraction);
        }
    }

    public interface OnAnimEnd {
        void animEnd();
    }
}
