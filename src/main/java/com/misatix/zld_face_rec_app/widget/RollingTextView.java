/*
 * A text view that plays a translate animation loaded from R.anim.rolling_tv while it is attached
 * to a window. Every constructor registers an attach-state listener. That listener starts the
 * animation on attach and cancels and clears it on detach, and the rolling flag keeps either step
 * from running twice. startRolling builds the animation with getTranslateAnimation on first use
 * and reuses that one instance on every later start.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.misatix.zld_face_rec_app.R;

public class RollingTextView extends AppCompatTextView {
    /**
     * 该View是否在滚动
     */
    private boolean rolling = false;
    /**
     * 移动动画
     */
    private TranslateAnimation animation;
    /**
     * 滚动一轮的时间,单位毫秒
     * 默认6秒
     */
    private int duration;

    public RollingTextView(Context context) {
        super(context);
        init();
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!rolling) {
                    startRolling();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (rolling) {
                    stopRolling();
                }
                // Cancelling alone leaves the animation set on the view; clearing it means
                // startRolling sets it on the view again on the next attach.
                if (getAnimation() != null) {
                    clearAnimation();
                }
            }
        });
    }

    /**
     * 开始滚动
     */
    public void startRolling() {
        // The animation is built only once and set on the view again if it was cleared; later
        // calls restart the same instance.
        if (animation == null) {
            animation = getTranslateAnimation();
        }
        if (getAnimation() != animation) {
            setAnimation(animation);
        }
        animation.start();
        rolling = true;
    }

    private TranslateAnimation getTranslateAnimation() {
        // The resource has to hold a single translate element, because the loaded animation is
        // cast to TranslateAnimation.
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rolling_tv);
        if (duration <= 0) {
            duration = 6000;
        }
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 停止滚动
     */
    public void stopRolling() {
        rolling = false;
        animation.cancel();
    }
}
