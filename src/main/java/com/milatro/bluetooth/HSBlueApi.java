/*
 * Drives an ID-card reader over a Bluetooth serial (RFCOMM) link. init gets the adapter and copies
 * two decoder asset files to external storage. scanf reports bonded and newly found devices to the
 * HsInterface listener, and a connect method opens the socket and its input and output streams.
 * Commands then go through send2Recv, which writes a request and gathers one framed reply;
 * Get_SAM, Authenticate and Read_Card read fixed byte offsets of that reply. The isConn and
 * isSlepp flags gate those calls, sleep and weak toggle isSlepp, and unInit closes everything and
 * drops the adapter, so init must run again before reuse.
 */
package com.milatro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.libdecodewlt.RAW2BMP;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.cytelio.ZldLog.ZldLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * One instance holds one link at a time: each connect closes the previous sockets first, and every
 * command method shares the same stream fields.
 */
public class HSBlueApi {

    /**
     * Used to register the broadcast receiver and to open the asset files.
     */
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Listening server socket opened with each connection on the same UUID; closeSockets and
     * unInit close it.
     */
    private BluetoothServerSocket mServer;
    private BluetoothSocket mSocket;


    /**
     * May be null; every callback site checks it before calling.
     */
    private HsInterface mInterface;
    /**
     * External storage root captured once in the constructor; the decoder files go into its wltlib
     * subdirectory.
     */
    private String path;


    private static final String TAG = "HSBlueApi";
    /**
     * Set by a connect method and cleared by unInit; send2Recv, sleep and weak read or write
     * through these streams.
     */
    private InputStream mIn;
    private OutputStream mOut;
    /**
     * Standard Serial Port Profile UUID, used for both the client socket and the server listener.
     */
    private UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set true only by a successful connect; isConnected clears it when the probe fails.
     * Authenticate and Read_Card return 0 while it is false.
     */
    private boolean isConn = false;
    /**
     * True once sleep() has written its command and false again after weak() succeeds; while true,
     * Read_Card and Authenticate return -1 and isConnected skips its probe.
     */
    private boolean isSlepp = false;

    private boolean isRegisterReceiver = false;//用来标记是否注册广播

    /**
     * The storage path is fixed here, so files copied by init always land under the root as it
     * stood at construction.
     */
    public HSBlueApi(Context context) {
        this.context = context;
        this.path = Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    public void setmInterface(HsInterface mInterface) {
        this.mInterface = mInterface;
    }

    /**
     * 初始化蓝牙
     *
     * @return -1 初始化失败
     */
    public int init() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The copy runs on its own thread, so it may still be running when init returns; a file
        // that already exists with content is left as it is.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                copy(context, "base.dat", "base.dat", path + "/wltlib");
                copy(context, "license.lic", "license.lic", path + "/wltlib");

            }
        };
        thread.start();
        // A device without Bluetooth returns -1, though the copy thread has already started.
        if (bluetoothAdapter == null) {
            return -1;
        }
        // enable() only requests power-on; 0 is returned without waiting for the radio to come up.
        bluetoothAdapter.enable();
        return 0;
    }

    public void scanf() {
        ZldLog.i(TAG, "scanf()");

        // Four actions are registered, but the receiver only acts on ACTION_FOUND.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registration happens on every call and before the adapter check, so the receiver stays
        // registered even when scanning cannot start.
        context.registerReceiver(recevier, intent);
        isRegisterReceiver = true;
        if (bluetoothAdapter == null) {
            ZldLog.i(TAG, "scanf()->bluetoothAdapter == null");
            return;
        } else {
            // Any running discovery is stopped before the lists are reset and a new one begins.
            bluetoothAdapter.cancelDiscovery();
            if (null != bindDevices && null != notDevices) {
                bindDevices = null;
                notDevices = null;
            }
            // Fresh lists each scan, so earlier results are dropped; the receiver appends new
            // finds to notDevices.
            bindDevices = new ArrayList<>();
            notDevices = new ArrayList<>();
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (bondedDevices != null) {
                for (BluetoothDevice device : bondedDevices) {
                    bindDevices.add(device);
                }
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ZldLog.i(TAG, "TimerTask->run()->停止搜索");
                    if (mInterface != null) {
                        Map<String, List<BluetoothDevice>> map = new HashMap<>();
                        map.put("bind", bindDevices);
                        map.put("notBind", notDevices);
                        mInterface.reslut2Devices(map);
                    }
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                }
            };
            if (bluetoothAdapter != null) {
                bluetoothAdapter.startDiscovery();
            }
            ZldLog.i(TAG, "scanf()->startDiscovery():开始搜索");
            // Each call creates its own Timer, so calling scanf twice within 17 s yields two
            // delayed reports.
            Timer timer = new Timer();
            // After 17 s discovery is cancelled and the listener gets the bonded list with the
            // unbound devices found so far.
            timer.schedule(task, 17000);
            // The listener gets an immediate report: the bonded list plus a new empty list, not
            // notDevices, for the unbound side.
            Map<String, List<BluetoothDevice>> map = new HashMap<>();
            map.put("bind", bindDevices);
            map.put("notBind", new ArrayList<BluetoothDevice>());
            if (mInterface != null) {
                mInterface.reslut2Devices(map);
            }
        }
    }

    /**
     * @param context
     * @param filePath assets下文件的路径
     * @param fileName 文件名
     * @param file     sd卡路径
     */
    private void copy(Context context, String filePath, String fileName, String file) {
        // mkdir creates only the last directory level, so the parent path must already exist.
        File dir2 = new File(file);
        if (!dir2.exists()) {
            dir2.mkdir();
        }
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            File out_file = new File(file + "/" + fileName);
            // A present, non-empty target skips the copy; a zero-length file is copied again.
            if (out_file.exists() && out_file.length() > 0) {
                ZldLog.i(TAG, String.format("copy()->%s 已存在", fileName));
                return;
            }
            myOutput = new FileOutputStream(out_file);
            myInput = context.getResources().getAssets().open(filePath);
            // The asset is streamed in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, len);
            }
            ZldLog.i(TAG, "copy()->解码库复制成功");
        } catch (Exception io) {
            Log.i("LU", "IO异常");
            ZldLog.i(TAG, "copy()->IO异常");
            ZldLog.e(TAG, "copy()->IO异常", io);
        } finally {
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, "copy()", e);
                }
            }
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, "copy()", e);
                }
            }
        }
    }

    /**
     * 连接蓝牙
     *
     * @return -1 连接失败
     * 0 连接成功
     */
    public int connect() {
        // Connects to the first bonded device whose name equals the fixed literal, returning 0 on
        // success and -1 if the adapter is null, nothing is bonded, no name matches, or any step
        // throws.
        ZldLog.i(TAG, "connect()->尝试通过CVR-100B名连接");
        int result = -1;
        if (bluetoothAdapter == null) {
            ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败，bluetoothAdapter == null");
            return result;
        }

        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        // getBondedDevices is called a second time just for this log line.
        ZldLog.i(TAG, String.format("connect()->bluetoothAdapter.getBondedDevices().size=%s", bluetoothAdapter.getBondedDevices().size()));

        if (bondedDevices.size() > 0) {
            try {
                for (BluetoothDevice device : bondedDevices) {
                    // Comparing from the literal side means a device with a null name simply fails
                    // the match.
                    if ("CVR-100B".equals(device.getName())) {
                        ZldLog.i(TAG, "connect()->在BondedDevices中发现名为CVR-100B的蓝牙设备，正在尝试连接...");
                        try {
                            bluetoothAdapter.enable();
                            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
                                    .putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 150);
                            // Any previous client and server sockets are released before a new
                            // socket is created.
                            closeSockets();
                            mSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
                            // On API level 10 (GINGERBREAD_MR1) and later the insecure,
                            // unauthenticated RFCOMM socket is the one kept; earlier levels keep
                            // the secure one.
                            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD_MR1)
                                mSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                            else
                                mSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
                            if (mSocket == null) {
                                ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败, this.mSocket == null");
                                ZldLog.e(TAG, "connect()->通过CVR-100B名连接失败, this.mSocket == null");
                                return result;
                            }
                            // The server socket is opened alongside the client and is closed in
                            // unInit() or on the next connect attempt.
                            mServer = bluetoothAdapter.listenUsingRfcommWithServiceRecord("myServerSocket", MY_UUID);
                            // connect() blocks until the link is up or throws, and the catches
                            // below turn a throw into -1.
                            mSocket.connect();
                            mIn = mSocket.getInputStream();
                            mOut = mSocket.getOutputStream();
                        } catch (IOException e) {
                            ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败", e);
                            ZldLog.e(TAG, "connect()->通过CVR-100B名连接失败", e);
                            return result;
                        } catch (Exception e) {
                            ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败", e);
                            ZldLog.e(TAG, "connect()->通过CVR-100B名连接失败", e);
                            return result;
                        }
                        // Both streams must exist before isConn is set.
                        if (mIn == null || mOut == null) {
                            ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败");
                            return result;
                        }
                        isConn = true;
                        result = 0;
                        ZldLog.i(TAG, "connect()->已成功通过CVR-100B名连接到设备");
                        // The loop stops at the first matching device, even if others share the
                        // name.
                        break;
                    }
                }
            } catch (Exception e) {
                ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败", e);
                ZldLog.e(TAG, "connect()->通过CVR-100B名连接失败", e);
            }
        } else {
            ZldLog.i(TAG, "connect()->通过CVR-100B名连接失败：未找到已绑定的设备");
        }
        return result;
    }

    /**
     * 通过Mac地址连接
     *
     * @param mac Mac地址
     * @return int类型
     */
    public int connect(String mac) {
        // Returns 0 only when connect(BluetoothDevice) succeeds, -1 in every other case.
        ZldLog.i(TAG, "connect(String)->尝试通过MAC地址连接");
        int result = -1;
        if (bluetoothAdapter == null) {
            ZldLog.i(TAG, "connect(String)->通过MAC连接失败，bluetoothAdapter == null");
            return result;
        }
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(mac)) {
            ZldLog.i(TAG, "connect(String)->通过MAC连接失败，mac.isEmpty");
            return result;
        }
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which the
            // catch below turns into -1.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
            if (device == null) {
                ZldLog.i(TAG, "connect()->通过MAC连接失败，this.bluetoothAdapter.getRemoteDevice(mac) == null");
                return result;
            }
            // Only looks the method up without calling it; if the lookup throws, the catch returns
            // -1 before any socket is opened.
            device.getClass().getMethod("createBond");
            ZldLog.i(TAG, "connect(String)->正在通过MAC地址连接...");
            if (!connect(device)) {
                return result;
            }
            result = 0;
            ZldLog.i(TAG, "connect(String)->通过MAC地址连接成功");
        } catch (Exception e) {
            ZldLog.i(TAG, "connect(String)->通过MAC地址连接失败", e);
            ZldLog.e(TAG, "connect(String)->通过MAC地址连接失败", e);
        }
        return result;
    }

    /**
     * Shared by connect(String): closes old sockets, opens a new client socket and server
     * listener, connects, and takes the streams. It returns false on any exception or missing
     * stream.
     */
    private boolean connect(BluetoothDevice device) {
        ZldLog.i(TAG, "connect(BluetoothDevice)->尝试通过BluetoothDevice地址连接");
        if (bluetoothAdapter == null) {
            ZldLog.i(TAG, "connect()->通过BluetoothDevice连接失败，bluetoothAdapter == null");
            return false;
        }
        try {
            closeSockets();
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD_MR1)
                mSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            else
                mSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
            // The listener is opened before the blocking connect, so it exists even when connect
            // then fails.
            mServer = bluetoothAdapter.listenUsingRfcommWithServiceRecord("myServerSocket", MY_UUID);
            mSocket.connect();
            mIn = mSocket.getInputStream();
            mOut = mSocket.getOutputStream();
        } catch (Exception e) {
            ZldLog.i(TAG, "connect(BluetoothDevice)->通过BluetoothDevice地址连接失败", e);
            ZldLog.e(TAG, "connect(BluetoothDevice)->通过BluetoothDevice地址连接失败", e);
            return false;
        }
        // Only this path clears isConn; the exception path returns false and leaves the earlier
        // value in place.
        if (mOut == null || mIn == null) {
            isConn = false;
            ZldLog.i(TAG, "connect(BluetoothDevice)->通过BluetoothDevice地址连接失败");
            return false;
        }
        isConn = true;
        ZldLog.i(TAG, "connect(BluetoothDevice)->通过BluetoothDevice地址连接成功");
        return true;
    }

    /**
     * Server and client are closed in separate tries so a failure on one still closes the other;
     * the streams and isConn are not touched here.
     */
    private void closeSockets() {
        try {
            if (mServer != null) mServer.close();
        } catch (IOException e) {
            ZldLog.e(TAG, "closeSockets()", e);
        }
        try {
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
            ZldLog.e(TAG, "closeSockets()", e);
        }
        mServer = null;
        mSocket = null;
    }

    /**
     * 注销蓝牙连接，释放资源
     *
     * @return
     */
    public int unInit() {
        ZldLog.i(TAG, "unInit()->正在销毁蓝牙读卡器连接");
        // Discovery must be cancelled before the adapter field is nulled, because cancelDiscovery
        // does nothing when it is null.
        cancelDiscovery();

        // From here on connect and scanf fail until init sets the adapter again.
        bluetoothAdapter = null;
        if (isRegisterReceiver) {
            try {
                ZldLog.i(TAG, "unInit()->正在解除注册广播注册");
                context.unregisterReceiver(recevier);
                ZldLog.i(TAG, "unInit()->解除注册广播注册成功");
            } catch (Exception e) {
                ZldLog.i(TAG, "unInit()->解除注册广播注册失败", e);
                ZldLog.e(TAG, "unInit()->解除注册广播注册失败", e);
            } finally {
                // The flag is cleared even if unregistering threw, so a second unInit won't retry
                // it.
                isRegisterReceiver = false;
            }
        }
        try {
            if (mIn != null && mOut != null) {
                // A sleeping reader is sent the wake command while the output stream is still
                // open, before it is closed.
                if (isSlepp) {
                    ZldLog.i(TAG, "unInit()->设备已睡眠，正在唤醒");
                    weak();
                    ZldLog.i(TAG, "unInit()->设备已唤醒");
                }
                mOut.close();
                mIn.close();
                ZldLog.i(TAG, "unInit()->连接已关闭");
            }
            if (null != mServer) {
                mServer.close();
            }
            if (null != mSocket) {
                mSocket.close();
            }
        } catch (Exception e) {
            ZldLog.i(TAG, "unInit()->设备关闭失败", e);
            ZldLog.e(TAG, "unInit()->设备关闭失败", e);
            return -1;
        } finally {
            mOut = null;
            mIn = null;
            mServer = null;
            mSocket = null;
        }
        return 0;
    }


    /**
     * 判断蓝牙连接是否正常
     *
     * @return true 连接正常 false 连接已断开
     */
    public boolean isConnected() {
        // Without a socket this always reports false; otherwise, unless the reader sleeps and so
        // can't answer, a SAM query with a 700 ms wait probes the link, and an empty reply clears
        // isConn but never sets it back to true.
        if (mSocket == null) {
            isConn = false;
        } else if (!isSlepp) {
            // An empty string means either no valid frame came back or the status byte was not
            // 0x90.
            String str = Get_SAM(700);
            if (TextUtils.isEmpty(str)) {
                isConn = false;
            }
        }
        return isConn;
    }

    public void cancelDiscovery() {
        // Only logs when the adapter is null, as it is after unInit.
        ZldLog.i(TAG, "cancelDiscovery()->停止发现设备");
        if (bluetoothAdapter != null) {
            try {
                bluetoothAdapter.cancelDiscovery();
                ZldLog.i(TAG, "cancelDiscovery()->已停止");
            } catch (Exception e) {
                ZldLog.i(TAG, "cancelDiscovery()->停止发现设备时出现错误", e);
                ZldLog.e(TAG, "cancelDiscovery()->停止发现设备时出现错误", e);
            }
        } else {
            ZldLog.i(TAG, "cancelDiscovery()->bluetoothAdapter == null");
        }
    }


    /**
     * 读取设备SAM号
     *
     * @param timeout
     * @return
     */
    public String Get_SAM(long timeout) {
        // Returns the formatted SAM string or "". A null reply from send2Recv throws at cmd[9],
        // and the catch turns that into "".
        ZldLog.i(TAG, "Get_SAM(long)");
        String sam = "";
        try {
            byte[] cmd = send2Recv(HsCmd.cmd_SAM, timeout);
            // Byte 9 of the reply is the status byte; only 0x90 is parsed.
            if (cmd[9] == (byte) 0x90) {
                sam = AnalyzeSAM(cmd);
            }
        } catch (Exception e) {
            ZldLog.i(TAG, String.format("Get_SAM(long)->Get_SAM Error：%s", e.getMessage()));
            ZldLog.e(TAG, "Get_SAM(long)->Get_SAM Error", e);
        }
        return sam;
    }


    /**
     * Expects a reply of at least 26 bytes; send2Recv always returns 4096, so offsets 10 to 25 are
     * in range.
     */
    private String AnalyzeSAM(byte[] bSAM) {
        ZldLog.i(TAG, "AnalyzeSAM(byte[])");
        String sRet = "";
        if (bSAM.length < 10) return sRet;

        if (bSAM[9] != (byte) 0x90)
            sRet = "设备SAM号读取错误";
        else {
            byte[] bTmp1 = new byte[4];
            byte[] bTmp2 = new byte[4];
            byte[] bTmp3 = new byte[4];
            // Three 4-byte little-endian numbers start at offsets 14, 18 and 22.
            System.arraycopy(bSAM, 14, bTmp1, 0, 4);
            System.arraycopy(bSAM, 18, bTmp2, 0, 4);
            System.arraycopy(bSAM, 22, bTmp3, 0, 4);

            // Bytes 10 and 12 print as signed two-digit numbers; for example 5, 1 and fields 513,
            // 0, 7 give "05.01-0000000513-0000000000-0000000007".
            sRet = String.format("%02d.%02d-%010d-%010d-%010d", bSAM[10], bSAM[12], getLong(bTmp1), getLong(bTmp2), getLong(bTmp3));
        }

        return sRet;
    }

    // 小端字节序组合，移位按long进行
    private static long getLong(byte[] bytes) {
        // Example: {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513. Masking with 0xff keeps a 0xFF
        // byte at 255 rather than -1, so four bytes give 0 to 4294967295, which fits %010d.
        long value = 0L;
        for (int i = 0; i < bytes.length; i++) {
            value |= ((long) (bytes[i] & 0xff)) << i * 8;
        }
        return value;
    }


    /**
     * 校验身份证读取前状态
     *
     * @param timeout 超时时间
     * @return
     */
    public int Authenticate(long timeout) {
        // Returns 0 when not connected, -1 when asleep, 1 when both card steps succeed, and 0
        // otherwise; the timeout argument is not passed on.
        int result = 0;
        if (!isConn) {
            result = 0;
            return result;
        }
        if (isSlepp) {
            result = -1;
            return result;
        }
        // The && makes selectIDCard run only after startFindIDCard returned 0; each waits up to
        // 1000 ms for its reply.
        if (0x00 == this.startFindIDCard() && selectIDCard() == 0x00) {
            result = 1;
        }
        return result;
    }

    /**
     * 读取卡片信息
     *
     * @param info    身份证类
     * @param timeout 超时时间
     * @return
     */

    public int Read_Card(IDCardInfo info, long timeout) {
        // Returns 0 when not connected or when the read fails, -1 when asleep, and 1 once info
        // holds the header and photo bytes.
        ZldLog.i(TAG, "Read_Card(IDCardInfo, long)");
        int result = 0;

        if (!isConn) {
            ZldLog.i(TAG, "Read_Card(IDCardInfo, long)->设备未连接");
            return result;
        }
        if (isSlepp) {
            ZldLog.i(TAG, "Read_Card(IDCardInfo, long)->设备已睡眠");
            return -1;
        }
        try {
            // 256 bytes of text header and 1024 bytes of photo data are taken from the reply.
            byte[] zp = new byte[256];
            byte[] wlt = new byte[1024];
            byte[] cmd_read = HsCmd.cmd_read;
            byte[] bytes = send2Recv(cmd_read, timeout);
            Log.e("Read_Card", ByteUtlis.bytesToHexStr(bytes));
            // The header sits at offsets 14 to 269 and the photo data at 270 to 1293. A null reply
            // makes arraycopy throw, so the result stays 0.
            System.arraycopy(bytes, 14, zp, 0, zp.length);
            System.arraycopy(bytes, 14 + zp.length, wlt, 0, wlt.length);
            info.setHeader(zp);
            info.setwltdata(wlt);
            Utility.PersonInfoUtoG(info.getHeader(), info);
            ZldLog.i(TAG, "Read_Card(IDCardInfo, long)->读取成功");
            result = 1;
        } catch (Exception e) {
            ZldLog.i(TAG, String.format("Read_Card(IDCardInfo, long)->读取失败：%s", e.getMessage()));
            ZldLog.e(TAG, "Read_Card(IDCardInfo, long)->读取失败", e);
        }
        return result;
    }


    /**
     * 设备挂起
     */

    public void sleep() {
        // Writes the sleep command without reading any reply. isSlepp is set only if the write
        // didn't throw, and nothing happens when not connected or already asleep.
        ZldLog.i(TAG, "sleep()");
        if (isConn) {
            if (!isSlepp) {
                try {
                    mOut.write(HsCmd.cmd_sleep);
                } catch (Exception e) {
                    ZldLog.i(TAG, String.format("sleep()->睡眠失败：%s", e.getMessage()));
                    ZldLog.e(TAG, "sleep()->睡眠失败", e);
                    return;
                }
                isSlepp = true;
            }
        }
    }

    /**
     * 设备唤醒
     */
    public void weak() {
        // Mirror of sleep(): the wake command is written only when connected and asleep, and
        // isSlepp clears only after the write succeeds.
        ZldLog.i(TAG, "weak()");
        if (isConn) {
            if (isSlepp) {
                try {
                    mOut.write(HsCmd.cmd_weak);
                } catch (Exception e) {
                    ZldLog.i(TAG, String.format("weak()->唤醒失败：%s", e.getMessage()));
                    ZldLog.e(TAG, "weak()->唤醒失败", e);
                    return;
                }
                isSlepp = false;
            }
        }
    }

    /**
     * bmp解码
     *
     * @param filename 文件名称
     * @param lpWLTBuf 身份证照片原图
     * @return
     */
    public int Unpack(String filename, byte[] lpWLTBuf) {
        // ret holds what HS_RAW2BMP returned, or -1 if that call throws; BGR2BMP gets the decoded
        // buffer and filename, and a failure there is only logged.
        ZldLog.i(TAG, "Unpack()");
        int ret = -1;
        try {
            // 解码WLT数据
            byte[] buf = new byte[38556];
            byte[] bmpdata = new byte[38862];
            ret = RAW2BMP.HS_RAW2BMP(lpWLTBuf, buf, GetImg.DECODE_KEY);
            RAW2BMP.BGR2BMP(buf, bmpdata, filename);
        } catch (Exception e) {
            ZldLog.i(TAG, String.format("Unpack()->解压失败：%s", e.getMessage()));
            ZldLog.e(TAG, "Unpack()->解压失败", e);
        }


        return ret;
    }


    private byte startFindIDCard() {
        ZldLog.i(TAG, "startFindIDCard()");
        // Returns 1 when no valid frame arrives, 0 when status bytes 7 to 9 are 00 00 9F, and 2
        // for any other reply.
        byte[] cmd = send2Recv(HsCmd.cmd_find, 1000);

        byte ret = 2;
        if (null == cmd) {
            ret = 1;
        } else {
            if (cmd[7] == 0x00 && cmd[8] == 0x00 && cmd[9] == (byte) 0x9F) {
                ret = 0;
            }
        }

        ZldLog.i(TAG, String.format("startFindIDCard()->end:%s", ByteUtlis.bytesToHexStr(cmd)));
        return ret;
    }

    private byte selectIDCard() {
        ZldLog.i(TAG, "selectIDCard()");
        byte ret = 2;

        // Follows the same frame layout send2Recv checks: header, length 0x0003, then three bytes
        // ending in an XOR checksum, where 0x00^0x03^0x20^0x02 = 0x21.
        byte[] SELECT = new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, (byte) 0x69, (byte) 0x00, (byte) 0x03, (byte) 0x20, (byte) 0x02, (byte) 0x21};
        byte[] cmd = send2Recv(SELECT, 1000);
        if (null == cmd) {
            ret = 1;
        } else {
            // Either 0x90 or 0x81 in byte 9, with zero bytes 7 and 8, counts as a successful
            // select.
            if (cmd[7] == 0x00 && cmd[8] == 0x00 && (cmd[9] == (byte) 0x90 || cmd[9] == (byte) 0x81)) {
                ret = 0;
            }
        }

        ZldLog.i(TAG, String.format("selectIDCard()->end:%s", ByteUtlis.bytesToHexStr(cmd)));
        return ret;
    }


    /**
     * 使用蓝牙将命令发送并接收数据
     *
     * @param sendData 发送的数据
     * @param timeout
     * @return 接收的数据
     */
    private byte[] send2Recv(byte[] sendData, long timeout) {
        // Writes a command and reads one frame of header AA AA AA 96 69, then a 2-byte length, len
        // body bytes and an XOR check. It returns a 4096-byte copy with the frame at its start, or
        // null on a bad header, bad length, timeout, checksum failure or exception.
        ZldLog.i(TAG, "send2Recv(byte[], long)");
        byte[] revData = new byte[4 * 1024]; // 接收的数据
        byte[] buffer = new byte[4 * 1024];  // 缓冲区
        byte[] resultData = null;  // 要返回接收的数据
        int revLen = 0;  // 接收的数据的长度(总)，从0计数
        int available = 0;
        long startTime;
        try {
            // Bytes left from an earlier exchange are drained with one read so they are not taken
            // as the start of this reply.
            if (mIn.available() > 0) {
                mIn.read(buffer);
            }

            mOut.write(sendData);

            startTime = System.currentTimeMillis();
            // Polls without sleeping while nothing is available, and leaves once more than 7 bytes
            // (header plus length) are in or the timeout passes.
            while (System.currentTimeMillis() - startTime < timeout) {
                if (mIn.available() <= 0) {
                    continue;
                }
                // Each read is capped at the space left in revData, so the buffer cannot overflow.
                available = mIn.read(buffer, 0, Math.min(buffer.length, revData.length - revLen));
                if (available <= 0) {
                    break;
                }
                System.arraycopy(buffer, 0, revData, revLen, available);
                revLen += available;
                if (revLen > 7) {
                    break;
                }
                Thread.sleep(50);
            }

            // 判断是否是合法的头部
            if (!(revData[0] == (byte) 0xAA &
                    revData[1] == (byte) 0xAA &
                    revData[2] == (byte) 0xAA &
                    revData[3] == (byte) 0x96 &
                    revData[4] == (byte) 0x69)) {
                return null;
            }

            // 获取数据长度
            int len = ((revData[5] & 0xff) << 8) + (revData[6] & 0xff);
            // len must be at least 4, and the frame must fit in the 4096-byte buffer, so len is at
            // most 4089.
            if (len < 4 || len + 7 > revData.length) {
                return null;
            }

            // 读取全部数据
            int RemainLen = len + 7 - revLen; // 剩余未读取的数据长度
            // This loop measures from the same startTime, so the timeout bounds the whole
            // exchange, not each phase.
            while (RemainLen > 0 && (System.currentTimeMillis() - startTime < timeout)) {
                if (mIn.available() > 0) {
                    available = mIn.read(buffer, 0, Math.min(buffer.length, revData.length - revLen));
                    if (available <= 0) {
                        break;
                    }
                    System.arraycopy(buffer, 0, revData, revLen, available);
                    RemainLen = RemainLen - available;
                    revLen = revLen + available;
                    Thread.sleep(50);
                }
            }

            if (RemainLen > 0) {
                return null;
            }

            // 校验
            int check = 0;
            // XOR over bytes 5 through the frame end, checksum included, must be zero; the SELECT
            // command satisfies this.
            int frameEnd = len + 7;
            for (int i = 5; i < frameEnd; i++)
                check = check ^ revData[i];
            if (check != 0) {
                return null;
            }

            // The full 4096-byte buffer is copied, so callers index fixed offsets. Without a
            // connection mIn is null, the NullPointerException is caught, and null is returned.
            resultData = new byte[revData.length];
            System.arraycopy(revData, 0, resultData, 0, resultData.length);
        } catch (NullPointerException e) {
            ZldLog.i(TAG, String.format("send2Recv(byte[], long)->数据发送失败：%s", e.getMessage()));
            ZldLog.e(TAG, "send2Recv(byte[], long)->数据发送失败", e);
        } catch (Exception e) {
            ZldLog.i(TAG, String.format("send2Recv(byte[], long)->数据发送失败：%s", e.getMessage()));
            ZldLog.e(TAG, "send2Recv(byte[], long)->数据发送失败", e);
        }
        return resultData;
    }

    private BroadcastReceiver recevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // The other registered actions fall through with no effect.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Duplicates are dropped using the device's equals, so each device is reported
                // once per scan.
                if (bindDevices.contains(device))
                    return;
                if (notDevices.contains(device))
                    return;

                // Without a listener the device is not recorded, so a later broadcast for it can
                // still add it.
                if (mInterface == null) {
                    return;
                }
                ZldLog.i(TAG, "onReceive: 搜索到设备");
                // The same list objects go to the listener each time and later to the timer task.
                notDevices.add(device);
                Map<String, List<BluetoothDevice>> map = new HashMap<>();
                map.put("bind", bindDevices);
                map.put("notBind", notDevices);
                mInterface.reslut2Devices(map);
            }
        }
    };
    //------------存储搜索的设备 已配对的设备 没有配对的设备----------------------

    private List<BluetoothDevice> notDevices;
    /**
     * Both lists are replaced on every scanf; the receiver appends to notDevices and the timer
     * task reads both from the Timer's thread.
     */
    private List<BluetoothDevice> bindDevices;

}
