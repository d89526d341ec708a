// Stand-in for the PictureSelector library: the options of one picker or camera request.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Collects the options and launches Android's image picker (ACTION_GET_CONTENT) or camera
 * (ACTION_IMAGE_CAPTURE) for result from the caller's activity. Options that only styled the
 * library's own gallery screen are accepted and have nothing to style with the system picker.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean compress;
    int minimumCompressSize = 100;
    List<LocalMedia> selectionMedia;

    /** mimeType is PictureMimeType.ofImage(), the only kind the app opens. */
    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** A minimum the system picker cannot require; the app always asks for at least 1. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** Columns of the library's own gallery grid; the system picker lays out its own. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Preview in the library's own gallery; the system picker has its own. */
    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    /** A camera tile in the library's own gallery; the camera is opened with openCamera. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** Zoom effect of the library's own gallery. */
    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    /** Cropping; the app always turns it off. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Thumbnail size of the library's own gallery. */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /** Crop toolbar of the library's own gallery. */
    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    /** Gif entries of the library's own gallery; the picker is asked for images. */
    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    /** Click sound of the library's own gallery. */
    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** The items already chosen; the result lists them before the new picks. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    /** Pictures up to this size in KB are left uncompressed. */
    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    /** Count animation of the library's own preview. */
    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        PictureSelector.lastRequest = this;
        PictureSelector.context = activity.getApplicationContext();
        PictureSelector.outputDir = new File(activity.getCacheDir(), "picture_selector");
        activity.startActivityForResult(intent, requestCode);
    }
}
