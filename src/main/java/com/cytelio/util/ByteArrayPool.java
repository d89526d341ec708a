package com.cytelio.util;

/**
 * Keeps up to a fixed number of byte buffers for reuse, so frame data need not be allocated anew
 * for every frame.
 */
public class ByteArrayPool {

    private final int maxSize;

    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
