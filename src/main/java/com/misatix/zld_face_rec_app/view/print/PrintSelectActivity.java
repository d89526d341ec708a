/*
 * Lets the user pick a Bluetooth printer. initView registers two broadcast receivers and either
 * starts listing devices or asks the system to turn Bluetooth on. The list, btList, holds paired
 * devices plus newly discovered unpaired imaging-class devices and is shown through
 * PrintSelectAdapter. Tapping a row passes that device's address to ZLDApplication.connectBT, and
 * the result comes back as a PrintStatusEvent over EventBus, which updates the "connected" banner
 * and stores the printer name. The receivers and getConnect notify the adapter created in
 * showblueboothlist, and onDestroy undoes the receiver and EventBus registrations made during
 * initView.
 */
package com.misatix.zld_face_rec_app.view.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.event.PrintStatusEvent;
import com.misatix.zld_face_rec_app.util.SPUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintSelectActivity extends BaseAnalyticsActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_disconnect)
    TextView tv_disconnect;
    @BindView(R.id.tv_hasconnenct)
    TextView tv_hasconnenct;
    @BindView(R.id.linear_hasconnect)
    LinearLayout linear_hasconnect;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;
    /**
     * Shared by the adapter, the discovery receiver and the click handler, so a row position
     * indexes straight into this list. Each add is guarded by contains, so a device reported more
     * than once appears once.
     */
    private List<BluetoothDevice> btList = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter;
    private PrintSelectAdapter BtBoudAdapter;
    /**
     * Name of the most recently tapped device. The delayed success handler shows and saves
     * whatever this holds when it runs, so a tap on another row during the delay changes what is
     * stored.
     */
    private String connectName;
    /**
     * Shared-preferences key under which the connected printer's name is saved after a successful
     * connect and read back in setBluetooth.
     */
    private String PRINT = "print";
    public static final int RESULT_SELECT_OK=58012;
    /**
     * Starts this screen for a result, so the caller gets requestCode back in its
     * onActivityResult.
     */
    public static void open(Activity activity, int requestCode){
        Intent intent = new Intent(activity,PrintSelectActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_print_select;
    }

    /**
     * Spinner inside the last tapped row. While it is null no connection was started here, so the
     * success and failure handlers leave the screen alone.
     */
    private ProgressBar progress_bar;
    private BluetoothListenerReceiver receiver;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registered before any tap can start a connection, so connect and disconnect results
        // reach getPrintStatus; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ToolbarUtils.initToolbar(this,"打印机列表",true);

        //获取蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //是否开启蓝牙
        setBluetooth();
        //注册广播接收器监听蓝牙状态变化
        receiver = new BluetoothListenerReceiver();
        // A second receiver just for adapter on/off changes. When Bluetooth turns on after the
        // enable request, its STATE_ON case is what builds the list.
        IntentFilter filter = new IntentFilter();
        //蓝牙状态改变
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }
    //获取已经绑定的列表
    private void getConnect(){
        // Returns every paired device whatever its class, unlike discovery, which keeps only
        // imaging-class devices.
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        if(devices.size() > 0)
        {
            for(BluetoothDevice bluetoothDevice : devices)
            {
                if(!btList.contains(bluetoothDevice)){
                    btList.add(bluetoothDevice);
                    BtBoudAdapter.notifyDataSetChanged();
                }
            }
        }else {
            recyclerView.setVisibility(View.GONE);
            linear_empty.setVisibility(View.VISIBLE);
        }
        // Visibility is decided again from the whole list, so devices already found by discovery
        // keep the list visible even when nothing is paired.
        if (btList.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            linear_empty.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            linear_empty.setVisibility(View.GONE);
        }
    }
    /**
     * 蓝牙控制功能开始
     */
    public void setBluetooth() {
        // If the app-wide flag says a printer is connected, the banner shows the name saved under
        // the "print" key.
        if (ZLDApplication.ISCONNECT){
            linear_hasconnect.setVisibility(View.VISIBLE);
            connectName = SPUtils.getSharedStringData(this, PRINT);
            tv_hasconnenct.setText(connectName);
        }else {
            linear_hasconnect.setVisibility(View.GONE);
        }
        /**
         * 注册广播  查找设备和状态改变时候会有广播
         */
        IntentFilter filter = new IntentFilter();
        // Only ACTION_FOUND and ACTION_BOND_STATE_CHANGED are acted on by mReceiver; the other
        // registered actions reach it and are ignored.
        filter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
        /**
         * 是否可以搜索设备
         */
        if (bluetoothAdapter.isEnabled()) {
            showblueboothlist();
        }else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
    }

    /**
     * 显示已配对蓝牙和搜到的蓝牙
     */
    private void showblueboothlist() {
        // 显示蓝牙设备
        btList.clear();
        /**
         * 开始查找蓝牙
         */
        doDiscovery();
        // 显示蓝牙设备列表
        recyclerView.setLayoutManager(new LinearLayoutManager(PrintSelectActivity.this));
        // A new adapter is built on every call (first start, STATE_ON, disconnect) over the
        // just-cleared btList, so earlier results are dropped and discovery refills the list.
        BtBoudAdapter = new PrintSelectAdapter(PrintSelectActivity.this, btList);
        recyclerView.setAdapter(BtBoudAdapter);
        BtBoudAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isFastClick()){
                    return;
                }
                connectName = btList.get(position).getName();
                // Tapping the printer that is already connected, matched by display name, only
                // shows a toast and does not reconnect.
                if (linear_hasconnect.getVisibility() == View.VISIBLE && tv_hasconnenct.getText().toString().equals(connectName)){
                    showToastMessage("打印机已连接，请选择其他设备");
                    return;
                }
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                progress_bar.setVisibility(View.VISIBLE);
                String address = btList.get(position).getAddress().toString();
                // A standard address such as "00:11:22:33:44:55" is exactly 17 characters, so the
                // substring keeps it whole; a longer string would keep only its last 17
                // characters.
                ZLDApplication.connectBT(address.substring(address.length()
                        - 17).toString());
            }
        });
        getConnect();
    }
    /**
     * 蓝牙扫描
     */
    public void doDiscovery() {
        // Any scan in progress is cancelled so that the scan below starts fresh.
        if (bluetoothAdapter.isDiscovering()) {// 判断是否在搜索,如果在搜索，就取消搜索
            bluetoothAdapter.cancelDiscovery();
        }
        int count = 0;
        // startDiscovery is called before count is checked, so there are at most six attempts with
        // five 100 ms sleeps in between. That blocks the calling thread for up to about 500 ms
        // before it gives up silently.
        while (!bluetoothAdapter.startDiscovery() && count < 5) { // 开始搜索

            Log.e("BlueTooth", "扫描尝试失败");
            count++;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 蓝牙状态改变广播
     */
    public class BluetoothListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // 获取蓝牙状态
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default 0 matches neither STATE_ON nor STATE_OFF, so a missing extra
                    // falls to the default branch.
                    int blutoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blutoothState) {
                        case BluetoothAdapter.STATE_ON: // 蓝牙打开
                            showblueboothlist();
                            break;
                        // Only the views are hidden; btList keeps its entries until the next
                        // showblueboothlist clears it.
                        case BluetoothAdapter.STATE_OFF: // 蓝牙关闭
                            recyclerView.setVisibility(View.GONE);
                            linear_empty.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 蓝牙配对
    // 创建一个接收器 不论是扫描还是配对蓝牙设备，其过程都是异步的，因此需要定义一个广播接收器，
    // 用来接收搜索到的蓝牙设备和完成配对的广播信息  直接在注册为广播接收器。

    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // 收到的广播类型
            // 发现设备的广播
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从intent中获取设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 判断是否配对过
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    // 获取蓝牙设备的类
                    BluetoothClass bluetoothClass = device.getBluetoothClass();
                    // 打印机设备
                    int deviceClass = bluetoothClass.getMajorDeviceClass();

                    // Only unpaired devices whose major class is IMAGING are added, since printers
                    // fall in that class; paired devices come from getConnect instead.
                    if (deviceClass == BluetoothClass.Device.Major.IMAGING) {
                        // 加入列表
                        if (!btList.contains(device)) {
                            btList.add(device);
                            BtBoudAdapter.notifyDataSetChanged();
                        }
                    }

                }

                // Runs for every found device, even ones that were filtered out, so the empty view
                // tracks the current list.
                if (btList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    linear_empty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED
                    .equals(action)) {
                // 状态改变的广播
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 获得蓝牙设备状态
                switch (device.getBondState()) {
                    // Bond changes are only logged here; no list or UI update follows.
                    case BluetoothDevice.BOND_NONE:
                        Log.d("BlueToothTestActivity", "取消配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("BlueToothTestActivity", "完成配对");
                        break;
                    default:
                        break;
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both receivers are registered on every initView, because setBluetooth registers
        // mReceiver whether or not Bluetooth is on, so both unregistrations match.
        unregisterReceiver(mReceiver);// 注销广播
        unregisterReceiver(receiver);
    }

    @OnClick({R.id.tv_disconnect})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disconnect://断开连接
                // Disconnecting reports back through a disConnectSuccess or disConnectFailed
                // event, and showblueboothlist clears and rescans the list at once.
                ZLDApplication.disConnect();
                showblueboothlist();
                break;
        }
    }

    /**
     * Delivered on the main thread so the handlers can touch views. The tag strings must match the
     * sender exactly, including the spelling "ConnectFiled"; unknown tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrintStatus(PrintStatusEvent printStatusEvent) {
        String tag = printStatusEvent.getTag();
        Toast toast;
        switch (tag) {
            case "ConnectSuccess":
                toast = Toast.makeText(getApplicationContext(), getString(R.string.con_success), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // After 2000 ms the row spinner is hidden, the banner shows connectName, and the
                // name is saved. This happens only if a row was tapped on this screen.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progress_bar != null) {
                            progress_bar.setVisibility(View.GONE);
                            linear_hasconnect.setVisibility(View.VISIBLE);
                            tv_hasconnenct.setText(connectName);
                            SPUtils.setSharedStringData(PrintSelectActivity.this,PRINT,connectName);
                        }
                    }
                }, 2000);
                break;
            case "ConnectFiled":
                toast = Toast.makeText(getApplicationContext(), getString(R.string.con_failed), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                if (progress_bar != null)
                    progress_bar.setVisibility(View.GONE);
                break;
            case "disConnectSuccess":
                linear_hasconnect.setVisibility(View.GONE);
                toast = Toast.makeText(getApplicationContext(), "断开连接成功", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            case "disConnectFailed":
                toast = Toast.makeText(getApplicationContext(), "断开连接失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
        }
    }
}
