// Stand-in for the POS printer SDK's PosprinterService: the bound service whose binder connects to a
// Bluetooth printer and sends it data. A printer is a device paired with the phone: connecting to an
// address that no bonded device of the default adapter has fails (an invalid address, no Bluetooth
// adapter or no printer answering); a connected printer keeps the ESC/POS bytes it is sent
// (printed()). Every outcome comes through its callback on the main thread.
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

import java.io.ByteArrayOutputStream;

public class PosprinterService extends Service {

    private static final String TAG = "PosprinterService";
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PrinterBinder binder = new PrinterBinder();
    private String connected;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The bytes the connected printers were sent so far. */
    public static synchronized byte[] printed() {
        return PRINTED.toByteArray();
    }

    private class PrinterBinder extends Binder implements IMyBinder {

        @Override
        public void ConnectBtPort(String bluetoothAddress, TaskCallback callback) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!BluetoothAdapter.checkBluetoothAddress(bluetoothAddress)) {
                Log.w(TAG, "not a Bluetooth address: " + bluetoothAddress);
            } else if (adapter == null) {
                Log.w(TAG, "no Bluetooth adapter");
            } else {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (device.getAddress().equals(bluetoothAddress)) {
                        connected = bluetoothAddress;
                        mainHandler.post(callback::OnSucceed);
                        return;
                    }
                }
                Log.w(TAG, "no printer answers at " + bluetoothAddress);
            }
            mainHandler.post(callback::OnFailed);
        }

        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            boolean wasConnected = connected != null;
            connected = null;
            mainHandler.post(wasConnected ? callback::OnSucceed : callback::OnFailed);
        }

        /** Builds the data and, with a printer connected, sends it. */
        @Override
        public void WriteSendData(TaskCallback callback, ProcessData processData) {
            if (connected == null) {
                Log.w(TAG, "no printer connected");
                mainHandler.post(callback::OnFailed);
                return;
            }
            synchronized (PosprinterService.class) {
                for (byte[] bytes : processData.processDataBeforeSend()) {
                    PRINTED.write(bytes, 0, bytes.length);
                }
            }
            mainHandler.post(callback::OnSucceed);
        }
    }
}
