/*
 * Plays camera video in one of two modes chosen by the launching intent: live preview of a camera
 * picked from a list, or playback of a recorded time range. The static starters pack the extras
 * and initView reads them back. setPlayMode then sets up the toolbar, list and labels, and
 * startPlay is posted one second later to begin preview or playback on the VideoDisplayView.
 * updatePlayerViewMode runs on configuration, focus and resume changes, and switches between a
 * 16:9 portrait layout with the toolbar and list and a full-screen landscape layout. Lifecycle
 * callbacks are forwarded to the display view, and onDestroy drops the pending post, the presenter
 * and the player.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.presenter.videocenter.IVideoCenterContract;
import com.misatix.zld_face_rec_app.presenter.videocenter.VideoCenterPresenter;
import com.misatix.zld_face_rec_app.util.ScreenUtils;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.video.DisplayMode;
import com.misatix.zld_face_rec_app.view.video.adapter.VideoPreviewListAdapter;
import com.misatix.zld_face_rec_app.view.video.player.PlayerScreenMode;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.misatix.zld_face_rec_app.view.video.widget.VideoDisplayView;
import com.misatix.zld_face_rec_app.widget.HKVideoDisplayEntiry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 视频回放
 * 监控
 */
public class VideoPlayActivity extends AppCompatActivity implements IVideoCenterContract.View {
    /**
     * Extra keys shared by the two starters and initView; a value must be read back with the same
     * constant and type it was written with.
     */
    private static String KEY_CURRUNTVIDEO = "key_curruntVideo";
    private static String KEY_TAG = "key_curruntVideo_tag";
    private static String KEY_POSITION = "key_position";
    private static String KEY_PLAY_URL = "key_play_url";
    private static String KEY_STARTTIME_URL = "key_start_time";
    private static String KEY_END_URL = "key_end_time";
    private static String KEY_VIDEO_LIST = "key_Video_list";
    /**
     * Mode value for live preview; initView and setPlayMode compare against the literal "live", so
     * the two must stay equal, and any other mode string is treated as history playback.
     */
    public static String LIVE = "live";
    private static final int PAGE_SIZE = 20;
    /**
     * Item taps closer than 300 ms to the last accepted tap are dropped, e.g. taps at 1000 and
     * 1200 ms act only once; lastClickTime starts at 0, so the first tap always passes.
     */
    private static final long FAST_CLICK_DELAY_TIME = 300; // 快速点击间隔
    private long lastClickTime;

    /**
     * Pattern for the start and end times shown in tvHistoryArea.
     */
    final SimpleDateFormat intentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @BindView(R.id.display_view)
    VideoDisplayView videoDisplayView;

    @BindView(R.id.tv_history_area)
    TextView tvHistoryArea;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_root_view)
    LinearLayout linearLayout;
    @BindView(R.id.toolbar_view)
    FrameLayout frameLayout;
    /**
     * Small for the portrait layout, Full for landscape; set by updatePlayerViewMode and read by
     * onBackPressed.
     */
    private PlayerScreenMode mCurrentScreenMode = PlayerScreenMode.Small;
    private VideoPreviewListAdapter mAdapter;
    private VideoCenterPresenter mVideoListPresenter; // p层
    private HKVideoImpl mHKVideoImpl;
    /**
     * Index of the current camera in mHKVideoList in live mode; it stays 0 when no entry matches,
     * so the first entry is then replaced by the current camera.
     */
    private int position;
    private List<HKVideoImpl> mHKVideoList;
    private int mCurrPage = 2;
    private String mPlayMode;
    private String mPlayUrl;
    private Calendar mStartTime;
    private Calendar mEndTime;

    /**
     * Created on the main thread with the activity, so its posts run there; it carries the delayed
     * startPlay, which onDestroy cancels.
     */
    private  Handler handler = new Handler();

    /**
     * Launches history playback; the Calendars travel as Serializable extras and are read back
     * with getSerializableExtra.
     */
    public static void startActivityForHistoyPlay(
            Context context,
            HKVideoImpl HKVideoImpl,
            String mode,
            String mPlayUrl,
            Calendar startTime,
            Calendar endTime) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_CURRUNTVIDEO, HKVideoImpl);
        intent.putExtra(KEY_TAG, mode);
        intent.putExtra(KEY_PLAY_URL, mPlayUrl);
        intent.putExtra(KEY_STARTTIME_URL, startTime);
        intent.putExtra(KEY_END_URL, endTime);
        context.startActivity(intent);
    }

    /**
     * Launches live preview; the list is cast to an ArrayList of Parcelable, so a caller passing
     * any other List implementation gets a ClassCastException.
     */
    public static void startActivity(
            Context context,
            HKVideoImpl HKVideoImpl,
            String mode,
            List<HKVideoImpl> HKVideoImplList) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_TAG, mode);
        intent.putExtra(KEY_CURRUNTVIDEO, HKVideoImpl);
        intent.putParcelableArrayListExtra(KEY_VIDEO_LIST, (ArrayList<? extends Parcelable>) HKVideoImplList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        initView();
    }

    /**
     * 初始化界面信息
     */
    protected void initView() {
        // Binding must happen first, because everything below, including setPlayMode and the list
        // setup, uses the bound views.
        ButterKnife.bind(this);
        // The refresh container only wraps the list; pull-to-refresh and load-more are both turned
        // off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        if (getIntent() != null) {
            Intent intent = getIntent();
            mPlayMode = intent.getStringExtra(KEY_TAG);

            // Live mode reads only the current camera and the full list; otherwise the URL, the
            // time range and the position drive playback.
            if (mPlayMode.equals("live")) {
                mHKVideoImpl = intent.getParcelableExtra(KEY_CURRUNTVIDEO);
                mHKVideoList = intent.getParcelableArrayListExtra(KEY_VIDEO_LIST);
            } else {
                mHKVideoImpl = intent.getParcelableExtra(KEY_CURRUNTVIDEO);
                mPlayUrl = intent.getStringExtra(KEY_PLAY_URL);
                mStartTime = (Calendar) intent.getSerializableExtra(KEY_STARTTIME_URL);
                mEndTime = (Calendar) intent.getSerializableExtra(KEY_END_URL);
                position = intent.getIntExtra(KEY_POSITION, 0);
            }
        } else
            finish();
        // Runs before the delayed start, so the display view already has its mode, list or time
        // label when startPlay fires.
        setPlayMode();

        // Playback starts one second after creation rather than inline; onDestroy removes this
        // callback if the activity closes sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        },1000);

    }

    /**
     * Marks the launching camera as checked, finds its index by cameraUUID and puts the launching
     * object into that slot so the adapter shows its checked flag. E.g. if entry 3 has the same
     * UUID, position becomes 3 and slot 3 is replaced; a null UUID matches nothing and slot 0 is
     * overwritten.
     */
    private void initVideoList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHKVideoImpl.checked = true;
        for (int i = 0; i < mHKVideoList.size(); i++) {
            if (mHKVideoImpl.cameraUUID != null && mHKVideoImpl.cameraUUID.equals(mHKVideoList.get(i).cameraUUID)) {
                position = i;
                break;
            }
        }
        mHKVideoList.set(position, mHKVideoImpl);
        mAdapter = new VideoPreviewListAdapter(this, mHKVideoList);
        // Stable ids let the list keep its item views across the full notifyDataSetChanged in the
        // click handler; with the item animator cleared below, that rebind is not animated.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        // The presenter is created only here, so in history mode it stays null and onDestroy skips
        // it.
        mVideoListPresenter = new VideoCenterPresenter(this, this);
        recyclerView.setItemAnimator(null);

        // On a tap, every item is unchecked, the tapped one is checked, the list is redrawn, and a
        // display entry built from the tapped camera is passed to startPreview; the lambda's
        // position shadows the field, which is not updated.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) { // 快速点击拦截
                return;
            }
            lastClickTime = System.currentTimeMillis();
            for (HKVideoImpl video : mHKVideoList) {
                video.checked = false;
            }
            HKVideoImpl rtspVideoImpl = mHKVideoList.get(position);
            rtspVideoImpl.checked = true;
            mAdapter.notifyDataSetChanged();
            HKVideoDisplayEntiry hkVideoDisplayEntiry = new HKVideoDisplayEntiry();
            hkVideoDisplayEntiry.cameraUUID = rtspVideoImpl.cameraUUID;
            hkVideoDisplayEntiry.cameraName = rtspVideoImpl.cameraName;
            hkVideoDisplayEntiry.cameraType = rtspVideoImpl.cameraType;
            videoDisplayView.startPreview(hkVideoDisplayEntiry);
        });
    }


    /**
     * 改变播放模式
     */
    private void setPlayMode() {
        // Live mode shows the camera list and hides the time label; any other mode shows the label
        // as start 至 end, with both Calendars formatted by intentTime.
        if ("live".equals(mPlayMode)) {
            ToolbarUtils.initToolbar(this,
                    "实时预览", true,false);
            initVideoList();
            videoDisplayView.setDisplayMode(DisplayMode.LIVE);
            tvHistoryArea.setVisibility(View.GONE);
        } else {
            ToolbarUtils.initToolbar(this,
                    "录像回放", true,true);
            videoDisplayView.setDisplayMode(DisplayMode.HISTORY);
            tvHistoryArea.setVisibility(View.VISIBLE);
            tvHistoryArea.setText(String.format("%s 至 %s",
                    TimeUtils.calendar2Str(mStartTime,intentTime),
                    TimeUtils.calendar2Str(mEndTime,intentTime)));
        }
    }


    /**
     * Left empty because the list comes from the intent, so list updates from the presenter have
     * no effect here.
     */
    @Override
    public void flushHkVideoData(List<HKVideoImpl> HKVideoImplList) {
    }

    @Override
    public void getVideoListFailure(String errorMsg) {
        // Shows the presenter's error message briefly, and the same toast is also passed to
        // VdsAgent.
        Toast toast = Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


    /**
     * Copies type, UUID and name into a display entry; it returns null for a null camera, which
     * startPlay checks.
     */
    private HKVideoDisplayEntiry getHKVideoDisplayEntiry(HKVideoImpl videoImpl) {
        HKVideoDisplayEntiry hkVideoDisplayEntiry = null;
        if (videoImpl != null) {
            hkVideoDisplayEntiry = new HKVideoDisplayEntiry();
            hkVideoDisplayEntiry.cameraType = videoImpl.cameraType;
            hkVideoDisplayEntiry.cameraUUID = videoImpl.cameraUUID;
            hkVideoDisplayEntiry.cameraName = videoImpl.cameraName;
        }
        return hkVideoDisplayEntiry;
    }

    private void startPlay() {
        // Live mode previews the current camera if one was passed; history mode sets the duration
        // range first and then starts playback of mPlayUrl over the same range.
        if ("live".equals(mPlayMode)) {
            if (mHKVideoImpl != null) {
                HKVideoDisplayEntiry hkVideoDisplayEntiry = getHKVideoDisplayEntiry(mHKVideoImpl);
                if (hkVideoDisplayEntiry != null)
                    videoDisplayView.startPreview(hkVideoDisplayEntiry);
            }

        } else {
            videoDisplayView.setDuration(mStartTime, mEndTime);
            videoDisplayView.startPlayBack(mPlayUrl, mStartTime, mEndTime);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Orientation is rechecked on each focus change so the layout follows the current
        // configuration.
        updatePlayerViewMode();
    }

    private void updatePlayerViewMode() {

        if (this.videoDisplayView != null) {
            // Any value other than portrait or landscape leaves the layout as it is.
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏 ，关闭沉浸式
                mCurrentScreenMode = PlayerScreenMode.Small;
                // Portrait: clear the full-screen flag, show the system UI, and put the toolbar
                // container back as the root layout's first child.
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.videoDisplayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                frameLayout.getParent();
                View child = linearLayout.getChildAt(0);
                // The toolbar container is removed when a FrameLayout occupies index 0, so
                // re-adding it does not hit a view that still has a parent.
                if (child instanceof FrameLayout) {
                    linearLayout.removeView(frameLayout);
                }
                linearLayout.addView(frameLayout, 0);

                ToolbarUtils.showToolbar(VideoPlayActivity.this);
                recyclerView.setVisibility(View.VISIBLE);

                // 播放器按 16:9 显示
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) this.videoDisplayView.getLayoutParams();
                // Height is width times 9/16, e.g. a 1080 px wide screen gives 607 px after
                // truncation.
                linearParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16.0f);
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                mCurrentScreenMode = PlayerScreenMode.Full;
                // Landscape: hide the toolbar and detach its container so the player can fill the
                // root layout.
                ToolbarUtils.hideToolbar(VideoPlayActivity.this);
                linearLayout.removeView(frameLayout);
                // Devices matched by isStrangePhone keep their system bars; on all others the
                // window goes full screen and the immersive sticky flags hide the status and
                // navigation bars.
                if (!isStrangePhone()) {
                    //非奇葩手机
                    this.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    this.videoDisplayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                // 播放器全屏
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) this.videoDisplayView.getLayoutParams();
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }


    //判断是否为奇葩手机，可根据实际需求来判断你项目需要适配的手机
    protected boolean isStrangePhone() {

        // Matches the current device by its Build.DEVICE name, and for two of the names also by
        // Build.MANUFACTURER; all comparisons ignore case.
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE)
                && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE)
                && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is refreshed before the player resumes, so the player resumes at the size for
        // the current orientation.
        updatePlayerViewMode();
        if (videoDisplayView != null) {
            videoDisplayView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoDisplayView != null) {
            videoDisplayView.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, the display view is handed the current mode before back is handled as
        // usual.
        if (mCurrentScreenMode == PlayerScreenMode.Full) {
            videoDisplayView.changeScreenMode(mCurrentScreenMode);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending startPlay so it cannot run after the player below is released; the
        // player is stopped before release.
        handler.removeCallbacksAndMessages(null);
        if (mVideoListPresenter != null) {
            mVideoListPresenter.onDestroy();
            mVideoListPresenter = null;
        }

        if (videoDisplayView != null) {
            videoDisplayView.onStop();
            videoDisplayView.release();
        }
    }
}
