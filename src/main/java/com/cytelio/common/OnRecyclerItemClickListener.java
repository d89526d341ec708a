package com.cytelio.common;

import android.view.View;

/**
 * Click on a RecyclerView row: the row's view and its adapter position.
 */
public interface OnRecyclerItemClickListener {

    void onItemClick(View view, int position);
}
