// Stand-in for the RomChecker library's Rom: the vendor ROM families the app tells apart.
package com.walkud.rom.checker;

public enum Rom {
    /** OPPO, realme and OnePlus phones. */
    ColorOS,
    /** vivo and iQOO phones. */
    FuntouchOS,
    /** Any other ROM. */
    Other
}
