package com.misatix.zld_face_rec_app.base;

/**
 * Lets an adapter give each item its own layout. The layout id is also used as the view type, so
 * items with the same layout share holders.
 */
public interface MultiTypeSupport<T> {

    int getLayoutId(T item, int position);
}
