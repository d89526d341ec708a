/*
 * Reads the device's Wi-Fi MAC address, with the method chosen by Android SDK level: below M it
 * asks WifiManager, from M up to before N it reads the wlan0 sysfs file, and from N on it
 * enumerates network interfaces for wlan0. The result is lowercased, and null becomes "". Each
 * helper falls back to a fixed address string, null or "" when it cannot read a value.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MacAddressUtils {
    private static final String TAG = "MacAddressUtils";

    public static String getMacAddressVersion(Context context) {
        String macAddress = "02:00:00:00:00:00";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getMacDefault(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = getMacFromFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            macAddress = getMacFromHardware();
        }
        // getMacDefault upper-cases and getMacFromHardware uses %02X, so lowercasing here makes
        // every path uniform.
        return macAddress != null ? macAddress.toLowerCase() : "";
    }

    /**
     * It returns the fallback string for a missing context or manager, null when connection info
     * is unavailable, and otherwise the reported address in upper case.
     */
    private static String getMacDefault(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null == wifiMgr) {
            return "02:00:00:00:00:00";
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
        }
        if (null == wifiInfo) {
            return null;
        }
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    private static String getMacFromFile() {
        String macAddress = "02:00:00:00:00:00";
        BufferedReader bufferedReader = null;
        FileReader fileReader =null;
        try {
            fileReader= new FileReader(new File("/sys/class/net/wlan0/address"));
            bufferedReader = new BufferedReader(fileReader);
            // readLine returns null for an empty file; an IOException leaves the fallback in
            // place.
            macAddress = bufferedReader.readLine();
        } catch (IOException e) {
            ZldLog.e(TAG, "MacAddressUtils ", e);
        } finally {
            // Closing the BufferedReader also closes the FileReader, and the second close has no
            // further effect.
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, "MacAddressUtils ", e);
                }
            }
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, "MacAddressUtils ", e);
                }
            }
        }
        return macAddress;
    }

    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 (any case) is used, and the first match returns.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A wlan0 interface with no hardware address yields "", not the fallback.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatting a Byte with %02X treats it as unsigned, e.g. bytes 0x0a, 0xff →
                    // "0A:FF:".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Drops the trailing colon, giving "0A:FF".
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "MacAddressUtils ", e);
        }
        // Reached when no wlan0 interface exists or enumeration throws.
        return "02:00:00:00:00:00";
    }

}
