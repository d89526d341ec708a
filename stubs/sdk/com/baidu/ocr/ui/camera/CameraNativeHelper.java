// Stand-in for the Baidu OCR UI's CameraNativeHelper: sets up the on-device card quality control,
// which needs the vendor's native library and a licence token. Neither is here, so init reports
// error 10 (native library not loaded; 11 when there is no token either) and capture stays manual.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallbacks callbacks) {
        if (token == null) {
            callbacks.onError(11, new IllegalStateException("no licence token for local quality control"));
            return;
        }
        callbacks.onError(10, new UnsatisfiedLinkError("local quality control library not available"));
    }

    public static void release() {
    }
}
