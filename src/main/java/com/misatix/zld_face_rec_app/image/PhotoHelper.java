/*
 * Loads an image into an ImageView with Glide, with both caches turned off. The input can be a
 * URL, a local path, an assets path or a drawable resource id. A string that is none of these is
 * treated as a server-relative path and gets the base URL from Environment put in front. Loads
 * into a destroyed Activity are skipped.
 */
package com.misatix.zld_face_rec_app.image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.io.File;

public class PhotoHelper {
    public static PhotoHelper instance;
    
    public static PhotoHelper getInstance() {
        return instance != null ? instance : new PhotoHelper();
    }
    
    public PhotoHelper() {
    
    }
    
    /**
     * 加载网络或本地链接
     */
    public void loadUrlOrPath(Context context, String url, ImageView imageView) {
        loadUrlOrPath(context, url, imageView, R.mipmap.load_failed, R.mipmap.load_failed);
    }
    
    /**
     * 加载资源图片
     */
    public void loadUrlOrResID(Context context, @DrawableRes int id, ImageView imageView) {
        loadUrlOrPath(context, id, imageView, R.mipmap.load_failed, R.mipmap.load_failed);
    }
    
    /**
     * 加载网络或本地链接
     */
    public void loadUrlOrPath(Context context, Object url, ImageView imageView,
            int placeholderRes, int errorRes) {
        // Returns early for a destroyed Activity, because Glide.with throws for one.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        
        // For example "upload/a.jpg" becomes the base URL plus "/upload/a.jpg", while an Integer
        // resource id passes through unchanged.
        Object obtainUrl =
                isAddHttpHead(url) ? Environment.getInstance().getHttpUrl() + "/" + url : url;
        RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderRes)
                .error(errorRes)
                .skipMemoryCache(true);
        Glide.with(context).load(obtainUrl).apply(option).into(imageView);
    }
    
    /**
     * 判断是否需要添加 http 头
     */
    public boolean isAddHttpHead(Object url) {
        // Only strings can be prefixed. Empty strings, existing local files and values starting
        // with "http" (which includes "https") or "assets" load as given. If the file check
        // throws, the error is logged and the prefix test still decides.
        if (url instanceof String) {
            if (StringUtil.isNull((String) url)) {
                return false;
            }
            
            try {
                File file = new File((String) url);
                if (file.exists()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return !((String) url).startsWith("http") && !((String) url).startsWith("assets");
        }
        return false;
    }
}
