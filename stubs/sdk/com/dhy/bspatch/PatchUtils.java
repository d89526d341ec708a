// Stand-in for the bspatch library's PatchUtils: applies a bsdiff patch to the old file and writes
// the new file, handing the work on to jbsdiff.
package com.dhy.bspatch;

import android.util.Log;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PatchUtils {

    private static final String TAG = "PatchUtils";

    /** 0 when the new file was written, -1 when the old file or patch could not be read or applied. */
    public static int patch(String oldPath, String newPath, String patchPath) {
        try (OutputStream out = new FileOutputStream(newPath)) {
            byte[] old = Files.readAllBytes(Paths.get(oldPath));
            byte[] patch = Files.readAllBytes(Paths.get(patchPath));
            Patch.patch(old, patch, out);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "patch failed", e);
            return -1;
        }
    }
}
