// Stand-in for the android_extend library's ExtByteArrayOutputStream: a ByteArrayOutputStream whose
// written bytes are read back with getByteArray.
package com.guo.android_extend.java;

import java.io.ByteArrayOutputStream;

public class ExtByteArrayOutputStream extends ByteArrayOutputStream {

    public byte[] getByteArray() {
        return toByteArray();
    }
}
