/*
 * Shows a loading footer under a ListView and reports, through a listener, when the user stops
 * scrolling with the last row in view. The constructor inflates the footer, adds a text view to it
 * and installs the scroll listener. showFoot and showNoDataFoot only change the footer's content
 * and add it. closeFoot removes it. The footShowing flag is shared by the scroll check and the add
 * and remove calls.
 */
package com.cytelio.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytelio.R;

/**
 * Reports when a ListView has been scrolled to its last row, and shows a footer under it while
 * the next page loads or when there is nothing more to load.
 */
public class ListViewPullToBottomUtil {

    private final ListView listView;

    private final View footView;
    private final View progressBar;
    private final TextView tvFootText;

    private OnPullToBottomListener onPullToBottomListener;

    /**
     * A shown footer stops further reports until closeFoot.
     */
    private boolean footShowing;

    public ListViewPullToBottomUtil(Context context, ListView listView) {
        this.listView = listView;
        // The list is passed as parent only so the footer gets list layout params; with
        // attachToRoot false it joins the list only through addFooterView.
        footView = LayoutInflater.from(context).inflate(R.layout.view_load_more, listView, false);
        progressBar = footView.findViewById(R.id.progressBar);
        tvFootText = new TextView(context);
        tvFootText.setGravity(Gravity.CENTER);
        tvFootText.setPadding(UiUtil.dip2px(context, 8), 0, 0, 0);
        ((LinearLayout) footView.findViewById(R.id.foot)).addView(tvFootText);

        // This replaces any scroll listener the list already had.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reported once the scroll comes to rest with the last row in view.
                if (scrollState == SCROLL_STATE_IDLE && !footShowing && onPullToBottomListener != null
                        && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    onPullToBottomListener.onPullToBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * A null listener turns reporting off.
     */
    public void setOnPullToBottomListner(OnPullToBottomListener onPullToBottomListener) {
        this.onPullToBottomListener = onPullToBottomListener;
    }

    /**
     * 显示加载中
     */
    public void showFoot() {
        progressBar.setVisibility(View.VISIBLE);
        tvFootText.setText("正在加载...");
        // If the footer is already showing, calling showNoDataFoot next only swaps its text and
        // hides the progress bar.
        addFoot();
    }

    /**
     * 显示没有更多数据
     */
    public void showNoDataFoot() {
        progressBar.setVisibility(View.GONE);
        tvFootText.setText("没有更多数据了");
        addFoot();
    }

    public void closeFoot() {
        if (footShowing) {
            listView.removeFooterView(footView);
            footShowing = false;
        }
    }

    private void addFoot() {
        if (!footShowing) {
            // Passing false for isSelectable keeps the footer from being clicked or selected.
            listView.addFooterView(footView, null, false);
            footShowing = true;
        }
    }

    public interface OnPullToBottomListener {
        void onPullToBottom();
    }
}
