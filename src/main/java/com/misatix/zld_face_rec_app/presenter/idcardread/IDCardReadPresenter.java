/*
 * Drives a Bluetooth ID card reader through HSBlueApi and reports connection events to a contract
 * View. The constructor copies two asset files into a wltlib folder on external storage,
 * initializes the API and checks that Bluetooth is on, setting deviceStatus to 3 on either
 * failure. connectDevice first tries a direct connect on a pool thread; if that fails it starts a
 * scan whose callback fills a blocking queue, while ConnectThread takes devices from it and tries
 * each address until one connects, and a 20-second timer interrupts the thread if none does.
 * deviceStatus, mustClose and api are volatile because the pool thread, scan callback, timer and
 * connect thread all read and change them, and breakOff sets mustClose, uninitializes the API and
 * nulls it. Once connected, readIDCard, loadUserImage and the bitmap getters read a card, unpack
 * its photo data into filepath and load the resulting bmp files.
 */
package com.misatix.zld_face_rec_app.presenter.idcardread;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.milatro.bluetooth.GetImg;
import com.milatro.bluetooth.HSBlueApi;
import com.milatro.bluetooth.IDCardInfo;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class IDCardReadPresenter implements IIDCardReadContract.Presenter {
    private static final String TAG = "IDCardReadPresenter";

    /**
     * Timeout in milliseconds passed to Read_Card for each read attempt.
     */
    private final long TIME_OUT = 5000;

    /** 存储检索到的待连接蓝牙设备 */
    private LinkedBlockingQueue<BluetoothDevice> mDeviceQueue = new LinkedBlockingQueue<>();

    /** 连接线程 */
    private volatile ConnectThread mConnectThread;

    /** 读卡功能抽象层 */
    private volatile HSBlueApi api;

    /**
     * Kept only for getCardImage, which hands it to GetImg.ShowBmp.
     */
    private Context context;

    /**
     * Receives connect, disconnect and init results; the connect callbacks come from the pool,
     * timer or connect thread, not from the caller's thread.
     */
    private IIDCardReadContract.View contractView;

    /**
     * Folder that receives base.dat and license.lic, is passed to Unpack, and is where the bitmap
     * getters read zp.bmp, idcardF.bmp and idcardB.bmp.
     */
    private String filepath = "";

    /** 本地蓝牙适配器 */
    private BluetoothAdapter bluetoothAdapter;

    /** 设备状态，0：未连接，1：连接成功，2：休眠，3：初始化失败 */
    private volatile int deviceStatus = 0;

    /** 是否已要求关闭读卡器 */
    private volatile boolean mustClose = false;

    /**
     * Does blocking work on the calling thread: file copies, api.init and possibly a one-second
     * sleep. After any failure the status is 3, so connectDevice, which acts only on status 0,
     * does nothing.
     */
    public IDCardReadPresenter(Context context, IIDCardReadContract.View contractView) {
        this.context = context;
        this.contractView = contractView;
        filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib";

        /* 把 assets 中的 base.dat 和 license.lic 复制到 wltlib 文件夹下 */
        copy(context, "base.dat", "base.dat", filepath);
        // copy skips a file that already exists with non-zero length, so later constructions do
        // not rewrite these files.
        copy(context, "license.lic", "license.lic", filepath);

        // 初始化读卡器抽象层API
        api = new HSBlueApi(context);
        // Only a return of -1 counts as failure; api stays non-null even then.
        if (api.init() == -1) {
            deviceStatus = 3;
            contractView.onInitFailed();

            ZldLog.i(TAG, "IDCardReadPresenter()->初始化失败");
            ZldLog.e(TAG, "IDCardReadPresenter()->初始化失败");
        } else {
            // 获取当前的蓝牙适配器
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // 如果蓝牙没有打开，休眠一秒再问一次
            if (!bluetoothAdapter.isEnabled()) {
                try {
                    // One short wait gives Bluetooth a chance to finish turning on before the
                    // second check; an interrupt is re-flagged on the thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }

            // 还是没有打开，提示初始化失败
            if (!bluetoothAdapter.isEnabled()) {
                // Bluetooth still being off is reported the same way as an init failure.
                deviceStatus = 3;
                contractView.onInitFailed();
            }
        }
    }

    @Override
    public void connectDevice() {
        // Statuses 1 (connected), 2 (asleep) and 3 (init failed) make this call a no-op.
        if (deviceStatus == 0) {
            // api.connect blocks, so the attempt runs on a pool thread.
            ThreadPool.getInstance().getThreadPool().execute(() -> {
                // 首先通过API.connect连接，如果直接连了，则直接通知界面连接成功
                if (api == null) {
                    if (contractView != null)
                        contractView.onConnectFailed("请退出重试");
                    return;
                }
                // A return of 0 means the direct connect worked, so no scan is needed.
                if (api.connect() == 0) {
                    contractView.onConnected();
                    deviceStatus = 1;

                    ZldLog.i(TAG, "connectDevice()->通过 api.connect() 连接成功");
                } else {
                    ZldLog.i(TAG, "connectDevice()->通过 api.connect() 连接失败，开始注册广播，搜索设备...");

                    // 如果通过API.connect连接失败，则开启检索服务，将扫描结果放入队列
                    if (api == null) {
                        if (contractView != null)
                            contractView.onConnectFailed("请退出重试");
                        return;
                    }
                    // Starts discovery; results arrive later through the interface set below.
                    api.scanf();

                    // 开启连接线程，按顺序尝试连接队列中的设备
                    mConnectThread = new ConnectThread();
                    mConnectThread.start();

                    // 20秒之后停止连接服务
                    Timer timer = new Timer();
                    // One-shot check after 20 * 1000 ms: if the thread is still alive and not
                    // interrupted, the search is treated as failed. A successful connect
                    // interrupts and ends the thread first, so the timer then does nothing.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling inside the task lets the timer's own thread end after
                            // this single run.
                            timer.cancel();
                            if (mConnectThread != null && mConnectThread.isAlive() && !mConnectThread.isInterrupted()) {
                                mConnectThread.interrupt();
                                if (contractView != null)
                                    contractView.onConnectFailed("未发现可用设备");
                                deviceStatus = 0;
                            }
                        }
                    }, 20 * 1000);

                    // Re-read because breakOff may have nulled api while the steps above ran.
                    if (api == null)
                        return;
                    // 设置扫描结果回调，将已绑定和未绑定的设备依次放入 mDeviceQueue，供连接线程建立连接
                    api.setmInterface((Map<String, List<BluetoothDevice>> devicesMap) -> {
                        // 连接成功或者中途被取消时，不再继续连接
                        if (deviceStatus != 0) {
                            api.cancelDiscovery();
                            api.setmInterface(null);
                            return;
                        }

                        // 如果用户界面已退出，或者读卡器已关闭，则关闭读卡器
                        if (mustClose || api == null) {
                            breakOff();
                            return;
                        }

                        // With no live connect thread nothing takes from the queue, so the results
                        // are dropped.
                        if (mConnectThread == null || mConnectThread.isInterrupted())
                            return;

                        // Bonded devices are queued before unbonded ones from the same callback,
                        // so ConnectThread tries paired readers first.
                        if (devicesMap != null && !devicesMap.isEmpty()) {
                            List<BluetoothDevice> listBind = devicesMap.get("bind");
                            List<BluetoothDevice> listNotBind = devicesMap.get("notBind");

                            // 本地已绑定的蓝牙设备
                            if (listBind != null && !listBind.isEmpty()) {
                                for (int i = 0; i < listBind.size(); i++) {
                                    mDeviceQueue.offer(listBind.get(i));
                                }
                            }
                            // 本地未绑定的附近蓝牙设备
                            if (listNotBind != null && !listNotBind.isEmpty()) {
                                for (int i = 0; i < listNotBind.size(); i++) {
                                    mDeviceQueue.offer(listNotBind.get(i));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Consumer of mDeviceQueue: it tries one address per queued device and ends on a successful
     * connect, on an interrupt from the timer or breakOff, or when mustClose or a non-zero status
     * is seen.
     */
    private class ConnectThread extends Thread {
        @Override
        public void run() {
            BluetoothDevice device;

            // 另起线程中，依次遍历所有发现的设备，如果设备能够连接上，则宣告成功
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // take blocks until a device is offered and throws InterruptedException if the
                    // thread is interrupted while waiting, which is how the timer and breakOff
                    // stop it.
                    device = mDeviceQueue.take();
                    // Local copy so a concurrent breakOff nulling the field cannot turn the null
                    // check and the later calls into a null dereference.
                    HSBlueApi api = IDCardReadPresenter.this.api;

                    // 如果用户界面已退出，或者读卡器已关闭，则关闭读卡器
                    if (mustClose || api == null) {
                        breakOff();
                        return;
                    }
                    // 已连接上或者已经取消了连接，则不运行
                    if (deviceStatus != 0) {
                        api.cancelDiscovery();
                        api.setmInterface(null);
                        return;
                    }

                    // 开始准备连接时的毫秒数
                    long startTime = System.currentTimeMillis();
                    if (device != null && api.connect(device.getAddress()) == 0) {
                        onConnectSuccess(startTime);
                        // Sets this thread's own interrupt flag, so the while condition ends the
                        // loop.
                        interrupt();
                    }
                } catch (InterruptedException e) {
                    ZldLog.i(TAG, "ConnectThread 线程已中断");
                    // Re-flags the interrupt that take cleared, then exits.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * 设备连接成功，停止后续操作，直接进入下一环节
     */
    private void onConnectSuccess(long startTime) {
        // Local copy for the same reason as in ConnectThread: breakOff may null the field at any
        // time.
        HSBlueApi api = this.api;
        if (api == null)
            return;
        // Stopping discovery and detaching the callback keeps further scan results from being
        // queued.
        api.cancelDiscovery();

        ZldLog.i(TAG, "setmInterface()->reslut2Devices()->cancelDiscovery()停止发现设备");

        // 清除接口
        api.setmInterface(null);
        // If the view closed while connecting, the new connection is torn down instead of
        // reported.
        if (mustClose) {
             ZldLog.i(TAG, String.format("setmInterface()->reslut2Devices()->通过遍历地址连接成功，耗时：%s ms，此时界面已退出，需要关闭连接",
                     System.currentTimeMillis() - startTime));
            breakOff();
        } else {
             ZldLog.i(TAG, String.format("setmInterface()->reslut2Devices()->通过遍历地址连接成功，耗时：%s ms",
                     System.currentTimeMillis() - startTime));

            // 通知界面连接成功
            contractView.onConnected();
            deviceStatus = 1;
        }


    }
    @Override
    public IDCardInfo readIDCard() {
        ZldLog.i(TAG, "readIDCard()");
        // Returns null once breakOff has run.
        if (api==null)
            return null;

        // Only status 1 reads; status 2 (asleep) skips the read and goes straight to the
        // connection check.
        if (deviceStatus == 1) {
            // 认证卡片
            api.Authenticate(200);
            // 返回读取的身份证信息的数据结构
            IDCardInfo IDCardData = new IDCardInfo();

            // 开始读证 超时TIME_OUT毫秒
            int res = api.Read_Card(IDCardData, TIME_OUT);

            // Read_Card returns 1 on success; any other code is logged and the connection is
            // checked.
            if (res == 1) {
                // 读证成功
                return IDCardData;
            } else {
                // 读证失败
                ZldLog.i(TAG, String.format("读取失败：%s", res));
            }
        }
        // If the link dropped, status returns to 0 so connectDevice can be called again; this
        // reset happens only when a view is set.
        if (api!=null && !api.isConnected()) {
            if (contractView != null) {
                deviceStatus = 0;
                contractView.onDisconnect("设备已断开，请重新连接");

                ZldLog.i(TAG, "设备已断开，请重新连接");
            }
        }
        return null;
    }

    @Override
    public boolean loadUserImage(IDCardInfo IDCardData) {
        // Must follow a successful readIDCard; Unpack gets the card's wlt data and filepath, and 0
        // means success.
        int code = api.Unpack(filepath, IDCardData.getwltdata());
        if (code == 0)// 解码成功
            return true;
        return false;
    }

    @Override
    public Bitmap getUserHead() throws Exception {
        // Reads the file for the photo; a FileNotFoundException is thrown if it is not there.
        FileInputStream fis = new FileInputStream(filepath + "/zp.bmp");
        Bitmap bitmap = ImageLoader.decodeStream(fis);
        fis.close();
        return bitmap;
    }

    @Override
    public Bitmap getPositiveImage() throws IOException, FileNotFoundException, Exception {
        // Same pattern as getUserHead, for the card front file.
        FileInputStream fis = new FileInputStream(filepath + "/idcardF.bmp");
        Bitmap bitmap = ImageLoader.decodeStream(fis);
        fis.close();
        return bitmap;
    }

    @Override
    public Bitmap getCardImage(IDCardInfo IDCardData) throws IOException, FileNotFoundException, Exception {
        // Builds the bitmap from the card data through GetImg instead of reading a file.
        return GetImg.ShowBmp(IDCardData, context, 1);
    }

    @Override
    public Bitmap getBackImage() throws IOException, FileNotFoundException, Exception {
        // Same pattern as getUserHead, for the card back file.
        FileInputStream fis = new FileInputStream(filepath + "/idcardB.bmp");
        Bitmap bitmap = ImageLoader.decodeStream(fis);
        fis.close();
        return bitmap;
    }

    @Override
    public void breakOff() {
         ZldLog.i(TAG, "breakOff()->开始关闭读卡器");
        // Set first so the scan callback and ConnectThread, which check it, stop instead of
        // connecting.
        mustClose = true;
        if (api != null)
            api.setmInterface(null);
        if (mConnectThread != null && mConnectThread.isAlive()) {
            // Wakes the thread if it is blocked in take.
            mConnectThread.interrupt();
        }
        try {
            if (api != null)
                api.unInit();

             ZldLog.i(TAG, "breakOff()->读卡器关闭成功");
        } catch (IllegalArgumentException e) {
             ZldLog.i(TAG, String.format("breakOff()->读卡器关闭失败：%s", e.getMessage()));
             ZldLog.e(TAG, "breakOff()->读卡器关闭失败", e);
        } finally {
            // Runs whether or not unInit throws. With api null, a later connectDevice only reports
            // that the user should exit and retry.
            api = null;
            deviceStatus = 0;
        }
    }

    @Override
    public boolean sleep() {
        boolean ret = false;
        // Returns false without touching the API unless connected; on success the status becomes
        // 2.
        if (deviceStatus == 1) {
            api.sleep();
            deviceStatus = 2;
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean weak() {
        boolean ret = false;
        // Reverse of sleep: only status 2 is woken, and it returns to 1.
        if (deviceStatus == 2) {
            api.weak();
            deviceStatus = 1;
            ret = true;
        }
        return ret;
    }

    @Override
    public int getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Copies the asset named file to filepath/name.
     */
    private void copy(Context context, String file, String name, String filepath) {

        File myFilePath = new File(filepath);

        if (!myFilePath.exists()) {
            // mkdir creates only the last folder level.
            myFilePath.mkdir();
        }

        File myFile = new File(filepath + "/" + name);

        // 文件存在
        if (myFile.exists()) {
            // A zero-length file is treated as missing and is copied over.
            if (myFile.length() > 0) {
                ZldLog.d(TAG, name + "已存在");
                return;
            }
        }

        FileOutputStream fos = null;
        InputStream ins = null;
        try {
            fos = new FileOutputStream(myFile);
            ins = context.getResources().getAssets().open(file);
            // 用 1KB 的缓冲区分段复制文件内容
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream and may fill less than the buffer, so only count
            // bytes are written each time.
            while ((count = ins.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the constructor continues either way.
            ZldLog.e(TAG, "copy()", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, "copy", e);
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, "copy", e);
                }
            }
        }
    }

    /**
     * Maps finger-position codes to labels: 11–15 are right-hand fingers and 16–20 left-hand,
     * 97–99 are uncertain positions, and any other code returns the default "未知".
     */
    String GetFPcode(int fingercode) {
        String fpfinger = "未知";
        switch (fingercode) {
            case 11:
                fpfinger = "右手拇指";
                break;
            case 12:
                fpfinger = "右手食指";
                break;
            case 13:
                fpfinger = "右手中指";
                break;
            case 14:
                fpfinger = "右手环指";
                break;
            case 15:
                fpfinger = "右手小指";
                break;
            case 16:
                fpfinger = "左手拇指";
                break;
            case 17:
                fpfinger = "左手食指";
                break;
            case 18:
                fpfinger = "左手中指";
                break;
            case 19:
                fpfinger = "左手环指";
                break;
            case 20:
                fpfinger = "左手小指";
                break;
            case 97:
                fpfinger = "右手不确定指位";
                break;
            case 98:
                fpfinger = "左手不确定指位";
                break;
            case 99:
                fpfinger = "其他不确定指位";
                break;
            default:
                break;
        }
        return fpfinger;
    }
}
