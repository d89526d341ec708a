package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.SparseArray;

import java.util.Locale;

/**
 * Button that counts down after a code request, e.g. "60秒后重发", "59秒后重发", ..., and then
 * shows its normal text again. The setters return the button so they can be chained.
 */
public class CountDownButton extends AppCompatButton {
    /**
     * End times of countdowns that outlive their screen, by button id. A button with the same id
     * shown again picks its countdown up from here.
     */
    private static final SparseArray<Long> KEPT_END_TIMES = new SparseArray<>();

    private String normalText = "";
    private String countDownText = "";
    private int countDefaultColor;
    private int countdownColor;
    private boolean closeKeepCountDown;
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private OnCountDownFinishListener onCountDownFinishListener;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        countDefaultColor = getCurrentTextColor();
        countdownColor = countDefaultColor;
    }

    public CountDownButton setNormalText(String normalText) {
        this.normalText = normalText;
        if (timer == null) {
            setText(normalText);
        }
        return this;
    }

    /**
     * Shown after the remaining seconds, e.g. "秒后重发".
     */
    public CountDownButton setCountDownText(String countDownText) {
        this.countDownText = countDownText;
        return this;
    }

    /**
     * Text colour while not counting.
     */
    public CountDownButton setCountDefaultColor(int color) {
        this.countDefaultColor = color;
        if (timer == null) {
            setTextColor(color);
        }
        return this;
    }

    /**
     * Text colour while counting.
     */
    public CountDownButton setCountdownColor(int color) {
        this.countdownColor = color;
        return this;
    }

    /**
     * True keeps the countdown running when the screen closes, so it goes on when the button is
     * shown again before the time is up.
     */
    public CountDownButton setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
        return this;
    }

    /**
     * Whether the button can be tapped while counting.
     */
    public CountDownButton setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        return this;
    }

    /**
     * True shows the remaining time as mm:ss, e.g. "01:05", instead of seconds, e.g. "65".
     */
    public CountDownButton setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownButton setOnCountDownFinishListener(OnCountDownFinishListener onCountDownFinishListener) {
        this.onCountDownFinishListener = onCountDownFinishListener;
        return this;
    }

    /**
     * Starts counting down from the given number of seconds, restarting a countdown that runs.
     */
    public void startCountDown(long seconds) {
        long millis = seconds * 1000;
        if (closeKeepCountDown) {
            KEPT_END_TIMES.put(getId(), SystemClock.elapsedRealtime() + millis);
        }
        startTimer(millis);
    }

    private void startTimer(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        setClickable(countDownClickable);
        setTextColor(countdownColor);
        setText(remainingText(millis));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(remainingText(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                finishCountDown();
            }
        };
        timer.start();
    }

    private String remainingText(long millis) {
        // Rounded up, so 59.2 s left still shows 60.
        long seconds = (millis + 999) / 1000;
        if (showFormatTime) {
            return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60) + countDownText;
        }
        return seconds + countDownText;
    }

    private void finishCountDown() {
        timer = null;
        KEPT_END_TIMES.remove(getId());
        setText(normalText);
        setTextColor(countDefaultColor);
        setClickable(true);
        if (onCountDownFinishListener != null) {
            onCountDownFinishListener.onFinish();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (closeKeepCountDown && timer == null) {
            Long endTime = KEPT_END_TIMES.get(getId());
            if (endTime != null) {
                long remaining = endTime - SystemClock.elapsedRealtime();
                if (remaining > 0) {
                    startTimer(remaining);
                } else {
                    KEPT_END_TIMES.remove(getId());
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setTextColor(countDefaultColor);
            setClickable(true);
        }
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
