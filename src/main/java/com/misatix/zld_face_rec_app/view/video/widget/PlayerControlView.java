package com.misatix.zld_face_rec_app.view.video.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.video.DisplayMode;
import com.misatix.zld_face_rec_app.view.video.player.PlayerScreenMode;
import com.misatix.zld_face_rec_app.view.video.player.PlayerViewAction;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Controls over the video: play/pause, the live label or, for recordings, a seek bar with
 * position, duration and speed, and the switch between small and full screen with a back button
 * in full screen. Taps are handed to the OnControlListener.
 */
public class PlayerControlView extends FrameLayout implements PlayerViewAction {
    ImageView mPlayStateBtn;
    ImageView mBackBtn;
    TextView mScreenModeFullBtn;
    ImageView mScreenModeSmallBtn;
    FrameLayout mSmallClick;
    LinearLayout mHistoryModeStyle;
    TextView mLiveModeStyle;
    TextView tvSpeed;
    FrameLayout mFullClick;
    FrameLayout mSpeedClick;
    FrameLayout mPlayClick;
    SeekBar progressSeek;
    View mSpaceView;
    TextView tvPosition;
    TextView tvDuration;

    private OnControlListener onControlListener;

    public PlayerControlView(Context context) {
        super(context);
        init();
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_control, this, true);
        ButterKnife.bind(this);
        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tvPosition.setText(formatSeconds(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onControlListener != null) {
                    onControlListener.onSeek(seekBar.getProgress());
                }
            }
        });
        setDisplayMode(DisplayMode.LIVE);
        setScreenModeStatus(PlayerScreenMode.Small);
        setPlayState(false);
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    /**
     * Live shows the live label; history shows the seek bar, times and speed.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        boolean live = displayMode == DisplayMode.LIVE;
        mLiveModeStyle.setVisibility(live ? VISIBLE : GONE);
        mHistoryModeStyle.setVisibility(live ? GONE : VISIBLE);
    }

    public void setPlayState(boolean playing) {
        mPlayStateBtn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Length of the recording in seconds; the seek bar runs over it.
     */
    public void setDuration(int seconds) {
        progressSeek.setMax(seconds);
        tvDuration.setText(formatSeconds(seconds));
    }

    /**
     * Seconds played from the start of the recording.
     */
    public void setProgress(int seconds) {
        progressSeek.setProgress(seconds);
        tvPosition.setText(formatSeconds(seconds));
    }

    public void setSpeedText(String text) {
        tvSpeed.setText(text);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(HideType type) {
        setVisibility(GONE);
        // At the end or on failure the play button goes back to play.
        if (type == HideType.End) {
            setPlayState(false);
        }
    }

    @Override
    public void reset() {
        setProgress(0);
        setPlayState(false);
    }

    /**
     * Small shows the full-screen switch; full shows the back button and the small-screen switch.
     */
    @Override
    public void setScreenModeStatus(PlayerScreenMode screenMode) {
        boolean full = screenMode == PlayerScreenMode.Full;
        mBackBtn.setVisibility(full ? VISIBLE : GONE);
        mSmallClick.setVisibility(full ? VISIBLE : GONE);
        mFullClick.setVisibility(full ? GONE : VISIBLE);
    }

    /**
     * Every control's tap ends here; the id tells them apart.
     */
    void onViewClick(View view) {
        if (onControlListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_player_click) {
            onControlListener.onPlayClick();
        } else if (id == R.id.iv_back_vertical || id == R.id.fl_screen_mode_small_click) {
            onControlListener.onScreenModeClick(PlayerScreenMode.Full);
        } else if (id == R.id.fl_screen_mode_full_click) {
            onControlListener.onScreenModeClick(PlayerScreenMode.Small);
        } else if (id == R.id.fl_speed_click) {
            onControlListener.onSpeedClick();
        } else if (id == R.id.tv_mode_live) {
            onControlListener.onLiveClick();
        }
    }

    /**
     * 3725 seconds give "01:02:05".
     */
    private static String formatSeconds(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public interface OnControlListener {
        void onPlayClick();

        /**
         * @param currentMode the mode being left, e.g. Full from the back button
         */
        void onScreenModeClick(PlayerScreenMode currentMode);

        void onSpeedClick();

        /**
         * Tap on the live label: play live again from now.
         */
        void onLiveClick();

        /**
         * The seek bar was let go at this many seconds from the start.
         */
        void onSeek(int seconds);
    }
}
