/*
 * Keeps a list of strings for a recycler adapter, but its create and bind steps build and fill no
 * rows.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

//空的 类
public class StorePicGalleryAdapter extends BaseRecyclerAdapter<StorePicGalleryAdapter.ViewHolder, String> {
    public StorePicGalleryAdapter(Context mContext, List<String> listData) {
        super(mContext, listData);
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder, int position) {
    }

    /**
     * This holder only passes the row view to the base holder and keeps no view references.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}
