package com.misatix.zld_face_rec_app.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ItemBanner;

/**
 * Loads banner images with Glide. A banner item gives its image url; any other path (url, file,
 * resource id) is handed to Glide as it is.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object source = path instanceof ItemBanner ? ((ItemBanner) path).url : path;
        Glide.with(context).load(source).into(imageView);
    }
}
