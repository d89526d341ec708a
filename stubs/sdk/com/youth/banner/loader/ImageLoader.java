// Stand-in for the Banner library: the loader the app subclasses to show one banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows path, one item of the list given to Banner.setImages, in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
