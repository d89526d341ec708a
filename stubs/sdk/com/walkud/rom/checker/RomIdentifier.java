// Stand-in for the RomChecker library's RomIdentifier: tells the ROM family from the device's
// android.os.Build manufacturer and brand.
package com.walkud.rom.checker;

import android.os.Build;

import java.util.Locale;

public class RomIdentifier {

    public static Rom getRom() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return Rom.ColorOS;
        }
        if (maker.contains("vivo") || maker.contains("iqoo")) {
            return Rom.FuntouchOS;
        }
        return Rom.Other;
    }
}
