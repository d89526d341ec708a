package com.misatix.zld_face_rec_app.image.imageSelect;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one list row. The @BindView fields of a subclass are bound to the row's views when
 * it is created.
 */
public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
