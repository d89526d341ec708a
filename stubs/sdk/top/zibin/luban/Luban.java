// Stand-in for the Luban image compression library: each image is decoded with a power-of-two sample
// size that brings its longer side to at most 1280 px and written as a JPEG (quality 60) into the
// app's cache directory. Files smaller than the ignoreBy threshold (KB) and files that are no image
// are handed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private int ignoreKb = 100;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /** Compresses every loaded path, in order, on the calling thread. */
    public List<File> get() throws IOException {
        File targetDir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        List<File> results = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            results.add(compress(new File(paths.get(i)), targetDir, i));
        }
        return results;
    }

    private File compress(File source, File targetDir, int index) throws IOException {
        if (source.length() <= (long) ignoreKb * 1024 && ignoreKb > 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        File target = new File(targetDir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
