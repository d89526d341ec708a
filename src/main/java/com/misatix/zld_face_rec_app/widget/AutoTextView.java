package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * One-line text for rolling notices: each new text rolls in from below, so a caller that cycles
 * through several alarms shows them one after another like a ticker. Setting the same text again
 * does not roll.
 */
public class AutoTextView extends AppCompatTextView {
    private static final long ROLL_DURATION = 300;

    public AutoTextView(Context context) {
        super(context);
        init();
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        boolean changed = !TextUtils.equals(text, getText());
        super.setText(text, type);
        // The constructor sets the initial text before the view is attached; only later changes
        // roll.
        if (changed && isAttachedToWindow()) {
            Animation rollIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            rollIn.setDuration(ROLL_DURATION);
            startAnimation(rollIn);
        }
    }
}
