/*
 * Builds Glide request options that bypass both the disk cache and the memory cache, so each load
 * fetches the image afresh.
 */
package com.misatix.zld_face_rec_app.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static RequestOptions getNoCacheOption() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
    }
}
