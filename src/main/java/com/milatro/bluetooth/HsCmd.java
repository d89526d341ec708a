package com.milatro.bluetooth;

/**
 * Command frames of the ID card reader. A frame is the preamble AA AA AA 96 69, a two-byte length
 * counting the bytes after it, the command and parameter bytes, and a check byte that XORs the
 * length and command bytes together (so the XOR of everything after the preamble is 0, the same
 * test HSBlueApi applies to replies).
 */
public class HsCmd {

    /** 读SAM编号 */
    public static final byte[] cmd_SAM = frame(0x12, 0xFF);

    /** 寻找证/卡 */
    public static final byte[] cmd_find = frame(0x20, 0x01);

    /** 读文字和照片信息 */
    public static final byte[] cmd_read = frame(0x30, 0x01);

    /** 读卡器休眠 */
    public static final byte[] cmd_sleep = frame(0x00, 0x02);

    /** 读卡器唤醒 */
    public static final byte[] cmd_weak = frame(0x00, 0x03);

    private HsCmd() {
    }

    private static byte[] frame(int command, int parameter) {
        byte[] frame = new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, (byte) 0x69,
                0x00, 0x03, (byte) command, (byte) parameter, 0x00};
        byte check = 0;
        for (int i = 5; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }
}
