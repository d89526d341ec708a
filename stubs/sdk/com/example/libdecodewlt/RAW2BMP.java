// Stand-in for the ID-card photo decoder library (RAW2BMP). Decoding the card's compressed WLT photo
// needs the vendor's native decoder, which is not here, so HS_RAW2BMP reports failure (-1, the caller
// takes 0 as success) and leaves the output untouched. BGR2BMP does the plain part: it packs a
// 102x126 BGR photo into a 24-bit BMP and writes it as zp.bmp in the given directory.
package com.example.libdecodewlt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RAW2BMP {

    private static final int WIDTH = 102;
    private static final int HEIGHT = 126;
    private static final int HEADER = 54;

    public static int HS_RAW2BMP(byte[] wlt, byte[] bgr, int key) {
        return -1;
    }

    public static void BGR2BMP(byte[] bgr, byte[] bmp, String directory) throws IOException {
        int rowSize = (WIDTH * 3 + 3) & ~3;
        int fileSize = HEADER + rowSize * HEIGHT;
        putLittleEndian(bmp, 0, 0x4D42, 2);
        putLittleEndian(bmp, 2, fileSize, 4);
        putLittleEndian(bmp, 10, HEADER, 4);
        putLittleEndian(bmp, 14, 40, 4);
        putLittleEndian(bmp, 18, WIDTH, 4);
        putLittleEndian(bmp, 22, HEIGHT, 4);
        putLittleEndian(bmp, 26, 1, 2);
        putLittleEndian(bmp, 28, 24, 2);
        putLittleEndian(bmp, 34, rowSize * HEIGHT, 4);
        for (int y = 0; y < HEIGHT; y++) {
            // BMP rows run bottom-up
            System.arraycopy(bgr, y * WIDTH * 3, bmp, HEADER + (HEIGHT - 1 - y) * rowSize, WIDTH * 3);
        }
        try (FileOutputStream out = new FileOutputStream(new File(directory, "zp.bmp"))) {
            out.write(bmp, 0, fileSize);
        }
    }

    private static void putLittleEndian(byte[] target, int offset, int value, int length) {
        for (int i = 0; i < length; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
