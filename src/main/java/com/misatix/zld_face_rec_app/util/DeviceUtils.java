/*
 * Reads device facts from android.os.Build for display and derives a persistent device ID.
 * getDeviceID first returns whatever a cache-directory file already holds. Otherwise it tries the
 * IMEI, then a network interface MAC, then a random UUID, hashes the choice to MD5 hex and writes
 * the hash to that file so later calls return it. textEmpty treats the literal string "null" as
 * empty.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;
import com.cytelio.util.SecurityUtils;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Get device information
 */
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * @return 获取设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * @return 获取系统版本
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * @return 获取CPU型号
     */
    public static String getCPUAbi() {
        return android.os.Build.CPU_ABI;
    }

    /**
     * @return 手机厂商
     */
    public static String getVendor() {
        String brand = Build.BRAND;
        // Falls back to the manufacturer when the brand is empty or is the text "null".
        return textEmpty(brand) ? Build.MANUFACTURER : brand;
    }

    public static String getDeviceDescription() {
        // Produces one bracketed line with the model, release, ABI, vendor and numeric SDK level.
        return String.format("[DeviceModel:%s, OSVersion:%s, CPUAbi:%s, Vendor:%s, SDK:%s]",
                getDeviceModel(), getOSVersion(), getCPUAbi(), getVendor(), android.os.Build.VERSION.SDK_INT);
    }


    /**
     * Returns the stored ID from the file as is; otherwise tries IMEI, then MAC, then a random
     * UUID, and returns the MD5 hex of the chosen value.
     */
    public static String getDeviceID(Context context) {
        boolean newlyDerived = false;
        String deviceCode = readDeviceIdFromFile(context);
        if (!textEmpty(deviceCode)) {
            // A stored value is already hashed, so it is returned without hashing again.
            return deviceCode;
        }
        if (textEmpty(deviceCode)) {
            deviceCode = getIMEI(context);
            // This point is reached only when nothing is stored, so every freshly derived ID is
            // written to the file below.
            newlyDerived = true;
        }
        if (textEmpty(deviceCode)) {
            deviceCode = getMacAddress();
        }

        // The default MAC, returned when no eth1 or wlan0 address could be read, counts as no MAC.
        // In that case a random 32-hex-character UUID is used, and it stays stable only through
        // the saved file.
        if (textEmpty(deviceCode) || TextUtils.equals("02:00:00:00:00:02", deviceCode)) {
            deviceCode = getUID();
        } else {
            // Colons from a MAC are stripped before hashing; an IMEI passes through unchanged.
            deviceCode = deviceCode.replaceAll(":", "");
        }
        // 对 deviceCode 进行 md5 加密
        deviceCode = getMD5(deviceCode);

        // deviceCode 保存至文件
        if (newlyDerived) {
            try {
                FileUtil.writeFile(getDeviceIdFile(context), deviceCode);
            } catch (Exception e) {
                ZldLog.e(TAG, "getDeviceID", e);
            }
        }
        return deviceCode;
    }


    private static String readDeviceIdFromFile(Context context) {
        String deviceId = "";
        try {
            deviceId = FileUtil.readFile(getDeviceIdFile(context));
        } catch (Exception e) {
            ZldLog.e(TAG, "readDeviceIdFromFile", e);
        }
        return deviceId;
    }

    private static String getIMEI(Context context) {
        String phoneID = "";
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If READ_PHONE_STATE is not granted, the IMEI step is skipped and returns an empty
        // string, which sends getDeviceID on to the MAC.
        if (!PermissionUtil.isLacksOfPermission(context, "android.permission.READ_PHONE_STATE")) {
            try {
                phoneID = mTelephonyMgr.getDeviceId();
            } catch (SecurityException e) {
                ZldLog.e(TAG, "getPhoneID", e);
            }
        }
        return phoneID;
    }

    /**
     * @return mac 地址
     */
    private static String getMacAddress() {
        String macSerial = "02:00:00:00:00:02";
        try {
            StringBuilder stringBuilder;
            try {
                // eth1 is tried before wlan0; if neither exists, the default string is returned.
                NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }
                if (networkInterface != null) {
                    byte[] address = networkInterface.getHardwareAddress();
                    stringBuilder = new StringBuilder();
                    // Each byte becomes two uppercase hex digits and a colon, so six bytes give 18
                    // characters before the trailing colon is removed. A null hardware address
                    // throws here, and the outer catch keeps the default.
                    for (byte b : address) {
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    macSerial = stringBuilder.toString();
                }
            } catch (SocketException e) {
                ZldLog.e(TAG, "getMACAddress", e);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "getMACAddress", e);
        }
        return macSerial;
    }

    private static String getUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String getMD5(String str) {
        try {
            // The digest is rendered as hex by SecurityUtils. If anything throws, the input string
            // is returned unhashed.
            MessageDigest dig = MessageDigest.getInstance("MD5");
            dig.update(str.getBytes());
            byte[] digestCode = dig.digest();
            str = SecurityUtils.bytesToHex(digestCode);
        } catch (Exception e) {
            ZldLog.e(TAG, "getMD5", e);
        }
        return str;
    }

    private static boolean textEmpty(String text) {
        return TextUtils.isEmpty(text) || TextUtils.equals("null", text);
    }


    private static File getDeviceIdFile(Context context) {
        File baseDirFile = FileUtil.getDiskCacheDirFile(context);
        File deviceIdFile = new File(baseDirFile, "DeviceId.txt");
        // The file is created empty when missing. A failed creation is only logged, and the File
        // is still returned.
        if (!deviceIdFile.exists()) {
            try {
                if (!deviceIdFile.createNewFile()) {
                    ZldLog.e(TAG, String.format("文件%s创建失败", deviceIdFile.getPath()));
                }
            } catch (IOException e) {
                ZldLog.e(TAG, "getDeviceIdFile", e);
            }
        }
        return deviceIdFile;
    }
}
