/*
 * Shows the latest environment readings for the current project in text views and asks for fresh
 * readings every 30 seconds. initView sends the first request and creates TimerHandelr. Each
 * non-empty answer fills the views and schedules one more request, so the loop runs as long as
 * such answers keep coming. A null or empty answer hides the readings and shows the empty view,
 * and a failure only shows a toast; neither schedules another request. onDestroy removes the
 * pending message and drops the handler, which ends the loop.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.enviroment.EnviromentNetInfoEntity;
import com.misatix.zld_face_rec_app.presenter.enviroment.EnviromentPresenter;
import com.misatix.zld_face_rec_app.presenter.enviroment.IEnviromentContract;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.cytelio.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentMonitorFragment extends BaseFragment implements IEnviromentContract.View {

    /**
     * Message code for the refresh. The handler reacts to no other code.
     */
    private static final int CODE_LOOPER_REQUEST = 1001; //刷新空气详情的code

    private IEnviromentContract.Presenter enviromentPresenter;

    @BindView(R.id.has_permission)
    LinearLayout mHasPermission;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.tv_noise)
    TextView tvNoise;
    @BindView(R.id.tv_pm25)
    TextView tvPm25;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_tsp)
    TextView tvTsp;
    @BindView(R.id.tv_pm10)
    TextView tvPm10;
    @BindView(R.id.tv_wind_direction)
    TextView tvWindDirection;
    @BindView(R.id.tv_wind_index)
    TextView tvWindIndex;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_power)
    TextView tvWindPower;

    private TimerHandelr handelr;
    private List<TextView> viewList = new ArrayList<>();

    /**
     * Delay between refreshes in milliseconds: 30 * 1000 = 30000.
     */
    private static final int LOOPER_TIME = 30 * 1000;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.activity_environment_monitor;
    }

    @Override
    protected void initView() {
        // The handler is created after the first request is sent. Until it exists,
        // getEnviromentListSuccess finds it null and schedules nothing.
        ButterKnife.bind(this, rootView);
        addViewList();
        enviromentPresenter = new EnviromentPresenter(this);
        enviromentPresenter.getEnviromentInfo(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId());
        handelr = new TimerHandelr(this);

    }

    private void addViewList() {
        viewList.add(tvTemperature);
        viewList.add(tvHumidity);
        viewList.add(tvPressure);
        viewList.add(tvNoise);
        viewList.add(tvPm25);
        viewList.add(tvTsp);
        viewList.add(tvPm10);
        viewList.add(tvWindDirection);
        viewList.add(tvWindIndex);
        viewList.add(tvWindSpeed);
        viewList.add(tvWindPower);
    }


    @Override
    public void checkPermission(boolean hasPermission) {

    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void getEnviromentListSuccess(List<EnviromentNetInfoEntity> response) {
        closeRoundProgressDialog();
        if (response != null) {
            if (response.size() != 0) {
                //有环境监控设备
                fillData(response);
                if (handelr != null) {
                    // One delayed message per success. The message leads to a new request, and
                    // that request's success posts the next message.
                    handelr.sendEmptyMessageDelayed(CODE_LOOPER_REQUEST, LOOPER_TIME);
                }
            } else
                showEmptyView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Hides the whole readings layout rather than clearing single values.
     */
    private void showEmptyView() {
        mHasPermission.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void fillData(List<EnviromentNetInfoEntity> response) {
        // Each entry fills at most one view, because the first matching test wins and continue
        // skips the rest. Entries matching no test are ignored, and a later entry matching the
        // same test overwrites the earlier text. A null value shows "-".
        for (EnviromentNetInfoEntity info : response) {
            if (info.getName().contains("温度")) {
                tvTemperature.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            if (info.getName().contains("湿度")) {
                tvHumidity.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            if (info.getName().contains("气压")) {
                tvPressure.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            if (info.getName().contains("噪声")) {
                tvNoise.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            // Both spellings are checked because contains is case sensitive.
            if (info.getName().contains("pm2.5") || info.getName().contains("PM2.5")) {
                //PM2.5
                tvPm25.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            if (info.getName().contains("tsp") || info.getName().contains("TSP")) {
                //TSP
                tvTsp.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            if (info.getName().contains("pm10")||info.getName().contains("PM10")) {
                //PM10
                tvPm10.setText(info.getValue() != null ? info.getValue() : "-");
                continue;
            }
            // Wind readings are matched by key, not by name, and are reached only if no name test
            // above matched.
            if (info.getKey().contains("direction")) {
                //风向
                tvWindDirection.setText(info.getValue() != null ? info.getValue() : "-");

                continue;
            }
            if (info.getKey().contains("angle")) {
                //方向度数
                tvWindIndex.setText(info.getValue() != null ? info.getValue() : "-");

                continue;
            }
            if (info.getKey().contains("speed")) {
                //风速
                tvWindSpeed.setText(info.getValue() != null ? info.getValue() : "-");

                continue;
            }
            if (info.getKey().contains("power")) {
                //风力
                tvWindPower.setText(info.getValue() != null ? info.getValue() : "-");

                continue;
            }
        }
    }

    @Override
    public void getEnviromentFailure(String message) {
        closeRoundProgressDialog();
        showToastMessage(message);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the message and nulling the handler stops the loop. A success arriving later
        // finds no handler and schedules nothing.
        if (handelr != null) {
            handelr.removeMessages(CODE_LOOPER_REQUEST);
            handelr = null;
        }
    }

    /**
     * Holds the fragment weakly so a pending delayed message does not keep a destroyed fragment
     * alive. It runs on the looper of the thread that creates it.
     */
    private static class TimerHandelr extends Handler {
        WeakReference<EnvironmentMonitorFragment> weakReference;

        public TimerHandelr(EnvironmentMonitorFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CODE_LOOPER_REQUEST) {
                EnvironmentMonitorFragment fragment = weakReference.get();
                // If the fragment has been collected, the message is dropped and the loop ends.
                if (fragment != null) {
                    fragment.enviromentPresenter.getEnviromentInfo(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId());
                }
            }
        }
    }

}
