/*
 * Shows the latest real-time reading of one crane device and keeps it current. initView reads the
 * device id, name, type and offline flag from the arguments, requests one record, and for online
 * devices starts a clock that ticks every second. onSuccess fills the value views from the first
 * result, colors fields from its alarm and pre-alarm lists, and schedules the next request five
 * seconds later through TimerHandelr. onPause, onResume and onHiddenChanged remove or post that
 * pending request. The handler holds the fragment weakly and, by message code, either polls the
 * presenter or updates the clock and posts the next tick.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineActualInfo;
import com.misatix.zld_face_rec_app.presenter.crane.actual.CraneMachineActualPresenter;
import com.misatix.zld_face_rec_app.presenter.crane.actual.ICraneMachineActualContract;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CraneActualTimeFragment extends BaseAnalyticsFragment implements ICraneMachineActualContract.View {

    private ICraneMachineActualContract.Presenter presenter;
    /**
     * Together with PAGE_SIZE 1, each request asks for a single record on the first page. fillData
     * only reads the first result.
     */
    private int mCurrPage = 1;//当前页;
    private static final int PAGE_SIZE = 1;
    private int mDeviceId;

    @BindView(R.id.tv_crane_actual_name)
    TextView tvActualName;
    @BindView(R.id.tv_crane_actual_height)
    TextView tvActualHeight;
    @BindView(R.id.tv_crane_actual_angle)
    TextView tvActualAngle;
    @BindView(R.id.tv_crane_actual_range)
    TextView tvActualRange;
    @BindView(R.id.tv_crane_actual_weight)
    TextView tvActualWeight;
    @BindView(R.id.tv_crane_actual_moment)
    TextView tvActualMoment;
    @BindView(R.id.tv_crane_actual_wind_speed)
    TextView tvActualWindSpeed;
    @BindView(R.id.tv_crane_actual_rangetop)
    TextView tvCraneActualRangetop;
    @BindView(R.id.tv_crane_actual_heighttop)
    TextView tvCraneActualHeighttop;
    @BindView(R.id.tv_crane_actual_weighttop)
    TextView tvCraneActualWeighttop;
    @BindView(R.id.tv_crane_actual_momenttop)
    TextView tvCraneActualMomenttop;
    @BindView(R.id.tv_crane_actual_angletop)
    TextView tvCraneActualAngletop;
    @BindView(R.id.tv_crane_actual_wind_speedtop)
    TextView tvCraneActualWindSpeedtop;

    @BindView(R.id.tv_crane_actual_time)
    TextView tvActualTime;

    /**
     * The clock ticks every 1000 ms, while data is polled every LOOPER_TIME, 5000 ms.
     */
    private static final long REFRESH_TIME = 1000L; //刷新时间显示间隔
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    /**
     * The two codes let one handler run both loops, and removeMessages with one code stops that
     * loop without touching the other.
     */
    private static final int CODE_LOOPER_REQUEST = 1001; //循环调用Code
    private static final int CODE_REQUEST_REFRESH_TIME = 2002;//循环更新当前时间

    private static final int LOOPER_TIME = 5 * 1000;//time=5s的循环时间
    private TimerHandelr timerHandelr; //定时处理
    /**
     * When true, the time label shows the record's collection time instead of the ticking clock.
     */
    private boolean isOutLine; //  是否离线设备

    private String mDeviceName; //设备名称
    private int mDeviceType; //设备类型
    @BindView(R.id.iv_crane_actual_pic)
    ImageView ivActualType;

    public static CraneActualTimeFragment getInstance(int deviceId, String mDeviceName, int mDeviceType, boolean isOutLine) {
        CraneActualTimeFragment fragment = new CraneActualTimeFragment();
        Bundle args = new Bundle();
        // Keys intent_01 to intent_04 are read back in the same order in initView.
        args.putInt("intent_01", deviceId);
        args.putString("intent_02", mDeviceName);
        args.putInt("intent_03", mDeviceType);
        args.putBoolean("intent_04", isOutLine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_crane_actual_time;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: id 0, name null, type 0 and online.
        if (bundle != null) {
            mDeviceId = bundle.getInt("intent_01");
            mDeviceName = bundle.getString("intent_02");
            mDeviceType = bundle.getInt("intent_03");
            isOutLine = bundle.getBoolean("intent_04");

        }
        if (mDeviceName != null) {
            tvActualName.setText(mDeviceName);
        }
        presenter = new CraneMachineActualPresenter(this);
        // The first request goes out at once. Later ones come only from the handler's
        // CODE_LOOPER_REQUEST messages.
        presenter.getCraneActualInfo(AppDataCache.getUserInfo().getSid(), mDeviceId, PAGE_SIZE, mCurrPage);
        // The no-argument Handler constructor binds to the looper of the thread running initView,
        // so every message is handled on that thread.
        timerHandelr = new TimerHandelr(this);

        showProgress();

        if (!isOutLine) {
            //不是离线设备才展示当前时间
            timerHandelr.sendEmptyMessageDelayed(CODE_REQUEST_REFRESH_TIME, REFRESH_TIME);
            setCurrentTime();
        }
    }


    private void setCurrentTime() {
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        String currentTime = simpleDateFormat.format(date);
        // Ticks can keep arriving after onDestroyView has unbound the views, so a null label is
        // skipped.
        if (tvActualTime != null) {
            tvActualTime.setText(currentTime);
        }
    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void onSuccess(CraneMachineActualInfo response) {
        closeRoundProgressDialog();
        // A response that arrives after onDestroyView has unbound the views is dropped.
        if (response != null && tvActualMoment != null) {
            List<CraneMachineActualInfo.ResultsBean> results = response.getResults();
            // For an offline device, the label shows when the shown record was collected.
            if (isOutLine && tvActualTime != null && results != null && !results.isEmpty()) {
                tvActualTime.setText(results.get(0).getCollection_time());
            }
            fillData(results);
            // Only a successful response schedules the next poll, in place of any poll already
            // waiting. After onFailure nothing polls again until the fragment is shown or resumed.
            timerHandelr.removeMessages(CODE_LOOPER_REQUEST);
            timerHandelr.sendEmptyMessageDelayed(CODE_LOOPER_REQUEST, LOOPER_TIME);
        }
    }

    private void fillData(List<CraneMachineActualInfo.ResultsBean> results) {
        if (results != null && !results.isEmpty()) {
            CraneMachineActualInfo.ResultsBean bean = results.get(0);

            if (!String.valueOf(bean.getMoment_percent()).isEmpty()) {
                tvActualMoment.setText(String.valueOf(bean.getMoment_percent()));
            }

            if (!String.valueOf(bean.getLoad()).isEmpty()) {
                tvActualWeight.setText(String.valueOf(bean.getLoad()));
            }
            if (!String.valueOf(bean.getWind_speed()).isEmpty()) {
                tvActualWindSpeed.setText(String.valueOf(bean.getWind_speed()));
            }

            if (!String.valueOf(bean.getRedius()).isEmpty()) {
                tvActualRange.setText(String.valueOf(bean.getRedius()));
            }
            if (!String.valueOf(bean.getAngle()).isEmpty()) {
                tvActualAngle.setText(String.valueOf(bean.getAngle()));
            }
            if (!String.valueOf(bean.getHook_height()).isEmpty()) {
                tvActualHeight.setText(String.valueOf(bean.getHook_height()));
            }

            // Every field first takes the name's color again, so one no longer in alarm is shown
            // as normal. Alarm colors are applied next and pre-alarm colors last, so a field named
            // in both lists ends up with the pre-alarm color.
            for (TextView textView : new TextView[]{tvActualMoment, tvCraneActualMomenttop, tvActualWeight,
                    tvCraneActualWeighttop, tvActualAngle, tvCraneActualAngletop, tvActualRange, tvCraneActualRangetop,
                    tvActualHeight, tvCraneActualHeighttop, tvActualWindSpeed, tvCraneActualWindSpeedtop}) {
                // The name view's color list serves as the normal color.
                textView.setTextColor(tvActualName.getTextColors());
            }
            List<String> alarm_fields = bean.getAlarm_fields();
            List<String> pre_alarm_fields = bean.getPre_alarm_fields();
            // For example, with alarm_fields ["wind_speed"] and an empty pre-alarm list, the wind
            // speed value and its label take text_alarm and the other ten views keep the normal
            // color.
            for (String field : alarm_fields) {
                setTviewColor(field, false);
            }
            for (String field : pre_alarm_fields) {
                setTviewColor(field, true);
            }
        }

        //判断设备类型展示不同的图片
        if (mDeviceType == 0) {
            ivActualType.setImageResource(R.mipmap.img_crane_normal);
        } else if (mDeviceType == 1) {
            ivActualType.setImageResource(R.mipmap.img_crane_move);
        } else {
            ivActualType.setImageResource(R.mipmap.img_crane_normal);
        }
    }

    /**
     * 设置TView的颜色
     *
     * @param tag  区分预警、报警的标记 ：根据不同的变量不同处理
     * @param flag true:预警;false:报警
     */
    public void setTviewColor(String tag, boolean flag) {
        // Each known name colors a value view and its label view together. Names outside the six
        // cases change nothing, and a null tag throws NullPointerException from the string switch.
        switch (tag) {
            case "moment_percent":
                if (flag) {
                    tvCraneActualMomenttop.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                    tvActualMoment.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                } else {
                    //报警
                    tvActualMoment.setTextColor(getResources().getColor(R.color.text_alarm));
                    tvCraneActualMomenttop.setTextColor(getResources().getColor(R.color.text_alarm));
                }
                break;
            case "load":
                if (flag) {
                    tvCraneActualWeighttop.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                    tvActualWeight.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                } else {
                    //报警
                    tvActualWeight.setTextColor(getResources().getColor(R.color.text_alarm));
                    tvCraneActualWeighttop.setTextColor(getResources().getColor(R.color.text_alarm));
                }
                break;
            case "angle":
                if (flag) {
                    tvCraneActualAngletop.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                    tvActualAngle.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                } else {
                    //报警
                    tvActualAngle.setTextColor(getResources().getColor(R.color.text_alarm));
                    tvCraneActualAngletop.setTextColor(getResources().getColor(R.color.text_alarm));
                }
                break;
            case "redius":
                if (flag) {
                    tvCraneActualRangetop.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                    tvActualRange.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                } else {
                    //报警
                    tvActualRange.setTextColor(getResources().getColor(R.color.text_alarm));
                    tvCraneActualRangetop.setTextColor(getResources().getColor(R.color.text_alarm));
                }
                break;
            case "hook_height":
                if (flag) {
                    tvCraneActualHeighttop.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                    tvActualHeight.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                } else {
                    //报警
                    tvActualHeight.setTextColor(getResources().getColor(R.color.text_alarm));
                    tvCraneActualHeighttop.setTextColor(getResources().getColor(R.color.text_alarm));
                }
                break;
            case "wind_speed":
                if (flag) {
                    tvCraneActualWindSpeedtop.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                    tvActualWindSpeed.setTextColor(getResources().getColor(R.color.text_pre_alarm));
                } else {
                    //报警
                    tvActualWindSpeed.setTextColor(getResources().getColor(R.color.text_alarm));
                    tvCraneActualWindSpeedtop.setTextColor(getResources().getColor(R.color.text_alarm));
                }
                break;
        }
    }


    @Override
    public void onFailure(String message) {
        // The presenter's message is shown as a toast.
        closeRoundProgressDialog();
        showToastMessage(message);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the views. onSuccess then sees
        // tvActualMoment as null and drops late responses.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both loops are removed before the handler is dropped, so no tick or poll runs for a
        // destroyed fragment.
        if (timerHandelr != null) {
            timerHandelr.removeMessages(CODE_LOOPER_REQUEST);
            timerHandelr.removeMessages(CODE_REQUEST_REFRESH_TIME);
            timerHandelr = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only polling stops while paused; the clock keeps ticking. onResume starts it again.
        timerHandelr.removeMessages(CODE_LOOPER_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not poll on resume. onHiddenChanged starts polling when it is
        // shown.
        if (!isHidden()) {
            timerHandelr.sendEmptyMessageDelayed(CODE_LOOPER_REQUEST, LOOPER_TIME);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "fragmeng被" + hidden);
        if (hidden) {
            timerHandelr.removeMessages(CODE_LOOPER_REQUEST);

        } else {
            // Showing the fragment again schedules a poll five seconds later rather than polling
            // at once.
            timerHandelr.sendEmptyMessageDelayed(CODE_LOOPER_REQUEST, LOOPER_TIME);
        }
    }

    /**
     * 使用StaticHandler防止内存泄漏
     */
    private static class TimerHandelr extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are queued. Each
         * message checks it for null first.
         */
        WeakReference<CraneActualTimeFragment> weakReference;

        TimerHandelr(CraneActualTimeFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CODE_LOOPER_REQUEST) {
                CraneActualTimeFragment fragment = weakReference.get();
                if (fragment != null) {
                    // A poll does not post the next one itself. onSuccess schedules it, so polling
                    // runs as a chain of request, success, five-second wait, request.
                    fragment.presenter.getCraneActualInfo(AppDataCache.getUserInfo().getSid(), fragment.mDeviceId, PAGE_SIZE, fragment.mCurrPage);
                }
            } else if (msg.what == CODE_REQUEST_REFRESH_TIME) {
                CraneActualTimeFragment fragment = weakReference.get();
                if (fragment != null) {
                    fragment.setCurrentTime();
                    // The clock posts its own next tick, so it runs every second until onDestroy
                    // removes it or the fragment is collected.
                    sendEmptyMessageDelayed(CODE_REQUEST_REFRESH_TIME, REFRESH_TIME);
                }
            }
        }
    }

}
