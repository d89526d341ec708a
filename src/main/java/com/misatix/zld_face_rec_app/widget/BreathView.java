/*
 * A FrameLayout that stacks a pulsing circle, RoundView, under a centered text label. Both
 * children are built during the first onMeasure, because the circle's size depends on the measured
 * width. Until then the state and breath methods do nothing, and the text setters only store their
 * values, which are applied when the TextView is created. startBreath and stopBreath are passed on
 * to RoundView, which runs an endlessly reversing scale animation, and showBlueStates and
 * showGrayStates swap its gradient background.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.util.UiUtil;

public class BreathView extends FrameLayout {
    private RoundView mRoundView;

    private int outRingColor = 0x550099cc;
    private int outRingWidth;//外环宽度
    private int circleColor = 0x550099cc;//圆圈填充色

    private TextView mTextView;

    private String text;
    private int textColor;
    private int textSize;

    /**
     * Without attributes, text stays null and textSize and textColor stay 0 unless the setters
     * change them.
     */
    public BreathView(Context context) {
        super(context);
        init();
    }

    public BreathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public BreathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    /**
     * Attribute defaults are 20 dp for outRingWidth and 16 sp for textSize; the colors keep their
     * current field values.
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BreathView);
            outRingWidth = array.getDimensionPixelSize(R.styleable.BreathView_outRingWidth, UiUtil.dip2px(getContext(), 20));
            outRingColor = array.getColor(R.styleable.BreathView_outRingColor, outRingColor);
            circleColor = array.getColor(R.styleable.BreathView_circleColor, circleColor);
            text = array.getString(R.styleable.BreathView_ringText);
            textColor = array.getColor(R.styleable.BreathView_ringTextColor, textColor);
            textSize = array.getDimensionPixelSize(R.styleable.BreathView_ringTextSize, UiUtil.sp2px(getContext(), 16));
            array.recycle();
        }
    }

    private void init() {

    }

    /**
     * Before the first measure this only stores the text; onMeasure copies it into the new
     * TextView.
     */
    public void setText(String text) {
        this.text = text;
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    public void setOutRingWidth(int outRingWidth) {
        this.outRingWidth = outRingWidth;
        requestLayout();
    }

    public void setOutRingColor(int outRingColor) {
        this.outRingColor = outRingColor;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (mTextView != null) {
            mTextView.setTextColor(this.textColor);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (mTextView != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }
    }

    /**
     * Before the first measure mRoundView is null and the call is dropped, so the state has to be
     * set again once the children exist.
     */
    public void showBlueStates() {
        if (mRoundView != null) {
            mRoundView.showBlueStates();
        }
    }

    public void showGrayStates() {
        if (mRoundView != null) {
            mRoundView.showGrayStates();
        }
    }


    /**
     * Like the state methods, this is ignored until onMeasure has created RoundView.
     */
    public void startBreath() {
        if (mRoundView != null) {
            mRoundView.startBreath();
        }
    }

    public void stopBreath() {
        if (mRoundView != null) {
            mRoundView.stopBreath();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Non-exact specs fall back to 80 dp on each side.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = UiUtil.dip2px(getContext(), 80);
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = UiUtil.dip2px(getContext(), 80);
        }
        setMeasuredDimension(width, height);
        // The children are created once; later measure passes skip this block because both fields
        // are then set.
        if (mRoundView == null || mTextView == null) {
            removeAllViews();//防止重复添加
            mRoundView = new RoundView(getContext());
            // The circle gets 90% of the width, with the 10% truncated: a width of 200 px gives
            // 200 - 20 = 180 px. Only the width is used, so the circle stays square even when the
            // height differs.
            int roundLength = width - (int) (width * 0.1);
            LayoutParams p = new LayoutParams(roundLength, roundLength);
            p.gravity = Gravity.CENTER;
            mRoundView.setLayoutParams(p);
            addView(mRoundView);
            mTextView = new TextView(getContext());
            // WRAP_CONTENT with center gravity keeps the label centered over the circle whatever
            // its length.
            LayoutParams p2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p2.gravity = Gravity.CENTER;
            mTextView.setLayoutParams(p2);
            mTextView.setText(text);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTextView.setTextColor(textColor);
            addView(mTextView);
        }

    }


    /**
     * A plain View whose look comes only from its background drawable and the scale animation; it
     * draws nothing itself.
     */
    private static class RoundView extends View {

        private boolean animating = false;
        private ScaleAnimation mScaleAnimation;

        public RoundView(Context context) {
            super(context);
            init();
        }

        public RoundView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // Scales from 1.0 to 1.1 about the view's center over 750 ms each way, reversing
            // forever, so one full breath takes 1.5 s.
            mScaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation.setDuration(750);
            mScaleAnimation.setRepeatMode(Animation.REVERSE);
            mScaleAnimation.setRepeatCount(Animation.INFINITE);
        }

        public void startBreath() {
            // The animating flag keeps a second start from restarting the animation in the middle
            // of a cycle.
            if (!animating) {
                setAnimation(mScaleAnimation);
                startAnimation(getAnimation());
                animating = true;
            }
        }

        public void stopBreath() {
            if (animating) {
                // Cancel ends the infinite repeat, and clearing animating lets startBreath run it
                // again.
                getAnimation().cancel();
                animating = false;
            }
        }

        public void showBlueStates() {
            // Each call loads the drawable from resources again.
            setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_blue_gradient_bg));

        }

        public void showGrayStates() {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_gray_gradient_bg));
        }

    }
}
