package com.misatix.zld_face_rec_app.view.video.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.video.PlayerManager;
import com.misatix.zld_face_rec_app.view.video.DisplayMode;
import com.misatix.zld_face_rec_app.view.video.player.PlayerScreenMode;
import com.misatix.zld_face_rec_app.view.video.player.PlayerViewAction;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.misatix.zld_face_rec_app.widget.HKVideoDisplayEntiry;
import com.misatix.zld_face_rec_app.widget.video.ArcMenu;

import java.util.Calendar;

import butterknife.ButterKnife;

/**
 * Player of one camera: live preview or a recording between two times, shown on the surface with
 * the controls, the speed menu, the direction pad for turnable cameras and the notices on top.
 * The video platform draws into the surface; this view starts, stops, pauses and seeks it.
 */
public class VideoDisplayView extends FrameLayout {
    /**
     * NetworkUtil's state of a connection that is neither missing nor Wi-Fi.
     */
    private static final int NETWORK_MOBILE = 2;
    /**
     * The single play window this view uses on the video platform.
     */
    private static final int PLAY_WINDOW = 1;
    /**
     * Pan/tilt commands of the camera control protocol, and the turning speed used.
     */
    private static final int PTZ_TILT_UP = 21;
    private static final int PTZ_TILT_DOWN = 22;
    private static final int PTZ_PAN_LEFT = 23;
    private static final int PTZ_PAN_RIGHT = 24;
    private static final int PTZ_SPEED = 4;

    SurfaceView mDisplayView;
    PlayerControlView mPlayerControlView;
    SpeedControlMenu speedControlMenu;
    View mMenuBlankView;
    ArcMenu mArcMenu;
    RelativeLayout llArcMenuLayout;
    LinearLayout mMenuRootLayout;
    TipsView mTipsView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DisplayMode displayMode = DisplayMode.LIVE;
    private HKVideoDisplayEntiry camera;
    private String playUrl;
    private Calendar startTime;
    private Calendar endTime;
    private int durationSeconds;
    /**
     * Seconds played from startTime; it grows by the speed every second while playing.
     */
    private float positionSeconds;
    private float speed = 1f;
    private boolean playing;
    /**
     * A recording is paused; its session stays open on the platform.
     */
    private boolean paused;
    /**
     * Playback was stopped by onStop and is picked up again by onResume.
     */
    private boolean stoppedByLifecycle;
    /**
     * Set once the user agreed to play over the mobile network.
     */
    private boolean mobileNetworkAllowed;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!playing || displayMode != DisplayMode.HISTORY) {
                return;
            }
            positionSeconds += speed;
            if (positionSeconds >= durationSeconds) {
                positionSeconds = durationSeconds;
                mPlayerControlView.setProgress(durationSeconds);
                stopPlaying();
                mPlayerControlView.hide(PlayerViewAction.HideType.End);
                return;
            }
            mPlayerControlView.setProgress((int) positionSeconds);
            handler.postDelayed(this, 1000);
        }
    };

    public VideoDisplayView(Context context) {
        super(context);
        init();
    }

    public VideoDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_display, this, true);
        ButterKnife.bind(this);
        mMenuRootLayout.setVisibility(GONE);
        llArcMenuLayout.setVisibility(GONE);

        // A tap on the picture shows or hides the controls.
        mDisplayView.setOnClickListener(v -> {
            if (mPlayerControlView.getVisibility() == VISIBLE) {
                mPlayerControlView.hide(PlayerViewAction.HideType.Normal);
            } else {
                mPlayerControlView.show();
            }
        });
        mMenuBlankView.setOnClickListener(v -> mMenuRootLayout.setVisibility(GONE));
        mPlayerControlView.setOnControlListener(new PlayerControlView.OnControlListener() {
            @Override
            public void onPlayClick() {
                togglePlay();
            }

            @Override
            public void onScreenModeClick(PlayerScreenMode currentMode) {
                changeScreenMode(currentMode);
            }

            @Override
            public void onSpeedClick() {
                mMenuRootLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onLiveClick() {
                if (camera != null) {
                    stopPlaying();
                    setDisplayMode(DisplayMode.LIVE);
                    startPreview(camera);
                }
            }

            @Override
            public void onSeek(int seconds) {
                if (displayMode == DisplayMode.HISTORY && playUrl != null) {
                    positionSeconds = seconds;
                    playRecording();
                }
            }
        });
        speedControlMenu.setOnSpeedChangeListener((newSpeed, text) -> {
            mMenuRootLayout.setVisibility(GONE);
            speed = newSpeed;
            mPlayerControlView.setSpeedText(text);
            if (playing) {
                VMSNetSDK.getInstance().setPlayBackSpeedOpt(PLAY_WINDOW, newSpeed);
            }
        });
        mArcMenu.setOnDirectionTouchListener(this::sendDirectionCommand);
        mTipsView.setOnTipsClickListener(new TipsView.OnTipsClickListener() {
            @Override
            public void onContinuePlay() {
                mobileNetworkAllowed = true;
                play();
            }

            @Override
            public void onRefresh() {
                play();
            }
        });
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        mPlayerControlView.setDisplayMode(displayMode);
    }

    /**
     * Plays the camera live, replacing whatever plays now. Turnable cameras get the direction
     * pad.
     */
    public void startPreview(HKVideoDisplayEntiry camera) {
        this.camera = camera;
        boolean turnable = camera.cameraType == HKVideoImpl.GLOBE_HALF || camera.cameraType == HKVideoImpl.GLOBE;
        llArcMenuLayout.setVisibility(turnable ? VISIBLE : GONE);
        play();
    }

    /**
     * The recording's range; the seek bar spans it, e.g. 10:00 to 10:30 gives 30 minutes.
     */
    public void setDuration(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        durationSeconds = (int) Math.max(0, (endTime.getTimeInMillis() - startTime.getTimeInMillis()) / 1000);
        mPlayerControlView.setDuration(durationSeconds);
    }

    /**
     * Plays the recording at url from startTime to endTime, at normal speed.
     */
    public void startPlayBack(String url, Calendar startTime, Calendar endTime) {
        this.playUrl = url;
        setDuration(startTime, endTime);
        positionSeconds = 0;
        speed = 1f;
        speedControlMenu.reset();
        mPlayerControlView.setSpeedText("1X");
        mPlayerControlView.reset();
        play();
    }

    /**
     * Starts what this view is set to show, after the mobile network notice when needed.
     */
    private void play() {
        if (!mobileNetworkAllowed && NetworkUtil.getNetworkConnectState(getContext()) == NETWORK_MOBILE) {
            stopPlaying();
            mTipsView.showNetTip();
            return;
        }
        if (displayMode == DisplayMode.LIVE) {
            playLive();
        } else {
            playRecording();
        }
    }

    private void playLive() {
        if (camera == null) {
            return;
        }
        stopPlaying();
        mTipsView.showConnecting();
        VMSNetSDK.getInstance().startLiveOpt(PLAY_WINDOW, camera.cameraUUID, mDisplayView, new OnVMSNetSDKBusiness() {
            @Override
            public void onSuccess(Object obj) {
                onPlayStarted();
            }

            @Override
            public void onFailure() {
                onPlayFailed("实时预览失败");
            }
        });
    }

    /**
     * Plays the recording from positionSeconds on.
     */
    private void playRecording() {
        if (playUrl == null || startTime == null || endTime == null) {
            return;
        }
        stopPlaying();
        Calendar from = (Calendar) startTime.clone();
        from.add(Calendar.SECOND, (int) positionSeconds);
        mPlayerControlView.setProgress((int) positionSeconds);
        mTipsView.showConnecting();
        VMSNetSDK.getInstance().startPlayBackOpt(PLAY_WINDOW, mDisplayView, playUrl, from, endTime, new OnVMSNetSDKBusiness() {
            @Override
            public void onSuccess(Object obj) {
                if (speed != 1f) {
                    VMSNetSDK.getInstance().setPlayBackSpeedOpt(PLAY_WINDOW, speed);
                }
                onPlayStarted();
            }

            @Override
            public void onFailure() {
                onPlayFailed("录像回放失败");
            }
        });
    }

    private void onPlayStarted() {
        playing = true;
        mTipsView.hideAll();
        mPlayerControlView.setPlayState(true);
        mPlayerControlView.show();
        if (displayMode == DisplayMode.HISTORY) {
            handler.removeCallbacks(progressTicker);
            handler.postDelayed(progressTicker, 1000);
        }
    }

    private void onPlayFailed(String message) {
        playing = false;
        mPlayerControlView.hide(PlayerViewAction.HideType.End);
        mTipsView.showError(message);
    }

    /**
     * Live stops and starts again; a recording pauses and goes on where it was.
     */
    private void togglePlay() {
        if (displayMode == DisplayMode.LIVE) {
            if (playing) {
                stopPlaying();
            } else {
                play();
            }
        } else if (playing) {
            playing = false;
            paused = true;
            handler.removeCallbacks(progressTicker);
            PlayerManager.getPlayerInstance().pausePlayBack(PLAY_WINDOW);
            mPlayerControlView.setPlayState(false);
        } else if (positionSeconds < durationSeconds) {
            playing = true;
            paused = false;
            PlayerManager.getPlayerInstance().resumePlayBackOpt(PLAY_WINDOW);
            VMSNetSDK.getInstance().setPlayBackSpeedOpt(PLAY_WINDOW, speed);
            mPlayerControlView.setPlayState(true);
            handler.postDelayed(progressTicker, 1000);
        } else {
            // Played to the end: start again from the beginning.
            positionSeconds = 0;
            play();
        }
    }

    private void stopPlaying() {
        handler.removeCallbacks(progressTicker);
        if (playing || paused) {
            if (displayMode == DisplayMode.LIVE) {
                VMSNetSDK.getInstance().stopLiveOpt(PLAY_WINDOW);
            } else {
                VMSNetSDK.getInstance().stopPlayBackOpt(PLAY_WINDOW);
            }
        }
        playing = false;
        paused = false;
        mPlayerControlView.setPlayState(false);
    }

    /**
     * Turns the camera while a quarter of the pad is held.
     */
    private void sendDirectionCommand(int direction, boolean start) {
        if (camera == null) {
            return;
        }
        int command;
        switch (direction) {
            case ArcMenu.DIRECTION_UP:
                command = PTZ_TILT_UP;
                break;
            case ArcMenu.DIRECTION_DOWN:
                command = PTZ_TILT_DOWN;
                break;
            case ArcMenu.DIRECTION_LEFT:
                command = PTZ_PAN_LEFT;
                break;
            default:
                command = PTZ_PAN_RIGHT;
                break;
        }
        PlayerManager.getPlayerInstance().sendCommand(command, start, camera.cameraUUID, PTZ_SPEED, 0, 0,
                new PlayerManager.OnControlResultCallBack() {
                    @Override
                    public void onFailure() {
                        // Only the press reports; the release would repeat it.
                        if (start) {
                            ToastUtils.showToast("云台控制失败");
                        }
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /**
     * Leaves the given mode: full screen turns the screen upright, small screen turns it
     * sideways. The layout follows the configuration change.
     */
    public void changeScreenMode(PlayerScreenMode currentMode) {
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(currentMode == PlayerScreenMode.Full
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerControlView.setScreenModeStatus(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? PlayerScreenMode.Full : PlayerScreenMode.Small);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Picks up what onStop stopped.
     */
    public void onResume() {
        if (stoppedByLifecycle) {
            stoppedByLifecycle = false;
            play();
        }
    }

    /**
     * Stops playing while the screen is not shown; a recording keeps its position.
     */
    public void onStop() {
        if (playing) {
            stopPlaying();
            stoppedByLifecycle = true;
        }
    }

    /**
     * Stops for good when the screen goes away.
     */
    public void release() {
        stopPlaying();
        stoppedByLifecycle = false;
        handler.removeCallbacksAndMessages(null);
    }
}
