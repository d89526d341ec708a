package com.misatix.zld_face_rec_app.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.misatix.zld_face_rec_app.model.main.MainMenuEntity;

/**
 * Grid for the main menu: each page entry takes one cell, while banners, group titles and the
 * empty page take a whole row. The row kind is read from the adapter's view type, which the menu
 * adapter sets to the entry's MainMenuEntity type.
 */
public class MainMenuLayoutManger extends GridLayoutManager {
    private RecyclerView recyclerView;

    public MainMenuLayoutManger(int spanCount) {
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
                if (adapter == null || adapter.getItemViewType(position) == MainMenuEntity.TYPE_PAGE_ENTITY) {
                    return 1;
                }
                return getSpanCount();
            }
        });
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }
}
