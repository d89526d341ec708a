// Stand-in for the POS printer SDK's DataForSendToPrinterPos58: the ESC/POS command bytes for a 58 mm
// receipt printer.
package net.posprinter.utils;

public class DataForSendToPrinterPos58 {

    /** ESC @: clears the print buffer and resets the modes. */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /** GS ! n: character width (high nibble) and height (low nibble) multipliers. */
    public static byte[] selectCharacterSize(int n) {
        return new byte[]{0x1D, 0x21, (byte) n};
    }

    /** ESC $ nL nH: the print position, (nL + nH * 256) dots from the line start. */
    public static byte[] setAbsolutePrintPosition(int nL, int nH) {
        return new byte[]{0x1B, 0x24, (byte) nL, (byte) nH};
    }

    /** LF: prints the buffer and feeds one line. */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }
}
