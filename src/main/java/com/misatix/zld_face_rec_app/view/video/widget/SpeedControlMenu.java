package com.misatix.zld_face_rec_app.view.video.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.misatix.zld_face_rec_app.R;

import butterknife.ButterKnife;

/**
 * Side menu of playback speeds. The choices are the radio buttons of speed_radio in order, and
 * SPEEDS gives the rate of each.
 */
public class SpeedControlMenu extends FrameLayout {
    /**
     * Rates of the radio buttons, in their order in the layout: 0.5X, 1X, 2X, 4X.
     */
    private static final float[] SPEEDS = {0.5f, 1f, 2f, 4f};
    private static final int NORMAL_SPEED_INDEX = 1;

    RadioGroup mSpeedList;

    private OnSpeedChangeListener onSpeedChangeListener;

    public SpeedControlMenu(Context context) {
        super(context);
        init();
    }

    public SpeedControlMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedControlMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_speed_control_menu, this, true);
        ButterKnife.bind(this);
        ((RadioButton) mSpeedList.getChildAt(NORMAL_SPEED_INDEX)).setChecked(true);
        mSpeedList.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checked = group.findViewById(checkedId);
            // Unchecking fires too, with the id of the button that lost its check.
            if (checked == null || !checked.isChecked()) {
                return;
            }
            int index = group.indexOfChild(checked);
            if (onSpeedChangeListener != null) {
                onSpeedChangeListener.onSpeedChange(SPEEDS[index], checked.getText().toString());
            }
        });
    }

    /**
     * Back to normal speed without telling the listener, for a new playback.
     */
    public void reset() {
        OnSpeedChangeListener listener = onSpeedChangeListener;
        onSpeedChangeListener = null;
        ((RadioButton) mSpeedList.getChildAt(NORMAL_SPEED_INDEX)).setChecked(true);
        onSpeedChangeListener = listener;
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }

    public interface OnSpeedChangeListener {
        /**
         * @param speed rate, e.g. 2 for twice as fast
         * @param text  the choice's label, e.g. "2X"
         */
        void onSpeedChange(float speed, String text);
    }
}
