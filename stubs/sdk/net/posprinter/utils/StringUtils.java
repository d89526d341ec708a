// Stand-in for the POS printer SDK's StringUtils: text as the GBK bytes the printer's Chinese font reads.
package net.posprinter.utils;

import java.nio.charset.Charset;

public class StringUtils {

    private static final Charset GBK = Charset.forName("GBK");

    public static byte[] strTobytes(String text) {
        return text == null ? null : text.getBytes(GBK);
    }
}
