// Stand-in for the POS printer SDK's PosprinterService: the bound service whose binder connects to a
// Bluetooth printer and sends it data. There is no printer device here: a connection attempt fails
// (an invalid address, no Bluetooth adapter or no printer answering), so disconnecting and sending
// fail too, each through its callback on the main thread.
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

public class PosprinterService extends Service {

    private static final String TAG = "PosprinterService";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PrinterBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private class PrinterBinder extends Binder implements IMyBinder {

        @Override
        public void ConnectBtPort(String bluetoothAddress, TaskCallback callback) {
            if (!BluetoothAdapter.checkBluetoothAddress(bluetoothAddress)) {
                Log.w(TAG, "not a Bluetooth address: " + bluetoothAddress);
            } else if (BluetoothAdapter.getDefaultAdapter() == null) {
                Log.w(TAG, "no Bluetooth adapter");
            } else {
                Log.w(TAG, "no printer answers at " + bluetoothAddress);
            }
            mainHandler.post(callback::OnFailed);
        }

        /** Nothing is ever connected, so there is nothing to disconnect. */
        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            mainHandler.post(callback::OnFailed);
        }

        /** Nothing is ever connected, so the data is not built or sent. */
        @Override
        public void WriteSendData(TaskCallback callback, ProcessData processData) {
            Log.w(TAG, "no printer connected");
            mainHandler.post(callback::OnFailed);
        }
    }
}
