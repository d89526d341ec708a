/*
 * Connects to an ID card reader through the presenter, polls it for a card on a background thread,
 * and once a card with a head photo is read, caches the details and opens ShowIDCardInfoActivity.
 * onResume and refresh create a new presenter and call connectDevice, and the result comes back
 * through the View callbacks. onConnected waits 200 ms, updates the UI and calls
 * startReadCardThread, which waits again and checks for device status 1 before starting
 * ReadCardThread. The volatile stop flag is shared between the UI thread and the reader thread:
 * failures, disconnects, leaving the page and lifecycle exits set it to end polling, while
 * onResume, onConnected and startReadCardThread clear it.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatro.bluetooth.IDCardInfo;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.SimpleObserver;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.presenter.idcardread.IDCardReadPresenter;
import com.misatix.zld_face_rec_app.presenter.idcardread.IIDCardReadContract;
import com.misatix.zld_face_rec_app.util.PermissionUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 身份证读卡器连接
 */
public class FindDeviceActivity extends BaseAnalyticsActivity implements IIDCardReadContract.View {

    // region 字段
    /**
     * 读卡线程，每2秒读取一次身份证
     */
    private ReadCardThread readCardThread;
    /**
     * 读卡线程延迟时间
     */
    private final int READ_DELAY = 2000;

    /**
     * 是否停止读卡
     */
    private volatile boolean stop;
    /**
     * Holds the subscriptions of the 200 ms delayed observables so that onDestroy can dispose of
     * them; onConnected and startReadCardThread both add to it.
     */
    private CompositeDisposable mDisposable;

    /**
     * 身份证读卡器逻辑接口
     */
    private IIDCardReadContract.Presenter idCardReadPresenter;

    // endregion

    // region UI字段
    /**
     * 连接状态提示
     */
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    /**
     * 右上角按钮
     */
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    /**
     * 刷新按钮
     */
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * 进度条
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    // endregion

    // region 生命周期
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_device;
    }

    @Override
    protected void initView() {
        // Builds the join point from initViewPoint, which the static block below sets, so the
        // analytics aspect records each run of initView.
        UmengEventAgentAspectJ.aspectOf().approachEvent(Factory.makeJP(initViewPoint, this, this));
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "连接设备", true);
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText("拍照进场");

        // Must exist before any delayed observable subscribes, because each subscription is added
        // to it in onSubscribe.
        mDisposable = new CompositeDisposable();
        tvConnectStatus.setText("正在检测设备...");
        progressBar.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.GONE);

        // 请求运行时权限
        List<String> permissions = new ArrayList<>();
        // Keeps only the entries of PermissionUtil.PERMISSION that are still lacking, so with
        // three entries of which two are granted, only the third is requested.
        for (int i = 0; i < PermissionUtil.PERMISSION.length; i++) {
            if (PermissionUtil.isLacksOfPermission(mActivity, PermissionUtil.PERMISSION[i]))
                permissions.add(PermissionUtil.PERMISSION[i]);
        }
        String[] permiss = new String[permissions.size()];
        permiss = permissions.toArray(permiss);
        // When nothing is lacking the array is empty and no permission request is made.
        if (permiss.length > 0)// 申请权限
            ActivityCompat.requestPermissions(mActivity, permiss, 18);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a reader thread started after this resume keeps looping.
        this.stop = false;

        // Drops any card cached by an earlier visit, so a stale card is not carried into the next
        // page.
        UserIDCardInfoCache.getInstance().recycle();
        progressBar.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.GONE);
        tvConnectStatus.setText("正在检测设备...");

        // Each resume creates a fresh presenter, because onPause calls breakOff on the previous
        // one.
        idCardReadPresenter = new IDCardReadPresenter(this, this);
        idCardReadPresenter.connectDevice();
    }

    @Override
    protected void onPause() {
        // stop is set before the interrupt, so ReadCardThread returns at once from its interrupted
        // sleep instead of reading one more card.
        this.stop = true;
        idCardReadPresenter.breakOff();
        // The thread is null if no connection has succeeded since the activity was created.
        if (readCardThread != null) readCardThread.interrupt();
        super.onPause();
    }

    @Override
    protected void onStop() {
        stop = true;
        super.onStop();
    }
    // endregion

    /**
     * 启动读取身份证线程
     */
    private void startReadCardThread() {
        // 如果读卡器设备可用
        if (1 == idCardReadPresenter.getDeviceStatus()) {
            // Waits 200 ms on a computation thread, then checks status 1 again on the main thread,
            // so a device that dropped during the delay does not get a reader thread.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                Thread.sleep(200);
                emitter.onNext(0);
                emitter.onComplete();
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mDisposable.add(d);
                        }

                        @Override public void onComplete() {
                            super.onComplete();
                            if (1 == idCardReadPresenter.getDeviceStatus()) {
                                // Keeps a single poller: a new thread starts only when none exists
                                // or the previous one has ended, so repeated connects do not run
                                // two readers.
                                if (readCardThread == null || !readCardThread.isAlive()) {
                                    // Cleared here because a failure callback may have set stop
                                    // since onConnected ran.
                                    stop = false;
                                    readCardThread = new ReadCardThread();
                                    readCardThread.start();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 读取身份证信息
     */
    private void readCard() {
        // Runs on ReadCardThread. A null result changes nothing, and the loop tries again after
        // READ_DELAY.
        IDCardInfo idCardInfo = idCardReadPresenter.readIDCard();
        if (idCardInfo != null) {
            // Resets the status only while refresh is enabled, which happens after a failure
            // callback. The change is posted to the UI thread because this method runs on the
            // reader thread.
            if (1 == idCardReadPresenter.getDeviceStatus() && tvRefresh.isEnabled()) {
                runOnUiThread(() -> {
                    tvConnectStatus.setText("设备已连接");
                    tvRefresh.setEnabled(false);
                    tvRefresh.setVisibility(View.GONE);
                });
            }
            IDCardEntity idCardEntity = new IDCardEntity(idCardInfo.getPeopleName(),
                    idCardInfo.getIDCard(), idCardInfo.getSex(), idCardInfo.getPeople());
            idCardEntity.setIssuingOrgan(idCardInfo.getDepartment());
            idCardEntity.setAddress(idCardInfo.getAddr());
            try {
                // Converts the birthday from yyyyMMdd to yyyy-MM-dd, for example 19900102 becomes
                // 1990-01-02. If formatting throws, the raw string is stored.
                idCardEntity.setBirthday(DateUtil.formatString(idCardInfo.getBirthDay(), "yyyyMMdd", "yyyy-MM-dd"));
            } catch (Exception e) {
                idCardEntity.setBirthday(idCardInfo.getBirthDay());
            }
            try {
                // Converts both validity dates from yyyy.MM.dd to yyyy/MM/dd and joins them with
                // "-", for example 2015.03.01 and 2035.03.01 give 2015/03/01-2035/03/01. On any
                // failure the raw pair is joined the same way.
                idCardEntity.setIndate(DateUtil.formatString(idCardInfo.getStrartDate(), "yyyy.MM.dd", "yyyy/MM/dd")
                        + "-" + DateUtil.formatString(idCardInfo.getEndDate(), "yyyy.MM.dd", "yyyy/MM/dd"));
            } catch (Exception e) {
                idCardEntity.setIndate(idCardInfo.getStrartDate() + "-" + idCardInfo.getEndDate());
            }
            try {
                // loadUserImage must run before getUserHead. Without a head image the cache is
                // cleared and the method returns without setting stop, so polling continues.
                idCardReadPresenter.loadUserImage(idCardInfo);
                if (idCardReadPresenter.getUserHead() == null) {
                    UserIDCardInfoCache.getInstance().recycle();
                    showToastMessage("暂不支持此身份证，请点击右上角拍照识别。");
                    return;
                }
                idCardEntity.setUserHead(idCardReadPresenter.getUserHead());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            idCardEntity.setFromReaderMachine(true);
            // The entity is cached in memory and written to disk before the next page opens.
            UserIDCardInfoCache.getInstance().setIdCardEntity(idCardEntity);
            UserIDCardInfoCache.getInstance().updateIDCardEntityToDisk();
            // Stops the loop after this read, so the same card is not read and opened twice.
            stop = true;
            Intent intent = new Intent(this, ShowIDCardInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 读卡器设备已连接
     */
    @Override
    public void onConnected() {
        ZldLog.i(TAG, "onConnected()->读卡器设备已连接");
        stop = false;
        // The UI is updated 200 ms later on the main thread through observeOn, and
        // startReadCardThread then adds its own 200 ms delay.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            Thread.sleep(200);
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override public void onComplete() {
                        super.onComplete();
                        progressBar.setVisibility(View.GONE);
                        tvRefresh.setVisibility(View.VISIBLE);
                        tvConnectStatus.setText("设备已连接");
                        tvRefresh.setEnabled(false);
                        tvRefresh.setVisibility(View.GONE);
                        startReadCardThread();
                    }
                });
    }

    /**
     * 连接设备失败
     *
     * @param message 连接失败原因
     */
    @Override
    public void onConnectFailed(String message) {
        ZldLog.i(TAG, String.format("onConnectFailed()->读卡器设备连接失败：%s", message));
        // Makes a running poller exit at its next loop check. runOnUiThread lets the presenter
        // report from any thread.
        stop = true;
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.VISIBLE);
            tvConnectStatus.setText("当前未检测到设备");
            // Enabling refresh also lets readCard reset the status text if a card is read later.
            tvRefresh.setEnabled(true);
        });
    }

    @Override
    public void onInitFailed() {
        ZldLog.i(TAG, "onInitFailed()->初始化失败，请重试！");
        ZldLog.e(TAG, "onInitFailed()->初始化失败，请重试！");
        // Stops polling, then shows the failure text and re-enables refresh so the user can retry.
        stop = true;
        runOnUiThread(() -> {
            tvConnectStatus.setText("初始化失败，请重试！");
            tvRefresh.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onDisconnect(String message) {
        ZldLog.i(TAG, "onDisconnect()");
        stop = true;
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.VISIBLE);
            // The presenter's message is shown as given in the status line.
            tvConnectStatus.setText(message);
            tvRefresh.setEnabled(true);
        });
    }

    /**
     * 打开身份证录入页面
     */
    @OnClick(R.id.tv_toolbar_right)
    public void onInputClick() {
        UmengEventAgentAspectJ.aspectOf().onFindDeviceInputClickEvent(Factory.makeJP(onInputClickPoint, this, this));
        // Ends polling before the manual input page opens, so no reader page is launched on top of
        // it.
        stop = true;
        InputIDCardActivity.open(this, true, false);
    }

    /**
     * 手动刷新
     */
    @OnClick(R.id.tv_refresh)
    public void refresh() {
        ZldLog.i(TAG, "refresh()->正在连接...");
        tvConnectStatus.setText("正在检测设备...");
        // Refresh stays disabled until a failure callback enables it again, which prevents
        // overlapping connect attempts.
        tvRefresh.setEnabled(false);
        tvRefresh.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.GONE);

        // Replaces the presenter and restarts the connection. The outcome comes back through the
        // same callbacks as on resume.
        idCardReadPresenter = new IDCardReadPresenter(this, this);
        idCardReadPresenter.connectDevice();
    }

    @Override
    protected void onDestroy() {
        stop = true;
        // Disposing cancels any pending delayed observable, so its onComplete does not touch views
        // after destruction.
        if (!mDisposable.isDisposed()) mDisposable.dispose();
        super.onDestroy();
    }

    // region 自定义子线程
    class ReadCardThread extends Thread {

        /**
         * Sleeps READ_DELAY (2000 ms), then reads, and repeats until stop is set, so a card is
         * tried about every 2 seconds.
         */
        @Override public void run() {
            while (!stop) {
                try {
                    Thread.sleep(READ_DELAY);
                } catch (InterruptedException ee) {
                    // An interrupt with stop set ends the thread at once; otherwise the card is
                    // read anyway.
                    if (stop) {
                        return;
                    }
                }
                FindDeviceActivity.this.readCard();
            }
            stop = true;
        }
    }
    // endregion

    // region AspectJ
    private static JoinPoint.StaticPart initViewPoint;

    static {
        // Runs once when the class loads, so initViewPoint is ready before the first initView
        // call.
        initViewPoint();
    }

    private static void initViewPoint() {
        Factory factory = new Factory("FindDeviceActivity.java", FindDeviceActivity.class);
        // Describes initView as a method-execution join point for the aspect. The arguments are
        // passed exactly as written.
        initViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.approach.FindDeviceActivity", "", "", "", "void"), 90);
    }

    private static JoinPoint.StaticPart onInputClickPoint;

    static {
        // Runs once when the class loads, so onInputClickPoint is ready before the first click.
        onInputClickPoint();
    }

    private static void onInputClickPoint() {
        Factory factory = new Factory("FindDeviceActivity.java", FindDeviceActivity.class);
        // Describes onInputClick as a method-execution join point for the aspect. initViewPoint is
        // built the same way.
        onInputClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInputClick", "com.misatix.zld_face_rec_app.view.approach.FindDeviceActivity", "", "", "", "void"), 286);
    }
    // endregion
}
