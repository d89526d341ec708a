package com.milatro.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.Map;

/**
 * Scan results of HSBlueApi.scanf: "bind" holds the paired devices and "notBind" the unpaired ones
 * found so far. Called on the Bluetooth broadcast and timer threads.
 */
public interface HsInterface {

    void reslut2Devices(Map<String, List<BluetoothDevice>> devices);
}
