/*
 * Turns picked or downloaded images into compressed files or gallery entries. save reads a
 * picture-selector result, compresses the paths on an IO thread and, back on the main thread,
 * posts a sticky PhotoCallBackBean. That event carries the caller's uuid, so only the matching
 * view takes the photos, and a subscriber that registers later still receives it.
 * saveImageUrlToGallery downloads a URL through Glide on an IO thread and renames the cached file
 * after the URL's last path segment. It then hands the file to saveImageToGallery on the main
 * thread and reports the result through OnSaveLister. saveImageToGallery inserts a local file into
 * MediaStore and asks the system to rescan it.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class PhotoSaveUtils {


    /**
     * 拍照结束后重新压缩保存图片
     *
     * @param mContext
     * @param data
     * @param uuid
     */
    public void save(final Activity mContext, Intent data, final String uuid) {
        // This catch only covers reading the picker result and building the chain. Compression
        // runs after save returns; its failures go to the error consumer instead.
        try {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // Only the source paths are kept, in picker order, so the compressed list that comes
            // back lines up with the selection.
            List<String> strs = new ArrayList<>();

            for (LocalMedia media : selectList) {
                strs.add(media.getPath());
            }

            // observeOn(Schedulers.io()) sits before map, so the blocking compression runs off the
            // calling thread even though just() emits on it.
            Flowable.just(strs).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
                @Override
                public List<File> apply(List<String> paths) throws Exception {
                    // get() compresses synchronously and returns the output files, and ignoreBy(0)
                    // sets no lower size limit, so small files are compressed too.
                    return Luban.with(mContext).ignoreBy(0).load(paths).get();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
                @Override
                public void accept(List<File> files) throws Exception {
                    // Runs on the main thread because of the second observeOn, so sticky
                    // subscribers using ThreadMode.MAIN get the event without another thread
                    // switch.
                    List<String> compressedPaths = new ArrayList<String>();
                    for (File file : files) {
                        compressedPaths.add(file.getPath());
                    }
                    EventBus.getDefault().postSticky(new PhotoCallBackBean(uuid, true, compressedPaths));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    // Failure events carry an empty uuid, so a receiver cannot tell which view the
                    // failed request came from.
                    EventBus.getDefault().postSticky(new PhotoCallBackBean("", false));
                }
            });
        } catch (Exception e) {
            EventBus.getDefault().postSticky(new PhotoCallBackBean("", false));
        }
    }


    /**
     * Receives the result of saveImageUrlToGallery on the main thread: true once the file was
     * handed to the gallery, false when the download, rename or insert failed.
     */
    public interface OnSaveLister {
        void onEnd(boolean isSuccess);
    }


    /**
     * lister may be null, and every branch checks it before calling it.
     */
    public static void saveImageUrlToGallery(final Context context, final String url, final OnSaveLister lister) {
        Observable.just(url).map(new Function<String, File>() {
            @Override
            public File apply(String imageUrl) {
                File file = null;
                try {
                    // downloadOnly(...).get() blocks until Glide has the full-size file in its
                    // cache, which is why subscribeOn(Schedulers.io()) is needed below.
                    File source = Glide.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    String fileName = url.substring(url.lastIndexOf("/"));

                    file = new File(source.getParent() + fileName);
                    // The boolean result is ignored, so a failed rename shows up later as a file
                    // that does not exist.
                    source.renameTo(file);
                } catch (Exception ex) {


                    ex.printStackTrace();
                    file = new File("test");
                }
                return file;
            }
        }).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // A missing file covers both a failed rename and the catch branch above,
                        // and reports false.
                        if (file == null || !file.exists()) {
                            if (lister != null) {
                                lister.onEnd(false);
                            }
                        } else {
                            try {
                                // Only FileNotFoundException is caught inside saveImageToGallery,
                                // so any other failure there reaches the catch here and reports
                                // false.
                                saveImageToGallery(context, file.getAbsolutePath());
                                if (file != null && lister != null) {
                                    lister.onEnd(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (lister != null) {
                                    lister.onEnd(false);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Runs synchronously on the caller's thread. A missing file is printed and skipped, but the
     * rescan below is still requested.
     */
    public static void saveImageToGallery(Context context, String filePath) {
        File file = new File(filePath);
        try {
            // Unlike the URL case above, +1 drops the slash, so "/x/y/b.jpg" gives the title
            // "b.jpg".
            String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            // insertImage copies the bitmap into the media store under that title; the file at
            // filePath is left where it is.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // From KITKAT on, the parent directory is not broadcast as mounted; the single file is
        // scanned, and the URI from that scan is announced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    //通知系统数据更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                }
            });
        } else {
            // Older releases rescan by broadcasting ACTION_MEDIA_MOUNTED for the directory that
            // holds the file.
            File appDir = new File(file.getParent());
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(appDir.getAbsoluteFile())));
        }
    }
}
